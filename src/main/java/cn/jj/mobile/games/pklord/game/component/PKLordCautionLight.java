/*
 * Shows a blinking warning light beside seat 2 once that player is down to one or two cards.
 * setCardsCount turns it visible. From then on, doTick steps a three-frame counter each time more
 * than 500 ms have passed and marks the component dirty. drawFlashExhaust maps the resulting state
 * to one of two alarm images, scaled into m_Rect, which init computes from the seat.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class PKLordCautionLight extends JJComponent {

    private final static int STATE_NONE = 0;// 无动画
    private final static int STATE_ANIM_1 = 1;// 动画1
    private final static int STATE_ANIM_2 = 2;// 动画2

    private final static int DELY_REFRESH = 500;
    protected long m_nStartTick = 0;
    private int m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
    private int m_nCurFrame = 0;
    private int m_nPos;

    private Rect m_Rect = null;

    /**
     * 记录电脑的牌数量
     */
    private int m_cardsCount = 20;

    /**
     * 判断其他用户是否亮牌状态
     */
    private boolean m_bOtherUserShowCards = false;

    private long m_lLastFrameTime;
    private final static int ROTATE_DALEY = 100;

    private int m_AnimFrameCount = 0;

    private int m_nAnimState = STATE_NONE;

    private final int STEP_1_ALPHA = 255;
    private final int STEP_2_ALPHA = 225;

    public PKLordCautionLight(String strId, int nPos) {
        // m_nPos must be set before init, because init positions the light by seat.
        super(strId);
        this.m_nPos = nPos;
        init();
    }

    /**
     * 构造方法
     *
     * @param strId
     * 组件ID
     * @param x
     * X坐标
     * @param y
     * Y坐标
     * @param w
     * 宽
     * @param h
     * 高
     */
    public PKLordCautionLight(String strId, int x, int y, int w, int h) {
        // Skips init, so m_Rect stays null and m_nPos is 0; doDraw draws only for position 2, so
        // an instance made here draws nothing.
        super(strId, x, y, w, h);
    }

    /**
     * 初始化
     */
    private void init() {
        m_nWidth = JJDimenGame.getDimen(R.dimen.caution_light_bg_width);
        m_nHeight = JJDimenGame.getDimen(R.dimen.caution_light_bg_height);
        m_nStartTick = 0;

        int y = JJDimenGame.getZoom(50);
        JJDimenGame.getDimen(R.dimen.card_mid_height);

        switch (m_nPos) {
            case 2:
                // Right-aligned against the character info panel, zoom(50) from the top; other
                // positions keep their inherited left and top.
                int x = JJDimenGame.m_nHWScreenWidth
                        - JJDimenGame.m_nCharacterInfoWidth - m_nWidth;
                m_nLeft = x;
                m_nTop = y;
                break;
        }
        initLocation();

        // m_Rect is fixed when init runs; the image moves only when init runs again.
        m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop
                + m_nHeight);
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);

        if (!m_bOnSurface || m_nBgRes == 0) {
            return;
        }

        switch (m_nPos) {
            case 2:
                drawFlashExhaust(canvas);
                break;
        }
    }

    @Override
    public void doTick(long nTime) {
        super.doTick(nTime);
        if (m_bVisible) {
            // m_nStartTick starts at 0, so the first visible tick advances at once.
            if ((int) (nTime - m_nStartTick) > DELY_REFRESH) {
                m_nStartTick = nTime;
                // Cycle: counter 1 gives ANIM_1, 2 gives ANIM_2, and 3 gives NONE and resets to 0,
                // so the second alarm image shows for one interval in three.
                m_AnimFrameCount++;
                if (m_AnimFrameCount == 1) {
                    m_nAnimState = STATE_ANIM_1;
                } else if (m_AnimFrameCount == 2) {
                    m_nAnimState = STATE_ANIM_2;
                } else if (m_AnimFrameCount > 2) {
                    m_nAnimState = STATE_NONE;
                    m_AnimFrameCount = 0;
                }
                addDirtyRegion();
            }
        }
    }

    public void drawFlashExhaust(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

        switch (m_nAnimState) {
            // NONE and ANIM_1 both use the first alarm image.
            case STATE_NONE:
                m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
                break;
            case STATE_ANIM_1:
                m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
                break;
            case STATE_ANIM_2:
                m_nBgRes = R.drawable.lord_anim_remain_alarm_2;
                break;
        }

        canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_nBgRes),
                null, m_Rect, p);
    }

    /**
     * 判断其他用户是否亮牌状态
     *
     * @return
     */
    public boolean getOtherUserShowCardsFlag() {
        return m_bOtherUserShowCards;
    }

    /**
     * 设置电脑剩余牌
     *
     * @param cardsCount
     */
    public void setCardsCount(int cardsCount) {
        this.m_cardsCount = cardsCount;
        // Only a count of 1 or 2 turns the light on. Nothing here turns it off, so other counts
        // leave visibility unchanged.
        if ((this.m_cardsCount <= 2) && (this.m_cardsCount != 0)) {
            m_bVisible = true;
            addDirtyRegion();
        }
    }

    /**
     * 设置其他用户是否亮牌状态
     *
     * @param showCards
     */
    public void setOtherUserShowCardsFlag(boolean showCards) {
        m_bOtherUserShowCards = showCards;
        // Runs init again, recomputing the position and m_Rect.
        init();
    }
}
