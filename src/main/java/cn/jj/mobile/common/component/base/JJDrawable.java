/*
 * Wraps one decoded bitmap for a resource id as an Android Drawable with a synchronized holder
 * count. addRef and release move the count, which never drops below zero, and getRef reads it.
 * draw stretches the bitmap over the drawable's bounds and skips a missing or recycled bitmap.
 */
package cn.jj.mobile.common.component.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawable shared through ImageCache, counting the holders that asked for it. It stretches
 * the bitmap over its bounds.
 */
public class JJDrawable extends Drawable {
	private final int m_nResId;
	private Bitmap m_Bitmap;
	private int m_nRef = 0;
	private final Paint m_Paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public JJDrawable(int nResId, Bitmap bitmap) {
		m_nResId = nResId;
		m_Bitmap = bitmap;
	}

	public int getResId() {
		return m_nResId;
	}

	public Bitmap getBitmap() {
		return m_Bitmap;
	}

	public synchronized int addRef() {
		return ++m_nRef;
	}

	public synchronized int release() {
		// A release at zero leaves the count at zero, so extra releases cannot make it negative.
		if (m_nRef > 0) {
			m_nRef--;
		}
		return m_nRef;
	}

	public synchronized int getRef() {
		return m_nRef;
	}

	@Override
	public void draw(Canvas canvas) {
		if (m_Bitmap != null && !m_Bitmap.isRecycled()) {
			Rect b = getBounds();
			canvas.drawBitmap(m_Bitmap, null, b, m_Paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		// -1 tells Android that the drawable has no intrinsic size while no bitmap is held.
		return m_Bitmap == null ? -1 : m_Bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return m_Bitmap == null ? -1 : m_Bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		m_Paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		m_Paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent whatever the bitmap holds, so Android never treats the drawable
		// as fully covering what lies behind it.
		return PixelFormat.TRANSLUCENT;
	}
}
