/*
 * Draws a two-digit countdown clock for one seat of the card game and raises a timeout when it
 * runs out. setPos must run first: it sizes the frame, places it at the left, bottom or right seat
 * and works out where the tens and units digits go. Each doTick turns the time since the inherited
 * start tick into whole seconds left and stores the digits in the shared CountDownData. It also
 * plays a warning sound in the last seconds for the own seat and asks for a redraw when the digit
 * changes. doDraw paints the background and the digits from that data, and below zero the clock
 * hides and calls the listener.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 出牌时钟
 *
 */
public class CountDownClock extends JJAnim {
	/**
	 * Milliseconds per counted second; elapsed ticks are divided by it to get whole seconds.
	 */
	private final static int COUNTDOWN_INTERVAL = 1000;
	
	/**
	 * 起始时间, 单位秒
	 */
	private int m_nCount = 0;
	
	private OnTimeOutListen m_TimeOutListen = null;
	
	/**
	 * 位置
	 */
	private int m_nPos = 0;

	/**
	 * Gates only the warning sound in doTick, while m_bAlertEnable gates both that sound and the
	 * red digit colour.
	 */
	private boolean m_bAllowAlert = true;
	/**
	 * Text size of the digits, also used as the width of one digit when centring them in setPos.
	 */
	private int m_nNumSize = 0;
	private int m_nFrameWidth = 0;
	private int m_nFrameHeight = 0;
	
	private Paint m_Paint = null;
	
	private boolean m_bOtherUserShowCards = false;
	/**
	 * Seat of the player showing cards, -1 until setOtherUserShowCardsFlag sets it; it is compared
	 * with m_nPos to shift the side clocks.
	 */
	private int m_nShowCardPostion = -1;
	
	private boolean m_bAlertEnable = true;
	
	/**
	 * Left edge of the component bounds; for side seats it can differ from the frame's x by the
	 * show-cards offset.
	 */
	private int ComponentX = 0;
	private int m_nLeftRightFrameWidth = 0;
	private boolean isHideName = false;
	/**
	 * Last units digit that asked for a redraw, starting at -1 so the first tick always redraws.
	 */
	private int m_nLastUnit = -1;
	private CountDownData mData = new CountDownData(this);
	private Paint m_tvPaint;

	/**
	 * 超时回调
	 *
	 */
	public interface OnTimeOutListen {
		/**
		 * 超时时触发
		 */
		public void onTimeOut(JJAnim sp);
	}

	/**
	 * Starts hidden, and doTick does nothing until the clock is visible; the digit size is
	 * zoom(30).
	 */
	public CountDownClock(String name) {
		super(name);
		m_bVisible = false;
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		m_bOtherUserShowCards = false;
	    m_tvPaint = new Paint();
	    m_nNumSize = JJDimenGame.getZoom(30);
	    m_tvPaint.setTextSize(m_nNumSize);
	    m_tvPaint.setColor(Color.BLACK);
	    m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}
	
