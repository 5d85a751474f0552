/*
 * Holds the player's own hand: it lays the cards out, animates the deal and the drop of the bottom
 * cards, draws the deal multiplier buttons and progress bar, and turns taps, slides and drags into
 * raised (upper) cards. doTick moves the deal counter and the bottom-card drop forward on the game
 * clock and marks dirty regions, and doDraw paints what m_nState and m_nDealState select. doTouch
 * records the pressed card and starts a long-press timer. On release it toggles one card, applies
 * a slide selection, or tells the listener a drag ended outside the cards. When smart selection is
 * on, a tap rebuilds the per-value table m_arrCardsCount and the card indexes; helpers then build
 * value/index maps against the last hand played, and smartSetUpperCards raises those cards.
 * setDealState must supply the deal data before the deal ticks, and the end of the deal is
 * reported to the server once until setDealState clears the flags.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;
import cn.jj.service.message.game.request.DealStateSender;

import com.mivinix.www.ddz.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 斗地主：显示自己手中的牌；
 */
public class HLLordOwnPoker extends JJComponent {

    private final String TAG = "HLLordOwnPoker";

    /** 是否响应触屏事件 */
    private boolean m_bResponseTouch = false;

    /** 无效状态 */
    private final int STATE_NONE = 0;
    /** 发牌的过程中 */
    private final int STATE_DEAL = 1;
    /** 就绪状态，可以出牌了 */
    private final int STATE_PLAY = 4;
    /** 移动牌的过程中 */
    private final int STATE_MOVE = 6;
    /** 牌需要重新显示出来 */
    private final int STATE_DISPLAY = 7;

    /**
     * Current mode, one of the STATE_ constants. doTouch and doTouchOutSide act only when it is at
     * least STATE_PLAY, so STATE_PLAY, STATE_MOVE and STATE_DISPLAY take touches while STATE_NONE
     * and STATE_DEAL do not; doDraw picks what to paint from it.
     */
    private int m_nState = STATE_NONE;

    /**
     * Deal stage handed to setDealState. doTick and doDraw treat 2 as the pause in which only the
     * progress bar grows, and 3, 4 and 5 as stages whose dealt-card count is capped at 7, 15 and
     * MAX_DEAL_CARD_NUM; drawDealingProgress uses it to choose each button image.
     */
    public int m_nDealState = -1;

    /** 发牌最多17张 */
    private final int MAX_DEAL_CARD_NUM = 17;
    /** 发牌过程中，每次显示多少张牌 */
    private int m_nDealCardCount = 1;
    /** 显示发牌动画的进度值 */
    private int m_nDealCardProgress = 0;
    /** 发牌进度条是否可见 */
    private boolean m_bDealingProgressVisible = false;
    /** 牌展开时允许的最大间距 */
    private int MAX_PADDING = 40;
    /** 当要移动牌时，牌之间的间距 */
    private int MOVE_CARD_PADDING = 16;
    /** 自己手中的牌 */
    private ArrayList m_Cards = new ArrayList();
    /** 手指按下时，所点中的牌在数组中的序号 */
    private int m_nDownIndex = -1;
    /** 上家出了什么牌 */
    private CardsInfo m_LastCardInfo = null;
    /** 进行提示时，上一次提示出的牌 */
    private List m_LastPrompt = null;
    /** 手指按下的时刻 */
    long m_nLastDownTick = 0;
    /** 手指按下的时刻，坐标 */
    float m_nLastDownX = 0, m_nLastDownY = 0;
    /** 手指移动后的坐标 */
    float m_nLastMoveX = 0, m_nLastMoveY = 0;
    /**
     * A LongPressRunnable made in init. Each ACTION_DOWN removes any pending post of it before
     * posting it again, so only the latest press can turn into a long press.
     */
    private Runnable m_Runnable = null;
    /**
     * Milliseconds between ACTION_DOWN and the long-press check.
     */
    private final static int LONG_CLICK_DELAY = 800;
    /** 长按判断时，允许的偏差，像素值 */
    private final static int LONG_CLICK_OFFSET = 10;
    /** 当要移动时，两个状态的间距，高度值 */
    private int MOVE_CARD_MARGIN = 25;

    /** 手指按动自己牌的状态 */
    private final static int TOUCH_STATE_NONE = 0;
    /**
     * TOUCH_STATE_DOWN is set when a press lands on a card, TOUCH_STATE_LONG by LongPressRunnable,
     * TOUCH_STATE_SELECT when the finger slides onto another card, and TOUCH_STATE_MOVE when a
     * raised card is dragged upward. ACTION_UP branches on these, and reset returns to
     * TOUCH_STATE_NONE.
     */
    private final static int TOUCH_STATE_DOWN = 1;
    private final static int TOUCH_STATE_LONG = 2;
    private final static int TOUCH_STATE_SELECT = 3;
    private final static int TOUCH_STATE_MOVE = 4;

    /** 最多展开的纸牌的张数 */
    private final static int MAX_EXPAND_CARD = 5;

    /** 当用户选择某些牌后的动作事件 */
    public final static int TYPE_CARDS_STATE_CHANGE = 1;
    /**
     * Sent to m_Listen when a drag of raised cards (TOUCH_STATE_MOVE) is released on a point
     * outside every card.
     */
    public final static int TYPE_DRAG_PRODUCT = 2;

    /**
     * Receives the TYPE_ codes. Every call site checks it for null, so leaving it unset just
     * silences the events.
     */
    private HLLordOwnPokerListen m_Listen = null;

    /** 当用户点击其它位置时，需要响应该事件；此标志用于辅助判断 */
    private boolean m_bTouchingOutSide = false;

    /** 不响应点击外部事件的区域 */
    private Rect actionRegion;

    /**
     * Anti-aliased, bitmap-filtering paint for the cards, the selection overlay and the deal
     * buttons, all of which are scaled into destination rectangles.
     */
    private Paint m_Paint = null;

    private Paint m_textPaint = null;

    /** Other user show their cards */
    private boolean m_bOtherUserShowCards = false;

    /** Show by user(self) */
    private boolean m_bOwnShowCards = false;

    /** To indicate whether mine is allowed or forced to show card */
    LordHLData m_lorddata = null;


    /** 提示结果中牌值、牌序号的键 */
    private static final String m_cardValue = "VALUE_OF_SELECTED_CARD";
    /**
     * Keys of the maps the smart-prompt helpers return: m_cardValue holds the card value and
     * m_cardIndex its position in m_Cards. smartSetUpperCards reads only the index.
     */
    private static final String m_cardIndex = "INDEX_OF_SELECTED_CARD";


    /** The delay time for dealing next card */
    private static final int DEAL_CARD_DELAY = 280;
    /**
     * Size of the smaller card images that drawMoveCard paints under the finger while raised cards
     * are dragged.
     */
    private float m_nMidCardWidth;
    private float m_nMidCardHeight;

    /**
     * Height by which drawAllCard lifts a raised card; startBottomCardsAnim also uses it as the
     * distance the bottom cards drop.
     */
    private int m_nCardUpper;
    /**
     * Card size, margins and screen width are read once in init; drawAllCard, remargin and the
     * deal layout all place cards with these values.
     */
    private int m_nBigCardWidth;
    private int m_nBigCardHeight;
    private int m_nCardMarginTop;
    private int m_nCardMarginLeft;
    private int m_nLcdWidth;


    /** the max deal time is 3 seconds */
    private static  final int DEAL_0_DURING = 3000;

    /** When all card have been drawed,Listerner should be notified */
    private OnDealCardAnimationEndListener m_listener = null;

    /** 标记 是否完成发牌动画 */
    private boolean m_bDrawDispatchcardAnimFinished = false;

    /** 标记 是否发送给服务器发牌结束的消息 */
    private boolean m_bDispatchcardSendMsgComplete = false;



    /**
     * Size of one deal multiplier button and the left edges of the buttons, computed in init from
     * the deal progress layout.
     */
    private  int m_nImgWidth = 0;
    private int m_nImgHeight = 0;
    private int m_nImX10Left = 0;
    private int m_nImX5Left = 0;
    private int m_nImX3Left = 0;
    private int m_nImX2Left = 0;



    /**
     * init reads every size and the screen width from JJDimenGame here, so later layout uses the
     * values present at construction.
     */
    public HLLordOwnPoker(String a_name, int a_x, int a_y, int a_w, int a_h) {
        super(a_name, a_x, a_y, a_w, a_h);
        init();
    }

    /**
     * 清除用户所有的被选中的牌 。 Clean all select cards.
     */
    private void cleanSelect() {
        // Selection is the highlight shown during a press or slide. It is separate from the raised
        // (upper) flag, which this leaves alone.
        for (int i = 0; i < m_Cards.size(); i++) {
            ((Card) (m_Cards.get(i))).setSelected(false);
        }
    }

    /**
     * 统计从a_nIndex往前与a_nV相同的牌的张数，并记录起始位置。
     *
     * @param  a_nIndex   当前点的牌
     * @param a_nV 牌面值
     * @param a_nSwitch 在m_arrCardsCount中的行号
     * @return 这组牌的起始序号
     */
    private int computeCardsNumberOfEachValue(int a_nIndex, int a_nV,
                                              int a_nSwitch) {
        // Walks backward from a_nIndex while values equal a_nV, so equal values must sit next to
        // each other. Example: for values [3,3,5,5,5], a_nIndex 4 and a_nV 5, it counts indexes 4,
        // 3 and 2, meets a 3 at index 1, steps back to 2, stores count 3 and start 2 in row
        // a_nSwitch, and returns 2.
        int nII = a_nIndex;
        int count = 0;
        while (true) {
            if (((Card) m_Cards.get(nII)).getValue() != a_nV) {
                nII++;
                m_arrCardsCount[a_nSwitch][0] = count;
                break;
            }
            count++;
            // Index 0 matched, so the group starts at 0 and there is nothing further back to
            // check.
            if (nII == 0) {
                m_arrCardsCount[a_nSwitch][0] = count;
                break;
            }
            nII--;
        }
        m_arrCardsCount[a_nSwitch][1] = nII;
        return nII;
    }


    /**
     * @param  a_lstSort 排好序的牌 ,（从小到大）.
     * @return 这些牌有几组不同的牌面
     */
    private int computeHowManyDifferVal(List a_lstSort) {
        // Counts how often the value changes along the list. This equals the number of distinct
        // values only when equal values are adjacent, and the list must not be empty. Example:
        // [4,4,6] gives 2. leadTakeOutCard uses it for picks of three or four raised cards.
        int temp = ((Card) a_lstSort.get(0)).getValue();
        int count = 1;
        for (int i = 1; i < a_lstSort.size(); i++) {
            if (((Card) a_lstSort.get(i)).getValue() != temp) {
                count++;
                temp = ((Card) a_lstSort.get(i)).getValue();
            }
        }
        return count;
    }

    /** 每个牌面有几张及其开始的位置，行号为牌面值减3，需要排好序的牌。
     * [n][0]为张数，[n][1]为开始的位置。 */
    private int[][] m_arrCardsCount = null;

    /**
     * 统计每个牌面的张数及起始位置
     */
    private void constructArrayForCards() {
        // Rows 0 to 14 stand for values 3 to 17, so row = value - 3. Array.newInstance with {15,
        // 2} builds the same zero-filled array as new int[15][2], so a value that is not held
        // keeps count 0 and start 0.
        final int MAX_ARRAY = 15;
        int[] var = new int[]{MAX_ARRAY, 2};
        m_arrCardsCount = (int[][]) Array.newInstance(int.class, var);
        // Walks from the end. Each case jumps i to its group's start, and i-- then lands in the
        // previous group. The loop runs down to index 0, so a lone card there is counted too.
        for (int i = (m_Cards.size() - 1); i >= 0; i--) {
            if (i >= m_Cards.size()) {
                continue;
            }
            // A value outside 3..17 matches no case; i is left as it is and the loop moves on by
            // one card.
            switch (((Card) m_Cards.get(i)).getValue()) {
                case 3:
                    i = computeCardsNumberOfEachValue(i, 3, 0);
                    break;
                case 4:
                    i = computeCardsNumberOfEachValue(i, 4, 1);
                    break;
                case 5:
                    i = computeCardsNumberOfEachValue(i, 5, 2);
                    break;
                case 6:
                    i = computeCardsNumberOfEachValue(i, 6, 3);
                    break;
                case 7:
                    i = computeCardsNumberOfEachValue(i, 7, 4);
                    break;
                case 8:
                    i = computeCardsNumberOfEachValue(i, 8, 5);
                    break;
                case 9:
                    i = computeCardsNumberOfEachValue(i, 9, 6);
                    break;
                case 10:
                    i = computeCardsNumberOfEachValue(i, 10, 7);
                    break;
                case 11:
                    i = computeCardsNumberOfEachValue(i, 11, 8);
                    break;
                case 12:
                    i = computeCardsNumberOfEachValue(i, 12, 9);
                    break;
                case 13:
                    i = computeCardsNumberOfEachValue(i, 13, 10);
                    break;
                case 14:
                    i = computeCardsNumberOfEachValue(i, 14, 11);
                    break;
                case 15:
                    i = computeCardsNumberOfEachValue(i, 15, 12);
                    break;
                case 16:
                    i = computeCardsNumberOfEachValue(i, 16, 13);
                    break;
                case 17:
                    i = computeCardsNumberOfEachValue(i, 17, 14);
                    break;
            }
        }
    }

    /**
     * 画全部的牌 . Draw all cards.
     *
     * @param a_g must be a_canvas
     */
    private void drawAllCard(Canvas a_g) {


        // Locks the card list while painting. Null cards and missing or recycled bitmaps are
        // skipped rather than failing the frame.
        synchronized (m_Cards) {
            if (m_Cards != null && m_Cards.size() > 0) {

                for (int i = 0; i < m_Cards.size(); i++) {
                    Card c = (Card) m_Cards.get(i);
                    if (c == null)
                        continue;



                    int top  = c.getCardY();



                    int left = c.getCardX();
                    // Only the drawing is shifted up for a raised card; findTouchIn still tests
                    // the stored Y.
                    if (c.isUpper()) {// if the card is upper.
                        top -= m_nCardUpper;
                    }
                    //从资源获取图片 >>> 绘制


                    if (bBottomCardsDowning && c.isBottomCard() ) {
                        // While the bottom-card drop runs, cards flagged as bottom cards use the
                        // animated top for this frame, which replaces both their Y and any raise
                        // offset.
                        top = (int)m_nBottomCardsCurTop;
                        Logger.debug(TAG, "drawAllCard, bBottomCardsDowning, c.isBottomCard() , card = " + c.getValue() + ",top = " + top);

                    }
                    // The bitmap is scaled into a big-card-sized rectangle. Cards are painted in
                    // list order, so each later card covers the right part of the one before.
                    Rect rect = new Rect(left, top, left
                            + m_nBigCardWidth, top + m_nBigCardHeight);
                    if (rect != null) {
                        Bitmap bmp = c.getBitmap(0);
                        if (bmp != null && !bmp.isRecycled()) {
                            a_g.drawBitmap(bmp, null, rect, m_Paint);
                        }
                    }

                    // The selection overlay is drawn over the card in the same rectangle; if the
                    // overlay is missing, only the overlay is skipped.
                    if (c.isSelected()) {
                        Bitmap selectSrc = ImageCache.getInstance().getBitmap(R.drawable.lord_card_selected);
                        rect = new Rect(left, top, left
                                + m_nBigCardWidth, top + m_nBigCardHeight);
                        if (selectSrc == null || selectSrc.isRecycled())
                            continue;
                        a_g.drawBitmap(selectSrc, null, rect, m_Paint);
                    }
                }
            }
        }
    }


