/*
 * Full-screen animation of either a plane flying left or a rocket rising, chosen by
 * setIsDrawingPlane, which also decodes the one bitmap doDraw paints. The expected sequence is
 * initData to reset position and counters, setIsDrawingPlane to load the bitmap, then
 * startAnimation. While visible, doTick advances one frame whenever more than 100 ms of uptime
 * have passed since the last frame. On the final frame it stops, hides itself and recycles the
 * bitmap. doDraw does not null-check m_TempBitmap, so the bitmap must be loaded before drawing.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 
 * 类说明：飞机、火箭动画
 */

public class PlaneRocket extends JJAnim {

	private final String TAG = "PlaneRocket";

	private static final int MAX_COUNT_OF_CLOUD = 5;
	private static final int TYPE_MAX = 2;
	public static final int MODE_MAX = 10;

	public static final int STATE_NONE = 0;
	public static final int STATE_NORMAL = 1;
	public static final int STATE_LARGE = 2;
	public static final int STATE_MID_LARGE = 3;
	public static final int STATE_LARGER = 4;
	public static final int STATE_MID_LARGER = 5;
	public static final int STATE_LARGEST = 6;
	public static final int STATE_MIDDLE = 7;
	public static final int STATE_SMALL = 8;
	public static final int STATE_SMALLER = 9;
	public static final int STATE_SMALLEST = 10;
	private int m_nRocketOffset;
	private int m_nRocketState;
	private static final int CLOUD_ORIENTATE_TOWARDS_WEST = 1;
	private static final int CLOUD_ORIENTATE_TOWARDS_NORTHWEST = 2;

	private Bitmap[][] m_Bitmap = new Bitmap[TYPE_MAX][MODE_MAX];

	private int m_state = STATE_NONE;
	private long m_nLastTime = 0;
	private boolean m_isDrawingPlane = false;

	private int m_AnimX = 480, m_AnimY = 43;
	private int m_AnimFrameCount = 0;

	Bitmap normal = null;
	private Paint m_Paint = null;

	private Bitmap m_TempBitmap = null;

	/**
	 * 构造函数
	 * 
	 * @param strName
	 */
	public PlaneRocket(String strName) {
		super(strName, JJDimenGame.m_nHWScreenWidth,
				JJDimenGame.m_nHWScreenHeight, 0, 0);

		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
	}

