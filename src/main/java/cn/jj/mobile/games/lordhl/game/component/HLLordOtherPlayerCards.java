/*
 * Shows another player's revealed hand for the left seat (0) or the right seat (2) as up to 20
 * face-up card images in two columns of ten, and animates the cards appearing one by one during
 * the deal. The constructor builds one Rect per card slot and the component bounds from
 * JJDimenGame dimensions. doTick then advances m_nCurrentNum over time, and doDraw paints the
 * first m_nCurrentNum cards of the sorted list into those slots. Cards are drawn only after
 * setShowCardsFlag(true); outside the animation they also need StartRountFlag, which is set when
 * the animation ends, by setIsDispatchFinished(true) or by clear(true). Presses and releases on
 * the area go to the OnClickOtherPlayerCardsListener given at construction.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method that changes cards, flags or counts calls the inherited addDirtyRegion;
 * m_bOnSurface, setBounds and getBound also come from JJComponent.
 */
public class HLLordOtherPlayerCards extends JJComponent {
    private final String TAG = "HLLordOtherPlayerCards";
    private int m_cardsCount = 0;
    private int m_nResNum_1 = R.drawable.lord_cards_num_0; // 剩余牌数十位数字图片
    private int m_nResNum_2 = R.drawable.lord_cards_num_1; // 剩余牌数个位数字图片
    /**
     * Milliseconds between two dealt cards: doTick adds one card each time this much has passed,
     * and setDealState divides elapsed time by it to catch up.
     */
    private final static int DEAL_CARD_DELAY = 280; // 发牌延迟时间
    /**
     * In deal state 2, m_nDealCardProgress grows by 4 per tick only while less than this many
     * milliseconds have passed since m_lLastDealTime.
     */
    private final static int DEAL_0_DURING = 3000; // 叫地主时进度条增长的时长
    /**
     * Number of card slots the layout methods build: two columns of MAX_CARD_NUMBER_ONE_COL.
     */
    private final static int MAX_TILE = 20;
    /**
     * Digit images indexed by value 0 to 9; setCardsCount picks the tens and units images of the
     * remaining count from here.
     */
    private int[] m_CardsNumRes = new int[] { R.drawable.lord_cards_num_0,
            R.drawable.lord_cards_num_1, R.drawable.lord_cards_num_2,
            R.drawable.lord_cards_num_3, R.drawable.lord_cards_num_4,
            R.drawable.lord_cards_num_5, R.drawable.lord_cards_num_6,
            R.drawable.lord_cards_num_7, R.drawable.lord_cards_num_8,
            R.drawable.lord_cards_num_9 };
    private int m_CardsNumBgRes = R.drawable.lord_anim_card_backface_big;
    private int nCardNumBgWidth = 0;
    private int nCardNumBgHeight = 0;
    private int nCardNumWidth;
    private int nCardNumHeight;
    private int nCardNumLeft;
    private int nMarginLeft;
    private int nCardNumTop;
    private int nMarginTop;
    public static final int MODE_MID_BOTTOM = 1; // 自己
    public static final int MODE_MID_RIGHT = 3; // 右边玩家
    public static final int MODE_MID_LEFT = 2; // 左边玩家
    public static final int MODE_MID_TOP = 4; // 顶部玩家
    public static final int MODE_BIG = 0; // default值，相当于自己
    /**
     * Seat 0 is laid out on the left and seat 2 on the right; seat 1 is never drawn and its
     * touches are ignored.
     */
    private int m_nPos;// 座位转换后位置
    public final static int OPEN_SHOWCARDS_IN_CENTER = 1;// 中途亮牌
    public final static int CLOSE_SHOWCARDS_IN_CENTER = 0;// 关闭中途亮牌
    // 展示图片的类型：分为2，3，4有不同的规格
    private int m_PicMode = MODE_BIG;
    /**
     * One Rect per card slot, filled once by initLeftLocation or initRightLocation; doDraw paints
     * card i into slot i.
     */
    private List m_Location = new ArrayList();
    private List m_ShowLocation = new ArrayList();
    // 局部刷新x,y,width,height
    private int m_nOld_x;
    private int m_nOld_y;
    private int m_nOld_width;
    private int m_nOld_height;
    /**
     * Deal phase set by setDealState: 2 at the start, and 3, 4 and 5 after the first, second and
     * third round. It stays -1 until first set, and doTick branches on it.
     */
    public int m_nDealState = -1;

