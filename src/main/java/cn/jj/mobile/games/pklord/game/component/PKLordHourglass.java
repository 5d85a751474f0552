/*
 * Draws a looping hourglass animation made of fourteen bitmap frames, positioned from the seat
 * index passed to the two-argument constructor. doTick advances the current frame once more than
 * ROTATE_DALEY milliseconds have passed since the last change and marks the region dirty. doDraw
 * then takes that frame's bitmap from ImageCache and scales it into the rectangle computed at
 * construction, but only while the component is on the surface.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class PKLordHourglass extends JJAnim {

	/**
	 * Frame interval in milliseconds; the frame changes only when the gap strictly exceeds it.
	 */
	private final static int ROTATE_DALEY = 100;

	/**
	 * Time of the last frame change; it starts at 0, so the first visible tick later than 100 ms
	 * advances the frame.
	 */
	private long m_lLastFrameTime;
	private int[] m_ArrImageRes = new int[] {
			R.drawable.lord_hourglass1, 
			R.drawable.lord_hourglass2,
			R.drawable.lord_hourglass3, 
			R.drawable.lord_hourglass4,
			R.drawable.lord_hourglass5, 
			R.drawable.lord_hourglass6,
			R.drawable.lord_hourglass7, 
			R.drawable.lord_hourglass8,
			R.drawable.lord_hourglass9, 
			R.drawable.lord_hourglass10,
			R.drawable.lord_hourglass11, 
			R.drawable.lord_hourglass12,
			R.drawable.lord_hourglass13, 
			R.drawable.lord_hourglass14
			};
	
	private int m_nCurFrame = 0;
	private int m_nPos;
	private Paint m_Paint = null;
	private Rect m_Rect = null;
	
	public PKLordHourglass(String string, int a_nPos) {
		super(string);
		m_nPos = a_nPos;
		
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		
		init();
	}

	public PKLordHourglass(String string, int i, int j, int k, int l) {
		super(string, i, j, k, l);
		m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);
	}

	private void init() {
		m_nWidth = JJDimenGame.getZoom(66);
		m_nHeight = JJDimenGame.getZoom(66);
		
		int nMarginLeft, nMarginTop;
		switch (m_nPos) {
		case 2: // 下一家右侧
			nMarginLeft = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left);
			// Right-aligns the square against the character info panel: with screen width 800,
			// info width 120, margin 10 and width 66, left is 800-120-10-66 = 604.
			m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - nMarginLeft - m_nWidth;
			nMarginTop = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
			m_nTop = nMarginTop;
			break;
			
		case 3: // 自己左下角
			
			break;
			
		default:
			break;
		}
		
		initLocation();
		
		// Drawing target for every frame; it is computed once here, so later changes to m_nLeft or
		// m_nTop in this class do not move the bitmap.
		m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		
		// The bounds check keeps the array index valid; a zero resource ID is skipped.
		if (m_bOnSurface && m_nCurFrame >= 0 && m_nCurFrame < m_ArrImageRes.length) {
			int nDrawableRes = m_ArrImageRes[m_nCurFrame];
			if (nDrawableRes != 0) {
				Bitmap bm = ImageCache.getInstance().getBitmap(
						nDrawableRes);
				canvas.drawBitmap(bm, null, m_Rect, m_Paint);
			}
		}
	}

	@Override
	public void doTick(long a_lFrameTime) {
		super.doTick(a_lFrameTime);
		
		if (!m_bVisible) {
			return;
		}

			if (a_lFrameTime - m_lLastFrameTime > ROTATE_DALEY) { // 过了一个旋转间隔，需要重新绘制一次。
				m_lLastFrameTime = a_lFrameTime;
				
				m_nCurFrame ++;
				
				// Wraps back to the first frame after the fourteenth, matching the length of
				// m_ArrImageRes.
				if (m_nCurFrame == 14) {
					m_nCurFrame = 0;
				}
				
				addDirtyRegion();
			}
	}
}
