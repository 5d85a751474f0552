package cn.jj.mobile.common.component.base;

/**
 * A touch on the game surface: the MotionEvent action (0 down, 1 up, 2 move) and the point in
 * surface pixels.
 */
public class TouchEvent {
	private int m_nAction = 0;
	private int m_nX = 0;
	private int m_nY = 0;

	public TouchEvent(int nAction, int x, int y) {
		m_nAction = nAction;
		m_nX = x;
		m_nY = y;
	}

	public int getAction() {
		return m_nAction;
	}

	public int getX() {
		return m_nX;
	}

	public int getY() {
		return m_nY;
	}

	@Override
	public String toString() {
		return "TouchEvent[" + m_nAction + " " + m_nX + "," + m_nY + "]";
	}
}
