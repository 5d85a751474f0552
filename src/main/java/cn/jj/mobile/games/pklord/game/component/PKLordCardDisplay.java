/*
 * Lays out and draws the cards one seat has just played, puts a lord flag on cards that match the
 * bottom cards or the shown card, and overlays a fading straight or chain-pairs picture. Callers
 * add or clear cards. Each change, and each change of position or visibility, goes through
 * setDirtyRegion, which resizes the component's bounds to the card count and seat and marks them
 * for redraw. doDraw stores the first card's place in m_initLeft and m_initTop, and drawAnimation
 * reads them in the same pass, so the overlay follows the current layout. doTick moves the fade
 * forward one step each time more than 500 ms have passed, and ends the animation after the last
 * step.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示出牌的区域
 */
public class PKLordCardDisplay extends JJComponent {

    /**
     * 一排
     */
    private final int STATE_ONE_ROW = 0;
    /**
     * 两排
     */
    private final int STATE_TWO_ROW = 1;
    /**
     * 三排
     */
    private final int STATE_THREE_ROW = 2;
    /**
     * 一排最大张数
     */
    private final int MAX_CARDS_NUM_ONE_ROW = 20;
    /**
     * 竖直padding高度
     */
    private final int CARD_DISPLAY_PADDING_OF_VERTICAL = 30;

    /**
     * Position
     */
    private int m_nPos;
    /**
     * Card Between
     */
    private int m_nCardBetween;
    /**
     * Card Width
     */
    private int m_nCardWidth;
    /**
     * Card Height
     */
    private int m_nCardHeight;
    /**
     * Next Left
     */
    private int m_nNextLeft;
    /**
     * Next Top
     */
    private int m_nCardNextMarginTop;
    /**
     * 游戏结束时自己出牌区域的下移量
     */
    private int m_nOwnMarginTopIsover;
    /**
     * 自己出牌区域的Top
     */
    private int m_nOwnTop = 0;

    /**
     * 上一次刷新动画的时间
     */
    private long m_nLastTime;
    /**
     * 显示出牌的牌列表
     */
    private ArrayList m_arrDisplayCards;
    /**
     * 控制器
     */
    private IPKLordViewController ipklVC;
    /**
     * Set through setNeedDrawStraight; either this flag or m_isNeedDrawChainPairs starts the
     * overlay, and doTick clears both once the fade has reached MAX_STEP.
     */
    private boolean m_isNeedDrawStraigh;
    /**
     * When both flags are set, drawAnimation shows the chain-pairs picture, because it tests this
     * flag first.
     */
    private boolean m_isNeedDrawChainPairs;
    // 记录动画状态
    private int m_nStep;

    /**
     * 动画的某一步
     */
    private final static int STEP_0 = 0;
    /**
     * doTick moves m_nStep from STEP_0 up to STEP_4 one step per interval; MAX_STEP equals the
     * last step, and on the tick after it is reached both animation flags are cleared.
     */
    private final static int STEP_1 = 1;
    private final static int STEP_2 = 2;
    private final static int STEP_3 = 3;
    private final static int STEP_4 = 4;
    private final static int MAX_STEP = 4;

    /**
     * The alpha names are one ahead of the steps: STEP_0 draws with STEP_1_ALPHA and STEP_4 with
     * STEP_5_ALPHA, so the final step is fully transparent.
     */
    private final int STEP_1_ALPHA = 255;
    private final int STEP_2_ALPHA = 225;
    private final int STEP_3_ALPHA = 200;
    private final int STEP_4_ALPHA = 180;
    private final int STEP_5_ALPHA = 0;

    private Bitmap m_cardAnimImg = null;

    Bitmap m_straight;
    Bitmap m_pairs;

    Bitmap m_bitmap = null;
    Bitmap m_bp = null;

    /**
     * Left and top of the first played card, written by doDraw and read by drawAnimation to place
     * the overlay; both stay 0 until a card has been drawn.
     */
    private int m_initTop = 0;

    private int m_initLeft = 0;

    /**
     * 向左推牌的偏移量
     */
    private int m_nLeftOffset = 0;