    // 状态定义
    private final int STATE_NONE = 0; // 完全空，矩形框用
    private final int STATE_DEAL = 1; // 发牌状态
    private final int STATE_PLAY = 4; // 游戏中状态
    private final int STATE_MOVE = 6; // 出牌状态
    private final int STATE_DISPLAY = 7; // 展示手牌

    /**
     * Set to STATE_DEAL by setDealState, and to STATE_PLAY when deal state 5 reaches 17 cards.
     */
    private int m_nState = STATE_NONE;

    private LordHLData m_lorddata = null; // 数据

    private final int MAX_DEAL_CARD_NUM = 17; // 最大发牌数目
    /**
     * Cards revealed so far in the deal animation; doTick copies it into m_nCurrentNum.
     */
    private int m_nDealCardCount = 1; // 当前发了几张牌
    private long m_lLastDealTime = 0; // 前次发牌时间
    private int m_nDealCardProgress = 0; // 进度条的创建
    private int nLastCount = 0; // 上次发牌的张数
    private long m_nStartTime = 0;// 动画开始时间，毫秒

    /**
     * While true, doDraw uses the animated branch, which checks m_bShowCards but not
     * StartRountFlag.
     */
    private boolean m_bIsAnim = false;// 是否开始动画?
    /**
     * Target count from setCardsCount; doTick stops the animation once the dealt count would go
     * past it.
     */
    private int m_nNum = 0;// 动画后的数字
    /**
     * Number of cards doDraw paints; the list size at draw time also limits it.
     */
    private int m_nCurrentNum = 0;// 动画中途数字

    private final int MAX_CARD_NUMBER_ONE_COL = 10; // 每列最多数目
    private final int MAX_COL_NUMBER = 2; // 最多列数

    /**
     * Together with m_bShowCards, enables the non-animated drawing path and the press notification
     * in doTouch.
     */
    private boolean StartRountFlag = false;
    private boolean m_bShowCards = false; // 动画结束后展示

    /**
     * The revealed cards, re-sorted by LordUtil.sortCards after every add; getCards returns this
     * same list object.
     */
    private ArrayList m_arrDisplayCards = new ArrayList();
    private Rect m_CardNumberRect = null;
    private Rect m_toolbarRect;

    /**
     * doTouch checks it against 0 on a press to decide whether to notify, and sets it back to 0 on
     * release.
     */
    private int m_nTouchDownCount = 0; // touch and touch up
    private boolean nTouchDownFlag = false;

    // 中途亮牌座标
    private List m_Location_Center = new ArrayList(); // 座标

    private final int MAX_CENTER_RAW_NUMBER = 1;
    private final int MAX_CENTER_CARD_NUMBER_ONE_RAW = MAX_TILE; // 每行最多数目

    /**
     * Reused for each card bitmap during one doDraw pass.
     */
    Bitmap m_bitmap = null; // 绘制专用的bitmap

    private cn.jj.mobile.games.lordhl.game.component.HLLordOtherPlayerCards.OnClickOtherPlayerCardsListener m_listener = null;

    private Paint m_Paint = null;// 画笔

    /**
     * Layout runs here through initDiscard, so a_nPos must already be the converted seat; doTouch
     * later calls the listener exactly as it is stored.
     */
    public HLLordOtherPlayerCards(String name, int a_nPos,
            OnClickOtherPlayerCardsListener a_listener) {
        super(name);
        Logger.log("HLLordOtherPlayerCards", "OtherPlayerCards pos=" + a_nPos);
        m_nPos = a_nPos;

        m_listener = a_listener;

        // Anti-aliasing and bitmap filtering smooth the card bitmaps, which doDraw scales into the
        // slot rectangles.
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        StartRountFlag = false;
        m_bShowCards = false;

        initDiscard();

        nTouchDownFlag = false;
    }

    /*
     * 初始化所有位置：座位0为左边玩家，座位2为右边玩家
     */
    private void initDiscard() {
        // Only seats 0 and 2 get slot rectangles and bounds. For any other seat m_Location stays
        // empty and m_nOld_* stay 0, so reset() later sets zero bounds.
        switch (m_nPos) {
        case 0:
            initLeftLocation();
            break;
        case 2:
            initRightLocation();
            break;
        default:
            break;
        }
    }

