package cn.jj.mobile.common.component.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Debug label in the top left corner of a game surface: the frames drawn in the last second
 * (doTick gets the current time in milliseconds).
 */
public class FPSLabel extends JJComponent {
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long m_lSince = 0;
	private int m_nFrames = 0;
	private int m_nFps = 0;

	public FPSLabel(String sTag) {
		super(sTag, 120, 30, 0, 0);
		m_bTouchEnable = false;
		m_Paint.setColor(Color.YELLOW);
		m_Paint.setTextSize(20);
	}

	@Override
	public void doTick(long lTimely) {
		if (m_lSince == 0) {
			m_lSince = lTimely;
		} else if (lTimely - m_lSince >= 1000) {
			m_nFps = m_nFrames;
			m_nFrames = 0;
			m_lSince = lTimely;
			addDirtyRegion();
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		m_nFrames++;
		canvas.drawText("FPS:" + m_nFps, getLeft() + 4, getTop() + 22, m_Paint);
	}
}