    /**
     * 画笔
     */
    private Paint m_Paint;

    /**
     * 构造方法
     *
     * @param strId
     * 组件ID
     */
    public PKLordCardDisplay(String strId, int pos,
                             IPKLordViewController ipklc) {
        super(strId);
        m_arrDisplayCards = new ArrayList();
        ipklVC = null;
        m_isNeedDrawStraigh = false;
        m_isNeedDrawChainPairs = false;
        m_nStep = STEP_0;
        this.m_nPos = pos;
        this.ipklVC = ipklc;
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
        // The order matters. init must run first so the card sizes exist, and ipklVC must already
        // be set, because initData calls clearCards, which calls setDirtyRegion, which asks the
        // controller for its PKLordData.
        init();
        initData();
    }

    /**
     * 画顺子/连对的动画效果
     */
    private void drawAnimation(Canvas canvas) {
        if (m_isNeedDrawChainPairs || m_isNeedDrawStraigh) {
            int curState = STATE_ONE_ROW;
            int nCardNum = m_arrDisplayCards.size();

            // Rows are counted only when the seat is not 1. For example, 25 cards at seat 2 give
            // STATE_TWO_ROW, while at seat 1 they stay STATE_ONE_ROW.
            if (m_nPos != 1) {
                if (nCardNum > MAX_CARDS_NUM_ONE_ROW
                        && nCardNum <= MAX_CARDS_NUM_ONE_ROW * 2) {
                    curState = STATE_TWO_ROW;
                } else if (nCardNum > MAX_CARDS_NUM_ONE_ROW * 2) {
                    curState = STATE_THREE_ROW;
                }
            }

            int x = 0;
            if (curState == STATE_ONE_ROW) {
                // One row: the span of nCardNum overlapping mid-size cards (one width plus
                // nCardNum-1 gaps), minus zoom(80), halved, and measured from the first card's
                // left edge. With 5 cards that is one width plus 4 gaps.
                int cardpadding = JJDimenGame.getDimen(R.dimen.card_mid_width)
                        + (nCardNum - 1)
                        * JJDimenGame.getDimen(R.dimen.card_padding_mid_between);
                x = (cardpadding - JJDimenGame
                        .getZoom(80))
                        / 2 + m_initLeft;
            } else {
                // With more than one row, the span is capped at 20 cards, so the overlay is
                // centred over a full first row.
                int cardpadding = JJDimenGame.getDimen(R.dimen.card_mid_width)
                        + (MAX_CARDS_NUM_ONE_ROW - 1)
                        * JJDimenGame.getDimen(R.dimen.card_padding_mid_between);
                x = (cardpadding - JJDimenGame
                        .getZoom(80))
                        / 2 + m_initLeft;
            }

            int y = m_initTop
                    + (JJDimenGame.getDimen(R.dimen.card_mid_height) - JJDimenGame
                    .getZoom(35)) / 2;
            // For screen sizes 0 and 1, zoom(25) replaces zoom(35), so (card_mid_height -
            // zoom(25)) / 2 is larger and the overlay sits lower.
            if (CommonDimen.m_ScreenSize == 0
                    || CommonDimen.m_ScreenSize == 1) {
                y = m_initTop
                        + (JJDimenGame.getDimen(R.dimen.card_mid_height) - JJDimenGame
                        .getZoom(25)) / 2;
            }

            if (m_isNeedDrawChainPairs) {
                m_cardAnimImg = getchainPairsBitmap();
            } else if (m_isNeedDrawStraigh) {
                m_cardAnimImg = getStraightBitmap();
            }
            drawStraightPairsAnimation(x, y, canvas,
                    m_cardAnimImg);
        }
    }

    /**
     * 加载顺子动画图
     *
     * @return Bitmap
     */
    private Bitmap getStraightBitmap() {
        return ImageCache.getInstance().getBitmap(R.drawable.lord_anim_straight);
    }

    /**
     * 加载连对动画图
     *
     * @return Bitmap
     */
    private Bitmap getchainPairsBitmap() {
        return ImageCache.getInstance().getBitmap(R.drawable.lord_anim_chainpairs);
    }