    // 左边玩家张数
    private void initLeftLocation() {

        int nCardW = JJDimenGame.getDimen(R.dimen.lord_card_otheruser_bg_width);
        int nCardH = JJDimenGame.getDimen(R.dimen.lord_card_otheruser_bg_height);
        m_PicMode = MODE_MID_LEFT;
        // 正常座标
        int nIntervalHeight = JJDimenGame
                .getDimen(R.dimen.other_user_tile_neighbor_offset); // 上下间距
        int nViceLevelWidth = nCardW * 2;// 副区域总宽

        // 副区域左上角座标
        int nRect2Left = JJDimenGame
                .getDimen(R.dimen.other_user_tile_margin_top_left);
        int nRect2Top = JJDimenGame
                .getDimen(R.dimen.other_user_tile_margin_left_left);

        nCardNumBgWidth = JJDimenGame
                .getDimen(R.dimen.lord_card_otheruser_cardnum_bg_width);
        nCardNumBgHeight = JJDimenGame
                .getDimen(R.dimen.lord_card_otheruser_cardnum_bg_height);
        nCardNumWidth = JJDimenGame.getDimen(R.dimen.cards_num_width);
        nCardNumHeight = JJDimenGame.getDimen(R.dimen.cards_num_height);

        // 左上角x为参照，这个为，数字背景左上角起点
        nCardNumLeft = JJDimenGame
                .getDimen(R.dimen.other_user_cardnum_margin_left)
                + nRect2Top;
        nCardNumTop = JJDimenGame
                .getDimen(R.dimen.other_user_cardnum_margin_top) + nRect2Left;
        // 左上角为参照，这个为，其他张数左上起点
        nMarginLeft = 0;
        nMarginTop = 0;

        // 牌的起始y，位于数字背景下方
        int nCardTop = nCardNumTop + nCardNumBgHeight
                + JJDimenGame.getDimen(R.dimen.other_user_card_top_offset);

        Rect rectNCur = null;
        int nNum = 0;
        // 副区域1的第一个x，y
        int nRect = nRect2Top;
        // x of the first column: the area's left edge plus the card margin.
        nRect += JJDimenGame.getDimen(R.dimen.other_user_tile_card_margin_left);
        // Slots run down column 0 first (indices 0 to 9), then column 1 (10 to 19). Column i
        // shifts right by i·nIntervalHeight and row j shifts down by j·nIntervalHeight from
        // nCardTop. For example, index 13 is i=1, j=3, so left = nRect + nIntervalHeight and top =
        // nCardTop + 3·nIntervalHeight, with size nCardW by nCardH.
        for (int i = 0; i < MAX_COL_NUMBER; i++) {
            for (int j = 0; j < MAX_CARD_NUMBER_ONE_COL; j++) {
                rectNCur = new Rect(nRect + nIntervalHeight * i, nCardTop
                        + nIntervalHeight * j, nRect + nIntervalHeight * i
                        + nCardW, nCardTop + nIntervalHeight * j + nCardH);
                m_Location.add(rectNCur);
                nNum++;
                // The break leaves only the inner loop; with 2×10 slots it fires on the very last
                // slot, so exactly 20 rects are added.
                if (nNum == MAX_TILE) {
                    break;
                }
            }
        }

        // Width covers two card widths plus the card margin.
        m_nOld_x = nRect2Top;
        m_nOld_y = nRect2Left;
        m_nOld_width = nViceLevelWidth
                + JJDimenGame
                        .getDimen(R.dimen.other_user_tile_card_margin_left);
        // Height runs from the top margin down to the screen height, less the number-background
        // height and the own-card height.
        m_nOld_height = JJDimenGame.m_nHWScreenHeight - nCardNumBgHeight
                - nRect2Left - JJDimenGame.m_nOwnCard_Height; // 对齐大王的bottom，总高-顶部空白-大王高

        setBounds(m_nOld_x, m_nOld_y, m_nOld_width, m_nOld_height);

    }