    /**
     * Draws the cards in the dealing process
     *
     * @param a_g
     */
    private void drawDealingCard(Canvas a_g) {
        // Lays cards out on a fixed 17-card spacing, so cards already dealt keep their place as
        // the count grows. Example: screen 800, margin 20 and card width 80 give padding
        // (800-40-80)/16 = 42 and a first left of 400 - (80+42*16)/2 = 24.
        Logger.debug(TAG, "drawDealingCard IN,m_nDealCardCount = " + m_nDealCardCount);
        synchronized (m_Cards) {
            int nSize = m_Cards.size();
            int padding = 0;
            // With one card or none the padding stays 0, so the dealt slots stack at the same
            // left.
            if (nSize > 1) {
                padding = (m_nLcdWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth)
                        / (MAX_DEAL_CARD_NUM - 1);
            }

            int new_left = m_nLcdWidth / 2 - (m_nBigCardWidth + padding * (MAX_DEAL_CARD_NUM - 1)) / 2;

            if (nSize > 0) {
                // Draws the first m_nDealCardCount slots. The count comes from elapsed time and
                // may run ahead of the cards added, so slots past the cards actually held are left
                // empty.
                for (int i = 0; i < m_nDealCardCount; i++) {
                    int left = new_left + i * padding;
                    int top = m_nCardMarginTop;
                    if (i < nSize) {
                        Bitmap bmp = ((Card) m_Cards.get(i)).getBitmap(0);
                        Rect rect = new Rect(left, top, left + m_nBigCardWidth, top
                                + m_nBigCardHeight);
                        if (bmp != null) {
                            a_g.drawBitmap(bmp, null, rect, m_Paint);
                        }
                    }
                    // 发牌动画完成之后，要重新排牌
                    if (MAX_DEAL_CARD_NUM == m_nDealCardCount) {
                        // Once the count reaches MAX_DEAL_CARD_NUM, remargin moves the hand to its
                        // play layout, which drawAllCard then uses.
                        remargin();
                    }
                }
            }

        }
    }

    /**
     * Draws the progress for dealing.
     *
     * @param a_g
     */
    private void drawDealingProgress(Canvas a_g) {

        // Nothing is drawn once anyone has shown cards or the progress was hidden, for example by
        // setDealState for stage 5 or by doTick after 15 cards.
        if (getOtherUserShowCardsFlag() || m_bOwnShowCards || !m_bDealingProgressVisible) {
            return;
        }

        Logger.debug(TAG, "drawDealingProgress IN, m_nDealCardProgress = " + m_nDealCardProgress);

        int imgXWidth = m_nImgWidth;
        int imgXHeight = m_nImgHeight;

        // The bottom of each button sits at btnBaseY shifted down by btnOffset; drawProgress and
        // setDirtyRegion use the same base line.
        int btnBaseY = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.deal_progress_margin_bottom)
                - JJDimenGame.m_nBottomInfobar_Height;
        int btnOffset = JJDimenGame.getDimen(R.dimen.lordhl_dealing_double_btn_height_offset);
        int multi10X = m_nImX10Left;
        int multi5X = m_nImX5Left;
        int multi3X = m_nImX3Left;

        Rect nImg10ButtonRect = new Rect(multi10X, btnBaseY - imgXHeight + btnOffset, multi10X + imgXWidth, btnBaseY
                + btnOffset);

