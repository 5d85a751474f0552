/*
 * Draws a multiplier badge that first appears full size in the centre of the screen, then slides
 * toward the info bar while shrinking, driven by a frame counter. doTick advances the counter on
 * elapsed time. After the last frame it stops the animation, calls the registered listener and
 * hides the view. doDraw turns the current counter into a destination rectangle and draws the
 * bitmap chosen by the game data's multiplier. init must run before anything can be drawn, because
 * it creates the paint that doDraw requires.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.Map;

public class MultiAnim extends JJAnim {
	public static final int MULTI_FRAME_0 = 0;
	public static final int MULTI_FRAME_1 = 1;
	public static final int MULTI_FRAME_2 = 2;
	public static final int MULTI_FRAME_3 = 3;
	public static final int MULTI_FRAME_4 = 4;
	public static final int MULTI_FRAME_5 = 5;
	public static final int MULTI_FRAME_6 = 6;
	public static final int MULTI_FRAME_7 = 7;
	public static final int MULTI_FRAME_8 = 8;
	public static final int MULTI_FRAME_9 = 9;
	public static final int MULTI_FRAME_10 = 10;
	private IPKLordViewController ipklVC;
	private final String TAG = "MultiAnim";
	private long m_nLastTime = 0;
	/**
	 * Current frame, from 0 to 10: 0 draws nothing, 1 is the full-size centred image, 2 to 10 are
	 * the shrinking move frames, and reaching 11 ends the run.
	 */
	private int m_state = 0;
	private Paint m_Paint = null;
	/**
	 * Maps a multiplier value from 2 to 6 to its drawable resource id; filled by initResouce.
	 */
	private Map resourceMap = null;

	private OnDealMultiAnimationEndListener m_listener = null;

	public MultiAnim(String none, IPKLordViewController vc) {
		super(none, JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight, 0, 0);
		ipklVC = vc;
	}

	@Override
	public boolean doTouch(TouchEvent event) {
		return false;
	}

	/**
	 * The top-left corner moves right by deltaX and up by deltaY per frame number, and the size is
	 * count tenths of the bitmap. For example, with interVWidth 20 (a 200-wide bitmap), frame 2
	 * passes count 9 and gets a 180-wide rect, while frame 10 passes count 1 and gets a 20-wide
	 * rect about ten steps from the centre.
	 */
	private Rect move(int initX, int initY, int imageWidth, int imageHeight, int deltaX, int deltaY, int interVWidth,
			int interVHeight, int count) {
		Rect destRect = null;
		int x1 = initX + deltaX * m_state;
		// Subtracted because the target point sits higher on the screen than the centre.
		int y1 = initY - deltaY * m_state;
		int x2 = x1 + interVWidth * count;
		int y2 = y1 + interVHeight * count;

		destRect = new Rect(x1, y1, x2, y2);
		return destRect;
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (ipklVC == null) {
			if (Logger.enabled) {
				Logger.log(TAG, "onDraw in m_state = " + m_state + " ipklVC is null");
			}
			return;
		}

		PKLordData pkLordData = ipklVC.getPKLordData();
		// 主要分三部分
		// 1. 在屏幕中央显示倍数，0.5秒
		// 2. 向排名位置移动并逐帧缩小
		// 3. 结束

		int bitmapWidth = JJDimenGame.getDimen(R.dimen.multi_anim_width);
		int bitmapHeight = JJDimenGame.getDimen(R.dimen.multi_anim_height);

		// Top-left corner that centres the full-size image used in frame 1.
		int srcX = (JJDimenGame.m_nHWScreenWidth - bitmapWidth) / 2;
		int srcY = (JJDimenGame.m_nHWScreenHeight - bitmapHeight) / 2;
		Paint p = new Paint();
		float w = p.measureText("排名：");
		// Target x is the info bar's right edge, pulled in by twice the content margin and by half
		// the measured width of the label text.
		int destX = JJDimenGame.m_nInfoBarLeft + JJDimenGame.m_nInfoBarWidth - JJDimenGame.m_nInfoBarContentMarginLeft
				* 2 - (int) w / 2;
		int destY = JJDimenGame.m_nInfoBarContentMarginTop;

		// Each of the ten steps covers a tenth of the distance and a tenth of the size. Integer
		// division drops remainders, so frame 10 can land a few pixels short of the target.
		int deltaX = (destX - srcX) / 10;
		int deltaY = (srcY - destY) / 10;
		int interVHeight = bitmapHeight / 10;
		int interVWidth = bitmapWidth / 10;

		// init image if necessary
		if (resourceMap == null || resourceMap.size() == 0) {
			initResouce();
		}
		if (pkLordData == null) {
			if (Logger.enabled) {
				Logger.log(TAG, "onDraw in m_state = " + m_state + " pkld is null");
			}
			return;
		}

		if (Logger.enabled) {
			Logger.log(TAG, "onDraw in m_state = " + m_state);
		}

		int mtType = pkLordData.getMultiType();
		// A multiplier type of -1 draws nothing.
		if (mtType == -1)
			return;

		// Type 0 shows the base multiplier and any other type shows the bottom-card multiplier;
		// the chosen value is the key into resourceMap.
		int srcMtt = 0;
		if (mtType == 0) {
			srcMtt = pkLordData.getBaseMulti();
		} else {
			srcMtt = pkLordData.getBottomCardMulti();
		}

		Bitmap bitmap = ImageCache.getInstance().getBitmap((Integer) resourceMap.get(srcMtt));
		Rect destRect = null;
		switch (m_state) {
		// Frame 0 leaves destRect null, so the draw below is skipped.
		case MULTI_FRAME_0:
			break;
		case MULTI_FRAME_1:
			destRect = new Rect(srcX, srcY, srcX + bitmapWidth, srcY + bitmapHeight);
			break;
		case MULTI_FRAME_2:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 9);
			break;
		case MULTI_FRAME_3:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 8);
			break;
		case MULTI_FRAME_4:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 7);
			break;
		case MULTI_FRAME_5:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 6);
			break;
		case MULTI_FRAME_6:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 5);
			break;
		case MULTI_FRAME_7:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 4);
			break;
		case MULTI_FRAME_8:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 3);
			break;
		case MULTI_FRAME_9:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 2);
			break;
		case MULTI_FRAME_10:
			destRect = move(srcX, srcY, bitmapWidth, bitmapHeight, deltaX, deltaY, interVWidth, interVHeight, 1);
			break;
		}

		// Nothing is drawn before init has created m_Paint, or while the cached bitmap is missing
		// or recycled.
		if (bitmap != null && !bitmap.isRecycled() && destRect != null && m_Paint != null) {
			canvas.drawBitmap(bitmap, null, destRect, m_Paint);
		}
	}

	@Override
	public void doTick(long nowTime) {
		super.doTick(nowTime);
		// 主要分三部分
		// 1. 在屏幕中央显示倍数，0.5秒
		// 2. 向排名位置移动，每帧80毫秒
		// 3. 结束，通知监听者并隐藏
		if (!m_bVisible) {
			return;
		}

		long currentTime = nowTime;

		// Frames advance every 80 ms, except frame 1, which is held for 500 ms so the full-size
		// image stays in the centre. The test is strict, so the gap must exceed the interval.
		long interTime = 80;
		if (m_state == MULTI_FRAME_1) {
			interTime = 500;
		}

		// tick
		if (currentTime - m_nLastTime > interTime) {
			addDirtyRegion();
			// Because init resets m_nLastTime to 0, the first visible tick normally passes the
			// test at once and moves from frame 0 to frame 1.
			m_nLastTime = currentTime;
			m_state++;
		}

		// After frame 10 the counter resets to 0 so the animation can run again, and the listener
		// is called before the view is hidden.
		if (m_state >= 11) {
			m_state = 0;
			stop();
			if (m_listener != null) {
				m_listener.onDealMultiAnimationEnd();
			}
			setVisible(false);
		}
	}

	public void init() {
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		// Starts hidden; doTick returns early until the animation is made visible.
		setVisible(false);
		m_nLastTime = 0;
		m_state = 0;
		initResouce();
		addDirtyRegion();
	}

	public void initResouce() {
		// Only multipliers 2 to 6 have images; doDraw rebuilds this map whenever it is null or
		// empty.
		resourceMap = new HashMap();
		resourceMap.put(2, R.drawable.pklord_multi_2);
		resourceMap.put(3, R.drawable.pklord_multi_3);
		resourceMap.put(4, R.drawable.pklord_multi_4);
		resourceMap.put(5, R.drawable.pklord_multi_5);
		resourceMap.put(6, R.drawable.pklord_multi_6);
	}

	/**
	 * Only one listener is kept: a later call replaces the earlier one, and passing null turns off
	 * the end callback.
	 */
	public void setOnDealCardAnimEndListener(OnDealMultiAnimationEndListener l) {
		m_listener = l;
	}

	public interface OnDealMultiAnimationEndListener {
		public void onDealMultiAnimationEnd();
	}
}