    // 右边家座位
    private void initRightLocation() {

        m_PicMode = MODE_MID_RIGHT;

        int nIntervalHeight = JJDimenGame
                .getDimen(R.dimen.other_user_tile_neighbor_offset); // 上下间距
        int nW = JJDimenGame.getDimen(R.dimen.lord_card_otheruser_bg_width);
        int nH = JJDimenGame.getDimen(R.dimen.lord_card_otheruser_bg_height);
        int nViceLevelWidth = nW * 2;

        // 副区域座标
        int nRect2Top = JJDimenGame
                .getDimen(R.dimen.other_user_tile_margin_top_left);
        // The right area starts two card widths in from the right screen edge, moved by the left
        // margin and the next-margin offset.
        int nRect2Left = JJDimenGame.m_nHWScreenWidth
                - JJDimenGame
                        .getDimen(R.dimen.other_user_tile_margin_left_left)
                - nW * 2
                + JJDimenGame
                        .getDimen(R.dimen.other_user_tile_next_margin_left_offset);
        nCardNumBgWidth = JJDimenGame
                .getDimen(R.dimen.lord_card_otheruser_cardnum_bg_width);
        nCardNumBgHeight = JJDimenGame
                .getDimen(R.dimen.lord_card_otheruser_cardnum_bg_height);
        nCardNumWidth = JJDimenGame.getDimen(R.dimen.cards_num_width);
        nCardNumHeight = JJDimenGame.getDimen(R.dimen.cards_num_height);

        // 大屏
        if (JJDimenGame.m_nHWScreenWidth > 480) {
            // On screens wider than 480 a fixed big-screen margin is subtracted. Otherwise 4/3 of
            // the normal margin is subtracted, multiplied before the integer division, so a margin
            // of 9 gives 12.
            nCardNumLeft = nRect2Left + (nW * 2) - (nCardNumWidth * 2)
                    - JJDimenGame
                            .getDimen(R.dimen.other_user_cardnum_bigscr_margin_left)
                    - JJDimenGame
                            .getDimen(R.dimen.other_user_cardnum_right_bigscr_left_offset);
        } else {
            // 左上角x为参照这个为，数字背景左上角起点
            nCardNumLeft = nRect2Left
                    + (nW * 2)
                    - (nCardNumWidth * 2)
                    - (JJDimenGame
                            .getDimen(R.dimen.other_user_cardnum_margin_left) * 4 / 3)
                    - JJDimenGame
                            .getDimen(R.dimen.other_user_cardnum_right_bigscr_left_offset);
        }
        nCardNumTop = JJDimenGame
                .getDimen(R.dimen.other_user_cardnum_margin_top) + nRect2Top;

        // 左上角为参照，这个为，其他张数左上起点
        nMarginLeft = 0;
        nMarginTop = 0;

        // 牌的起始y，位于数字背景下方
        int nCardTop = nCardNumTop + nCardNumBgHeight
                + JJDimenGame.getDimen(R.dimen.other_user_card_top_offset);

        Rect rectNCur = null;
        int nNum = 0;
        // 副区域1的第一个x，y
        int nRect = nRect2Left
                - JJDimenGame
                        .getDimen(R.dimen.other_user_tile_card_margin_left);
        // The outer loop counts i down from 1. Slots 0 to 9 therefore go in the column offset by
        // 2·nIntervalHeight, and slots 10 to 19 in the one offset by nIntervalHeight, nearer
        // nRect. For example, index 12 is i=0, j=2, so left = nRect + nIntervalHeight and top =
        // nCardTop + 2·nIntervalHeight.
        for (int i = 2 - 1; i >= 0; i--) {
            for (int j = 0; j < MAX_CARD_NUMBER_ONE_COL; j++) {
                rectNCur = new Rect(nRect + nIntervalHeight * (i + 1),
                        nCardTop + nIntervalHeight * j, nRect
                                + nIntervalHeight * (i + 1) + nW, nCardTop
                                + nIntervalHeight * j + nH);
                m_Location.add(rectNCur);
                nNum++;
                if (nNum == MAX_TILE) {
                    break;
                }
            }
        }

        // Here, unlike the left seat, x comes from nRect2Left and y from nRect2Top.
        m_nOld_x = nRect2Left;
        m_nOld_y = nRect2Top;
        m_nOld_width = nViceLevelWidth
                + JJDimenGame
                        .getDimen(R.dimen.other_user_tile_card_margin_left);
        m_nOld_height = JJDimenGame.m_nHWScreenHeight - nCardNumBgHeight
                - nRect2Top - JJDimenGame.m_nOwnCard_Height;
        setBounds(m_nOld_x, m_nOld_y, m_nOld_width, m_nOld_height);

    }

