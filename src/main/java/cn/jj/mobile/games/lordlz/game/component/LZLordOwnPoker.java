/*
 * Keeps the local player's hand as an ordered list of LZCard objects, lays the cards out in one
 * row, paints them according to m_nState and turns touches into lifting cards. doTick drives the
 * deal, flip and bottom-card drop animations, and doDraw paints whichever of those phases is
 * active. doTouch tracks each gesture through m_nTouchState: a tap, a long press, a slide across
 * several cards or an upward drag of the lifted cards. A tap on an unlifted card goes to
 * smartSelect, which rebuilds the value-count table m_arrCardsCount and card indexes, then asks a
 * lead or follow helper for pick maps of value and position that smartSetUpperCards lifts.
 * Listeners hear about lift changes, drags released off the hand and touches that land on a card.
 */
package cn.jj.mobile.games.lordlz.game.component;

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
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.lordlz.util.LordLZUtil;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every helper reads m_Cards by position. Each card's getIndex(), each card's x coordinate and the
 * count table's lowest-position column must agree with the list order, so any code that reorders
 * the list must re-lay the row and reset the indexes before those values are used.
 */
public class LZLordOwnPoker extends JJComponent {
	private final String TAG = "LzLordOwnPoker";
	/**
	 * 长按的延迟和偏移常量
	 */
	private final static int LONG_CLICK_DELAY = 800;
	/**
	 * Allowed pixel distance on each axis between the down point and the latest move point;
	 * GroupTakeOutCheck only treats a held press as long while the finger stays within it.
	 */
	private final static int LONG_CLICK_OFFSET = 10;
	/**
	 * These two strings are the keys of every pick map the selection helpers build: the card value
	 * goes under m_cardValue and the position in m_Cards under m_cardIndex. smartSetUpperCards
	 * reads only the index key.
	 */
	private final static String m_cardIndex = "INDEX_OF_SELECTED_CARD";
	private final static String m_cardValue = "VALUE_OF_SELECTED_CARD";
	/**
	 * 触摸状态常量
	 */
	private final static int TOUCH_STATE_NONE = 0;
	/**
	 * The gesture states sit above TOUCH_STATE_NONE, so tests such as m_nTouchState > 0 mean that
	 * some gesture is in progress.
	 */
	private final static int TOUCH_STATE_DOWN = 1;
	private final static int TOUCH_STATE_LONG = 2;
	private final static int TOUCH_STATE_SELECT = 3;
	private final static int TOUCH_STATE_MOVE = 4;

	/**
	 * Number of cards that expandCard gives the wide MAX_PADDING gap. Integer division makes
	 * MAX_EXPAND_CARD / 2 equal to 2, which is the window reach on each side of the touched card.
	 */
	private final static int MAX_EXPAND_CARD = 5;
	/**
	 * Optional rectangle in which touches outside the hand leave the lift untouched. When it is
	 * null, every outside touch clears the lift (see doTouchOutSide).
	 */
	private Rect actionRegion=null;
	/**
	 * 触摸是否响应
	 */
	private boolean m_bResponseTouch = false;

	/**
	 * Updated on every doTouch to record whether the touch missed all cards; reset combines it
	 * with m_nTouchState to decide whether to request a full-screen redraw.
	 */
	private boolean m_bTouchingOutSide;

	/**
	 * doTouch only reacts when m_nState is STATE_PLAY or higher. STATE_MOVE and STATE_DISPLAY
	 * therefore accept touches, while NONE, DEAL and TURN ignore them.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_DEAL = 1;
	private final int STATE_TURN = 3;
	private final int STATE_PLAY = 4;
	private final int STATE_MOVE = 6;
	private final int STATE_DISPLAY = 7;
	/**
	 * 状态
	 */
	private int m_nState = STATE_NONE;

	// 一副手牌共17张
	private final int MAX_DEAL_CARD_NUM = 17;

	// 已经发牌的个数
	private int m_nDealCardCount = 1;

	/**
	 * Number of cards flipped face up during STATE_TURN. doTick raises it by one per tick and
	 * switches to STATE_PLAY once it reaches 17.
	 */
	private int m_nTurnCardCount = 1;

	/**
	 * 两个牌之间的间距
	 */
	private int MAX_PADDING = 40;
	/**
	 * Horizontal offset between cards in the fan drawn under the finger while dragging. init
	 * overwrites this value, MAX_PADDING and MOVE_CARD_MARGIN with dimension resources.
	 */
	private int MOVE_CARD_PADDING = 16;
	/**
	 * 牌数据
	 */
	private ArrayList m_Cards = new ArrayList();
	/**
	 * 牌屏宽度
	 */
	private int m_nLcdWidth;

	/**
	 * 按下的牌索引
	 */
	private int m_nDownIndex = -1;

	/**
	 * 最后一次出牌的牌型信息
	 */
	private LZCardsInfo m_LastCardInfo = null;
	/**
	 * Position in m_promptList of the hint that prompt() will show next. A value of -1, or one
	 * equal to the list size, wraps back to 0.
	 */
	private int m_LastPrompt = -1;
	/**
	 * Cached getGreaterCards result for the current m_LastCardInfo. setLastTakeOutCard clears it
	 * so that the next prompt() call recomputes the list.
	 */
	private List m_promptList = null;

	/**
	 * 大牌，中牌宽度
	 */
	private int m_nBigCardWidth;
	private int m_nBigCardHeight;
	/**
	 * The mid card size is used only by drawMoveCard, to place the drag preview.
	 */
	private float m_nMidCardWidth;
	private float m_nMidCardHeight;
	/**
	 * 手牌摆放距离左侧距离
	 */
	private int m_nCardMarginLeft;
	/**
	 * 手牌摆放距离顶部距离
	 */
	private int m_nCardMarginTop;
	/**
	 * 选牌上浮高度
	 */
	private int m_nCardUpper;

	/**
	 * 上一次刷新时间
	 */
	private long m_nLastTime;

	/**
	 * 长按任务
	 */
	private Runnable m_Runnable;
	/**
	 * 按下触点信息
	 */
	long m_nLastDownTick = 0;
	/**
	 * The long-press check compares these down coordinates with the latest move point, and the
	 * drag check measures upward travel from m_nLastDownY.
	 */
	float m_nLastDownX = 0;
	float m_nLastDownY = 0;

	/**
	 * 移动坐标
	 */
	float m_nLastMoveX = 0;
	/**
	 * Anchor point for the drag preview. ACTION_DOWN also sets it to the down point, so a press
	 * that never moves still passes the long-press distance test.
	 */
	float m_nLastMoveY = 0;

	/**
	 * Upward travel from the down point, in pixels, that a lifted card needs before a drag starts.
	 */
	private int MOVE_CARD_MARGIN = 25;
	private OnDealCardAnimationEndListener m_listener = null;
	private OwnPokerListen m_Listen = null;
	/**
	 * Table indexed by card value minus 3; values 3 to 17 fill its 15 rows. Column 0 holds how
	 * many cards of that value are in hand, and column 1 holds the lowest m_Cards position of that
	 * value. Helpers add offsets 0..n-1 to column 1, which assumes cards of equal value sit side
	 * by side in m_Cards.
	 */
	private int[][] m_arrCardsCount = new int[15][2];

	/**
	 * Anti-aliased, bitmap-filtered paint, used when card bitmaps are scaled into their
	 * rectangles.
	 */
	private Paint m_Paint = null;

	// 提示是不是进行了重新的排序。
	private boolean isSort = false;

	// 底牌下落动画
	private boolean bBottomCardsDowning = false;
	/**
	 * Current top edge of the bottom cards while they drop. drawAllCard uses it instead of the
	 * stored y for every card flagged by isBottomCard.
	 */
	private float m_nBottomCardsCurTop;
	private int m_nBottomCardTopStart;
	private int m_nBottomCardTopEnd;
	/**
	 * Pixels added to m_nBottomCardsCurTop per step. startBottomCardsAnim sets it to m_nCardUpper
	 * / 14, so the drop takes about 14 steps.
	 */
	private float m_nBottomCardAnimStep;
	/**
	 * Minimum number of milliseconds between two drop steps.
	 */
	private final int BOTTOM_CARDS_ANIM_DELAY = 100;
	private long m_lBottomAnimStart = 0;

	// 自己的牌的事件监听
	public interface OwnPokerListen {
		// nFlag为监听接口类型
		void onOwnPokerListen(int nFlag);
	}

	// 动画监听
	public interface OnDealCardAnimationEndListener {
		void onDealCardAnimationEnd();
	}

	// 监听接口类型
	public static final int TYPE_CARDS_STATE_CHANGE = 1;
	/**
	 * 监听接口类型 拖拽的产物
	 */
	public static final int TYPE_DRAG_PRODUCT = 2;
	/**
	 * 监听接口类型 点中了手牌
	 */
	public static final int TYPE_LZ_TYPE_PROMT = 3;

	/**
	 * The constructor passes the bounds to JJComponent and then calls init. The card sizes,
	 * margins and paddings are read only there.
	 */
	public LZLordOwnPoker(String name, int x, int y, int width, int height) {
		super(name, x, y, width, height);
		init();
	}

	/**
	 * 取消所有选中的手牌
	 */
	private void cleanSelect() {
		// Clears only the highlight left by a slide across cards; cards that are already lifted
		// stay lifted.
		for (int i = 0; i < m_Cards.size(); i++) {
			((LZCard) m_Cards.get(i)).setSelected(false);
		}
	}

	// 计算有多少种的不同值
	private int computeHowManyDifferVal(List a_list) {
		// Counts the places where a value differs from its predecessor, so it gives the number of
		// distinct values only when equal values are adjacent. For example, 5,5,6 gives 2. Item 0
		// is read unconditionally, so the list must not be empty.
		int differValCount = 1;
		int preVal = ((LZCard) a_list.get(0)).getValue();
		for (int i = 1; i < a_list.size(); i++) {
			if (((LZCard) a_list.get(i)).getValue() != preVal) {
				differValCount++;
				preVal = ((LZCard) a_list.get(i)).getValue();
			}
		}
		return differValCount;
	}

	// 构造一个各个牌值的数组
	private void constructArrayForCards() {
		// Both columns are zeroed first, so counts from an earlier hand never carry over.
		for (int i = 0; i < m_arrCardsCount.length; i++) {
			m_arrCardsCount[i][0] = 0; // 代表个数
			m_arrCardsCount[i][1] = 0; // 代表索引
		}
		if (m_Cards != null) {
			// Walking from the end keeps overwriting column 1, so afterwards it holds the smallest
			// position of each value. For example, 7s at positions 4 and 5 leave a count of 2 and
			// an index of 4.
			for (int i = m_Cards.size() - 1; i >= 0; i--) {
				int value = ((LZCard) m_Cards.get(i)).getValue();
				// 个数加1
				m_arrCardsCount[value - 3][0]++;
				// 记录索引
				m_arrCardsCount[value - 3][1] = i;
			}
		}
	}

	/**
	 * Paints each card at its stored x and y, raised by m_nCardUpper when it is lifted, then
	 * overlays the selection mask and the corner flag for cards marked as lord cards.
	 */
	private void drawAllCard(Canvas a_canvas) {
		// The list itself is the lock, so this loop does not interleave with other code that
		// synchronizes on m_Cards.
		synchronized (m_Cards) {
			if (m_Cards != null && m_Cards.size() > 0) {
				for (int i = 0; i < m_Cards.size(); i++) {
					Card c = (Card) m_Cards.get(i);

					if (c == null) {
						continue;
					}

					int nLeft = c.getCardX();
					int nTop = c.getCardY();

					if (c.isUpper()) {
						nTop -= m_nCardUpper;
					}

					// 底牌下落动画
					if (bBottomCardsDowning && c.isBottomCard()) {
						// During the drop, the animated top replaces both the stored y and the
						// lift offset for the bottom cards.
						nTop = (int) m_nBottomCardsCurTop;
						Logger.debug(TAG,
								"drawAllCard, bBottomCardsDowning, c.isBottomCard() , card = "
										+ c.getValue() + ",top = " + nTop);
					}

					Rect rectCard = new Rect(nLeft, nTop, nLeft
							+ m_nBigCardWidth, nTop + m_nBigCardHeight);
					if (rectCard != null) {
						// Bitmap 0 is scaled into the big-card rectangle here, while drawMoveCard
						// draws bitmap 1 at its native size.
						Bitmap mask = c.getBitmap(0);
						if (mask != null && !mask.isRecycled()) {
							a_canvas
									.drawBitmap(mask, null, rectCard, m_Paint);
						}

					}

					if (c.isSelected()) {
						Bitmap bitmap = ImageCache.getInstance().getBitmap(
								R.drawable.lord_card_selected);
						Rect rectMask = new Rect(nLeft, nTop, nLeft
								+ m_nBigCardWidth, nTop + m_nBigCardHeight);
						if (bitmap != null && !bitmap.isRecycled()) {
							a_canvas.drawBitmap(bitmap, null, rectMask, m_Paint);
						}
					}

					// The flag is a square, lordcard_flag_height on each side, placed in the
					// card's bottom-left corner.
					if (((LZCard) m_Cards.get(i)).isLordCard()) {
						Rect rectFlag = new Rect(
								nLeft,
								nTop
										+ m_nBigCardHeight
										- JJDimenGame
												.getDimen(R.dimen.lordcard_flag_height),
								nLeft
										+ JJDimenGame
												.getDimen(R.dimen.lordcard_flag_height),
								nTop + m_nBigCardHeight);
						Bitmap bitmap = ImageCache.getInstance().getBitmap(
								R.drawable.pklord_card_lord_flag);
						if (bitmap != null && !bitmap.isRecycled()) {
							a_canvas.drawBitmap(bitmap, null, rectFlag, null);
						}
					}
				}
			}
		}
	}

