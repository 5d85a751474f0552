/*
 * Holds and draws the player's own hand, animates the deal and the drop of cards flagged as bottom
 * cards, and turns touches into raising, swiping, dragging and automatic card suggestions. Each
 * Card in m_Cards carries its own X, Y, raised and selected flags: remargin lays the hand out,
 * doDraw paints it according to m_nState, and doTick advances the deal and bottom-card animations
 * on the time values it receives. doTouch decides whether a release toggles a card, calls
 * smartSelect, runs slide after a swipe, or reports a drag to the OwnPokerListen. smartSelect must
 * first build m_arrCardsCount (count and first index per value) and renumber card indices; only
 * then do the lead or follow helpers run, and they return value/index maps that smartSetUpperCards
 * raises. The last play set through setLastTakeOutCard decides between leading and following, and
 * prompt passes it to LordUtil together with the prompt history.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扑克牌组件
 */
public class PKLordOwnPoker extends JJComponent {

    /**
     * Milliseconds DrawRunnable waits after ACTION_DOWN before it may turn the press into a long
     * press.
     */
    private static final int LONG_CLICK_DELAY = 800;
    /**
     * Largest drift in pixels, on either axis, between the down point and the latest move point
     * that still counts as holding still for a long press.
     */
    private static final int LONG_CLICK_OFFSET = 10;
    /**
     * Message ids passed to OwnPokerListen.onOwnPokerListen: 1 after every handled touch-up and
     * every setUpperCards call, 2 when a drag of raised cards is released away from all cards.
     */
    public static final int TYPE_CARDS_STATE_CHANGE = 1;
    public static final int TYPE_DRAG_PRODUCT = 2;
    /**
     * Number of gaps around the touched card that expandCard widens to MAX_PADDING; fewer are used
     * within two cards of either end of the hand.
     */
    private static final int MAX_EXPAND_CARD = 5;
    /**
     * Touch sub-states kept in m_nTouchState: DOWN after pressing a card, LONG once DrawRunnable
     * fires, SELECT while swiping across cards, MOVE while dragging raised cards upward, NONE
     * after release or reset.
     */
    private static final int TOUCH_STATE_DOWN = 1;
    private static final int TOUCH_STATE_LONG = 2;
    private static final int TOUCH_STATE_MOVE = 4;  //出牌移动状态
    private static final int TOUCH_STATE_NONE = 0;  //默认状态
    private static final int TOUCH_STATE_SELECT = 3;    //选择拖动状态
    /**
     * Map keys for the suggestion entries built by the smart-select helpers: each entry holds a
     * card value and an index into m_Cards, and smartSetUpperCards reads only the index.
     */
    private static final String m_cardIndex = "INDEX_OF_SELECTED_CARD";
    private static final String m_cardValue = "VALUE_OF_SELECTED_CARD";
    private final String TAG = "OwnPoker"; //log tag
    /**
     * doTouch ignores every event until setResponseTouch(true) is called.
     */
    private boolean m_bResponseTouch = false;
    /**
     * doTouch handles touches only when m_nState is at least STATE_PLAY, so the numeric order
     * matters: NONE, DEAL and TURN block touches, while PLAY, MOVE, DISPLAY and WAIT allow them.
     */
    public final int STATE_NONE = 0;
    public final int STATE_DEAL = 1; //发牌
    public final int STATE_TURN = 3; //翻牌
    public final int STATE_PLAY = 4; //出牌
    public final int STATE_MOVE = 6; //移动
    public final int STATE_DISPLAY = 7; //展示
    public final int STATE_STOP = 7; //停止
    public final int STATE_WAIT = 8;
    private int m_nState = STATE_NONE; //组件状态
    /**
     * Size of a full deal; the deal animation, the turn animation and setDispatchState all stop at
     * this count.
     */
    private final int MAX_DEAL_CARD_NUM = 17;
    /**
     * How many cards the deal animation shows; doTick raises it by one per state step and doDraw
     * lays out only this many cards.
     */
    private int m_nDealCardCount = 1; //发牌数量
    /**
     * Progress counter for STATE_TURN; doTick leaves that state once it reaches MAX_DEAL_CARD_NUM,
     * and the end of the deal sets it back to 1.
     */
    private int m_nTurnCardCount = 1;
    private final int DEAL_DELAY_TIME = 25;
    private final int TURN_DELAY_TIME = 25;
    /**
     * Widest gap between neighbouring cards; this and the two move margins below are replaced by
     * dimension resources in init.
     */
    private int MAX_PADDING = 40; //牌之间默认间隙
    private int MOVE_CARD_PADDING = 16; //移动牌中间间距
    /**
     * The hand in left-to-right display order. Positions in this list are the indices stored in
     * suggestion entries and in m_arrCardsCount, and drawAllCard locks on this object while
     * painting.
     */
    private ArrayList m_Cards = new ArrayList();
    /**
     * Screen width used to centre the hand in remargin and in the deal animation; expandCard uses
     * the component width instead.
     */
    private int m_nLcdWidth;
    private int m_nBigCardWidth, m_nBigCardHeight, m_nCardMarginLeft, m_nCardMarginTop; //玩家大牌宽,高,左边距,上边距
    /**
     * Table built by constructArrayForCards: row value - 3 (values 3 to 17) holds the count of
     * that value in the hand in column 0 and the lowest m_Cards index of its run in column 1.
     */
    private int[][] m_arrCardsCount;
    /**
     * m_Cards index pressed at ACTION_DOWN, or -1; it is compared with the release index for taps
     * and is the fixed end of a swipe range.
     */
    private int m_nDownIndex = -1;
    /**
     * When this is null or its type is -1, the next tap leads a new round instead of following.
     */
    private CardsInfo m_LastCardInfo; //上一个玩家出的牌, 作为参考依据
    /**
     * Cards from the previous prompt call, handed back to LordUtil.prompt; startDeal and
     * displayCard clear it as well.
     */
    private List m_LastPrompt; //上一个提示的牌
    long m_nLastDownTick;
    /**
     * Down point used by DrawRunnable for the long-press test and by ACTION_MOVE to measure upward
     * travel before a drag starts.
     */
    float m_nLastDownX, m_nLastDownY; //按下时间及坐标
    /**
     * Latest finger position; drawMoveCard centres the dragged cards on it and DrawRunnable
     * compares it with the down point.
     */
    float m_nLastMoveX, m_nLastMoveY; //移动坐标
    /**
     * Long-press check posted to the main handler on each press on a card.
     */
    private Runnable m_Runnable = null;
    /**
     * Minimum upward travel in pixels from the down point before pressing a raised card turns into
     * a drag.
     */
    private int MOVE_CARD_MARGIN = 25;
    private OnDealCardAnimationEndListener m_listener = null;
    private OwnPokerListen m_Listen = null;
    private boolean m_isGameTutorial = false;
    /**
     * Card size used by drawMoveCard for the fan of dragged cards.
     */
    private float m_nMidCardWidth, m_nMidCardHeight;
    /**
     * Vertical offset in pixels by which a raised card is drawn above its row; it is also the drop
     * height of the bottom-card animation.
     */
    private int m_nCardUpper;
    /**
     * Set by sortCard; during STATE_DEAL, doTick waits for it at the full deal count, then clears
     * it, switches to STATE_PLAY and notifies the deal listener.
     */
    private boolean isSort = false; //发牌动画结束，是否发过排序命令
    /**
     * Whether the latest touch point lay away from every card; reset uses it to request a full
     * redraw.
     */
    private boolean m_bTouchingOutSide = false;
    /**
     * Shared paint with anti-aliasing and bitmap filtering because cards are drawn scaled into
     * rectangles; lord flags and deal frames are drawn with no paint.
     */
    private Paint m_Paint = null;
    /**
     * Bottom-card drop animation: the current top used for cards flagged as bottom cards, the
     * per-step increase, the start and end tops, whether it runs, and the time of the last step.
     */
    private float m_nBottomCardsCurTop;
    private float m_nBottomCardAnimStep;
    private int m_nBottomCardTopStart = 0;
    private int m_nBottomCardTopEnd = 0;
    private boolean bBottomCardsDowning = false;
    private final int BOTTOM_CARDS_ANIM_DELAY = 100;
    private long m_lBottomAnimStart = 0L;//动画开始时间
    /**
     * lTime of the last 200-unit state step in doTick.
     */
    private long m_nLastTime = 0;

    /**
     * init reads every size from dimension resources, so the hand can be laid out as soon as cards
     * are added.
     */
    public PKLordOwnPoker(String name, int left, int top, int width, int height) {
        super(name, left, top, width, height);
        init();
    }


    /**
     * 清空选中牌
     */
    private void cleanSelect() {
        // Clears only the swipe-selection flag; raised cards stay raised.
        for (int i = 0; i < m_Cards.size(); i++) {
            ((Card) m_Cards.get(i)).setSelected(false);
        }
    }

    /**
     * 计算手上每种牌有多少个
     *
     * @param a_nIndex 游标位置
     * @param a_nValue 数值
     * @return 最后一个值的游标
     */
    private int computeCardsNumberOfEachValue(int a_nIndex, int a_nValue, int a_nArrayIndex) {
        // Walks downward from a_nIndex while cards share a_nValue, so equal values must sit next
        // to each other in m_Cards. It stores the run length in column 0 and the run's lowest
        // index in column 1 of row a_nArrayIndex, and returns that lowest index so the caller can
        // continue just below it.
        int l_nCount = 0;
        int l_nIndex = a_nIndex;
        while (true) {
            //值相等,记录起始位置
            if (((Card) m_Cards.get(l_nIndex)).getValue() == a_nValue) {
                l_nCount++;
            } else {
                //本轮结束
                l_nIndex++;
                m_arrCardsCount[a_nArrayIndex][0] = l_nCount;
                break;
            }
            //到头了
            if (l_nIndex == 0) {
                m_arrCardsCount[a_nArrayIndex][0] = l_nCount;
                m_arrCardsCount[a_nArrayIndex][1] = l_nIndex;
                break;
            }
            l_nIndex--;
        }
        m_arrCardsCount[a_nArrayIndex][1] = l_nIndex;
        // Example with values [3, 3, 5]: starting at 2 with 5 gives row 2 = {1, 2} and returns 2;
        // starting at 1 with 3 counts indices 1 and 0 and gives row 0 = {2, 0}.
        return l_nIndex;
    }

    /**
     * 计算这个列表中有几种数值
     *
     * @param alist
     * @return 种数
     */
    private int computeHowManyDifferVal(List alist) {
        // Counts distinct values by counting changes between neighbours, so it relies on equal
        // values being adjacent; [5, 5, 6] gives 2. An empty list makes get(0) throw.
        int curValue = ((Card) alist.get(0)).getValue();
        int res = 1;

        for (int i = 1; i < alist.size(); i++) {
            if (((Card) alist.get(i)).getValue() != curValue) {
                res++;
                curValue = ((Card) alist.get(i)).getValue();
            }
        }

        return res;
    }

