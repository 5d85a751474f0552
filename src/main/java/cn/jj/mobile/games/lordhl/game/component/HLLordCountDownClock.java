/*
 * A countdown clock component that counts whole seconds down from a set total and draws them as
 * two digits on a clock-face bitmap at one of three seat positions. setPos must run first: it
 * creates the Points in CountDownState, picks the frame and digit coordinates for seat 0 (left), 1
 * (bottom) or 2 (right), and sets the component bounds. setOtherUserShowCardsFlag should be called
 * before setPos, because it changes the side offsets. doTick turns elapsed ticks since
 * m_nStartTick into tens and unit digits, and plays an alert for the last seconds at seat 1. When
 * time runs out, doTick hides the clock and calls the time-out listener, so a listener is expected
 * to be set. doDraw paints the background and the digits stored by doTick.
 */
package cn.jj.mobile.games.lordhl.game.component;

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

public class HLLordCountDownClock extends JJAnim {

    /**
     * Called from doTick once the remaining time drops below zero, right after the clock has been
     * hidden.
     */
    public interface OnHLLordTimeOutListen {

        /***
         * 倒计时结束监听器
         * 
         * @param clock
         *            超时的闹钟组件对象
         */
        public void onTimeOut(JJAnim clock);
    }

    /** 读秒刷新间隔 */
    private static final int COUNTDOWN_INTERVAL = 1000;

    /** 总时长 */
    private int m_nCount = 0;

    /** 倒计时结束监听器 */
    private OnHLLordTimeOutListen m_TimeOutListen = null;

    /**
     * Seat set by setPos: 0 is left, 1 is bottom, 2 is right. Only seat 1 plays the countdown
     * sound.
     */
    private int m_nPos = 0;

    private boolean m_bAllowAlert = true;
    /**
     * While false, the left and right clocks are shifted by hllord_play_clock_left_offset: left by
     * that amount, and the right frame outward by it.
     */
    private boolean m_bOtherUserShowCards = false;
    
    
    private int m_nFrameWidth = 0;
    private int m_nFrameHeight = 0;
    /**
     * Frame width plus the side offset, used as the component width for seats other than 1.
     */
    private int m_nLeftRightFrameWidth = 0;

    private Paint m_Paint = null;

    /**
     * Component left edge handed to m_nLeft. For seat 2 it differs from framePoint.x, which is
     * where the frame is actually drawn.
     */
    private int ComponentX = 0;

    /**
     * Zoomed text size. setPos also uses it as the digit width when placing the tens and unit
     * digits.
     */
    private int m_nNumSize = 0;
    
    /**
     * Digit paint. doDraw recolours it on every frame.
     */
    private Paint m_tvPaint;
    
    /** 上次Show的数字，防止重复刷新 */
    private int m_nLastUnit = -1;

    // 当前帧显示的数字信息
    private CountDownState mData;

    public HLLordCountDownClock(String strName) {
        super(strName);
        mData = new CountDownState(this);
        
        // The clock starts hidden. The Points in mData stay null until setPos runs.
        m_bVisible = false;

        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        m_bOtherUserShowCards = false;
        
        m_tvPaint = new Paint();
        m_nNumSize = JJDimenGame.getZoom(30);
        m_tvPaint.setTextSize(m_nNumSize);
        m_tvPaint.setColor(Color.GREEN);
        m_tvPaint.setAntiAlias(true);
        m_tvPaint.setFilterBitmap(true);
        
    }
    
    /**
     * Centres the frame horizontally and sits it above the bottom margin. For example, a screen
     * width of 800 and a frame width of 81 give x = (800 - 81) / 2 = 359.
     */
    private void initBottom() {

        int offestT = JJDimenGame.getDimen(R.dimen.lord_countdown_self_margin_bottom);

        mData.framePoint.x = (JJDimenGame.m_nHWScreenWidth - m_nFrameWidth) / 2;
        mData.framePoint.y = JJDimenGame.m_nHWScreenHeight - offestT - m_nFrameHeight;
        ComponentX = mData.framePoint.x;
    }

