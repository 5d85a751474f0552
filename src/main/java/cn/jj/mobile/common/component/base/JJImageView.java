/*
 * Draws one bitmap over the component's bounds. The bitmap is either set directly or fetched from
 * ImageCache by resource id on the first draw after the id is set. setBitmapResId and recyle both
 * drop the held bitmap, so the next draw looks it up again.
 */
package cn.jj.mobile.common.component.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A picture from a drawable resource, stretched over the component's bounds.
 */
public class JJImageView extends JJComponent {
	protected int m_nResId = 0;
	/**
	 * Holds the result of the last lookup, where null means look it up again on the next draw.
	 */
	protected Bitmap m_Bitmap = null;
	protected final Paint m_Paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public JJImageView(String sTag) {
		super(sTag);
		m_bTouchEnable = false;
	}

	public JJImageView(String sTag, int nWidth, int nHeight, int nTop, int nLeft) {
		super(sTag, nWidth, nHeight, nTop, nLeft);
		m_bTouchEnable = false;
	}

	public void setBitmapResId(int nResId) {
		m_nResId = nResId;
		m_Bitmap = null;
		addDirtyRegion();
	}

	public int getBitmapResId() {
		return m_nResId;
	}

	public void setBitmap(Bitmap bitmap) {
		m_Bitmap = bitmap;
		addDirtyRegion();
	}

	protected Bitmap getBitmap() {
		// Id 0 means no picture, so no lookup happens and null is returned.
		if (m_Bitmap == null && m_nResId != 0) {
			m_Bitmap = ImageCache.getInstance().getBitmap(m_nResId);
		}
		return m_Bitmap;
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		Bitmap b = getBitmap();
		// The bitmap is fetched before the visibility check, so even a hidden view fills its
		// cached reference.
		if (m_bVisible && b != null && !b.isRecycled()) {
			canvas.drawBitmap(b, null, getBound(), m_Paint);
		}
	}

	@Override
	public void recyle() {
		super.recyle();
		m_Bitmap = null;
	}
}
