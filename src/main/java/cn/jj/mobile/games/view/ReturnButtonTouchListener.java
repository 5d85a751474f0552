package cn.jj.mobile.games.view;

import android.view.MotionEvent;
import android.view.View;

import cn.jj.mobile.common.sound.SoundManager;

/** Touch of the lobby's return button: the button sound; the click itself goes on. */
class ReturnButtonTouchListener implements View.OnTouchListener {

	private final LobbyView m_View;

	ReturnButtonTouchListener(LobbyView view) {
		m_View = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			SoundManager.getInstance().playButtonSound();
		}
		return false;
	}
}
