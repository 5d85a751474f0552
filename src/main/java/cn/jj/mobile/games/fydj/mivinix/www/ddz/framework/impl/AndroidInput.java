package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.view.View;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Input over the view's touches. Keys reach the activities through onKeyDown, so the key event
 * list stays empty.
 */
public class AndroidInput implements Input {
	private final TouchHandler mTouchHandler;
	private final List mKeyEvents = new ArrayList();

	public AndroidInput(Game game, View view, float scaleX, float scaleY) {
		mTouchHandler = new MultiTouchHandler(view, scaleX, scaleY);
	}

	public List<TouchEvent> getTouchEvents() {
		return mTouchHandler.getTouchEvents();
	}

	public List getKeyEvents() {
		return mKeyEvents;
	}
}