	/**
	 * 绘制
	 * 
	 * @param canvas
	 *            画布
	 */
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);

		if (Logger.isDebug) {
			Logger.log(TAG, "onDraw in m_state = " + m_state);

		}

		if (m_isDrawingPlane) {
			// The plane moves horizontally at a fixed top, drawn 141×96 zoomed units.
			Rect rt = new Rect(m_AnimX, JJDimenGame.m_nPlaneRocket_MarginTop,
					m_AnimX+ JJDimenGame
							.getZoom(141),
					JJDimenGame.m_nPlaneRocket_MarginTop + JJDimenGame
							.getZoom(96));
			canvas.drawBitmap(m_TempBitmap, null, rt, m_Paint);
		} else {
			// The rocket moves vertically at a fixed left, drawn 109×184 zoomed units.
			Rect rt = new Rect(JJDimenGame.m_nRocket_MarginLeft, m_AnimY,
					JJDimenGame.m_nRocket_MarginLeft + JJDimenGame
							.getZoom(109),
					m_AnimY + JJDimenGame
							.getZoom(184));
			canvas.drawBitmap(m_TempBitmap, null, rt, m_Paint);
			if (m_nRocketState > 0) {
			}
		}
	}

	@Override
	public void doTick(long nTick) {
		super.doTick(nTick);
		if (m_bVisible) {

			long nTime = SystemClock.uptimeMillis();

			if (m_isDrawingPlane) {
				// Each plane frame shifts 54 left, so after 27 frames X is 480 − 27×54 = −978, and
				// the animation ends.
				if (nTime - m_nLastTime > 100L) {
					addDirtyRegion();
					m_nLastTime = nTime;
					m_AnimX -= 54;
					m_AnimFrameCount++;
				}
				if (m_AnimFrameCount >= 27) {
					stop();
					setVisible(false);
					if (null != m_TempBitmap && !m_TempBitmap.isRecycled()) {
						m_TempBitmap.recycle();
						m_TempBitmap = null;
					}
				}
			} else {
				// The state is reset to NORMAL with offset 0 on every tick. Frames 1–2 give
				// NORMAL/0, 3–4 LARGE/0, 5–6 LARGEST/2, 7 MIDDLE/10, 8 SMALL/15 and 9 SMALLEST/25,
				// while frames 10–11 fall back to NORMAL/0.
				m_nRocketState = STATE_NORMAL;
				m_nRocketOffset = 0;
				if (nTime - m_nLastTime > 100L) {
					addDirtyRegion();
					m_nLastTime = nTime;
					m_AnimFrameCount++;
					// The first six frames lift only 3 each (43 to 25), then each frame jumps 50.
					// By frame 12 Y is 25 − 300 = −275.
					if (m_AnimFrameCount <= 6) {
						m_AnimY -= 3;
					} else {
						m_AnimY -= 50;
					}
				}
				if (m_AnimFrameCount <= 6) {
					if (m_AnimFrameCount <= 2) {
						m_nRocketOffset = 0;
						m_nRocketState = STATE_NORMAL;
					} else if (m_AnimFrameCount > 2 && m_AnimFrameCount <= 4) {
						m_nRocketOffset = 0;
						m_nRocketState = STATE_LARGE;
					} else if (m_AnimFrameCount > 4 && m_AnimFrameCount <= 6) {
						m_nRocketOffset = 2;
						m_nRocketState = STATE_LARGEST;
					}
				} else {
					if (m_AnimFrameCount == 7) {
						m_nRocketState = STATE_MIDDLE;
						m_nRocketOffset = 10;
					} else if (m_AnimFrameCount == 8) {
						m_nRocketState = STATE_SMALL;
						m_nRocketOffset = 15;
					} else if (m_AnimFrameCount == 9) {
						m_nRocketState = STATE_SMALLEST;
						m_nRocketOffset = 25;
					}
				}
				// An exact match works because the counter grows by at most one per tick. This end
				// also recycles and discards the bitmap grid, which initData recreates.
				if (m_AnimFrameCount == 12) {
					stop();
					setVisible(false);
					if (null != m_TempBitmap && !m_TempBitmap.isRecycled()) {
						m_TempBitmap.recycle();
						m_TempBitmap = null;
					}
					for (int nIndex = 0; nIndex < TYPE_MAX; nIndex++) {
						for (int i = 0; i < MODE_MAX; i++) {
							if (m_Bitmap == null) {
								break;
							}
							if (m_Bitmap[nIndex][i] != null
									&& !m_Bitmap[nIndex][i].isRecycled()) {
								m_Bitmap[nIndex][i].recycle();
								m_Bitmap[nIndex][i] = null;
							}
						}
					}
					m_Bitmap = null;
				}
			}
		}
	}

	@Override
	public boolean doTouch(TouchEvent event) {
		// Always reports the touch as not handled.
		return false;
	}

	/**
	 * 描述：初始化动画参数
	 */
	public void initData() {
		// Zero makes the first tick after start advance a frame immediately.
		m_nLastTime = 0;

		m_AnimX = 480;
		m_AnimY = 43;
		m_isDrawingPlane = false;
		m_AnimFrameCount = 0;
		// A new grid is needed because the rocket's final frame sets m_Bitmap to null.
		m_Bitmap = new Bitmap[TYPE_MAX][MODE_MAX];
	}

	public void setIsDrawingPlane(boolean bDrawPlane) {
		m_isDrawingPlane = bDrawPlane;
		if (m_isDrawingPlane) {
			m_TempBitmap = ImageCache.getInstance().decode(
					R.drawable.lord_anim_plane);
		} else {
			m_TempBitmap = ImageCache.getInstance().decode(
					R.drawable.lord_anim_rocket);
		}
	}

	/**
	 * Only sets the state and marks the region dirty to trigger a repaint. Motion comes from
	 * doTick while the component is visible.
	 */
	public void startAnimation() {
		Logger.log(TAG, "startAnimation");
		m_state = STATE_NORMAL;
		addDirtyRegion();
	}

}