	/**
	 * 绘制所有移动的手牌
	 * 
	 * @param a_canvas
	 *            画布
	 */
	private void drawMoveCard(Canvas a_canvas) {
		// Draws every lifted card as a fan centred on the last move x, with cards
		// MOVE_CARD_PADDING apart and their top one mid-card height above the finger.
		List v_UpperCards = getUpperCards();
		float fWidth = m_nMidCardWidth;
		float fHeight = m_nMidCardHeight;
		// fX is the total width of the fan: one mid card plus one padding per extra card. For
		// example, 3 cards of width 60 with padding 16 give 92.
		float fX = fWidth + (v_UpperCards.size() - 1) * MOVE_CARD_PADDING;
		float fStartX = m_nLastMoveX;
		float fStartY = m_nLastMoveY - fHeight;
		for (int i = 0; i < v_UpperCards.size(); i++) {
			Card c = (Card) v_UpperCards.get(i);
			float fNewX = m_nLastMoveX - fX / 2 + MOVE_CARD_PADDING * i;
			float fNewY = fStartY;
			// The top is clamped at 0 so that a finger near the top of the screen does not push
			// the fan off screen.
			if (fNewY < 0) {
				fNewY = 0;
			}
			// If centring would push the fan past the left edge, it starts at x 0; if it would
			// pass the right edge, it ends at the screen width. The right-edge test runs second,
			// so it wins when the fan is wider than the screen.
			if(m_nLastMoveX-fX/2<0)
			{
				fNewX = 0+MOVE_CARD_PADDING*i;
			}
			if(m_nLastMoveX+fX/2>JJDimenGame.m_nHWScreenWidth)
			{
				fNewX = JJDimenGame.m_nHWScreenWidth - fX + MOVE_CARD_PADDING*i;
			}

			a_canvas.drawBitmap(c.getBitmap(1), fNewX, fNewY, null);
		}
	}

	/**
	 * 根据手牌张数扩展牌显间距
	 * 
	 * @param a_nTouchX
	 *            ,a_nTouchY(X轴坐标，Y轴坐标)
	 * 
	 */
	final void expandCard(float a_nTouchX, float a_nTouchY) {
		// Widens the gaps around the touched card when the row is packed. If the even spacing is
		// already above MAX_PADDING, nothing moves. Otherwise a window of gaps around the touch
		// gets MAX_PADDING, and the remaining gaps share the width that is left.
		if (Logger.DEBUG)
			Logger.debug(TAG, "expandCard IN, X=" + a_nTouchX + ", Y=" + a_nTouchY);
		int nLcdWidth = getWidth();
		if (m_Cards.size() > 1) {
			// Example: width 700, margin 20, card 100 and 17 cards give (700-40-100)/16 = 35,
			// which is not above 40, so expansion goes ahead.
			int nPadding = (nLcdWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth)
					/ (m_Cards.size() - 1);
			if (nPadding > MAX_PADDING) {
				Logger.debug(TAG, "expandCard OUT, no need expand!!!");
				return;
			}
			int nIndex = findTouchIn(a_nTouchX, a_nTouchY);
			if (Logger.DEBUG)
				Logger.debug(TAG, "expandCard, nPadding=" + nPadding + ", nIndex="
						+ nIndex);
			if (nIndex == -1)
				return;

			// The window is clipped near the ends. Touching index 0 gives 0+2+1 = 3; with 17
			// cards, touching index 16 gives 17-16+2-1 = 2; any index from 2 to 14 keeps 5.
			int nExpandNum = MAX_EXPAND_CARD; // 5张扩展
			if (nIndex < MAX_EXPAND_CARD / 2) {
				nExpandNum = nIndex + MAX_EXPAND_CARD / 2 + 1;
			} else if (nIndex > m_Cards.size() - MAX_EXPAND_CARD / 2 - 1) {
				nExpandNum = m_Cards.size() - nIndex + MAX_EXPAND_CARD / 2 - 1;
			}
			// Continuing the example with a window of 5: (700-40-100-200)/(16-5) = 360/11 = 32
			// pixels for each gap outside the window.
			int nResetPadding = (nLcdWidth - m_nCardMarginLeft * 2
					- m_nBigCardWidth - MAX_PADDING * nExpandNum)
					/ (m_Cards.size() - 1 - nExpandNum);
			if (Logger.DEBUG)
				Logger.debug(TAG, "expandCard, nExpandNum=" + nExpandNum
						+ ", nPadding=" + nResetPadding);

			int nLeft = m_nCardMarginLeft;
			for (int i = 0; i < m_Cards.size(); i++) {
				if (i > 0) {
					// The wide gaps are the ones before cards nIndex-1 through nIndex+3. For
					// example, touching index 8 widens the gaps before cards 7 to 11.
					if (i > nIndex - MAX_EXPAND_CARD / 2
							&& i <= nIndex + MAX_EXPAND_CARD / 2 + 1) {
						nLeft += MAX_PADDING;
					} else {
						nLeft += nResetPadding;
					}
				}
				if (Logger.DEBUG)
					Logger.debug(TAG, "expandCard, i=" + i + ", nLeft=" + nLeft);
				((LZCard) m_Cards.get(i)).setCardX(nLeft);

			}
		}
	}

	/**
	 * 查找手牌点中的索引
	 * 
	 * @param a_nTouchX
	 *            ,a_nTouchY(X轴坐标，Y轴坐标)
	 * @return 牌索引
	 */
	private int findTouchIn(float a_nTouchX, float a_nTouchY) {

		// Hit-tests in horizontal strips. A card owns the span from its x to the next card's x,
		// because later cards are painted over it; only the last card owns its full width. The
		// vertical test uses the stored y, not the lifted position.
		int nCardWidth = m_nBigCardWidth;
		int nCardHeight = m_nBigCardHeight;

		for (int i = 0; i < m_Cards.size(); i++) {
			LZCard c = (LZCard) m_Cards.get(i);

			int nLeft = c.getCardX();
			int nRight = nLeft;
			if (i == m_Cards.size() - 1) {
				nRight = nLeft + nCardWidth;
			} else {
				nRight = ((LZCard) m_Cards.get(i + 1)).getCardX();
			}

			int nTop = c.getCardY();
			int nBottom = nTop + nCardHeight;
			if (a_nTouchX >= c.getCardX() && a_nTouchX <= nRight
					&& a_nTouchY >= nTop && a_nTouchY <= nBottom) {
				return i;
			}
		}

		// -1 means the point is on no card; doTouch treats this as touching outside the hand.
		return -1;
	}

	/**
	 * 跟上一个人的牌型
	 * 
	 * @param a_nIndex
	 *            点中的牌索引
	 * @return 跟牌
	 */
	private List followLastPlayer(int a_nIndex) {
		// Picks a follow helper by the type code of m_LastCardInfo; each helper returns pick maps
		// or null. Codes without a case, such as 7, leave the result null, so only the tapped card
		// stays lifted.
		List v_Cards = null;
		// With only one card left, any last play of a type other than 1 returns null straight
		// away.
		if (m_LastCardInfo != null && m_Cards != null) {
			// 只剩一张牌时只跟单张
			if (m_Cards.size() == 1 && m_LastCardInfo.getType() != 1) {
				return null;
			}
			Logger.debug(TAG, "followLastPlayer the type = "
					+ m_LastCardInfo.getType());
			switch (m_LastCardInfo.getType()) {
			case 1:
				v_Cards = smartSelectSingleCard(m_arrCardsCount, a_nIndex,
						m_LastCardInfo);
				break;
			case 2:
				v_Cards = smartPromptDoubleCards(m_arrCardsCount, a_nIndex,
						m_LastCardInfo);
				break;
			case 3:
				v_Cards = smartPromptThreeCards(m_arrCardsCount, a_nIndex,
						m_LastCardInfo);
				break;
			case 4: {
				// Types 4, 5 and 8 to 12 also receive the cards lifted right now. These already
				// include the tapped card, because smartSelect lifts it before it gets here.
				List v_UpperCards = getUpperCards();
				v_Cards = smartPromptThreeWithOneCard(m_arrCardsCount, a_nIndex,
						m_LastCardInfo, v_UpperCards);
				break;
			}
			case 5: {
				List v_UpperCards = getUpperCards();
				v_Cards = smartPromptThreeWithTwoCard(m_arrCardsCount, a_nIndex,
						m_LastCardInfo, v_UpperCards);
				break;
			}
			case 6:
				v_Cards = smartPromptFourCards(m_arrCardsCount, a_nIndex,
						m_LastCardInfo);
				break;
			case 8: {
				List v_UpperCards = getUpperCards();
				if (Logger.DEBUG)
					Logger.debug(TAG,
							"CardPattern.SINGLE_DRAGON v_UpperCards length = "
									+ v_UpperCards.size());
				v_Cards = smartPromptSingleDragon(m_arrCardsCount, a_nIndex,
						m_LastCardInfo, v_UpperCards);
			}
				break;
			case 9: {
				List v_UpperCards = getUpperCards();
				v_Cards = smartPromptDoubleDragon(m_arrCardsCount, a_nIndex,
						m_LastCardInfo, v_UpperCards);
			}
				break;
			case 10: {
				List v_UpperCards = getUpperCards();
				v_Cards = smartPromptThreeDragon(m_arrCardsCount, a_nIndex,
						m_LastCardInfo, v_UpperCards);
			}
				break;
			case 11: {
				List v_UpperCards = getUpperCards();
				v_Cards = smartPromptThreeOneDragonCard(m_arrCardsCount,
						a_nIndex, m_LastCardInfo, v_UpperCards);
				break;
			}
			case 12: {
				List v_UpperCards = getUpperCards();
				v_Cards = smartPromptThreeTwoDragonCard(m_arrCardsCount,
						a_nIndex, m_LastCardInfo, v_UpperCards);
				break;
			}
			default:
				break;
			}
		}
		return v_Cards;
	}

	/**
	 * 取得所有选中的手牌
	 * 
	 * @return 选中的手牌
	 */
	private List getSelect() {
		ArrayList v_Cards = new ArrayList();
		for (int i = 0; i < m_Cards.size(); i++) {
			if (((LZCard) m_Cards.get(i)).isSelected()) {
				v_Cards.add(m_Cards.get(i));
			}
		}
		setDirtyRegion();
		return v_Cards;
	}

	private void init() {
		MAX_PADDING = JJDimenGame
				.getDimen(R.dimen.ownpoker_max_between);
		MOVE_CARD_PADDING = JJDimenGame
				.getDimen(R.dimen.ownpoker_move_padding);
		MOVE_CARD_MARGIN = JJDimenGame.getDimen(R.dimen.ownpoker_move_margin);
		m_nLastTime = 0;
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
		m_Runnable = new GroupTakeOutCheck(this);
	}

	/**
	 * Used when leading, and the number of lifted cards chooses the search. One lifted card asks
	 * LordLZUtil for combinations across the whole hand. Two cards of adjacent values seek 5
	 * consecutive values with one card each. Three or four cards with two distinct values seek 3
	 * consecutive values with two cards each, or 2 values with three cards each.
	 */
	private List leadTakeOutCard() {
		// 获取选中的牌
		List result = null;
		List a_upperCards = getUpperCards();
		int totalSize = m_Cards.size();
		// 只选了一张牌时，查找可组成的牌型
		if (a_upperCards.size() == 1) {
			// The second argument passed to getProductCards is true here, whereas slide passes
			// false.
			List productList = LordLZUtil.getInstance().getProductCards(
					m_Cards, true);
			if (productList != null && productList.size() > 0) {
				result = new ArrayList();
				// Combinations of type 13 or 15 never count, and type 5 is skipped when any of its
				// wild cards stands for a value other than the combination's value. The first
				// combination that passes adds a pick for every card in hand, which lifts the
				// whole hand, and the loop then stops.
				for (Iterator iter = productList.iterator(); iter.hasNext();) {
					LZCardsInfo cardsInfo = (LZCardsInfo) iter.next();
					boolean needCheck = true;
					switch (cardsInfo.getType()) {
					case 5:
						// 赖子变成了其他牌值时跳过
						for (Iterator iter1 = cardsInfo.getLzCardList()
								.iterator(); iter1.hasNext();) {
							LZCard c1 = (LZCard) iter1.next();
							if (c1.isWild()
									&& c1.getValue() != cardsInfo
											.getValue()) {
								needCheck = false;
								break;
							}
						}
						break;
					case 13:
					case 15:
						needCheck = false;
						break;
					default:
						break;
					}

					if (needCheck) {
						for (int i = 0; i < totalSize; i++) {
							Map map = new HashMap();
							map.put(m_cardValue, ((LZCard) m_Cards.get(i))
									.getValue());
							map.put(m_cardIndex, ((LZCard) m_Cards.get(i))
									.getIndex());
							result.add(map);
						}
						break;
					}
				}
			}
			// 两张牌选择顺子
		} else if (a_upperCards.size() == 2) {
			// The two values must differ by exactly one, in either order. For example, 7 and 8
			// qualify, but 7 and 9 do not.
			if (((LZCard) a_upperCards.get(0)).getValue() != ((LZCard) a_upperCards
					.get(1)).getValue()
					&& (((LZCard) a_upperCards.get(0)).getValue() + 1 == ((LZCard) a_upperCards
							.get(1)).getValue() || ((LZCard) a_upperCards
							.get(0)).getValue() - 1 == ((LZCard) a_upperCards
							.get(1)).getValue()))
				result = selectSingleDragon(a_upperCards);
			// 三张牌选择连对
		} else if (a_upperCards.size() == 3) {
			// Exactly two distinct values are required, judged by neighbour changes. For example,
			// lifted 5,5,6 passes, but 5,6,7 does not.
			if (computeHowManyDifferVal(a_upperCards) == 2)
				result = selectDoubleDragon(a_upperCards);
			// 四张牌选择三顺
		} else if (a_upperCards.size() == 4) {
			if (computeHowManyDifferVal(a_upperCards) == 2)
				result = selectThreeDragon(a_upperCards);
		}
		return result;
	}

	private void recoverCards() {
		// Reverses m_Cards through a shallow clone. addCard calls it after sorting when the active
		// game id is 1035, so that game keeps the opposite order.
		ArrayList tempArray = (ArrayList) m_Cards.clone();
		m_Cards.clear();
		for (int i = tempArray.size() - 1; i >= 0; i--) {
			m_Cards.add(tempArray.get(i));
		}
	}

	/**
	 * 重新排列m_Cards中的索引
	 */
	private void resetCardsIndex() {
		// Makes each card's index equal to its position. smartSelect runs this before any helper,
		// because helpers write getIndex() into the pick maps and smartSetUpperCards then uses
		// those values as positions.
		for (int i = 0; i < m_Cards.size(); i++) {
			((LZCard) m_Cards.get(i)).setIndex(i);
		}
	}