    /**
     * Appends and then re-sorts the whole list, so a card's slot index can change with every add;
     * ArrayList also accepts the same card twice.
     */
    public void addCard(Card a_card) {
        m_arrDisplayCards.add(a_card);

        LordUtil.sortCards(m_arrDisplayCards);
        addDirtyRegion();
    }

    /**
     * Replaces rather than extends the hand. The list is cleared, then each element becomes a new
     * Card through setOriginal; each element must be an Integer, or the cast throws
     * ClassCastException. An empty argument leaves the hand empty. m_cardsCount and m_nNum are
     * untouched, so the drawn count still comes from setCardsCount.
     */
    public void addCards(List a_nListCards) {
        Card nCard = null;
        if (m_arrDisplayCards.size() > 0) {
            m_arrDisplayCards.clear();
        }

        for (int i = 0; i < a_nListCards.size(); i++) {
            nCard = new Card(null);
            nCard.setOriginal((Integer) a_nListCards.get(i));
            m_arrDisplayCards.add(nCard);
        }

        LordUtil.sortCards(m_arrDisplayCards);
        addDirtyRegion();
        Logger.log("HLLordOtherPlayerCards", "\r\nm_nListDisplayCards="
                + a_nListCards + ",m_nPos=" + m_nPos);
        Logger.log("HLLordOtherPlayerCards", "addCard m_nListDisplayCards.size()="
                + a_nListCards.size() + "\r\n");
    }

    /**
     * 用来重新布局，应对横屏竖屏切换
     */
    public void cardModeChange() {
        // Only asks for a repaint; the slot rectangles are not recomputed.
        addDirtyRegion();
    }

    /**
     * Empties the hand and hides it by clearing m_bShowCards; StartRountFlag and the counts are
     * kept.
     */
    public void clean() {
        if (m_arrDisplayCards.size() > 0) {
            m_arrDisplayCards.clear();
        }

        m_bShowCards = false;
        addDirtyRegion();
    }

    /**
     * Only sets StartRountFlag; cards and the show flag are untouched.
     */
    public void clear(boolean a_StartRountFlag) {
        StartRountFlag = a_StartRountFlag;
        addDirtyRegion();
    }

    /**
     * Empties the hand but keeps m_bShowCards, so cards show again as soon as new ones are added.
     */
    public void clearCards() {
        if (m_arrDisplayCards != null) {
            if (m_arrDisplayCards.size() > 0) {
                m_arrDisplayCards.clear();
            }
        }
        addDirtyRegion();
    }

    /**
     * ArrayList.remove(Object) matches with equals and drops only the first match; a card not in
     * the list is ignored, and the rest stay in sorted order.
     */
    public void delCard(Card a_card) {
        m_arrDisplayCards.remove(a_card);
        addDirtyRegion();
    }

