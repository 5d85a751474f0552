/*
 * Draws a button from up to two resource pictures chosen by the component's current status, each
 * looked up in ImageCache at draw time. The background is stretched over the bounds and the
 * foreground is centred. Setters store resource ids per status and mark the area dirty. Touches
 * reach the base class only while the button is enabled and visible.
 */
package cn.jj.mobile.common.component.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A drawn button: one background picture per status (normal, down, disable) and an optional
 * foreground picture per status, centred at its own size. The id given at construction is what the
 * click listener reads.
 */
public class JJButton extends JJComponent {
	/**
	 * Resource ids indexed by status, where 0 means no picture, so that status falls back to the
	 * normal slot in pick.
	 */
	private final int[] m_BgRes = new int[STATUS_MAX];
	private final int[] m_SrcRes = new int[STATUS_MAX];
	/**
	 * Foreground size in pixels, where 0 or less means fill the bounds on that axis.
	 */
	private int m_nSrcWidth = 0;
	private int m_nSrcHeight = 0;
	private final Paint m_Paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public JJButton(String sTag, int nId) {
		super(sTag);
		m_nId = nId;
	}

	public JJButton(String sTag) {
		super(sTag);
	}

	public void setBackgroundRes(int nStatus, int nResId) {
		// A status outside 0 to STATUS_MAX - 1 is ignored without any error.
		if (nStatus >= 0 && nStatus < STATUS_MAX) {
			m_BgRes[nStatus] = nResId;
			addDirtyRegion();
		}
	}

	public void setSrcRes(int nStatus, int nResId) {
		if (nStatus >= 0 && nStatus < STATUS_MAX) {
			m_SrcRes[nStatus] = nResId;
			addDirtyRegion();
		}
	}

	public void setSrcSize(int nWidth, int nHeight) {
		m_nSrcWidth = nWidth;
		m_nSrcHeight = nHeight;
		addDirtyRegion();
	}

	/** The picture of the given status, else the normal one. */
	private static int pick(int[] res, int nStatus) {
		int id = (nStatus >= 0 && nStatus < STATUS_MAX) ? res[nStatus] : 0;
		// A status whose slot holds 0 gets the normal slot's id, which may itself be 0 and then
		// nothing is drawn.
		return id != 0 ? id : res[STATUS_NORMAL];
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (!m_bVisible) {
			return;
		}
		Rect bound = getBound();
		int bg = pick(m_BgRes, m_nStatus);
		if (bg != 0) {
			Bitmap b = ImageCache.getInstance().getBitmap(bg);
			if (b != null && !b.isRecycled()) {
				canvas.drawBitmap(b, null, bound, m_Paint);
			}
		}
		int src = pick(m_SrcRes, m_nStatus);
		if (src != 0) {
			Bitmap b = ImageCache.getInstance().getBitmap(src);
			if (b != null && !b.isRecycled()) {
				// With bounds 100x60 and a source size of 40x40, l is left + 30 and t is top + 10.
				// A size larger than the bounds gives negative offsets, so the picture overhangs
				// evenly on both sides.
				int w = m_nSrcWidth > 0 ? m_nSrcWidth : bound.width();
				int h = m_nSrcHeight > 0 ? m_nSrcHeight : bound.height();
				int l = bound.left + (bound.width() - w) / 2;
				int t = bound.top + (bound.height() - h) / 2;
				canvas.drawBitmap(b, null, new Rect(l, t, l + w, t + h), m_Paint);
			}
		}
	}

	@Override
	public boolean doTouch(TouchEvent event) {
		// Returning false leaves handled unset in JJLayer.doTouch, so a lower child under the
		// point can still take the down.
		if (!m_bTouchEnable || !m_bVisible) {
			return false;
		}
		return super.doTouch(event);
	}
}