    /**
     * 初始化资源
     */
    private void init() {
        // m_nWidth set here is only a starting value; setDirtyRegion overwrites it from the card
        // count.
        m_nWidth = JJDimenGame
                .getDimen(R.dimen.carddisplay_width);
        m_nCardBetween = JJDimenGame
                .getDimen(R.dimen.card_padding_takeout_between);
        m_nCardWidth = JJDimenGame.getDimen(R.dimen.card_takeout_width);
        m_nCardHeight = JJDimenGame.getDimen(R.dimen.card_takeout_height);

        m_nNextLeft = (JJDimenGame.m_nHWScreenWidth
                - JJDimenGame.getDimen(R.dimen.characterinfo_width) * 2 - m_nWidth) / 2;
        // Base line for both seats: the other seat's cards are placed a card height plus a gap
        // above it, and the own seat's cards a card height below it, less a margin.
        m_nCardNextMarginTop = JJDimenGame.m_nHWScreenHeight / 2
                - JJDimenGame.getZoom(70);

        m_nOwnMarginTopIsover = JJDimenGame.getZoom(30);

        m_nLeftOffset = JJDimenGame.getZoom(25);
        // Same formula as setDirtyRegion uses, without the game-over shift; setDirtyRegion
        // recomputes it on every change.
        m_nOwnTop = m_nCardNextMarginTop
                + m_nCardHeight
                - JJDimenGame
                .getDimen(R.dimen.pklord_carddisplay_myself_margin_bottom);
    }

    /**
     * 添加牌到展示牌表
     *
     * @param c
     */
    public void addCards(Card c) {
        m_arrDisplayCards.add(c);

        // Bounds are recomputed from the new count, so the dirty region grows to cover the added
        // card.
        setDirtyRegion(m_arrDisplayCards.size());
    }

    /**
     * 添加牌表到展示牌表
     *
     * @param cArray
     */
    public void addCards(ArrayList cArray) {
        m_arrDisplayCards.addAll(cArray);
        setDirtyRegion(m_arrDisplayCards.size());
    }

    /**
     * 清空展示牌表
     */
    public void clearCards() {
        // The count is taken before clearing, so the dirty region still spans the cards being
        // removed and they get erased.
        int nCount = 0;
        if (m_arrDisplayCards != null) {
            nCount = m_arrDisplayCards.size();
            m_arrDisplayCards.clear();
        }

        setDirtyRegion(nCount);
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);

        // 显示地主牌
        PKLordData pkLordData = ipklVC.getPKLordData();
        List arrlist = null;
        Card pCard = null;
        // Without PKLordData no flag is drawn, and nTop stays 0, so the cards are drawn at the top
        // of the canvas.
        if (pkLordData != null) {
            pCard = pkLordData.getShowCard();
            arrlist = pkLordData.getBottomCards();
        }