    /**
     * 给卡片构造一个二维数组，记录每种数值的数量及起始位置
     */
    private void constructArrayForCards() {
        // A fresh table on every call, so values missing from the hand keep count 0. Scanning from
        // the last card down, each case jumps index to the start of the run it just measured, and
        // the loop's decrement then lands on the next run.
        m_arrCardsCount = new int[15][2];
        for (int index = m_Cards.size() - 1; index >= 0; index--) {
            if (index < m_Cards.size()) {
                switch (((Card) m_Cards.get(index)).getValue()) {
                    case 3:
                        index = computeCardsNumberOfEachValue(index, 3, 0);
                        break;
                    case 4:
                        index = computeCardsNumberOfEachValue(index, 4, 1);
                        break;
                    case 5:
                        index = computeCardsNumberOfEachValue(index, 5, 2);
                        break;
                    case 6:
                        index = computeCardsNumberOfEachValue(index, 6, 3);
                        break;
                    case 7:
                        index = computeCardsNumberOfEachValue(index, 7, 4);
                        break;
                    case 8:
                        index = computeCardsNumberOfEachValue(index, 8, 5);
                        break;
                    case 9:
                        index = computeCardsNumberOfEachValue(index, 9, 6);
                        break;
                    case 10:
                        index = computeCardsNumberOfEachValue(index, 10, 7);
                        break;
                    case 11:
                        index = computeCardsNumberOfEachValue(index, 11, 8);
                        break;
                    case 12:
                        index = computeCardsNumberOfEachValue(index, 12, 9);
                        break;
                    case 13:
                        index = computeCardsNumberOfEachValue(index, 13, 10);
                        break;
                    case 14:
                        index = computeCardsNumberOfEachValue(index, 14, 11);
                        break;
                    case 15:
                        index = computeCardsNumberOfEachValue(index, 15, 12);
                        break;
                    case 16:
                        index = computeCardsNumberOfEachValue(index, 16, 13);
                        break;
                    case 17:
                        index = computeCardsNumberOfEachValue(index, 17, 14);
                        break;
                    // Values outside 3 to 17 are not counted and their cards are skipped one by
                    // one.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 绘制所有牌
     *
     * @param canvas
     */
    private void drawAllCard(Canvas canvas) {
        // Paints every card at its stored X and Y, lifted by m_nCardUpper when raised; while the
        // bottom-card animation runs, bottom cards use the animated top instead, which overrides
        // the lift.
        synchronized (m_Cards) {
            if (m_Cards != null && m_Cards.size() > 0) {
                for (int i = 0; i < m_Cards.size(); i++) {
                    Card card = (Card) m_Cards.get(i);
                    if (null != card) {

                        int left = card.getCardX();
                        int top = card.getCardY();
                        if (card.isUpper()) {
                            top = top - m_nCardUpper;
                        }
                        if (bBottomCardsDowning && card.isBottomCard()) {
                            top = (int) m_nBottomCardsCurTop;
                            Logger.debug(TAG, "drawAllCard, bBottomCardsDowning, c.isBottomCard() , card = " + card.getValue() + ",top = " + top);
                        }
                        Rect rect = new Rect(left, top, left + m_nBigCardWidth, top + m_nBigCardHeight);
                        if (null != rect) {
                            // Bitmap variant 0 is drawn stretched to the large card size; a
                            // missing or recycled bitmap is skipped rather than drawn.
                            Bitmap bitmap = card.getBitmap(0);
                            if (null != bitmap && !bitmap.isRecycled()) {
                                canvas.drawBitmap(bitmap, null, rect, m_Paint);
                            }

                        }
                        if (card.isSelected()) {
                            // Swipe-selected cards get an overlay drawn over the same rectangle.
                            Bitmap select = ImageCache.getInstance().getBitmap(R.drawable.lord_card_selected);
                            Rect l_rect = new Rect(left, top, left + m_nBigCardWidth, top + m_nBigCardHeight);
                            if (null != select && !select.isRecycled()) {
                                canvas.drawBitmap(select, null, l_rect, m_Paint);
                            }
                        }

                        if (((Card) m_Cards.get(i)).isLordCard()) {
                            // Lord cards get a square flag, lordcard_flag_height on each side, in
                            // the card's lower left corner.
                            Rect l_rect = new Rect(left, top + m_nBigCardHeight - (JJDimenGame.getDimen(R.dimen.lordcard_flag_height)),
                                    left + (JJDimenGame.getDimen(R.dimen.lordcard_flag_height)), top + m_nBigCardHeight);
                            Bitmap bm = ImageCache.getInstance().getBitmap(R.drawable.pklord_card_lord_flag);
                            if (null != bm && !bm.isRecycled()) {
                                canvas.drawBitmap(bm, null, l_rect, null);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 绘制手指移动的牌
     *
     * @param canvas
     */
    private void drawMoveCard(Canvas canvas) {
        // Draws the raised cards with bitmap variant 1, fanned MOVE_CARD_PADDING apart, centred
        // horizontally on the finger and with their top one card height above it.
        List upperCard = getUpperCards();
        // Total width of the fan; for example, a card width of 60 and padding 16 make three cards
        // span 60 + 2 * 16 = 92.
        float lengthReal = this.m_nMidCardWidth + MOVE_CARD_PADDING * (upperCard.size() - 1);
        float x = this.m_nLastMoveX, y = this.m_nLastMoveY - m_nMidCardHeight;
        for (int i = 0; i < upperCard.size(); i++) {
            Card card = (Card) upperCard.get(i);
            float l_fTemp = x - (lengthReal / 2) + MOVE_CARD_PADDING * i;
            float l_fY = y;
            // Keeps the fan from going above the top edge of the screen.
            if (l_fY < 0) {
                l_fY = 0;
            }
            // A fan that would cross the left edge starts at x = 0 and one that would cross the
            // right edge ends at the screen width. With the 92-wide fan and a finger at x = 30, 30
            // - 46 < 0, so the cards sit at 0, 16 and 32.
            if (x - (lengthReal / 2) < 0) {
                l_fTemp = (float) MOVE_CARD_PADDING * i;
            }
            if (x + (lengthReal / 2) > JJDimenGame.m_nHWScreenWidth) {
                l_fTemp = (float) (JJDimenGame.m_nHWScreenWidth - lengthReal) + MOVE_CARD_PADDING * i;
            }

            canvas.drawBitmap(card.getBitmap(1), l_fTemp, l_fY, null);
        }
    }

    /**
     * 拖动时展开牌
     *
     * @param x
     * @param y
     */
    final void expandCard(float x, float y) {
        // Spreads cards around a touch point so they can be told apart: when the even spacing is
        // already wider than MAX_PADDING nothing changes; otherwise the gaps next to the touched
        // card become MAX_PADDING and the remaining gaps share whatever width is left.
        if (Logger.isDebug) {
            Logger.debug(TAG, "expandCard IN, X=" + x + ", Y=" + y);
        }
        int nWidth = this.getWidth();
        if (m_Cards.size() > 1) {
            // Even spacing that would fill the component width; only computed with at least two
            // cards.
            int nPadding = (nWidth - 2 * m_nCardMarginLeft - m_nBigCardWidth) / (m_Cards.size() - 1);
            if (nPadding > MAX_PADDING) {
                Logger.debug(TAG, "expandCard OUT, no need expand!!!");
            } else {
                int nIndex = findTouchIn(x, y); //获取点击的位置
                if (Logger.isDebug) {
                    Logger.debug(TAG, "expandCard, nPadding=" + nPadding + ", nIndex=" + nIndex);
                }
                if (nIndex != -1) {
                    int nLeft = m_nCardMarginLeft;
                    int nExpandNum = MAX_EXPAND_CARD;
                    // Near the ends fewer gaps can be widened: index 0 widens 3 and index 1 widens
                    // 4, while in a 17-card hand index 15 widens 3 and index 16 widens 2.
                    if (nIndex < 2) {
                        nExpandNum = nIndex + 2 + 1;
                    } else if (nIndex > (m_Cards.size() - 2 - 1)) {
                        nExpandNum = m_Cards.size() - nIndex + 2 - 1;
                    }
                    // Width left after the wide gaps is shared by the others. Example: width 700,
                    // margins 10, card width 100, MAX_PADDING 40 and 17 cards give an even spacing
                    // of (700 - 20 - 100) / 16 = 36, not above 40, so touching index 8 widens 5
                    // gaps and the rest get (580 - 200) / 11 = 34.
                    int nExpandPadding = (nWidth - 2 * m_nCardMarginLeft - m_nBigCardWidth - MAX_PADDING * nExpandNum)
                            / (m_Cards.size() - 1 - nExpandNum);
                    if (Logger.isDebug) {
                        Logger.debug(TAG, "expandCard, nExpandNum=" + nExpandNum + ", nPadding=" + nExpandPadding);
                    }
                    for (int i = 0; i < m_Cards.size(); i++) {
                        if (i > 0) {
                            // Cards after index nIndex - 2 up to nIndex + 3 get the wide gap
                            // before them; for nIndex 8 that is indices 7 to 11, five gaps.
                            if ((i > nIndex - 2)
                                    && (i <= nIndex + 2 + 1)) {
                                nLeft += MAX_PADDING;
                            } else {
                                nLeft += nExpandPadding;
                            }
                        }
                        if (Logger.isDebug) {
                            Logger.debug(TAG, "expandCard, i=" + i + ", nLeft=" + nLeft);
                        }
                        ((Card) m_Cards.get(i)).setCardX(nLeft);
                    }
                }
            }
        }
    }

    /**
     * 查找触摸点所在的牌
     *
     * @param x
     * @param y
     * @return 牌的位置, 没有则为-1
     */
    private int findTouchIn(float x, float y) {
        // Because cards overlap, each card's hit area runs from its own X to the next card's X,
        // and only the last card uses its full width; vertically it spans the stored Y to Y plus
        // card height, ignoring the raised lift. The first matching card wins, so a point on a
        // shared boundary maps to the lower index.
        int index = -1;
        int width = m_nBigCardWidth;
        int height = m_nBigCardHeight;
        for (int i = 0; i < m_Cards.size(); i++) {
            Card c = (Card) m_Cards.get(i);
            int l = c.getCardX();
            int r = 0;
            if (i == (m_Cards.size() - 1)) {
                r = l + width;
            } else {
                r = ((Card) m_Cards.get(i + 1)).getCardX();
            }
            int t = c.getCardY();
            int b = t + height;
            if ((x >= c.getCardX()) && (x <= r)) {
                if ((y >= t) && (y <= b)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * 跟上一个玩家
     *
     * @param a_nPosition
     */
    private List followLastPlayer(int a_nPosition) {
        // Chooses the helper for the last play's type using the tapped position and the count
        // table, and raises whatever the helper returns; callers see the outcome only in the
        // raised cards, since the method returns null on every path.
        List l_List = new ArrayList();
        List templist = null;
        // No last play or no hand means there is nothing to follow.
        if (m_LastCardInfo == null || null == m_Cards) {
            return null;
        }
        // With one card left, only a last play of type 1 can be followed.
        if (m_Cards.size() == 1 && m_LastCardInfo.getType() != 1) {
            return null;
        }

        if (Logger.isDebug)
            Logger.debug(
                    TAG, "followLastPlayer the type = " + m_LastCardInfo.getType());

        // A type not listed leaves l_List as an empty list, and raising an empty list still goes
        // through smartSetUpperCards, which lowers every card.
        switch (m_LastCardInfo.getType()) {
            case 1: //单牌
                l_List = smartSelectSingleCard(m_arrCardsCount, a_nPosition, m_LastCardInfo);
                break;
            case 2: //对子
                l_List = smartPromptDoubleCards(m_arrCardsCount, a_nPosition, m_LastCardInfo);
                break;
            case 3: //三张牌
                l_List = smartPromptThreeCards(m_arrCardsCount, a_nPosition, m_LastCardInfo);
                break;
            case 4: //炸弹
                l_List = smartPromptFourCards(m_arrCardsCount, a_nPosition, m_LastCardInfo);
                break;
            case 10: //三带一
                // Combination types also receive the currently raised cards, which include the
                // tapped card, so the helpers can build around what the player has already lifted.
                templist = getUpperCards();
                l_List = smartPromptThreeWithOneCard(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo, templist);
                break;
            case 11: //三带一对
                templist = getUpperCards();

                l_List = smartPromptThreeWithTwoCard(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo,
                        templist);
                break;
            case 20: //顺子
                List v_UpperCards = getUpperCards();
                if (Logger.isDebug)
                    Logger.debug(TAG, "CardPattern.SINGLE_DRAGON v_UpperCards length = " + v_UpperCards.size());
                l_List = smartPromptSingleDragon(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo,
                        v_UpperCards);
                break;
            case 21: //连对
                templist = getUpperCards();

                l_List = smartPromptDoubleDragon(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo,
                        templist);
                break;
            case 22: //飞机不带翅膀
                templist = getUpperCards();
                l_List = smartPromptThreeDragon(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo,
                        templist);
                break;
            case 23: //飞机带翅膀
                templist = getUpperCards();

                l_List = smartPromptThreeOneDragonCard(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo,
                        templist);
                break;
            case 24: //飞机带翅膀
                templist = getUpperCards();
                l_List = smartPromptThreeTwoDragonCard(
                        m_arrCardsCount, a_nPosition, m_LastCardInfo,
                        templist);
                break;
        }
        // A null result leaves the hand as it is, with the tapped card raised by smartSelect; any
        // list, even an empty one, first lowers every card.
        if (l_List != null) {
            smartSetUpperCards(l_List);
        }

        return null;
    }

    /**
     * 获取选中的牌
     *
     * @return
     */
    private List getSelect() {
        // Returns the swipe-selected cards themselves, not copies, in hand order, and marks the
        // hand for redraw.
        List select = new ArrayList();

        for (int i = 0; i < m_Cards.size(); i++) {
            if (((Card) m_Cards.get(i)).isSelected()) {
                Card card = new Card(null);
                card = (Card) m_Cards.get(i);
                select.add(card);
            }
        }
        setDirtyRegion();
        return select;
    }

    /**
     * 初始化
     */
    private void init() {
        // Sizes come from dimension resources and screen metrics in JJDimenGame and replace the
        // field defaults.
        Logger.debug(TAG, "init");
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

        // One runnable instance is reused for every long-press check, so removeCallbacks in
        // doTouch can cancel a pending one.
        m_Runnable = new DrawRunnable(this);
    }

    /**
     * 主动出牌
     *
     * @param selectCards
     * @return
     */
    private List leadTakeOutCard(List selectCards) {
        // Suggestion when leading a round: it looks at how many cards are raised, the tapped one
        // included, and returns value/index entries to raise, or null to leave the hand as it is.
        int nSize = m_Cards.size();

        if (selectCards.size() == 1) {
            // One raised card: if the whole hand parses as a valid pattern other than types 13 and
            // 14, an entry for every card is returned, so a single tap lifts the whole hand.
            CardsInfo info = CardPattern.parseCards((Card[]) (Card[]) m_Cards.toArray(new Card[nSize]));
            List remindTakeOut = new ArrayList();
            if (Logger.isDebug) Logger.debug(TAG, "leadTakeOutCard getType = " + info.getType());
            if (info.getType() != -1) {
                if ((info.getType() == 13) || (info.getType() == 14)) {
                    return null;
                } else {
                    for (int i = 0; i < nSize; i++) {
                        if (Logger.isDebug)
                            Logger.debug(TAG, "leadTakeOutCard value = " + ((Card) m_Cards.get(i)).getValue());
                        HashMap tempMap = new HashMap();
                        tempMap.put(m_cardValue, ((Card) m_Cards.get(i)).getValue());
                        tempMap.put(m_cardIndex, ((Card) m_Cards.get(i)).getIndex());

                        remindTakeOut.add(tempMap);
                    }
                    return remindTakeOut;
                }
            }
        } else if (selectCards.size() == 2) {
            // Two raised cards: equal values give no suggestion; values one apart seed a five-card
            // straight search.
            if (((Card) selectCards.get(0)).getValue() == ((Card) selectCards.get(1)).getValue()) {
                //数值相同，不处理
                return null;
            } else if ((((Card) selectCards.get(0)).getValue() != ((Card) selectCards.get(1)).getValue())
                    && ((((Card) selectCards.get(0)).getValue() + 1 == ((Card) selectCards.get(1)).getValue())
                        || (((Card) selectCards.get(0)).getValue() - 1 == ((Card) selectCards.get(1)).getValue())))
            {
                List remindTakeOut = selectSingleDragon(selectCards);

                if (remindTakeOut == null) {
                    return null;
                } else {
                    return remindTakeOut;
                }
            }
        } else if (selectCards.size() == 3) {
            // Three raised cards with exactly two distinct values, such as a pair and a neighbour,
            // seed a search for three consecutive pairs.
            int nNumVal = computeHowManyDifferVal(selectCards);
            if ((nNumVal == 1) || (nNumVal == 3)) {
                return null;
            } else if (nNumVal == 2) {
                List remindTakeOut = selectDoubleDragon(selectCards);

                if (remindTakeOut == null) {
                    return null;
                } else {
                    return remindTakeOut;
                }
            }
        } else if (selectCards.size() == 4) {
            // Four raised cards with exactly two distinct values seed a search for two consecutive
            // triples.
            int nNumVal = computeHowManyDifferVal(selectCards);
            if (nNumVal == 2) {
                List remindTakeOut = selectThreeDragon(selectCards);

                if (remindTakeOut == null) {
                    return null;
                } else {
                    return remindTakeOut;
                }
            } else {
                return null;
            }
        }
        // Any other count, or two raised cards whose values differ by more than one, gives no
        // suggestion.
        return null;
    }

    /**
     * 重置index
     */
    private void resetCardsIndex() {
        // Makes each card's index equal its position, so the indices written into suggestion
        // entries address m_Cards directly.
        for (int i = 0; i < m_Cards.size(); i++) {
            ((Card) m_Cards.get(i)).setIndex(i);
        }
    }

    /**
     * 寻找匹配的牌型
     *
     * @param cardsCount
     * @param selectCards
     * @param groupNum
     * @param sameGroupCount
     * @return
     */
    private List searchMatchedCards(int[][] cardsCount, List selectCards, int groupNum, int sameGroupCount) {
        // Looks for groupNum consecutive values, each held at least sameGroupCount times, that
        // start at the value of the last card in selectCards and together contain every selected
        // value. It returns value/index entries for the first such run and null when none is
        // accepted.
        int nGroupNum = 0, m_nMaxGroupCount = 0;
        int i, k, findCount = 0, findCountBig = 0;
        List groups = new ArrayList();
        // The search is anchored on the value of the last selected card, which is also where the
        // run starts.
        int nMaxVal = ((Card) selectCards.get(selectCards.size() - 1)).getValue();

        // Runs may only use values 3 to 14.
        if ((nMaxVal > 14) || (nMaxVal < 3)) {
            //不满足3 - A条件
            groups = null;
        } else if ((nMaxVal - 3 > 0) && (cardsCount[nMaxVal - 3 - 1][0] >= sameGroupCount)) {
            groups = null;
        } else {
            //从选中的最大值开始，用手上牌去搜索
            for (i = nMaxVal - 3; i < 12; i++) {
                // Scans rows from the anchor upward, row 11 (value 14) being the last; findCount
                // counts consecutive rows that qualify.
                if ((cardsCount[i][0] >= sameGroupCount) && (findCount < groupNum)) {
                    //找到符合要求的组，组合选中
                    for (k = 0; k < sameGroupCount; k++) {
                        // Selected cards share a value: in that value's row the selected cards
                        // themselves are used, plus for triples a third card found next to them;
                        // other rows contribute cards from their run start.
                        if (((Card) selectCards.get(0)).getValue() == ((Card) selectCards.get(1)).getValue()) {
                            //拆对子
                            if (((Card) selectCards.get(0)).getValue() == i + 3) {
                                HashMap tempMap1 = new HashMap();
                                tempMap1.put(m_cardValue, ((Card) selectCards.get(0)).getValue());
                                tempMap1.put(m_cardIndex, ((Card) selectCards.get(0)).getIndex());
                                groups.add(tempMap1);

                                HashMap tempMap2 = new HashMap();
                                tempMap2.put(m_cardValue, ((Card) selectCards.get(1)).getValue());
                                tempMap2.put(m_cardIndex, ((Card) selectCards.get(1)).getIndex());
                                groups.add(tempMap2);

                                if (sameGroupCount == 3) {
                                    // The third card of the same value is the one before the first
                                    // selected card, else the one after the second, else index 0.
                                    nGroupNum = ((Card) selectCards.get(0)).getIndex();
                                    m_nMaxGroupCount = ((Card) selectCards.get(1)).getIndex();

                                    HashMap tempMap = new HashMap();
                                    int i1 = i + 3;
                                    if ((nGroupNum - 1 > 0) && (((Card) m_Cards.get(nGroupNum - 1)).getValue() == i + 3))
                                    {
                                        nGroupNum -= 1;
                                    } else if ((m_nMaxGroupCount + 1 < m_Cards.size()) && (((Card) m_Cards.get(m_nMaxGroupCount + 1)).getValue() == i + 3))
                                    {
                                        nGroupNum = m_nMaxGroupCount;
                                        nGroupNum += 1;
                                    } else {
                                        nGroupNum = 0;
                                    }
                                    tempMap.put(m_cardValue, i1);
                                    tempMap.put(m_cardIndex, nGroupNum);
                                    groups.add(tempMap);
                                }
                                // Ends the k loop once the selected cards for this row are placed.
                                k += sameGroupCount;
                            }

                            if (((Card) selectCards.get(0)).getValue() != i + 3) {
                                //找到i或者i+1这一对的下标写入
                                HashMap tempMap = new HashMap();
                                tempMap.put(m_cardValue, i + 3);
                                // Run start plus k addresses the k-th card of this value, since
                                // equal values are adjacent.
                                tempMap.put(m_cardIndex, cardsCount[i][1] + k);
                                groups.add(tempMap);
                            }

                        } else if (((Card) selectCards.get(0)).getValue() != ((Card) selectCards.get(1)).getValue()) {
                            //拆散组

                            if (sameGroupCount == 1) {
                                // Selected values differ: each row reuses a selected card of its
                                // value when there is one, and otherwise takes cards from the run
                                // start.
                                int i1 = i + 3;
                                HashMap tempMap = new HashMap();
                                int whichval = 0;
                                if (i + 3 == ((Card) selectCards.get(0)).getValue()) {
                                    whichval = ((Card) selectCards.get(0)).getIndex();
                                } else if (i + 3 == ((Card) selectCards.get(1)).getValue()) {
                                    whichval = ((Card) selectCards.get(1)).getIndex();
                                } else {
                                    whichval = cardsCount[i][1];
                                }
                                tempMap.put(m_cardValue, i1);
                                tempMap.put(m_cardIndex, whichval);
                                groups.add(tempMap);
                            } else if (sameGroupCount == 2) {
                                //找这两个的下标,附加
                                nGroupNum = i + 3;
                                // For pairs, a selected card of this value is used together with
                                // an adjacent card of the same value, found as in the triple case;
                                // rows without a selected card take cards from their run start.
                                if (i + 3 == ((Card) selectCards.get(0)).getValue()) {
                                    nGroupNum = ((Card) selectCards.get(0)).getIndex();

                                    HashMap tempMap = new HashMap();
                                    tempMap.put(m_cardValue, ((Card) selectCards.get(0)).getValue());
                                    tempMap.put(m_cardIndex, ((Card) selectCards.get(0)).getIndex());
                                    groups.add(tempMap);
                                } else if (i + 3 == ((Card) selectCards.get(1)).getValue()) {
                                    nGroupNum = ((Card) selectCards.get(1)).getIndex();

                                    HashMap tempMap = new HashMap();
                                    tempMap.put(m_cardValue, ((Card) selectCards.get(1)).getValue());
                                    tempMap.put(m_cardIndex, ((Card) selectCards.get(1)).getIndex());
                                    groups.add(tempMap);
                                } else {
                                    //找到i或者i+1这一对的下标写入
                                    HashMap tempMap = new HashMap();
                                    tempMap.put(m_cardValue, i + 3);
                                    tempMap.put(m_cardIndex, cardsCount[i][1] + k);
                                    groups.add(tempMap);

                                    // continue moves on to the next k, so such rows get the
                                    // run-start cards for k = 0 and k = 1.
                                    continue;
                                }

                                if ((nGroupNum - 1 > 0) && (((Card) m_Cards.get(nGroupNum - 1)).getValue() == i + 3))
                                {
                                    nGroupNum -= 1;
                                } else if ((nGroupNum + 1 < m_Cards.size()) && (((Card) m_Cards.get(nGroupNum + 1)).getValue() == i + 3))
                                {
                                    nGroupNum += 1;
                                } else {
                                    nGroupNum = 0;
                                }

                                HashMap tempMap = new HashMap();
                                tempMap.put(m_cardValue, i + 3);
                                tempMap.put(m_cardIndex, nGroupNum);
                                groups.add(tempMap);

                                k += sameGroupCount;
                            } else if (sameGroupCount == 3) {
                                HashMap tempMap = new HashMap();
                                tempMap.put(m_cardValue, i + 3);
                                tempMap.put(m_cardIndex, cardsCount[i][1] + k);
                                groups.add(tempMap);
                            }
                        }
                    }
                    // One more consecutive qualifying value has been counted.
                    findCount += 1;
                } else if (findCount >= groupNum) {
                    //本轮已满足条件,提示
                    if (Logger.isDebug)
                        Logger.debug(TAG, "searchMatchedCards list.size() = " + groups.size() + "a_upperCards.size() = " + selectCards.size());
                    // The run is complete; it is accepted only if every selected value appears
                    // among the entries read every sameGroupCount steps, otherwise the collected
                    // entries are dropped. Example: selection [10, 9] anchors at 9; with no 8 and
                    // at least one of each of 9 to 13, the run completes at i = 10 and is accepted
                    // at i = 11.
                    for (int l = selectCards.size() - 1; l >= 0; l--) {
                        for (int m = 0; m < groups.size(); m += sameGroupCount) {
                            if (((Integer) ((Map) groups.get(m)).get(m_cardValue)).intValue() == ((Card) selectCards.get(l)).getValue()) {
                                findCountBig += 1;
                                break;
                            }
                        }

                        if (findCountBig == selectCards.size()) {
                            return groups;
                        }
                    }

                    if (findCountBig != selectCards.size()) {
                        findCountBig = 0;
                        groups = new ArrayList();
                    }
                } else {
                    // A row without enough cards breaks the run, so collection starts over.
                    groups = new ArrayList();
                    findCount = 0;
                }
            }

            // A run ending at value 14 completes only when the loop runs out, with i = 12, so the
            // same acceptance test is repeated here; for example, a run of 10 to 14 completes at i
            // = 11 and is tested here.
            if ((i == 12) && (findCount >= groupNum)) {
                //最后一次满足条件
                for (int l = selectCards.size() - 1; l >= 0; l--) {
                    for (int m = 0; m < groups.size(); m += sameGroupCount) {
                        if (((Integer) ((Map) groups.get(m)).get(m_cardValue)).intValue() == ((Card) selectCards.get(l)).getValue()) {
                            findCountBig += 1;
                            break;
                        }
                    }

                    if (findCountBig == selectCards.size())
                        return groups;
                }
                if (findCountBig != selectCards.size()) {
                    groups = new ArrayList();
                }
            }
            // Reaching this point without returning from one of the acceptance tests means no
            // suggestion.
            groups = null;
        }
        return groups;
    }

    /**
     * 主动连对
     *
     * @param selectCards
     * @return
     */
    private List selectDoubleDragon(List selectCards) {
        // Three consecutive pairs seeded by the raised cards.
        List remindTakeOut = new ArrayList();
        Logger.debug(TAG, "selectDoubleDragon in");

        remindTakeOut = searchMatchedCards(m_arrCardsCount, selectCards, 3, 2);

        if (remindTakeOut == null) {
            return null;
        } else {
            return remindTakeOut;
        }
    }

    /**
     * 主动顺子
     *
     * @param selectCards
     * @return
     */
    private List selectSingleDragon(List selectCards) {
        // Five consecutive single values seeded by two raised cards with different values; equal
        // values give null.
        List remindTakeOut = new ArrayList();
        Logger.debug(TAG, "selectSingleDragon in");

        if (((Card) selectCards.get(0)).getValue() == ((Card) selectCards.get(1)).getValue()) {
            remindTakeOut = null;

        } else {
            remindTakeOut = searchMatchedCards(m_arrCardsCount, selectCards, 5, 1);
            if (remindTakeOut == null) {
                remindTakeOut = null;
            }
        }
        return remindTakeOut;
    }

    /**
     * 主动飞机
     *
     * @param selectCards
     * @return
     */
    private List selectThreeDragon(List selectCards) {
        // Two consecutive triples seeded by the raised cards.
        List remindTakeOut = new ArrayList();
        Logger.debug(TAG, "selectThreeDragon in");
        remindTakeOut = searchMatchedCards(m_arrCardsCount, selectCards, 2, 3);
        if (remindTakeOut == null) {
            return null;
        } else {
            return remindTakeOut;
        }
    }

    /***
     * 发送状态变更通知
     */
    private void sendStateChange() {
        // Tells the listener, if one is set, that the raised or selected cards may have changed.
        if (m_Listen != null) {
            m_Listen.onOwnPokerListen(TYPE_CARDS_STATE_CHANGE);
        }
    }

    /**
     * 设置已修改区
     */
    final void setDirtyRegion() {
        // Requests a redraw of a full-width band from the own-card chip margin down to the screen
        // bottom, which covers raised cards as well as the row.
        addDirtyRegion(new Rect(0, JJDimenGame.m_nOwnCardJetton_MarginTop, JJDimenGame.m_nHWScreenWidth,
                JJDimenGame.m_nHWScreenHeight));
    }


    /**
     * 滑动选牌
     */
    private void slide() {
        // Decides what to raise after a swipe. list starts with the swiped cards and gains every
        // raised card whose getOriginal() matches none of them, unless the swipe covered the whole
        // hand.
        List selectCards = getSelect();
        List upperCards = getUpperCards();
        int nSize = selectCards.size();
        List list = new ArrayList();
        list.addAll(selectCards);

        if (selectCards.size() < m_Cards.size()) {
            if (upperCards.size() > 0)
            {
                // For each raised card the inner loop stops at a match; reaching the last swiped
                // card without one adds the raised card. With no swiped cards the inner loop never
                // runs.
                for (int i = 0; i < upperCards.size(); i++) {
                    for (int k = 0; k < selectCards.size(); k++) {
                        if (k != selectCards.size()) {
                            if (((Card) selectCards.get(k)).getOriginal() != ((Card) upperCards.get(i)).getOriginal()) {
                                if (k == selectCards.size() - 1) {
                                    list.add(upperCards.get(i));
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Swiping only over cards that are already raised lowers them and leaves the other raised
        // cards up; otherwise, if CardPattern accepts the swiped and raised cards together, all of
        // them are raised.
        if (upperCards.containsAll(selectCards)) {
            /*需要再提示出来*/
            upperCards.removeAll(selectCards);
            setUpperCards(upperCards);
        } else if (
                CardPattern.parseCards(
                        (Card[]) list.toArray(new Card[list.size()])).getType() != -1
                )
        {
            /*需要再提示出来*/
            setUpperCards(list);
        } else if (nSize <= 3) {
            // Three or fewer swiped cards that do not form a valid pattern with the raised cards
            // are raised as swiped, replacing the earlier raised set.
            setUpperCards(selectCards);
        } else if (CardPattern.parseCards(
                (Card[]) selectCards.toArray(new Card[nSize])).getType() == -1)
        {
            // A longer swipe that is not a valid pattern by itself is narrowed to what
            // LordUtil.findSingleDragonCard returns if that has at least 5 cards, else to
            // findDoubleDragonCard's result if at least 6, else to findThreeDragonCard's result if
            // at least 6, and otherwise raised as swiped.
            List a_ListRemind = LordUtil.findSingleDragonCard(selectCards);
            if (a_ListRemind != null && a_ListRemind.size() >= 5) {
                setUpperCards(a_ListRemind);
            } else {
                a_ListRemind = LordUtil.findDoubleDragonCard(selectCards);
                if (a_ListRemind != null && a_ListRemind.size() >= 6) {
                    setUpperCards(a_ListRemind);
                } else {
                    a_ListRemind = LordUtil.findThreeDragonCard(selectCards);
                    if (a_ListRemind != null && a_ListRemind.size() >= 6) {
                        setUpperCards(a_ListRemind);
                    } else {
                        setUpperCards(selectCards);
                    }
                }
            }
        } else {
            setUpperCards(selectCards);
        }
    }

    /**
     * 对子，只管数值，不管牌所属花色
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @return
     */
    private List smartPromptDoubleCards(
            int[][] cardsCount, int position, CardsInfo lastCardInf)
    {
        // Tries in order the rocket when the tapped value is 16 or 17, four of the tapped value as
        // a bomb, and a pair of the tapped value if it beats the last play; otherwise the result
        // is null.
        Logger.debug(TAG, "smartPromptDoubleCards IN");
        List l_returnList = new ArrayList();
        int nValue = ((Card) m_Cards.get(position)).getValue();

        if (((nValue == 16) || (nValue == 17)) && (smartSelectRocket(position, cardsCount, l_returnList) != null))
        {
            //王炸
        } else if (cardsCount[(nValue - 3)][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                l_returnList.add(tempMap);
            }
        } else if ((nValue > lastCardInf.getValue()) && (cardsCount[nValue - 3][0] >= 2))
        {
            // The tapped card plus an adjacent card of the same value, left first then right; with
            // at least two held and equal values adjacent, one of them matches. Tapping the second
            // of two 9s at position 5 gives indices 5 and 4.
            for (int i = 0; i < 2; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);

                if (i == 0) {
                    tempMap.put(m_cardIndex, position);
                } else if ((position - 1 >= 0) && (((Card) m_Cards.get(position - 1)).getValue() == nValue)) {
                    tempMap.put(m_cardIndex, position - 1);
                } else if ((position + 1 < m_Cards.size()) && (((Card) m_Cards.get(position + 1)).getValue() == nValue)) {
                    tempMap.put(m_cardIndex, position + 1);
                }
                l_returnList.add(tempMap);
            }
        } else {
            l_returnList = null;
        }

        return l_returnList;
    }

    /**
     * 连对
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @param upperCards
     * @return
     */
    private List smartPromptDoubleDragon(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List upperCards)
    {
        // After the rocket and bomb checks on the tapped value, and only while fewer cards are
        // raised than the last play holds, it searches windows of length / 2 consecutive values
        // that each hold at least two cards and contain every raised card, and suggests only when
        // exactly one window qualifies.
        int findCount = 0;
        int nValue = ((Card) m_Cards.get(position)).getValue();
        List mapSelectedCards = new ArrayList();
        List returnList = new ArrayList();

        if (smartSelectRocket(position, cardsCount, mapSelectedCards) != null) {
        } else if (cardsCount[(nValue - 3)][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                mapSelectedCards.add(tempMap);
            }
        } else if (lastCardInf.getValue() > 13) {
            // A last play with a value above 13 cannot be topped by consecutive pairs here.
            mapSelectedCards = null;
        } else if (upperCards.size() < lastCardInf.getLength()) {
            // Window starts run from getValue() - pairs + 2 through 12; a last play of value 7 and
            // length 6 gives 3 pairs and a first window of 6, 7 and 8.
            for (int i = lastCardInf.getValue() - lastCardInf.getLength() / 2 + 1 + 1; i < 13; i++) {
                for (int j = 0; j < lastCardInf.getLength() / 2; j++) {
                    // A value with fewer than two cards ends this start, and adding j skips the
                    // starts that would contain the same gap.
                    if (cardsCount[i + j - 3][0] <= 1) {
                        mapSelectedCards = new ArrayList();
                        i += j;
                        break;
                    }

                    // Only a full window goes on to the raised-card check.
                    if (j != lastCardInf.getLength() / 2 - 1) {
                        continue;
                    }

                    //查找完毕，下附加，只有本轮有加上下轮则不处理
                    for (int l = 0; l < upperCards.size(); l++) {
                        // Any raised card outside the window rules this window out.
                        if ((((Card) upperCards.get(l)).getValue() < i) ||
                                (((Card) upperCards.get(l)).getValue() > i + j))
                        {
                            mapSelectedCards = new ArrayList();
                            break;
                        }

                        if (l == upperCards.size() - 1) {
                            // Counts qualifying windows; entries are built only for the first one,
                            // and a second one makes the whole search return null.
                            findCount++;
                            if (findCount != 1) {
                                break;
                            }
                            for (int m = i; m < lastCardInf.getLength() / 2 + i; m++) {
                                for (int n = 0; n < upperCards.size(); n++) {
                                    // For each window value m, a raised pair of m is used as it
                                    // is; a single raised m is paired with the card after it when
                                    // that has value m, else the card before; otherwise entries
                                    // for the first two cards of m's row are added.
                                    if ((m == ((Card) upperCards.get(n)).getValue())
                                            && (n + 1 < upperCards.size())
                                            && (m == ((Card) upperCards.get(n + 1)).getValue()))
                                    {
                                        HashMap tempMap1 = new HashMap();
                                        tempMap1.put(m_cardValue, m);
                                        tempMap1.put(m_cardIndex, ((Card) upperCards
                                                .get(n)).getIndex());
                                        mapSelectedCards.add(tempMap1);

                                        HashMap tempMap2 = new HashMap();
                                        tempMap2.put(m_cardValue, m);
                                        tempMap2.put(m_cardIndex,
                                                ((Card) upperCards.get(n + 1)).getIndex());
                                        mapSelectedCards.add(tempMap2);

                                        n++;
                                    } else if (m == ((Card) upperCards.get(n)).getValue()) {
                                        position = ((Card) upperCards.get(n)).getIndex();

                                        HashMap tempMap = new HashMap();
                                        tempMap.put(m_cardValue, m);
                                        tempMap.put(m_cardIndex, position);
                                        mapSelectedCards.add(tempMap);

                                        if ((position + 1 < m_Cards.size())
                                                && (((Card) m_Cards.get(position + 1)).getValue() == m)) {
                                            HashMap tempMap1 = new HashMap();
                                            tempMap1.put(m_cardValue, m);
                                            tempMap1.put(m_cardIndex, ++position);
                                            mapSelectedCards.add(tempMap1);
                                        } else {
                                            HashMap tempMap1 = new HashMap();
                                            tempMap1.put(m_cardValue, m);
                                            tempMap1.put(m_cardIndex, --position);
                                            mapSelectedCards.add(tempMap1);
                                        }
                                    } else {
                                        for (int k = 0; k < 2; k++) {
                                            HashMap m_Map = new HashMap();
                                            m_Map.put(m_cardValue, m);
                                            m_Map.put(m_cardIndex,
                                                    cardsCount[(m - 3)][1] + k);
                                            mapSelectedCards.add(m_Map);
                                        }

                                        continue;
                                    }
                                }
                            }
                        }
                    }

                    returnList.addAll(mapSelectedCards);
                    mapSelectedCards = new ArrayList();
                    continue;
                }

                // Stops once a second window has qualified or the window would pass value 14.
                if ((findCount > 1)
                        || (i + lastCardInf.getLength() / 2 - 1 > 14))
                {
                    break;
                }
            }

            if (findCount == 1) {
                return returnList;
            }
            return null;
        } else {
            mapSelectedCards = null;
        }

        return mapSelectedCards;
    }

    /**
     * 炸弹处理
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @return
     */
    private List smartPromptFourCards(
            int[][] cardsCount, int position, CardsInfo lastCardInf)
    {
        // The rocket if the tapped card can form it, else four of the tapped value when that value
        // is higher than the last play; anything else gives null.
        List l_tempList = new ArrayList();
        int nValue = ((Card) m_Cards.get(position)).getValue();

        if (lastCardInf.getType() == 5) {
            return null;
        } else if (smartSelectRocket(position, cardsCount, l_tempList) != null) {
        } else if ((nValue > lastCardInf.getValue()) && (cardsCount[(nValue - 3)][0] == 4))
        {
            //大于上个玩家出的牌
            for (int i = 0; i < 4; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                l_tempList.add(tempMap);
            }
        } else {
            l_tempList = null;
        }
        return l_tempList;
    }

    /**
     * 顺子处理
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @param cardVec
     * @return
     */
    private List smartPromptSingleDragon(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List cardVec)
    {
        // After the rocket and bomb checks, and only while fewer cards are raised than the last
        // straight holds, it tries windows of the same length that hold at least one card of each
        // value and contain every raised card, and suggests only when exactly one window
        // qualifies.
        int findCount = 0;
        int nValue = ((Card) m_Cards.get(position)).getValue();
        List mapSelectedCards = new ArrayList();
        List returnList = new ArrayList();

        if (smartSelectRocket(position, cardsCount, mapSelectedCards) != null) {
        } else if (cardsCount[(nValue - 3)][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                mapSelectedCards.add(tempMap);
            }
        } else if (lastCardInf.getValue() > 13) {
            mapSelectedCards = null;
        } else if (cardVec.size() < lastCardInf.getLength()) {
            // Starts run from one above getValue() - length + 1 through 10; value 9 with length 5
            // gives 5, so windows 6 to 10, 7 to 11 and so on up to 10 to 14.
            int lastSingleDragonMinVal = lastCardInf.getValue() - lastCardInf.getLength() + 1;
            if (Logger.isDebug)
                Logger.debug(TAG, "smartPromptSingleDragon lastSingleDragonMinVal = " + lastSingleDragonMinVal);
            for (int i = lastSingleDragonMinVal + 1; i < 11; i++) {
                for (int j = 0; j < lastCardInf.getLength(); j++) {
                    if (Logger.isDebug)
                        Logger.debug(TAG, "smartPromptSingleDragon i = " + i + "j = " + j);
                    // A missing value ends this start, and i += j skips the starts that would
                    // contain it.
                    if (cardsCount[i + j - 3][0] == 0) {
                        mapSelectedCards = new ArrayList();
                        i += j;
                        break;
                    }

                    if (j != lastCardInf.getLength() - 1) {
                        continue;
                    }

                    //查找完毕，下附加，只有本轮有加上下轮则不处理
                    for (int l = 0; l < cardVec.size(); l++) {
                        if ((((Card) cardVec.get(l)).getValue() < i) ||
                                (((Card) cardVec.get(l)).getValue() > i + j))
                        {
                            mapSelectedCards = new ArrayList();
                            break;
                        }

                        if (l == cardVec.size() - 1) {
                            findCount++;
                            // Each window value uses the raised card of that value when there is
                            // one, else the first card of its run.
                            if (findCount == 1) {
                                for (int m = i; m < lastCardInf.getLength() + i; m++) {
                                    HashMap m_Map = new HashMap();
                                    for (int k = 0; k < cardVec.size(); k++) {
                                        m_Map.put(m_cardValue, m);
                                        if (m == ((Card) cardVec.get(k)).getValue()) {
                                            m_Map.put(m_cardIndex, ((Card) cardVec
                                                    .get(k)).getIndex());
                                            break;
                                        } else {
                                            m_Map.put(m_cardIndex, cardsCount[(m - 3)][1]);
                                        }
                                    }

                                    mapSelectedCards.add(m_Map);
                                }
                            }
                        }
                    }

                    returnList.addAll(mapSelectedCards);
                    mapSelectedCards = new ArrayList();
                    continue;
                }

                if ((findCount > 1)
                        || (i + lastCardInf.getLength() - 1 > 14))
                {
                    break;
                }
            }

            if (findCount == 1) {
                return returnList;
            }
            return null;
        } else {
            mapSelectedCards = null;
        }

        return mapSelectedCards;
    }

    /**
     * 三牌处理
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @return
     */
    private List smartPromptThreeCards(
            int[][] cardsCount, int position, CardsInfo lastCardInf) {
        // The rocket, four of the tapped value, or exactly three of a tapped value above the last
        // play; a tapped value held twice or four-plus times in other ways gives null.
        List mapSelectedCards = new ArrayList();
        int nValue = ((Card) m_Cards.get(position)).getValue();

        if (smartSelectRocket(position, cardsCount, mapSelectedCards) != null)
        {
            //王炸
        } else if (cardsCount[(nValue - 3)][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                mapSelectedCards.add(tempMap);
            }
        } else if ((nValue > lastCardInf.getValue()) && (cardsCount[(nValue - 3)][0] == 3))
        {
            for (int i = 0; i < 3; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);

                mapSelectedCards.add(tempMap);
            }
        } else {
            mapSelectedCards = null;
        }
        return mapSelectedCards;
    }

    /**
     * Following a run of triples with no attachments, keyCount = length / 3. Up to keyCount
     * distinct raised values are collected in tempValue, and one more distinct value pushes
     * findCount past keyCount so nothing is suggested. With exactly one raised card the rocket and
     * bomb are tried first. Windows of keyCount consecutive values, each held at least three times
     * and covering every collected value, are searched from getValue() - keyCount + 2 through 13,
     * and only a unique window is returned, as the first three cards of each of its values.
     */
    private List smartPromptThreeDragon(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List cardVec)
    {
        int findCount = 0;
        int nValue = ((Card) m_Cards.get(position)).getValue();
        int keyCount = lastCardInf.getLength() / 3;
        int[] tempValue = new int[keyCount];
        List mapSelectedCards = new ArrayList();
        List returnList = new ArrayList();

        if (cardVec.size() == 1) {
            findCount = 1;
            tempValue[0] = ((Card) cardVec.get(0)).getValue();

            if (smartSelectRocket(position, cardsCount, mapSelectedCards) != null) {
                return mapSelectedCards;
            } else if (cardsCount[(nValue - 3)][0] == 4) {
                //炸弹
                for (int i = 0; i < 4; i++) {
                    HashMap m_Map = new HashMap();
                    m_Map.put(m_cardValue, nValue);
                    m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                    mapSelectedCards.add(m_Map);
                }

                return mapSelectedCards;
            }
        } else if (cardVec.size() > 1) {
            tempValue[0] = ((Card) cardVec.get(0)).getValue();
            findCount = 1;

            for (int i = 1; i < cardVec.size(); i++) {
                if (((Card) cardVec.get(i)).getValue() != tempValue[(findCount - 1)]) {
                    if (findCount == keyCount) {
                        findCount++;
                        break;
                    }

                    tempValue[findCount] = ((Card) cardVec.get(i)).getValue();
                    findCount++;
                }

            }

        }

        if (findCount <= keyCount) {
            int tempCount = 0;
            for (int i = lastCardInf.getValue() - keyCount + 1 + 1; i < 14; i++) {
                for (int j = 0; j < keyCount; j++) {
                    // A value with fewer than three cards ends this start, and i += j skips past
                    // it.
                    if (cardsCount[(i + j - 3)][0] < 3) {
                        mapSelectedCards = new ArrayList();
                        i += j;
                        break;
                    }

                    if (j != keyCount - 1) {
                        continue;
                    }

                    //查找完毕，下附加，只有本轮有加上下轮则不处理
                    for (int l = 0; l < findCount; l++) {
                        if ((tempValue[l] < i) ||
                                (tempValue[l] > i + j))
                        {
                            mapSelectedCards = new ArrayList();
                            break;
                        }

                        if (l != findCount - 1) {
                            continue;
                        }
                        // Counted once per window whose range holds every collected raised value;
                        // a second such window stops the search and the result is null.
                        tempCount++;

                        if (tempCount != 1) {
                            break;
                        }
                        for (int m = 0; m < keyCount; m++) {
                            for (int k = 0; k < 3; k++) {
                                HashMap m_Map = new HashMap();
                                m_Map.put(m_cardValue, i + m);
                                m_Map.put(m_cardIndex, cardsCount[(i + m - 3)][1] + k);

                                mapSelectedCards.add(m_Map);
                            }
                        }
                    }

                    returnList.addAll(mapSelectedCards);
                    continue;
                }

                if ((tempCount > 1)
                        || (i + keyCount - 1 > 14))
                {
                    break;
                }
            }

            if (tempCount == 1) {
                return returnList;
            }
        }
        return null;
    }

    /**
     * Following triples with one card attached to each, keyCount = length / 4. After the rocket
     * and bomb checks, it suggests nothing if the raised cards already contain keyCount
     * consecutive triples according to LordUtil.findThreeDragonCard. Otherwise it takes the first
     * window above the last play's value whose keyCount values each have three cards and which
     * contains the tapped value, and attaches the raised cards whose value is none of the window's
     * values.
     */
    private List smartPromptThreeOneDragonCard(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List cardVec)
    {
        int keyCount = lastCardInf.getLength() / 4;
        int nValue = ((Card) m_Cards.get(position)).getValue();
        List mapSelectedCards = new ArrayList();
        int upperSize = cardVec.size();
        if (Logger.isDebug)
            Logger.debug(TAG, "smartPromptThreeOneDragonCard upperSize = " + upperSize);
        if (smartSelectRocket(position, cardsCount, mapSelectedCards) != null)
        {
            //王炸
        } else if (cardsCount[nValue - 3][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap m_Map = new HashMap();
                m_Map.put(m_cardValue, nValue);
                m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                mapSelectedCards.add(m_Map);
            }

            return mapSelectedCards;
        } else {
            // 弹起的牌已组成同样长度的飞机时不再提示
            List v_list = LordUtil.findThreeDragonCard(cardVec);
            if ((v_list != null) && (v_list.size() / 3 == keyCount)) {
                return null;
            }

            // Triple entries are appended value by value while the window is checked, so a
            // rejected window starts a fresh list.
            for (int i = lastCardInf.getValue() + 1; i < 14; i++) {
                for (int j = 0; j < keyCount; j++) {
                    if (cardsCount[(i + j - 3)][0] < 3) {
                        mapSelectedCards = new ArrayList();
                        // Skips the starts that would contain the short value.
                        i += j;
                        break;
                    }

                    for (int k = 0; k < 3; k++) {
                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, i + j);
                        m_Map.put(m_cardIndex, cardsCount[(i + j - 3)][1] + k);

                        mapSelectedCards.add(m_Map);
                    }

                    if (j != keyCount - 1) {
                        continue;
                    }

                    //查找完毕，下附加，只有本轮有加上下轮则不处理
                    if ((nValue < i) ||
                            (nValue > i + j))
                    {
                        // The tapped value must lie in the window; otherwise this start is dropped
                        // and the next one is tried.
                        mapSelectedCards = new ArrayList();
                        break;
                    }

                    for (int k = 0; k < upperSize; k++) {
                        int nNum = 0;
                        // Entries 0, 3, 6 and so on hold each triple's value; nNum counts the
                        // triple values that differ from this raised card, so nNum == keyCount
                        // means it matches none and becomes an attachment. With window 9 and 10,
                        // tapped 9 and raised 9 and 4, the 4 is attached and the 9 is not.
                        for (int p = 0; p < keyCount * 3; p += 3) {
                            if (((Card) cardVec.get(k)).getValue() == ((Integer) ((Map) mapSelectedCards
                                    .get(p)).get(m_cardValue)).intValue()) {
                                continue;
                            }

                            nNum++;
                        }

                        if (nNum == keyCount) {
                            HashMap m_Map = new HashMap();
                            m_Map.put(m_cardValue, ((Card) cardVec.get(k)).getValue());
                            m_Map.put(m_cardIndex, ((Card) cardVec.get(k)).getIndex());
                            mapSelectedCards.add(m_Map);
                        }

                    }

                    // The first accepted window is returned, unlike the pair and straight
                    // searches, which need a unique window.
                    return mapSelectedCards;
                }
            }
            mapSelectedCards = null;
        }
        return mapSelectedCards;
    }

    /**
     * Following triples with a pair attached to each, keyCount = length / 5. It mirrors the
     * one-card version: the same rocket, bomb and existing-run checks and the same first-window
     * search containing the tapped value, with raised cards outside the window's values attached.
     * Attachments are only the raised cards themselves; no partner card is added to complete a
     * pair.
     */
    private List smartPromptThreeTwoDragonCard(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List cardVec)
    {
        int keyCount = lastCardInf.getLength() / 5;
        int nValue = ((Card) m_Cards.get(position)).getValue();
        List mapSelectedCards = new ArrayList();

        if (smartSelectRocket(position, cardsCount, mapSelectedCards) != null)
        {
            //王炸
        } else if (cardsCount[(nValue - 3)][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap m_Map = new HashMap();
                m_Map.put(m_cardValue, nValue);
                m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);

                mapSelectedCards.add(m_Map);
            }

            return mapSelectedCards;
        } else {
            // 弹起的牌已组成同样长度的飞机时不再提示
            List v_list = LordUtil.findThreeDragonCard(cardVec);
            if ((v_list != null) && (v_list.size() / 3 == keyCount)) {
                return null;
            }

            for (int i = lastCardInf.getValue() + 1; i < 14; i++) {
                for (int j = 0; j < keyCount; j++) {
                    if (cardsCount[(i + j - 3)][0] < 3) {
                        mapSelectedCards = new ArrayList();
                        i += j;

                        break;
                    }

                    for (int k = 0; k < 3; k++) {
                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, i + j);
                        m_Map.put(m_cardIndex, cardsCount[(i + j - 3)][1] + k);

                        mapSelectedCards.add(m_Map);
                    }

                    if (j != keyCount - 1) {
                        continue;
                    }

                    //查找完毕，下附加，只有本轮有加上下轮则不处理
                    if ((nValue < i) ||
                            (nValue > i + j))
                    {
                        mapSelectedCards = new ArrayList();
                        break;
                    }

                    for (int k = 0; k < cardVec.size(); k++) {
                        int nNum = 0;
                        // At this point the list holds only triple entries, so stepping by 3
                        // visits one entry per triple value.
                        for (int p = 0; p < mapSelectedCards.size(); p += 3) {
                            if (((Card) cardVec.get(k)).getValue() != ((Integer) ((Map) mapSelectedCards
                                    .get(p)).get(m_cardValue)).intValue())
                            {
                                nNum++;
                            }
                        }

                        if (nNum == keyCount) {
                            HashMap m_Map = new HashMap();
                            m_Map.put(m_cardValue, ((Card) cardVec.get(k)).getValue());
                            m_Map.put(m_cardIndex, ((Card) cardVec.get(k)).getIndex());
                            mapSelectedCards.add(m_Map);
                        }

                    }

                    return mapSelectedCards;
                }
            }
            mapSelectedCards = null;
        }
        return mapSelectedCards;
    }

    /**
     * 三带1
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @param cardVec
     * @return
     */
    private List smartPromptThreeWithOneCard(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List cardVec)
    {
        // With one raised card it tries the rocket, then a bomb, then exactly three of a tapped
        // value above the last play, returned without an attachment.
        int findCount = 0, nSingleCardVal = 0, nSingleCardIndex = 0;
        int nValue = ((Card) m_Cards.get(position)).getValue();
        int[] threeCardsVal = new int[2];
        List returnList = new ArrayList();

        if (Logger.isDebug)
            Logger.debug(TAG, "smartPromptThreeWithOneCard size = " + cardVec.size());
        if (cardVec.size() == 1) {
            if (smartSelectRocket(position, cardsCount, returnList) != null) {
                return returnList;
            } else if (cardsCount[(nValue - 3)][0] == 4) {
                //炸弹
                for (int i = 0; i < 4; i++) {
                    HashMap m_Map = new HashMap();
                    m_Map.put(m_cardValue, nValue);
                    m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                    returnList.add(m_Map);
                }
                return returnList;
            } else if ((nValue > lastCardInf.getValue()) && (cardsCount[(nValue - 3)][0] == 3))
            {
                for (int i = 0; i < 3; i++) {
                    HashMap m_Map = new HashMap();
                    m_Map.put(m_cardValue, nValue);
                    m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                    returnList.add(m_Map);
                }
                return returnList;
            }
        } else if (cardVec.size() > 1) {
            // With several raised cards each distinct value, up to two, is sorted: one held fewer
            // than three times becomes the single, one held three or more times becomes a triple
            // candidate in threeCardsVal; a third distinct value makes findCount 3 and ends with
            // null.
            int tempvalue = ((Card) cardVec.get(0)).getValue();
            if (Logger.isDebug)
                Logger.debug(TAG, "smartPromptThreeWithOneCard count = " + cardsCount[(tempvalue - 3)]);
            if (cardsCount[(tempvalue - 3)][0] < 3) {
                nSingleCardVal = tempvalue;
                nSingleCardIndex = ((Card) cardVec.get(0)).getIndex();
            } else {
                threeCardsVal[0] = tempvalue;
            }
            findCount = 1;
            for (int i = 1; i < cardVec.size(); i++) {
                if (((Card) cardVec.get(i)).getValue() != tempvalue) {
                    if (findCount == 2) {
                        findCount++;
                        break;
                    }

                    if (cardsCount[(((Card) cardVec.get(i)).getValue() - 3)][0] < 3)
                    {
                        //不足3张的作为单牌
                        nSingleCardVal = ((Card) cardVec.get(i)).getValue();
                        nSingleCardIndex = ((Card) cardVec.get(i)).getIndex();
                    } else {
                        threeCardsVal[findCount] = ((Card) cardVec.get(i)).getValue();
                    }

                    findCount++;
                    tempvalue = ((Card) cardVec.get(i)).getValue();
                }
            }

        }

        if (findCount <= 2) {
            int temp1 = 0;
            int temp2 = 0;
            if (Logger.isDebug)
                Logger.debug(TAG, "threeWithOne " +
                        "threeCardsVal[0]= " + threeCardsVal[0] +
                        "threeCardsVal[1]= " + threeCardsVal[1] +
                        "singleCardVal = " + nSingleCardVal +
                        "a_lastCardInf = " + lastCardInf.getValue());
            // No triple candidate gives null; this also covers a single raised card that matched
            // none of the cases above.
            if ((threeCardsVal[0] == 0) && (threeCardsVal[1] == 0))
            {
                returnList = null;
            } else if (((threeCardsVal[0] > lastCardInf.getValue()) || (threeCardsVal[1] > lastCardInf.getValue())) && (cardVec.size() < 4))
            {
                // A candidate must beat the last play and fewer than four cards may be raised.
                // With one candidate its three cards are raised plus the single if there is one:
                // last play 7, raised 9 and 5, with three 9s and one 5 in hand, gives the three 9s
                // and the 5.
                if ((threeCardsVal[0] == 0) || (threeCardsVal[1] == 0))
                {
                    //只有一组满足条件
                    int tempValue = 0;
                    if (threeCardsVal[0] == 0) {
                        tempValue = threeCardsVal[1];
                    } else {
                        tempValue = threeCardsVal[0];
                    }

                    for (int i = 0; i < 3; i++) {
                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, tempValue);
                        m_Map.put(m_cardIndex, cardsCount[(tempValue - 3)][1] + i);
                        returnList.add(m_Map);
                    }

                    if (nSingleCardVal != 0) {
                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, nSingleCardVal);
                        m_Map.put(m_cardIndex, nSingleCardIndex);
                        returnList.add(m_Map);
                    }
                } else {
                    // With two candidates the raised cards of each are counted; the first becomes
                    // the triple when it has more raised cards and beats the last play, or when
                    // the second has more but is below it, and the other value's raised card is
                    // attached. The mirrored test picks the second, and equal counts give an empty
                    // list.
                    for (int i = 0; i < cardVec.size(); i++) {
                        if (((Card) cardVec.get(i)).getValue() == threeCardsVal[0]) {
                            temp1 += 1;
                        } else if (((Card) cardVec.get(i)).getValue() == threeCardsVal[1]) {
                            temp2 += 1;
                        }
                    }

                    //按选中的张数决定哪组作为三张
                    if (((temp1 > temp2) && (threeCardsVal[0] > lastCardInf.getValue())) ||
                            ((temp1 < temp2) && (threeCardsVal[1] < lastCardInf.getValue())))
                    {
                        for (int i = 0; i < 3; i++) {
                            HashMap m_Map = new HashMap();
                            m_Map.put(m_cardValue, threeCardsVal[0]);
                            m_Map.put(m_cardIndex, cardsCount[(threeCardsVal[0] - 3)][1] + i);

                            returnList.add(m_Map);
                        }

                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, threeCardsVal[1]);
                        for (int n = 0; n < cardVec.size(); n++) {
                            if (((Card) cardVec.get(n)).getValue() == threeCardsVal[1]) {
                                m_Map.put(m_cardIndex, ((Card) cardVec.get(n)).getIndex());
                                break;
                            }
                        }
                        returnList.add(m_Map);
                    } else if (((temp2 > temp1) && (threeCardsVal[1] > lastCardInf.getValue())) ||
                            ((temp2 < temp1) && (threeCardsVal[0] < lastCardInf.getValue())))
                    {
                        for (int i = 0; i < 3; i++) {
                            HashMap m_Map = new HashMap();
                            m_Map.put(m_cardValue, threeCardsVal[1]);
                            m_Map.put(m_cardIndex, cardsCount[(threeCardsVal[1] - 3)][1] + i);

                            returnList.add(m_Map);
                        }

                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, threeCardsVal[0]);
                        // cardVec.get(0) has value threeCardsVal[0] here, because both candidates
                        // are set only when the first raised value is itself a candidate.
                        m_Map.put(m_cardIndex, ((Card) cardVec.get(0)).getIndex());
                        returnList.add(m_Map);
                    }
                }
            } else {
                returnList = null;
                findCount = 0;
            }
        } else {
            returnList = null;
        }
        return returnList;
    }

    /**
     * 三带一对
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @param cardVec
     * @return
     */
    private List smartPromptThreeWithTwoCard(
            int[][] cardsCount, int position, CardsInfo lastCardInf, List cardVec)
    {
        // A single raised card tries the rocket and then a bomb of the tapped value first.
        int findCount = 0, nNormalCardVal = 0;
        int nValue = ((Card) m_Cards.get(position)).getValue(), nTempValue = 0;
        int[] threeCardsVal = new int[2];
        List returnList = new ArrayList();
        if (cardVec.size() == 1) {
            if (smartSelectRocket(position, cardsCount, returnList) != null) {
            } else if (cardsCount[(nValue - 3)][0] == 4) {
                //炸弹
                for (int i = 0; i < 4; i++) {
                    HashMap m_Map = new HashMap();
                    m_Map.put(m_cardValue, nValue);
                    m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                    returnList.add(m_Map);
                }

            } else if (cardsCount[(nValue - 3)][0] == 2) {
                // Tapped value held exactly twice: if exactly one value above the last play is
                // held exactly three times, its three cards are added; the tapped pair is added in
                // any case, taken from its run start.
                int nNum = 0, nBigMaxVal = 0;
                for (int i = 0; i < cardsCount.length; i++) {
                    if ((cardsCount[i][0] == 3) && (i + 3 > lastCardInf.getValue()))
                    {
                        nNum++;
                        nBigMaxVal = i + 3;
                    }

                    if (nNum > 1) {
                        break;
                    }
                }

                if (nNum == 1) {
                    for (int i = 0; i < 3; i++) {
                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, nBigMaxVal);
                        m_Map.put(m_cardIndex, cardsCount[(nBigMaxVal - 3)][1] + i);
                        returnList.add(m_Map);
                    }
                }

                for (int i = 0; i < 2; i++) {
                    HashMap m_Map = new HashMap();
                    m_Map.put(m_cardValue, nValue);
                    m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                    returnList.add(m_Map);
                }
            } else if (cardsCount[(nValue - 3)][0] == 3) {
                // Tapped value held exactly three times: those three are added without comparing
                // them with the last play, followed by the lowest value held exactly twice, if
                // any.
                nTempValue = 0;
                for (int i = 0; i < 3; i++) {
                    HashMap m_Map = new HashMap();
                    m_Map.put(m_cardValue, nValue);
                    m_Map.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                    returnList.add(m_Map);
                }

                for (int i = 0; i < cardsCount.length; i++) {
                    if (cardsCount[i][0] == 2) {
                        nTempValue = i + 3;
                        break;
                    }
                }

                if (nTempValue > 0) {
                    for (int i = 0; i < 2; i++) {
                        HashMap m_Map = new HashMap();
                        m_Map.put(m_cardValue, nTempValue);
                        m_Map.put(m_cardIndex, cardsCount[(nTempValue - 3)][1] + i);
                        returnList.add(m_Map);
                    }

                }

            } else {
                returnList = null;
            }
        } else {
            if (cardVec.size() > 1) {
                // Several raised cards: the first distinct value becomes the pair value if held
                // fewer than three times, else a triple candidate; later values become the pair
                // value only when held exactly twice, and any other count, even one, makes them a
                // candidate.
                int tempvalue = ((Card) cardVec.get(0)).getValue();
                if (cardsCount[(tempvalue - 3)][0] < 3) {
                    nNormalCardVal = tempvalue;
                } else {
                    threeCardsVal[0] = tempvalue;
                }
                findCount = 1;
                for (int i = 1; i < cardVec.size(); i++) {
                    if (((Card) cardVec.get(i)).getValue() != tempvalue) {
                        if (findCount == 2) {
                            findCount++;
                            break;
                        }
                        if ((cardsCount[(((Card) cardVec.get(i)).getValue() - 3)][0] < 3) &&
                                (cardsCount[(((Card) cardVec.get(i)).getValue() - 3)][0] > 1))
                        {
                            //正好两张的作为对子
                            nNormalCardVal = ((Card) cardVec.get(i)).getValue();
                        } else {
                            threeCardsVal[findCount] = ((Card) cardVec.get(i)).getValue();
                        }

                        findCount++;
                        tempvalue = ((Card) cardVec.get(i)).getValue();
                    }

                }

            }

            if (findCount <= 2) {
                int temp1 = 0;
                int temp2 = 0;

                if ((threeCardsVal[0] == 0) && (threeCardsVal[1] == 0))
                {
                    returnList = null;
                } else if (((threeCardsVal[0] > lastCardInf.getValue()) || (threeCardsVal[1] > lastCardInf.getValue())) && (cardVec.size() < 5))
                {
                    // Up to four raised cards are allowed. One candidate gives its three cards
                    // plus two cards of the pair value when that value lies in 3 to 15; with two
                    // candidates, the one picked by the same raised-count test as three-with-one
                    // gets three cards and the other gets two from its run start.
                    if ((threeCardsVal[0] == 0) || (threeCardsVal[1] == 0))
                    {
                        //只有一组满足条件
                        int tempValue = 0;
                        if (threeCardsVal[0] == 0) {
                            tempValue = threeCardsVal[1];
                        } else {
                            tempValue = threeCardsVal[0];
                        }

                        for (int i = 0; i < 3; i++) {
                            HashMap m_Map = new HashMap();
                            m_Map.put(m_cardValue, tempValue);
                            m_Map.put(m_cardIndex, cardsCount[(tempValue - 3)][1] + i);
                            returnList.add(m_Map);
                        }

                        if (Logger.isDebug)
                            Logger.debug(TAG, "threeWithTwo DoubleCardVal = " + nNormalCardVal);
                        if ((nNormalCardVal >= 3) && (nNormalCardVal <= 15)) {
                            for (int i = 0; i < 2; i++) {
                                HashMap m_Map = new HashMap();
                                m_Map.put(m_cardValue, nNormalCardVal);
                                m_Map.put(m_cardIndex, cardsCount[(nNormalCardVal - 3)][1] + i);
                                returnList.add(m_Map);
                            }
                        }

                    } else {
                        for (int i = 0; i < cardVec.size(); i++) {
                            if (((Card) cardVec.get(i)).getValue() == threeCardsVal[0]) {
                                temp1 += 1;
                            } else if (((Card) cardVec.get(i)).getValue() == threeCardsVal[1]) {
                                temp2 += 1;
                            }

                        }

                        if (((temp1 > temp2) && (threeCardsVal[0] > lastCardInf.getValue())) ||
                                ((temp1 < temp2) && (threeCardsVal[1] < lastCardInf.getValue())))
                        {
                            for (int i = 0; i < 3; i++) {
                                HashMap m_Map = new HashMap();
                                m_Map.put(m_cardValue, threeCardsVal[0]);
                                m_Map.put(m_cardIndex, cardsCount[(threeCardsVal[0] - 3)][1] + i);

                                returnList.add(m_Map);
                            }

                            for (int i = 0; i < 2; i++) {
                                HashMap m_Map = new HashMap();
                                m_Map.put(m_cardValue, threeCardsVal[1]);
                                m_Map.put(m_cardIndex, cardsCount[(threeCardsVal[1] - 3)][1] + i);

                                returnList.add(m_Map);
                            }

                        } else if (((temp2 > temp1) && (threeCardsVal[1] > lastCardInf.getValue())) ||
                                ((temp2 < temp1) && (threeCardsVal[0] < lastCardInf.getValue())))
                        {
                            for (int i = 0; i < 3; i++) {
                                HashMap m_Map = new HashMap();
                                m_Map.put(m_cardValue, threeCardsVal[1]);
                                m_Map.put(m_cardIndex, cardsCount[(threeCardsVal[1] - 3)][1] + i);

                                returnList.add(m_Map);
                            }

                            for (int i = 0; i < 2; i++) {
                                HashMap m_Map = new HashMap();
                                m_Map.put(m_cardValue, threeCardsVal[0]);
                                m_Map.put(m_cardIndex, cardsCount[(threeCardsVal[0] - 3)][1] + i);

                                returnList.add(m_Map);
                            }

                        }

                    }

                } else {
                    returnList = null;
                    findCount = 0;
                }
            } else {
                returnList = null;
            }
        }
        return returnList;
    }

    /**
     * 点牌时候的智能选牌
     *
     * @param a_nIndex
     */
    private void smartSelect(int a_nIndex) {
        /* 弹起点击的牌，然后根据手中的牌和之前的牌进行选牌 */
        ((Card) (Card) m_Cards.get(a_nIndex)).setUpper(true);
        List List_returnList = null;

        // Suggestions run only when the smart-select setting is on; otherwise the tap just raises
        // the card.
        if (MainController.getInstance().getConfigManage().getSmartSelectCards()) {
            // Both steps must come before the helpers, which read m_arrCardsCount and rely on card
            // indices matching positions.
            constructArrayForCards();//得到这个列表，为了下面两个函数使用：1：主动出牌，2.跟牌
            resetCardsIndex();

            //上一次的出牌类型为 -1 或没有，表示这一轮为新的一轮，这时候是主动出牌；否则是跟牌
            if (m_LastCardInfo == null || m_LastCardInfo.getType() == -1) {
                // Leading: the raised cards, now including the tapped one, seed leadTakeOutCard.
                ArrayList templist = getUpperCards();
                List list = new ArrayList();
                List_returnList = leadTakeOutCard(templist);
                if (List_returnList != null) {
                    smartSetUpperCards(List_returnList);//也是设置弹起牌组中的某张或者多张
                }
            } else {
                //跟牌
                followLastPlayer(a_nIndex);
            }
        }
    }

    private List smartSelectRocket(
            int a_nIndex, int[][] a_CardsCount, List a_MapSelectedCards)
    {
        // Succeeds only when the tapped value is 16 or 17 and the other joker's row is not empty. It
        // then appends values 16 and 17 at their rows' start indices to the caller's list and
        // returns that list. Otherwise it returns null and leaves the list untouched, so callers
        // test the result for null.
        List l_List = null;

        int nValue = ((Card) m_Cards.get(a_nIndex)).getValue();
        if (((nValue == 17) && (a_CardsCount[13][0] != 0)) ||
                ((nValue == 16) && (a_CardsCount[14][0] != 0)))
        {
            for (int i = 0; i < 2; i++) {
                Map l_Map = new HashMap();
                l_Map.put(m_cardValue, i + 16);
                // i + 16 - 3 picks rows 13 and 14, the rows of values 16 and 17.
                l_Map.put(m_cardIndex, a_CardsCount[(i + 16 - 3)][1]);

                a_MapSelectedCards.add(l_Map);
            }

            l_List = a_MapSelectedCards;
        }

        return l_List;
    }

    /**
     * 单牌，只管数值，不管牌所属花色
     *
     * @param cardsCount
     * @param position
     * @param lastCardInf
     * @return
     */
    private List smartSelectSingleCard(
            int[][] cardsCount, int position, CardsInfo lastCardInf)
    {
        Logger.debug(TAG, "smartPromptDoubleCards IN");
        // Tries the rocket, then four of the tapped value, then the tapped card alone if its value
        // is higher than the last play; only the tapped position is used, never another card of
        // the same value.
        List l_returnList = new ArrayList();
        int nValue = ((Card) m_Cards.get(position)).getValue();

        if (smartSelectRocket(position, cardsCount, l_returnList) != null)
        {
        } else if (cardsCount[(nValue - 3)][0] == 4) {
            //炸弹
            for (int i = 0; i < 4; i++) {
                HashMap tempMap = new HashMap();
                tempMap.put(m_cardValue, nValue);
                tempMap.put(m_cardIndex, cardsCount[(nValue - 3)][1] + i);
                l_returnList.add(tempMap);
            }
        } else if (nValue > lastCardInf.getValue()) {
            //比上家大时选择点击的这张牌
            HashMap tempMap = new HashMap();
            tempMap.put(m_cardValue, nValue);
            tempMap.put(m_cardIndex, position);
            l_returnList.add(tempMap);
        } else {
            l_returnList = null;
        }

        return l_returnList;
    }

    /**
     * 设置弹起牌组中的某张或者多张
     *
     * @param a_List
     */
    private void smartSetUpperCards(List a_List) {
        // Replaces the raised set: reset lowers and deselects every card and re-lays the row
        // before the entries' indices are raised. Entries whose index is not below the hand size
        // are skipped, and a repeated index raises its card once.
        m_nState = STATE_PLAY;
        reset();
        if (a_List != null) {
            for (int i = 0; i < a_List.size(); i++) {
                Map l_Map = (Map) a_List.get(i);
                if (l_Map != null) {
                    int l_nIndex = ((Integer) l_Map.get(m_cardIndex)).intValue();
                    if (Logger.isDebug) Logger.debug(TAG, "smartSetUpperCards index = " + l_nIndex);
                    if (l_nIndex < m_Cards.size()) {
                        Card l_Card = (Card) m_Cards.get(l_nIndex);
                        if (!l_Card.isUpper()) {
                            l_Card.setUpper(true);
                        }

                    }
                }

            }

        }

    }

    /**
     * 添加一张牌
     *
     * @param pCard 牌对象
     */
    public void addCard(Card pCard) {
        // Appends at the end; positions are not recomputed until remargin runs.
        m_Cards.add(pCard);
        setDirtyRegion();
    }

    /**
     * 添加一套牌
     *
     * @param a_cards 牌列表
     */
    public void addCard(ArrayList a_cards) {
        // Keeps the caller's list object itself, so later changes made through either reference
        // affect the hand.
        this.m_Cards = a_cards;

        setDirtyRegion();
    }

    /**
     * 清除所有牌
     */
    public void clean() {
        // Recycles each card's resources before emptying the hand.
        for (Object aM_Cards : m_Cards) {
            Card card = (Card) aM_Cards;
            card.recyle();
        }
        m_Cards.clear();
        setDirtyRegion();
    }

    /**
     * 删除一张牌
     *
     * @param pCard 牌对象
     */
    public void delCard(Card pCard) {
        // Every card with the same getOriginal() value as pCard is recycled, then pCard is removed
        // by equals; the remaining cards keep their positions until remargin runs.
        for (Object card1 : m_Cards) {
            Card m_Card = (Card) card1;
            if (m_Card.getOriginal() == pCard.getOriginal()) {
                m_Card.recyle();
            }
        }
        m_Cards.remove(pCard);
        setDirtyRegion();
    }

    public void displayCard() {
        // Whichever of doDraw and doTick sees STATE_DISPLAY first decides the outcome: doDraw
        // re-lays the hand and moves to STATE_PLAY, while doTick moves to STATE_WAIT without
        // re-laying.
        m_LastCardInfo = null;
        m_LastPrompt = null;
        m_nState = STATE_DISPLAY;
        setDirtyRegion();
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    public void doDraw(Canvas canvas) {
        // What is drawn depends on m_nState: the deal animation, no cards during STATE_TURN, the
        // hand plus the dragged fan during STATE_MOVE, and the hand otherwise.
        super.doDraw(canvas);
        switch (m_nState) {
            // A STATE_DISPLAY frame only lays out and switches state; the cards appear from the
            // next frame.
            case STATE_DISPLAY: //7 //一局结束后直接显示
                remargin();
                m_nState = STATE_PLAY;
                break;
            case STATE_DEAL: //1
                int nPadding = 0;
                int nLeft = 0;
                int nTop = 0;
                if (m_Cards.size() > 1) {
                    // Same spacing rule as remargin, computed for the full hand and capped at
                    // MAX_PADDING.
                    nPadding = (m_nLcdWidth - 2 * m_nCardMarginLeft - m_nBigCardWidth) / (m_Cards.size() - 1);
                } else {
                    nPadding = 0;
                }

                if (nPadding > MAX_PADDING) {
                    nPadding = MAX_PADDING;
                }

                for (int i = 0; i < m_nDealCardCount; i++) {
                    // Only the first m_nDealCardCount cards are shown, centred as a group; with
                    // screen 720, card width 100, spacing 37 and five dealt cards, the first sits
                    // at 360 - (100 + 4 * 37) / 2 = 236.
                    nLeft = m_nLcdWidth / 2
                            - (m_nBigCardWidth + (m_nDealCardCount - 1) * nPadding)
                            / 2 + (nPadding * i);
                    nTop = m_nCardMarginTop;

                    if (m_Cards.size() > i) {
                        if (((Card) m_Cards.get(i)).isLordCard()) {
                            Logger.debug(TAG, "devuser-showcards ownpoker pos =" + i);

                            // Lord cards are drawn raised while the deal is still in progress and
                            // lowered once all 17 are shown.
                            if (m_nDealCardCount < MAX_DEAL_CARD_NUM) {
                                nTop -= m_nCardUpper;
                                ((Card) m_Cards.get(i)).setUpper(true);
                            } else {
                                ((Card) m_Cards.get(i)).setUpper(false);
                            }
                        }

                        Rect l_rect = new Rect(nLeft, nTop, nLeft + m_nBigCardWidth, nTop + m_nBigCardHeight);
                        Bitmap bitmap = ((Card) m_Cards.get(i)).getBitmap(0);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            canvas.drawBitmap(bitmap, null, l_rect, null);
                        }

                        if (((Card) m_Cards.get(i)).isLordCard()) {
                            Rect l_rect_lord = new Rect(nLeft, nTop + m_nBigCardHeight - (JJDimenGame.getDimen(R.dimen.lordcard_flag_height)),
                                    nLeft + (JJDimenGame.getDimen(R.dimen.lordcard_flag_height)), nTop + m_nBigCardHeight);
                            Bitmap bitmap_lord = ImageCache.getInstance().getBitmap(R.drawable.pklord_card_lord_flag);
                            if (null != bitmap_lord && !bitmap_lord.isRecycled()) {
                                canvas.drawBitmap(bitmap_lord, null, l_rect_lord, null);
                            }
                        }

                        // When all 17 are out, remargin assigns the final positions; in this loop
                        // it runs once for each drawn card.
                        if (17 == m_nDealCardCount) {
                            remargin();
                        }
                    }
                }
                break;
            case STATE_TURN: //3
                break;
            case STATE_MOVE: //6
                drawAllCard(canvas);
                drawMoveCard(canvas);
                break;
            default:
                if (m_nState == STATE_DEAL
                        || m_nState == STATE_TURN) {
                    break;
                }
                drawAllCard(canvas); //绘制所有牌
                break;
        }
    }

    @Override
    public void doTick(long lTime) {
        super.doTick(lTime);

        // Ticks do nothing while the component is not on the surface.
        if (!m_bOnSurface) {
            return;
        }

        // State steps happen at most once per 200 units of lTime, so a deal from one card takes 16
        // steps to show 17, one more to sort and one more to finish.
        if (lTime - m_nLastTime > 200) {
            m_nLastTime = lTime;
            // In tutorial mode, once the newest dealt card's getOriginal() is 50 the state jumps
            // to STATE_DISPLAY, unless it is already STATE_WAIT.
            if (m_isGameTutorial && m_nDealCardCount > 0 && m_nDealCardCount <= m_Cards.size()
                    && ((Card) m_Cards.get(m_nDealCardCount - 1)).getOriginal() == 50 && m_nState != STATE_WAIT) {
                m_nState = STATE_DISPLAY;
            }
            switch (m_nState) {
                case STATE_DEAL: //1
                    setDirtyRegion();
                    // At 17 the first step sorts the hand and the next finishes the deal, so
                    // sorting is done before the listener hears the end.
                    if (m_nDealCardCount == MAX_DEAL_CARD_NUM) {
                        if (isSort) {
                            m_nState = STATE_PLAY;
                            isSort = false;
                            if (m_listener != null) {
                                m_listener.onDealCardAnimationEnd();
                            }
                            m_nTurnCardCount = 1;
                        } else {
                            this.sortCard();
                        }

                    } else {
                        m_nDealCardCount++;
                    }

                    break;
                case STATE_TURN: //3
                    setDirtyRegion();
                    // Counts up from wherever m_nTurnCardCount stands and ends the turn at 17 with
                    // the same listener call as the deal.
                    m_nTurnCardCount++;
                    if (m_nTurnCardCount >= MAX_DEAL_CARD_NUM) {
                        m_nState = STATE_PLAY;
                        if (m_listener != null) {
                            m_listener.onDealCardAnimationEnd();
                        }
                    }
                    break;
                case STATE_DISPLAY: //7
                    // STATE_DISPLAY lasts at most one step; STATE_WAIT has no step handling, so
                    // the state then stays until something else sets it.
                    m_nState = STATE_WAIT;
                    break;
            }
        }

        // Every 100 units of lTime the bottom cards move down one step; at the end top they are
        // clamped, the animation stops, and reset lowers every card and re-lays the row. With
        // m_nCardUpper 28 the step is 2, so the drop takes about 14 steps.
        if (bBottomCardsDowning && lTime - m_lBottomAnimStart > BOTTOM_CARDS_ANIM_DELAY) {
            Logger.debug(TAG, "doTick,bBottomCardsDowning, Top = " + m_nBottomCardsCurTop +
                    ",End=" + m_nBottomCardTopEnd + ",step=" + m_nBottomCardAnimStep);
            setDirtyRegion();
            m_lBottomAnimStart = lTime;
            m_nBottomCardsCurTop += m_nBottomCardAnimStep;
            if (m_nBottomCardsCurTop >= (float) m_nBottomCardTopEnd) {
                m_nBottomCardsCurTop = m_nBottomCardTopEnd;
                bBottomCardsDowning = false;
                reset();
                Logger.debug(TAG, "doTick,bBottomCardsDowning = false ,bottom Anim over!");
            }
        }

    }

    @Override
    public boolean doTouch(TouchEvent event) {
        // Events are handled only when touch is enabled and m_nState is STATE_PLAY or later;
        // events that are not handled return false.
        boolean bConsume = true;
        if (Logger.isDebug) Logger.debug(TAG, "onTouchEvent IN, action=" + event.getAction());

        if (!m_bResponseTouch || m_nState < STATE_PLAY) {
            bConsume = false;
        } else {
            float fX = event.getX();
            float fY = event.getY();
            int nIndex;

            // Stored for reset, which forces a whole redraw when a touch ends away from the cards.
            m_bTouchingOutSide = (findTouchIn(fX, fY) == -1);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press on a card selects it and arms the long-press check; a press on empty
                    // space is not consumed and leaves the touch state as it was.
                    m_nDownIndex = findTouchIn(fX, fY);
                    if (Logger.isDebug)
                        Logger.debug(TAG, "onTouchEvent, m_nDownIndex=" + m_nDownIndex);
                    if (m_nDownIndex != -1) {
                        m_nTouchState = TOUCH_STATE_DOWN;
                        ((Card) m_Cards.get(m_nDownIndex)).setSelected(true);

                        setDirtyRegion();
                        m_nLastDownTick = System.currentTimeMillis();
                        m_nLastDownX = fX;
                        m_nLastDownY = fY;
                        m_nLastMoveX = fX;
                        m_nLastMoveY = fY;
                        // Cancels any long-press check left from an earlier press before arming a
                        // new one.
                        MainController.getHandler().removeCallbacks(m_Runnable);
                        MainController.getHandler().postDelayed(m_Runnable, LONG_CLICK_DELAY);
                    } else {
                        //点到空白区域
                        bConsume = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release: a plain tap on the same card lowers it if raised or runs
                    // smartSelect if not; a press that became a long press does nothing here; a
                    // swipe runs slide; a drag reports TYPE_DRAG_PRODUCT when released away from
                    // every card.
                    if (m_nTouchState > 0) {
                        //普通点击，非移动状态
                        if (TOUCH_STATE_LONG != m_nTouchState) {
                            if (TOUCH_STATE_DOWN == m_nTouchState) {
                                nIndex = findTouchIn(fX, fY);

                                if (Logger.isDebug)
                                    Logger.debug(TAG, "onTouchEvent, upIndex=" + nIndex);
                                if (m_nDownIndex != -1) {
                                    if (m_nDownIndex == nIndex) { // 如果手指起来还是针对同一张牌,判断这张牌的状态
                                        if (((Card) m_Cards.get(m_nDownIndex)).isUpper()) { // 如果此牌已经弹起,设置为不弹起
                                            ((Card) m_Cards.get(m_nDownIndex)).setUpper(false);
                                        } else {
                                            //点击牌触发智能选牌
                                            smartSelect(m_nDownIndex);
                                        }

                                        m_nState = STATE_PLAY;
                                        setDirtyRegion();
                                    }
                                    m_nDownIndex = -1;
                                }
                            } else if (TOUCH_STATE_SELECT == m_nTouchState) {
                                //选择状态
                                slide();
                                m_nState = STATE_PLAY;
                                MainController.getInstance().getConfigManage().setGuideSlide(1);//滑牌改变状态
                                setDirtyRegion();
                            } else if (TOUCH_STATE_MOVE == m_nTouchState) {
                                //移动状态
                                m_nState = STATE_PLAY;

                                nIndex = findTouchIn(fX, fY);
                                //在组件外边才 行
                                if (nIndex == -1) {
                                    if (m_Listen != null) {
                                        m_Listen.onOwnPokerListen(TYPE_DRAG_PRODUCT);
                                        MainController.getInstance().getConfigManage().setGuideDrag(1); //拖动出牌改变状态
                                    }
                                }
                            }
                        }
                        // Every handled release ends by clearing selections and touch data and
                        // notifying the listener, whether or not anything changed.
                        cleanSelect();
                        m_nTouchState = TOUCH_STATE_NONE;
                        m_nLastDownTick = 0;
                        m_nLastDownX = 0;
                        m_nLastDownY = 0;
                        sendStateChange();
                        if (findTouchIn(fX, fY) == -1) {
                            RefreshQueue.getInstanse().setWholeDirty(true);
                        }

                    } else {
                        bConsume = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Logger.isDebug)
                        Logger.debug(TAG, "onTouchEvent ACTION_MOVE, State=" + m_nState + ", TouchState=" + m_nTouchState);
                    // Moves matter only after a press on a card. Pressing a raised card and moving
                    // more than MOVE_CARD_MARGIN upward, above its top, starts a drag; otherwise
                    // sliding onto another card selects the inclusive range between the pressed
                    // card and the current one.
                    if (m_nTouchState > 0) {
                        m_nLastMoveX = fX;
                        m_nLastMoveY = fY;

                        if (m_nState != STATE_MOVE) {
                            if (m_nTouchState > 0) {
                                // Guards against an index that no longer fits because the hand
                                // shrank during the touch.
                                if ((m_nDownIndex == -1) || (m_nDownIndex >= m_Cards.size())) {
                                    // 按下的位置已不在牌的范围内
                                    m_nDownIndex = -1;
                                    Logger.error(TAG, "onTouchEvent ACTION_MOVE, m_nDownIndex ERROR!!!");
                                    break;
                                }

                                if (((Card) m_Cards.get(m_nDownIndex)).isUpper()
                                        && ((Card) m_Cards.get(m_nDownIndex)).getCardY() > fY
                                        && m_nLastDownY - fY > MOVE_CARD_MARGIN) {
                                    m_nState = STATE_MOVE;
                                    m_nTouchState = TOUCH_STATE_MOVE;
                                    cleanSelect(); // 手指移动,取消所有牌的选择状态
                                    Logger.debug(TAG, "onTouchEvent Start MOVE state");
                                    break;
                                } else {
                                    int nMoveIndex = findTouchIn(fX, fY);
                                    if (Logger.isDebug)
                                        Logger.debug(TAG, "onTouchEvent, moveIndex=" + nMoveIndex);

                                    // Example: pressing index 3 and moving over index 7 selects 3
                                    // to 7; moving back to 5 clears that and selects 3 to 5.
                                    if ((nMoveIndex != -1) && (nMoveIndex != m_nDownIndex)) {
                                        int nStartIndex = nMoveIndex;
                                        int nEndIndex = m_nDownIndex;

                                        m_nTouchState = TOUCH_STATE_SELECT;
                                        if (nMoveIndex > m_nDownIndex) {
                                            nStartIndex = m_nDownIndex;
                                            nEndIndex = nMoveIndex;
                                        }
                                        cleanSelect(); // 手指移动,取消所有牌的选择状态

                                        if (Logger.isDebug)
                                            Logger.debug(TAG, "onTouchEvent, Start=" + nStartIndex + ", End=" + nEndIndex);
                                        for (nIndex = nStartIndex; nIndex <= nEndIndex; nIndex++) {
                                            ((Card) m_Cards.get(nIndex)).setSelected(true);
                                        }
                                    }
                                }
                            }
                        }// STATE_MOVE
                        RefreshQueue.getInstanse().setWholeDirty(true);
                    } else {
                        bConsume = false;
                    }
                    break;
                default:
                    bConsume = false;
                    break;
            }
        }

        if (Logger.isDebug)
            Logger.debug(TAG, "doTouch OUT, bConsume = " + bConsume + ",m_nTouchState = " + m_nTouchState);
        return bConsume;
    }

    /**
     * 获取所有牌
     *
     * @return 牌列表
     */
    public ArrayList getCards() {
        return m_Cards;
    }

    /**
     * 获取所有弹起的牌
     *
     * @return 牌列表
     */
    public ArrayList getUpperCards() {
        // Returns the raised cards themselves in hand order and, as a side effect, writes each
        // one's position into its index, which the suggestion helpers rely on.
        ArrayList m_upcards = new ArrayList();
        for (int i = 0; i < m_Cards.size(); i++) {
            if (((Card) m_Cards.get(i)).isUpper()) {
                Card card = new Card(null);
                card = (Card) m_Cards.get(i);
                card.setIndex(i);

                m_upcards.add(card);
            }
        }
        setDirtyRegion();
        return m_upcards;
    }

    public boolean isGameTutorial() {
        return m_isGameTutorial;
    }

    /**
     * 是否出完牌
     *
     * @return 是否出完
     */
    public boolean isOver() {
        // True when every card is raised, which includes an empty hand.
        ArrayList v_upperCards = getUpperCards();
        /* 全部牌都弹起就是出完牌了 */
        if (m_Cards.size() == v_upperCards.size()) {
            Logger.debug(TAG, "isOver is true");
            return true;
        }
        return false;
    }

    /**
     * 提示牌
     *
     * @param a_bOnlyForCheck
     * @return 是否有可出的牌
     */
    public boolean prompt(boolean a_bOnlyForCheck) {
        // Asks LordUtil for a play against m_LastCardInfo, passing the previous prompt; with
        // a_bOnlyForCheck true nothing is stored or raised and only the boolean is worked out.
        boolean l_bSign = true;
        List list = LordUtil.prompt(getCards(), m_LastCardInfo, m_LastPrompt);

        if (!a_bOnlyForCheck) {
            // 上次出牌不是单牌,记录上次提示
            if (m_LastCardInfo != null && m_LastCardInfo.getType() != 1) {
                // After a last play that is not a single, the newest prompt replaces the history.
                m_LastPrompt = list;
            } else {
                if (null != list && list.size() > 0) {
                    // After a single or no last play, prompts accumulate: the history is replaced
                    // when empty, when it already contains the new cards, or when they form a
                    // bomb, and otherwise the new cards are appended to it.
                    CardsInfo nCardsInfo = CardPattern.parseCards((Card[]) (Card[]) list
                            .toArray(new Card[list.size()]));
                    if (m_LastPrompt == null
                            || m_LastPrompt.containsAll(list) || nCardsInfo.isBomb())
                    {
                        m_LastPrompt = list;
                    } else {
                        m_LastPrompt.addAll(list);
                    }
                } else {
                    // An empty or missing prompt clears the history.
                    m_LastPrompt = null;
                }
            }
        }

        // When leading a round the result is true and nothing is raised; otherwise a null prompt
        // means no playable cards, and a non-null one is raised unless only checking.
        if (m_LastCardInfo == null || m_LastCardInfo.getType() == -1) {
            // 上次出牌为空或新一轮,返回true
            l_bSign = true;
        } else if (null == list) {
            l_bSign = false;
        } else {
            // 成功,并且更新提示牌
            l_bSign = true;
            if (!a_bOnlyForCheck) {
                setUpperCards(list);

            }
        }
        setDirtyRegion();
        return l_bSign;
    }

    @Override
    public void recyle() {
        // Releases the base component, then recycles and clears every card.
        super.recyle();

        clean();
    }

    /**
     * 为每张牌定位
     */
    public void remargin() {
        // Lays the hand out centred on the screen with equal gaps no wider than MAX_PADDING, all
        // on the m_nCardMarginTop row. Example: screen 720, side margins 10, card width 100 and 17
        // cards give (720 - 20 - 100) / 16 = 37 and a first card at 360 - (100 + 16 * 37) / 2 =
        // 14; five cards would give 150, capped to 40.
        int nPadding = 0;
        int nLeft = 0;
        int nTop = 0;
        if (m_Cards.size() > 1) {
            nPadding = (m_nLcdWidth - 2 * m_nCardMarginLeft - m_nBigCardWidth) / (m_Cards.size() - 1);
        } else {
            nPadding = 0;
        }

        if (nPadding > MAX_PADDING) {
            nPadding = MAX_PADDING;
        }
        nLeft = m_nLcdWidth / 2 - (((m_nBigCardWidth + (nPadding * (m_Cards.size() - 1))) / 2));

        nTop = m_nCardMarginTop;
        for (int i = 0; i < m_Cards.size(); i++) {
            if (i > 0) {
                nLeft += nPadding;
            }
            ((Card) m_Cards.get(i)).setCardX(nLeft);
            ((Card) m_Cards.get(i)).setCardY(nTop);
        }
        setDirtyRegion();
    }

    /**
     * 重置
     */
    public void reset() {
        // Lowers and deselects every card, clears the touch data and re-lays the row; the whole
        // screen is marked dirty first when a touch is active and its last point lay away from the
        // cards.
        Logger.debug("OwnPoker", "reset IN");
        if (m_nTouchState != 0 && m_bTouchingOutSide)
            RefreshQueue.getInstanse().setWholeDirty(true);
        for (int i = 0; i < m_Cards.size(); i++) {
            ((Card) m_Cards.get(i)).setUpper(false);
            ((Card) m_Cards.get(i)).setSelected(false);
        }
        m_nTouchState = 0;
        m_nLastDownTick = 0;
        m_nLastDownX = 0;
        m_nLastDownY = 0;
        remargin();
    }

    public void setDispatchState(long a_nTurnCardCount) {
        // Jumps the deal animation to one card per 200 units of the argument, capped at 17, and
        // switches to STATE_DEAL. Example: 1250 gives 6, 5000 gives 25 and is capped to 17, and
        // anything below 200 gives 0.
        m_nDealCardCount = (int) (a_nTurnCardCount / ((long) 200));
        if (m_nDealCardCount > MAX_DEAL_CARD_NUM) {
            m_nDealCardCount = MAX_DEAL_CARD_NUM;
        }
        m_nState = STATE_DEAL;
    }

    public void setGameTutorial(boolean a_isGameTutorial) {
        this.m_isGameTutorial = a_isGameTutorial;
    }

    public void setLastTakeOutCard(CardsInfo a_LastCardInfo) {
        m_LastCardInfo = a_LastCardInfo;
        m_LastPrompt = null; //每次出牌的时候清除提示的牌
    }

    public void setOnDealCardAnimEndListener(OnDealCardAnimationEndListener l) {
        m_listener = l;
    }

    public void setOwnPokerListen(OwnPokerListen a_OwnPokerListen) {
        this.m_Listen = a_OwnPokerListen;
    }

    /**
     * 设置是否响应触屏操作
     *
     * @param a_bFlag 响应标示
     */
    public void setResponseTouch(boolean a_bFlag) {
        if (Logger.isDebug) Logger.debug(TAG, "setResponseTouch IN, a_bFlag=" + a_bFlag);
        m_bResponseTouch = a_bFlag;
    }

    public void setState(int state) {
        // Sets the state with no layout or redraw request.
        m_nState = state;
    }

    public void setUpperCards(List a_List) {
        // Replaces the raised set: reset lowers every card and re-lays the row, then each hand
        // card equal to a list element under Card.equals is raised, and the listener is told
        // afterwards.
        m_nState = STATE_PLAY;
        reset();
        for (int i = 0; i < a_List.size(); i++) {
            Card l_currCard = (Card) a_List.get(i);
            for (int j = 0; j < m_Cards.size(); j++) {
                Card l_Card = (Card) m_Cards.get(j);
                if (l_Card.equals(l_currCard)) {
                    l_Card.setUpper(true);
                }

            }

        }
        sendStateChange();
        setDirtyRegion();
    }

    /**
     * 整理手牌
     */
    public void sortCard() {
        // The flag is what doTick waits for at the end of the deal, so the deal finishes at its
        // next step; card positions are not recomputed here.
        isSort = true; //发送排序命令
        LordUtil.sortCards(m_Cards);
    }

    public void startBottomCardsAnim() {
        // Bottom cards start one lift height above the row and fall to it in steps of m_nCardUpper
        // / 14, one step per 100 units in doTick, while drawAllCard draws them at the animated
        // top.
        bBottomCardsDowning = true;
        m_nBottomCardTopStart = m_nCardMarginTop - m_nCardUpper;
        m_nBottomCardTopEnd = m_nCardMarginTop;
        m_nBottomCardsCurTop = m_nBottomCardTopStart;
        m_nBottomCardAnimStep = ((float) m_nCardUpper) / 14;
        Logger.debug(TAG, "setBottomCardUpper," +
                "TopStart = " + m_nBottomCardTopStart + "," +
                "Step=" + m_nBottomCardAnimStep);
    }

    /**
     * 开始发牌.
     */
    public void startDeal() {
        // Restarts the deal at one card and forgets the last play and prompt history, so the first
        // tap after dealing leads.
        m_nState = STATE_DEAL;
        m_nDealCardCount = 1;

        m_LastCardInfo = null;
        m_LastPrompt = null;
        setDirtyRegion();

    }

	/**
	 * Receives TYPE_CARDS_STATE_CHANGE and TYPE_DRAG_PRODUCT from this component.
	 */
	public interface OwnPokerListen {

		public void onOwnPokerListen(int msgId);
	}

	/**
	 * Called from doTick when the deal or the turn animation reaches 17 cards.
	 */
	public interface OnDealCardAnimationEndListener
	{

		public abstract void onDealCardAnimationEnd();
	}

    /** A press held LONG_CLICK_DELAY ms without moving is a long press, not a tap. */
    static class DrawRunnable implements Runnable {
        private final PKLordOwnPoker m_Poker;

        DrawRunnable(PKLordOwnPoker poker) {
            m_Poker = poker;
        }

        @Override
        public void run() {
            // Runs on the main handler LONG_CLICK_DELAY after a press; it changes the state only
            // if the press has not become a swipe or drag and the finger stayed within
            // LONG_CLICK_OFFSET of the down point.
            if (m_Poker.m_nTouchState == TOUCH_STATE_DOWN
                    && Math.abs(m_Poker.m_nLastMoveX - m_Poker.m_nLastDownX) <= LONG_CLICK_OFFSET
                    && Math.abs(m_Poker.m_nLastMoveY - m_Poker.m_nLastDownY) <= LONG_CLICK_OFFSET) {
                m_Poker.m_nTouchState = TOUCH_STATE_LONG;
                m_Poker.setDirtyRegion();
            }
        }
    }
}
