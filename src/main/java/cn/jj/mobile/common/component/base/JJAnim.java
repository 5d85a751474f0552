package cn.jj.mobile.common.component.base;

import android.graphics.Canvas;

/**
 * A component that changes with time. doTick gets the current time in milliseconds; subclasses
 * draw the frame for the time passed since m_nStartTick.
 */
public class JJAnim extends JJComponent {
	protected long m_nStartTick = 0;

	protected boolean m_bPlaying = false;

	public JJAnim(String sTag) {
		super(sTag);
		m_bTouchEnable = false;
	}

	public JJAnim(String sTag, int nWidth, int nHeight, int nTop, int nLeft) {
		super(sTag, nWidth, nHeight, nTop, nLeft);
		m_bTouchEnable = false;
	}

	public void start() {
		m_bPlaying = true;
		m_nStartTick = System.currentTimeMillis();
		addDirtyRegion();
	}

	public void stop() {
		m_bPlaying = false;
		addDirtyRegion();
	}

	public boolean isPlaying() {
		return m_bPlaying;
	}

	@Override
	public void doTick(long lTimely) {
		super.doTick(lTimely);
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
	}
}
