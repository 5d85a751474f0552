/*
 * Controller whose construction opens MainMenuActivity from the parent's activity; it builds no
 * view of its own. The static block loads the native library "fflibs" once, when the class is
 * first initialized, before any constructor runs.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.MainMenuActivity;

public class JJFYGameController extends ViewController  {

	private Activity m_Activity = null;
	public static final String Tag = "JJFYGameController";
	/**
	 * 构造方法
	 * @param ctx
	 */
	public JJFYGameController(Context ctx, MainController ctrl) {
		super(ctx, ctrl, 72);

		m_Context = ctx;
		m_Parent = ctrl;
		m_Activity = ctrl.getActivity();
		Intent intent = new Intent();
		intent.setClass(m_Activity, MainMenuActivity.class);
		m_Activity.startActivity(intent);
	}

	@Override
	protected void createView() {
	}
	
	static{
		System.loadLibrary("fflibs");
	}
}
