/*
 * Selection screen between the JJ game and the friends game. The constructor preloads button
 * sounds, createView builds JJFYSelectGameView once, and the view's clicks call onClickJJGame or
 * onClickFYGame.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.MainMenuActivity;
import cn.jj.mobile.games.view.JJFYSelectGameView;
import cn.jj.service.log.Logger;

/**
 * 目的：JJFYSelectGameController
 * 
 */
public class JJFYSelectGameController extends ViewController {

	
	public static final String Tag = "JJFYSelectGameController"; 
	/**
	 * 构造方法
	 * @param ctx
	 */
	public JJFYSelectGameController(Context ctx, MainController ctrl) {
		super(ctx, ctrl, 71);
		SoundManager.getInstance().loadButtonPool(MainController.getInstance().getContext());
	}

	@Override
	protected void createView() {
		if(m_View == null) {
			m_View = new JJFYSelectGameView(m_Context, this);
		}
	}
	
	
	public void onClickJJGame() {
		PackageManager pm = m_Context.getPackageManager();
		// Stays "" when the package lookup fails, so the login count is then read and stored under
		// an empty version key.
		String verison = "";
		try {
			PackageInfo info = pm.getPackageInfo(m_Context.getPackageName(), 0);
			verison = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Not found this package");
		}

		// The login count for this version is increased by one before switching to view 1.
		int loginCount = MainController.getInstance().getConfigManage()
				.getCurrentVersionLoginCount(verison);
		MainController.getInstance().getConfigManage()
				.setCurrentVersionLoginCount(verison, ++loginCount);
		
		m_Parent.askChangeView(1);
	}
	
	public void onClickFYGame() {
		// 进入朋友斗地主
		Intent intent = new Intent();
		// Opens the activity directly instead of switching views through the parent.
		intent.setClass(m_Parent.getActivity(), MainMenuActivity.class);
		m_Parent.getActivity().startActivity(intent);
	}
	
	@Override
	public boolean onBackPressed() {
		// Back leaves the whole app; returning true marks the press as handled.
		m_Parent.askExitApp();
		return true;
	}
}
