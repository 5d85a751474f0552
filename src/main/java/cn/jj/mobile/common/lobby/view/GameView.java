/*
 * Full-screen container that inflates the common game layout and keeps its gameview_main
 * RelativeLayout for adding children. A play view is inserted at index 0, so it sits beneath every
 * child already present, while other views are appended on top. removeChild takes away either kind
 * of view.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 游戏逻辑界面布局
 * 
 * 
 */
public class GameView extends JJFullScreenView {
	private static final String TAG = "GameView";
	private RelativeLayout m_MainLayout = null;

	public GameView(Context context, IGameViewController c) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_gameview, this);
		m_MainLayout = (RelativeLayout) findViewById(R.id.gameview_main);
	}

	/**
	 * playview播放
	 * 
	 * @param playview
	 */
	public void displayPlayView(PlayBase playview) {
		Logger.log(TAG, "zhangsan20131118,displayPlayView, playview=" + playview);
		// Index 0 places the play view below overlays that were added earlier.
		m_MainLayout.addView(playview, 0);
	}

	/**
	 * 播放view
	 * 
	 * @param view
	 */
	public void displayView(View view) {
		Logger.log(TAG, "zhangsan20131118,displayView, view=" + view);
		m_MainLayout.addView(view);
	}

	/**
	 * 移除视图
	 * 
	 * @param view
	 */
	public void removeChild(View view) {
		Logger.log(TAG, "zhangsan20131118,removeChild, view=" + view);
		m_MainLayout.removeView(view);
	}
}