        if (m_arrDisplayCards.size() > 0) {
            if (m_arrDisplayCards == null || m_arrDisplayCards.size() <= 0) {
                return;
            }
            int nTop = 0;
            for (int i = 0; i < m_arrDisplayCards.size(); i++) {
                Card card = (Card) m_arrDisplayCards.get(i);
                // Centres the whole spread and then shifts it left by m_nLeftOffset. For 3 cards
                // of width w and gap b, card 0 starts at W/2 - (w + 2b)/2 - offset, and each next
                // card is b further right.
                int nLeft = JJDimenGame.m_nHWScreenWidth
                        / 2
                        - (m_nCardWidth + m_nCardBetween
                        * (m_arrDisplayCards.size() - 1))
                        / 2
                        + m_nCardBetween
                        * i
                        - m_nLeftOffset;

                if (pkLordData != null) {
                    // Seat 1 uses m_nOwnTop, which setDirtyRegion moves down by
                    // m_nOwnMarginTopIsover at game over. Other seats use the base line minus a
                    // card height and a gap.
                    if (m_nPos == 1) {
                        nTop = m_nOwnTop;
                    } else {
                        nTop = m_nCardNextMarginTop - m_nCardHeight
                                - m_nCardBetween
                                + JJDimenGame.getDimen(R.dimen.pklord_carddisplay_next_margin_top);
                    }
                }

                // 地主牌标签
                int lordFlagFlagRight = JJDimenGame.getZoom(20) * 7 / 10;
                // The flag square's side is zoom(20)*7/10 in integer math; if getZoom(20) returned
                // 20, the side would be 14. Its bottom edge lies zoom(96) below the card's top.
                int lordFlagFlagBottom = JJDimenGame.getZoom(20) * 7 / 10;
                int lordFlagFlagTop = nTop + JJDimenGame.getZoom(96)
                        - lordFlagFlagBottom;
                int lordFlagFlagLeft = nLeft
                        + JJDimenGame
                        .getDimen(R.dimen.lordcard_flag_display_margin_left);
                // The right edge is measured from nLeft and the left edge from nLeft plus the
                // margin, so the margin narrows the rectangle.
                Rect tagRect = new Rect(lordFlagFlagLeft, lordFlagFlagTop,
                        nLeft + lordFlagFlagRight, lordFlagFlagTop
                        + lordFlagFlagBottom);
                // 地主牌标签    end

                if (i == 0) {
                    // Only the first card sets the overlay anchor.
                    m_initTop = nTop;
                    m_initLeft = nLeft;
                }

                m_bitmap = card.getBitmap(1);
                Bitmap m_bp = ImageCache.getInstance().getBitmap(
                        R.drawable.pklord_card_lord_flag);

                if (m_bitmap != null) {
                    canvas.drawBitmap(m_bitmap, nLeft, nTop, m_Paint);
                }

                // 底牌显示地主标志
                if (m_bp != null && arrlist != null && arrlist.size() > 0) {
                    for (int j = 0; j < arrlist.size(); j++) {
                        // Matches by original card value. The break limits each card to one
                        // bottom-card flag even if the value is listed twice.
                        if (card.getOriginal() == (Integer) arrlist.get(j)) {
                            canvas.drawBitmap(m_bp, null, tagRect, m_Paint);
                            break;
                        }
                    }
                }

                // 显示地主牌
                if (m_bp != null && pCard != null && card.getOriginal() == pCard.getOriginal()) {
                    // The shown-card flag is drawn at the bitmap's own size, at the card's left
                    // edge and at the tag's top. A card that is both a bottom card and the shown
                    // card gets both flags.
                    canvas.drawBitmap(m_bp, nLeft, lordFlagFlagTop, m_Paint);
                }
            }
            // Drawn after the cards so the overlay is on top, and after the loop so m_initLeft and
            // m_initTop belong to this pass.
            drawAnimation(canvas);
        }

    }

    @Override
    public void doTick(long lTick) {
        super.doTick(lTick);

        if (m_isNeedDrawChainPairs || m_isNeedDrawStraigh) {
            // Trace: with a flag set and m_nStep at 0, ticks more than 500 ms apart raise the step
            // to 1, 2, 3 and 4; the next tick at 4 clears the flags without waiting. m_nLastTime
            // starts at 0, so the first tick past 500 steps at once. Only initData sets m_nStep
            // back to STEP_0.
            if (m_nStep < MAX_STEP) {
                if (lTick - m_nLastTime > 500L) {
                    refreshView();
                    m_nLastTime = lTick;
                    m_nStep++;
                }
            } else {
                m_nStep = MAX_STEP;
                refreshView();
                m_isNeedDrawChainPairs = false;
                m_isNeedDrawStraigh = false;
            }
        }
    }

    @Override
    public boolean doTouch(TouchEvent te) {
        return false;
    }

    /**
     * 顺子/连对动画
     */
    public void drawStraightPairsAnimation(int x, int y, Canvas canvas,
                                           Bitmap anim_bitmap) {
        if (Logger.enabled)
            Logger.print("CardDisplay", "drawStraightPairsAnimation m_nstep = "
                    + m_nStep);
        // A new Paint per call keeps the step's alpha off m_Paint, which the cards use.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

        switch (m_nStep) {
            case STEP_0:
                p.setAlpha(STEP_1_ALPHA);
                break;
            case STEP_1:
                p.setAlpha(STEP_2_ALPHA);
                break;
            case STEP_2:
                p.setAlpha(STEP_3_ALPHA);
                break;
            case STEP_3:
                p.setAlpha(STEP_4_ALPHA);
                break;
            case STEP_4:
                p.setAlpha(STEP_5_ALPHA);
                break;
            default:
                break;
        }

        // Both pictures are scaled into the chain-pairs dimensions.
        int straightPairsWidth = JJDimenGame
                .getDimen(R.dimen.lord_chainpairs_width);
        int straightPairsHeight = JJDimenGame
                .getDimen(R.dimen.lord_chainpairs_height);
        Rect draw = new Rect(x, y, x + straightPairsWidth, y
                + straightPairsHeight);
        canvas.drawBitmap(anim_bitmap, null, draw, p);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        m_nStep = STEP_0;
        m_nLastTime = 0L;
        m_isNeedDrawChainPairs = false;
        m_isNeedDrawStraigh = false;
        clearCards();
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        setDirtyRegion(m_arrDisplayCards.size());
    }

    /**
     * 设置脏区域
     *
     * @param nNum
     * 牌的数量
     */
    public void setDirtyRegion(int nNum) {
        JJDimenGame
                .getDimen(R.dimen.lord_carddisplay_myself_margin_bottom);
        PKLordData pkLordData = ipklVC.getPKLordData();
        m_nHeight = m_nCardHeight + m_nCardBetween
                + JJDimenGame.getZoom(20);
        switch (m_nPos) {
            case 1:
                // The width counts nNum gaps plus zoom(30), one gap wider than the drawn span of
                // cardWidth + (nNum-1) gaps, and it is centred with the same left shift as the
                // cards.
                m_nWidth = m_nCardWidth + m_nCardBetween * nNum
                        + JJDimenGame.getZoom(30);
                m_nLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth) / 2
                        - m_nLeftOffset;
                m_nOwnTop = m_nCardNextMarginTop
                        + m_nCardHeight
                        - JJDimenGame
                        .getDimen(R.dimen.pklord_carddisplay_myself_margin_bottom);

                // At game over, the own seat's area moves down by m_nOwnMarginTopIsover, which is
                // zoom(30).
                if (pkLordData != null && pkLordData.isOver()) {
                    m_nOwnTop += m_nOwnMarginTopIsover;
                }
                m_nTop = m_nOwnTop;
                break;
            // Only seats 1 and 2 are handled; any other position keeps its previous left, top and
            // width.
            case 2:
                m_nWidth = m_nCardWidth + m_nCardBetween * nNum
                        + JJDimenGame.getZoom(30);
                m_nLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth) / 2
                        - m_nLeftOffset;
                m_nTop = m_nCardNextMarginTop
                        - m_nCardHeight
                        - m_nCardBetween
                        + JJDimenGame
                        .getDimen(R.dimen.pklord_carddisplay_next_margin_top);
                break;
        }

        // At game over the whole screen is marked dirty, not only this component.
        if (pkLordData != null && pkLordData.isOver()) {
            RefreshQueue.getInstanse().setWholeDirty(true);
        }

        // Called after left, top, width and height are final, so it sees the updated bounds.
        initLocation();
    }

    /**
     * 设置是否画连对动画
     */
    public void setNeedDrawChainPair(boolean isNeedDrawChainPair) {
        this.m_isNeedDrawChainPairs = isNeedDrawChainPair;
    }

    public void setNeedDrawStraight(boolean isNeedDrawStraight) {
        this.m_isNeedDrawStraigh = isNeedDrawStraight;
    }

    /**
     * 设置位置
     *
     * @param pos
     * 位置
     */
    public void setPosition(int pos) {
        this.m_nPos = pos;
        // Bounds are rebuilt for the new seat, using the cards already shown.
        setDirtyRegion(m_arrDisplayCards.size());
    }

    /**
     * 设置可见
     *
     * @param b
     * 是否可见
     */
    @Override
    public void setVisible(boolean b) {
        // A refresh is requested only when visibility actually changes.
        if (this.m_bVisible != b) {
            this.m_bVisible = b;
            setDirtyRegion(m_arrDisplayCards.size());
        }
    }
}
