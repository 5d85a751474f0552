/*
 * Draws a two-frame flashing warning beside the player at seat 0 or 2. The position constructor
 * sets the seat, and init places the component and builds its drawing rectangle. While the
 * component is visible, doTick moves a frame counter forward each time more than 500 ms pass. This
 * cycles the state through 1, 2, then none. doDraw maps that state to a bitmap and draws it.
 * setCardsCount makes the component visible once 1 or 2 cards remain.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 选定地主后，地主玩家在特定条件下显示游戏版的警告效果。
 * 
 *         
 */

public class HLLordCautionLight extends JJComponent {

	/**
	 * Time of the last frame step. It starts at 0, so the first visible tick whose time exceeds
	 * 500 ms steps at once.
	 */
	protected long m_nStartTick = 0;
	// 背景资源 如果背景色为0，表示不画背景色
	private int m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
	private int m_nCurFrame = 0;
	private Rect m_Rect = null;
	private int m_cardsCount = 20;
	private boolean m_bOtherUserShowCards = false;

	private int m_AnimFrameCount = 0;
	private long m_lLastFrameTime;
	private static final int STATE_NONE = 0;
	private static final int STATE_ANIM_1 = 1;
	private static final int STATE_ANIM_2 = 2;
	private final int STEP_1_ALPHA = 255;
	private final int STEP_2_ALPHA = 225;
	private int m_nAnimState = STATE_NONE;
	
	private static final int DELY_REFRESH = 500;
	private static final int ROTATE_DALEY = 100;
	/** 玩家位置 */
    private int m_nPos;

    public HLLordCautionLight(String layerId, int position) {
        super(layerId);
        m_nPos = position;
        init();
    }

	public HLLordCautionLight(String name, int x, int y, int w, int h) {
		super(name, x, y, w, h);
	}

	private void init() {
		// 大小
		m_nWidth = JJDimenGame.getDimen(R.dimen.caution_light_bg_width);
        m_nHeight = JJDimenGame.getDimen(R.dimen.caution_light_bg_height);
        m_nStartTick = 0;

        //Y
        int top = JJDimenGame.getDimen(R.dimen.carddisplay_next_margin_top)+ (int)(JJDimenGame.getDimen(R.dimen.card_mid_height)*0.6666667f);
		// X
        switch(m_nPos){
        case 0:
        	int left = JJDimenGame.m_nCharacterInfoWidth;
        	m_nTop = top;
        	m_nLeft = left; 
        	break;
        case 2:
        	m_nTop = top;
        	// Seat 2 is right-aligned: screen width minus the info panel width minus this
        	// component's width.
        	m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - m_nWidth; 
        	break;
        }
        
        /** 初始化 */
		initLocation();
		// The destination rectangle is rebuilt on every init call, after the position has been
		// set.
		m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);
	}

	@Override
	public void doDraw(Canvas canvas) {
	
		super.doDraw(canvas);
		// Nothing is drawn until the component is on the surface, and only for seats 0 and 2.
		if (m_bOnSurface && m_nBgRes != 0) {
			switch(m_nPos){
	        case 0:
	        case 2:
	    		drawFlashExhaust(canvas);
	                break;
	        }
			
			
		}
	}

	@Override
	public void doTick(long lTime) {
		
		super.doTick(lTime);
		if (m_bVisible) {
			
			int iTimeSpan = (int) (lTime - m_nStartTick);
			// Trace: the counter goes 1 to state 1, then 2 to state 2, then 3 to state none with a
			// reset to 0. Each state lasts one step, and the cycle repeats every three steps.
			if (iTimeSpan > DELY_REFRESH) {
			
				m_nStartTick = lTime;
				m_AnimFrameCount++;
				if (m_AnimFrameCount==STATE_ANIM_1) {
					m_nAnimState = STATE_ANIM_1;
				}else if (m_AnimFrameCount==STATE_ANIM_2) {
					m_nAnimState = STATE_ANIM_2;
				}else if(m_AnimFrameCount>STATE_ANIM_2){
					m_nAnimState = STATE_NONE;
					m_AnimFrameCount = 0;
				}
				// The dirty region is marked only when the frame steps, so redraws follow the
				// interval rather than every tick.
				addDirtyRegion();
	
			}
		}


	}

	/**
	 * 
	 * 函数介绍：绘制背景动画
	 * 输入参数：canvas
	 */
	public void drawFlashExhaust(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		// State 1 and state none use the same first bitmap, so the second bitmap shows for one
		// step out of every three.
		switch (m_nAnimState) {
		case STATE_ANIM_1:
			m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
			break;
		case STATE_NONE:
			m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
			break;
		case STATE_ANIM_2:
			m_nBgRes = R.drawable.lord_anim_remain_alarm_2;
			break;
		default:
			break;
		}

		// A null source rectangle draws the whole bitmap scaled into m_Rect.
		canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_nBgRes), null, m_Rect, paint);
	}

	public boolean getOtherUserShowCardsFlag() {
		return m_bOtherUserShowCards;
	}

	public void setCardsCount(int cardsCount) {
		this.m_cardsCount = cardsCount;
		// Only counts of 1 or 2 make the light visible. A count of 0 or more than 2 leaves
		// visibility as it was, so this method never hides it.
		if (m_cardsCount <= 2 && m_cardsCount != 0) {
			m_bVisible = true;
			this.addDirtyRegion();
		}
	}

	public void setOtherUserShowCardsFlag(boolean bTag) {
		this.m_bOtherUserShowCards = bTag;
		// Re-running init resets the frame timer to 0 and rebuilds the position and rectangle for
		// the current seat.
		init();
	}

}
