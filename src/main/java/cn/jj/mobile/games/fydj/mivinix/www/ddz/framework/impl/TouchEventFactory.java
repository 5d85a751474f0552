/*
 * Supplies new TouchEvent objects, with every field zero, to a Pool whenever the pool has no freed
 * event to hand back.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input.TouchEvent;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Pool;

/**
 * Makes the touch events of a MultiTouchHandler's pool.
 */
public class TouchEventFactory implements Pool.PoolObjectFactory {
	private final MultiTouchHandler mHandler;

	public TouchEventFactory(MultiTouchHandler handler) {
		mHandler = handler;
	}

	public Object createObject() {
		return new TouchEvent();
	}
}