	/**
	 * 搜索与a_upperCards中符合条件的手牌
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_upperCards
	 *            上浮的手牌
	 * @param a_dupCnt
	 *            需要连续的牌值个数
	 * @param a_cardsSize
	 *            每个牌值的张数
	 * @return 牌值与索引的列表，没有符合条件的牌时返回null
	 */
	private List searchMatchedCards(int[][] arrCardsXX, List a_upperCards,
			int a_dupCnt, int a_cardsSize) {
		// Scans the count table upward from the last lifted card's value for a_dupCnt consecutive
		// values that each have at least a_cardsSize cards. It builds a pick map for each card of
		// the run and returns the run only if every lifted card's value appears in it; otherwise
		// it returns null.
		int nCount = 0;
		List v_Cards = new ArrayList();
		int nDoneCount = 0;
		// A starting value above 14 or below 3 returns null. The search also declines when the
		// value just below has a_cardsSize or more cards, that is, when the run could extend
		// downward.
		if (((LZCard) a_upperCards.get(a_upperCards.size() - 1)).getValue() > 14
				|| ((LZCard) a_upperCards.get(a_upperCards.size() - 1))
						.getValue() < 3)
			return null;
		else if (((LZCard) a_upperCards.get(a_upperCards.size() - 1))
				.getValue()
				- 3 > 0
				&& arrCardsXX[((LZCard) a_upperCards.get(a_upperCards
						.size() - 1)).getValue()
						- 3 - 1][0] >= a_cardsSize)
			return null;

		// i is the table row of the starting value. The loop stops before row 12, so values 15 and
		// up never join a run. For example, starting at 10 with a_dupCnt 5 checks rows 7 to 11,
		// which are values 10 to 14.
		int i = ((LZCard) a_upperCards.get(a_upperCards.size() - 1))
				.getValue() - 3;
		// A row with too few cards throws the partial run away. Once the run is already long
		// enough, that row instead triggers the check against the lifted cards.
		for (; i < 12; i++) {

			// 张数不够，或者已经凑够了连续的牌值
			if (arrCardsXX[i][0] < a_cardsSize || nCount >= a_dupCnt) {
				if (nCount >= a_dupCnt) {
					if (Logger.DEBUG)
						Logger.debug(TAG, "searchMatchedCards list.size() = "
								+ v_Cards.size() + "a_upperCards.size() = "
								+ a_upperCards.size());
					for (int j = a_upperCards.size() - 1; j >= 0; j--) {
						// 在判断是否有上浮的牌
						for (int k = 0; k < v_Cards.size(); k += a_cardsSize) {
							// k steps by a_cardsSize, so it lands on the first map of each value
							// in the run. nDoneCount rises once for every lifted card whose value
							// is found there.
							if (((Integer) ((Map) v_Cards.get(k))
									.get(m_cardValue)).intValue() == ((LZCard) a_upperCards
									.get(j)).getValue()) {
								nDoneCount++;
								break;
							}
						}
						if (nDoneCount == a_upperCards.size()) {
							return v_Cards;
						}
					}
					// A run that misses some lifted value is discarded, and the scan goes on with
					// the next rows.
					if (nDoneCount != a_upperCards.size()) {
						nDoneCount = 0;
						v_Cards = new ArrayList();
					}
					continue;
				}
				nCount = 0;
				v_Cards = new ArrayList();
				continue;
			}

			for (int j = 0; j < a_cardsSize; j++) {
				// When the first two lifted cards share a value, those two cards become the picks
				// for that value. When three are needed, a same-value neighbour just before the
				// first or just after the second is added.
				if (((LZCard) a_upperCards.get(0)).getValue() == ((LZCard) a_upperCards
						.get(1)).getValue()) {

					if (((LZCard) a_upperCards.get(0)).getValue() == i + 3) {
						Map map = new HashMap();
						// 记录当前操作的牌的个数
						map.put(m_cardValue, ((LZCard) a_upperCards.get(0))
								.getValue());
						map.put(m_cardIndex, ((LZCard) a_upperCards.get(0))
								.getIndex());
						v_Cards.add(map);

						Map map1 = new HashMap();
						map1.put(m_cardValue, ((LZCard) a_upperCards.get(1))
								.getValue());
						map1.put(m_cardIndex, ((LZCard) a_upperCards.get(1))
								.getIndex());
						v_Cards.add(map1);

						// 如果大于两张就需要再进行比较一下。
						if (a_cardsSize == 3) {
							int index1 = ((LZCard) a_upperCards.get(0))
									.getIndex();
							int index2 = ((LZCard) a_upperCards.get(1))
									.getIndex();
							int value = i + 3;
							// 优先取前面一张
							int index = 0;
							if (index1 - 1 > 0
									&& ((LZCard) m_Cards.get(index1 - 1))
											.getValue() == i + 3) {
								index = index1 - 1;
							} else if (index2 + 1 < m_Cards.size()
									&& ((LZCard) m_Cards.get(index2 + 1))
											.getValue() == i + 3) {
								index = index2 + 1;
							}
							Map map2 = new HashMap();
							map2.put(m_cardValue, value);
							map2.put(m_cardIndex, index);
							v_Cards.add(map2);
						}
						// Pushing j past a_cardsSize ends the inner loop, so this value is added
						// only once.
						j = j + a_cardsSize;
					}

					// 数值不相等并且等于其他牌的数值
					if (((LZCard) a_upperCards.get(0)).getValue() != i + 3) {
						Map map = new HashMap();

						// 记录当前操作的牌的个数
						map.put(m_cardValue, i + 3);
						map.put(m_cardIndex, arrCardsXX[i][1] + j);
						v_Cards.add(map);
					}
				} else if (((LZCard) a_upperCards.get(0)).getValue() != ((LZCard) a_upperCards
						.get(1)).getValue()) {
					// For runs of single cards, a lifted card of this value supplies the index;
					// otherwise the value's lowest position from column 1 is used.
					if (a_cardsSize == 1) {
						// 就需要向上摸一张一样的牌，符合条件
						int index = 0;
						if ((i + 3) == ((LZCard) a_upperCards.get(0))
								.getValue()) {
							index = ((LZCard) a_upperCards.get(0)).getIndex();

						} else if ((i + 3) == ((LZCard) a_upperCards.get(1))
								.getValue()) {
							index = ((LZCard) a_upperCards.get(1)).getIndex();
						} else {
							index = arrCardsXX[i][1];
						}
						Map map = new HashMap();
						map.put(m_cardValue, i + 3);
						map.put(m_cardIndex, index);
						v_Cards.add(map);
					}

					else if (a_cardsSize == 2) {

						// For runs of pairs, a lifted card of this value is paired with a
						// same-value neighbour before or after it. A value that is not lifted
						// takes consecutive positions from column 1 through the continue branch.
						int index = 0;
						// 两张一样的添加在同感中
						if ((i + 3) == ((LZCard) a_upperCards.get(0))
								.getValue()) {
							index = ((LZCard) a_upperCards.get(0)).getIndex();

							Map map = new HashMap();

							// 记录当前操作的牌的个数
							map.put(m_cardValue, ((LZCard) a_upperCards.get(0))
									.getValue());
							map
									.put(m_cardIndex, ((LZCard) a_upperCards
											.get(0)).getIndex());
							v_Cards.add(map);

						} else if ((i + 3) == ((LZCard) a_upperCards.get(1))
								.getValue()) {
							index = ((LZCard) a_upperCards.get(1)).getIndex();

							Map map = new HashMap();

							// 记录当前操作的牌的个数
							map.put(m_cardValue, ((LZCard) a_upperCards.get(1))
									.getValue());
							map
									.put(m_cardIndex, ((LZCard) a_upperCards
											.get(1)).getIndex());
							v_Cards.add(map);

						} else {
							Map map = new HashMap();
							// 记录当前操作的牌的个数
							map.put(m_cardValue, i + 3);
							map.put(m_cardIndex, arrCardsXX[i][1] + j);
							v_Cards.add(map);
							continue;
						}
						int index1 = 0;
						if (index - 1 > 0
								&& ((LZCard) m_Cards.get(index - 1)).getValue() == (i + 3)) {
							index1 = index - 1;
						} else if (index + 1 < m_Cards.size()
								&& ((LZCard) m_Cards.get(index + 1)).getValue() == (i + 3)) {
							index1 = index + 1;
						}
						Map map = new HashMap();
						map.put(m_cardValue, i + 3);
						map.put(m_cardIndex, index1);
						v_Cards.add(map);

						j = j + a_cardsSize;
					} else if (a_cardsSize == 3) {
						Map map = new HashMap();
						map.put(m_cardValue, i + 3);
						map.put(m_cardIndex, arrCardsXX[i][1] + j);
						v_Cards.add(map);
					}

				}
			}
			nCount++;
		}

		// A run still open when the scan reaches row 12 is checked against the lifted cards in the
		// same way after the loop.
		if (i == 12 && nCount >= a_dupCnt) {
			for (int j = a_upperCards.size() - 1; j >= 0; j--) {
				// 在判断是否有上浮的牌
				for (int k = 0; k < v_Cards.size(); k += a_cardsSize) {
					if (((Integer) ((Map) v_Cards.get(k))
							.get(m_cardValue)).intValue() == ((LZCard) a_upperCards
							.get(j)).getValue()) {
						nDoneCount++;
						break;
					}
				}
				if (nDoneCount == a_upperCards.size()) {
					return v_Cards;
				}
			}
			if (nDoneCount != a_upperCards.size()) {
				v_Cards = new ArrayList();
			}
		}

		return null;

	}

	private List selectDoubleDragon(List a_alistUpCards) {
		List a_alistProduct = new ArrayList();
		Logger.debug(TAG, "selectDoubleDragon in");
		List tempList = null;
		// Asks for 3 consecutive values with at least two cards each.
		tempList = searchMatchedCards(m_arrCardsCount, a_alistUpCards, 3, 2);
		if (tempList == null)
			return null;
		else
			a_alistProduct = tempList;
		return a_alistProduct;
	}

	/*
	 * 选择单顺
	 */
	private List selectSingleDragon(List a_alistUpCards) {
		// Equal values are rejected before asking for 5 consecutive values with at least one card
		// each.
		List a_alistProduct = null;
		Logger.debug(TAG, "selectSingleDragon in");
		if (((LZCard) a_alistUpCards.get(0)).getValue() == ((LZCard) a_alistUpCards
				.get(1)).getValue())
			return null;
		a_alistProduct = searchMatchedCards(m_arrCardsCount, a_alistUpCards, 5,
				1);
		return a_alistProduct;
	}

	private List selectThreeDragon(List a_alistUpCards) {
		List a_alistProduct = new ArrayList();
		Logger.debug(TAG, "selectThreeDragon in");
		List tempList = null;
		// Asks for 2 consecutive values with at least three cards each.
		tempList = searchMatchedCards(m_arrCardsCount, a_alistUpCards, 2, 3);
		if (tempList == null)
			return null;
		else
			a_alistProduct = tempList;
		return a_alistProduct;
	}

	private void sendStateChange() {
		if (m_Listen != null) {
			m_Listen.onOwnPokerListen(TYPE_CARDS_STATE_CHANGE);
		}
	}

	/**
	 * Marks a full-width band for repaint, from JJDimenGame.m_nOwnCardJetton_MarginTop down to the
	 * bottom of the screen, regardless of the component's own bounds. getSelect and getUpperCards
	 * call it too, so reading the lift also schedules a repaint.
	 */
	final void setDirtyRegion() {
		Rect r=new Rect(0, JJDimenGame.m_nOwnCardJetton_MarginTop,
				JJDimenGame.m_nHWScreenWidth,
				JJDimenGame.m_nHWScreenHeight);
		this.addDirtyRegion(r);
	}

	/**
	 * Runs when a slide across cards ends. If every swept card is already lifted, those cards are
	 * dropped. Otherwise the swept cards are lifted together with the lifted ones if LordLZUtil
	 * accepts that set as a combination. Failing that, the swept cards alone are lifted when there
	 * are three or fewer of them or they form a combination; failing that, the first combination
	 * found inside them is lifted, and if none is found, all of them are.
	 */
	private void slide() {
		List v_listSelect = getSelect();
		List v_listUpper = getUpperCards();
		int count = v_listSelect.size();
		// 准备需要运动的手牌
		ArrayList newList = new ArrayList();
		newList.addAll(v_listSelect);
		// 如果上面存在牌
		if (v_listSelect.size() < m_Cards.size() && v_listUpper.size() > 0) {

			// Lifted cards not already in the sweep are appended, matched by getOriginal identity.
			// Nothing is appended when the sweep covers the whole hand or no card is lifted.
			for (int i = 0; i < v_listUpper.size(); i++) {
				for (int j = 0; j < v_listSelect.size(); j++) {
					if (((LZCard) v_listSelect.get(j)).getOriginal() == ((LZCard) v_listUpper
							.get(i)).getOriginal()) {
						break;
					}
					// 准备好需要运动的
					if (j == v_listSelect.size() - 1) {
						newList.add(v_listUpper.get(i));
					}
				}
			}
		}

		// containsAll is also true for an empty sweep. In that case removeAll changes nothing, and
		// the current lift is simply re-applied.
		if (v_listUpper.containsAll(v_listSelect)) {
			v_listUpper.removeAll(v_listSelect);
			setUpperCards(v_listUpper);
		} else if (LordLZUtil.getInstance().canProductCards(newList)) {
			setUpperCards(newList);
		} else {
			// 如果移动数量只有3个以内
			if (count <= 3) {
				setUpperCards(v_listSelect);
			} else if (LordLZUtil.getInstance().canProductCards(v_listSelect)) {
				setUpperCards(v_listSelect);
			} else {
				List tempList = LordLZUtil.getInstance().getProductCards(
						v_listSelect, false);
				if (tempList != null && tempList.size() > 0) {
					setUpperCards(((LZCardsInfo) tempList.get(0))
							.getLzCardList());
				} else {
					setUpperCards(v_listSelect);
				}
			}
		}
	}

	/**
	 * 智能提升双张牌
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            首张牌
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @return 提升的牌索引
	 */
	private List smartPromptDoubleCards(int[][] arrCardsXX, int a_nIndex,
			LZCardsInfo a_lastCardInf) {
		// Follows a pair. Tapping value 16 or 17 while the other of the two is in hand lifts both.
		// A tapped value with four copies lifts all four regardless of the last play. Otherwise
		// the tapped value must beat the last play and have at least two copies, and then the
		// tapped card and one same-value neighbour are lifted.
		Logger.debug(TAG, "smartPromptDoubleCards IN");
		ArrayList v_Indexes = new ArrayList();
		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();

		// 如果是王炸 ,直接跳出
		if (value == 16 || value == 17) {
			if (smartSelectRocket(a_nIndex, arrCardsXX, v_Indexes) != null) {
				return v_Indexes;
			}
		}
		// 优先选择4个炸弹
		if (4 == arrCardsXX[value - 3][0]) {
			for (int i = 0; i < 4; i++) {
				Map map = new HashMap();
				map.put(m_cardValue, value);
				map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
				v_Indexes.add(map);
			}
		} else if (value > a_lastCardInf.getValue() && arrCardsXX[value - 3][0] >= 2) {
			for (int i = 0; i < 2; i++) {
				Map map = new HashMap();
				map.put(m_cardValue, value);
				if (i == 0) {
					map.put(m_cardIndex, a_nIndex);
				} else {
					// The partner card is looked for just before the tapped card, then just after
					// it, which relies on equal values being adjacent.
					if (a_nIndex - 1 >= 0
							&& ((LZCard) m_Cards.get(a_nIndex - 1)).getValue() == value) {
						map.put(m_cardIndex, a_nIndex - 1);
					} else if (a_nIndex + 1 < m_Cards.size()
							&& ((LZCard) m_Cards.get(a_nIndex + 1)).getValue() == value) {
						map.put(m_cardIndex, a_nIndex + 1);
					}
				}
				v_Indexes.add(map);
			}
		} else {
			v_Indexes = null;
		}
		return v_Indexes;
	}