	/**
	 * Centres the frame horizontally and puts its bottom above the bottom margin and the bottom
	 * info bar.
	 */
	private void initBottom(){
		int deltaRight = JJDimenGame.getDimen(R.dimen.lord_countdown_self_margin_bottom);
		mData.position.x = (JJDimenGame.m_nHWScreenWidth - m_nFrameWidth) / 2;
		mData.position.y = JJDimenGame.m_nHWScreenHeight - deltaRight - m_nFrameHeight - JJDimenGame.m_nBottomInfobar_Height;
		ComponentX = mData.position.x;
	}
	/**
	 * Places the left-seat clock beside the character info panel. When this seat shows cards, the
	 * frame moves right by the left offset while ComponentX stays put, so the wider side bounds
	 * still cover it.
	 */
	private void initLeft(){
		int deltaLeft = 0;
		if(getOtherUserShowCardsFlag() && m_nShowCardPostion == m_nPos){
			deltaLeft = JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset);
		}
		ComponentX = JJDimenGame.getDimen(R.dimen.characterinfo_width) + JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left);
		mData.position.x = deltaLeft + ComponentX;
		mData.position.y = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
	}
	/**
	 * Normally ComponentX sits one left offset before the frame and position.x adds it back, so
	 * the frame's right edge equals the bounds' right edge: screen width minus panel width minus
	 * margin. When this seat shows cards, deltaLeft is 0 and the clock moves further left by the
	 * offset plus zoom(20).
	 */
	private void initRight(){
		int reduce = JJDimenGame.getDimen(R.dimen.characterinfo_width);
		int deltaRight = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left);
		int deltaLeft = 0;
		if(getOtherUserShowCardsFlag() && m_nShowCardPostion == m_nPos){
			deltaRight +=  JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset) + JJDimenGame.getZoom(20);
			deltaLeft = 0;
		}else{
			deltaLeft = JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset);
		}
		ComponentX = JJDimenGame.m_nHWScreenWidth - reduce - deltaRight - m_nFrameWidth - deltaLeft;
		mData.position.x = deltaLeft + ComponentX;
		mData.position.y = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
	}
	
	
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if(!m_bOnSurface)
			return;
        // The background is stretched into the frame rectangle; if the bitmap is not cached, only
        // the text is drawn.
        Bitmap bmpFrame = ImageCache.getInstance().getBitmap(R.drawable.lord_clock_bg);
        if(bmpFrame != null){
        	canvas.drawBitmap(bmpFrame, null, new Rect(mData.position.x, mData.position.y, 
        	mData.position.x + m_nFrameWidth , mData.position.y + m_nFrameHeight), m_Paint);
        }
        if(!isHideName){
	        
	        // Digits are drawn only when both are 0..9, so 100 seconds or more (tens of 10 or
	        // above) shows no digits.
	        boolean isShowNum = mData.tens >= 0 && mData.tens <= 9 && mData.units >= 0
	                    && mData.units <= 9;
        	   if(isShowNum){
        	        int textTensWidth = (int) m_tvPaint.measureText(String.valueOf(mData.tens));
        	        int mTensNumX = mData.tensPosition.x ;
        	        int mTensNumY = mData.tensPosition.y ;
        	        	// The last five seconds turn red when alerts are enabled: at 5 left, tens
        	        	// is 0 and units 5, so the digits are red; at 6 they stay brown.
        	        	if(mData.tens == 0 && mData.units <= 5 && getAlertEnableFlag()){
        	        		m_tvPaint.setColor(0xffd12929);
        	        	}else{
        	        		m_tvPaint.setColor(0xff6c3d06);
        	        	}
        	        canvas.drawText(String.valueOf(mData.tens), mTensNumX, mTensNumY, m_tvPaint);
        	        
        	        int textUnitWidth = (int) m_tvPaint.measureText(String.valueOf(mData.tens));
        	        int mUnitsNumX = mData.unitsPosition.x;
        	        int mUnitsNumY = mData.unitsPosition.y;
        	        // Units reuse the colour set for the tens, so both digits change colour
        	        // together.
        	        canvas.drawText(String.valueOf(mData.units), mUnitsNumX, mUnitsNumY, m_tvPaint);
        	   }
        }else{
            // With the name hidden, one character replaces the digits at the tens position.
            int mTensNumX = mData.tensPosition.x;
	        int mTensNumY = mData.tensPosition.y;
	        m_tvPaint.setColor(0xff6c3d06);
        	canvas.drawText("隐", mTensNumX, mTensNumY, m_tvPaint);
        }
	}

	@Override
	public void doTick(long timeNow) {
		super.doTick(timeNow);
		if (!m_bVisible || !m_bOnSurface)
			return;
		// 流逝的时间, 单位毫秒
		int nPassSecond = (int) (timeNow - m_nStartTick);
		int time = m_nCount - nPassSecond
				/ COUNTDOWN_INTERVAL;

		if (time >= 0) {
			// With 12 seconds left, tens is 1 and units 2.
			mData.tens = time / 10;
			int units = time % 10;
			if (m_bAllowAlert) {
				// Comparing with the stored units plays the sound once per second from 5 down to
				// 0. It plays only for the own seat (position 1) and only when both alert flags
				// allow it.
				if (mData.tens == 0 && units <= 5
						&& units != mData.units) {
					if (m_nPos == 1 && getAlertEnableFlag()) {
						// 倒计时提示音
						SoundManager.getInstance().startSound(122);
					}
				}
			}
			mData.units = units;
			// A redraw is asked for only when the units digit changes, once per second; a change
			// in tens always comes with a change in units.
			if(m_nLastUnit != mData.units ){
				m_nLastUnit = mData.units;
				addDirtyRegion();
			}
		} else {
			// Once the count goes below zero the clock hides itself before the listener is told;
			// setOnTimeOutListen must have set a listener.
			setVisible(false);
			// 超时!
			m_TimeOutListen.onTimeOut(this);
		}
	}
	public boolean getAlertEnableFlag(){
		return m_bAlertEnable;
	}
	public boolean getOtherUserShowCardsFlag(){
		return m_bOtherUserShowCards;
	}
	public void setAlertEnableFlag(boolean b){
		m_bAlertEnable = b;
	}

	public void setAllowAlert(boolean allowAlert) {
		m_bAllowAlert = allowAlert;
	}
	/**
	 * Sets the starting seconds only; elapsed time is still measured from the inherited start
	 * tick, which this method leaves alone.
	 */
	public void setCount(int count) {
		m_nCount = count;
		addDirtyRegion();
	}

	public void setHideName(boolean hideName){
		isHideName = hideName;
	}
	
	public void setOnTimeOutListen(OnTimeOutListen listen) {
		m_TimeOutListen = listen;
	}
	/**
	 * Takes effect at the next setPos, where initLeft and initRight read these values.
	 */
	public void setOtherUserShowCardsFlag(boolean b, int pos){
		m_bOtherUserShowCards = b;
		m_nShowCardPostion = pos;
	}
	
	/**
	 * 设置位置
	 * @param nPos 0-左, 1-自身, 2-右
	 */
	public void setPos(int nPos) {
		m_nPos = nPos;
		if (null != mData) {
			mData.position = new Point();
			mData.unitsPosition = new Point();
			mData.tensPosition = new Point();
			
			// The frame is zoom(81) by zoom(92); side seats widen the bounds by the left offset.
			m_nFrameWidth = JJDimenGame.getZoom(81);
			m_nFrameHeight = JJDimenGame.getZoom(92);
			
			m_nLeftRightFrameWidth = m_nFrameWidth + JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset);
			
			switch (m_nPos) {
				case 0:
				{
					initLeft();
					break;
				}
				case 1:
				{
					initBottom();
					break;
				}
				case 2:{
					initRight();
					break;
				}
				// Any other position leaves the new points at (0,0) and ComponentX unchanged.
				default:{
					
				}
			}

			// Digit baseline: zoom(30) plus half the height left after one digit, since drawText
			// takes y as the baseline.
			int mNumMarginTop = JJDimenGame.getZoom(30) + (m_nFrameHeight - m_nNumSize) / 2;  
			// Two digit widths are centred in the frame, then shifted right by zoom(14).
			int mNumMarginLeft = JJDimenGame.getZoom(14) + ((m_nFrameWidth - m_nNumSize * 2) / 2); 
			
			mData.tensPosition.x = mData.position.x + mNumMarginLeft;
			mData.tensPosition.y = mData.position.y + mNumMarginTop;
			
			// Units start one digit width minus zoom(12) after the tens.
			mData.unitsPosition.x = mData.tensPosition.x + m_nNumSize - JJDimenGame.getZoom(12);  
			mData.unitsPosition.y = mData.tensPosition.y;
			
		}
		if(m_nPos == 1){
			m_nWidth = m_nFrameWidth;
		}else{		
			m_nWidth = m_nLeftRightFrameWidth;
		}
		m_nHeight = m_nFrameHeight;
		
		// Bounds start at ComponentX, not the frame's x, so side bounds include the offset area
		// before the inherited initLocation runs.
		m_nLeft = ComponentX;
		m_nTop = mData.position.y;
		
		initLocation();
	}

	/** Where the clock and its two digits stand, and the digits shown. */
	static class CountDownData {
		Point position;
		Point tensPosition;
		Point unitsPosition;
		int tens;
		int units;

		CountDownData(CountDownClock clock) {
		}
	}
}