        // When getPropertyExID_26() is 0, only the multi_5 and multi_3 images and the bar are
        // drawn, and only in stages above 2, with the multi_5 image placed at the multi_10 left
        // edge. Otherwise all three images and the bar are drawn in every stage.
        if (m_lorddata.getPropertyExID_26() == 0) {
            if (m_nDealState > 2) {
                // 5 multi button
                int multi5ID;
                // Inside the stage-above-2 branch this test holds only for stage 3; stages 4 and 5
                // get the _d image.
                if (m_nDealState == 3 || m_nDealState == 2) {
                    multi5ID = R.drawable.lordhl_deal_multi_5_n;
                } else {
                    multi5ID = R.drawable.lordhl_deal_multi_5_d;
                }
                Bitmap img = ImageCache.getInstance().getBitmap(multi5ID);
                if (null != img)
                    a_g.drawBitmap(img, null, nImg10ButtonRect, m_Paint);

                // 3 multi
                nImg10ButtonRect = new Rect(multi3X, btnBaseY - imgXHeight + btnOffset, multi3X + imgXWidth, btnBaseY
                        + btnOffset);

                int multi3ID;
                // multi_3 uses its _n image in stages 2 to 4 while fewer than 15 cards have been
                // counted, and the _d image from 15 onward or in stage 5.
                if (((m_nDealState == 4)
                        || (m_nDealState == 3) || (m_nDealState == 2))
                        && (m_nDealCardCount < 15)) {
                    multi3ID = R.drawable.lordhl_deal_multi_3_n;
                } else {
                    multi3ID = R.drawable.lordhl_deal_multi_3_d;
                }
                img = ImageCache.getInstance().getBitmap(multi3ID);
                if (null != img)
                    a_g.drawBitmap(img, null, nImg10ButtonRect, m_Paint);

                // progress
                drawProgress(a_g);
            }
        } else {
            // 10 multi
            int multi10ID;
            // multi_10 uses its _n image only in stage 2.
            if (m_nDealState == 2) {
                multi10ID = R.drawable.lordhl_deal_multi_10_n;
            } else {
                multi10ID = R.drawable.lordhl_deal_multi_10_d;
            }
            Bitmap img = ImageCache.getInstance().getBitmap(multi10ID);
            if (null != img)
                a_g.drawBitmap(img, null, nImg10ButtonRect, m_Paint);

            // 5 multi button
            int multi5ID;
            if (m_nDealState == 3 || m_nDealState == 2) {
                multi5ID = R.drawable.lordhl_deal_multi_5_n;
            } else {
                multi5ID = R.drawable.lordhl_deal_multi_5_d;
            }
            Bitmap nImgUpButton = ImageCache.getInstance().getBitmap(multi5ID);
            nImg10ButtonRect = new Rect(multi5X, btnBaseY - imgXHeight + btnOffset, multi5X + imgXWidth, btnBaseY
                    + btnOffset);
            if (null != nImgUpButton)
                a_g.drawBitmap(nImgUpButton, null, nImg10ButtonRect, m_Paint);

            // 3 multi button
            nImg10ButtonRect = new Rect(multi3X, btnBaseY - imgXHeight + btnOffset, multi3X + imgXWidth, btnBaseY
                    + btnOffset);
            int multi3ID;
            if (((m_nDealState == 4)
                    || (m_nDealState == 3) || (m_nDealState == 2))
                    && (m_nDealCardCount < 15)) {
                multi3ID = R.drawable.lordhl_deal_multi_3_n;
            } else {
                multi3ID = R.drawable.lordhl_deal_multi_3_d;
            }
            img = ImageCache.getInstance().getBitmap(multi3ID);
            if (null != img)
                a_g.drawBitmap(img, null, nImg10ButtonRect, m_Paint);

            drawProgress(a_g);
        }
    }

    /**
     * Draws move card
     *
     * @param a_g
     */
    private void drawMoveCard(Canvas a_g) {
        /** 被选中的牌 */
        List v_UpperCards = getUpperCards();

        // Paints the raised cards as a fan of mid-size images centred on the finger, with their
        // bottom edge at its Y, and clamps the fan to the screen. Example: 3 cards, mid width 60
        // and MOVE_CARD_PADDING 16 make a fan 92 wide; at finger X 30 the left clamp places the
        // cards at 0, 16 and 32.
        float nStartX;
        float nStartY;

        float nWidth = m_nMidCardWidth + (v_UpperCards.size() - 1) * MOVE_CARD_PADDING;
        float nHeight = m_nMidCardHeight;

        float imgX = m_nLastMoveX;
        float imgY = m_nLastMoveY - nHeight;

        for (int i = 0; i < v_UpperCards.size(); i++) {
            Card c = (Card) v_UpperCards.get(i);

            nStartX = m_nLastMoveX - nWidth / 2 + MOVE_CARD_PADDING * i;
            // A finger closer to the top than one card height pins the fan to the top edge.
            if (imgY < 0) {
                imgY = 0;
            }
            if (m_nLastMoveX - (nWidth / 2) < 0) {
                nStartX = MOVE_CARD_PADDING * i;
            }
            if (m_nLastMoveX + (nWidth / 2) > JJDimenGame.m_nHWScreenWidth) {
                nStartX = JJDimenGame.m_nHWScreenWidth - nWidth
                        + MOVE_CARD_PADDING * i;
            }
            // Uses bitmap variant 1 of each card, while the hand itself is drawn with variant 0.
            a_g.drawBitmap(c.getBitmap(1), nStartX, imgY, null);
        }

    }

    /**
     * 画自己的发牌进度
     *
     * @param a_g
     */
    private void drawProgress(Canvas a_g) {
        // bg
        int progressBaseY = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.deal_progress_margin_bottom)
                - JJDimenGame.m_nBottomInfobar_Height;

        // The bar shares its base line with the buttons. The shift values are fixed at 0, so the
        // background spans exactly from m_DealProgress_MarginLeft to that plus
        // m_DealProgress_TatolWidth.
        int progressbg_height = JJDimenGame.getDimen(R.dimen.deal_progress_bg_height);
        int m_nShiftX = 0;
        int m_nShiftY = 0;
        int leftBorderX = JJDimenGame.m_DealProgress_MarginLeft - m_nShiftX;
        int rightBorderX = JJDimenGame.m_DealProgress_MarginLeft + JJDimenGame.m_DealProgress_TatolWidth - m_nShiftX;
        int topY = progressBaseY - m_nShiftY;
        Rect progressbgrect = new Rect(leftBorderX, topY, rightBorderX, topY + progressbg_height);
        Drawable progressBgDrawable = ImageCache.getInstance().
                getJJDrawable(R.drawable.lordhl_deal_progress_bg);
        if (null != progressBgDrawable) {
            progressBgDrawable.setBounds(progressbgrect);
            progressBgDrawable.draw(a_g);
        }

        // center
        Drawable progressCenterDrawable = ImageCache.getInstance().
                getJJDrawable(R.drawable.lordhl_deal_progress_center);
        if (null != progressCenterDrawable) {
            // The filled part starts after a 10-unit inset and a 17-unit left cap (both zoomed)
            // and ends at m_nDealCardProgress plus the left margin, clamped to where the right cap
            // begins. Example: margin 20 and progress 100 end the fill at X 120, unless that
            // passes brtRightBorderX.
            int nkeyLeftSide = JJDimenGame.getZoom(17);
            int y_padding = JJDimenGame.getZoom(10);
            int brtRightBorderX = rightBorderX - JJDimenGame.getZoom(10) - nkeyLeftSide;
            int brtLeftBorderX = leftBorderX + JJDimenGame.getZoom(10);
            int brtWidth = 0;

            brtWidth = m_nDealCardProgress + JJDimenGame.m_DealProgress_MarginLeft;
            if (brtWidth > brtRightBorderX) {
                brtWidth = brtRightBorderX;
            }
            Rect brtrect = new Rect(brtLeftBorderX + nkeyLeftSide,
                    topY + y_padding,
                    brtWidth,
                    topY + progressbg_height - y_padding);
            progressCenterDrawable.setBounds(brtrect);
            progressCenterDrawable.draw(a_g);

            // The left cap is drawn once progress has started. The right cap appears from 15
            // counted cards, when the fill has reached the end.
            if (m_nDealCardProgress > 0) {
                // left side
                Drawable progressLeftSideDrawable = ImageCache.getInstance().
                        getJJDrawable(R.drawable.lordhl_deal_progress_leftside);
                brtrect = new Rect(brtLeftBorderX, topY + y_padding,
                        brtLeftBorderX + nkeyLeftSide,
                        topY + progressbg_height - y_padding);
                progressLeftSideDrawable.setBounds(brtrect);
                progressLeftSideDrawable.draw(a_g);

                // right side
                if (m_nDealCardCount >= 15) {
                    Drawable progressRightSideDrawable = ImageCache.getInstance().
                            getJJDrawable(R.drawable.lordhl_deal_progress_rightside);
                    brtrect = new Rect(brtRightBorderX, topY + y_padding,
                            brtRightBorderX + nkeyLeftSide,
                            topY + progressbg_height - y_padding);
                    progressRightSideDrawable.setBounds(brtrect);
                    progressRightSideDrawable.draw(a_g);
                }
            }
        }
    }

    /**
     * 展开牌，a_x，a_y对应的牌之前、之后的牌，间距变为MAX_PADDING。
     *
     * @param a_x expand card ,cause a_x,a_y the card before and after the card
     *            distance changes as MAX_PADDING.
     * @param a_y not in a card ,has not any card around it.
     */
    final void expandCard(float a_x, float a_y) {
        // Opens wider gaps around the touched card when the hand is packed. If even spacing over
        // the component width already exceeds MAX_PADDING it returns without change; otherwise the
        // touched card's neighbourhood gets MAX_PADDING gaps and the other gaps share what is
        // left.
        if (Logger.DEBUG) {
            Logger.debug(TAG, "expandCard IN, X=" + a_x + ", Y=" + a_y);
        }

        int nWidth = getWidth();
        int nPadding = 0;
        if (m_Cards.size() > 1) {
            nPadding = (nWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth)
                    / (m_Cards.size() - 1);
            // Example: width 800, margin 20, card 80 and 17 cards give (800-40-80)/16 = 42, which
            // is above a MAX_PADDING of 40, so nothing is expanded.
            if (nPadding > MAX_PADDING) {
                Logger.debug(TAG, "expandCard OUT, no need expand!!!");
                return;// 不用展开
            }

            int nIndex = findTouchIn(a_x, a_y);
            if (Logger.DEBUG) {
                Logger.debug(TAG, "expandCard, nPadding=" + nPadding
                        + ", nIndex=" + nIndex);
            }
            if (nIndex != -1) {

                // Up to five gaps are widened: the gaps to the left of cards nIndex-1 through
                // nIndex+3. Fewer exist near the ends, so index 0 widens 3, index 1 widens 4, and
                // the last card widens 2.
                int nExpandNum = MAX_EXPAND_CARD;
                if (nIndex < 2) {
                    nExpandNum = 2 + nIndex + 1;
                } else if (nIndex > (m_Cards.size() - 2 - 1)) {
                    nExpandNum = 2 + (m_Cards.size() - nIndex) - 1;
                }

                // The remaining gaps share the width left after the widened ones. Example: width
                // 480, margin 20, card 80, 17 cards, touch at 8: nExpandNum is 5 and the other
                // gaps are (360-200)/11 = 14, so cards 7 to 11 get gaps of 40 and the rest get
                // gaps of 14.
                nPadding = (nWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth - MAX_PADDING
                        * nExpandNum)
                        / (m_Cards.size() - 1 - nExpandNum);
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "expandCard, nExpandNum=" + nExpandNum
                            + ", nPadding=" + nPadding);
                }

                int nLeft = m_nCardMarginLeft;
                for (int i = 0; i < m_Cards.size(); i++) {
                    if (i > 0) {
                        if ((i > nIndex - 2) && (i <= nIndex + 2 + 1)) {
                            nLeft += MAX_PADDING;
                        } else {
                            nLeft += nPadding;
                        }
                    }
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "expandCard, i=" + i + ", nLeft="
                                + nLeft);
                    }
                    ((Card) (m_Cards.get(i))).setCardX(nLeft);
                }

            }
        }
    }

    /**
     * @param a_x
     * @param a_y
     * @return the index of the card whose area contains the point, or -1.
     */
    private int findTouchIn(float a_x, float a_y) {
        // A card's hit area is the strip from its X to the next card's X, because later cards
        // cover the rest; the last card gets its full width. Vertically it spans the stored Y to Y
        // plus card height, without the raise offset, and the first match in hand order wins.
        int nReturn = -1;

        int nMaxWidth = m_nBigCardWidth;
        int nHeight = m_nBigCardHeight;
        int nNextX;
        int nTop;

        for (int i = 0; i < m_Cards.size(); i++) {
            Card card = (Card) m_Cards.get(i);
            int nLeft = card.getCardX();
            if (i == m_Cards.size() - 1) {
                nNextX = nLeft + nMaxWidth;
            } else {
                nNextX = ((Card) m_Cards.get(i + 1)).getCardX();
            }

            nTop = card.getCardY();
            if ((a_x >= card.getCardX()) && (a_x <= nNextX) && (a_y >= nTop)
                    && (a_y <= nTop + nHeight)) {
                nReturn = i;
                break;
            }
        }
        return nReturn;

    }

    /**根据上家出牌类型，选择出相应大小的自家手牌，并提示.
     * @param a_upperSize the index of the touched card
     * @return always null; the candidate cards are set upper directly
     */
    private List followLastPlayer(int a_upperSize) {
        // Does nothing for a one-card hand unless the last hand has type 1, and otherwise routes
        // by the last hand's type code. For a code with no case the list stays empty, and
        // smartSetUpperCards then lowers every card, the touched one too. A helper that returns
        // null leaves the touched card raised, as smartSelect set it.
        List list = new ArrayList();
        if (m_LastCardInfo != null && m_Cards != null) {
            if (m_Cards.size() != 1 || m_LastCardInfo.getType() == 1) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "followLastPlayer the type = " + m_LastCardInfo.getType());
                }
                switch (m_LastCardInfo.getType()) {
                    case 1:
                        list = smartSelectSingleCard(m_arrCardsCount, a_upperSize, m_LastCardInfo);
                        break;

                    case 2:
                        list = smartPromptDoubleCards(m_arrCardsCount, a_upperSize, m_LastCardInfo);
                        break;
                    case 3:
                        list = smartPromptThreeCards(m_arrCardsCount, a_upperSize, m_LastCardInfo);
                        break;
                    case 4:
                        list = smartPromptFourCards(m_arrCardsCount, a_upperSize, m_LastCardInfo);
                        break;

                    // These types also receive the cards raised right now. getUpperCards rewrites
                    // each raised card's index to its hand position, and the helpers read that
                    // index.
                    case 10:
                        ArrayList v_UpperCards = getUpperCards();
                        list = smartPromptThreeWithOneCard(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    case 11:
                        v_UpperCards = getUpperCards();
                        list = smartPromptThreeWithTwoCard(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    case 20:
                        v_UpperCards = getUpperCards();

                        if (Logger.DEBUG) {
                            Logger.debug(TAG, "CardPattern.SINGLE_DRAGON v_UpperCards length = " + v_UpperCards.size());
                        }
                        list = smartPromptSingleDragon(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    case 21:
                        v_UpperCards = getUpperCards();
                        list = smartPromptDoubleDragon(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    case 22:
                        v_UpperCards = getUpperCards();
                        list = smartPromptThreeDragon(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    case 23:
                        v_UpperCards = getUpperCards();
                        list = smartPromptThreeOneDragonCard(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    case 24:
                        v_UpperCards = getUpperCards();
                        list = smartPromptThreeTwoDragonCard(m_arrCardsCount, a_upperSize, m_LastCardInfo, v_UpperCards);
                        break;
                    default:
                        break;
                }
                if (list != null) {
                    smartSetUpperCards(list);
                }
            }
        }
        return null;
    }


    /**
     * @return a list of selected cards.
     */
    private List getSelect() {
        // Returns the selected Card objects themselves from m_Cards, in hand order.
        ArrayList cards = new ArrayList();

        for (int i = 0; i < m_Cards.size(); i++) {
            if (((Card) (m_Cards.get(i))).isSelected()) {
                Card card = new Card(null);
                card = (Card) m_Cards.get(i);
                cards.add(card);
            }
        }
        setDirtyRegion();
        return cards;
    }

    /**
     * 初化参数
     */
    private void init() {
        Logger.debug(TAG, "init");

        // These dimensions replace the field defaults 40, 16 and 25.
        MAX_PADDING = JJDimenGame.getDimen(R.dimen.ownpoker_max_between);
        MOVE_CARD_PADDING = JJDimenGame.getDimen(R.dimen.ownpoker_move_padding);
        MOVE_CARD_MARGIN = JJDimenGame.getDimen(R.dimen.ownpoker_move_margin);

        m_nLcdWidth = JJDimenGame.m_nHWScreenWidth;
        m_nBigCardWidth = JJDimenGame.getDimen(R.dimen.card_big_width);
        m_nBigCardHeight = JJDimenGame.getDimen(R.dimen.card_big_height);
        m_nCardMarginLeft = JJDimenGame.getDimen(R.dimen.card_marginleft);
        m_nCardMarginTop = JJDimenGame.m_nOwnCard_MarginTop;
        m_nMidCardWidth = JJDimenGame.getDimen(R.dimen.card_mid_width);
        m_nMidCardHeight = JJDimenGame.getDimen(R.dimen.card_mid_height);
        m_nCardUpper = JJDimenGame.getDimen(R.dimen.card_upper);

        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        m_textPaint = new Paint();
        m_textPaint.setAntiAlias(true);
        m_textPaint.setFilterBitmap(true);
        m_textPaint.setColor(Color.BLUE);
        m_textPaint.setTextSize(16);

        m_Runnable = new LongPressRunnable(this);
        m_bOtherUserShowCards = false;
        m_bOwnShowCards = false;

        // Button size in zoomed units. multi_5 is centred on the end of the 10-multi segment of
        // the bar, and multi_3 on the point 7 card widths further. That point is where doTick's
        // progress value, 10Multi_Width plus 1Card_Width per card, stands after 7 cards.
        m_nImgWidth = JJDimenGame.getZoom(49);
        m_nImgHeight = JJDimenGame.getZoom(60);

        m_nImX10Left = JJDimenGame.m_DealProgress_MarginLeft;
        m_nImX5Left = JJDimenGame.m_DealProgress_MarginLeft + JJDimenGame.m_DealProgress_10Multi_Width - m_nImgWidth / 2;
        m_nImX3Left = JJDimenGame.m_DealProgress_MarginLeft +
                JJDimenGame.m_DealProgress_10Multi_Width + JJDimenGame.m_DealProgress_1Card_Width * 7 - m_nImgWidth / 2;
    }

    /**
     * @param a_HandCards
     *            lead take out cards.
     * @return 出牌的牌
     */
    private List leadTakeOutCard(List a_HandCards) {
        // Used when leading, and driven by the raised cards. With one raised card, the whole hand
        // is parsed; if that gives a type other than -1, 13 or 14, every card is returned so the
        // whole hand goes up. Two raised cards of neighbouring values try a run of five singles.
        // Three raised with two distinct values try a run of three pairs, and four raised with two
        // distinct values a run of two triples; anything else gives null.
        List list = null;
        int size = m_Cards.size();
        if (a_HandCards.size() == 1) {
            // 对于单张，任意出
            CardsInfo info = CardPattern.parseCards((Card[]) m_Cards
                    .toArray(new Card[size]));
            list = new ArrayList();
            if (Logger.DEBUG)
                Logger.debug(TAG, "leadTakeOutCard getType = " + info.getType());
            // A type of -1 falls through to the final null.
            if (info.getType() != -1) {
                if (info.getType() == 13 || info.getType() == 14) {
                    return null;
                }
                for (int i = 0; i < size; i++) {
                    if (Logger.DEBUG)
                        Logger.debug(TAG, "leadTakeOutCard value = " + ((Card) m_Cards.get(i)).getValue());
                    HashMap map = new HashMap();
                    map.put(m_cardValue, (((Card) m_Cards.get(i)).getValue()));
                    map.put(m_cardIndex, ((Card) m_Cards.get(i)).getIndex());
                    list.add(map);
                }
                return list;
            }
        } else if (a_HandCards.size() == 2) {

            // Two equal cards, or values more than one apart, give null.
            if (((Card) a_HandCards.get(0)).getValue() == ((Card) a_HandCards
                    .get(1)).getValue()) {
                return null;
            } else
                if (((Card) a_HandCards.get(0)).getValue() != ((Card) a_HandCards
                        .get(1)).getValue()
                        && (((Card) a_HandCards.get(0)).getValue() + 1 == ((Card) a_HandCards
                        .get(1)).getValue() || ((Card) a_HandCards.get(0)).getValue() - 1 == ((Card) a_HandCards
                        .get(1)).getValue())) {
                    list = selectSingleDragon(a_HandCards);
                    if (list != null) {
                        return list;
                    }
                }
        } else if (a_HandCards.size() == 3) {
            int nValDiff = computeHowManyDifferVal(a_HandCards);

            if (nValDiff == 1) {
                return null;
            } else if (nValDiff == 3) {
                return null;
            } else if (nValDiff == 2) {
                list = selectDoubleDragon(a_HandCards);
                if (list != null) {
                    return list;
                }
            }

        } else if (a_HandCards.size() == 4) {
            // 对于三顺子，要在3N+1种组合中判断是否是三顺子
            int nValDiff = computeHowManyDifferVal(a_HandCards);

            if (nValDiff == 2) {
                list = selectThreeDragon(a_HandCards);
                if (list != null) {
                    return list;
                }
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Sets each card's index to its position in m_Cards.
     */
    private void resetCardsIndex() {
        // The helpers compare the getIndex of raised cards with positions in m_Cards and check
        // neighbours by index, so smartSelect runs this before any of them.
        for (int i = 0; i < m_Cards.size(); i++) {
            ((Card) m_Cards.get(i)).setIndex(i);
        }
    }

    /**
     * @param  a_arrCardsCount m_arrCardsCount
     * @param  a_upperCards 已经上移的牌
     * @param  prompt 需要几组
     * @param  a_nType 各组里面有几张牌
     * @return 匹配到的牌，没有则为null
     */
    private List searchMatchedCards(int[][] a_arrCardsCount,
                                    List a_upperCards, int prompt, // 需要几组
                                    int a_nType) {// 各组里面有几张牌
        // Looks for a run of prompt consecutive values, each with a_nType cards, that contains
        // every raised value. Rows are scanned from the last raised card's value up to row 11
        // (value 14); each qualifying row adds a_nType entries and n counts the groups. When a row
        // fails after prompt groups, or the scan ends, every raised value must match the first
        // entry of some group, or the run is dropped.
        int n = 0;
        int nsearch = 0;// 符合提示牌的次数。
        List list = new ArrayList();
        // The last raised card's value picks the starting row; a value above 14 or below 3 ends
        // the search.
        int localMax = ((Card) a_upperCards.get(a_upperCards.size() - 1))
                .getValue();
        if (localMax > 14 || localMax < 3) {// 大于2 ,小于15
            return null;
        }
        // If the value just below also holds a_nType cards, the run could start lower, so nothing
        // is offered. A start value of 3 has no lower row to test.
        if ((localMax - 3) > 0 && a_arrCardsCount[localMax - 3 - 1][0] >= a_nType) {// 最大值处没有有效的询牌
            return null;

        }

        int i;
        // Row 12 is value 15, so a run never includes 15 or anything above it.
        for (i = localMax - 3; i < 12; i++) {// 無法容纳更多的牌了。
            if (a_arrCardsCount[i][0] >= a_nType && n < prompt) {
                for (int nj = 0; nj < a_nType; nj++) {
                    // When the first two raised cards are equal: at their own value the two raised
                    // cards are used (plus a same-valued neighbour for triples), and nj jumps past
                    // a_nType to finish the row. At other values the entries come from the row
                    // start.
                    if (((Card) a_upperCards.get(0)).getValue() == ((Card) a_upperCards.get(1)).getValue()) {// 两张情况的特殊处理
                        if (((Card) a_upperCards.get(0)).getValue() == (i + 3)) { // 当最大牌和此顺子里的牌一样时
                            // 加入临界牌及接下来的牌
                            HashMap map = new HashMap();
                            map.put(m_cardValue, ((Card) a_upperCards.get(0))
                                    .getValue());
                            map.put(m_cardIndex, ((Card) a_upperCards.get(0))
                                    .getIndex());
                            list.add(map);
                            map = new HashMap();
                            map.put(m_cardValue, ((Card) a_upperCards.get(1))
                                    .getValue());
                            map.put(m_cardIndex, ((Card) a_upperCards.get(1))
                                    .getIndex());
                            list.add(map);
                            if (a_nType == 3) {
                                int nPreIndex = ((Card) a_upperCards.get(0))
                                        .getIndex(), nNextIndex = ((Card) a_upperCards
                                        .get(1)).getIndex(), cardIndex = 0;
                                map = new HashMap();
                                // Index 0 is never taken as the neighbour here, since nPreIndex -
                                // 1 must be above 0; if neither side matches, cardIndex stays 0.
                                if (nPreIndex - 1 > 0
                                        && ((Card) m_Cards.get(nPreIndex - 1))
                                        .getValue() == i + 3) {
                                    cardIndex = nPreIndex - 1;
                                } else if ((nNextIndex + 1) < m_Cards.size()
                                        && ((Card) m_Cards.get(nNextIndex + 1))
                                        .getValue() == i + 3) {
                                    cardIndex = nNextIndex + 1;
                                }
                                map.put(m_cardValue, i + 3);
                                map.put(m_cardIndex, cardIndex);
                                list.add(map);
                            }
                            nj += a_nType;
                        }
                        if (((Card) a_upperCards.get(0)).getValue() != (i + 3)) {// 对于两张牌直接忽略不等于顺子
                            // 三牌面的。
                            HashMap map = new HashMap();
                            map.put(m_cardValue, i + 3);
                            map.put(m_cardIndex, a_arrCardsCount[i][1] + nj);
                            list.add(map);
                        }
                    } else if (((Card) a_upperCards.get(0)).getValue() != ((Card) a_upperCards.get(1)).getValue()) {// 两张情况的特殊处理

                        // Singles: a value that matches a raised card uses that card's index, and
                        // other values use the first card of their row.
                        if (a_nType == 1) {
                            int nIndex = -1;
                            HashMap map;
                            int nCardValue = i + 3;
                            if ((i + 3) == ((Card) a_upperCards.get(0)).getValue()) {
                                nCardValue = i + 3;
                                nIndex = ((Card) a_upperCards.get(0)).getIndex();
                            } else if ((i + 3) == ((Card) a_upperCards.get(1))
                                    .getValue()) {
                                nCardValue = i + 3;
                                nIndex = ((Card) a_upperCards.get(1)).getIndex();
                            } else {
                                nIndex = a_arrCardsCount[i][1];
                            }
                            map = new HashMap();
                            map.put(m_cardValue, nCardValue);
                            map.put(m_cardIndex, nIndex);
                            list.add(map);
                        } else if (a_nType == 2) {
                            // Pairs: a value that matches a raised card adds that card and a
                            // same-valued neighbour, then ends the row. Other values add one entry
                            // per pass from the row start, and continue moves on to the next pass.
                            int nHitIndex, cardIndex = 0, carValue = i + 3;
                            HashMap map;
                            if (carValue == ((Card) a_upperCards.get(0))
                                    .getValue()) {// 第一张牌在2张牌内的话
                                nHitIndex = ((Card) a_upperCards.get(0)).getIndex();
                                map = new HashMap();
                                map.put(m_cardValue, ((Card) a_upperCards.get(0))
                                        .getValue());
                                map.put(m_cardIndex,
                                        ((Card) a_upperCards.get(0)).getIndex());
                                list.add(map);
                            } else if (carValue == ((Card) a_upperCards.get(1))
                                    .getValue()) {
                                nHitIndex = ((Card) a_upperCards.get(1))
                                        .getIndex();
                                map = new HashMap();
                                map.put(m_cardValue, ((Card) a_upperCards.get(1))
                                        .getValue());
                                map.put(m_cardIndex,
                                        ((Card) a_upperCards.get(1)).getIndex());
                                list.add(map);
                            } else {
                                map = new HashMap();
                                map.put(m_cardValue, carValue);
                                map.put(m_cardIndex, a_arrCardsCount[i][1] + nj);
                                list.add(map);
                                continue;
                            }
                            // 与已选中的牌相邻的同值牌
                            if (nHitIndex - 1 > 0
                                    && ((Card) m_Cards.get(nHitIndex - 1))
                                    .getValue() == i + 3) {
                                cardIndex = nHitIndex - 1;
                            } else if ((nHitIndex + 1) < m_Cards.size()
                                    && ((Card) m_Cards.get(nHitIndex + 1))
                                    .getValue() == i + 3) {
                                cardIndex = nHitIndex + 1;
                            }
                            map = new HashMap();
                            map.put(m_cardValue, carValue);
                            map.put(m_cardIndex, cardIndex);
                            list.add(map);
                            nj += a_nType;

                        } else if (a_nType == 3) {
                            // Triples when the raised cards differ: three entries taken from the
                            // row start.
                            int nIndex = a_arrCardsCount[i][1] + nj;
                            HashMap map = new HashMap();
                            map.put(m_cardValue, i + 3);
                            map.put(m_cardIndex, nIndex);
                            list.add(map);
                        }
                    }

                }
                n++;
            } else {
                if (n >= prompt) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "searchMatchedCards list.size() = "
                                + list.size() + "a_upperCards.size() = "
                                + a_upperCards.size());
                    }
                    // Example: singles, prompt 5, raised values 7 and 6 with 6 last, one card each
                    // of 6 to 10, none of 5 or 11. Rows 6 to 10 give five entries; at 11 both 6
                    // and 7 are found among the group values, so those five entries are returned.
                    for (int j = a_upperCards.size() - 1; j >= 0; j--) {
                        for (int jj = 0; jj < list.size(); jj += a_nType) {
                            if (((Integer) ((Map) list.get(jj))
                                    .get(m_cardValue)).intValue() == ((Card) a_upperCards
                                    .get(j)).getValue()) {
                                nsearch++;
                                break;
                            }
                        }
                        if (nsearch == a_upperCards.size()) {
                            return list;
                        }
                    }
                    // A failed match clears the list, and the scan goes on.
                    if (nsearch != a_upperCards.size()) {
                        nsearch = 0;
                        list = new ArrayList();
                    }
                    continue;
                }
                // A row that falls short before prompt groups are collected restarts the run at
                // the next row.
                list = new ArrayList();
                n = 0;
            }
        }

        // Covers a run that reaches value 14, where no later row triggers the check.
        if (i == 12 && n >= prompt) {// 到最后的时候，处理最大的提示牌
            for (int j = a_upperCards.size() - 1; j >= 0; j--) {
                for (int jj = 0; jj < list.size(); jj += a_nType) {
                    if (((Integer) ((Map) list.get(jj))
                            .get(m_cardValue)).intValue() == ((Card) a_upperCards
                            .get(j)).getValue()) {
                        nsearch++;
                        break;
                    }
                }
                if (nsearch == a_upperCards.size()) {
                    return list;
                }
            }
            if (nsearch != a_upperCards.size()) {
                list = new ArrayList();
            }
        }

        return null;

    }

    /**
     * Select a combination formed by a number of the card be as close as
     * possible to the card in the card only to follow a prompt
     *
     * @param a_upperCards
     *            已经封闭了索引的牌 Sealed index now cards.
     * @return select a match(1or2Dimension) of the best combination.
     */
    private List selectDoubleDragon(List a_upperCards) {

        List resultList = new ArrayList();
        Logger.debug(TAG, "selectDoubleDragon in");
        // Three groups of two: a run of three pairs.
        resultList = searchMatchedCards(m_arrCardsCount, a_upperCards, 3, 2);
        if (resultList == null) {
            return null;
        }
        return resultList;
    }

    /**
     * @param a_upperCards
     * @return the matched single dragon, or null
     */
    private List selectSingleDragon(List a_upperCards) {
        List resultList = new ArrayList();
        Logger.debug(TAG, "selectSingleDragon in");
        if (((Card) a_upperCards.get(0)).getValue() == ((Card) a_upperCards
                .get(1)).getValue()) {
            return null;
        }
        // Five groups of one: a run of five singles.
        resultList = searchMatchedCards(m_arrCardsCount, a_upperCards, 5, 1);
        if (resultList == null) {
            return null;
        }

        return resultList;

    }

    /**
     * Select a combination formed by a number of the card be as close as
     * possible to the card in the card only to follow a prompt
     *
     * @param a_upperCards
     * @return select a match(1or2Dimension) of the best combination.
     */
    private List selectThreeDragon(List a_upperCards) {
        List resultlist = new ArrayList();
        Logger.debug(TAG, "selectThreeDragon in");
        // Two groups of three: a run of two triples.
        resultlist = searchMatchedCards(m_arrCardsCount, a_upperCards, 2, 3);
        if (resultlist == null) {
            return null;
        }
        return resultlist;

    }

    /**
     * Notifies the listener that the cards state changed.
     */
    private void sendStateChange() {
        if (m_Listen != null) {
            m_Listen.onOwnPokerListen(TYPE_CARDS_STATE_CHANGE);
        }
    }

    /**
     * Marks the own card area as dirty.
     */
    final void setDirtyRegion() {
        // The dirty rectangle spans the full screen width, from the top of the deal buttons
        // (btnBaseY minus the button height) down to the bottom info bar, wherever the cards are.
        int btnBaseY = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.deal_progress_margin_bottom)
                - JJDimenGame.m_nBottomInfobar_Height;

        addDirtyRegion(new Rect(0, btnBaseY - m_nImgHeight, JJDimenGame.m_nHWScreenWidth,
                JJDimenGame.m_nHWScreenHeight - JJDimenGame.m_nBottomInfobar_Height));
    }

    /**
     * Sets the upper cards after a slide selection.
     */
    private void slide() {

        /** 现在被选中的牌 */
        List v_SelectedCards = getSelect();
        /** 被选中的牌 */
        List v_UpperCards = getUpperCards();

        // Decides what a slide raises. It first merges the slid-over cards with the raised cards
        // not among them, matched by getOriginal. Sliding over cards that are all already raised
        // lowers them. Otherwise it tries, in order: the merged set if it parses to a type, the
        // slid set if it has 3 cards or fewer, the slid set if it parses, LordUtil's single run of
        // 5 or more, double run of 6 or more, three run of 6 or more, and finally the slid set as
        // it is.
        int nSelectSize = v_SelectedCards.size();
        List listSelectedCards = new ArrayList();
        listSelectedCards.addAll(v_SelectedCards);
        if ((v_SelectedCards.size() < m_Cards.size())
                && (v_UpperCards.size() > 0)) {
            // 先把要处理的牌按照一定顺序装起来
            for (int i = 0; i < v_UpperCards.size(); i++) {
                // The inner loop stops early on a match; reaching the last selected card without
                // one adds the raised card. With no selected cards, nothing is added.
                for (int j = 0; j < v_SelectedCards.size()
                        && ((Card) v_SelectedCards.get(j)).getOriginal() != ((Card) v_UpperCards
                        .get(i)).getOriginal(); j++) {
                    if (j == v_SelectedCards.size() - 1) {
                        listSelectedCards.add(v_UpperCards.get(i));
                    }
                }
            }
        }

        // Example: sliding over two raised 9s lowers just those two and keeps the other raised
        // cards up.
        if (v_UpperCards.containsAll(v_SelectedCards)) {
            v_UpperCards.removeAll(v_SelectedCards);
            setUpperCards(v_UpperCards);
            return;
        }

        // listSelectedCards
        CardsInfo theSelectedAndUpperCan = CardPattern
                .parseCards((Card[]) listSelectedCards
                        .toArray(new Card[listSelectedCards.size()]));
        if (theSelectedAndUpperCan.getType() != -1) {
            setUpperCards(listSelectedCards);
            return;
        }
        // Three or fewer slid cards are raised as they are, with no search for runs.
        if (nSelectSize <= 3) {
            setUpperCards(v_SelectedCards);
            return;
        }

        // 只有大于3张以上的牌才会，滑动到单龙提示
        CardsInfo theCan = CardPattern.parseCards((Card[]) v_SelectedCards
                .toArray(new Card[nSelectSize]));
        if (theCan.getType() != -1) {
            setUpperCards(v_SelectedCards);
            return;
        }
        // 单龙
        List listSingleDragon = LordUtil.findSingleDragonCard(v_SelectedCards);
        if (listSingleDragon != null && (listSingleDragon.size() >= 5)) {
            setUpperCards(listSingleDragon);
            return;
        }
        // 双龙
        List doubleDragon = LordUtil.findDoubleDragonCard(v_SelectedCards);
        if (doubleDragon != null && (doubleDragon.size() >= 6)) {
            setUpperCards(doubleDragon);
            return;
        }
        // 三顺子
        List threeDragon = LordUtil.findThreeDragonCard(v_SelectedCards);
        if (threeDragon != null && (threeDragon.size() >= 6)) {
            setUpperCards(threeDragon);
            return;
        }
        setUpperCards(v_SelectedCards);
    }

    /**
     * @param  a_arrCardsCount 提供已经查好的每个牌面的下标，数量的数组 every card has numbers.
     * @param  a_nID 所滑动的点   slide.
     * @param  a_lastCardInf 上家出的牌  lead　card
     */
    private List smartPromptDoubleCards(int[][] a_arrCardsCount, int a_nID,
                                        CardsInfo a_lastCardInf) {
        // Follows a pair. If the touched value is 16 or 17 and the other of the two is held, both
        // are taken; four of the touched value take all four. Otherwise the touched card and an
        // adjacent card of the same value are offered when its value beats the last pair and at
        // least two are held.
        Logger.debug(TAG, "smartPromptDoubleCards IN");
        List resultlist = new ArrayList();
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        // 判断王炸是否存在
        if (nLocalMaxValue == 16 || nLocalMaxValue == 17) {
            if (smartSelectRocket(a_nID, a_arrCardsCount, resultlist) != null) {
                return resultlist;
            }
        }

        // 判断炸弹
        if (a_arrCardsCount[(nLocalMaxValue - 3)][0] == 4) {
            HashMap map;
            for (int i = 0; i < 4; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                        + i);
                resultlist.add(map);
            }
            return resultlist;
        }

        // Example: touched 9 at index 5, last pair value 8, two 9s held, index 4 not a 9: the
        // entries are {9,5} and {9,6}.
        if (nLocalMaxValue > a_lastCardInf.getValue()
                && a_arrCardsCount[(nLocalMaxValue - 3)][0] >= 2) {
            HashMap map;
            for (int i = 0; i < 2; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                if (i == 0) {
                    map.put(m_cardIndex, a_nID);
                } else if (i == 1) {
                    // Equal values are adjacent and at least two are held, so one of the two
                    // neighbours matches.
                    if ((a_nID - 1) >= 0
                            && ((Card) m_Cards.get(a_nID - 1)).getValue() == nLocalMaxValue) {
                        map.put(m_cardIndex, a_nID - 1);
                    } else if ((a_nID + 1) < m_Cards.size()
                            && ((Card) m_Cards.get(a_nID + 1)).getValue() == nLocalMaxValue) {
                        map.put(m_cardIndex, a_nID + 1);
                    }
                }
                resultlist.add(map);
            }
        } else {
            resultlist = null;
        }
        return resultlist;
    }

    /**
     * Select is one or more combinations of the full card
     *
     * @param a_arrCardsCount
     * @param  a_nID 所滑动的点  slide position .
     * @param  a_lastCardInf 上家牌相关属性 Information of lead cards
     * @param a_upperCards
     * @return the prompted cards, or null
     */
    private List smartPromptDoubleDragon(int[][] a_arrCardsCount, int a_nID,
                                         CardsInfo a_lastCardInf, List a_upperCards) {
        // Follows a run of getLength()/2 pairs. After the 16/17 and four-of-a-kind checks, it
        // slides a window starting one above the last run's lowest value. Each value in the window
        // needs two cards, and the window must contain every raised value. Only a window that is
        // the single fit is offered, so two fits give null.
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();
        List totalResl = new ArrayList();
        int nCount = 0;

        if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
            return result;
        }

        // 判断炸弹
        if (a_arrCardsCount[(nLocalMaxValue - 3)][0] == 4) {
            HashMap map;
            for (int i = 0; i < 4; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                        + i);
                result.add(map);
            }
            return result;
        }

        // 上家最大牌为A以上时，无法压过
        if (a_lastCardInf.getValue() > 13) {
            return null;
        }
        // When at least as many cards are raised as the last hand holds, nothing is prompted.
        if (a_upperCards.size() >= a_lastCardInf.getLength()) {
            return null;
        }

        // 初始值为上个提示的最小值的下一个，每一次递增一个直到最末
        for (int i = (a_lastCardInf.getValue() - (a_lastCardInf.getLength() / 2) + 1) + 1; i < 13; i++) {
            // 以一张牌为单位
            for (int nj = 0; nj < (a_lastCardInf.getLength() / 2); nj++) {
                // Example: last pairs 5,5,6,6,7,7 have value 7 and length 6, so 3 pairs with
                // lowest 5, and windows run 6-8, 7-9 and so on. A value with fewer than two cards
                // moves i past it.
                if (a_arrCardsCount[i + nj - 3][0] < 2) {// 3对应按照牌总数3
                    i += nj;
                    result = new ArrayList();
                    break;
                }
                if (nj == (a_lastCardInf.getLength() / 2) - 1) {

                    int kk = 0;
                    for (kk = 0; kk < a_upperCards.size(); kk++) {
                        if (((Card) a_upperCards.get(kk)).getValue() < i
                                || ((Card) a_upperCards.get(kk)).getValue() > (i + nj)) {
                            result = new ArrayList();
                            break;
                        }
                        // 找到了
                        if (kk == a_upperCards.size() - 1) {
                            // nCount counts the fitting windows; only the first is built into
                            // result.
                            nCount++;
                            if (nCount == 1) {

                                // 拿出来
                                for (int j = i; j < i
                                        + (a_lastCardInf.getLength() / 2); j++) {
                                    // For each value of the window, a raised card of that value is
                                    // paired with a second raised card of that value, or else with
                                    // its right neighbour in the hand, or else its left. Each
                                    // raised card of another value adds entries from the first two
                                    // positions of row j.
                                    for (int k = 0; k < a_upperCards.size(); k++) {
                                        if (j == ((Card) a_upperCards.get(k))
                                                .getValue()) {
                                            if ((k + 1) < a_upperCards.size()
                                                    && j == ((Card) a_upperCards
                                                    .get(k + 1)).getValue()) {
                                                HashMap map = new HashMap();
                                                map.put(m_cardValue, j);
                                                map.put(m_cardIndex,
                                                        ((Card) a_upperCards
                                                                .get(k)).getIndex());
                                                result.add(map);
                                                map = new HashMap();
                                                map.put(m_cardValue, j);
                                                map.put(m_cardIndex,
                                                        ((Card) a_upperCards
                                                                .get(k + 1))
                                                                .getIndex());
                                                result.add(map);
                                                k = k + 1;
                                            } else {
                                                int nRightIndex = ((Card) a_upperCards
                                                        .get(k)).getIndex();
                                                HashMap map = new HashMap();
                                                map.put(m_cardValue, j);
                                                map.put(m_cardIndex, nRightIndex);
                                                result.add(map);
                                                if ((nRightIndex + 1) < m_Cards
                                                        .size()
                                                        && ((Card) m_Cards
                                                        .get(nRightIndex + 1))
                                                        .getValue() == j) {
                                                    map = new HashMap();
                                                    map.put(m_cardValue, j);
                                                    map.put(m_cardIndex,
                                                            nRightIndex + 1);
                                                    result.add(map);
                                                } else {
                                                    map = new HashMap();
                                                    map.put(m_cardValue, j);
                                                    map.put(m_cardIndex,
                                                            nRightIndex - 1);
                                                    result.add(map);
                                                }
                                            }
                                        } else {
                                            for (int l = 0; l < 2; l++) {
                                                HashMap map = new HashMap();
                                                map.put(m_cardValue, j);
                                                map.put(m_cardIndex,
                                                        a_arrCardsCount[j - 3][1]
                                                                + l);
                                                result.add(map);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    totalResl.addAll(result);
                    result = new ArrayList();
                }
            }
            // Stops after a second fit, or when the window's top would pass 14.
            if (nCount > 1 || (a_lastCardInf.getLength() / 2) + i - 1 > 14) {// 超过最大值14
                break;
            }
        }

        if (nCount == 1) {// 找到双龙
            return totalResl;
        } else {
            return null;
        }

    }

    /**
     * @param  a_arrCardsCount 提供已经查好的每个牌面的下标，数量的数组 is sorted by card value，every card has numbers.
     * @param  a_nID 所滑动的点  slide.
     * @param  a_lastCardInf
     */
    private List smartPromptFourCards(int[][] a_arrCardsCount, int a_nID,
                                      CardsInfo a_lastCardInf) {
        // Follows four of a kind; a last hand of type 5 gets no prompt. Otherwise it offers the
        // 16/17 pair, or all four of the touched value when it is higher than the last hand.
        List resultlist = new ArrayList();
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();

        if (a_lastCardInf.getType() == 5) {
            return null;
        }

        if (smartSelectRocket(a_nID, a_arrCardsCount, resultlist) != null) {
            return resultlist;
        }

        if (nLocalMaxValue > a_lastCardInf.getValue()
                && a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
            for (int i = 0; i < 4; i++) {

                HashMap map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex,
                        a_arrCardsCount[nLocalMaxValue - 3][1] + i);
                resultlist.add(map);
            }
        } else {
            resultlist = null;
        }
        return resultlist;
    }

    /**
     * @param a_arrCardsCount
     * @param a_nID
     * @param a_lastCardInf
     * @param a_upperCards
     * @return the prompted cards, or null
     */
    private List smartPromptSingleDragon(
            int[][] a_arrCardsCount,
            int a_nID,
            CardsInfo a_lastCardInf, List a_upperCards) {
        // Follows a single run. After the 16/17 and four-of-a-kind checks, windows of the last
        // run's length start one above its lowest value; each value needs a card, every raised
        // value must fall inside, and only a unique fit is offered. Example: the last run 5-9
        // (value 9, length 5) has lowest value 5, so the windows are 6-10, 7-11 and on.
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();
        List totalResl = new ArrayList();
        int nCount = 0;

        // 先判断有没有王炸
        if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
            return result;
        }

        if (a_arrCardsCount[(nLocalMaxValue - 3)][0] == 4) {
            for (int i = 0; i < 4; i++) {

                HashMap map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex,
                        a_arrCardsCount[nLocalMaxValue - 3][1] + i);
                result.add(map);
            }
            return result;
        }

        // 上家最大牌为A以上时，无法压过
        if (a_lastCardInf.getValue() > 13) {
            return null;
        }
        if (a_upperCards.size() >= a_lastCardInf.getLength()) {
            return null;
        }

        int nLastMinVal = a_lastCardInf.getValue() - a_lastCardInf.getLength() + 1;
        if (Logger.DEBUG) {
            Logger.debug(TAG, "smartPromptSingleDragon lastSingleDragonMinVal = " + nLastMinVal);
        }

        // 初始值为上个提示的最小值的下一个，每一次递增一个直到最末
        for (int i = nLastMinVal + 1; i < 11; i++) {
            for (int j = 0; j < a_lastCardInf.getLength(); j++) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "smartPromptSingleDragon i = " + i + "j = " + j);
                }
                // A missing value pushes i past it.
                if (a_arrCardsCount[i + j - 3][0] == 0) {// 3对应按照牌总数3
                    i += j;
                    result = new ArrayList();
                    break;
                }
                if (j == (a_lastCardInf.getLength() - 1)) {

                    int kk = 0;// 寻找单龙牌堆
                    for (kk = 0; kk < a_upperCards.size(); kk++) {
                        if (((Card) a_upperCards.get(kk)).getValue() < i
                                || ((Card) a_upperCards.get(kk)).getValue() > (i + j)) {
                            result = new ArrayList();
                            break;
                        }
                        // 找到了
                        if (kk == a_upperCards.size() - 1) {
                            nCount++;
                            if (nCount == 1) {

                                // 拿出来
                                for (int k = i; k < i + a_lastCardInf.getLength(); k++) {
                                    // Each value of the window takes the raised card of that value
                                    // if there is one, or else the first card of its row; the map
                                    // is overwritten on each pass until a match breaks out.
                                    HashMap map = new HashMap();
                                    for (int l = 0; l < a_upperCards.size(); l++) {
                                        map.put(m_cardValue, k);
                                        if (k == ((Card) a_upperCards.get(l))
                                                .getValue()) {
                                            map.put(
                                                    m_cardIndex,
                                                    ((Card) a_upperCards
                                                            .get(l)).getIndex());
                                            break;
                                        } else {
                                            map.put(m_cardIndex,
                                                    a_arrCardsCount[k - 3][1]);
                                        }
                                    }
                                    result.add(map);
                                }
                            }
                        }
                    }
                    totalResl.addAll(result);
                    result = new ArrayList();
                }
            }
            // Ends after a second fit, or when the window's top passes 14; i also stays below 11.
            if (nCount > 1 || a_lastCardInf.getLength() + i - 1 > 14) {// 超过最大值14
                break;
            }
        }
        if (nCount == 1) {// 找到单龙
            return totalResl;
        }

        return null;
    }

    /**
     * @param  a_arrCardsCount 提供已经查好的每个牌面的下标，数量的数组  每个卡的一组 a group of every card.
     * @param  a_nID 所滑动的点数 slide card.
     * @param  a_lastCardInf
     */
    private List smartPromptThreeCards(int[][] a_arrCardsCount, int a_nID,
                                       CardsInfo a_lastCardInf) {
        // Follows three of a kind: the 16/17 pair, then all four of the touched value, then
        // exactly three of it when it is higher than the last value.
        List resultlist = new ArrayList();
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();

        if (smartSelectRocket(a_nID, a_arrCardsCount, resultlist) != null) {
            return resultlist;
        }

        // 判断炸弹
        if (a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
            HashMap map;
            for (int i = 0; i < 4; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                        + i);
                resultlist.add(map);
            }
            return resultlist;
        }

        if (nLocalMaxValue > a_lastCardInf.getValue()
                && a_arrCardsCount[nLocalMaxValue - 3][0] == 3) {
            for (int i = 0; i < 3; i++) {

                HashMap map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex,
                        a_arrCardsCount[nLocalMaxValue - 3][1] + i);
                resultlist.add(map);
            }
        } else {
            resultlist = null;
        }
        return resultlist;
    }


    /**
     * the number of cards is a multiple of three more than three cards, at least three consecutive pairs.
     * >= {(10,10,10),(j,j,j),....}
     * @param a_arrCardsCount
     * @param a_nID
     * @param a_lastCardInf
     * @param a_upperCards
     * @return the prompted cards, or null
     */
    private List smartPromptThreeDragon(
            int[][] a_arrCardsCount,
            int a_nID,
            CardsInfo a_lastCardInf, List a_upperCards) {
        // Follows a run of triples. nCount collects the distinct raised values, at most one per
        // triple, and more distinct values than triples end in null. The 16/17 and four-of-a-kind
        // checks apply only when exactly one card is raised.
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();
        List totalResl = new ArrayList();
        // 已上移的牌中不同的牌面值个数及其牌面值
        int nDifN = 0;
        int nSize = a_upperCards.size();
        // One slot per triple in the last hand, length / 3.
        int[] nCount = new int[(int) a_lastCardInf.getLength() / 3];
        if (nSize == 1) {
            nCount[0] = ((Card) a_upperCards.get(0)).getValue();
            nDifN = 1;

            if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
                return result;
            }
            if (a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
                for (int i = 0; i < 4; i++) {
                    HashMap map = new HashMap();
                    map.put(m_cardValue, nLocalMaxValue);
                    map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                            + i);
                    result.add(map);
                }
                return result;
            }
        } else if (nSize > 1) {
            int nTemp = ((Card) a_upperCards.get(0)).getValue();
            nCount[0] = nTemp;
            nDifN = 1;

            for (int i = 1; i < a_upperCards.size(); i++) {
                if (((Card) a_upperCards.get(i)).getValue() != nTemp) {
                    // A value beyond the slot count pushes nDifN over the limit, and the check
                    // below turns that into null.
                    if (nDifN == ((int) a_lastCardInf.getLength() / 3)) {
                        nDifN++;
                        break;
                    }
                    nCount[nDifN] = ((Card) a_upperCards.get(i)).getValue();
                    nDifN++;
                    nTemp = ((Card) a_upperCards.get(i)).getValue();
                }
            }
        }
        if (nDifN > (int) a_lastCardInf.getLength() / 3) {// 超过countLength个不同的牌
            return null;
        }

        // 初始值为上个提示的最小值的下一个，每一次递增一个直到最末
        int nCount2 = 0;
        // Windows start one above the last run's lowest value. Example: last 8,8,8,9,9,9 has value
        // 9 and length 6, so 2 triples with lowest 8, and the first window is 9-10. Each value
        // needs three cards, every distinct raised value must sit inside, and the three cards per
        // value come from the row starts.
        for (int i = (a_lastCardInf.getValue() - ((int) a_lastCardInf.getLength() / 3) + 1) + 1; i < 14; i++) {
            // 以一张牌为单位
            for (int nj = 0; nj < (int) a_lastCardInf.getLength() / 3; nj++) {
                if (a_arrCardsCount[i + nj - 3][0] < 3) {// 3对应按照牌总数3
                    i += nj;
                    result = new ArrayList();
                    break;
                }
                if (nj == (int) a_lastCardInf.getLength() / 3 - 1) {
                    int kk = 0;
                    for (kk = 0; kk < nDifN; kk++) {
                        if (nCount[kk] < i || nCount[kk] > (i + nj)) {
                            result = new ArrayList();
                            break;
                        }
                        // 找到了
                        if (kk == nDifN - 1) {
                            nCount2++;
                            if (nCount2 == 1) {
                                for (int j = i; j < i + nj + 1; j++) {
                                    for (int k = 0; k < 3; k++) {
                                        HashMap map = new HashMap();
                                        map.put(m_cardValue,
                                                j);
                                        map.put(
                                                m_cardIndex,
                                                a_arrCardsCount[j - 3][1]
                                                        + k);
                                        result.add(map);
                                    }
                                }
                            }
                        }
                    }
                    totalResl.addAll(result);
                }
            }
            // Stops after a second fit, or when the window passes 14; only a unique fit is
            // returned.
            if (nCount2 > 1 || i + ((int) a_lastCardInf.getLength() / 3) - 1 > 14) {
                break;
            }
        }
        if (nCount2 == 1) {
            return totalResl;
        }
        return null;
    }


    /**
     *  >= {(j,j,j,3,3), (2,2,2,4,4),…… }
     * @param a_arrCardsCount
     * @param a_nID
     * @param a_lastCardInf
     * @param a_upperCards
     * @return the prompted cards, or null
     */
    private List smartPromptThreeOneDragonCard(
            int[][] a_arrCardsCount,
            int a_nID,
            CardsInfo a_lastCardInf, List a_upperCards) {
        // nList is the number of triples in the last hand, length / 4. After the 16/17 and
        // four-of-a-kind checks, raised cards that already hold a full run of nList triples get no
        // prompt.
        int nList = a_lastCardInf.getLength() / 4;
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();
        if (Logger.DEBUG) {
            Logger.debug(TAG, "smartPromptThreeOneDragonCard upperSize = " + a_upperCards.size());
        }

        if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
            return result;
        }

        // 判断炸弹
        if (a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
            HashMap map;

            for (int i = 0; i < 4; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                        + i);
                result.add(map);
            }
            return result;
        } else {
            List tt = LordUtil.findThreeDragonCard(a_upperCards);
            if (tt != null && (tt.size() / 3) == nList) {// 已选中了完整的三顺，就不提示。
                result = null;
            } else {
                // 初始值为上家最大牌的下一个，每一次递增一个直到最末
                for (int i = (a_lastCardInf.getValue() + 1); i < 14; i++) {
                    // 以一张牌为单位
                    for (int nj = 0; nj < nList; nj++) {
                        // Windows start one above a_lastCardInf.getValue(). A value with fewer
                        // than three cards pushes i past it, and the window starts over.
                        if (a_arrCardsCount[i + nj - 3][0] < 3) {// 3对应按照牌总数3
                            i += nj;
                            result = new ArrayList();
                            break;
                        }
                        HashMap map;
                        // As the window grows, three entries from the row start are added for each
                        // value.
                        for (int k = 0; k < 3; k++) {
                            map = new HashMap();
                            map.put(m_cardValue, i + nj);
                            map.put(m_cardIndex, a_arrCardsCount[i + nj - 3][1] + k);
                            result.add(map);
                        }
                        if (nj == nList - 1) {// 结束操作

                            // 加入带出组的牌
                            if (nLocalMaxValue >= i && nLocalMaxValue <= (i + nj)) {
                                // The window is used only if the touched value lies inside it.
                                // Each raised card whose value differs from every triple value
                                // (entries 0, 3, 6 and so on) is added as an attached card.
                                // Example: nList 2, window 9-10, touched 10, raised 10 and 4: the
                                // 10 belongs to the triples and is skipped, the 4 is added, and 7
                                // entries are returned.
                                for (int k = 0; k < a_upperCards.size(); k++) {
                                    int m = 0, nUnContain = 0;
                                    for (m = 0; m < nList * 3; m += 3) {
                                        if (((Card) a_upperCards.get(k)).getValue() != (Integer) (((Map) result.get(m)).get(m_cardValue))) {
                                            nUnContain += 1;
                                        }
                                    }
                                    if (nUnContain == nList) {
                                        HashMap map1 = new HashMap();
                                        map1.put(m_cardValue, ((Card) a_upperCards.get(k)).getValue());
                                        map1.put(m_cardIndex, ((Card) a_upperCards.get(k)).getIndex());
                                        result.add(map1);
                                    }
                                }
                                return result;
                            }
                            // A window that does not contain the touched value is dropped, and the
                            // scan moves on.
                            result = new ArrayList();
                            break;
                        }
                    }

                }
            }

            // A scan that ends without returning gives null.
            result = null;

        }
        return result;
    }

    /**<=“带”的卡，不能和顺子里的牌相同。illustration:带的“对”，不能和“三”之中的牌相同。
     * >= {(j,j,j,3,3), (2,2,2,4,4),…… }
     * @param  a_arrCardsCount 提供已经查好的每个牌面的下标，数量的数组 every card.
     * @param  a_nID 所滑动的点  slide position
     * @param  a_lastCardInf
     * @param  a_upperCards 已经上移的牌 the upperCards
     */
    private List smartPromptThreeTwoDragonCard(int[][] a_arrCardsCount,
                                               int a_nID, CardsInfo a_lastCardInf, List a_upperCards) {
        // Same scan as the three-with-one run, with nList = length / 5. The attached cards are
        // just the raised cards outside the triples; no pair is completed.
        int nList = a_lastCardInf.getLength() / 5;
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();

        if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
            return result;
        }

        // 判断炸弹
        if (a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
            HashMap map;

            for (int i = 0; i < 4; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                        + i);
                result.add(map);
            }
            return result;
        } else {
            List tt = LordUtil.findThreeDragonCard(a_upperCards);
            if (tt != null && (tt.size() / 3) == nList) {
                result = null;
            } else {

                // Windows start one above a_lastCardInf.getValue() and need three cards per value.
                for (int i = (a_lastCardInf.getValue() + 1); i < 14; i++) {

                    for (int nj = 0; nj < nList; nj++) {
                        if (a_arrCardsCount[i + nj - 3][0] < 3) {// 3对应按照牌总数3
                            i += nj;
                            result = new ArrayList();
                            break;
                        }
                        HashMap map;
                        for (int k = 0; k < 3; k++) {
                            map = new HashMap();
                            map.put(m_cardValue, i + nj);
                            map.put(m_cardIndex, a_arrCardsCount[i + nj - 3][1] + k);
                            result.add(map);
                        }
                        if (nj == nList - 1) {// 结束操作

                            // 加入带出组的牌
                            if (nLocalMaxValue >= i && nLocalMaxValue <= (i + nj)) {
                                for (int k = 0; k < a_upperCards.size(); k++) {
                                    int m = 0, nUnContain = 0;
                                    // The first nList * 3 entries of result are the triples, so
                                    // stepping by 3 compares each triple once.
                                    for (m = 0; m < nList * 3; m += 3) {
                                        if (((Card) a_upperCards.get(k)).getValue() != (Integer) (((Map) result.get(m)).get(m_cardValue))) {
                                            nUnContain++;
                                        }
                                    }
                                    if (nUnContain == nList) {
                                        HashMap map1 = new HashMap();
                                        map1.put(m_cardValue, ((Card) a_upperCards.get(k)).getValue());
                                        map1.put(m_cardIndex, ((Card) a_upperCards.get(k)).getIndex());
                                        result.add(map1);
                                    }
                                }
                                return result;
                            }
                            result = new ArrayList();
                            break;
                        }
                    }
                }
            }
            result = null;

        }
        return result;
    }

    /**
     * @param  a_arrCardsCount 提供已经查好的每个牌面的下标，数量的数组 every card.
     * @param  a_nID 所滑动的点  slide.
     * @param  a_lastCardInf
     */
    private List smartPromptThreeWithOneCard(int[][] a_arrCardsCount,
                                             int a_nID, CardsInfo a_lastCardInf, List a_upperCards) {
        // Follows a triple with one attached card. With one raised card it offers the 16/17 pair,
        // all four of the touched value, or its three when higher than the last value. With more
        // raised cards, up to two distinct values are sorted into a triple candidate (three or
        // more held) or the single candidate (fewer than three held).
        int threeCardsVal[] = new int[2];
        int nSingleVal = 0;
        int nSingleIndex = 0;
        int nThreeCardsValLen = 0;
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();
        if (Logger.DEBUG) {
            Logger.debug(TAG, "smartPromptThreeWithOneCard size = " + a_upperCards.size());
        }

        if (a_upperCards.size() == 1) {

            if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
                return result;
            }

            if (a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
                HashMap map;

                for (int i = 0; i < 4; i++) {
                    map = new HashMap();
                    map.put(m_cardValue, nLocalMaxValue);
                    map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                            + i);
                    result.add(map);
                }
                return result;
            } else if (nLocalMaxValue > a_lastCardInf.getValue()
                    && a_arrCardsCount[nLocalMaxValue - 3][0] == 3) {// 加入大于的判断
                for (int i = 0; i < 3; i++) {

                    HashMap map = new HashMap();
                    map.put(m_cardValue, nLocalMaxValue);
                    map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                            + i);
                    result.add(map);
                }
                return result;
            }
        } else if (a_upperCards.size() > 1) {
            int nTemp = ((Card) a_upperCards.get(0)).getValue();
            if (Logger.DEBUG) {
                Logger.debug(TAG, "smartPromptThreeWithOneCard count = " + a_arrCardsCount[nTemp - 3]);
            }

            // The first value fills slot 0 of threeCardsVal, and later values use slot
            // nThreeCardsValLen, so the second distinct value lands in slot 1.
            if (a_arrCardsCount[nTemp - 3][0] < 3) {
                nSingleVal = nTemp;
                nSingleIndex = ((Card) a_upperCards.get(0)).getIndex();
            } else {
                threeCardsVal[0] = nTemp;
            }
            nThreeCardsValLen = 1;
            for (int i = 1; i < a_upperCards.size(); i++) {
                if (((Card) a_upperCards.get(i)).getValue() != nTemp) {
                    // A third distinct value sets the count to 3, and the check below returns
                    // null.
                    if (nThreeCardsValLen == 2) {
                        nThreeCardsValLen += 1;
                        break;
                    }
                    if (a_arrCardsCount[((Card) a_upperCards.get(i)).getValue() - 3][0] < 3) {
                        nSingleVal = ((Card) a_upperCards.get(i)).getValue();
                        nSingleIndex = ((Card) a_upperCards.get(i)).getIndex();

                    } else {
                        threeCardsVal[nThreeCardsValLen] = ((Card) a_upperCards
                                .get(i)).getValue();

                    }
                    nThreeCardsValLen++;
                    nTemp = ((Card) a_upperCards.get(i)).getValue();
                }

            }

        }
        if (nThreeCardsValLen > 2) {// 超过2个不同的牌
            return null;
        }
        if (Logger.DEBUG) {
            Logger.debug(TAG, "threeWithOne threeCardsVal[0]= " + threeCardsVal[0] + "threeCardsVal[1]= " + threeCardsVal[1] + "singleCardVal = " + nSingleVal + "a_lastCardInf = "
                    + a_lastCardInf.getValue());
        }
        if (threeCardsVal[0] != 0 || threeCardsVal[1] != 0) {// 保证有个三
            // Needs a triple above the last value and fewer than four raised cards.
            if ((threeCardsVal[0] > a_lastCardInf.getValue() || threeCardsVal[1] > a_lastCardInf.getValue())// 保证拿出的三大于上家的三
                    && a_upperCards.size() < 4) {// 保证拿出的牌小于4张

                // Example: raised 9, 9, 5, with three 9s and one 5 held and last value 7. Slot 0
                // is 9 and the 5 is the single, so the three 9s from the row start plus that 5 are
                // returned.
                if (threeCardsVal[0] == 0 || threeCardsVal[1] == 0) {// 说明有个三不存在
                    // 要找到那个不为零的
                    int nTempContain;
                    if (threeCardsVal[0] == 0) {
                        nTempContain = threeCardsVal[1];
                    } else {
                        nTempContain = threeCardsVal[0];
                    }

                    HashMap map;
                    for (int k = 0; k < 3; k++) {
                        map = new HashMap();
                        map.put(m_cardValue, nTempContain);
                        map.put(m_cardIndex,
                                a_arrCardsCount[nTempContain - 3][1] + k);
                        result.add(map);
                    }

                    if (nSingleVal != 0) {
                        map = new HashMap();
                        map.put(m_cardValue, nSingleVal);
                        map.put(m_cardIndex, nSingleIndex);
                        result.add(map);
                    }

                    return result;

                } else {// 都存在

                    // Both values have three or more held: the value with more raised cards
                    // becomes the triple, and the other value adds one raised card, either the
                    // last raised or the first.
                    int nCount1 = 0, nCount2 = 0, kk = 0;
                    for (kk = 0; kk < a_upperCards.size(); kk++) {
                        if (((Card) a_upperCards.get(kk)).getValue() == threeCardsVal[0]) {
                            nCount1++;
                        } else if (((Card) a_upperCards.get(kk)).getValue() == threeCardsVal[1]) {
                            nCount2++;
                        }
                    }
                    if ((nCount1 > nCount2 && threeCardsVal[0] > a_lastCardInf.getValue())
                            || (nCount1 < nCount2 && threeCardsVal[1] < a_lastCardInf.getValue())) {
                        HashMap map;

                        for (int j = 0; j < 3; j++) {
                            map = new HashMap();
                            map.put(m_cardValue,
                                    threeCardsVal[0]);
                            map.put(
                                    m_cardIndex,
                                    a_arrCardsCount[threeCardsVal[0] - 3][1]
                                            + j);
                            result.add(map);
                        }
                        map = new HashMap();
                        map.put(m_cardValue,
                                threeCardsVal[1]);
                        map.put(m_cardIndex, ((Card) a_upperCards
                                .get(a_upperCards.size() - 1)).getIndex());
                        result.add(map);
                    } else if ((nCount2 > nCount1 && threeCardsVal[1] > a_lastCardInf.getValue())
                            || (nCount2 < nCount1 && threeCardsVal[0] < a_lastCardInf.getValue())) {
                        HashMap map;
                        for (int j = 0; j < 3; j++) {
                            map = new HashMap();
                            map.put(m_cardValue,
                                    threeCardsVal[1]);
                            map.put(
                                    m_cardIndex,
                                    a_arrCardsCount[threeCardsVal[1] - 3][1]
                                            + j);
                            result.add(map);
                        }
                        map = new HashMap();
                        map.put(m_cardValue,
                                threeCardsVal[0]);
                        map.put(m_cardIndex, ((Card) a_upperCards
                                .get(0)).getIndex());
                        result.add(map);
                    }
                    // If neither condition holds, result comes back empty.
                    return result;

                }
            }
        }
        return null;
    }

    /**
     * @param a_arrCardsCount
     * @param a_nID
     * @param a_lastCardInf
     * @param a_upperCards
     * @return the prompted cards, or null
     */
    private List smartPromptThreeWithTwoCard(int[][] a_arrCardsCount,
                                             int a_nID, CardsInfo a_lastCardInf, List a_upperCards) {
        // Follows a triple with a pair. With one raised card: the 16/17 pair, or four of its
        // value. If its value has two cards, the single triple above the last value (when exactly
        // one exists) plus that pair. If its value has three, those three plus the first value
        // with exactly two cards.
        int threeCardsVal[] = new int[2];
        int nDoubleVal = 0;
        int nThreeCardsValLen = 0;
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();
        List result = new ArrayList();
        if (a_upperCards.size() == 1) {


            if (smartSelectRocket(a_nID, a_arrCardsCount, result) != null) {
                return result;
            }

            if (a_arrCardsCount[nLocalMaxValue - 3][0] == 4) {
                HashMap map;
                for (int i = 0; i < 4; i++) {
                    map = new HashMap();
                    map.put(m_cardValue, nLocalMaxValue);
                    map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                            + i);
                    result.add(map);
                }
                return result;
            } else if (a_arrCardsCount[nLocalMaxValue - 3][0] == 2) {
                // 先查找大于上家的三张
                int nTempVal = 0;
                int nCount = 0;

                // Scanning stops once a second qualifying triple appears, and then only the pair
                // goes into result.
                for (int i = 0; i < a_arrCardsCount.length; i++) {
                    if (a_arrCardsCount[i][0] == 3 && (i + 3) > a_lastCardInf.getValue()) {
                        nCount++;
                        nTempVal = i + 3;
                    }
                    if (nCount > 1) {
                        break;
                    }
                }
                if (nCount == 1) {
                    HashMap map;
                    for (int k = 0; k < 3; k++) {
                        map = new HashMap();
                        map.put(m_cardValue, nTempVal);
                        map.put(m_cardIndex, a_arrCardsCount[nTempVal - 3][1]
                                + k);
                        result.add(map);
                    }
                }
                HashMap map;
                for (int k = 0; k < 2; k++) {
                    map = new HashMap();
                    map.put(m_cardValue, nLocalMaxValue);
                    map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                            + k);
                    result.add(map);
                }
                return result;

            } else if (a_arrCardsCount[nLocalMaxValue - 3][0] == 3) {
                // 寻找对子
                int nTempVal = 0;
                HashMap map;

                for (int k = 0; k < 3; k++) {
                    map = new HashMap();
                    map.put(m_cardValue, nLocalMaxValue);
                    map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                            + k);
                    result.add(map);
                }
                // Rows run upward from value 3, so the lowest pair is chosen; this branch does not
                // compare the triple with the last value.
                for (int i = 0; i < a_arrCardsCount.length; i++) {
                    if (a_arrCardsCount[i][0] == 2) {
                        nTempVal = i + 3;
                        break;
                    }
                }
                if (nTempVal > 0) {
                    for (int k = 0; k < 2; k++) {
                        map = new HashMap();
                        map.put(m_cardValue, nTempVal);
                        map.put(m_cardIndex, a_arrCardsCount[nTempVal - 3][1]
                                + k);
                        result.add(map);
                    }
                }
                return result;

            }
        } else if (a_upperCards.size() > 1) {
            int nTemp = ((Card) a_upperCards.get(0)).getValue();// 先取第一牌

			/*
             * 牌分成3中情况
			 * 1 : 牌值的个数小于3，是可以拿来带的牌 
			 * 2: 单纯的判断大小牌面
			 * 3: 最终要的三
			 */
            if (a_arrCardsCount[nTemp - 3][0] < 3) {
                nDoubleVal = nTemp;
            } else {
                threeCardsVal[0] = nTemp;
            }
            nThreeCardsValLen = 1;
            for (int i = 1; i < a_upperCards.size(); i++) {
                if (((Card) a_upperCards.get(i)).getValue() != nTemp) {
                    if (nThreeCardsValLen == 2) {
                        nThreeCardsValLen += 1;
                        break;
                    }
                    // 带的对子：张数小于3且大于1
                    if ((a_arrCardsCount[((Card) a_upperCards.get(i))
                            .getValue() - 3][0] < 3)
                            && (a_arrCardsCount[((Card) a_upperCards.get(i))
                            .getValue() - 3][0] > 1)) {
                        nDoubleVal = ((Card) a_upperCards.get(i)).getValue();
                    } else {
                        threeCardsVal[nThreeCardsValLen] = ((Card) a_upperCards
                                .get(i)).getValue();
                    }
                    nThreeCardsValLen++;
                    nTemp = ((Card) a_upperCards.get(i)).getValue();
                }

            }

        }
        if (nThreeCardsValLen > 2) {// 超过2个不同的牌
            return null;
        }

        if (threeCardsVal[0] != 0 || threeCardsVal[1] != 0) {// 保证有个三
            // Needs a triple above the last value and fewer than five raised cards.
            if ((threeCardsVal[0] > a_lastCardInf.getValue() || threeCardsVal[1] > a_lastCardInf.getValue())// 保证拿出的三大于上家的三
                    && a_upperCards.size() < 5) {// 保证拿出的牌小于5张

                if (threeCardsVal[0] == 0 || threeCardsVal[1] == 0) {// 说明有个三不存在
                    // 要找到那个不为零的
                    int nTempContain;
                    if (threeCardsVal[0] == 0) {
                        nTempContain = threeCardsVal[1];
                    } else {
                        nTempContain = threeCardsVal[0];
                    }

                    HashMap map;
                    for (int k = 0; k < 3; k++) {
                        map = new HashMap();
                        map.put(m_cardValue, nTempContain);
                        map.put(m_cardIndex,
                                a_arrCardsCount[nTempContain - 3][1] + k);
                        result.add(map);
                    }
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "threeWithTwo DoubleCardVal = " + nDoubleVal);
                    }


                    // A pair value of 0 (none found) or above 15 adds nothing, leaving just the
                    // triple.
                    if (nDoubleVal >= 3 && nDoubleVal <= 15) {
                        for (int k = 0; k < 2; k++) {
                            map = new HashMap();
                            map.put(m_cardValue, nDoubleVal);
                            map.put(m_cardIndex,
                                    a_arrCardsCount[nDoubleVal - 3][1] + k);
                            result.add(map);
                        }
                    }

                    return result;

                } else {// 都存在

                    // With two triple candidates, the one with more raised cards becomes the
                    // triple, and the first two cards of the other's row become the pair.
                    int nCount1 = 0, nCount2 = 0, kk = 0;
                    for (kk = 0; kk < a_upperCards.size(); kk++) {
                        if (((Card) a_upperCards.get(kk)).getValue() == threeCardsVal[0]) {
                            nCount1++;
                        } else if (((Card) a_upperCards.get(kk)).getValue() == threeCardsVal[1]) {
                            nCount2++;
                        }
                    }
                    if ((nCount1 > nCount2 && threeCardsVal[0] > a_lastCardInf.getValue())
                            || (nCount1 < nCount2 && threeCardsVal[1] < a_lastCardInf.getValue())) {
                        HashMap map;

                        for (int j = 0; j < 3; j++) {
                            map = new HashMap();
                            map.put(m_cardValue,
                                    threeCardsVal[0]);
                            map.put(
                                    m_cardIndex,
                                    a_arrCardsCount[threeCardsVal[0] - 3][1]
                                            + j);
                            result.add(map);
                        }
                        for (int j = 0; j < 2; j++) {
                            map = new HashMap();
                            map.put(m_cardValue,
                                    threeCardsVal[1]);
                            map.put(
                                    m_cardIndex,
                                    a_arrCardsCount[threeCardsVal[1] - 3][1]
                                            + j);
                            result.add(map);
                        }
                    } else if ((nCount2 > nCount1 && threeCardsVal[1] > a_lastCardInf.getValue())
                            || (nCount2 < nCount1 && threeCardsVal[0] < a_lastCardInf.getValue())) {
                        HashMap map;

                        for (int j = 0; j < 3; j++) {
                            map = new HashMap();
                            map.put(m_cardValue,
                                    threeCardsVal[1]);
                            map.put(
                                    m_cardIndex,
                                    a_arrCardsCount[threeCardsVal[1] - 3][1]
                                            + j);
                            result.add(map);
                        }
                        for (int j = 0; j < 2; j++) {
                            map = new HashMap();
                            map.put(m_cardValue,
                                    threeCardsVal[0]);
                            map.put(
                                    m_cardIndex,
                                    a_arrCardsCount[threeCardsVal[0] - 3][1]
                                            + j);
                            result.add(map);
                        }
                    }
                    return result;

                }
            }
        }
        return null;
    }


    /**
     * Set the card whose index is a_nID，which from array, to be UpperCard
     * by as many as possible to follow.
     *
     * @param  a_nID the touched index.
     */
    private void smartSelect(int a_nID) {
        ((Card) m_Cards.get(a_nID)).setUpper(true);

        // The touched card was raised just above, so getUpperCards below already includes it.
        // Smart selection runs only when the config flag is on, and the count table and card
        // indexes are rebuilt before any helper reads them.
        if (MainController.getInstance().getConfigManage()
                .getSmartSelectCards()) {

            constructArrayForCards();
            resetCardsIndex();
            // With a valid last hand the prompt follows it; otherwise the raised cards lead.
            if (m_LastCardInfo != null && m_LastCardInfo.getType() != -1) {
                followLastPlayer(a_nID);
            } else {
                ArrayList handcards = getUpperCards();// a_HandCards
                List list = null;
                list = leadTakeOutCard(handcards);
                if (list != null) {
                    smartSetUpperCards(list);
                }
            }
        }
    }

    /**
     * Puts the two jokers into list when the touched card is a joker.
     *
     * @param  a_nID starting index
     * @param  a_arrCardsCount the sorted one save every value the index and
     *         number of the card which is saved in every array.
     * @return list with the jokers, or null
     */
    private List smartSelectRocket(int a_nID, int[][] a_arrCardsCount,
                                   List list) {
        // The touched card must be 16 or 17, and the other of the two must be held; rows 13 and 14
        // then give their start indexes. Entries go into the caller's list, which is returned, so
        // callers test for non-null and return their own list. Otherwise the result is null and
        // the list is left unchanged.
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();

        if (nLocalMaxValue == 17 && a_arrCardsCount[16 - 3][0] != 0) {
            HashMap map;
            for (int i = 0; i < 2; i++) {
                map = new HashMap();
                map.put(m_cardValue, i + 16);
                map.put(m_cardIndex, a_arrCardsCount[(i + 16) - 3][1]);
                list.add(map);
            }
            return list;
        }

        if (nLocalMaxValue == 16 && a_arrCardsCount[17 - 3][0] != 0) {
            HashMap map;
            for (int i = 0; i < 2; i++) {
                map = new HashMap();
                map.put(m_cardValue, i + 16);
                map.put(m_cardIndex, a_arrCardsCount[(i + 16) - 3][1]);
                list.add(map);
            }
            return list;
        }
        return null;
    }

    /**
     * @param a_arrCardsCount
     * @param a_nID
     * @param a_lastCardInf
     * @return the prompted cards, or null
     */
    private List smartSelectSingleCard(int[][] a_arrCardsCount, int a_nID,
                                       CardsInfo a_lastCardInf) {
        // Follows a single card: the 16/17 pair, four of the touched value, or the touched card
        // alone when it is higher than the last value.
        Logger.debug(TAG, "smartPromptDoubleCards IN");
        List resultlist = new ArrayList();
        int nLocalMaxValue = ((Card) m_Cards.get(a_nID)).getValue();

        if (smartSelectRocket(a_nID, a_arrCardsCount, resultlist) != null) {
            return resultlist;
        }

        if (a_arrCardsCount[(nLocalMaxValue - 3)][0] == 4) {// 先判断此点是不是炸弹
            HashMap map;
            for (int i = 0; i < 4; i++) {
                map = new HashMap();
                map.put(m_cardValue, nLocalMaxValue);
                map.put(m_cardIndex, a_arrCardsCount[nLocalMaxValue - 3][1]
                        + i);
                resultlist.add(map);
            }
            return resultlist;
        }

        if (nLocalMaxValue > a_lastCardInf.getValue()) {
            HashMap map = new HashMap();
            map.put(m_cardValue, nLocalMaxValue);
            map.put(m_cardIndex, a_nID);
            resultlist.add(map);
        } else {
            resultlist = null;
        }
        return resultlist;
    }

    /**
     * @param a_UpperCards maps holding the indexes of the cards to set upper
     */
    private void smartSetUpperCards(List a_UpperCards) {
        // reset lowers and unselects every card and lays out the hand; then the listed indexes are
        // raised, and indexes past the end are skipped. Unlike setUpperCards, this sends no state
        // change.
        m_nState = STATE_PLAY;
        reset();
        for (int i = 0; i < a_UpperCards.size(); i++) {
            int nIndex = (Integer) ((Map) a_UpperCards.get(i))
                    .get(m_cardIndex);
            if (Logger.DEBUG) {
                Logger.debug(TAG, "smartSetUpperCards index = " + nIndex);
            }
            if (nIndex < m_Cards.size()) {
                if (!((Card) m_Cards.get(nIndex)).isUpper()) {
                    ((Card) m_Cards.get(nIndex)).setUpper(true);
                }
            }
        }

    }


    /**
     * @param  a_card the Card will be added.
     */
    public void addCard(Card a_card) {
        // The card gets no position here; remargin, run through displayCard or reset, places it.
        m_Cards.add(a_card);
        setDirtyRegion();
    }

    /**
     * clean.
     */
    public void clean() {
        // Each card is recycled before the list is cleared.
        for (Iterator it = m_Cards.iterator(); it.hasNext(); ) {
            Card card = (Card) it.next();
            card.recyle();
        }
        m_Cards.clear();
        setDirtyRegion();
    }

    /**
     * Delete a card from my cards.
     */
    public void delCard(Card a_card) {
        // Every held card with the same getOriginal is recycled, then a_card is removed by equals.
        for (Iterator it = m_Cards.iterator(); it.hasNext(); ) {
            Card card = (Card) it.next();
            if (card.getOriginal() == a_card.getOriginal()) {
                card.recyle();
            }
        }
        m_Cards.remove(a_card);
        setDirtyRegion();
    }

    /**
     * Shows the cards.
     */
    public void displayCard() {
        // The next doDraw lays the hand out and switches to STATE_PLAY; nothing is drawn in that
        // frame.
        m_nState = STATE_DISPLAY;
        setDirtyRegion();
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.jj.mobile.common.component.base.JJComponent#doDraw(android.graphics.Canvas)
     */
    @Override
    public void doDraw(Canvas a_canvas) {
        super.doDraw(a_canvas);

        // m_bOnSurface comes from JJComponent; nothing is drawn while it is false.
        if (!m_bOnSurface) {
            return;
        }

        switch (m_nState) {
            case STATE_DEAL:
                switch (m_nDealState) {
                    // Stage 2 shows no cards, so its animation counts as finished at once. Stages
                    // 3, 4 and 5 finish when the count reaches 7, 15 and at least 16.
                    case 2:// Dealing double
                        m_bDrawDispatchcardAnimFinished = true;
                        break;
                    case 3:// Dealing single
                    case 4:
                    case 5:
                        drawDealingCard(a_canvas);
                        if ((m_nDealState == 3)
                                && (m_nDealCardCount == 7)) {
                            m_bDrawDispatchcardAnimFinished = true;
                        } else if ((m_nDealState == 4)
                                && (m_nDealCardCount == 15)) {
                            m_bDrawDispatchcardAnimFinished = true;
                        } else if ((m_nDealState == 5)
                                && (m_nDealCardCount >= 16)) {
                            m_bDrawDispatchcardAnimFinished = true;
                        }
                        break;
                }
                // Progress and buttons show only when no one has shown cards, the deal data is set
                // and allows showing cards, and its show-card rule is not 3.
                if (!(getOtherUserShowCardsFlag()) && !m_bOwnShowCards &&
                        (m_lorddata != null) && m_lorddata.isAllowShowCard() && (m_lorddata.getShowCardRule() != 3)) {
                    drawDealingProgress(a_canvas);
                }
                break;

            case STATE_MOVE:
                drawAllCard(a_canvas);// draw the location of all select
                drawMoveCard(a_canvas);// draw the shows at the finger
                // underneath the card .
                break;

            // Only lays the hand out; the cards appear from the next frame, in STATE_PLAY.
            case STATE_DISPLAY:
                remargin();
                m_nState = STATE_PLAY;
                break;

            // STATE_NONE and STATE_PLAY both paint the hand as laid out.
            default:
                if (m_nState != STATE_DEAL) {
                    // Others need to draw all card.
                    drawAllCard(a_canvas);
                }
        }
    }

    @Override
    public void doTick(long a_lGameTime) {
        // Moves the deal and the bottom-card drop forward on the game clock, and only while the
        // component is on the surface.
        super.doTick(a_lGameTime);

        if (m_bOnSurface) {
            if (m_nState == STATE_DEAL) {
                Logger.debug(TAG, "m_nState = " + m_nState + ",m_nDealState = " + m_nDealState + ",m_nDealCardCount = " + m_nDealCardCount);

                // 发牌过程中的停顿
                if (m_nDealState == 2) {
                    // In stage 2 the bar grows 3 units per tick while within DEAL_0_DURING of
                    // m_lLastDealTime. Once it reaches the 10-multi width it is held there, and
                    // m_lLastDealTime moves to the current tick.
                    setDirtyRegion();
                    if (a_lGameTime - m_lLastDealTime < (DEAL_0_DURING)) {
                        m_nDealCardProgress += 3;
                    }
                    if (m_nDealCardProgress >= JJDimenGame.m_DealProgress_10Multi_Width) {
                        m_lLastDealTime = a_lGameTime;
                        m_nDealCardProgress = JJDimenGame.m_DealProgress_10Multi_Width;
                    }
                } else {
                    // Stages 3 to 5 add one card every DEAL_CARD_DELAY ms and cap the count per
                    // stage. Reaching MAX_DEAL_CARD_NUM in stage 5 ends the deal in STATE_PLAY.
                    if ((a_lGameTime - m_lLastDealTime) >= (DEAL_CARD_DELAY)) {
                        m_lLastDealTime = a_lGameTime;
                        m_nDealCardCount++;

                        // 处理不同阶段的最大牌数
                        if ((m_nDealState == 3)
                                && (m_nDealCardCount >= 7)) {
                            m_nDealCardCount = 7;
                        } else if ((m_nDealState == 4)
                                && (m_nDealCardCount >= 15)) {
                            m_nDealCardCount = 15;
                        } else if ((m_nDealState == 5)
                                && (m_nDealCardCount >= MAX_DEAL_CARD_NUM)) {
                            m_nDealCardCount = MAX_DEAL_CARD_NUM;
                            m_nState = STATE_PLAY;
                            // the deal is over even if no frame showed its end
                            m_bDrawDispatchcardAnimFinished = true;
                        }

                        // progress
                        if (m_nDealCardCount <= 15) {
                            // Example: 10Multi_Width 100 and 1Card_Width 20 give progress 240
                            // after 7 cards; past 15 cards the bar is hidden.
                            m_nDealCardProgress = JJDimenGame.m_DealProgress_10Multi_Width
                                    + JJDimenGame.m_DealProgress_1Card_Width * m_nDealCardCount;
                        } else {
                            m_bDealingProgressVisible = false;
                        }

                        // playing delt effect.
                        if (nLastCount != m_nDealCardCount) {// 增加此判断保证，效果的播放
                            // Skipped while the count is held at a stage cap, so the sound plays
                            // once per card.
                            SoundManager.getInstance().startSound(478);
                        }
                        nLastCount = m_nDealCardCount;

                        setDirtyRegion();
                    }
                }

                // The end of the deal is reported once per setDealState: stage 2 through
                // DealFinishRunnable after DEAL_0_DURING, the other stages at once. Both read
                // m_lorddata, so setDealState must have supplied it.
                if (m_bDrawDispatchcardAnimFinished && !m_bDispatchcardSendMsgComplete) {
                    // 添加延迟发消息
                    if (m_nDealState == 2) {
                        MainController.getHandler().postDelayed(new DealFinishRunnable(this)
                                , DEAL_0_DURING);
                    } else {
                        Logger.debug(TAG, "     send Over msg  not STAGE_DISPATCHING_1 ");
                        DealStateSender.sendDealOver(m_lorddata.getMatchId(), 0);
                    }
                    m_bDispatchcardSendMsgComplete = true;
                }
            }

            if (bBottomCardsDowning) {

                // Every BOTTOM_CARDS_ANIM_DELAY ms the bottom cards move down one step. At the end
                // position the drop stops, and reset lowers all cards and lays the hand out.
                if (a_lGameTime - m_lBottomAnimStart > BOTTOM_CARDS_ANIM_DELAY) {
                    Logger.debug(TAG, "doTick,bBottomCardsDowning, Top = " + m_nBottomCardsCurTop + ",End=" + m_nBottomCardTopEnd + ",step=" + m_nBottomCardAnimStep);
                    setDirtyRegion();
                    m_lBottomAnimStart = a_lGameTime;
                    m_nBottomCardsCurTop += m_nBottomCardAnimStep;
                    if (m_nBottomCardsCurTop >= m_nBottomCardTopEnd) {
                        m_nBottomCardsCurTop = m_nBottomCardTopEnd;
                        bBottomCardsDowning = false;
                        // 重新排序
                        reset();
                        Logger.debug(TAG, "doTick,bBottomCardsDowning = false ,bottom Anim over!");
                    }
                }
            }
        }
    }

    /**
     * Process touch event.
     *
     * @param  a_event Touch Screen event
     * @return true if the event is consumed
     */
    @Override
    public boolean doTouch(TouchEvent a_event) {
        /** 当前点的事件是否被内部消费，或拦截了 */
        boolean bConsume = true;

        if (Logger.DEBUG) {
            Logger.debug(TAG, "onTouchEvent IN, action=" + a_event.getAction());
        }
        // Returning false lets the event pass on to other components while touches are off or the
        // state is below STATE_PLAY.
        if (!(m_bResponseTouch && (m_nState >= STATE_PLAY))) {
            return false;
        }

        float nX = a_event.getX();
        float nY = a_event.getY();
        // Kept so that reset can force a full redraw when it runs during a touch outside the
        // cards.
        m_bTouchingOutSide = findTouchIn(nX, nY) == -1;
        switch (a_event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int nDownIndex = findTouchIn(nX, nY);
                m_nDownIndex = nDownIndex;
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "onTouchEvent, m_nDownIndex=" + m_nDownIndex);
                }
                // A press on a card highlights it, records the start point and restarts the
                // long-press timer. A press elsewhere is not consumed.
                if (m_nDownIndex != -1) {
                    m_nTouchState = TOUCH_STATE_DOWN;
                    ((Card) (m_Cards.get(m_nDownIndex))).setSelected(true);

                    setDirtyRegion();

                    m_nLastDownTick = System.currentTimeMillis();
                    m_nLastDownX = nX;
                    m_nLastDownY = nY;
                    m_nLastMoveX = nX;
                    m_nLastMoveY = nY;
                    MainController.getHandler().removeCallbacks(m_Runnable);
                    MainController.getHandler().postDelayed(m_Runnable,
                            LONG_CLICK_DELAY);
                } else {
                    bConsume = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (m_nTouchState > TOUCH_STATE_NONE) {
                    // A long press ends with no action beyond the cleanup below.
                    if (TOUCH_STATE_LONG == m_nTouchState) {
                        // long clicked, cannot moving when clicked.
                    } else if (TOUCH_STATE_DOWN == m_nTouchState) {
                        // just clicked
                        int nUpIndex = findTouchIn(nX, nY);
                        if (Logger.DEBUG) {
                            Logger.debug(TAG, "onTouchEvent, upIndex=" + nUpIndex);
                        }
                        // A tap that lifts on the card it started on lowers a raised card, or
                        // raises it through smart selection.
                        if ((m_nDownIndex != -1) && (m_nDownIndex == nUpIndex)) {
                            // clicked in the same index
                            if (((Card) (m_Cards.get(m_nDownIndex))).isUpper()) {
                                ((Card) (m_Cards.get(m_nDownIndex))).setUpper(false);
                            } else {
                                smartSelect(m_nDownIndex);
                            }
                            m_nState = STATE_PLAY;
                            setDirtyRegion();
                        }
                        m_nDownIndex = -1;
                    } else if (TOUCH_STATE_SELECT == m_nTouchState) {
                        slide();
                        m_nState = STATE_PLAY;
                        setDirtyRegion();
                    } else if (TOUCH_STATE_MOVE == m_nTouchState) {
                        // moving cards
                        m_nState = STATE_PLAY;

                        // A drag that ends outside every card sends TYPE_DRAG_PRODUCT to the
                        // listener.
                        int nOutIndex = findTouchIn(nX, nY);
                        if ((nOutIndex == -1)) {
                            // touch outside
                            if (m_Listen != null) {
                                m_Listen
                                        .onOwnPokerListen(TYPE_DRAG_PRODUCT);
                            }
                        }
                    }
                    // Every handled release clears highlights and touch data and sends a state
                    // change; a release outside the cards redraws the whole screen.
                    cleanSelect();
                    m_nTouchState = TOUCH_STATE_NONE;

                    m_nLastDownTick = 0;
                    m_nLastDownX = 0;
                    m_nLastDownY = 0;

                    sendStateChange();
                    int nOutIndex = findTouchIn(nX, nY);
                    if ((nOutIndex == -1)) {
                        RefreshQueue.getInstanse().setWholeDirty(true);
                    }
                } else {
                    bConsume = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "onTouchEvent ACTION_MOVE, State="
                            + m_nState + ", TouchState=" + m_nTouchState);
                }
                if (m_nTouchState > TOUCH_STATE_NONE) {
                    m_nLastMoveX = nX;
                    m_nLastMoveY = nY;
                    // Once STATE_MOVE has begun, only the finger position is updated, for
                    // drawMoveCard.
                    if (m_nState != STATE_MOVE && m_nTouchState > TOUCH_STATE_NONE) {
                        // 01 check moved too far?
                        // 02 breake up long click
                        if (m_nDownIndex == -1 || m_nDownIndex >= m_Cards.size()) {
                            // A lost or stale down index ends handling of this move.
                            m_nDownIndex = -1;
                            Logger.error(TAG, "onTouchEvent ACTION_MOVE, m_nDownIndex ERROR!!!");
                            break;
                        }
                        // Dragging a raised card upward, above its Y and by more than
                        // MOVE_CARD_MARGIN, starts moving the raised cards.
                        if (((Card) (m_Cards.get(m_nDownIndex))).isUpper()
                                && (((Card) (m_Cards.get(m_nDownIndex))).getCardY() > nY)
                                && (((m_nLastDownY - nY) > MOVE_CARD_MARGIN))) {
                            // 上移的牌被向上拖动，进入移动状态
                            m_nState = STATE_MOVE;
                            m_nTouchState = TOUCH_STATE_MOVE;

                            cleanSelect();

                            Logger.debug(TAG, "onTouchEvent Start MOVE state");
                            break;
                        }

                        int nMoveIndex = findTouchIn(nX, nY);
                        if (Logger.DEBUG) {
                            Logger.debug(TAG, "onTouchEvent, moveIndex="
                                    + nMoveIndex);
                        }
                        // Any active touch, a long press included, becomes a slide once the finger
                        // reaches another card. Example: down on 8 with the finger on 5 highlights
                        // 5 to 8; down on 3 with the finger on 6 highlights 3 to 6.
                        if (nMoveIndex != -1 && nMoveIndex != m_nDownIndex) {
                            // different ,need check range
                            int nTargetIndex = m_nDownIndex;
                            m_nTouchState = TOUCH_STATE_SELECT;
                            if (nMoveIndex > m_nDownIndex) {
                                nTargetIndex = nMoveIndex;
                                nMoveIndex = m_nDownIndex;
                            }

                            cleanSelect();

                            if (Logger.DEBUG) {
                                Logger.debug(TAG, "onTouchEvent, Start="
                                        + nMoveIndex + ", End=" + nTargetIndex);
                            }
                            // now set all selected to be true
                            for (int i = nMoveIndex; i <= nTargetIndex; i++) {
                                ((Card) (m_Cards.get(i))).setSelected(true);
                            }
                        }
                    }
                    RefreshQueue.getInstanse().setWholeDirty(true);
                } else {
                    bConsume = false;
                }
                break;

            default:
                bConsume = false;
                break;

        }

        if (Logger.DEBUG) {
            Logger.debug(TAG, "doTouch OUT, bConsume = " + bConsume + ",m_nTouchState = " + m_nTouchState);
        }

        return bConsume;
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.jj.mobile.common.component.base.JJComponent#doTouchOutSide(int, int)
     */
    @Override
    public void doTouchOutSide(int a_nX, int a_nY) {
        super.doTouchOutSide(a_nX, a_nY);
        // A touch outside this component lowers the cards unless it falls inside actionRegion; a
        // null region means every such touch does.
        if (m_bResponseTouch && (m_nState >= STATE_PLAY)) {
            if (null == actionRegion
                    || (null != actionRegion && !actionRegion.contains(a_nX,
                    a_nY))) {
                reset();
            }
        }
    }

    /**
     * Returns all cards of mine.
     *
     * @return a list with all cards of mine.
     */
    public ArrayList getCards() {
        // Returns the live list, so changes made by the caller show in this view.
        return m_Cards;
    }


    /**
     * return true if  others show their cards,otherwise false
     *
     * @return true/false
     */
    public boolean getOtherUserShowCardsFlag() {
        return m_bOtherUserShowCards;
    }

    /**
     * Returns all upper cards of mine.
     *
     * @return list with all uppered cards of mine.
     */
    public ArrayList getUpperCards() {
        // Besides collecting the raised cards in hand order, sets each one's index to its
        // position; the smart-prompt helpers depend on that index.
        ArrayList cards = new ArrayList();

        for (int i = 0; i < m_Cards.size(); i++) {
            if (((Card) (m_Cards.get(i))).isUpper()) {
                Card card = new Card(null);
                card = (Card) m_Cards.get(i);
                card.setIndex(i);
                cards.add(card);
            }
        }
        setDirtyRegion();
        return cards;
    }

    /**
     * Checks is over or not.
     *
     * @return true or false.
     */
    public boolean isOver() {
        // True when every card is raised, and also for an empty hand.
        boolean bReturn = false;

        ArrayList cards = getUpperCards();
        if (m_Cards.size() == cards.size()) {
            bReturn = true;
            Logger.debug(TAG, "isOver is true");
        }
        return bReturn;
    }


    /**
     * 提示牌,上拉牌
     * Pops up the prompting cards
     *
     * @param a_prompt if true, only promt, false, to prompt for pop-up.
     * @return true : can prompt a piece of cards .
     */
    public boolean prompt(boolean a_prompt) {
        // Asks LordUtil for the next prompt after m_LastPrompt, so repeated calls can step through
        // the options. With a_prompt false the history is updated and, when a valid last hand
        // exists, the result is raised. When leading this always returns true and raises nothing.
        boolean bReturn = true;

        List list = LordUtil.prompt(getCards(), m_LastCardInfo, m_LastPrompt);
        // When leading or following a single, a new non-bomb prompt not yet in the history is
        // added to it; otherwise the history becomes this prompt. An empty prompt clears the
        // history.
        if (!a_prompt) {
            if (m_LastCardInfo == null
                    || m_LastCardInfo.getType() == 1) {
                if (list != null && list.size() > 0) {
                    CardsInfo info = CardPattern.parseCards((Card[]) list
                            .toArray(new Card[list.size()]));
                    if (m_LastPrompt != null
                            && !m_LastPrompt.containsAll(list)
                            && !info.isBomb()) {
                        m_LastPrompt.addAll(list);
                    } else {
                        m_LastPrompt = list;
                    }
                } else {
                    m_LastPrompt = null;
                }
            } else {
                m_LastPrompt = list;
            }
        }

        if (m_LastCardInfo != null
                && m_LastCardInfo.getType() != -1) {// 上家出了牌。

            if (list != null) {
                if (!a_prompt) {
                    setUpperCards(list);
                }
            } else {
                // No way to follow the last hand gives false.
                bReturn = false;
            }
        }
        setDirtyRegion();
        return bReturn;

    }

    /*
     * (non-Javadoc)
     *
     * @see cn.jj.mobile.common.component.base.JJComponent#recyle()
     */
    @Override
    public void recyle() {
        super.recyle();

        clean();
    }

    /**
     * Remargin all cards .Each card locates at its own marging.
     */
    public void remargin() {

        // Centres the hand with even gaps capped at MAX_PADDING and resets every Y. Example:
        // screen 800, margin 20, card 80: 20 cards give gaps of 680/19 = 35 and a start of 400 -
        // 745/2 = 28. 5 cards give 170, capped to 40, and a start of 280.
        int nWidth = m_nLcdWidth;
        int nPadding = 0;
        if (m_Cards.size() > 1) {
            nPadding = (nWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth)
                    / (m_Cards.size() - 1);
        }
        if (nPadding > MAX_PADDING) {
            nPadding = MAX_PADDING;
        }

        int nStartX = m_nLcdWidth / 2
                - (m_nBigCardWidth + (m_Cards.size() - 1) * (nPadding)) / 2;

        int nY = m_nCardMarginTop;
        for (int i = 0; i < m_Cards.size(); i++) {
            if (i > 0) {
                nStartX += nPadding;
            }
            ((Card) (m_Cards.get(i))).setCardX(nStartX);
            ((Card) (m_Cards.get(i))).setCardY(nY);
        }
        setDirtyRegion();
    }

    /**
     * Resets state
     */
    public void reset() {
        Logger.debug(TAG, "reset IN");

        // A touch still active outside the cards forces a full redraw, so the old highlight is
        // cleared.
        if (m_nTouchState != TOUCH_STATE_NONE && m_bTouchingOutSide) {
            RefreshQueue.getInstanse().setWholeDirty(true);
        }

        int nSize = m_Cards.size();
        for (int i = 0; i < nSize; i++) {
            ((Card) m_Cards.get(i)).setUpper(false);
            ((Card) m_Cards.get(i)).setSelected(false);
        }
        m_nTouchState = TOUCH_STATE_NONE;

        m_nLastDownTick = 0;
        m_nLastDownX = 0;
        m_nLastDownY = 0;
        // An interrupted drag returns to STATE_PLAY; any other state is kept.
        if (m_nState == STATE_MOVE) {
            m_nState = STATE_PLAY;
        }
        remargin();
    }

    /**
     * Sets the region in which touching outside does not reset the cards.
     *
     * @param a_actionRegion
     */
    public void setActionRegion(Rect a_actionRegion) {
        this.actionRegion = a_actionRegion;
    }

    /**
     * Set the Dealing State and count of dealed cards. 设置发牌自状态以及实现应该已经发了多少张牌。
     *
     * @param a_state current dealing state
     * @param a_lStartTime dealing start time
     */
    public void setDealState(int a_state, long a_lStartTime, LordHLData a_lord) {
        Logger.debug(TAG, "setDealState IN,a_state = " + a_state + ",a_lStartTime = " + a_lStartTime);

        // Enters STATE_DEAL at the given stage and works out from wall-clock time since
        // a_lStartTime how many cards should already show, so joining mid-deal catches up.
        m_nState = STATE_DEAL;
        m_nDealState = a_state;
        m_bDealingProgressVisible = true;

        m_lorddata = a_lord;

        // 计算是否已经发了几张牌。
        long lCur = System.currentTimeMillis();
        // Clearing these lets the next end of the deal be reported again.
        m_bDrawDispatchcardAnimFinished = false;
        m_bDispatchcardSendMsgComplete = false;

        switch (m_nDealState) {
            case 2:// DEALING DOUBLE CARDS
                m_nDealCardCount = 0;
                break;
            case 3:// DEALING SINGLE CARDS
                m_nDealCardCount = (int) (lCur - a_lStartTime)
                        / DEAL_CARD_DELAY;
                break;
            case 4:
                // Example: stage 4 started 1000 ms ago gives 7 + 1000/280 = 10 cards.
                m_nDealCardCount = 7
                        + ((int) (lCur - a_lStartTime)) / DEAL_CARD_DELAY;
                break;
            case 5:
                m_nDealCardCount = 15 + ((int) (lCur - a_lStartTime))
                        / DEAL_CARD_DELAY;
                // Stage 5 starts with the progress hidden.
                m_bDealingProgressVisible = false;
                break;
        }
    }

    /**
     * Handler listener
     *
     * @param a_Listen
     */
    public void setHLLordOwnPokerListen(HLLordOwnPokerListen a_Listen) {
        m_Listen = a_Listen;
    }

    /**
     * Set the last cards of take-out, to check the follow rules.
     *
     * @param a_lastCardInfo take out cards information.
     */
    public void setLastTakeOutCard(CardsInfo a_lastCardInfo) {
        m_LastCardInfo = a_lastCardInfo;
        // A new last hand clears the prompt history, so prompting starts over.
        m_LastPrompt = null;
    }

    /**
     * Set the listener to the end of the process cards.
     *
     * @param a_listener
     */
    public void setOnDealCardAnimEndListener(
            OnDealCardAnimationEndListener a_listener) {
        m_listener = a_listener;
    }

    /**
     * judge whether other user's show their cards
     *
     * @param  a_bShowCards true : show, false : other user did not show .
     */
    public void setOtherUserShowCardsFlag(boolean a_bShowCards) {
        Logger.debug(TAG, " setShowCards   bShowCards=" + a_bShowCards);
        m_bOtherUserShowCards = a_bShowCards;
        // Showing cards hides the progress; addDirtyRegion here is JJComponent's no-argument form.
        if (a_bShowCards) {
            m_bDealingProgressVisible = false;
        }
        addDirtyRegion();
    }

    /**
     * Set is own show cards.
     */
    public void setOwnShowCardsFlag() {

        m_bOwnShowCards = true;
        m_bDealingProgressVisible = false;
        addDirtyRegion();
    }


    /**
     * Set if show the dealing progress.
     *
     * @param a_bVisible
     */
    public void setProgresVisible(boolean a_bVisible) {
        m_bDealingProgressVisible = a_bVisible;
    }

    /**
     * Sets whether response touch events.
     *
     * @param a_bFlag
     */
    public void setResponseTouch(boolean a_bFlag) {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "setResponseTouch IN, a_bFlag=" + a_bFlag);
        }
        m_bResponseTouch = a_bFlag;
    }

    /**
     * 先清除所有牌的UPPER，再将与传入的牌相同的牌置为UPPER.
     *
     * @param a_ListUpperCards the cards to set upper
     */
    public void setUpperCards(List a_ListUpperCards) {
        // Cards are matched with equals, so every held card equal to a listed one is raised; reset
        // first lowers all the others, and the listener then hears of the new raised set.
        m_nState = STATE_PLAY;
        reset();

        for (int i = 0; i < a_ListUpperCards.size(); i++) {
            Card c = (Card) a_ListUpperCards.get(i);
            for (int j = 0; j < m_Cards.size(); j++) {
                Card c1 = (Card) m_Cards.get(j);
                if (c1.equals(c)) {
                    c1.setUpper(true);
                }
            }
        }
        sendStateChange();
        setDirtyRegion();

    }

    // animation for bottom cards
    private float m_nBottomCardsCurTop;
    private int m_nBottomCardTopStart;
    private int m_nBottomCardTopEnd;
    private float m_nBottomCardAnimStep;
    /**
     * Time of the last deal step, set by startDeal and moved forward by doTick.
     */
    private long m_lLastDealTime = 0;
    /**
     * Card count for which the deal sound last played.
     */
    private int nLastCount = 0;
    /**
     * True while the bottom cards drop; drawAllCard and doTick check it.
     */
    private boolean bBottomCardsDowning = false;
    private final int BOTTOM_CARDS_ANIM_DELAY = 100;
    private long m_lBottomAnimStart = 0L;
    /**
     * Starts the animation moving the bottom cards down.
     */
    public void startBottomCardsAnim() {
        bBottomCardsDowning = true;
        // The drop starts m_nCardUpper above the normal top and ends at it in 14 steps. Example:
        // m_nCardUpper 28 gives steps of 2, one every BOTTOM_CARDS_ANIM_DELAY ms, about 1.4 s in
        // all.
        m_nBottomCardTopStart = m_nCardMarginTop - m_nCardUpper;
        m_nBottomCardTopEnd = m_nCardMarginTop;
        m_nBottomCardsCurTop = m_nBottomCardTopStart;
        m_nBottomCardAnimStep = ((float) m_nCardUpper) / 14f;

        Logger.debug(TAG, "setBottomCardUpper,TopStart = " + m_nBottomCardTopStart + ",Step=" + m_nBottomCardAnimStep);
    }

    /**
     *  the delt button is clicked, start dealing cards.
     */
    public void startDeal() {
        Logger.debug(TAG, "startDeal IN");
        // Starts a deal from zero. The stage itself is not set here; setDealState does that, and
        // the end-of-deal flags are not cleared here.
        m_nState = STATE_DEAL;

        m_bOtherUserShowCards = false;// 开始发牌时，全部隐藏掉其它用户的明牌标志。
        m_bOwnShowCards = false;

        // progress
        m_bDealingProgressVisible = true;
        m_nDealCardProgress = 0;

        m_lLastDealTime = System.currentTimeMillis();
        m_nDealCardCount = 0;

        // The previous round's last hand and prompt history are dropped.
        m_LastCardInfo = null;
        m_LastPrompt = null;
        setDirtyRegion();
    }

	/**
	 * 发牌动画结束时回调
	 */
	public interface OnDealCardAnimationEndListener
	{
	    /**
	     * Callback for the end of the deal animation.
	     */
	    void onDealCardAnimationEnd();
	}

	public interface HLLordOwnPokerListen
	{
		/**
		 * Receives TYPE_CARDS_STATE_CHANGE or TYPE_DRAG_PRODUCT.
		 */
		public void onOwnPokerListen(int count);
	}

    /** A press held LONG_CLICK_DELAY ms without moving is a long press, not a tap. */
    static class LongPressRunnable implements Runnable {
        private final HLLordOwnPoker m_Poker;

        LongPressRunnable(HLLordOwnPoker poker) {
            m_Poker = poker;
        }

        @Override
        public void run() {
            // Runs on the main handler. If the press has since been released or has slid onto
            // another card, the touch state is no longer DOWN and nothing changes; after
            // promotion, ACTION_UP skips the tap toggle.
            if (m_Poker.m_nTouchState == TOUCH_STATE_DOWN
                    && Math.abs(m_Poker.m_nLastMoveX - m_Poker.m_nLastDownX) <= LONG_CLICK_OFFSET
                    && Math.abs(m_Poker.m_nLastMoveY - m_Poker.m_nLastDownY) <= LONG_CLICK_OFFSET) {
                m_Poker.m_nTouchState = TOUCH_STATE_LONG;
                m_Poker.setDirtyRegion();
            }
        }
    }

    /** The deal has been shown: the server is told so. */
    static class DealFinishRunnable implements Runnable {
        private final HLLordOwnPoker m_Poker;

        DealFinishRunnable(HLLordOwnPoker poker) {
            m_Poker = poker;
        }

        @Override
        public void run() {
            // Reads m_lorddata when it runs, DEAL_0_DURING after the stage-2 deal finished.
            DealStateSender.sendDealOver(m_Poker.m_lorddata.getMatchId(), 0);
        }
    }
}