	/**
	 * 智能提升连对
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param a_UpperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptDoubleDragon(int[][] arrCardsXX, int a_nIndex,LZCardsInfo a_lastCardInf, List a_UpperCards) {
		// 初始化一个标志位, 判断连对是否正确
		int nCheckCount = 0;
		// 取第一对牌的值
		int currValue = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		// 优先提升炸弹炸弹父list
		List tempList = new ArrayList();
		// 将要提示的
		List indexList = new ArrayList();

		// Follows consecutive pairs. The 16/17 pair, and then four copies of the tapped value,
		// take priority. Otherwise, if the last play's value is 13 or less and fewer cards are
		// lifted than it had, runs of getLength()/2 values with two copies each are tried. A run
		// counts only if every lifted card lies inside it, and the picks are returned only when
		// exactly one run counts.
		if (smartSelectRocket(a_nIndex, arrCardsXX, tempList) == null) {
			// 如果有炸弹优先出炸弹
			if (arrCardsXX[currValue - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, currValue);
					map.put(m_cardIndex, arrCardsXX[currValue - 3][1] + i);
					tempList.add(map);
				}
			} else {
				if (a_lastCardInf.getValue() > 13) {
					return null;
				}
				// 上浮的牌比上家出的牌少时才查找
				if (a_UpperCards.size() < a_lastCardInf.getLength()) {
					// 要求比上家出的牌值大，且牌值小于13
					int minPair = a_lastCardInf.getValue()
							- a_lastCardInf.getLength() / 2 + 1;
					// Treating getValue() as the highest value of the run, the lowest pair is
					// value minus pairs plus one. For example, 10 with length 6 gives 8, so
					// candidate runs start at 9.
					for (int i = minPair + 1; i < 13; i++) {
						int nextVal = i;
						for (int j = 0; j < a_lastCardInf.getLength() / 2; j++) {
							// A value with fewer than two copies moves i onto it, so after the
							// loop's i++ the next candidate starts just past that gap.
							if (arrCardsXX[(nextVal) + j - 3][0] < 2) {
								tempList = new ArrayList();
								i = nextVal + j;
								break;
							} else {
								if (j == a_lastCardInf.getLength() / 2 - 1) {
									for (int k = 0; k < a_UpperCards.size(); k++) {
										// Any lifted card valued outside nextVal..nextVal+j
										// rejects this candidate run.
										if (((LZCard) a_UpperCards.get(k))
												.getValue() < nextVal
												|| ((LZCard) a_UpperCards
														.get(k)).getValue() > nextVal
														+ j) {
											tempList = new ArrayList();
											break;
										} else {
											if (k == a_UpperCards.size() - 1) {
												nCheckCount++;
												// Only the first qualifying run builds picks. A
												// second one pushes nCheckCount to 2, and the outer
												// loop then stops with null.
												if (nCheckCount == 1) {
													// 对手牌重新排列
													for (int l = nextVal; l < a_lastCardInf
															.getLength() / 2
															+ nextVal; l++) {
														for (int m = 0; m < a_UpperCards
																.size(); m++) {
															if (l == ((LZCard) a_UpperCards
																	.get(m))
																	.getValue()) {
																// Two adjacent lifted cards of value l are reused as
																// the pair. A single lifted card gets its neighbour
																// after it when that has value l, otherwise the one
																// before. Each lifted card of another value adds two
																// column-1 positions of l; repeats are harmless,
																// because smartSetUpperCards only lifts.
																if ((m + 1) < a_UpperCards
																		.size()
																		&& l == ((LZCard) a_UpperCards
																				.get(m + 1))
																				.getValue()) {
																	Map map = new HashMap();
																	map
																			.put(
																					m_cardValue,
																					l);
																	map
																			.put(
																					m_cardIndex,
																					((LZCard) a_UpperCards
																							.get(m))
																							.getIndex());
																	tempList
																			.add(map);

																	map = new HashMap();
																	map
																			.put(
																					m_cardValue,
																					l);
																	map
																			.put(
																					m_cardIndex,
																					((LZCard) a_UpperCards
																							.get(m + 1))
																							.getIndex());
																	tempList
																			.add(map);
																	m++;
																} else {
																	int index = ((LZCard) a_UpperCards
																			.get(m)).getIndex();
																	Map map = new HashMap();
																	map.put(m_cardValue, l);
																	map.put(m_cardIndex, index);
																	tempList.add(map);

																	// 补上相邻的同值牌
																	map = new HashMap();
																	map.put(m_cardValue, l);
																	if (index + 1 < m_Cards.size()
																			&& ((LZCard) m_Cards.get(index + 1)).getValue() == l) {
																		map.put(m_cardIndex, index + 1);
																	} else {
																		map.put(m_cardIndex, index - 1);
																	}
																	tempList.add(map);
																}
															} else {
																for (int n = 0; n < 2; n++) {
																	Map map = new HashMap();
																	map
																			.put(
																					m_cardValue,
																					l);
																	map
																			.put(
																					m_cardIndex,
																					arrCardsXX[l - 3][1]
																							+ n);
																	tempList
																			.add(map);
																}
															}

														}

													}
												}
											}
										}
									}

									indexList.addAll(tempList);
									tempList = new ArrayList();
								}
							}
						}
						if (nCheckCount > 1) {
							break;
						}
						// 判断是否是 A是否包含在连对中
						if (i + a_lastCardInf.getLength() / 2 - 1 > 14) {
							// The search ends once a run starting at i would reach past value 14.
							break;
						}
					}
					if (nCheckCount == 1) {
						return indexList;
					}
					return null;
				} else {
					return null;
				}

			}
		}
		return tempList;
	}

	/**
	 * Returns null when the last play's type is 5. Otherwise it lifts the 16/17 pair when tapped,
	 * or else all four copies of the tapped value when that value beats the last play.
	 */
	private List smartPromptFourCards(int[][] arrCardsXX, int a_nIndex, LZCardsInfo a_lastCardInf) {
		ArrayList v_Indexes = new ArrayList();

		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();

		if (a_lastCardInf.getType() == 5) {
			v_Indexes = null;
		} else {
			// 如果是王炸 ,直接跳出
			if (smartSelectRocket(a_nIndex, arrCardsXX, v_Indexes) != null) {
				return v_Indexes;
			}
			// 如果有炸弹优先出炸弹
			if (value > a_lastCardInf.getValue() && arrCardsXX[value - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, value);
					map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
					v_Indexes.add(map);
				}
			} else {
				v_Indexes = null;
			}
		}

