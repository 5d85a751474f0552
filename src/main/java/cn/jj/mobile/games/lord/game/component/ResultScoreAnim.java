/*
 * Draws a signed score as a row of digit bitmaps and animates it counting from zero to the final
 * value. setScore sets the target, the zoomed digit cell size, the width (one cell per digit plus
 * one for the sign) and the position for the seat type. doTick then moves m_nCurScore toward the
 * target at most once per 100 ms. doDraw paints the sign cell and the digits of the current value.
 * reset clears the target, the current value and the tick time so the next count starts again from
 * zero.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ResultScoreAnim extends JJComponent {
	private static final String TAG = "ResultScoreAnim";
	
	/**
	 * Number of equal steps used for totals above 4; for a total of 250 the step is 62, giving 62,
	 * 124, 186, 248 and then 250 after clamping, so five ticks in all.
	 */
	private static final int SCORE_FRAME_COUNT = 4; // 帧数
	
	private int m_nTotalScore = 0;
	private int m_nCurScore = 0;
	private long m_nLastTime = 0L;
	private int nNumItemWidth;
	private int nNumItemHeight;

	// 积分的数字资源图片
	private int numResArrPlus[] ={
		R.drawable.lord_result_anim_num_plus_0, R.drawable.lord_result_anim_num_plus_1,
		R.drawable.lord_result_anim_num_plus_2, R.drawable.lord_result_anim_num_plus_3,
		R.drawable.lord_result_anim_num_plus_4, R.drawable.lord_result_anim_num_plus_5,
		R.drawable.lord_result_anim_num_plus_6, R.drawable.lord_result_anim_num_plus_7,
		R.drawable.lord_result_anim_num_plus_8, R.drawable.lord_result_anim_num_plus_9
	};
	
	private int numResArrMinus[] ={
		R.drawable.lord_result_anim_num_minus_0, R.drawable.lord_result_anim_num_minus_1,
		R.drawable.lord_result_anim_num_minus_2, R.drawable.lord_result_anim_num_minus_3,
		R.drawable.lord_result_anim_num_minus_4, R.drawable.lord_result_anim_num_minus_5,
		R.drawable.lord_result_anim_num_minus_6, R.drawable.lord_result_anim_num_minus_7,
		R.drawable.lord_result_anim_num_minus_8, R.drawable.lord_result_anim_num_minus_9
	};
	
	private Paint m_Paint = null;
	
	public ResultScoreAnim(final String objectName) {
		super(objectName);
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
	}
	
	public ResultScoreAnim(final String objectName,
			               final int left,
			               final int top,
			               final int width,
			               final int height) {
		super(objectName, left, top, width, height);
	}
	
	/**
	 * Counts decimal digits by repeated integer division; 0 gives 1, and the sign is ignored
	 * because Java division truncates toward zero, e.g. -305 becomes -30 and then -3, giving 3.
	 */
	private int bitCount(final int number) {
		int n = number;
		int count = 1;
		while ((n / 10) != 0) {
			n = n / 10;
			count++;
		}
		
		return count;
	}
	
	@Override
	public void doDraw(final Canvas canvas) {
		super.doDraw(canvas);
		if (!m_bVisible) {
			return;
		}
		
		// 绘制正负号
		if (m_nCurScore != 0) {
			Bitmap bmpSign = ImageCache.getInstance().getBitmap(m_nCurScore > 0 ? R.drawable.lord_result_anim_sign_plus: R.drawable.lord_result_anim_sign_minus);
			Rect rt = new Rect(m_nLeft, m_nTop, m_nLeft + nNumItemWidth, m_nTop + nNumItemHeight);
			if (bmpSign != null && !bmpSign.isRecycled()) {
				canvas.drawBitmap(bmpSign, null, rt, m_Paint);
			}
		}
		
		int numCount = bitCount(m_nCurScore);
		
		int num = m_nCurScore;
		for (int i = 0; i < numCount; ++i) {
			int curBit = num % 10;
			// Java's % keeps the sign of the dividend (-305 % 10 is -5), so the digit is made
			// positive before it indexes the resource arrays.
			curBit = Math.abs(curBit);
			num = num / 10;

			// Negative scores use the minus-styled digit set, zero and positive scores use the
			// plus set.
			int resID = m_nCurScore >= 0 ? numResArrPlus[curBit] : numResArrMinus[curBit];
			
			Bitmap resBitmap = ImageCache.getInstance().getBitmap(resID);

			// 从个位开始由右向左绘制，最左边一格留给正负号
			int left = m_nLeft + (numCount - (i + 1)) * nNumItemWidth + nNumItemWidth;
			int top = m_nTop;
			
			Rect rt = new Rect(left, top, left + nNumItemWidth, top + nNumItemHeight);
			if (resBitmap != null && !resBitmap.isRecycled()) {
				canvas.drawBitmap(resBitmap, null, rt, m_Paint);
			}
		}
	}
	
	@Override
	public void doTick(final long nMillis) {
		super.doTick(nMillis);
		if (!m_bVisible) {
			return;
		}
		
		// Throttles the count so that a step happens only when more than 100 ms have passed since
		// the last accepted tick.
		if (nMillis - m_nLastTime <= 100) {
			return;
		}
		
		m_nLastTime = nMillis;
		
		// Compares magnitudes so that negative totals count down in the same way; a total of 0
		// never enters this branch.
		if (Math.abs(m_nCurScore) < Math.abs(m_nTotalScore)) {
			int nScoreFrameCount = SCORE_FRAME_COUNT;
			int nStep = 1;
			// Totals of 4 or less step by 1, so a total of -3 takes three ticks: -1, -2, -3.
			if (Math.abs(m_nTotalScore) > nScoreFrameCount) {
				nStep = Math.abs(m_nTotalScore) / nScoreFrameCount;
			}else{
				nStep = 1;
			}

			// 正数递增，负数递减
			m_nCurScore = m_nTotalScore > 0 ? m_nCurScore + nStep : m_nCurScore - nStep;
			
			// 超过最终积分则取最终积分
			if (Math.abs(m_nCurScore) >= Math.abs(m_nTotalScore)) {
				m_nCurScore = m_nTotalScore;
			}
			
			Logger.log(TAG, "doTick, step = " + nStep + "," +
					 "m_nCurScore = " + m_nCurScore);
		} else {
			m_nCurScore = m_nTotalScore;
		}
		
		// The region is marked dirty on every accepted tick, including after the count has
		// finished.
		addDirtyRegion();
	}

	/**
	 * 重置变量
	 */
	public void reset() {
		m_nTotalScore = 0;
		m_nCurScore = 0;
		m_nLastTime = 0L;
	}

	/**
	 * The cell size and width must be set before the position, because seat 2 is right-aligned
	 * using m_nWidth. If doDraw runs before this call, the cells have zero size.
	 */
	public void setScore(final int posType, final int score) {
		m_nTotalScore = score;
		
		// 计算资源图宽高
		nNumItemWidth = JJDimenGame.getZoom(28);
		nNumItemHeight = JJDimenGame.getZoom(40);
		// 多加一个正负号
		m_nWidth = nNumItemWidth * (bitCount(score) + 1);
		m_nHeight = nNumItemHeight;
		
		// In this game only seats 1 and 2 are placed; any other posType, including 0, leaves
		// m_nLeft and m_nTop as they were.
		if (MainController.getInstance().getActiveGameId() == 1035) {
			switch (posType) {
			    case 1:
			    	m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
			    	m_nTop  = JJDimenGame.getZoom(200);
			    	if (JJDimenGame.isScreenRatio3_2()) {   //3:2
				    	m_nTop  = JJDimenGame.getZoom(270);
			    	} 
			    	break;
			    case 2:
			    	m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - m_nWidth;
			    	m_nTop  = JJDimenGame.getZoom(44);
			    	break;
			    default:
			    	break;
			}
		} else {
			switch (posType) {
			    case 0:
			    	m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
			    	m_nTop  = JJDimenGame.getZoom(44);
			    	break;
			    case 1:
			    	m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
			    	m_nTop  = JJDimenGame.getZoom(200);
			    	if (JJDimenGame.isScreenRatio3_2()) {   //3:2
				    	m_nTop  = JJDimenGame.getZoom(270);
			    	} 
			    	break;
			    case 2:
			    	m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - m_nWidth;
			    	m_nTop  = JJDimenGame.getZoom(44);
			    	break;
			    default:
			    	break;
			}			
		}
			
		// initLocation is called after m_nLeft, m_nTop and the size are set so that it uses the
		// new bounds.
		this.initLocation();
	}
}