    /**
     * Places the frame just right of the character info panel, top-aligned to the shared
     * previous-player margin.
     */
    private void initLeft() {

    	int offestLeft = 0;
    	
    	if ( !getOtherUserShowCardsFlag() ) {
    		offestLeft = JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset);
    	}
    	// 左边倒计时响应上家
    	
        // 倒计时框距离左边界
        ComponentX = JJDimenGame.getDimen(R.dimen.characterinfo_width)
        		+JJDimenGame.getDimen(R.dimen.hllord_play_clock_previous_margin_left) - offestLeft;
        mData.framePoint.x = ComponentX;
        
        // 倒计时框距离顶部
        mData.framePoint.y = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
    }

    /**
     * Mirrors initLeft from the right screen edge. framePoint.x also gets the side offset added
     * and a zoomed 16 taken off, so the drawn frame does not start at ComponentX.
     */
    private void initRight() {
    	int offestRight = 0;
    	
    	if ( !getOtherUserShowCardsFlag() ) {
    		offestRight = JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset);
    	}
    	// 右边倒计时响应下家
        
        ComponentX = JJDimenGame.m_nHWScreenWidth - JJDimenGame.getDimen(R.dimen.characterinfo_width) -
                JJDimenGame.getDimen(R.dimen.hllord_play_clock_previous_margin_left) - m_nFrameWidth;
        mData.framePoint.x = ComponentX + offestRight - JJDimenGame.getZoom(16);
        // 倒计时框距离顶部
        mData.framePoint.y = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
    }

    @Override
    public void doDraw(Canvas canvas) {
        // Nothing is drawn while the component is off the surface.
        super.doDraw(canvas);

        // 画背景
        if (m_bOnSurface) {
            
            Bitmap bm = ImageCache.getInstance().getBitmap(R.drawable.lord_clock_bg);

            if (bm != null) {
                canvas.drawBitmap(bm,null,new Rect(mData.framePoint.x,mData.framePoint.y,mData.framePoint.x + m_nFrameWidth,
                        mData.framePoint.y + m_nFrameHeight),m_Paint);
            }
            
            // 画数字
            
            boolean isDraw = mData.tens >= 0 && mData.tens <= 9 && mData.unit >= 0 && mData.unit <= 9;
            
            // Digits are drawn only when both are 0..9, so a remaining time of 100 or more (tens
            // of 10 or above) shows only the background.
            if (isDraw) {
                int offest = (int)m_tvPaint.measureText(String.valueOf(mData.tens));
                
                int tvTX = mData.tensPoint.x;
                int tvTY = mData.tensPoint.y;
                
                // Five seconds or less (tens 0, unit 0..5) draws in red; any other time draws in
                // brown.
                if ( mData.tens == 0 && mData.unit <= 5) {
                	m_tvPaint.setColor(0xffd12929);
                } else {
                	m_tvPaint.setColor(0xff6c3d06);
                }
                
                canvas.drawText(String.valueOf(mData.tens), tvTX, tvTY, m_tvPaint);
                
                
                offest = (int)m_tvPaint.measureText(String.valueOf(mData.tens));
                
                int tvUX = mData.unitPoint.x;
                int tvUY = mData.unitPoint.y;
                
                
                canvas.drawText(String.valueOf(mData.unit), tvUX, tvUY, m_tvPaint);
            }
        }
    }

    /** 按给定频率更新当前显示时间 */
    @Override
    public void doTick(long lDeltaTick) {
        super.doTick(lDeltaTick);

        if (!m_bVisible || !m_bOnSurface) {
            return;
        }

        // lDeltaTick is compared with m_nStartTick as an absolute tick. For example, with m_nCount
        // 15 and 3500 elapsed, 3500 / 1000 = 3 gives lTime 12, shown as tens 1 and unit 2.
        int lPastedTime = (int)(lDeltaTick - m_nStartTick);
        int lTime = m_nCount - lPastedTime / COUNTDOWN_INTERVAL;

        // lTime first goes negative once elapsed reaches (m_nCount + 1) * 1000, so 0 stays on
        // screen for a full second.
        if (lTime >= 0) {
            // 分离显示时间
            mData.tens = lTime / 10;
            int unit = lTime % 10;

            // 播放读秒音效
            if (m_bAllowAlert && mData.tens == 0 && unit <= 5 && unit != mData.unit && 1 == m_nPos) {
                SoundManager.getInstance().startSound(122);
            }

            mData.unit = unit;

            // The region is redrawn only when the unit digit changes, not on every tick.
            if (m_nLastUnit != unit) {
                m_nLastUnit = unit;

                // 有数字改变时刷新区域
                addDirtyRegion();
            }
        } else {
            // 超时时隐藏此组件
            setVisible(false);
            // Called without a null check, so the listener has to be set before the count runs
            // out.
            m_TimeOutListen.onTimeOut(this);
        }
    }

    public boolean getOtherUserShowCardsFlag() {
        return m_bOtherUserShowCards;
    }

    public void setAllowAlert(boolean bAllowAlert) {
        m_bAllowAlert = bAllowAlert;
    }

    public void setCount(int nCount) {
        // Total in seconds. doTick subtracts whole elapsed seconds since m_nStartTick from it.
        m_nCount = nCount;
        addDirtyRegion();
    }

    public void setOnTimeOutListen(OnHLLordTimeOutListen l) {
        m_TimeOutListen = l;
    }

    public void setOtherUserShowCardsFlag(boolean flag) {
        m_bOtherUserShowCards = flag;
    }

    /***
     * 设置闹钟位置
     * 
     * @param pos
     *            座位号
     */
    public void setPos(int pos) {
        m_nPos = pos;


        // mData is created in the constructor. Each call replaces all three Points, so earlier
        // coordinates are dropped.
        if (mData != null) {

            // 初始化座标信息
            mData.framePoint = new Point();
            mData.unitPoint = new Point();
            mData.tensPoint = new Point();

            // 生成帧文件限制的宽高
            m_nFrameWidth = JJDimenGame.getZoom(81);
            m_nFrameHeight = JJDimenGame.getZoom(92);

            // 闹钟宽度＝帧文件宽度＋偏移量
            m_nLeftRightFrameWidth = m_nFrameWidth + JJDimenGame.getDimen(R.dimen.hllord_play_clock_left_offset);

            // Any other pos leaves framePoint at (0,0) and keeps the previous ComponentX.
            switch (pos) {
            // 根据位置计算闹钟坐标
                case 0:
                    initLeft();
                    break;
                case 1:
                    initBottom();
                    break;
                case 2:
                    initRight();
                    break;
                default:
                    break;
            }

            // 设置数字位置
            int tensY = (m_nFrameHeight - m_nNumSize) / 2 + JJDimenGame.getZoom(30);
            int tensX = (m_nFrameWidth - m_nNumSize * 2) / 2 + JJDimenGame.getZoom(14);
            mData.tensPoint.x = tensX + mData.framePoint.x;
            mData.tensPoint.y = tensY + mData.framePoint.y;

            // The unit digit sits one digit width right of the tens digit, pulled back by a zoomed
            // 12. At zoom 1 that is 18 pixels.
            mData.unitPoint.x = mData.tensPoint.x + m_nNumSize - JJDimenGame.getZoom(12);
            mData.unitPoint.y = mData.tensPoint.y;
        }
        
        if (m_nPos == 1) {
            m_nWidth = m_nFrameWidth;
        } else {
            // 左右闹钟会被隐藏，为了下面的牌显示完全需要设此长度
            m_nWidth = m_nLeftRightFrameWidth;
        }
        m_nHeight = m_nFrameHeight;
        
        // Bounds are set from the computed layout before initLocation applies them.
        m_nLeft = ComponentX;
        m_nTop = mData.framePoint.y;
        initLocation();
    }

    /** Where the clock and its digits stand, and the digits shown. */
    static class CountDownState {
        Point framePoint;
        Point tensPoint;
        Point unitPoint;
        int tens;
        int unit;

        /**
         * Takes the owning clock but keeps no reference to it.
         */
        CountDownState(HLLordCountDownClock clock) {
        }
    }
}