		return v_Indexes;
	}

	/**
	 * 智能提升单顺
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param a_UpperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptSingleDragon(int[][] arrCardsXX, int a_nIndex,
			LZCardsInfo a_lastCardInf, List a_UpperCards) {
		// 初始化一个标志位, 判断是否可以有答案
		int nCheckCount = 0;
		// 取第一对牌的值
		int currValue = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		// 优先提升炸弹炸弹父list
		List tempList = new ArrayList();
		// 将要提示的
		List indexList = new ArrayList();

		// Follows a run of single cards. The 16/17 pair, and then four copies of the tapped value,
		// take priority. Otherwise runs of getLength() values with at least one copy each are
		// tried, starting just above the last run's lowest value and below 11. As with pairs,
		// every lifted card must fall inside the run, and only a unique match is returned.
		if (smartSelectRocket(a_nIndex, arrCardsXX, tempList) == null) {
			// 如果有炸弹优先出炸弹
			if (arrCardsXX[currValue - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, currValue);
					map.put(m_cardIndex, arrCardsXX[currValue - 3][1] + i);
					tempList.add(map);
				}
			} else {
				if (a_lastCardInf.getValue() > 13) {
					return null;
				}
				// 上浮的牌比上家出的牌少时才查找
				if (a_UpperCards.size() < a_lastCardInf.getLength()) {
					// 上家单顺的最小牌值
					int minPair = a_lastCardInf.getValue() - a_lastCardInf.getLength() + 1;
					if (Logger.DEBUG)
						Logger.debug(TAG, "smartPromptSingleDragon lastSingleDragonMinVal = "+ minPair);
					// Example: a last run topped by 9 with length 5 has lowest value 5, so
					// candidates start at 6. A starting value of 10 covers values 10 to 14.
					for (int i = minPair + 1; i < 11; i++) {
						int nextVal = i;
						for (int j = 0; j < a_lastCardInf.getLength(); j++) {
							if (Logger.DEBUG)
								Logger.debug(TAG, "smartPromptSingleDragon i = "+ nextVal + "j = " + j);
							// A value with no copies jumps i to that value, so the next candidate
							// begins just after the gap.
							if (arrCardsXX[(nextVal) + j - 3][0] == 0) {
								tempList = new ArrayList();
								i = nextVal + j;
								break;
							} else {
								if (j == a_lastCardInf.getLength() - 1) {
									for (int k = 0; k < a_UpperCards.size(); k++) {
										if (((LZCard) a_UpperCards.get(k))
												.getValue() < nextVal
												|| ((LZCard) a_UpperCards
														.get(k)).getValue() > nextVal
														+ j) {
											tempList = new ArrayList();
											break;
										} else {
											if (k == a_UpperCards.size() - 1) {
												nCheckCount++;
												if (nCheckCount == 1) {
													// 对手牌重新排列
													for (int m = nextVal; m < a_lastCardInf.getLength() + nextVal; m++) {
														// For each value of the run, a lifted card of that
														// value supplies the index; otherwise the value's
														// lowest position from column 1 does.
														Map map = new HashMap();
														for (int l = 0; l < a_UpperCards.size(); l++) {

															map.put(
																	m_cardValue,
																	m);
															if (m == ((LZCard) a_UpperCards
																	.get(l))
																	.getValue()) {
																map
																		.put(
																				m_cardIndex,
																				((LZCard) a_UpperCards
																						.get(l))
																						.getIndex());
																break;
															} else {
																map
																		.put(
																				m_cardIndex,
																				arrCardsXX[m - 3][1]);
															}
														}
														tempList.add(map);
													}
												}
											}
										}
									}

									indexList.addAll(tempList);
									tempList = new ArrayList();
								}
							}
						}
						if (nCheckCount > 1) {
							break;
						}
						// 判断是否是 A是否包含在顺子中
						if (i + a_lastCardInf.getLength() - 1 > 14) {
							break;
						}
					}
					// Zero or several qualifying runs both end in null, so an ambiguous tap leaves
					// only the tapped card lifted.
					if (nCheckCount == 1) {
						return indexList;
					}
					return null;
				} else {
					return null;
				}

			}
		}
		return tempList;
	}

	/**
	 * 智能提升三支
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @return 提升的牌索引
	 */
	private List smartPromptThreeCards(int[][] arrCardsXX, int a_nIndex,LZCardsInfo a_lastCardInf) {
		// Follows a triple: the 16/17 pair first, then all four copies of the tapped value, then
		// the three copies when the tapped value beats the last play and has exactly three copies.
		ArrayList v_Indexes = new ArrayList();
		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		// 查看是否有满足条件的出牌
		if (smartSelectRocket(a_nIndex, arrCardsXX, v_Indexes) != null) {
			return v_Indexes;
		}
		// 优先选择4个炸弹
		if (4 == arrCardsXX[value - 3][0]) {
			for (int i = 0; i < 4; i++) {
				Map map = new HashMap();
				map.put(m_cardValue, value);
				map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
				v_Indexes.add(map);
			}
		} else if (value > a_lastCardInf.getValue() && arrCardsXX[value - 3][0] == 3) {
			for (int i = 0; i < 3; i++) {
				Map map = new HashMap();
				map.put(m_cardValue, value);
				map.put(m_cardIndex, arrCardsXX[value - 3][1]+i);
				v_Indexes.add(map);
			}
		} else {
			v_Indexes = null;
		}
		return v_Indexes;
	}

	/**
	 * 智能提升三顺
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param upperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptThreeDragon(int[][] arrCardsXX, int a_nIndex,LZCardsInfo a_lastCardInf, List upperCards) {

		// Follows consecutive triples of getLength()/3 values. buffer collects the distinct lifted
		// values in order, and more than carLen distinct values gives null. The search wants a
		// unique run of values with at least three copies each that covers every buffered value.
		int nCheckCount = 0;
		int nIndex = 0;
		int carLen = a_lastCardInf.getLength() / 3;
		int[] buffer = new int[carLen];

		int currValue = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		List a_UpperCards = new ArrayList();

		List indexList = new ArrayList();

		// With a single lifted card, the 16/17 pair or four copies of the tapped value win before
		// any run search.
		if (upperCards.size() == 1) {
			buffer[nIndex++] = ((LZCard) upperCards.get(0)).getValue();
			if (smartSelectRocket(a_nIndex, arrCardsXX, a_UpperCards) != null) {
				return a_UpperCards;
			}
			if (arrCardsXX[currValue - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, currValue);
					map.put(m_cardIndex, arrCardsXX[currValue - 3][1] + i);
					a_UpperCards.add(map);
				}
				return a_UpperCards;
			}
		} else if (upperCards.size() > 1) {
			int cardValue = ((LZCard) upperCards.get(0)).getValue();
			buffer[nIndex++] = cardValue;
			// 记录上浮的牌中不同的牌值
			for (int i = 1; i < upperCards.size(); i++) {
				if (((LZCard) upperCards.get(i)).getValue() != cardValue) {
					// nIndex is pushed one past carLen to signal too many distinct values, which
					// the check below turns into null.
					if (nIndex == carLen) {
						nIndex++;
						break;
					} else {
						buffer[nIndex++] = ((LZCard) upperCards.get(i))
								.getValue();
						cardValue = ((LZCard) upperCards.get(i)).getValue();
					}
				}
			}
		}

		if (nIndex > carLen) {
			return null;
		}

		// Example: a last play topped by 9 with length 6 gives carLen 2 and minVal 8, so candidate
		// runs start at 9.
		int minVal = a_lastCardInf.getValue() - carLen + 1;

		// 从比上家最小牌值大一的牌开始查找
		for (int i = (minVal + 1); i < 14; i++) {
			int nextVal = i;

			// Each value in the run needs at least three copies; a short value jumps i past it.
			for (int j = 0; j < carLen; j++) {
				// 每个牌值都要有三张
				if (arrCardsXX[(nextVal) + j - 3][0] < 3) {
					a_UpperCards = new ArrayList();
					i = nextVal + j;
					break;
				} else {
					if (j == carLen - 1) {
						// 判断upperCards内的数值就需要在这个连牌之间。
						for (int k = 0; k < nIndex; k++) {
							// Every distinct lifted value must lie inside the candidate run, or
							// the run is rejected.
							if (buffer[k] < nextVal
									|| buffer[k] > nextVal + j) {
								a_UpperCards = new ArrayList();
								break;
							} else {
								if (k == nIndex - 1) {
									nCheckCount++;
									if (nCheckCount == 1) {
										// 对手牌重新排列
										for (int n = nextVal; n < nextVal
												+ carLen; n++) {
											for (int m = 0; m < 3; m++) {
												Map map = new HashMap();
												map.put(m_cardValue, n);
												map.put(m_cardIndex,
														arrCardsXX[n - 3][1]
																+ m);
												a_UpperCards.add(map);
											}
										}

									}
								}
							}
						}
						indexList.addAll(a_UpperCards);
					}
				}
			}

			if (nCheckCount > 1) {
				break;
			}

			if (i + carLen - 1 > 14) {
				break;
			}
		}

		// Only a single qualifying run is returned; none or several give null.
		if (nCheckCount == 1) {
			return indexList;
		}
		return null;
	}

	/**
	 * 智能提升飞机带单
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param a_UpperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptThreeOneDragonCard(int[][] arrCardsXX, int a_nIndex,
			LZCardsInfo a_lastCardInf, List a_UpperCards) {
		// carLen is getLength()/4. For example, a length of 8 gives 2 triple values.
		int carLen = a_lastCardInf.getLength() / 4;
		int currValue = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		List tempList = new ArrayList();
		if (Logger.DEBUG)
			Logger.debug(TAG, "smartPromptThreeOneDragonCard upperSize = "
					+ a_UpperCards.size());
		// The 16/17 pair, and then four copies of the tapped value, come before any run search.
		if (smartSelectRocket(a_nIndex, arrCardsXX, tempList) == null) {
			// 如果有炸弹优先出炸弹
			if (arrCardsXX[currValue - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, currValue);
					map.put(m_cardIndex, arrCardsXX[currValue - 3][1] + i);
					tempList.add(map);
				}
			} else {
				ArrayList upperList = new ArrayList();
				if (a_UpperCards != null && a_UpperCards.size() > 0) {
					for (LZCard c : (List<LZCard>) a_UpperCards) {
						upperList.add(c);
					}
				}
				// 上浮的牌已经是完整的三顺时不再提升
				List threeDragonList = LordUtil.findThreeDragonCard(upperList);
				// When LordUtil.findThreeDragonCard already finds carLen triples among the lifted
				// cards, null is returned and the lift stays as it is.
				if (threeDragonList != null && threeDragonList.size() / 3 == carLen) {
					tempList = null;
				} else {
					// Each start value above the last play's value is tried in turn. A value with
					// fewer than three copies skips i past it. The first complete run that
					// contains the tapped value is returned; a complete run without it is dropped,
					// and the search continues.
					for (int i = a_lastCardInf.getValue() + 1; i < 14; i++) {
						int j = 0;
						while (j < carLen) {
							if (arrCardsXX[i + j - 3][0] < 3) {
								tempList = new ArrayList();
								i += j;
								break;
							}
							for (int k = 0; k < 3; k++) {
								Map map = new HashMap();
								map.put(m_cardValue, i + j);
								map.put(m_cardIndex, arrCardsXX[i + j - 3][1] + k);
								tempList.add(map);
							}
							if (j != carLen - 1) {
								j++;
								continue;
							}
							// 点中的牌在三顺之内时，补上不在三顺里的上浮牌作为带牌
							if (currValue >= i && currValue <= i + j) {
								// Lifted cards whose value differs from every triple value in the
								// run are appended as extras at their own index. For example, with
								// a run of 7 and 8, lifted 8 and 4 append the 4.
								for (int k = 0; k < upperList.size(); k++) {
									int nDiffCount = 0;
									for (int m = 0; m < carLen * 3; m += 3) {
										if (((Card) upperList.get(k)).getValue() != ((Integer) ((Map) tempList
												.get(m)).get(m_cardValue)).intValue()) {
											nDiffCount++;
										}
									}
									if (nDiffCount == carLen) {
										Map map = new HashMap();
										map.put(m_cardValue, ((Card) upperList.get(k)).getValue());
										map.put(m_cardIndex, ((Card) upperList.get(k)).getIndex());
										tempList.add(map);
									}
								}
								return tempList;
							}
							tempList = new ArrayList();
							break;
						}
					}
					// Reaching this point means no run fitted, so the tapped card stays lifted
					// alone.
					tempList = null;
				}
			}
		}
		return tempList;
	}

	/**
	 * 智能提升飞机带对
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param a_UpperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptThreeTwoDragonCard(int[][] arrCardsXX, int a_nIndex,
			LZCardsInfo a_lastCardInf, List a_UpperCards) {
		// Same search as the single-extra variant, with carLen equal to getLength()/5. For
		// example, a length of 10 gives 2 triple values.
		int carLen = a_lastCardInf.getLength() / 5;
		int currValue = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		List tempList = new ArrayList();
		if (smartSelectRocket(a_nIndex, arrCardsXX, tempList) == null) {
			// 如果有炸弹优先出炸弹
			if (arrCardsXX[currValue - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, currValue);
					map.put(m_cardIndex, arrCardsXX[currValue - 3][1] + i);
					tempList.add(map);
				}
			} else {
				ArrayList upperList = new ArrayList();
				if (a_UpperCards != null && a_UpperCards.size() > 0) {
					for (LZCard c : (List<LZCard>) a_UpperCards) {
						upperList.add(c);
					}
				}
				// 上浮的牌已经是完整的三顺时不再提升
				List threeDragonList = LordUtil.findThreeDragonCard(upperList);
				if (threeDragonList != null && threeDragonList.size() / 3 == carLen) {
					tempList = null;
				} else {
					for (int i = a_lastCardInf.getValue() + 1; i < 14; i++) {
						int j = 0;
						while (j < carLen) {
							if (arrCardsXX[i + j - 3][0] < 3) {
								tempList = new ArrayList();
								i += j;
								break;
							}
							for (int k = 0; k < 3; k++) {
								Map map = new HashMap();
								map.put(m_cardValue, i + j);
								map.put(m_cardIndex, arrCardsXX[i + j - 3][1] + k);
								tempList.add(map);
							}
							if (j != carLen - 1) {
								j++;
								continue;
							}
							// 点中的牌在三顺之内时，补上不在三顺里的上浮牌作为带牌
							if (currValue >= i && currValue <= i + j) {
								for (int k = 0; k < upperList.size(); k++) {
									int nDiffCount = 0;
									// At this point tempList holds exactly carLen triples, so
									// stepping by 3 visits each triple value once. Extras are
									// appended one per lifted card.
									for (int m = 0; m < tempList.size(); m += 3) {
										if (((Card) upperList.get(k)).getValue() != ((Integer) ((Map) tempList
												.get(m)).get(m_cardValue)).intValue()) {
											nDiffCount++;
										}
									}
									if (nDiffCount == carLen) {
										Map map = new HashMap();
										map.put(m_cardValue, ((Card) upperList.get(k)).getValue());
										map.put(m_cardIndex, ((Card) upperList.get(k)).getIndex());
										tempList.add(map);
									}
								}
								return tempList;
							}
							tempList = new ArrayList();
							break;
						}
					}
					tempList = null;
				}
			}
		}
		return tempList;
	}

	/**
	 * 智能提升三带单
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param a_UpperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptThreeWithOneCard(int[][] arrCardsXX,int a_nIndex, LZCardsInfo a_lastCardInf, List a_UpperCards) {

		// Follows a triple with one extra card. With several lifted cards, each distinct value
		// with fewer than three copies in hand becomes the single, and the others fill
		// threeCardsVal; a third distinct value gives null. For example, with a last play of 6 and
		// lifted 9,9,4 from three 9s, the three 9s and the 4 are lifted.
		int[] threeCardsVal = new int[2];
		int singleCardVal = 0;
		int singleCardIndex = 0;
		int nindex = 0;
		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();

		ArrayList v_Indexes = new ArrayList();

		if (Logger.DEBUG)
			Logger.debug(TAG, "smartPromptThreeWithOneCard size = "
					+ a_UpperCards.size());

		// With one lifted card, the result is the 16/17 pair, else four copies, else three copies
		// that beat the last play, else null.
		if (a_UpperCards.size() == 1) {
			// 查看是否有满足条件的出牌
			if (smartSelectRocket(a_nIndex, arrCardsXX, v_Indexes) != null) {
				return v_Indexes;
			}
			// 选择炸弹
			if (arrCardsXX[value - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, value);
					map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
					v_Indexes.add(map);
				}
				return v_Indexes;
			} else if (value > a_lastCardInf.getValue()
					&& arrCardsXX[value - 3][0] == 3) {
				for (int i = 0; i < 3; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, value);
					map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
					v_Indexes.add(map);
				}
				return v_Indexes;
			} else {
				return null;
			}
		} else if (a_UpperCards.size() > 1) {
			int cardValue = ((LZCard) a_UpperCards.get(0)).getValue();
			if (Logger.DEBUG)
				Logger.debug(TAG, "smartPromptThreeWithOneCard count = "
						+ arrCardsXX[cardValue - 3][0]);
			// 不足三张的是单牌，否则记为三张
			if (arrCardsXX[cardValue - 3][0] < 3) {
				// A later value with fewer than three copies overwrites the single, so only the
				// last such lifted value is kept.
				singleCardVal = cardValue;
				singleCardIndex = ((LZCard) a_UpperCards.get(0)).getIndex();
			} else {
				threeCardsVal[0] = cardValue;
			}
			nindex++;
			// 从第二张与第一张
			for (int i = 1; i < a_UpperCards.size(); i++) {
				if (((LZCard) a_UpperCards.get(i)).getValue() != cardValue) {
					// nindex reaching 3 marks a third distinct value, which the check below
					// rejects.
					if (nindex == 2) {
						nindex++;
						break;
					} else {
						// 是带了三张的话就需要添加到 三张的索引中去
						if (arrCardsXX[((LZCard) a_UpperCards.get(i))
								.getValue() - 3][0] < 3) {
							singleCardVal = ((LZCard) a_UpperCards.get(i))
									.getValue();
							singleCardIndex = ((LZCard) a_UpperCards.get(i))
									.getIndex();
						} else {
							threeCardsVal[nindex] = ((LZCard) a_UpperCards
									.get(i)).getValue();
						}
						nindex++;
						cardValue = ((LZCard) a_UpperCards.get(i)).getValue();
					}
				}
			}
		}

		if (nindex > 2) {
			return null;
		}

		if (Logger.DEBUG)
			Logger.debug(TAG, "threeWithOne threeCardsVal[0]= " + threeCardsVal[0]
					+ "threeCardsVal[1]= " + threeCardsVal[1]
					+ "singleCardVal = " + singleCardVal + "a_lastCardInf = "
					+ a_lastCardInf.getValue());

		// 至少要有一个三张的牌值，且要比上家大
		if (threeCardsVal[0] == 0 && threeCardsVal[1] == 0) {
			return null;
		} else if ((threeCardsVal[0] > a_lastCardInf.getValue() || threeCardsVal[1] > a_lastCardInf
				.getValue()) && a_UpperCards.size() < 4) {
			// Reached when a triple value beats the last play and fewer than four cards are
			// lifted.
			int count1 = 0;
			int count2 = 0;

			if (threeCardsVal[0] != 0 && threeCardsVal[1] != 0) {
				// 统计两个牌值各有几张上浮
				for (int i = 0; i < a_UpperCards.size(); i++) {

					if (((LZCard) a_UpperCards.get(i)).getValue() == threeCardsVal[0]) {
						count1++;
					} else if (((LZCard) a_UpperCards.get(i)).getValue() == threeCardsVal[1]) {
						count2++;
					}
				}
				// The first triple plus one lifted card of the second value is chosen when the
				// first value has more lifted cards and beats the last play, or when the second
				// has more but is below it. The next branch mirrors this, using the first lifted
				// card as the extra.
				if ((count1 > count2 && threeCardsVal[0] > a_lastCardInf
						.getValue())
						|| (count1 < count2 && threeCardsVal[1] < a_lastCardInf
								.getValue())) {
					for (int k = 0; k < 3; k++) {
						Map map = new HashMap();
						map.put(m_cardValue, threeCardsVal[0]);
						map.put(m_cardIndex, arrCardsXX[threeCardsVal[0] - 3][1]
								+ k);
						v_Indexes.add(map);
					}

					Map map = new HashMap();
					map.put(m_cardValue, threeCardsVal[1]);
					for (int n = 0; n < a_UpperCards.size(); n++) {
						if (((LZCard) a_UpperCards.get(n)).getValue() == threeCardsVal[1]) {
							map.put(m_cardIndex, ((LZCard) a_UpperCards.get(n)).getIndex());
							break;
						}
					}
					v_Indexes.add(map);

				} else if ((count2 > count1 && threeCardsVal[1] > a_lastCardInf
						.getValue())
						|| (count2 < count1 && threeCardsVal[0] < a_lastCardInf
								.getValue())) {

					for (int k = 0; k < 3; k++) {
						Map map = new HashMap();
						map.put(m_cardValue, threeCardsVal[1]);
						map.put(m_cardIndex, arrCardsXX[threeCardsVal[1] - 3][1]
								+ k);
						v_Indexes.add(map);
					}

					Map map = new HashMap();
					map.put(m_cardValue, threeCardsVal[0]);
					map.put(m_cardIndex, ((LZCard) a_UpperCards.get(0)).getIndex());
					v_Indexes.add(map);

				}

			} else {
				// 只有一个三张的牌值时，提升这三张
				int threeVal = (threeCardsVal[0] != 0) ? threeCardsVal[0] : threeCardsVal[1];
				// With only one triple value, its three copies are lifted, plus the single when
				// one was recorded.
				for (int j = 0; j < 3; j++) {
					Map map = new HashMap();
					map.put(m_cardValue, threeVal);
					map.put(m_cardIndex, arrCardsXX[threeVal - 3][1] + j);
					v_Indexes.add(map);
				}

				// 有单牌的话补上单牌
				if (singleCardVal != 0) {
					Map map = new HashMap();
					map.put(m_cardValue, singleCardVal);
					map.put(m_cardIndex, singleCardIndex);
					v_Indexes.add(map);
				}

				return v_Indexes;
			}
			return v_Indexes;
		} else {
			v_Indexes = null;
		}

		return v_Indexes;
	}

	/**
	 * 智能提升三带双
	 * 
	 * @param arrCardsXX
	 *            数组
	 * @param a_nIndex
	 *            当前索引
	 * @param a_lastCardInf
	 *            上一家的牌信息
	 * @param a_UpperCards
	 *            上浮的手牌
	 * @return 提升的牌索引
	 */
	private List smartPromptThreeWithTwoCard(int[][] arrCardsXX, int a_nIndex,
			LZCardsInfo a_lastCardInf, List a_UpperCards) {

		// Follows a triple with a pair. With several lifted cards, the distinct values are sorted
		// into threeCardsVal or a pair value by their copies in hand; a third distinct value gives
		// null.
		int[] threeCardsVal = new int[2];
		int doubleCardVal = 0;
		int nindex = 0;
		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();

		ArrayList v_Indexes = new ArrayList();

		// With one lifted card: the 16/17 pair, else four copies. For exactly two copies, a unique
		// triple above the last play is added, and the tapped pair is always added. For exactly
		// three copies, the tapped triple is lifted together with the lowest value holding exactly
		// two copies.
		if (a_UpperCards.size() == 1) {

			// 查看是否有满足条件的出牌
			if (smartSelectRocket(a_nIndex, arrCardsXX, v_Indexes) != null) {
				return v_Indexes;
			}
			// 优先选择炸弹
			if (arrCardsXX[value - 3][0] == 4) {
				for (int i = 0; i < 4; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, value);
					map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
					v_Indexes.add(map);
				}

			} else {
				if (arrCardsXX[value - 3][0] == 2) {
					// 查看比上家大的三张
					int count = 0;
					int singleVal = 0;
					// Counting stops at 2, so two or more candidate triples leave only the pair
					// lifted.
					for (int i = 0; i < arrCardsXX.length; i++) {
						// 三张比上家的牌值大
						if (arrCardsXX[i][0] == 3 && (i + 3) > a_lastCardInf.getValue()) {
							count++;
							singleVal = i + 3;
						}
						if (count > 1) {
							break;
						}
					}
					if (count == 1) {
						// 只有一个符合条件的三张时提升它
						for (int j = 0; j < 3; j++) {
							Map map = new HashMap();
							map.put(m_cardValue, singleVal);
							map.put(m_cardIndex, arrCardsXX[singleVal - 3][1]
									+ j);
							v_Indexes.add(map);
						}
					}

					// 构造附带牌
					for (int j = 0; j < 2; j++) {
						Map map = new HashMap();
						map.put(m_cardValue, value);
						map.put(m_cardIndex, arrCardsXX[value - 3][1] + j);
						v_Indexes.add(map);
					}

				} else if (arrCardsXX[value - 3][0] == 3) {

					int doubleValue = 0;

					// 提升点中的三张
					for (int j = 0; j < 3; j++) {
						Map map = new HashMap();
						map.put(m_cardValue, value);
						map.put(m_cardIndex, arrCardsXX[value - 3][1] + j);
						v_Indexes.add(map);
					}

					// Rows ascend by value, so the first row with exactly two copies is the lowest
					// such value.
					for (int j = 0; j < arrCardsXX.length; j++) {
						if (arrCardsXX[j][0] == 2) {
							doubleValue = j + 3;
							break;
						}
					}

					if (doubleValue > 0) {
						// 添加附带的对牌
						for (int j = 0; j < 2; j++) {
							Map map = new HashMap();
							map.put(m_cardValue, doubleValue);
							map.put(m_cardIndex, arrCardsXX[doubleValue - 3][1]
									+ j);
							v_Indexes.add(map);
						}
					}

				} else {
					v_Indexes = null;
				}
			}
			return v_Indexes;

		} else if (a_UpperCards.size() > 1) {

			// The first lifted value counts as the pair when it has fewer than three copies, which
			// includes a single copy.
			int cardValue = ((LZCard) a_UpperCards.get(0)).getValue();
			// 不足三张的是对牌，否则记为三张
			if (arrCardsXX[cardValue - 3][0] < 3) {
				doubleCardVal = cardValue;
			} else {
				threeCardsVal[0] = cardValue;
			}

			nindex++;

			for (int i = 1; i < a_UpperCards.size(); i++) {

				if (((LZCard) a_UpperCards.get(i)).getValue() != cardValue) {
					if (nindex == 2) {
						nindex++;
						break;
					} else {
						// 是带了三张的话就需要添加到 三张的索引中去
						if (arrCardsXX[((LZCard) a_UpperCards.get(i))
								.getValue() - 3][0] < 3
								&& arrCardsXX[((LZCard) a_UpperCards.get(i))
										.getValue() - 3][0] > 1) {
							// Later values count as the pair only with exactly two copies; any
							// other count, including 1 or 4, goes into threeCardsVal.
							doubleCardVal = ((LZCard) a_UpperCards.get(i))
									.getValue();
						} else {
							threeCardsVal[nindex] = ((LZCard) a_UpperCards
									.get(i)).getValue();
						}
						nindex++;
						cardValue = ((LZCard) a_UpperCards.get(i)).getValue();
					}
				}
			}
		}

		if (nindex > 2) {
			return null;
		}

		// 至少要有一个三张的牌值，且要比上家大
		if (threeCardsVal[0] == 0 && threeCardsVal[1] == 0) {
			return null;
		} else if ((threeCardsVal[0] > a_lastCardInf.getValue() || threeCardsVal[1] > a_lastCardInf
				.getValue()) && a_UpperCards.size() < 5) {
			// Reached when a triple value beats the last play and fewer than five cards are
			// lifted.
			int count1 = 0;
			int count2 = 0;
			if (threeCardsVal[0] != 0 && threeCardsVal[1] != 0) {
				// 统计两个牌值各有几张上浮
				for (int i = 0; i < a_UpperCards.size(); i++) {
					if (((LZCard) a_UpperCards.get(i)).getValue() == threeCardsVal[0]) {
						count1++;
					} else if (((LZCard) a_UpperCards.get(i)).getValue() == threeCardsVal[1]) {
						count2++;
					}
				}

				// Same choice as the single-extra variant, except that the other value contributes
				// two copies from column 1 instead of one lifted card.
				if ((count1 > count2 && threeCardsVal[0] > a_lastCardInf
						.getValue())
						|| (count1 < count2 && threeCardsVal[1] < a_lastCardInf
								.getValue())) {

					for (int k = 0; k < 3; k++) {
						Map map = new HashMap();
						map.put(m_cardValue, threeCardsVal[0]);
						map.put(m_cardIndex, arrCardsXX[threeCardsVal[0] - 3][1]
								+ k);
						v_Indexes.add(map);
					}

					for (int k = 0; k < 2; k++) {
						Map map = new HashMap();
						map.put(m_cardValue, threeCardsVal[1]);
						map.put(m_cardIndex, arrCardsXX[threeCardsVal[1] - 3][1]
								+ k);
						v_Indexes.add(map);
					}

				} else if ((count2 > count1 && threeCardsVal[1] > a_lastCardInf
						.getValue())
						|| (count2 < count1 && threeCardsVal[0] < a_lastCardInf
								.getValue())) {

					for (int k = 0; k < 3; k++) {
						Map map = new HashMap();
						map.put(m_cardValue, threeCardsVal[1]);
						map.put(m_cardIndex, arrCardsXX[threeCardsVal[1] - 3][1]
								+ k);
						v_Indexes.add(map);
					}
					for (int k = 0; k < 2; k++) {
						Map map = new HashMap();
						map.put(m_cardValue, threeCardsVal[0]);
						map.put(m_cardIndex, arrCardsXX[threeCardsVal[0] - 3][1]
								+ k);
						v_Indexes.add(map);
					}
				}
			} else {
				// 只有一个三张的牌值时，提升这三张
				int threeVal = (threeCardsVal[0] != 0) ? threeCardsVal[0] : threeCardsVal[1];
				for (int j = 0; j < 3; j++) {
					Map map = new HashMap();
					map.put(m_cardValue, threeVal);
					map.put(m_cardIndex, arrCardsXX[threeVal - 3][1] + j);
					v_Indexes.add(map);
				}

				// 有对牌的话补上对牌
				if (Logger.DEBUG)
					Logger.debug(TAG, "threeWithTwo DoubleCardVal = "
							+ doubleCardVal);

				// The pair is added only for values 3 to 15, as two consecutive positions from
				// column 1.
				if (doubleCardVal >= 3 && doubleCardVal <= 15) {
					for (int j = 0; j < 2; j++) {
						Map map = new HashMap();
						map.put(m_cardValue, doubleCardVal);
						map.put(m_cardIndex, arrCardsXX[doubleCardVal - 3][1]
								+ j);
						v_Indexes.add(map);
					}
				}
				return v_Indexes;
			}
			return v_Indexes;
		} else {
			v_Indexes = null;
		}

		return v_Indexes;
	}

	/**
	 * 点击手牌时智能提升相关的牌
	 * 
	 * @param a_nIndex
	 *            (手牌中的索引)
	 */
	private void smartSelect(int a_nIndex) {
		// Lifts the tapped card first. When smart selection is on in the config and the card is
		// not wild, it rebuilds the count table and indexes and asks for a lead or follow result.
		// A non-empty result goes to smartSetUpperCards, which resets every card first, so the
		// tapped card stays lifted only if the result includes it.
		Logger.debug(TAG, "smartSelect, a_nIndex=" + a_nIndex + ", card="
				+ m_Cards.get(a_nIndex).toString());
		LZCard card = (LZCard) m_Cards.get(a_nIndex);

		card.setUpper(true);
		if (MainController.getInstance().getConfigManage()
				.getSmartSelectCards()) {
			if (!card.isWild()) {

				// 构造一个各个牌值的数组
				constructArrayForCards();

				// Indexes are rewritten after the table is built but before any helper runs,
				// because both are read by position.
				resetCardsIndex();

				List v_Indexes = null;
				// A last play of type -1 is treated like having no last play, so the tap leads.
				if (m_LastCardInfo == null || m_LastCardInfo.getType() == -1) {
					v_Indexes = leadTakeOutCard();
				} else {
					// 需要对上家拿到数据选择是否能够下手
					v_Indexes = followLastPlayer(a_nIndex);
				}

				// A null or empty result keeps only the tapped card lifted.
				if (v_Indexes != null && v_Indexes.size() > 0) {
					smartSetUpperCards(v_Indexes);
				}
			}
		}

	}

	/**
	 * 选择王炸
	 * 
	 * @param a_nIndex
	 *            索引
	 * @param arrCardsXX
	 *            数组
	 * @param a_UpperCards
	 *            存放结果的列表
	 * @return 王炸的牌索引，没有王炸时返回null
	 */
	private List smartSelectRocket(int a_nIndex, int[][] arrCardsXX,List a_UpperCards) {
		// Adds picks for values 16 and 17 at their lowest positions when the tapped card is one of
		// them and the other is in hand. Otherwise it returns null; the assignment below changes
		// only the local parameter, so the caller's list stays untouched and callers decide by the
		// return value.
		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		// Row 13 holds value 16 and row 14 value 17, so each test looks for the other card of the
		// pair.
		if ((value == 17 && arrCardsXX[13][0] != 0)|| ((value == 16 && arrCardsXX[14][0] != 0))) {
			for (int i = 0; i < 2; i++) {
				Map map = new HashMap();
				map.put(m_cardValue, i+16);
				map.put(m_cardIndex, arrCardsXX[i+16-3][1]);
				a_UpperCards.add(map);
			}
		} else {
			a_UpperCards = null;
		}
		return a_UpperCards;
	}

	/**
	 * 智能选择单支
	 * 
	 * @param arrCardsXX
	 *            构造的数组
	 * @param a_nIndex
	 *            索引
	 * @param a_lastCardInf
	 *            上一家牌信息
	 * @return 提升的牌索引
	 */
	private List smartSelectSingleCard(int[][] arrCardsXX, int a_nIndex,LZCardsInfo a_lastCardInf) {

		// Follows a single card: the 16/17 pair first, then all four copies of the tapped value,
		// then the tapped card alone when it beats the last play.
		Logger.debug(TAG, "smartPromptDoubleCards IN");
		ArrayList v_Indexes = new ArrayList();
		int value = ((LZCard) m_Cards.get(a_nIndex)).getValue();
		// 如果是王炸 ,直接跳出
		if (smartSelectRocket(a_nIndex, arrCardsXX, v_Indexes) != null) {
			return v_Indexes;
		}
		// 如果有炸弹优先出炸弹
		if (arrCardsXX[value - 3][0] == 4) {
			for (int i = 0; i < 4; i++) {
				Map map = new HashMap();
				map.put(m_cardValue, value);
				map.put(m_cardIndex, arrCardsXX[value - 3][1] + i);
				v_Indexes.add(map);
			}
		} else if (value > a_lastCardInf.getValue()) {
			Map map = new HashMap();
			map.put(m_cardValue, value);
			map.put(m_cardIndex, a_nIndex);
			v_Indexes.add(map);
		} else {
			v_Indexes = null;
		}
		return v_Indexes;
	}

	/**
	 * 按索引提升手牌
	 * 
	 * @param v_Indexes
	 *            提升索引组
	 */
	private void smartSetUpperCards(List v_Indexes) {
		// Switches to play state and calls reset, which also re-lays the row, before lifting each
		// pick's index. Indexes at or past the hand size are skipped, and repeated indexes lift
		// only once.
		m_nState = STATE_PLAY;
		int index;

		reset();

		// 遍历所有的索引，提升对应的手牌
		for (int i = 0; i < v_Indexes.size(); i++) {

			// 取出键值对的索引
			index = (Integer) ((Map) v_Indexes.get(i)).get(m_cardIndex);

			// 判断本索引对应值
			if (index < m_Cards.size()) {
				if (!((LZCard) m_Cards.get(index)).isUpper()) {
					((LZCard) m_Cards.get(index)).setUpper(true);
				}
			}
		}
	}

	/**
	 * 加牌
	 * 
	 * @param c
	 *            LZCard对象
	 */
	public void addCard(LZCard c) {
		// The hand is re-sorted after every add, so positions shift, and any stored pick indexes
		// go stale.
		m_Cards.add(c);
		// 加牌后重新排序
		LordLZUtil.getInstance().sortCards(m_Cards);
		// For active game id 1035, the sorted order is reversed afterwards.
		if (MainController.getInstance().getActiveGameId() == 1035) {
			recoverCards();
		}
		setDirtyRegion();
	}

	/**
	 * 
	 * changeCard(LZCard 将要变换成赖子的手牌值)
	 */
	public void changeCard(LZCard c) {
		if (Logger.DEBUG)
			Logger.debug(TAG, "changeCard In");
		// Every card whose value equals c's is marked wild, recycled, replaced by its clone and
		// moved to the front. Removing at i and inserting at 0 keeps the size and shifts the next
		// unvisited card to i+1, so the loop still visits each card once.
		if (c != null) {
			// 通过取值，查找到指定的手牌
			for (int i = 0; i < m_Cards.size(); i++) {
				LZCard card = (LZCard) m_Cards.get(i);

				if (card.getValue() == c.getValue()) {
					// 1.将当前的手牌变成赖子
					card.setWild(true);
					// 2.克隆当前的手牌
					LZCard tempCard = card.clone();
					// 3.回收原手牌
					card.recyle();

					// 4.移除当前的手牌从父容器中。
					m_Cards.remove(i);
					// 5.将克隆的牌放到最前面
					m_Cards.add(0, tempCard);

				}
			}
			setDirtyRegion();
		}

	}

	/**
	 * 清理手牌
	 */
	public void clean() {
		// Recycles every card before clearing the list, so the hand owns its cards' resources.
		LZCard c = null;
		for (Iterator iter = m_Cards.iterator(); iter.hasNext();) {
			c = (LZCard) iter.next();
			c.recyle();
		}
		m_Cards.clear();
		setDirtyRegion();
	}

	/**
	 * 删掉一张牌
	 * 
	 * @param c1
	 *            删掉的牌
	 */
	public void delCard(Card c1) {
		// Matches by getOriginal identity, then recycles and removes the first match.
		Card c = null;
		LZCard cTemp = null;
		for (Iterator iter = m_Cards.iterator(); iter.hasNext();) {
			c = (LZCard) iter.next();
			if (c.getOriginal() == c1.getOriginal()) {
				cTemp = (LZCard) c;
				cTemp.recyle();
				m_Cards.remove(c);
				// Leaving right after remove keeps the iterator from being advanced over the
				// changed list.
				break;
			}
		}
		setDirtyRegion();
	}

	/**
	 * 显示我的牌
	 */
	public void displayCard() {
		// The next doDraw re-lays the row with remargin and switches to STATE_PLAY without
		// painting the cards in that frame.
		m_nState = STATE_DISPLAY;
		setDirtyRegion();
	}

	@Override
	public void doDraw(Canvas a_canvas) {
		super.doDraw(a_canvas);
		switch (m_nState) {
		case STATE_TURN:
			// The flip animation is skipped entirely for active game id 1035, whose deal goes
			// straight to play in doTick.
			if (MainController.getInstance().getActiveGameId() != 1035) {
				int leftX = 0;
				int leftY = 0;
				// With n equal to m_nTurnCardCount, positions 17-n to 16 are drawn face up, the
				// two below them with the turn bitmap, and the rest face down. For example, n 5
				// shows faces at 12..16, turning cards at 10 and 11, and backs at 0..9.
				for (int i = 17 - m_nTurnCardCount; i < 17 && i >= 0; i++) {
					if (i < m_Cards.size()) {
						Bitmap bitmap = ((LZCard) m_Cards.get(i))
								.getBitmap(0);
						leftX = ((LZCard) m_Cards.get(i)).getCardX();
						leftY = ((LZCard) m_Cards.get(i)).getCardY();
						int rightx = ((LZCard) m_Cards.get(i)).getCardX()
								+ m_nBigCardWidth;
						int rightY = ((LZCard) m_Cards.get(i)).getCardY()
								+ m_nBigCardHeight;
						Rect cardRect = new Rect(leftX, leftY,
								rightx, rightY);
						if (bitmap != null && !bitmap.isRecycled()) {
							a_canvas.drawBitmap(bitmap, null, cardRect, m_Paint);
						}
					}
				}

				for (int i = 17 - m_nTurnCardCount - 1; i >= 0
						&& i > 17 - m_nTurnCardCount - 1 - 2; i--) {
					if (i < m_Cards.size()) {
						Bitmap bitmap = ImageCache.getInstance().getBitmap(
								R.drawable.lord_anim_card_turn_big);
						leftX = ((LZCard) m_Cards.get(i)).getCardX();
						leftY = ((LZCard) m_Cards.get(i)).getCardY();
						int rightX = leftX + JJDimenGame.m_nTurnCardWidth;
						int rightY = leftY + JJDimenGame.m_nTurnCardHeight;
						Rect cardRect = new Rect(leftX, leftY,
								rightX, rightY);
						if (bitmap != null && !bitmap.isRecycled()) {
							a_canvas.drawBitmap(bitmap, null, cardRect, m_Paint);
						}
					}
				}

				for (int i = 17 - m_nTurnCardCount - 3; i >= 0; i--) {
					if (i < m_Cards.size()) {
						Bitmap bitmap = ImageCache.getInstance().getBitmap(
								R.drawable.lord_anim_card_backface_big);
						leftX = ((LZCard) m_Cards.get(i)).getCardX();
						leftY = ((LZCard) m_Cards.get(i)).getCardY();
						int rightX = leftX + m_nBigCardWidth;
						int rightY = leftY + m_nBigCardHeight;
						Rect cardRect = new Rect(leftX, leftY,
								rightX, rightY);
						if (bitmap != null && !bitmap.isRecycled()) {
							a_canvas.drawBitmap(bitmap, null, cardRect, m_Paint);
						}
					}
				}
			}
			break;

		case STATE_DEAL: {
			// Draws m_nDealCardCount backs centred on the screen, with spacing capped like
			// remargin and card 0 at the right end. For example, 3 cards of width 100 with padding
			// 40 span 180 pixels.
			int nExpandWidth = 0;
			if (m_Cards.size() > 1) {
				nExpandWidth = (m_nLcdWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth)
						/ (m_Cards.size() - 1);
			}
			if (nExpandWidth > MAX_PADDING) {
				nExpandWidth = MAX_PADDING;
			}

			for (int i = 0; i < m_nDealCardCount; i++) {
				int nLeft = m_nLcdWidth
						/ 2
						- (m_nBigCardWidth + (m_nDealCardCount - 1)
								* nExpandWidth) / 2;
				nLeft += ((m_nDealCardCount - 1) - i) * nExpandWidth;
				int nTop = m_nCardMarginTop;
				if (m_Cards.size() > i) {
					// While the deal is running, lord cards are drawn raised and marked lifted;
					// once 17 cards are out, they are lowered.
					if (((LZCard) m_Cards.get(i)).isLordCard()) {

						Logger.debug(TAG, "tester-showcards ownpoker pos =" + i);
						if (m_nDealCardCount < MAX_DEAL_CARD_NUM) {
							nTop -= m_nCardUpper;
							((LZCard) m_Cards.get(i)).setUpper(true);
						} else
							((LZCard) m_Cards.get(i)).setUpper(false);
					}
					Rect rectCard = new Rect(nLeft, nTop, nLeft
							+ m_nBigCardWidth, nTop + m_nBigCardHeight);

					Bitmap big_back = ImageCache.getInstance().getBitmap(
							R.drawable.lord_anim_card_backface_big);
					if (big_back != null && !big_back.isRecycled()) {
						a_canvas
								.drawBitmap(big_back, null, rectCard, null);
					}
					// When all 17 are dealt, remargin stores the final positions that touch and
					// later draws use.
					if (MAX_DEAL_CARD_NUM == m_nDealCardCount) {
						remargin();
					}
				}
			}
			break;
		}
		// A drag paints the normal row and then the fan under the finger on top of it.
		case STATE_MOVE:
			drawAllCard(a_canvas);
			drawMoveCard(a_canvas);
			break;
		case STATE_DISPLAY:
			// The display state only lays the row out, then hands over to play for the following
			// frames.
			remargin();
			m_nState = STATE_PLAY;
			break;
		default:
			if (m_nState != STATE_DEAL && m_nState != STATE_TURN) {
				drawAllCard(a_canvas);
			}
			break;
		}

	}

	@Override
	public void doTick(long a_nTime) {
		// Nothing advances while the component is off the surface. The 200 ms throttle applies
		// only when the active game id is 1035 and the state is not STATE_TURN; otherwise every
		// tick advances.
		super.doTick(a_nTime);

		if (this.m_bOnSurface == false) {
			return;
		}

		if (a_nTime - m_nLastTime > 200
				|| MainController.getInstance().getActiveGameId() != 1035
				|| m_nState == STATE_TURN) {
			m_nLastTime = a_nTime;

			switch (m_nState) {
			case STATE_DEAL:
				setDirtyRegion();
				// At 17 cards, game 1035 sorts on one tick and, seeing isSort on the next, ends
				// the deal and notifies m_listener. Other games move to the flip animation.
				if (m_nDealCardCount == MAX_DEAL_CARD_NUM) {
					if (MainController.getInstance().getActiveGameId() == 1035) {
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
					} else
						m_nState = STATE_TURN;
					// This reset to 1 also runs after the sort tick, ready for the next flip.
					m_nTurnCardCount = 1;
				} else {
					m_nDealCardCount++;
				}
				break;
			// The flip starts at 1 and ends at 17, so it takes 16 ticks before the listener is
			// told.
			case STATE_TURN:
				setDirtyRegion();
				m_nTurnCardCount++;
				if (m_nTurnCardCount >= 17) {
					m_nState = STATE_PLAY;
					if (m_listener != null) {
						m_listener.onDealCardAnimationEnd();
					}
				}
				break;
			default:
				break;
			}
			// 底牌下落动画
			if (bBottomCardsDowning && a_nTime - m_lBottomAnimStart > BOTTOM_CARDS_ANIM_DELAY) {
				// The drop steps at most every BOTTOM_CARDS_ANIM_DELAY ms, and only inside the
				// throttled block above. For example, with m_nCardUpper 28, the step is 2 and the
				// drop takes 14 steps.
				Logger.debug(TAG, "doTick,bBottomCardsDowning, Top = "+ m_nBottomCardsCurTop + ",End=" + m_nBottomCardTopEnd
						+ ",step=" + m_nBottomCardAnimStep);
				this.setDirtyRegion();
				m_lBottomAnimStart = a_nTime;
				m_nBottomCardsCurTop += m_nBottomCardAnimStep;
				if (m_nBottomCardsCurTop >= m_nBottomCardTopEnd) {
					m_nBottomCardsCurTop = m_nBottomCardTopEnd;
					bBottomCardsDowning = false;
					// reset lowers every card and re-lays the row, so the bottom cards land
					// unlifted.
					this.reset();
					Logger.debug(TAG, "doTick,bBottomCardsDowning = false ,bottom Anim over!");
				}
			}
		}
	}

	@Override
	public boolean doTouch(TouchEvent a_te) {
		// Classifies each touch by action and m_nTouchState. Down marks the card and starts the
		// long-press timer, move starts a drag or a range selection, and up applies the tap, slide
		// or drag.
		if (Logger.DEBUG)
			Logger.debug(TAG, "onTouchEvent IN, action=" + a_te.getAction()
					+ ", resoponse=" + m_bResponseTouch + ", state=" + m_nState);
		boolean bConsume = false;
		// Touches are ignored unless they are enabled and m_nState is STATE_PLAY or higher.
		if (m_bResponseTouch && m_nState >= STATE_PLAY) {
			float nTouchX = a_te.getX();
			float nTouchY = a_te.getY();

			//在点击范围之内
			int index = findTouchIn(nTouchX, nTouchY);
			// Any action that lands on a card, including moves, notifies m_Listen with
			// TYPE_LZ_TYPE_PROMT.
			m_bTouchingOutSide = (index == -1);
			if (!m_bTouchingOutSide) {
				m_Listen.onOwnPokerListen(TYPE_LZ_TYPE_PROMT);
			}

			switch (a_te.getAction()) {
			// A down on no card is not consumed and leaves m_nTouchState unchanged.
			case MotionEvent.ACTION_DOWN: {
				m_nDownIndex = index;
				if (Logger.DEBUG)
					Logger.debug(TAG, "onTouchEvent, m_nDownIndex=" + m_nDownIndex);
				if (m_nDownIndex != -1) {
					m_nTouchState = TOUCH_STATE_DOWN;
					((LZCard) m_Cards.get(m_nDownIndex)).setSelected(true);
					setDirtyRegion();
					// 记录按下时间和坐标
					m_nLastDownTick = System.currentTimeMillis();

					m_nLastDownX = nTouchX;
					m_nLastDownY = nTouchY;
					
					m_nLastMoveX = nTouchX;
					m_nLastMoveY = nTouchY;

					// 启动长按计时
					MainController.getHandler().removeCallbacks(m_Runnable);
					// Removing first leaves at most one pending long-press check per press.
					MainController.getHandler().postDelayed(m_Runnable,LONG_CLICK_DELAY);

					bConsume = true;
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				// A long press ends without changing the lift. The pending long-press check is not
				// cancelled; it does nothing later, because m_nTouchState is NONE by then.
				if (m_nTouchState > 0) {
					if (TOUCH_STATE_LONG != m_nTouchState) {
						if (TOUCH_STATE_DOWN == m_nTouchState) {
							if (Logger.DEBUG)
								Logger.debug(TAG, "onTouchEvent, upIndex=" + index
										+ ", down index=" + m_nDownIndex);
							// 在同一张牌内松手
							if (m_nDownIndex != -1 && m_nDownIndex == index) {
								// A tap released on the card it started on toggles that card.
								// Lowering needs no search, while raising goes through
								// smartSelect.
								boolean bIsUpper = ((LZCard) m_Cards.get(m_nDownIndex)).isUpper();
								Logger.debug(TAG, "onTouchEvent, is upper=" + bIsUpper);
								if (bIsUpper) {
									((LZCard) m_Cards.get(m_nDownIndex))
											.setUpper(false);
								} else {
									smartSelect(m_nDownIndex);
								}
								m_nState = STATE_PLAY;
								setDirtyRegion();
							}
							m_nDownIndex = -1;
						} else if (TOUCH_STATE_SELECT == m_nTouchState) {
							// A finished slide hands the highlighted range to slide, which decides
							// the new lift.
							slide();
							m_nState = STATE_PLAY;
							setDirtyRegion();
						} else if (TOUCH_STATE_MOVE == m_nTouchState) {
							// A drag released off every card reports TYPE_DRAG_PRODUCT; released
							// on the hand, it just returns to play.
							m_nState = STATE_PLAY;
							if (this.findTouchIn(nTouchX, nTouchY) == -1 && m_Listen != null) {
								m_Listen.onOwnPokerListen(TYPE_DRAG_PRODUCT);
							}
						}
					}
					// Every finished gesture clears the highlight, reports the lift change and,
					// when released off the cards, requests a full-screen redraw.
					cleanSelect();
					m_nTouchState = TOUCH_STATE_NONE;
					m_nLastDownTick = 0;
					m_nLastDownX = 0;
					m_nLastDownY = 0;
					bConsume = true;

					sendStateChange();
					if (this.findTouchIn(nTouchX, nTouchY) == -1) {
						RefreshQueue.getInstanse().setWholeDirty(true);
					}
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (Logger.DEBUG)
					Logger
							.debug(TAG, "onTouchEvent ACTION_MOVE, State="
									+ m_nState + ", TouchState="
									+ m_nTouchState);
				// Moves only matter during a gesture. The latest point is stored first, so the
				// drag fan follows the finger.
				if (m_nTouchState > 0) {
					m_nLastMoveX = nTouchX;
					m_nLastMoveY = nTouchY;
					// 已经进入移动状态
					if (m_nState == STATE_MOVE) {
						// Already dragging: the move is only consumed.
						bConsume = true;
					} else if (m_nTouchState > 0) {

						// A down index that no longer fits the hand is dropped, and the move is
						// consumed with nothing else changed.
						if ((m_nDownIndex == -1)
								|| (m_nDownIndex >= m_Cards.size())) {
							m_nDownIndex = -1;
							Logger
									.error(TAG,
											"onTouchEvent ACTION_MOVE, m_nDownIndex ERROR!!!");
							bConsume = true;
							break;
						} else {
							// 已上浮的牌向上拖动足够距离时进入移动状态
							if (((LZCard) m_Cards.get(m_nDownIndex)).isUpper()) {
								// A drag starts only from a lifted card, with the finger above the
								// card's stored top and more than MOVE_CARD_MARGIN above the down
								// point. For example, a down at y 500 and a move to 470 qualifies
								// when the card's y is below 470.
								if (((LZCard) m_Cards.get(m_nDownIndex)).getCardY() > nTouchY
										&& m_nLastDownY- nTouchY > MOVE_CARD_MARGIN) {
									m_nState = STATE_MOVE;
									m_nTouchState = TOUCH_STATE_MOVE;
									bConsume = true;
									cleanSelect();
									Logger.debug(TAG, "onTouchEvent Start MOVE state");
									break;
								}
							}
						}
						if (Logger.DEBUG) {
							Logger.debug(TAG, "onTouchEvent, moveIndex=" + index);
						}

						// 滑到其他牌上时，选中两张牌之间的所有牌
						bConsume = true;
						// Sliding onto another card highlights every card between the two, both
						// ends included, whichever way the finger went. This also turns a long
						// press into a range selection.
						if ((index != m_nDownIndex) && (index != -1)) {
							int nStart = m_nDownIndex;
							int nEnd = index;

							m_nTouchState = TOUCH_STATE_SELECT;

							if (nEnd < nStart) {
								nEnd = m_nDownIndex;
								nStart = index;
							}

							cleanSelect();

							if (Logger.DEBUG) {
								Logger.debug(TAG, "onTouchEvent, Start=" + nStart
										+ ", End=" + nEnd);
							}
							for (int i = nStart; i <= nEnd; i++) {
								((LZCard) m_Cards.get(i)).setSelected(true);
							}
						}
					}
					// 变化xy坐标，并且更新
					RefreshQueue.getInstanse().setWholeDirty(true);
				}
				break;
			}
			}
		}

		if (Logger.DEBUG) {
			Logger.debug(TAG, "doTouch OUT, bConsume = " + bConsume
					+ ",m_nTouchState = " + m_nTouchState);
		}
		return bConsume;
	}

	@Override
	public void doTouchOutSide(int a_x, int a_y) {
		super.doTouchOutSide(a_x, a_y);
		// Outside touches reset the lift only when touches are enabled, the state is play or
		// later, and the point is outside actionRegion when one is set.
		if (m_bResponseTouch && m_nState >= STATE_PLAY) {
			if(actionRegion==null||actionRegion!=null&&!actionRegion.contains(a_x, a_y)){
				reset();
			}
		}
	}

	/**
	 * 获取手牌
	 * 
	 * @return 手牌列表
	 */
	public ArrayList getCards() {
		// Returns the live list rather than a copy, so changes made through it skip sorting,
		// layout and index updates.
		return m_Cards;
	}

	/**
	 * 取得所有已经上浮的手牌
	 * 
	 * @return 已经浮起的手牌
	 */
	public ArrayList getUpperCards() {
		// Collects the lifted cards in hand order into a new list, and schedules a repaint.
		ArrayList v_Cards = new ArrayList();
		for (int i = 0; i < m_Cards.size(); i++) {
			if (((LZCard) m_Cards.get(i)).isUpper()) {
				v_Cards.add(m_Cards.get(i));
			}
		}
		setDirtyRegion();
		return v_Cards;
	}

	/**
	 * 是否出完牌了
	 * 
	 * @return true 出完
	 */
	public boolean isOver() {
		// True when every card is lifted, and also for an empty hand, where 0 equals 0.
		ArrayList list = getUpperCards();
		boolean isOver = false;
		if (m_Cards.size() == list.size()) {
			isOver = true;
			Logger.debug(TAG, "isOver is true");
		}
		return isOver;
	}

	/**
	 * 提示下一张牌
	 * 
	 * @return false 如果没有提升牌返回
	 */
	public boolean prompt() {
		// With no last play, it returns true without lifting anything. Otherwise each call lifts
		// the next getGreaterCards result in turn and wraps after the last one; an empty result
		// list returns false.
		boolean isChanged = false;

		if (m_LastCardInfo == null) {
			isChanged = true;
		} else {
			// The list is computed once per last play; setLastTakeOutCard clears it.
			if (m_promptList == null) {
				m_promptList = LordLZUtil.getInstance().getGreaterCards(
						getCards(), m_LastCardInfo, false);
				m_LastPrompt = 0;
			}
			if (m_promptList != null && m_promptList.size() != 0) {
				// -1 comes from setLastTakeOutCard or startDeal, so a fresh cycle starts at the
				// first hint.
				if (m_LastPrompt == m_promptList.size() || m_LastPrompt == -1) {
					m_LastPrompt = 0;
				}
				LZCardsInfo cardsInfo = (LZCardsInfo) m_promptList
						.get(m_LastPrompt);

				if (cardsInfo != null) {

					setUpperCards(cardsInfo.getLzCardList());
					isChanged = true;
					m_LastPrompt++;

				}
			}
		}
		setDirtyRegion();
		return isChanged;
	}

	@Override
	public void recyle() {
		// The base class is recycled first, and then every card in hand.
		super.recyle();
		clean();
	}

	/**
	 * 手牌重新间隔
	 */
	public void remargin() {
		// Centres the row. The spacing is the screen width minus both margins and one card,
		// divided over the gaps and capped at MAX_PADDING. For example, width 800, margin 20, card
		// 100 and 17 cards give min(660/16=41, 40)=40, and a row of 740 pixels starting at x 30.
		int nExpandWidth = 0;
		if (m_Cards.size() > 1)
			nExpandWidth = (m_nLcdWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth)
					/ (m_Cards.size() - 1);
		if (nExpandWidth > MAX_PADDING) {
			nExpandWidth = MAX_PADDING;
		}

		// Every card also gets the same y, which clears any expandCard spread as well as the drop
		// offsets.
		int nLeft = m_nLcdWidth / 2
				- (m_nBigCardWidth + (m_Cards.size() - 1) * nExpandWidth) / 2; // 出牌区域的中心值-牌的宽度和的一半

		/* 根据手里有多少牌。确定X位置，与Y位置 */
		int nTop = m_nCardMarginTop;
		// 为选择设置坐标，判断摸在哪张牌上面。
		for (int i = 0; i < m_Cards.size(); i++) {
			if (i > 0)
				nLeft += nExpandWidth;

			((LZCard) m_Cards.get(i)).setCardX(nLeft);
			((LZCard) m_Cards.get(i)).setCardY(nTop);
		}
		setDirtyRegion();
	}

	public void reset() {
		Logger.debug(TAG, "reset IN");
		// A full-screen redraw is requested only when a gesture was in progress and the last touch
		// missed the cards.
		if (m_nTouchState != TOUCH_STATE_NONE && m_bTouchingOutSide) {
			RefreshQueue.getInstanse().setWholeDirty(true);
		}
		for (int i = 0; i < m_Cards.size(); i++) {
			((LZCard) m_Cards.get(i)).setUpper(false);
			((LZCard) m_Cards.get(i)).setSelected(false);
		}
		m_nTouchState = 0;
		// A drag in progress is cancelled back to play, but the deal and flip states are left
		// alone.
		if (m_nState == STATE_MOVE) {
			m_nState = STATE_PLAY;
		}
		m_nLastDownTick = 0;
		m_nLastDownX = 0;
		m_nLastDownY = 0;
		// The row is re-laid every time, so callers such as setUpperCards and smartSetUpperCards
		// need no layout call of their own.
		remargin();
	}

	public void setActionRegion(Rect actionRegion) {
		this.actionRegion = actionRegion;
	}

	/**
	 * setDispatchState(long a_nElapse) 以传入的毫秒数计算已发牌数
	 * 
	 * @param a_nElapse 传入的发牌毫秒
	 */
	public void setDispatchState(long a_nElapse) {
		// Converts elapsed deal time into cards dealt at 200 ms each, capped at 17. For example,
		// 1300 ms gives 6, and 4000 ms gives 17.
		m_nDealCardCount = (int) (a_nElapse / 200);
		if (m_nDealCardCount > MAX_DEAL_CARD_NUM) {
			m_nDealCardCount = MAX_DEAL_CARD_NUM;
		}
		m_nState = STATE_DEAL;
	}

	public void setLastTakeOutCard(LZCardsInfo lastCardInf) {
		// Setting a new last play clears the hint cache and cursor. Passing null makes later taps
		// lead and makes prompt lift nothing.
		m_LastCardInfo = lastCardInf;
		m_LastPrompt = -1;
		m_promptList = null;
	}

	/**
	 * 动画监听
	 * 
	 * @param listener
	 *            OnDealCardAnimationEndListener对象
	 */
	public void setOnDealCardAnimEndListener(
			OnDealCardAnimationEndListener listener) {
		m_listener = listener;
	}

	/**
	 * 设置自己的监听
	 * 
	 * @param listener
	 *            OwnPokerListen对象
	 */
	public void setOwnPokerListen(OwnPokerListen listener) {
		m_Listen = listener;
	}

	/**
	 * 设置触摸事件为可响应
	 * 
	 * @param a_bFlag
	 *            设置是否可以响应触摸事件 true可以响应false为不响应
	 */
	public void setResponseTouch(boolean a_bFlag) {
		if (Logger.DEBUG)
			Logger.debug(TAG, "setResponseTouch IN, a_bFlag=" + a_bFlag);
		m_bResponseTouch = a_bFlag;
	}

	/**
	 * 设置手牌状态
	 * 
	 * @param cards
	 *            手牌
	 */
	public void setUpperCards(List cards) {
		// Replaces the lift: reset clears everything first, then every hand card equal to a given
		// card by Card.equals is lifted. Given cards that are not in hand are ignored.
		m_nState = STATE_PLAY;
		reset();

		for (int i = 0; i < cards.size(); i++) {
			Card c1 = (Card) cards.get(i);

			for (int j = 0; j < m_Cards.size(); j++) {
				Card c = (Card) m_Cards.get(j);
				if (c.equals(c1)) {
					c.setUpper(true);
				}
			}
		}
		// m_Listen hears about the change before the repaint is scheduled.
		sendStateChange();
		setDirtyRegion();
	}

	public void sortCard() {
		// isSort tells doTick's deal step that sorting has already happened, so the next tick can
		// finish the deal.
		isSort = true;
		LordLZUtil.getInstance().sortCards(m_Cards);
	}

	// 开始底牌下落动画
	public void startBottomCardsAnim() {
		// The bottom cards start m_nCardUpper above the row and fall to its top in steps of
		// m_nCardUpper / 14. Which cards fall is decided by each card's isBottomCard flag.
		bBottomCardsDowning = true;
		m_nBottomCardTopStart = m_nCardMarginTop - m_nCardUpper;
		m_nBottomCardTopEnd = m_nCardMarginTop;
		m_nBottomCardsCurTop = m_nBottomCardTopStart;
		m_nBottomCardAnimStep = (float) m_nCardUpper / 14;
		Logger.debug(TAG, "setBottomCardUpper,TopStart = " + m_nBottomCardTopStart + ",Step=" + m_nBottomCardAnimStep);
	}

	public void startDeal() {
		// Restarts the deal from one card and clears the last play and hint cursor; m_promptList
		// is left as it was.
		this.m_nState = STATE_DEAL;
		this.m_nDealCardCount = 1;
		this.m_LastCardInfo = null;
		this.m_LastPrompt = -1;
		setDirtyRegion();
	}

	/** A press held LONG_CLICK_DELAY ms without moving is a long press, not a tap. */
	static class GroupTakeOutCheck implements Runnable {
		/**
		 * A strong reference to the component, so a check still pending after the component is
		 * recycled still sees its fields.
		 */
		private final LZLordOwnPoker m_Poker;

		GroupTakeOutCheck(LZLordOwnPoker poker) {
			m_Poker = poker;
		}

		@Override
		public void run() {
			// Only a press still in the DOWN state that stayed within LONG_CLICK_OFFSET on both
			// axes is promoted. A released tap or an active slide has already left that state.
			if (m_Poker.m_nTouchState == TOUCH_STATE_DOWN
					&& Math.abs(m_Poker.m_nLastMoveX - m_Poker.m_nLastDownX) <= LONG_CLICK_OFFSET
					&& Math.abs(m_Poker.m_nLastMoveY - m_Poker.m_nLastDownY) <= LONG_CLICK_OFFSET) {
				// Marking the press as long makes ACTION_UP skip the tap toggle.
				m_Poker.m_nTouchState = TOUCH_STATE_LONG;
				m_Poker.setDirtyRegion();
			}
		}
	}
}
