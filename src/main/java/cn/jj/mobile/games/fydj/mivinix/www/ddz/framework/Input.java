package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework;

import java.util.List;

/**
 * The touch and key events a screen reads once per frame.
 */
public interface Input {

	/**
	 * type: 0 down, 1 up, 2 dragged; x and y are in design units.
	 */
	public static class TouchEvent {
		public int type;
		public int x, y;
		public int pointer;
	}

	public List<TouchEvent> getTouchEvents();

	public List getKeyEvents();
}