    /**
     * usage:do draw here. return:null.
     */
    @Override
    public void doDraw(Canvas g) {
        // The base component draws first, and the cards are painted over it.
        super.doDraw(g);

        if (m_bOnSurface) {
            // Index limit taken from the list size: if m_nCurrentNum is 17 but only 5 cards were
            // added, only those 5 are drawn.
            int nTempCurrentNum = 0; // 防止越界
            // 开始画牌
            nTempCurrentNum = m_arrDisplayCards.size();
            if (m_nPos != 1) { // 座位1为自己，不绘制
                // While animating, only m_bShowCards gates drawing; afterwards StartRountFlag must
                // also be true.
                if (m_bIsAnim) {
                    switch (m_nPos) {
                    case 0:
                        if (m_bShowCards) {
                            // For seat 0 the two loops paint cards 0 to 9 and then 10 onward, the
                            // same order a single loop would use.
                            if (m_nCurrentNum >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                                for (int i = 10; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        if (m_bShowCards) {
                            // For seat 2 the cards from 10 onward are painted first and the first
                            // ten last, so where slot rectangles overlap, the first ten end up on
                            // top.
                            if (m_nCurrentNum >= 10) {
                                for (int i = 10; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                                for (int i = 0; i < 10; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    // Static path, used after the animation, and only when the round flag and the
                    // show flag are both set.
                    if (StartRountFlag && m_bShowCards) {
                        // 牌数大于某个数目换行显示
                        if (m_nPos == 0) {
                            // Same left-seat order as the animated branch.
                            if (m_nCurrentNum >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                                for (int i = 10; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            }
                        } else if (m_nPos == 2) {
                            // Same right-seat order as the animated branch, with the first ten
                            // painted last.
                            if (m_nCurrentNum >= 10) {
                                for (int i = 10; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                                for (int i = 0; i < 10; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < m_nCurrentNum; i++) {
                                    if (i < nTempCurrentNum) {
                                        m_bitmap = ((Card) m_arrDisplayCards
                                                .get(i))
                                                .getBitmap(1);
                                        if (m_bitmap != null) {
                                            g.drawBitmap(
                                                    m_bitmap,
                                                    null,
                                                    (Rect) m_Location.get(i),
                                                    m_Paint);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * usage:刷新绘制状态. return:null.
     */
    @Override
    public void doTick(long a_lTickTime) {
        super.doTick(a_lTickTime);

        // Nothing changes until setCardsCount gives a positive count and the tick time is past the
        // animation start.
        if (m_nNum > 0 && a_lTickTime > m_nStartTime) {
            // The animated path needs startAnim with a positive time and m_bIsAnim still true;
            // otherwise the final else jumps straight to the full count.
            if (m_nStartTime > 0 && m_bIsAnim) {
                // State 2 only grows the progress value; m_nDealCardCount stays at the 0 set by
                // setDealState, so no cards appear yet.
                if (m_nDealState == 2) {
                    addDirtyRegion();

                    if (a_lTickTime - m_lLastDealTime < DEAL_0_DURING) {
                        m_nDealCardProgress += 4;
                    }

                    // Once the progress reaches the full width it is clamped and m_lLastDealTime
                    // is set to now. Later ticks then fall inside DEAL_0_DURING again, add 4 and
                    // are clamped back, so the value stays at the width.
                    if (m_nDealCardProgress >= JJDimenGame.m_DealProgress_10Multi_Width) {
                        m_lLastDealTime = a_lTickTime; // 不再计算延迟
                        m_nDealCardProgress = JJDimenGame.m_DealProgress_10Multi_Width;
                    }
                }

                else {
                    long lCurTime = a_lTickTime;
                    long lTime = lCurTime - m_lLastDealTime;

                    // One card per DEAL_CARD_DELAY. For example, a last deal at 1000 and a tick at
                    // 1300 gives 300 ≥ 280, so the count rises and timing restarts from 1300.
                    if (lTime >= DEAL_CARD_DELAY) {
                        m_lLastDealTime = lCurTime;
                        m_nDealCardCount++;
                        // Each state caps the count at the cards dealt up to its round: 7, 15,
                        // then 17. Any other state, including the initial -1, has no cap.
                        if (m_nDealState == 3) {
                            if (m_nDealCardCount >= 7) {
                                m_nDealCardCount = 7;
                            }
                        } else if (m_nDealState == 4) {
                            if (m_nDealCardCount >= 15) {
                                m_nDealCardCount = 15;
                            }
                        } else if (m_nDealState == 5) {
                            if (m_nDealCardCount >= 17) {
                                m_nDealCardCount = 17;
                                // Reaching 17 in state 5 moves the component to STATE_PLAY.
                                m_nState = STATE_PLAY;

                            }
                        }

                        if (nLastCount != m_nDealCardCount) {
                        }
                        nLastCount = m_nDealCardCount;
                        addDirtyRegion();
                    }
                }

                // The animation ends only when the dealt count passes the target. With m_nNum 5, a
                // count of 6 clamps m_nCurrentNum to 5, stops the animation and sets
                // StartRountFlag. With m_nNum 17 in state 5, the cap of 17 never passes it, so
                // m_bIsAnim stays true until setIsDispatchFinished(true).
                m_nCurrentNum = m_nDealCardCount;
                if (m_nCurrentNum > m_nNum) {
                    m_bIsAnim = false;
                    m_nCurrentNum = m_nNum;
                    StartRountFlag = true;
                } else {
                    m_bIsAnim = true;
                }
                addDirtyRegion();
            } else {
                // With no start time or no animation running, the full count is shown at once.
                m_bIsAnim = false;
                m_nCurrentNum = m_nNum;
            }
        }

    }

    /**
     * usage:处理按钮点击动作. return:true->按钮事件处理完毕，不继续执行父类方法. false->按钮事件未处理完毕，继续执行父类方法.
     */
    @Override
    public boolean doTouch(TouchEvent a_event) {

        float xPos = a_event.getX();
        float yPos = a_event.getY();

        switch (a_event.getAction()) {

        case 0: // 按下
            Logger.log("HLLordOtherPlayerCards", "---ACTION_DOWN---");

            if (m_nPos != 1) {
                nTouchDownFlag = true;
                // A press notifies only when cards are shown, the round flag is set, the press
                // lies inside getBound() and m_nTouchDownCount is 0; the listener then gets action
                // 1 and m_listener must not be null.
                if (m_bShowCards && StartRountFlag) {
                    {
                        if (getBound().contains(a_event.getX(), a_event.getY())) {
                            if (0 == m_nTouchDownCount) {
                                m_listener.onClickOtherPlayerCards(m_nPos,
                                        CLOSE_SHOWCARDS_IN_CENTER, 1,
                                        m_arrDisplayCards);
                            } else {
                                // Runs only when the counter is already non-zero, and leaves it at
                                // 1 without notifying.
                                m_nTouchDownCount = 1;
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            break;

        case 2: // 移动
            Logger.log("HLLordOtherPlayerCards", "---ACTION_MOVE---");
            break;
        case 1: // 抬起
            Logger.log("HLLordOtherPlayerCards", "---ACTION_UP---");
            // A release notifies with action 0 for any seat but 1, wherever the finger is and
            // whether or not a press was reported; the counter then goes back to 0.
            if (m_nPos != 1) {
                nTouchDownFlag = false;
                m_listener.onClickOtherPlayerCards(m_nPos,
                        CLOSE_SHOWCARDS_IN_CENTER, 0, m_arrDisplayCards);
                m_nTouchDownCount = 0;
                break;
            }
            break;
        }

        // Always false, so the event always goes on to the parent handling, as the method comment
        // describes.
        return false;
    }

    /**
     * Returns the internal list itself: changes a caller makes affect what is drawn, and the list
     * stays sorted only if the caller keeps it so.
     */
    public ArrayList getCards() {
        return m_arrDisplayCards;
    }

    /**
     * 获取剩余扑克牌数
     * 
     * @return 当前剩余牌数
     */
    public int getCardsCount() {
        // Reports the value last given to setCardsCount, regardless of how many cards the list
        // holds.
        Logger.log("HLLordOtherPlayerCards", "getCardsCount m_cardsCount="
                + m_cardsCount + ", pos=" + m_nPos);
        return m_cardsCount;
    }

    /**
     * Restores the bounds saved at layout and zeroes the counts and flags, so nothing draws until
     * cards are shown again; m_bIsAnim and the deal state are left as they are.
     */
    public void reset() {
        if (m_arrDisplayCards != null) {
            m_arrDisplayCards.clear();
        }
        m_bShowCards = false;
        StartRountFlag = false;
        m_nCurrentNum = 0;
        m_nNum = 0;
        m_cardsCount = 0;
        nTouchDownFlag = false;
        Logger.log("HLLordOtherPlayerCards", "reset  m_nOld_x=" + m_nOld_x
                + ",m_nOld_y=" + m_nOld_y + ",m_nOld_width=" + m_nOld_width
                + ",m_nOld_height=" + m_nOld_height);

        setBounds(m_nOld_x, m_nOld_y, m_nOld_width, m_nOld_height);

        // Releases the cached card-number background image through ImageCache.
        ImageCache.getInstance().recycleDrawable(m_CardsNumBgRes);
    }

    /**
     * 设置剩余扑克牌张数
     * 
     * @param a_nCount
     *            剩余张数
     */
    public void setCardsCount(int a_nCount) {
        Logger.log("HLLordOtherPlayerCards", "setCardsCount a_nCount=" + a_nCount
                + ", pos=" + m_nPos);
        // m_cardsCount is what getCardsCount reports and m_nNum is the animation target; both get
        // the same value.
        m_cardsCount = a_nCount;
        m_nNum = a_nCount;

        // A count of zero also turns off the non-animated drawing path.
        if (m_nNum == 0) {
            // 0张牌时要隐藏
            StartRountFlag = false;
        }

        // 显示几张牌
        int n10 = m_cardsCount / 10;
        // The tens and units digits pick images: 17 gives m_CardsNumRes[1] and m_CardsNumRes[7].
        // The range checks keep the index inside the array. A count of 100 or more leaves the tens
        // image unchanged, and a negative count gives a negative remainder, which leaves the units
        // image unchanged.
        if (n10 >= 0 && n10 <= 9) {
            m_nResNum_1 = m_CardsNumRes[n10];
        }

        n10 = m_cardsCount % 10;
        if (n10 >= 0 && n10 <= 9) {
            m_nResNum_2 = m_CardsNumRes[n10];
        }

        addDirtyRegion();
    }

    public void setDealState(int a_state, long a_lStartTime,
            LordHLData a_lorddata) {
        Logger.log("HLLordOtherPlayerCards", "setDealState IN,a_state = "
                + a_state + ",a_lStartTime = " + a_lStartTime);
        m_nState = STATE_DEAL;
        m_nDealState = a_state;
        m_lorddata = a_lorddata;

        // Wall-clock time, so a_lStartTime must be in System.currentTimeMillis milliseconds.
        long lCurTime = System.currentTimeMillis();

        switch (m_nDealState) {
        case 2: // 发牌开始
            m_nDealCardCount = 0;
            break;
        case 3: // 发完第一轮
            // Catches up on cards dealt since a_lStartTime; the int cast applies to the difference
            // before dividing. For example, state 4 with 1400 ms elapsed gives 1400/280 = 5, plus
            // the 7 of round one, so 12 cards.
            m_nDealCardCount = (int) (lCurTime - a_lStartTime) / DEAL_CARD_DELAY;
            break;
        case 4: // 发完第二轮
            m_nDealCardCount = (int) (lCurTime - a_lStartTime) / DEAL_CARD_DELAY + 7;
            break;
        case 5: // 发完第三轮
            m_nDealCardCount = (int) (lCurTime - a_lStartTime) / DEAL_CARD_DELAY + 15;
            break;
        default:
            break;
        }
    }

    /**
     * true stops the animation and sets StartRountFlag, so a shown hand is drawn in full through
     * the static path. false only clears StartRountFlag and leaves any running animation alone.
     */
    public void setIsDispatchFinished(boolean a_bIsAnim) {
        // 发完牌时直接结束动画
        if (a_bIsAnim) {
            m_bIsAnim = false;
        }
        StartRountFlag = a_bIsAnim;
        addDirtyRegion();
    }

    /**
     * Both drawing paths require this flag, and it also gates the press notification.
     */
    public void setShowCardsFlag(boolean a_bShowCards) {
        Logger.log("HLLordOtherPlayerCards",
                " setShowCards   bShowCards=" + a_bShowCards);
        m_bShowCards = a_bShowCards;

        addDirtyRegion();
    }

    /**
     * a_nStartTime must be positive for doTick to animate. Starting from 0 and clearing
     * StartRountFlag keeps the static path off until the animation finishes.
     */
    public void startAnim(long a_nStartTime) {
        Logger.log("HLLordOtherPlayerCards", "...startAnim...");
        m_nStartTime = a_nStartTime;
        m_nCurrentNum = 0;
        m_bIsAnim = true;
        Logger.log("HLLordOtherPlayerCards", "m_Location=" + m_Location);
        addDirtyRegion();
        StartRountFlag = false;
    }

    /**
     * doTouch calls it with this seat, CLOSE_SHOWCARDS_IN_CENTER as a_nFrom, action 1 on an
     * accepted press and 0 on release, and the live card list.
     */
    public interface OnClickOtherPlayerCardsListener {
        /**
         * 点击手牌展示通知
         * 
         * @param a_nPos
         *            应该是电脑对应的pos序列号,相对home
         * @param a_nFrom
         *            区分与其他中途亮牌区别
         * @param a_nAction
         *            touch与touch up区别
         * @param a_arrDisplayCards
         *            具体展示的牌
         */
        void onClickOtherPlayerCards(int a_nPos, int a_nFrom, int a_nAction,
                ArrayList a_arrDisplayCards);
    }
}
