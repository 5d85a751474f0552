/*
 * Plays a short multiplier animation from four frame images. doTick moves a frame counter forward
 * once more than 250 ms have passed since its last step. doDraw draws the image for the current
 * frame, stretched to the component bounds. The counter starts at 0, so nothing is drawn before
 * the first step. When the counter reaches 4, the component hides itself and reset() zeroes both
 * the counter and the timestamp.
 */
package cn.jj.mobile.games.lordlz.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 倍数动画
 * 
 */
public class LZLordMulti extends JJComponent {

	// 4帧
	private static final int MULTI_MAX_FRAME_NUMBER = 4;
	private static final int PLAY_ANIM_DURTION = 250; // ms

	private int[] m_ArrFrameImageRes = {R.drawable.lordlz_multi_frame_1,
			R.drawable.lordlz_multi_frame_2, R.drawable.lordlz_multi_frame_3,
			R.drawable.lordlz_multi_frame_4, };

	private Paint m_Paint = null;
	private long m_lLastFrameTime = 0l; // ms
	/**
	 * Index into m_ArrFrameImageRes, counted from 1; 0 means no frame has been reached yet.
	 */
	private int m_nCurFrame = 0; // 从1开始

	public LZLordMulti(String id) {
		super(id);
		setSize(JJDimenGame.getZoom(100), JJDimenGame.getZoom(93));
		init();
	}

	private void init() {
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (m_bOnSurface && m_bVisible) {
			// After reset the counter is 0, which falls outside 1..4, so nothing is drawn.
			if (m_nCurFrame >= 1 && m_nCurFrame <= MULTI_MAX_FRAME_NUMBER) {
				Bitmap frameImage = null;
				Bitmap tmpBmp = ImageCache.getInstance().getBitmap(
						m_ArrFrameImageRes[m_nCurFrame - 1]);
				// A missing or recycled cached bitmap is skipped rather than drawn.
				if (tmpBmp != null && !tmpBmp.isRecycled()) {
					frameImage = tmpBmp;
				}

				if (frameImage != null) {
					canvas.drawBitmap(frameImage, null, getBound(), m_Paint);
				}
			}
		}
	}

	@Override
	public void doTick(long lTimeUnits) {
		super.doTick(lTimeUnits);
		if (m_bVisible) {
			// Right after reset the stored time is 0, so the first visible tick with lTimeUnits
			// above 250 steps the frame at once.
			if (lTimeUnits - m_lLastFrameTime > PLAY_ANIM_DURTION) {
				m_lLastFrameTime = lTimeUnits;
				addDirtyRegion();
				m_nCurFrame++;
			}
			if (m_nCurFrame == 4) {
				setVisible(false);
				reset();
			}
		}
	}

	public void reset() {
		m_lLastFrameTime = 0l;
		m_nCurFrame = 0;
	}
}
