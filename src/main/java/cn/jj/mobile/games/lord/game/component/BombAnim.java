/*
 * Plays an eleven-frame bomb explosion centred on the screen. doTick moves m_state on by one frame
 * each time more than 150 ms of uptime have passed since the last step, and marks the region dirty
 * so doDraw runs again. Once the state passes the last frame, it stops itself and hides itself.
 * doDraw decodes the bitmap for the current frame through ImageCache, draws it into a centred
 * 335x294 zoomed box, then recycles it. init rewinds the animation to the first frame for a
 * replay.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/*
 * 炸弹动画
 */
public class BombAnim extends JJAnim {
	public static final int BOMB_FRAME_1 = 1;
	public static final int BOMB_FRAME_2 = 2;
	public static final int BOMB_FRAME_3 = 3;
	public static final int BOMB_FRAME_4 = 4;
	public static final int BOMB_FRAME_5 = 5;
	public static final int BOMB_FRAME_6 = 6;
	public static final int BOMB_FRAME_7 = 7;
	public static final int BOMB_FRAME_8 = 8;
	public static final int BOMB_FRAME_9 = 9;
	public static final int BOMB_FRAME_10 = 10;
	public static final int BOMB_FRAME_11 = 11;
	private final String TAG = "BombAnim";
	/**
	 * Uptime in ms of the last frame step. Because init sets it to 0, the first visible tick sees
	 * the whole uptime as elapsed and steps at once.
	 */
	private long m_nLastTime = 0;
	/**
	 * Current frame, from 1 to 11. The value 12 means the animation has finished.
	 */
	private int m_state = BOMB_FRAME_1;

	public BombAnim(String id) {
		super(id, JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight,
				0, 0);
	}
	
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (Logger.enabled) Logger.log(TAG, "onDraw in m_state = " + m_state);
		Bitmap bitmap = null;
		// Any state outside 1..11 leaves bitmap null, so nothing is drawn.
		switch (m_state){
		case BOMB_FRAME_1:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame1);
			break;
		case BOMB_FRAME_2:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame2);
			break;
		case BOMB_FRAME_3:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame3);
			break;
		case BOMB_FRAME_4:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame4);
			break;
		case BOMB_FRAME_5:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame5);
			break;
		case BOMB_FRAME_6:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame6);
			break;
		case BOMB_FRAME_7:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame7);
			break;
		case BOMB_FRAME_8:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame8);
			break;
		case BOMB_FRAME_9:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame9);
			break;
		case BOMB_FRAME_10:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame10);
			break;
		case BOMB_FRAME_11:
			bitmap = ImageCache.getInstance().decode(R.drawable.lord_anim_bomb_frame11);
			break;
		}
		
		if (bitmap != null){
			int nPicWidth = JJDimenGame.getZoom(335);
			int nPicHeight = JJDimenGame.getZoom(294);
			
			// Centres the image. For example, a screen width of 800 and a zoomed width of 335 give
			// a left edge of (800-335)/2 = 232 after integer division.
			int nLeft = (JJDimenGame.m_nHWScreenWidth - nPicWidth)/2;
			int nTop = (JJDimenGame.m_nHWScreenHeight - nPicHeight)/2;
			
			Rect rect = new Rect(nLeft, nTop, nLeft+nPicWidth, nTop+nPicHeight);
			canvas.drawBitmap(bitmap, null, rect, null);
			// The frame bitmap is recycled after every draw, so it is not kept between draws.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	@Override
	public void doTick(long elapsedTime) {
		super.doTick(elapsedTime);
		if (m_bVisible) {
			long nCurTime = SystemClock.uptimeMillis();
			long during = nCurTime - m_nLastTime;
			// A frame is shown for more than 150 ms whatever the tick rate, and several short
			// ticks may pass without a step.
			if (during > 150) {
				addDirtyRegion();
				m_nLastTime = nCurTime;
				m_state++;
			}

			// This is checked after the increment, so the tick that moves past frame 11 also stops
			// and hides the animation.
			if (m_state >= (BOMB_FRAME_11 + 1)) {
				stop();
				setVisible(false);
			}
		}
	}

	@Override
	public boolean doTouch(TouchEvent event) {
		// Always reports touches as not handled.
		return false;
	}
	
	/**
	 * Only rewinds the frame and timer and requests a redraw. It does not make the animation
	 * visible or start it, so callers do that separately.
	 */
	public void init(){
		m_nLastTime = 0;
		m_state = BOMB_FRAME_1;
		addDirtyRegion();
	}

}
