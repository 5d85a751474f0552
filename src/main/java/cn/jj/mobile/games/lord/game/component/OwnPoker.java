/*
 * Renders the local player's hand on a custom canvas component, animates the deal and card turn,
 * lays the cards out, and turns touches into raising, lowering, range-selecting or dragging cards.
 * doTick advances the deal and bottom-card animations on a timer, doDraw paints according to
 * m_nState, and doTouch sends taps to smartSelect and range drags to slide. The suggestion
 * routines read a per-value count table built by constructArrayForCards and return lists of
 * value/index maps, which smartSetUpperCards raises. Card indices must be refreshed with
 * resetCardsIndex before those maps are built. Callers supply the previous play with
 * setLastTakeOutCard, ask for hints with prompt, and get events back through the two listener
 * interfaces.
 */
package cn.jj.mobile.games.lord.game.component;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides doDraw, doTick, doTouch and doTouchOutSide of JJComponent. m_nTouchState and
 * m_bOnSurface are used but not declared in this class, so they come from the superclass.
 */
public class OwnPoker extends JJComponent{
	private final String TAG = "OwnPoker";
	
	/**
	 * Touches inside this region do not trigger doTouchOutSide's auto-lowering. When it is null,
	 * any outside touch lowers the raised cards.
	 */
	private Rect actionRegion;
	/**
	 * Gate for all touch handling: while false, doTouch consumes nothing and doTouchOutSide does
	 * nothing.
	 */
	private boolean m_bResponseTouch = false;
	
	/**
	 * Values of m_nState. doTouch reacts only at STATE_PLAY or above, so STATE_MOVE and
	 * STATE_DISPLAY accept touches while STATE_NONE, STATE_DEAL and STATE_TURN ignore them.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_DEAL = 1;
	private final int STATE_TURN = 3;
	private final int STATE_PLAY = 4; // 此时用户可以选牌打牌了
	private final int STATE_MOVE = 6;
	private final int STATE_DISPLAY = 7;
	private int m_nState = STATE_NONE;
	
	/**
	 * Number of cards in a full dealt hand. Both the deal and the turn animation stop at this
	 * count.
	 */
	private final int MAX_DEAL_CARD_NUM = 17;
	/**
	 * How many cards doDraw shows during STATE_DEAL. doTick raises it by one per step.
	 */
	private int m_nDealCardCount = 1;
	/**
	 * How many cards, counted down from index 16, are face up during STATE_TURN. The face-up block
	 * grows by one per tick.
	 */
	private int m_nTurnCardCount = 1;
	
	/**
	 * Upper bound, in pixels, on the horizontal step between neighbouring cards. init replaces
	 * this default with a resource dimension.
	 */
	private int MAX_PADDING = 40;
	/**
	 * Horizontal step between dragged cards in drawMoveCard. init also overwrites it.
	 */
	private int MOVE_CARD_PADDING = 16;

	/**
	 * The hand, held as a raw list of Card. The count table and the suggestion routines rely on
	 * cards of equal value sitting next to each other.
	 */
	private ArrayList m_Cards = new ArrayList();
	
	private int m_nLcdWidth;
	private int m_nBigCardWidth;
	private int m_nBigCardHeight;
	private int m_nCardMarginLeft;
	private int m_nCardMarginTop;
	/**
	 * Mid-size card dimensions, used only to place the dragged fan.
	 */
	private float m_nMidCardWidth;
	private float m_nMidCardHeight;
	/**
	 * Pixels a raised card is drawn above its resting top. It is also the travel distance of the
	 * bottom-card animation.
	 */
	private int m_nCardUpper;
	/**
	 * Time of the last animation step doTick took, used for its 200 ms gate.
	 */
	private long m_nLastTime;
	
	/**
	 * Index of the card under the finger at ACTION_DOWN, or -1.
	 */
	private int m_nDownIndex = -1;
	/**
	 * Previous play to beat. Null or type -1 means the player leads.
	 */
	private CardsInfo m_LastCardInfo = null;
	/**
	 * Fed back to LordUtil.prompt so that each call can move on from the earlier hints.
	 * setLastTakeOutCard and startDeal clear it.
	 */
	private List m_LastPrompt = null; // 上次提示列表
	
	/**
	 * Press time and position, plus the latest move position. LongClickRunnable compares them
	 * against LONG_CLICK_OFFSET, and drawMoveCard centres the dragged cards on the move position.
	 */
	long m_nLastDownTick = 0;
	float m_nLastDownX = 0.0f;
	float m_nLastDownY = 0.0f;
	float m_nLastMoveX = 0.0f;
	float m_nLastMoveY = 0.0f;
	/**
	 * Long-press check posted on the main handler at ACTION_DOWN.
	 */
	private Runnable m_Runnable = null;
	// 落牌上方的区域，只有落到这里的时候才会触发移牌
	private int MOVE_CARD_MARGIN = 25;
	/**
	 * Told when the deal animation (game 1035) or the turn animation (other games) finishes.
	 */
	private OnDealCardAnimationEndListener m_listener = null;
	/**
	 * Receives TYPE_CARDS_STATE_CHANGE after releases and setUpperCards, and TYPE_DRAG_PRODUCT
	 * when a drag ends off the cards.
	 */
	private OwnPokerListen m_Listen = null;
	
	private static final int TOUCH_STATE_NONE = 0; // 无效
	private static final int TOUCH_STATE_DOWN = 1; // 按下
	private static final int TOUCH_STATE_LONG = 2; // 长按
	private static final int TOUCH_STATE_SELECT = 3; // 滑动
	private static final int TOUCH_STATE_MOVE = 4; // 移动
	
	/**
	 * Per-value table rebuilt by constructArrayForCards. The row is the card value minus 3 (values
	 * 3 to 17 map to rows 0 to 14). Column 0 is how many such cards are held and column 1 is the
	 * lowest hand index among them. Absent values stay {0, 0}, so column 1 means something only
	 * when column 0 is non-zero.
	 */
	private int[][] m_arrCardsCount;
	/**
	 * Event codes passed to OwnPokerListen.onOwnPokerListen.
	 */
	public static final int TYPE_CARDS_STATE_CHANGE = 1;
	public static final int TYPE_DRAG_PRODUCT = 2;

	/**
	 * Number of cards expandCard spaces at MAX_PADDING around the touched card.
	 */
	private static final int MAX_EXPAND_CARD = 5;
	/**
	 * Pixel tolerance, and delay in milliseconds, for a long press.
	 */
	private static final int LONG_CLICK_OFFSET = 10;
	private static final int LONG_CLICK_DELAY = 800;
	/**
	 * Whether the latest touch landed off every card. reset uses it to decide on a full redraw.
	 */
	private boolean m_bTouchingOutSide;
	
	/**
	 * Keys of the maps that the suggestion routines return: the card value and its index in
	 * m_Cards. smartSetUpperCards reads only the index.
	 */
	private static final String m_cardValue = "VALUE_OF_SELECTED_CARD";
	private static final String m_cardIndex = "INDEX_OF_SELECTED_CARD";

	/**
	 * Anti-aliased, filtered paint for the scaled card bitmaps.
	 */
	private Paint m_Paint = null;
	/**
	 * Set once the hand has been sorted. At the end of the deal in game 1035, doTick sorts only
	 * while this is false. reset clears it.
	 */
	private boolean isSort = false;
	
	//地主牌动画
	private boolean bBottomCardsDowning = false;
	/**
	 * Bottom-card drop animation. While bBottomCardsDowning is set, bottom cards are drawn at
	 * m_nBottomCardsCurTop. That top moves from the raised top to the resting top by
	 * m_nBottomCardAnimStep every BOTTOM_CARDS_ANIM_DELAY ms.
	 */
	private int m_nBottomCardTopStart;
	private int m_nBottomCardTopEnd;
	private final int BOTTOM_CARDS_ANIM_DELAY = 100;
	private long m_lBottomAnimStart = 0;
	private float m_nBottomCardsCurTop;
	private float m_nBottomCardAnimStep;
	
	public OwnPoker(String name, int x, int y, int width, int height)
	{
		// Geometry and resources are loaded in init. A new hand starts empty in STATE_NONE.
		super(name, x, y, width, height);
		init();
	}
	
	private void cleanSelect()
	{
		// Clears the drag highlight but leaves raised cards as they are.
		for (int i = 0; i < m_Cards.size(); i++)
		{
			((Card) m_Cards.get(i)).setSelected(false);
		}
	}
	

	private int computeCardsNumberOfEachValue(int i, int nVal, int nRowIndex)
	{
		// Walks down from index i while the cards hold nVal, then stores the run length and its
		// lowest index in row nRowIndex and returns that index. Example: indices 4 to 6 hold 9 and
		// index 3 does not. Starting at 6, it counts 3, stops at 3, steps back to 4 and stores {3,
		// 4} in row 6. Reaching index 0 inside the run stores index 0. The caller's loop then
		// decrements past the run.
		int nCounter = 0;
		while (true)
		{
			if (((Card) m_Cards.get(i)).getValue() != nVal)
			{
				i++;
				m_arrCardsCount[nRowIndex][0] = nCounter;
				break;
			}
			nCounter++;
			if (i == 0)
			{
				m_arrCardsCount[nRowIndex][0] = nCounter;
				m_arrCardsCount[nRowIndex][1] = i;
				break;
			}
			i--;
		}
		m_arrCardsCount[nRowIndex][1] = i;
		return i;
	}

	private int computeHowManyDifferVal(List card)
	{
		// Counts value changes between neighbours. This equals the number of distinct values only
		// when equal values are adjacent; for example, 5, 5, 7 gives 2. It reads card 0, so the
		// list must not be empty.
		int nVal = ((Card) card.get(0)).getValue();
		int nSuitCount = 1;
		for (int i = 1; i < card.size(); i++)
		{
			if (((Card) card.get(i)).getValue() != nVal)
			{
				nSuitCount++;
				nVal = ((Card) card.get(i)).getValue();
			}
		}
		return nSuitCount;
	}
	
	private void constructArrayForCards()
	{
		// Scans from the last index down. Each matching case jumps i to the start of its run, so
		// every run is counted once. Values outside 3 to 17 are skipped. The table is rebuilt from
		// scratch on each call and reflects m_Cards only at that moment.
		m_arrCardsCount = new int[15][2];
		for (int i = m_Cards.size() - 1; i >= 0; i--)
		{
			if (i < m_Cards.size())
			{
				switch (((Card) m_Cards.get(i)).getValue())
				{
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
	}


	private void drawAllCard(Canvas dc)
	{
		// Paints in index order, so later cards overlap earlier ones. Each card gets its face
		// bitmap, then the selection overlay, then the lord flag. The list's monitor is held for
		// the whole paint.
		synchronized (m_Cards)
		{
			if (m_Cards != null) {
				if (m_Cards.size() > 0) {
					Rect dst = null;
					
					for (int i = 0; i < m_Cards.size(); i++) {
						Card c = (Card) m_Cards.get(i);
						if (c != null) {
							int nLeft = c.getCardX();
							int nTop = c.getCardY();
							if (c.isUpper()) {
								nTop = nTop - m_nCardUpper;
							}
							// During the bottom-card drop, bottom cards ignore both their own top
							// and the raised offset and use the animated top instead.
							if (bBottomCardsDowning && c.isBottomCard()) {
								nTop = (int) (m_nBottomCardsCurTop);
								Logger.debug(TAG, "drawAllCard, bBottomCardsDowning, c.isBottomCard() , card = " + c.getValue() + ",top = "
										+ nTop);
							}
							dst = new Rect(nLeft, nTop, nLeft + m_nBigCardWidth, nTop + m_nBigCardHeight);
							if (dst != null) {
								Bitmap bmp = c.getBitmap(0);
								if (bmp != null && !bmp.isRecycled()) {
									dc.drawBitmap(bmp, null, dst, m_Paint);
								}
							}
							
							//如果这张牌被选中了，则画出来
							if(c.isSelected())
							{
								//画选中标识
        						Bitmap bmpSel = ImageCache.getInstance().getBitmap(R.drawable.lord_card_selected);
        						dst = new Rect(nLeft, nTop, nLeft + m_nBigCardWidth, nTop + m_nBigCardHeight);
        						if(bmpSel != null && !bmpSel.isRecycled())
        						{
        							dc.drawBitmap(bmpSel, null, dst, m_Paint);
        						}
							}
							
							if (((Card) m_Cards.get(i)).isLordCard()) {
	    						// The lord flag is a square of side lordcard_flag_height, anchored
	    						// at the card's bottom-left corner.
	    						dst = new Rect(nLeft, nTop + m_nBigCardHeight - JJDimenGame.getDimen(R.dimen.lordcard_flag_height),
	    								nLeft + JJDimenGame.getDimen(R.dimen.lordcard_flag_height), nTop + m_nBigCardHeight);
	    						Bitmap bmp = ImageCache.getInstance().getBitmap(R.drawable.pklord_card_lord_flag);
	    						if(bmp != null && !bmp.isRecycled()) {
	    							dc.drawBitmap(bmp, null, dst, null);
	    						}
	    					}
						}
					}
				}
			}
		}
	}

	private void drawMoveCard(Canvas dc) {
		// Draws the raised cards at mid size, fanned MOVE_CARD_PADDING apart, centred horizontally
		// on the finger, with their top one mid-card height above it. Example: three cards, mid
		// width 60 and padding 16 give a fan 92 wide. At x = 200 the lefts are 154, 170 and 186.
		// At x = 30 the fan would start below 0, so the lefts become 0, 16 and 32.
		List l = getUpperCards();
		float fMidWidth = m_nMidCardWidth;
		float fMidHeight = m_nMidCardHeight;
		float fWidth = fMidWidth + MOVE_CARD_PADDING * (l.size() - 1);
		float fLeft = (m_nLastMoveX - (fWidth / 2));
		float fTop = (m_nLastMoveY - fMidHeight);
		Card c;
		for (int i = 0; i < l.size(); i++) {
			 c = (Card) l.get(i);
			fLeft = m_nLastMoveX - (fWidth / 2) + MOVE_CARD_PADDING * i;
			// Top is clamped at 0, so a finger near the top edge still shows the whole fan.
			if (fTop < 0) {
				fTop = 0;
			}
			if (m_nLastMoveX - (fWidth / 2) < 0) {
				fLeft = MOVE_CARD_PADDING * i;
			}
			// When the fan is wider than the screen, the right clamp wins because it is applied
			// last.
			if (m_nLastMoveX + (fWidth / 2) > JJDimenGame.m_nHWScreenWidth) {
				fLeft = JJDimenGame.m_nHWScreenWidth - fWidth + MOVE_CARD_PADDING * i;
			}
			dc.drawBitmap(c.getBitmap(1), fLeft, fTop, null);
		}
	}
	
	/**
	 * 按X坐标位置展开手牌
	 * 
	 */
	final void expandCard( float x, float y )
	{
		// Compresses the hand and opens a window of cards at MAX_PADDING spacing around the card
		// under (x, y). Nothing changes when the even spread already exceeds MAX_PADDING or when
		// no card is under the point. Only card x positions change, and remargin or reset sets
		// them again.
		if ( Logger.enabled )
			Logger.debug( TAG, "expandCard IN, X=" + x + ", Y=" + y );
		
		int nRight = getWidth();
		
		if (m_Cards.size() > 1)
		{
			// Even spacing if the hand filled the component width. Example: width 600, margin 10,
			// card 80 and 17 cards give (600 - 20 - 80) / 16 = 31.
			int nPadding = ( nRight - m_nCardMarginLeft * 2 - m_nBigCardWidth ) / ( m_Cards.size() - 1 );
			
			if ( nPadding > MAX_PADDING )
			{
				Logger.debug( TAG, "expandCard OUT, no need expand!!!" );
			}
			else
			{
				// 找到当前的nIndex
				int nIndex = findTouchIn( x, y );
				
				if ( Logger.enabled )
					Logger.debug( TAG, "expandCard, nPadding=" + nPadding + ", nIndex=" + nIndex );
				
				// 得到需要展开的张数和需要收缩的间隔
				int nExpandNum = MAX_EXPAND_CARD;
				
				// The window shrinks near the ends: index 0 gives 3 and index 1 gives 4. The last
				// two indices give size - index + 1, which is 2 for the last card and 3 for the
				// one before. Otherwise the window is 5.
				if ( nIndex != -1 )
				{
					if ( nIndex < 2 )
					{
						nExpandNum = nIndex + 2 + 1;
					}
					else if ( nIndex > m_Cards.size() - 2 - 1 )
					{
						nExpandNum = m_Cards.size() - nIndex + 2 - 1;
					}
					
					// The remaining width is shared by the cards outside the window. Continuing
					// the example with index 8, a window of 5 and MAX_PADDING 40: (500 - 200) / 11
					// = 27 per step.
					nPadding = ( nRight - m_nCardMarginLeft * 2 - m_nBigCardWidth 
							- MAX_PADDING * nExpandNum ) / ( m_Cards.size() - 1 - nExpandNum );
					
					if ( Logger.enabled )
						Logger.debug( TAG, "expandCard, nExpandNum=" + nExpandNum + ", nPadding=" + nPadding );
					
					// 根据展开的具体索引算好正确的left
					int nLeft = m_nCardMarginLeft;
					
					for ( int i = 0; i < m_Cards.size(); i++ )
					{
						if ( i > 0 )
						{
							// Steps for indices nIndex - 1 through nIndex + 3 use MAX_PADDING. For
							// index 8 that is indices 7 to 11, five steps.
							if ( i > nIndex - 2 && i <= nIndex + 2 + 1 )
							{
								// 展开
								nLeft = nLeft + MAX_PADDING;
							}
							else
							{
								// 收缩
								nLeft = nLeft + nPadding;
							}
						}
						
						if ( Logger.enabled )
							Logger.debug( TAG, "expandCard, i=" + i + ", nLeft=" + nLeft );
						
						( (Card) m_Cards.get( i ) ).setCardX( nLeft );
					}
				}
			}
		}
	}
	
	/*
	 * 返回触摸下的牌
	 */
	private int findTouchIn(float x, float y)
	{
		// Each card owns the strip from its x to the next card's x, and the last card owns its
		// full width, so the visible sliver of an overlapped card is what gets hit. Vertical
		// bounds use the resting top, not the raised one. Edges are inclusive and the scan starts
		// at index 0, so a shared edge belongs to the lower index. Returns -1 when nothing is hit.
		Card c;
		int nLeft, nTop, nRight;
		int nWidth = m_nBigCardWidth;
		int nHeight = m_nBigCardHeight;
		
		for ( int i = 0; i < m_Cards.size(); i++ )
		{
			c = (Card) m_Cards.get( i );
			nLeft = c.getCardX();
			
			if ( i == m_Cards.size() - 1 )
			{
				nRight = nLeft + nWidth;
			}
			else
			{
				nRight = ( (Card) m_Cards.get( i + 1 ) ).getCardX();
			}

			nTop = c.getCardY();
			
			if ( x >= c.getCardX() && x <= nRight && y >= nTop && y <= nTop + nHeight )
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Chooses the suggestion routine by the previous play's type and raises whatever it returns.
	 * The return value is null on every path, so callers see only the raised cards. nMinCard is
	 * the tapped index. m_arrCardsCount and the card indices must be current, which smartSelect
	 * arranges before calling.
	 */
	private List followLastPlayer(int nMinCard)
	{
		List list = new ArrayList();
		List v_UpperCards = new ArrayList();
		if (m_LastCardInfo == null)
		{
			return null;
		}

		// With one card left, only a previous single can be followed.
		if (m_Cards == null
				|| (m_Cards.size() == 1 
				&& m_LastCardInfo.getType() != 1 ))
		{
			// 只剩一张牌时只跟单张
			return null;
		}

		if ( Logger.enabled )
			Logger.debug(TAG, "followLastPlayer the type = " + m_LastCardInfo.getType());
		
		// Types 10, 11 and 20 to 24 also receive the currently raised cards, which include the
		// tapped one because smartSelect raises it first.
		switch (m_LastCardInfo.getType())
		{
		case 1: //单张
			list = smartSelectSingleCard(this.m_arrCardsCount, nMinCard, m_LastCardInfo);
			break;
		case 2: //对子
			list = this.smartPromptDoubleCards(m_arrCardsCount, nMinCard, m_LastCardInfo);
			break;
		case 3: //只有三个
			list = this.smartPromptThreeCards(m_arrCardsCount, nMinCard, m_LastCardInfo);
			break;
		case 4: //四个
			list = this.smartPromptFourCards(m_arrCardsCount, nMinCard, m_LastCardInfo);
			break;
		case 10: //三个带一个
			v_UpperCards = getUpperCards();
			list = smartPromptThreeWithOneCard(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);//建议比上家大的三带一
			break;
		case 11: //三个带两个
			v_UpperCards = getUpperCards();
			list = this.smartPromptThreeWithTwoCard(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);
			break;
		case 20: //计算单顺
			v_UpperCards = getUpperCards();
			if (Logger.enabled) {
				Logger.debug(TAG, "CardPattern.SINGLE_DRAGON v_UpperCards length = "
					+ v_UpperCards.size());
			}
     		list = this.smartPromptSingleDragon(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);
			break;
		case 21: //对子的连顺
			v_UpperCards = getUpperCards();
			list = this.smartPromptDoubleDragon(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);
			break;
		case 22: //三个的连顺
			v_UpperCards = getUpperCards();
			list = this.smartPromptThreeDragon(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);
			break;
		case 23:   //飞机带小翼
			v_UpperCards = getUpperCards();
			list = this.smartPromptThreeOneDragonCard(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);
			break;
		case 24:     //飞机带大翼
			v_UpperCards = getUpperCards();
			list = this.smartPromptThreeTwoDragonCard(m_arrCardsCount, nMinCard, m_LastCardInfo, v_UpperCards);
			break;
		default:
			break;
		}

		// An empty list still goes to smartSetUpperCards, which lowers every card and leaves none
		// raised.
		if (list != null)
		{
			smartSetUpperCards(list);
		}
		
		return null;
	}
	
	/**
	 * Highlighted cards in hand order. Also marks the hand region dirty.
	 */
	private List getSelect() {
		List list = new ArrayList();
		for (int i = 0; i < m_Cards.size(); i++) {
			if (((Card) m_Cards.get(i)).isSelected()) {
				list.add(m_Cards.get(i));
			}
		}
		setDirtyRegion();
        return list;
	}
	
	/**
	 * Replaces the default paddings with resource dimensions and caches the card geometry. The
	 * screen width is read only here, so remargin and the deal layout keep using this value.
	 */
	private void init()
	{
		Logger.debug( TAG, "init" );
		
		MAX_PADDING = JJDimenGame.getDimen( R.dimen.ownpoker_max_between );
		MOVE_CARD_PADDING = JJDimenGame.getDimen( R.dimen.ownpoker_move_padding );
		MOVE_CARD_MARGIN = JJDimenGame.getDimen( R.dimen.ownpoker_move_margin );
		m_nLastTime = 0;
		m_nLcdWidth = JJDimenGame.m_nHWScreenWidth;
		m_nBigCardWidth = JJDimenGame.getDimen( R.dimen.card_big_width );
		m_nBigCardHeight = JJDimenGame.getDimen( R.dimen.card_big_height );
		m_nCardMarginLeft = JJDimenGame.getDimen( R.dimen.card_marginleft );
		m_nCardMarginTop = JJDimenGame.m_nOwnCard_MarginTop;
		m_nMidCardWidth = JJDimenGame.getDimen( R.dimen.card_mid_width );
		m_nMidCardHeight = JJDimenGame.getDimen( R.dimen.card_mid_height );
		m_nCardUpper = JJDimenGame.getDimen( R.dimen.card_upper );

		m_Paint = new Paint();
		m_Paint.setAntiAlias( true );
		m_Paint.setFilterBitmap( true );
		
		// 初始化长按的检测
		m_Runnable = new LongClickRunnable(this);
	}

	/**
	 * Suggestion when leading, given the raised cards. With one raised card, if the whole hand
	 * parses as a pattern whose type is neither 13 nor 14, every card is returned and the whole
	 * hand rises. Two raised cards of adjacent values search for a straight. Three raised cards
	 * over two values search for a run of pairs. Four raised cards over two values search for a
	 * run of triples. Any other shape returns null.
	 */
	private List leadTakeOutCard(List card) {
		int nLength = m_Cards.size();
		if (card.size() == 1) {
			CardsInfo cardInfo = CardPattern.parseCards((Card[]) m_Cards.toArray(new Card[nLength]));
			List list = new ArrayList();
			if ( Logger.enabled )
				Logger.debug( TAG, "leadTakeOutCard getType = " + cardInfo.getType());
			
			if ((cardInfo.getType() != -1)) {
				if (cardInfo.getType() == 13
	                    || cardInfo.getType() == 14) {
					return null;
				}
				else {
					for (int i = 0; i < nLength; i++) {
						if ( Logger.enabled )
							Logger.debug( TAG, "leadTakeOutCard value = " + ((Card) m_Cards.get(i)).getValue());
						
						Map map = new HashMap();
						
						map.put( m_cardValue, ( (Card) m_Cards.get( i ) ).getValue() );
						map.put( m_cardIndex, ( (Card) m_Cards.get( i ) ).getIndex() );
						
						list.add(map);
					}
					return list;
				}
			}
		}
		else if (card.size() == 2) {
			// Two equal values get no suggestion. Two values that differ by more than one fall
			// through to null.
			if (((Card) card.get(0)).getValue() == ((Card) card.get(1)).getValue()) {
				return null;
			}
			else if (((Card) card.get(0)).getValue() != ((Card) card.get(1)).getValue() && (((Card) card.get(0)).getValue() + 1 == ((Card) card
					.get(1)).getValue() || ((Card) card.get(0)).getValue() - 1 == ((Card) card.get(1)).getValue())) {
				List vListMinCard = selectSingleDragon(card);
				if (vListMinCard != null) {
					return vListMinCard;
				}
				else {
					return null;
				}
			}
		}
		else if (card.size() == 3) {
			int nVal = computeHowManyDifferVal(card);
			if (nVal == 1 || nVal == 3) {
				return null;
			}
			else if (nVal == 2) {
				List vListMinCard = selectDoubleDragon(card);
				if (vListMinCard != null) {
					return vListMinCard;
				}
				else {
					return null;
				}
			}
		}
		else if (card.size() == 4) {
			int nVal = computeHowManyDifferVal(card);
			if (nVal != 2) {
				return null;
			}
			else {
				List vListMinCard = selectThreeDragon(card);
				if (vListMinCard != null) {
					return vListMinCard;
				}
				else {
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * 反转手牌的顺序
	 * 
	 */
	private void recoverCards()
	{
		// Rebuilds the list back to front from a shallow clone, reversing the order that the
		// preceding Collections.sort produced.
		ArrayList cards = (ArrayList) m_Cards.clone();
		m_Cards.clear();
		for (int i = (cards.size() - 1); i >= 0; i--)
		{
			m_Cards.add(cards.get(i));
		}
	}
	
	private void resetCardsIndex()
	{
		// Stores each card's position as its index. The suggestion maps carry these indices, so
		// this must run after any reorder and before a search.
		for ( int i = 0; i < m_Cards.size(); i++ )
		{
			( (Card) m_Cards.get( i ) ).setIndex( i );
		}
	}

	/**************************辅助计算 开始**********************************************/
	private List searchMatchedCards(int[][] a_nCardsCount, List a_upperCards, int a_i_HowManyCards, int a_nCompusions) {
		// Looks for a run of a_i_HowManyCards consecutive values, each held at least a_nCompusions
		// times, that starts at the last raised card's value and covers every raised value.
		// Returns null when that start value is above 14 or below 3. Also returns null when the
		// value just below the start is held that many times. Rows are scanned only up to 11, that
		// is, values up to 14.
		int nSureCompulsions = a_nCompusions;
		int nCompulsions = 0;
		int m = 0;
		List a_list = new ArrayList();
		// The start value comes from the last raised card in hand order.
		int nValue = ((Card) a_upperCards.get(a_upperCards.size() - 1)).getValue(); // 选中牌中最后一张的值
		if (nValue > 14 || nValue < 3) {
			return null;
		}
		if (nValue - 3 > 0) {
			if (a_nCardsCount[nValue - 3 - 1][0] >= nSureCompulsions) {
				return null;
			}
		}
		int i;
		// Example for a straight (5 needed, 1 copy): raised cards are 6 and 5, with 5 last; no 4
		// is held; 5 to 9 are each held once. Rows for 5 to 9 add one map each. At value 10 the
		// count is already 5, so the else-if checks that 6 and 5 both appear among the maps and
		// returns the five.
		for (i = nValue - 3; i < 12; i++) {
			if (a_nCardsCount[i][0] >= nSureCompulsions && nCompulsions < a_i_HowManyCards) {
				for (int s = 0; s < nSureCompulsions; s++) {
					// For a raised pair or triple, the raised cards supply their own indices for
					// their value, while other values take consecutive indices from their row.
					if (((Card) a_upperCards.get(0)).getValue() == ((Card) a_upperCards.get(1)).getValue()) {
						if (((Card) a_upperCards.get(0)).getValue() == i + 3) {
							Map map = new HashMap();
							map.put(m_cardValue, ((Card) a_upperCards.get(0)).getValue());
							map.put(m_cardIndex, ((Card) a_upperCards.get(0)).getIndex());
							a_list.add(map);

							Map map2 = new HashMap();
							map2.put(m_cardValue, ((Card) a_upperCards.get(1)).getValue());
							map2.put(m_cardIndex, ((Card) a_upperCards.get(1)).getIndex());
							a_list.add(map2);
							
							// The third card of a triple is a neighbour of the raised pair holding
							// the same value. index stays 0 when neither neighbour check matches.
							if (nSureCompulsions == 3) {
								int index1 = ((Card) a_upperCards.get(0)).getIndex();
								int index2 = ((Card) a_upperCards.get(1)).getIndex();
								int index = 0;
								Map map3 = new HashMap();
								
								if (index1 - 1 > 0 && ((Card) m_Cards.get(index1 - 1)).getValue() == i + 3) {
									index = index1 - 1;
								}
								else if (index2 + 1 < m_Cards.size() && ((Card) m_Cards.get(index2 + 1)).getValue() == i + 3) {
									index = index2 + 1;
								}
								
								map3.put( m_cardValue, i + 3 );
								map3.put( m_cardIndex, index );
								a_list.add(map3);
							}
							// Skips the rest of the copies loop, since the raised cards and their
							// neighbour already cover this value.
							s = s + nSureCompulsions;
						}
						if (((Card) a_upperCards.get(0)).getValue() != i + 3) {
							Map map = new HashMap();
							map.put(m_cardValue, i + 3);
							map.put(m_cardIndex, a_nCardsCount[i][1] + s);
							a_list.add(map);
						}
					}
					else if (((Card) a_upperCards.get(0)).getValue() != ((Card) a_upperCards.get(1)).getValue()) {
						// With raised cards of different values, a singles run reuses a raised
						// card's index when its value matches; otherwise it uses the row's first
						// index.
						if (nSureCompulsions == 1) {
							int nCardsIndex = a_nCardsCount[i][1];  
							
							Map map = new HashMap();
							map.put(m_cardValue, i + 3);
							if (i + 3 == ((Card) a_upperCards.get(0)).getValue()) {
								map.put(m_cardIndex, ((Card) a_upperCards.get(0)).getIndex());
							}
							else if (i + 3 == ((Card) a_upperCards.get(1)).getValue()) {
								map.put(m_cardIndex, ((Card) a_upperCards.get(1)).getIndex());
							}
							else {
								map.put(m_cardIndex, nCardsIndex);
							}
							a_list.add(map);
						}
						else if (nSureCompulsions == 2) {
							// For pairs, a raised card of this value and a same-valued neighbour
							// are taken. Other values take row indices one at a time across the
							// copies loop.
							int index;
							if (i + 3 == ((Card) a_upperCards.get(0)).getValue()) {
								index = ((Card) a_upperCards.get(0)).getIndex();
								
								Map map1 = new HashMap();
								map1.put(m_cardValue, ((Card) a_upperCards.get(0)).getValue());
								map1.put(m_cardIndex, ((Card) a_upperCards.get(0)).getIndex());
								a_list.add(map1);
							}
							else if (i + 3 == ((Card) a_upperCards.get(1)).getValue()) {
								index = ((Card) a_upperCards.get(1)).getIndex();

								Map map2 = new HashMap();
								map2.put(m_cardValue, ((Card) a_upperCards.get(1)).getValue());
								map2.put(m_cardIndex, ((Card) a_upperCards.get(1)).getIndex());
								a_list.add(map2);
							}
							else {
								int nCardsIndex = a_nCardsCount[i][1];
								
								Map map1 = new HashMap();
								map1.put(m_cardValue, i + 3);
								map1.put(m_cardIndex, nCardsIndex + s);
								a_list.add(map1);
								continue;
							}
							
							int index1 = 0;
							Map map2 = new HashMap();
							if (index - 1 > 0 && ((Card) m_Cards.get(index - 1)).getValue() == i + 3) {
								index1 = index - 1;
							}
							else if (index + 1 < m_Cards.size()
									&& ((Card) m_Cards.get(index + 1)).getValue() == i + 3) {
								index1 = index + 1;
							}
							map2.put(m_cardValue, i + 3);
							map2.put(m_cardIndex, index1);
							a_list.add(map2);
							s = s + nSureCompulsions;
						}
						else if (nSureCompulsions == 3) {
							Map map = new HashMap();
							map.put(m_cardValue, i + 3);
							map.put(m_cardIndex, a_nCardsCount[i][1] + s);
							a_list.add(map);
						}
					}
				}
				nCompulsions++;
			}
			else if (nCompulsions >= a_i_HowManyCards) {
				
				if ( Logger.enabled )
					Logger.debug(TAG, "searchMatchedCards list.size() = " + a_list.size() + "a_upperCards.size() = " +  a_upperCards.size());
				
				// Counts the raised cards whose value appears among the maps, looking at one map
				// per value by stepping a_nCompusions. Every raised card must match for the run to
				// be accepted.
				for (int m1 = a_upperCards.size() - 1; m1 >= 0 ; m1--) {
					for (int m2 = 0; m2 < a_list.size(); m2 = m2 + nSureCompulsions) {
						if ( ((Integer)((Map)a_list.get(m2)).get(m_cardValue)).intValue() == ((Card) a_upperCards.get(m1)).getValue()) {
							m++;
							break;
						}
					}
					if (m == a_upperCards.size()) {
						return a_list;
					}
				}
				// On a mismatch, the collected maps are dropped and the match count restarts.
				if (m != a_upperCards.size()) {
					m = 0;
					a_list = new ArrayList();
				}
			}
			else {
				// A row with too few copies breaks the run, so collection starts over from the
				// next value.
				nCompulsions = 0;
				a_list = new ArrayList();
			}
		}
		// A run that reaches the last scanned row gets the same coverage check after the loop.
		if (i == 12 && nCompulsions >= a_i_HowManyCards) {
			for (int m1 = a_upperCards.size() - 1; m1 >= 0 ; m1--) {
				for (int m2 = 0; m2 < a_list.size(); m2 = m2 + nSureCompulsions) {
					if ( ((Integer)((Map)a_list.get(m2)).get(m_cardValue)).intValue() == ((Card) a_upperCards.get(m1)).getValue()) {
						m++;
						break;
					}
				}
				if (m == a_upperCards.size()) {
					return a_list;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Run of three pairs (six cards) built from the raised cards.
	 */
	private List selectDoubleDragon(List a_upperCard) {
		List a_list = new ArrayList();
		
		Logger.debug(TAG, "selectDoubleDragon in");
		
		List vListMinCard = searchMatchedCards(m_arrCardsCount, a_upperCard, 3, 2);
		if (vListMinCard != null) {
			return vListMinCard;
		}
		else {
			return null;
		}
		
	}
	
	/**
	 * Straight of five singles. A raised pair returns null at once.
	 */
	private List selectSingleDragon(List a_upperCard) {
		List a_list = new ArrayList();
		
		Logger.debug(TAG, "selectSingleDragon in");
		
		if (((Card) a_upperCard.get(0)).getValue() == ((Card) a_upperCard.get(1)).getValue()) {
			return null;
		}
		List vListMinCard = searchMatchedCards(m_arrCardsCount, a_upperCard, 5, 1);
		if (vListMinCard != null) {
			return vListMinCard;
		}
		else {
			return null;
		}
	}
	
	
	/**
	 * Run of two triples (six cards).
	 */
	private List selectThreeDragon(List a_upperCard) {
		List a_list = new ArrayList();
		
		Logger.debug(TAG, "selectThreeDragon in");
		
		List vListMinCard = searchMatchedCards(m_arrCardsCount, a_upperCard, 2, 3);
		if (vListMinCard != null) {
			return vListMinCard;
		}
		else {
			return null; 
		}
	}
	
	private void sendStateChange() {
		// The listener is optional; nothing is sent when it is null.
		if (m_Listen != null) {
			m_Listen.onOwnPokerListen(OwnPoker.TYPE_CARDS_STATE_CHANGE);
		}
	}
	
	/**
	 * 将当前区域设为dirty
	 * 
	 */
	final void setDirtyRegion()
	{
		// Marks the full-width band from JJDimenGame.m_nOwnCardJetton_MarginTop to the bottom of
		// the screen, whatever this component's own bounds are.
		addDirtyRegion(new Rect(0,JJDimenGame.m_nOwnCardJetton_MarginTop,JJDimenGame.m_nHWScreenWidth,JJDimenGame.m_nHWScreenHeight));
	}
	
	//滑牌
	private void slide() {
		// Resolves a drag-selection into raised cards. If every highlighted card is already
		// raised, those are lowered and the rest stay up. Otherwise the first rule that applies
		// wins: highlighted plus raised cards forming a valid pattern; at most three highlighted
		// cards as they are; the highlighted cards forming a valid pattern; a straight of 5 or
		// more, then a run of pairs or triples of 6 or more, found inside the selection; finally
		// the selection itself.
		List select = getSelect();
		List l = getUpperCards();
		int selectSize = select.size();
		List sildeCard = new ArrayList();
		sildeCard.addAll(select);
		// The union adds each raised card whose original differs from every highlighted card. It
		// is built only when some card is left unhighlighted and something is raised.
		if (select.size() < m_Cards.size()
				&& l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				for (int j = 0; j < select.size() ; j++) {
					if (((Card)select.get(j)).getOriginal() != ((Card)l.get(i)).getOriginal()) {
					} else {
						break;
					}
					if (j == select.size() - 1) {
						sildeCard.add(l.get(i));
					}
				}
			}
		}
		if (l.containsAll(select)) {
			l.removeAll(select);
			setUpperCards(l);
			return;
		}
		// 组合牌型合法，不进行移牌排版处理
		if(CardPattern.parseCards((Card[]) sildeCard.toArray(new Card[sildeCard.size()])).getType()!=-1){
			setUpperCards(sildeCard);
		}
		else if (selectSize <= 3) {
			setUpperCards(select);
			return;
		}
		// 组合牌型合法，不进行移牌排版处理
		else if(CardPattern.parseCards((Card[]) select.toArray(new Card[selectSize])).getType()!=-1){
			setUpperCards(select);
		}
		else {
			List subList = LordUtil.findSingleDragonCard(select);
			if (subList!=null && subList.size()>=5) {
				setUpperCards( subList );
				return;
			}
			subList = LordUtil.findDoubleDragonCard(select);
			if (subList!=null && subList.size()>=6) {
				setUpperCards( subList );
				return;
			}
			subList = LordUtil.findThreeDragonCard(select);
			if (subList!=null && subList.size()>=6) {
				setUpperCards(subList);
				return;
			}
			// 检测完所有的牌型连顺还是不合法，则直接整理牌型
			else{
				setUpperCards(select);
			}
		}
	}
   
	
	/**********************************辅助函数 结束**************************************/
	
	/**********************************以下为跟牌时的提示 开始**********************************/

	/**
	 * 跟对子
	 */
	private List smartPromptDoubleCards(int[][] a_nCardsCount, int nMinCard, CardsInfo a_lastCardInf) {
		// Follows a pair from the tapped card. A joker with the other joker held gives both
		// jokers. Four of the tapped value give all four. A value above the previous pair that is
		// held at least twice gives the tapped card plus a same-valued neighbour, checking index -
		// 1 before index + 1. Otherwise the result is null.
		List a_list = new ArrayList();
		
		Logger.debug(TAG, "smartPromptDoubleCards IN");
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		if (nValue == 16 || nValue == 17) {				 //出的牌是王
			List list = smartSelectRocket(nMinCard, a_nCardsCount, a_list);
			if (list != null) {
				return list;						//选出王炸，返回
			}
		}

		// Four of the tapped value are offered whatever the previous pair's value.
		if (a_nCardsCount[nValue-3][0] == 4) { 			//四个相同的
			for (int s = 0; s < 4; s++) {
				Map map = new HashMap();
				map.put(m_cardValue, nValue);
				map.put(m_cardIndex, a_nCardsCount[nValue - 3][1] + s);
				
				a_list.add(map);
			}
		} else if (nValue > a_lastCardInf.getValue() && a_nCardsCount[nValue - 3][0] >= 2) {
			for (int s = 0; s < 2; s++) {
				Map map = new HashMap();
				map.put(m_cardValue, nValue);
				if (s==0) {
					map.put(m_cardIndex, nMinCard);
				}
				else if (nMinCard-1>=0 && ((Card)m_Cards.get(nMinCard-1)).getValue()==nValue) {
					map.put(m_cardIndex, nMinCard-1);
				}
				else if (nMinCard+1<m_Cards.size() && ((Card)m_Cards.get(nMinCard+1)).getValue()==nValue) {
					map.put(m_cardIndex, nMinCard+1);
				}
				
				a_list.add(map);
			}
		} 
		else {
			return null;
		}

		return a_list; 
	}
	
	/**
	 * Follows a run of pairs. After the rocket and bomb shortcuts, and only while fewer cards are
	 * raised than the previous play had, it slides a window of as many pairs as the previous run
	 * over the values above the previous run's lowest pair. It keeps windows whose values are all
	 * held twice and that contain every raised value. A suggestion is returned only when exactly
	 * one such window exists. Previous plays with a value above 13 get none.
	 */
	private List smartPromptDoubleDragon(int[][] a_nCardsCount, int nMinCard,CardsInfo a_lastCardInf, List a_upperCards) {
		int nEverySelect = 0; 
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();
		List listRight = new ArrayList();
		
		// smartSelectRocket fills a_list itself when it finds both jokers, so the final return
		// hands that list back.
		if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) == null) {
			if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
					a_list.add(map);				// 选取四个相同的牌
				}
			}
			else if ( a_lastCardInf.getValue() > 13) {	//如果上家最大的牌超过K，则不需要建议
				a_list = null;
			}
			else {
				if (a_upperCards.size() < a_lastCardInf.getLength()) {
					int nLastCardVal = a_lastCardInf.getValue();
					int nAllDoubleLength = a_lastCardInf.getLength();
					// Example: a previous run with value 7 and length 6 has three pairs and a
					// lowest pair of 5, so windows start at 6 (6-8, 7-9, and so on).
					int nMinVal = nLastCardVal-nAllDoubleLength/2+1; //上家连对的最小值
					for (int i=nMinVal+1; i<13; i++) {
						for (int m=0; m<nAllDoubleLength/2; m++) {
							if (a_nCardsCount[i+m-3][0]<2) {
								a_list = new ArrayList();	//清空，继续查找
								// On a gap at value i + m, the next window starts just after the
								// gap, because the for loop adds one more.
								i=i+m;						// 下次查的起点
								break;
							}
							
							if (m==(nAllDoubleLength/2-1)) {
								for (int k=0; k<a_upperCards.size(); k++) {
									if (((Card)a_upperCards.get(k)).getValue()<i || ((Card)a_upperCards.get(k)).getValue()>i+m) {
										a_list = new ArrayList();	//清空，继续查找
										break;
									}
									if (k==(a_upperCards.size()-1)) {
										nEverySelect++;
										if (nEverySelect==1) {
											// Indices come from the raised cards where they hold
											// the value (plus a neighbour when only one is
											// raised); otherwise they come from that value's row.
											for (int y=i; y<i+nAllDoubleLength/2; y++) {
												for (int h=0; h<a_upperCards.size(); h++) {
													if (y == ((Card)a_upperCards.get(h)).getValue() && (h+1)<a_upperCards.size() && y==((Card)a_upperCards.get(h+1)).getValue()) {
														Map map = new HashMap();	//当前位置的两张符合
														map.put(m_cardValue, y);
														map.put(m_cardIndex, ((Card)a_upperCards.get(h)).getIndex());
														a_list.add(map);
														
														map = new HashMap();
														map.put(m_cardValue, y);
														map.put(m_cardIndex, ((Card)a_upperCards.get(h+1)).getIndex());
														a_list.add(map);
														
														h++;
													}
													else if (y == ((Card)a_upperCards.get(h)).getValue()) {
														int index = ((Card)a_upperCards.get(h)).getIndex();
														Map map = new HashMap();	//当前只拥有一张此值的牌
														map.put(m_cardValue, y);
														map.put(m_cardIndex, index);
														a_list.add(map);
														
														if ((index+1)<m_Cards.size() && ((Card)m_Cards.get(index+1)).getValue()==y) {
															Map map1 = new HashMap();
															map1.put(m_cardValue, y);
															map1.put(m_cardIndex, index+1);
															a_list.add(map1);
														}
														else {
															Map map1 = new HashMap();
															map1.put(m_cardValue, y);
															map1.put(m_cardIndex, index-1);
															a_list.add(map1);
														}
													}
													else {
														for (int s = 0; s < 2; s++) {
															Map map = new HashMap();
															map.put(m_cardValue, y);
															map.put(m_cardIndex, a_nCardsCount[y-3][1]+s);
															a_list.add(map);				// 选取2个符合条件相同的牌
														}
													}
												}
											}
										}
									}
								}
								listRight.addAll(a_list);
								a_list = new ArrayList();	//清空，继续查找
							}
						}
						// A second qualifying window ends the scan, and the ambiguity yields null
						// below.
						if (nEverySelect>1 || (i+nAllDoubleLength/2-1)>14) {
							break;
						}
					}
					if (nEverySelect==1) {
						return listRight;
					}
					return null;
				}
				a_list = null;
			}
		}
		return a_list;
	}
	
	/**
	 * 跟四张相同的牌
	 */
	private List smartPromptFourCards(int[][] a_nCardsCount, int nMinCard, CardsInfo a_lastCardInf) {
		// Follows a bomb with both jokers, or with four of the tapped value above the previous
		// play. A previous play of type 5 gets no suggestion.
		List a_list = new ArrayList();
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
	
		if (a_lastCardInf.getType() == 5) {
			return null;
		}

		List list = smartSelectRocket(nMinCard, a_nCardsCount, a_list);
		if (list == null) {
			if (nValue > a_lastCardInf.getValue() && a_nCardsCount[nValue - 3][0] == 4) {
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue - 3][1] + s);
					a_list.add(map);
				}
			}
			else {
				return null;
			}
		}
		else {
			return list;
		}
		return a_list;
	}

	/**
	 * Same window search as smartPromptDoubleDragon, but for singles. Windows are as long as the
	 * previous straight, every value must be held at least once, and windows start one above the
	 * previous straight's lowest value and below 11. Example: a previous 3 to 7 (value 7, length
	 * 5) gives windows 4-8, 5-9 and so on. Only a single window that holds every raised value is
	 * returned.
	 */
	private List smartPromptSingleDragon(int[][] a_nCardsCount, int nMinCard,CardsInfo a_lastCardInf, List a_upperCards) {
		int nEverySelect = 0; 
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();
		List listRight = new ArrayList();
		
		if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) == null) {
			if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
					a_list.add(map);				// 选取四个相同的牌			
				}
			}
			else if ( a_lastCardInf.getValue() > 13) {	//如果上家最大的牌超过K，则不需要建议
				a_list = null;
			}
			else {
				if (a_upperCards.size() < a_lastCardInf.getLength()) {
					int nLastCardVal = a_lastCardInf.getValue();
					int nAllSingleDraonLength = a_lastCardInf.getLength();
					int lastSingleDraonMinVal = nLastCardVal-nAllSingleDraonLength+1; //上家单顺的最小值
					if ( Logger.enabled )
						Logger.debug(TAG, "smartPromptSingleDragon lastSingleDragonMinVal = " + lastSingleDraonMinVal);
					for (int i=lastSingleDraonMinVal+1; i<11; i++) {
						for (int m=0; m<nAllSingleDraonLength; m++) {
							if ( Logger.enabled )
								Logger.debug(TAG, "smartPromptSingleDragon i = " + i + "j = " + m);
							if (a_nCardsCount[i+m-3][0]==0) {
								a_list = new ArrayList();	//清空，继续查找
								i=i+m;						// 下次查的起点
								break;
							}
							if (m==(nAllSingleDraonLength-1)) {
								for (int k=0; k<a_upperCards.size(); k++) {
									if (((Card)a_upperCards.get(k)).getValue()<i || ((Card)a_upperCards.get(k)).getValue()>i+m) {
										a_list = new ArrayList();	//清空，继续查找
										break;
									}
									if (k==(a_upperCards.size()-1)) {
										nEverySelect++;
										if (nEverySelect==1) {
											// Each value of the window contributes one card: the
											// raised card of that value if there is one, otherwise
											// the first card of its row.
											for (int y=i; y<i+nAllSingleDraonLength; y++) {	//找到合适的抓牌
												Map map = new HashMap();	
												for (int h=0; h<a_upperCards.size(); h++) {
													map.put(m_cardValue, y);
													if (y == ((Card)a_upperCards.get(h)).getValue()) {
														int index = ((Card)a_upperCards.get(h)).getIndex();
														map.put(m_cardIndex, index);
														break;
													}
													else {
														map.put(m_cardIndex, a_nCardsCount[y-3][1]);
													}
												}
												a_list.add(map);
											}
										}
									}
								}
								listRight.addAll(a_list);
								a_list = new ArrayList();	//清空，继续查找
							}
						}
						if (nEverySelect>1 || (i+nAllSingleDraonLength-1)>14) {
							break;
						}
					}
					if (nEverySelect==1) {
						return listRight;
					}
					return null;
				}
				a_list = null;
			}
		}
		return a_list;
	}
	
	/**
	 * Follows a triple with both jokers, with four of the tapped value, or with exactly three of a
	 * tapped value above the previous triple. Four of a kind are offered whatever their value.
	 */
	private List smartPromptThreeCards(int[][] a_nCardsCont, int nMinCard, CardsInfo a_lastCardInf) {
		List a_list = new ArrayList();	
		
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();

		List list = smartSelectRocket(nMinCard, a_nCardsCont, a_list);
		
		if (list == null) {
			if (a_nCardsCont[nValue-3][0] == 4) {		// int[][] a_nCardsCont,取出每张牌相同的数量 
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCont[nValue-3][1]+s);
					a_list.add(map);				// 选取四个相同的牌			
				}
			}
			else if (nValue > a_lastCardInf.getValue() && a_nCardsCont[nValue-3][0] == 3) {
				for (int s = 0; s < 3; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCont[nValue-3][1]+s);
					a_list.add(map);
				}
			}
			else {
				return null;
			}
		}
		else {
			return list;
		}
		return a_list;
	}
	
	/**
	 * Follows a run of triples. The distinct raised values are collected in order, and more
	 * distinct values than the previous run had triples gives null. With a single raised card, the
	 * rocket and bomb shortcuts apply first. It then scans windows of that many consecutive
	 * values, each held at least three times, starting one above the previous run's lowest value.
	 * It returns three cards per value only when exactly one window holds every raised value.
	 */
	private List smartPromptThreeDragon(int[][] a_nCardsCount,int nMinCard,  CardsInfo a_lastCardInf, List a_upperCards) {
		int nRealThreeLength = 0;	//实际的三张有多少种
		int nThreeLength = a_lastCardInf.getLength()/3;		//有多少个三张
		int nRealThreeMinVal[] = new int[nThreeLength];
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();
		
		List listRight = new ArrayList();
		
		if (a_upperCards.size()==1) {
			nRealThreeLength = 1;
			nRealThreeMinVal[0] = ((Card)a_upperCards.get(0)).getValue();
			if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) != null) {
				return a_list;
			}
			
			if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
					a_list.add(map);				// 选取四个相同的牌
					
				}
				return a_list;
			}
		}
		else if (a_upperCards.size()>1) {
			int nOriginVal = ((Card)a_upperCards.get(0)).getValue();	// 与上个相同的值，判断由此开始是否为新的值
			nRealThreeMinVal[0] = nOriginVal;
			nRealThreeLength = 1;
			for (int k=1; k<a_upperCards.size(); k++) {
				if (((Card)a_upperCards.get(k)).getValue()!=nOriginVal) {
					// One distinct value too many pushes the count past nThreeLength, so the
					// search below is skipped.
					if (nRealThreeLength==nThreeLength) {	// 值的种类超过了上家三张的个数
						nRealThreeLength++;
						break;
					}
					nRealThreeMinVal[nRealThreeLength] = ((Card)a_upperCards.get(k)).getValue();
					nRealThreeLength++;
					nOriginVal = ((Card)a_upperCards.get(k)).getValue();
				}
			}
		}
		if (nRealThreeLength <= nThreeLength) {
			int lastThreeDraonMinVal = a_lastCardInf.getValue()-nThreeLength+1; //上家三张顺的最小值
			int nEverySelect = 0; 
			for (int i=lastThreeDraonMinVal+1; i<14; i++) {
				for (int m=0; m<nThreeLength; m++) {
					if (a_nCardsCount[i+m-3][0]<3) {
						a_list = new ArrayList();	//清空，继续查找
						i=i+m;						// 下次查的起点
						break;
					}
					
					if (m==(nThreeLength-1)) {
						for (int k=0; k<nRealThreeLength; k++) {
							if (nRealThreeMinVal[k]<i || nRealThreeMinVal[k]>i+m) {
								a_list = new ArrayList();	//清空，继续查找
								break;
							}
							if (k==(nRealThreeLength-1) && ++nEverySelect==1) {
								for (int v=i; v<i+nThreeLength; v++) {
									for (int n=0; n<3; n++) {
										Map map = new HashMap();
										map.put(m_cardValue, v);
										map.put(m_cardIndex, a_nCardsCount[v-3][1]+n);
										a_list.add(map);
									}	
								}
							}
						}
						listRight.addAll(a_list);
					}
				}
				if (nEverySelect>1 || (i+nThreeLength-1)>14) {
					break;
				}
			}
			if (nEverySelect==1) {
				return listRight;
			}
		}
		
		return null;
	}
	
	/**
	 * Follows a plane with single wings (four cards per triple). After the rocket and bomb
	 * shortcuts, it returns null when the raised cards already contain a triple run of the right
	 * length. Otherwise it scans windows of triples starting one above the previous play's value.
	 * It returns the first complete window that contains the tapped value, plus every raised card
	 * whose value lies outside the window. A complete window that misses the tapped value moves
	 * the scan on to the next start.
	 */
	private List smartPromptThreeOneDragonCard(int[][] a_nCardsCount,int nMinCard, CardsInfo a_lastCardInf, List a_upperCards)
	{
		int nThreeOneLength = a_lastCardInf.getLength()/4;		//有多少个三张
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();
		
		if (Logger.enabled)
			Logger.debug(TAG, "smartPromptThreeOneDragonCard upperSize = " + a_upperCards.size());
		
		if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) == null) {
			if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
					a_list.add(map);				// 选取四个相同的牌			
				}
			}
			else {
				List subList = LordUtil.findThreeDragonCard(a_upperCards);
				if (subList!=null && subList.size()/3 == nThreeOneLength)
				{
					a_list = null;
				}
				else {
					int nLastMinThreeOneDraonVal = a_lastCardInf.getValue()+1; //要检测的三张的最小值
					for (int i=nLastMinThreeOneDraonVal; i<14; i++) {
						for (int m=0; m<nThreeOneLength; m++) {
							if (a_nCardsCount[i+m-3][0]<3) {
								a_list = new ArrayList();	//清空，继续查找
								i=i+m;						// 下次查的起点
								break;
							}
							for (int p = 0; p<3; p++) {
								Map map = new HashMap();	//当前位置的三张
								map.put(m_cardValue, i+m);
								map.put(m_cardIndex, a_nCardsCount[i+m-3][1]+p);
								a_list.add(map);
							}
							
							if (m==(nThreeOneLength-1)) { //查找出三张之后开始查找是否有预定的单张
								if (nValue>=i && nValue<=i+m) {
									for (int h=0; h<a_upperCards.size(); h++) {
										int nHowManyPair = 0;
										// Compares against one map per triple (every third entry)
										// and keeps the raised card only when it differs from all
										// of them.
										for (int k=0; k<nThreeOneLength*3; k=k+3) {
											if (((Card)a_upperCards.get(h)).getValue() != (Integer)(((Map)a_list.get(k)).get(m_cardValue))) {
												nHowManyPair++;
											}
										}
										if (nHowManyPair==nThreeOneLength) {
											Map mapSingle = new HashMap();
											mapSingle.put(m_cardValue,((Card)a_upperCards.get(h)).getValue());
											mapSingle.put(m_cardIndex, ((Card)a_upperCards.get(h)).getIndex());
											a_list.add(mapSingle);
										}
									}
									return a_list;
								}
								a_list = new ArrayList();	//清空，继续查找
								break;
							}
						}
					}
					a_list = null;
				}
			}
		}
		return a_list;
	}
	
	/**
	 * Same search as smartPromptThreeOneDragonCard with five cards per triple. The wing cards
	 * added are the individual raised cards outside the window, not pairs drawn from the rows.
	 */
	private List smartPromptThreeTwoDragonCard(int[][] a_nCardsCount,int nMinCard, CardsInfo a_lastCardInf, List a_upperCards) {
		int nThreeTwoLength = a_lastCardInf.getLength()/5;		//有多少个三张
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();

		if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) == null) {
			if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
					a_list.add(map);				// 选取四个相同的牌			
				}
			}
			else {
				List subList = LordUtil.findThreeDragonCard(a_upperCards);
				if (subList!=null && subList.size()/3 == nThreeTwoLength)
				{
					a_list = null;
				}
				else {
					int nLastMinThreeTwoDraonVal = a_lastCardInf.getValue()+1; //要检测的三张的最小值
					for (int i=nLastMinThreeTwoDraonVal; i<14; i++) {
						for (int m=0; m<nThreeTwoLength; m++) {
							if (a_nCardsCount[i+m-3][0]<3) {
								a_list = new ArrayList();	//清空，继续查找
								i=i+m;						// 下次查的起点
								break;
							}
							for (int p = 0; p<3; p++) {
								Map map = new HashMap();	//当前位置的三张
								map.put(m_cardValue, i+m);
								map.put(m_cardIndex, a_nCardsCount[i+m-3][1]+p);
								a_list.add(map);
							}
							
							if (m==(nThreeTwoLength-1)) { //查找出三张之后开始查找带的牌
								if (nValue>=i && nValue<=i+m) {
									for (int h=0; h<a_upperCards.size(); h++) {
										int nHowManyPair = 0;
										for (int k=0; k<nThreeTwoLength*3; k=k+3) {
											if (((Card)a_upperCards.get(h)).getValue() != (Integer)(((Map)a_list.get(k)).get(m_cardValue))) {
												nHowManyPair++;
											}
										}
										if (nHowManyPair==nThreeTwoLength) {
											Map mapSingle1 = new HashMap();
											mapSingle1.put(m_cardValue,((Card)a_upperCards.get(h)).getValue());
											mapSingle1.put(m_cardIndex, ((Card)a_upperCards.get(h)).getIndex());
											a_list.add(mapSingle1);
										}
									}
									return a_list;
								}
								a_list = new ArrayList();	//清空，继续查找
								break;
							}
						}
					}
					a_list = null;
				}
			}
		}
		return a_list;
	}
	
	/**
	 * 跟三带一
	 */
	private List smartPromptThreeWithOneCard(int[][] a_nCardsCount,int nMinCard, CardsInfo a_lastCardInf,	
			List a_upperCards) {
		// With one raised card: both jokers, four of its value, or exactly three of it above the
		// previous play. With several, the raised values are split in hand order into triple
		// candidates (held three or more times) and a single (held fewer times; the last one seen
		// wins). A third distinct value gives null. A candidate above the previous play, with
		// fewer than four cards raised, yields the triple taken from its row plus the single.
		int nThreeCardsVal[] = new int[2];
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();		

		if ( Logger.enabled )
			Logger.debug(TAG, "smartPromptThreeWithOneCard size = " + a_upperCards.size());
		
		int nSingleCardVal;
		int nThreeCardsLength;
		int nSingleCardIdx;
		
		if (a_upperCards.size()==1) {
			if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) != null) {
				// 查找是否有大王和小王，有就返回
				return a_list;
			}
			if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1] + s);
					a_list.add(map);				// 选取四个相同的牌			
				}
				return a_list;
			}
			if (nValue > a_lastCardInf.getValue() && a_nCardsCount[nValue-3][0] == 3) {
				for (int s = 0; s < 3; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
					a_list.add(map);
				}
				return a_list;
			}
			nSingleCardVal = 0;
			nThreeCardsLength = 0;
			nSingleCardIdx = 0;
		}
		else if (a_upperCards.size()>1) { // 区分选中牌中的三张和单牌
			
			// Slot 0 holds a triple candidate only when the first raised value is one. Otherwise
			// it stays 0 and the candidate lands in slot 1.
			int nThreeCardsVal1 = ((Card)a_upperCards.get(0)).getValue();
			if ( Logger.enabled )
				Logger.debug(TAG, "smartPromptThreeWithOneCard count = " + a_nCardsCount[nThreeCardsVal1-3] );
			if (a_nCardsCount[nThreeCardsVal1-3][0] < 3) {
				nSingleCardVal = nThreeCardsVal1;
			}
			else {
				nThreeCardsVal[0] = nThreeCardsVal1;
				nSingleCardVal = 0;
			}
			nThreeCardsLength = 1;
			nSingleCardIdx = (nSingleCardVal != 0) ? ((Card)a_upperCards.get(0)).getIndex() : 0;
			
			for (int i=1; i<a_upperCards.size(); i++)
			{
				int nCurVal = ((Card)a_upperCards.get(i)).getValue();
				if (nCurVal != nThreeCardsVal1)
				{
					if (nThreeCardsLength == 2)
					{
						nThreeCardsLength ++;
						break;
					}
					if (a_nCardsCount[nCurVal-3][0] < 3) {
						nSingleCardVal = nCurVal;
						nSingleCardIdx = ((Card)a_upperCards.get(i)).getIndex();
					}
					else {
						nThreeCardsVal[nThreeCardsLength] = nCurVal;
					}
					nThreeCardsLength ++;
					nThreeCardsVal1 = nCurVal;
				}
			}
		}
		else {
			nSingleCardVal = 0;
			nThreeCardsLength = 0;
			nSingleCardIdx = 0;
		}
		
		if (nThreeCardsLength <= 2) {
			if ( Logger.enabled )
				Logger.debug(TAG, "threeWithOne threeCardsVal[0]= " + nThreeCardsVal[0] + "threeCardsVal[1]= " +nThreeCardsVal[1] + "singleCardVal = " +nSingleCardVal + "a_lastCardInf = "+ a_lastCardInf.getValue());
			
			if (nThreeCardsVal[0] == 0 && nThreeCardsVal[1] == 0) {		// 没有合适的牌
				return null;
			}
			// Example: the previous three-with-one has value 5. The raised cards are a 9 held
			// three times and a 4 held once. Slot 0 gets 9, the single is 4, and two cards are
			// raised, so the three 9s from row 6 plus the raised 4 are returned.
			if ((nThreeCardsVal[0] > a_lastCardInf.getValue() || nThreeCardsVal[1] > a_lastCardInf.getValue()) && a_upperCards.size() < 4) {
				if (nThreeCardsVal[0] != 0 && nThreeCardsVal[1] != 0) {
					int a_nCardsCount1 = 0;
					int a_nCardsCount2 = 0;
					for (int i=0; i<a_upperCards.size(); i++) { // 当前候选的三张
						if (((Card)a_upperCards.get(i)).getValue() == nThreeCardsVal[0]){
							a_nCardsCount1++;
						}
						else if (((Card)a_upperCards.get(i)).getValue() == nThreeCardsVal[1]){
							a_nCardsCount2++;
						}
					}
					// With two triple candidates, the branches below pick the triple from the
					// raised counts and the previous value, and the other value contributes one
					// raised card. If neither branch matches, an empty list is returned.
					if ((a_nCardsCount1 > a_nCardsCount2 && nThreeCardsVal[0] > a_lastCardInf.getValue()) || (a_nCardsCount1 < a_nCardsCount2 && nThreeCardsVal[1] < a_lastCardInf.getValue())) {	// 有三张和单张
						for (int i=0; i<3; i++) {
							Map map = new HashMap();
							map.put(m_cardValue, nThreeCardsVal[0]);
							map.put(m_cardIndex, a_nCardsCount[nThreeCardsVal[0]-3][1]+i);
							a_list.add(map);
						}
						int nSingleIdx = ((Card)a_upperCards.get(1)).getIndex();
						for (int i=0; i<a_upperCards.size(); i++) {
							if (((Card)a_upperCards.get(i)).getValue() == nThreeCardsVal[1]) {
								nSingleIdx = ((Card)a_upperCards.get(i)).getIndex();
							}
						}
						Map map1 = new HashMap();
						map1.put(m_cardValue, nThreeCardsVal[1]);
						map1.put(m_cardIndex, nSingleIdx);
						a_list.add(map1);
					}
					else if ((a_nCardsCount1 < a_nCardsCount2 && nThreeCardsVal[1] > a_lastCardInf.getValue()) || (a_nCardsCount1 > a_nCardsCount2 && nThreeCardsVal[0] < a_lastCardInf.getValue())) {
						for (int i=0; i<3; i++) {
							Map map = new HashMap();
							map.put(m_cardValue, nThreeCardsVal[1]);
							map.put(m_cardIndex, a_nCardsCount[nThreeCardsVal[1]-3][1]+i);
							a_list.add(map);
						}
						Map map1 = new HashMap();
						map1.put(m_cardValue, nThreeCardsVal[0]);
						map1.put(m_cardIndex, ((Card)a_upperCards.get(0)).getIndex());
						a_list.add(map1);
					}
					return a_list;
				}
				int nThreeVal;
				if (nThreeCardsVal[0] == 0) {
					nThreeVal = nThreeCardsVal[1];
				}
				else {
					nThreeVal = nThreeCardsVal[0];
				}
				for (int i=0; i<3; i++) {
					Map map = new HashMap();
					map.put(m_cardValue, nThreeVal);
					map.put(m_cardIndex, a_nCardsCount[nThreeVal-3][1]+i);
					a_list.add(map);
				}
				if (nSingleCardVal != 0) {
					Map map1 = new HashMap();
					map1.put(m_cardValue, nSingleCardVal);
					map1.put(m_cardIndex, nSingleCardIdx);
					a_list.add(map1);
				}
				return a_list;
			}
		}
		return null;
	}
	
	
	/**
	 * With one raised card held exactly twice: that pair, plus the only triple above the previous
	 * play when there is exactly one. Held exactly three times: that triple plus the lowest-valued
	 * pair in hand, with no comparison to the previous play. With several raised, values held
	 * exactly twice become the pair and all other values become triple candidates. Fewer than five
	 * raised cards and a candidate above the previous play give three plus two cards taken from
	 * the rows.
	 */
	private List smartPromptThreeWithTwoCard(int[][] a_nCardsCount,int nMinCard, CardsInfo a_lastCardInf, List a_upperCards) {
		int nThreeCardsVal[] = new int[2];
		int nThreeCardsLength = 0;		
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		List a_list = new ArrayList();
		
		if (a_upperCards.size()==1) {
			if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) == null) {
				if (a_nCardsCount[nValue-3][0] == 4) { 	//如果要跟的牌为四个相同'
					for (int s = 0; s < 4; s++) {
						Map map = new HashMap();
						map.put(m_cardValue, nValue);
						map.put(m_cardIndex, a_nCardsCount[nValue-3][1] + s);
						a_list.add(map);				// 选取四个相同的牌			
					}
				}
				else {
					// 选中的是对子，查找唯一一个比上家大的三张
					if (a_nCardsCount[nValue-3][0] == 2) 
					{
						int k=0;
						int nThreeVal = 0;
						// Stops at the second higher triple. Only k == 1 adds it, so with none or
						// several candidates just the pair is returned.
						for (int m=0; m<a_nCardsCount.length; m++) {
							if (a_nCardsCount[m][0] == 3 && (m+3)>a_lastCardInf.getValue()) {
								k++;
								nThreeVal = m+3;
							}
							if (k>1) {
								break;
							}
						}
						if (k==1) {
							for (int i=0; i<3; i++) {
								Map map = new HashMap();
								map.put(m_cardValue, nThreeVal);
								map.put(m_cardIndex, a_nCardsCount[nThreeVal-3][1]+i);
								a_list.add(map);
							}
						}
						for (int s=0; s<2; s++) {
							Map map = new HashMap();
							map.put(m_cardValue, nValue);
							map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
							a_list.add(map);
						}
						return a_list;
					}
					// 选中的是三张，再找一个对子
					if (a_nCardsCount[nValue-3][0] == 3) {
						int k=0;
						for (int s=0; s<3; s++) {
							Map map = new HashMap();
							map.put(m_cardValue, nValue);
							map.put(m_cardIndex, a_nCardsCount[nValue-3][1]+s);
							a_list.add(map);
						}
						for (int m=0; m<a_nCardsCount.length; m++) {
							if (a_nCardsCount[m][0] == 2) {
								k=m+3;
								break;
							}
						}
						if (k>0) {
							for (int s=0; s<2; s++) {
								Map map = new HashMap();						
								map.put(m_cardValue, k);
								map.put(m_cardIndex, a_nCardsCount[k-3][1]+s);
								a_list.add(map);
							}
						}
						return a_list;
					}
					a_list = null;
				}
			}
		}
		else {
			int nDoubleCardVal;
			if (a_upperCards.size()>1) { // 区分选中牌中的三张和对子
				int nThreeCardsVal1 = ((Card)a_upperCards.get(0)).getValue();
				if (a_nCardsCount[nThreeCardsVal1-3][0] < 3) {
					nDoubleCardVal = nThreeCardsVal1;
				}
				else {
					nThreeCardsVal[0] = nThreeCardsVal1;
					nDoubleCardVal = 0;
				}
				nThreeCardsLength = 1;
				
				for (int i=1; i<a_upperCards.size(); i++) {
					int nCurVal = ((Card)a_upperCards.get(i)).getValue();
					if (nCurVal != nThreeCardsVal1) {
						if (nThreeCardsLength == 2){
							nThreeCardsLength ++;
							break;
						}
						// A value held exactly twice marks the pair; a card held once falls into a
						// triple slot here.
						if (a_nCardsCount[nCurVal-3][0] < 3 && a_nCardsCount[nCurVal-3][0] > 1) {
							nDoubleCardVal = nCurVal;
						}
						else {
							nThreeCardsVal[nThreeCardsLength] = nCurVal;
						}
						nThreeCardsLength ++;
						nThreeCardsVal1 = nCurVal;
					}
				}
			}
			else {
				nDoubleCardVal = 0;
			}
			if (nThreeCardsLength <= 2) {
				if (nThreeCardsVal[0] == 0 && nThreeCardsVal[1] == 0) {		// 没有合适的牌
					return null;
				}
				if ((nThreeCardsVal[0] > a_lastCardInf.getValue() || nThreeCardsVal[1] > a_lastCardInf.getValue()) && a_upperCards.size() < 5) {
					if (nThreeCardsVal[0] != 0 && nThreeCardsVal[1] != 0) {
						int a_nCardsCount1 = 0;
						int a_nCardsCount2 = 0;
						for (int i=0; i<a_upperCards.size(); i++) { // 当前候选的三张
							if (((Card)a_upperCards.get(i)).getValue() == nThreeCardsVal[0]) {
								a_nCardsCount1++;
							}
							else if (((Card)a_upperCards.get(i)).getValue() == nThreeCardsVal[1]) {
								a_nCardsCount2++;
							}
						}
						if ((a_nCardsCount1 > a_nCardsCount2 && nThreeCardsVal[0] > a_lastCardInf.getValue()) || (a_nCardsCount1 < a_nCardsCount2 && nThreeCardsVal[1] < a_lastCardInf.getValue())) {
							for (int i=0; i<3; i++) {
								Map map = new HashMap();
								map.put(m_cardValue, nThreeCardsVal[0]);
								map.put(m_cardIndex, a_nCardsCount[nThreeCardsVal[0]-3][1]+i);
								a_list.add(map);
							}
							for (int s=0; s<2; s++) {
								Map map = new HashMap();
								map.put(m_cardValue, nThreeCardsVal[1]);
								map.put(m_cardIndex, a_nCardsCount[nThreeCardsVal[1]-3][1]+s);
								a_list.add(map);
							}
						}
						else if ((a_nCardsCount1 < a_nCardsCount2 && nThreeCardsVal[1] > a_lastCardInf.getValue()) || (a_nCardsCount1 > a_nCardsCount2 && nThreeCardsVal[0] < a_lastCardInf.getValue())) {
							for (int i=0; i<3; i++) {
								Map map = new HashMap();
								map.put(m_cardValue, nThreeCardsVal[1]);
								map.put(m_cardIndex, a_nCardsCount[nThreeCardsVal[1]-3][1]+i);
								a_list.add(map);
							}
							for (int s=0; s<2; s++) {
								Map map = new HashMap();
								map.put(m_cardValue, nThreeCardsVal[0]);
								map.put(m_cardIndex, a_nCardsCount[nThreeCardsVal[0]-3][1]+s);
								a_list.add(map);
							}
						}
						return a_list;
					}
					int nThreeVal;
					if (nThreeCardsVal[0] == 0) {
						nThreeVal = nThreeCardsVal[1];
					}
					else {
						nThreeVal = nThreeCardsVal[0];
					}
					for (int i=0; i<3; i++) {
						Map map = new HashMap();
						map.put(m_cardValue, nThreeVal);
						map.put(m_cardIndex, a_nCardsCount[nThreeVal-3][1]+i);
						a_list.add(map);
					}
					
					if ( Logger.enabled )
						Logger.debug(TAG, "threeWithTwo DoubleCardVal = " + nDoubleCardVal);
					
					// Pair cards are added only for values 3 to 15, so jokers are never used as
					// the pair.
					if (nDoubleCardVal >= 3 && nDoubleCardVal <= 15) {
						for (int s=0; s<2; s++) {
							Map map = new HashMap();
							map.put(m_cardValue, nDoubleCardVal);
							map.put(m_cardIndex, a_nCardsCount[nDoubleCardVal-3][1]+s);
							a_list.add(map);
						}
					}
					return a_list;
				}
			}
			a_list = null;
		}
		return a_list;
	}
	/**********************************跟牌时的提示 结束**********************************/
	
	private void smartSelect(int nIndex)
	{
		( (Card) m_Cards.get( nIndex ) ).setUpper( true );
		
		// 这里就需要去检测当前所有的选牌，然后给出建议了，智能选牌检测在这了。
		if ( MainController.getInstance().getConfigManage().getSmartSelectCards() )
		{
			// The tapped card was raised just above. When the smart-select option is on, this
			// rebuilds the count table and indices, then either follows the previous play or
			// suggests a lead from the raised cards. Suggestions replace the whole raised set, so
			// the tapped card can end up lowered.
			constructArrayForCards();
			resetCardsIndex();
			// 加入智能提示策略	
			if ( m_LastCardInfo != null  && m_LastCardInfo.getType() != -1 )
			{
				// Runs only when a previous play exists with a type other than -1; type -1 is
				// handled like leading.
				followLastPlayer(nIndex);
			}
			else
			{
				ArrayList upperCard = getUpperCards();
				List list = new ArrayList();
				list = leadTakeOutCard(upperCard);
				if (list != null)
				{
					smartSetUpperCards(list);
				}
			}
		}
	}
	
	/**
	 * 智能选择王炸
	 */
	private List smartSelectRocket(int nMinCard, int[][] a_nCardsCount,	List a_list) {
		// Tapping value 16 or 17 while the other joker's row is not empty picks the first card of
		// value 16 and the first of value 17. The maps are added to the caller's a_list, and some
		// callers return that list after only a non-null check.
		int nValue = ((Card) m_Cards.get(nMinCard)).getValue();
		// Rows 13 and 14 hold values 16 and 17 (row = value - 3), so each check asks whether the
		// other joker is held.
		if ((nValue == 17 && (a_nCardsCount[13][0] != 0))
				|| (nValue == 16 && (a_nCardsCount[14][0] != 0))) {
			for (int h = 0; h < 2; h++) {
				Map map = new HashMap();
				map.put(m_cardValue, h + 16);
				map.put(m_cardIndex, a_nCardsCount[h + 16 - 3][1]);
				
				a_list.add(map);
			}
			return a_list;
		} 
		return null;
	}
	
	
	/**
	 * 智能选择单张，仅仅是确保能打过上级
	 */
	private List smartSelectSingleCard(int [][]a_nCardsCount, int nMinCard,	CardsInfo a_upperCards) {
		// Follows a single with both jokers, with four of the tapped value, or with the tapped
		// card alone when it beats the previous value. The parameter named a_upperCards is the
		// previous play.
		Logger.debug( TAG, "smartPromptDoubleCards IN" );
		
		List a_list = new ArrayList();
		
		int nValue = ( (Card) m_Cards.get( nMinCard ) ).getValue();
		
		if (smartSelectRocket(nMinCard, a_nCardsCount, a_list) == null) {
			if (a_nCardsCount[nValue - 3][0] == 4) { 	//如果要跟的牌为四个相同'
				for (int s = 0; s < 4; s++) {
					Map map = new HashMap();
					map.put(m_cardValue, nValue);
					map.put(m_cardIndex, a_nCardsCount[nValue - 3][1] + s);
					a_list.add(map);				// 选取四个相同的牌			
				}
			} else if (nValue > a_upperCards.getValue()) {
				Map map = new HashMap();
				map.put(m_cardValue, nValue);
				// 将原始的索引设置
				map.put(m_cardIndex, nMinCard);
				a_list.add(map);
			} else {
				return null;
			}
		}
			
		return a_list;
	}
	
	/**
	 * 按列表中的索引升起对应的手牌
	 */
	private void smartSetUpperCards(List map) // 设置升起的牌
	{
		// Lowers everything through reset, which also lays out the hand again, then raises each
		// listed index that lies inside the hand. Out-of-range indices are skipped, and repeated
		// indices raise once.
		m_nState = STATE_PLAY;
		reset();
		
		for (int i = 0; i < map.size(); i++) {
			
			int nIndex = (Integer)(((Map)map.get(i)).get(m_cardIndex)); //获取当前map中值为m_cardIndex所对应的对象				
			
			if ( Logger.enabled )
				Logger.debug(TAG, "smartSetUpperCards index = " + nIndex);
			
			if (nIndex < m_Cards.size()) {
				// 判断该牌是否升起，如果升起，不要重复升起
				if (!( (Card) m_Cards.get( nIndex ) ).isUpper()) {
					( (Card) m_Cards.get( nIndex ) ).setUpper(true);
				}
			}
		}
	}

	/**
	 * 将当前的Card对象加入到该手牌对象中
	 * 
	 * @param card 需要加入的Card
	 */
	public void addCard( Card card )
	{
		// Appends at the end. Order and positions stay as they are until a sort or remargin.
		m_Cards.add( card );
		
		setDirtyRegion();
	}
	
	/**
	 * 清空手牌
	 * 
	 */
	public void clean()
	{
		// Calls recyle on every card before emptying the list.
		for ( Card card: (ArrayList<Card>) m_Cards )
		{
			card.recyle();
		}
		
		m_Cards.clear();
		
		setDirtyRegion();
	}
	
	/**
	 * 从手牌中删除该Card
	 * 
	 * @param card 需要删除的Card
	 */
	public void delCard( Card card )
	{
		// Recycles every held card whose original matches, then removes the first entry equal to
		// card by equals.
		for ( Card c: (ArrayList<Card>) m_Cards )
		{
			if ( c.getOriginal() == card.getOriginal() )
			{
				c.recyle();
			}
		}
		
		m_Cards.remove( card );
		
		setDirtyRegion();
	}
	
	/**
	 * 将OwnPoker的状态变更为STATE_DISPLAY
	 * 
	 */
	public void displayCard()
	{
		// Only switches state. The next doDraw lays out the hand and moves to STATE_PLAY without
		// painting cards in that frame.
		m_nState = STATE_DISPLAY;
		
		setDirtyRegion();
	}
	
	/**
	 * Paints by state. Dealing draws the first m_nDealCardCount cards centred at the current
	 * spacing. The turn animation flips cards from the highest index down. STATE_MOVE adds the
	 * dragged fan, and the other states draw the laid-out hand.
	 */
	@Override
	public void doDraw(Canvas dc) {
		super.doDraw( dc );
		
		Rect dst;
		switch (m_nState) {
		case STATE_DEAL:
			// Spacing as in remargin: the screen width left after the margins and one card, shared
			// over size - 1 gaps and capped at MAX_PADDING.
			int nPadding = 0;
			if (m_Cards.size() > 1) {
				nPadding = (m_nLcdWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth) / (m_Cards.size() - 1);
			}
			if (nPadding > MAX_PADDING) {
				nPadding = MAX_PADDING;
			}
			
			for (int i = 0; i < m_nDealCardCount; i++) {
				if (MainController.getInstance().getActiveGameId() == 1035) {
					// 需要注意初始化手牌的时候所有的手牌的最左边的距离
					int nCardLeft = m_nLcdWidth / 2 - (m_nBigCardWidth + ((m_nDealCardCount - 1) * nPadding)) / 2 + nPadding * i;
					int nCardTop = m_nCardMarginTop;
					if (m_Cards.size() > i) {
						if ( ( (Card) m_Cards.get( i ) ).isLordCard() )
						{
							//发牌时底牌也一起亮出
							Logger.debug(TAG, "zhangsan-showcards ownpoker pos ="+i);
							// Lord cards stay raised while fewer than 17 are dealt and are lowered
							// at 17.
							if (m_nDealCardCount < 17) {

								nCardTop = m_nCardMarginTop-m_nCardUpper;
								((Card) m_Cards.get(i)).setUpper(true);
							}else {
								((Card) m_Cards.get(i)).setUpper(false);
							}
							
						}
						
						dst = new Rect(nCardLeft, nCardTop, nCardLeft + m_nBigCardWidth, nCardTop + m_nBigCardHeight);
						Bitmap bmp = ( (Card) m_Cards.get( i ) ).getBitmap(0);
						if (bmp != null && !bmp.isRecycled()) {
							dc.drawBitmap(bmp, null, dst, null);
						}
						//底牌画上地主牌标识
						if ( ( (Card) m_Cards.get( i ) ).isLordCard() )
						{
							dst = new Rect( nCardLeft, nCardTop + m_nBigCardHeight - JJDimenGame.getDimen( R.dimen.lordcard_flag_height ), 
									nCardLeft + JJDimenGame.getDimen( R.dimen.lordcard_flag_height ), nCardTop + m_nBigCardHeight );
							
							bmp = ImageCache.getInstance().getBitmap( R.drawable.pklord_card_lord_flag );
							if ( bmp != null && !bmp.isRecycled() )
							{
								dc.drawBitmap( bmp, null, dst, null );
							}
						}
						//全部发牌完成后重新排版
						if(17==m_nDealCardCount)
						{
							// At the last deal step, the real x and y positions are written so
							// that later states can draw from them.
							remargin();
						}
						
					}
				} else {
					if (m_Cards.size() > i) {
						// Outside game 1035, cards are drawn face down and in reverse, with card i
						// at slot m_nDealCardCount - 1 - i.
						int nCardLeft = (m_nLcdWidth / 2) - (m_nBigCardWidth + (m_nDealCardCount - 1) * nPadding) / 2 + (m_nDealCardCount - 1 - i) * nPadding;
						int nCardTop = m_nCardMarginTop;
						//判断底牌，将底牌上移
						if ( ( (Card) m_Cards.get( i ) ).isLordCard() )
						{
							Logger.debug(TAG, "zhangsan-showcards ownpoker pos ="+i);
							if (m_nDealCardCount < 17) {
								nCardTop = m_nCardMarginTop-m_nCardUpper;
								((Card) m_Cards.get(i)).setUpper(true);
							}else {
								((Card) m_Cards.get(i)).setUpper(false);
							}
						}
						
						dst = new Rect(nCardLeft, nCardTop, nCardLeft + m_nBigCardWidth, nCardTop + m_nBigCardHeight);
						Bitmap bmp = ImageCache.getInstance().getBitmap(R.drawable.lord_anim_card_backface_big);
						if (bmp != null && !bmp.isRecycled()) {
							dc.drawBitmap(bmp, null, dst, null);
						}
						//全部发牌完成后重新排版
						if(17==m_nDealCardCount)
						{
							remargin();
						}
					}
				}
			}
			break;
		case STATE_TURN:
			// Only outside game 1035. The face-up block covers indices 17 - m_nTurnCardCount to
			// 16, the two indices below it show the turning bitmap, and the rest show backs. With
			// m_nTurnCardCount = 5: 12 to 16 are up, 10 and 11 are turning, and 0 to 9 are down.
			if ( MainController.getInstance().getActiveGameId() != 1035 )
			{
				for ( int i = MAX_DEAL_CARD_NUM - m_nTurnCardCount; i < MAX_DEAL_CARD_NUM && i >= 0; i++ ) 
				{
					if ( i < m_Cards.size() ) {
						Bitmap bmp = ( (Card) m_Cards.get( i ) ).getBitmap( 0 );
						int nCardLeft = ( (Card) m_Cards.get( i ) ).getCardX();
						int nCardTop = ( (Card) m_Cards.get( i ) ).getCardY();
						int left = ( (Card) m_Cards.get( i ) ).getCardX();
						int top = ( (Card) m_Cards.get( i ) ).getCardY();
						dst = new Rect( nCardLeft, nCardTop, 
								left + m_nBigCardWidth, 
								top + m_nBigCardHeight );
						
						if ( bmp != null && !bmp.isRecycled() )
						{
							dc.drawBitmap( bmp, null, dst, m_Paint );
						}
					}
				}
				
				for ( int i = MAX_DEAL_CARD_NUM - m_nTurnCardCount - 1; i >= 0 && i > MAX_DEAL_CARD_NUM - m_nTurnCardCount - 1 - 2; i-- )
				{
					if ( i < m_Cards.size() )
					{
						Bitmap bmp = ImageCache.getInstance().getBitmap( R.drawable.lord_anim_card_turn_big );
						
						int left = ( (Card) m_Cards.get( i ) ).getCardX();
						int top = ( (Card) m_Cards.get( i ) ).getCardY();
						dst = new Rect( left, top, left + JJDimenGame.m_nTurnCardWidth, top + JJDimenGame.m_nTurnCardHeight );
						
						if ( bmp != null && !bmp.isRecycled() )
						{
							dc.drawBitmap( bmp, null, dst, m_Paint );
						}
					}
				}
				
				for ( int i = MAX_DEAL_CARD_NUM - m_nTurnCardCount - 3; i >= 0; i-- )
				{
					if ( i < m_Cards.size() )
					{
						Bitmap bmp = ImageCache.getInstance().getBitmap( R.drawable.lord_anim_card_backface_big );
						
						int left = ( (Card) m_Cards.get( i ) ).getCardX();
						int top = ( (Card) m_Cards.get( i ) ).getCardY();
						dst = new Rect( left, top, left + m_nBigCardWidth, top + m_nBigCardHeight );
						
						if ( bmp != null && !bmp.isRecycled() )
						{
							dc.drawBitmap( bmp, null, dst, m_Paint );
						}
					}
				}
			}
			
			break;
		case STATE_MOVE:
			drawAllCard( dc );
			
			drawMoveCard( dc );
			break;
		case STATE_DISPLAY:
			// Lays out once, then hands over to STATE_PLAY; nothing is painted in this frame.
			remargin();
			m_nState = STATE_PLAY;
			
			break;
		default:
			if ( m_nState != STATE_DEAL && m_nState != STATE_TURN )
			{
				drawAllCard( dc );
			}
			
			break;
		}
		
		return;
	}

	@Override
	public void doTick(long a_lCurTime) {
		super.doTick(a_lCurTime);
		if (!m_bOnSurface) {
			return;
		}
		if ((a_lCurTime - m_nLastTime > 200) || MainController.getInstance().getActiveGameId() != 1035
				|| m_nState == STATE_TURN)
		{
			m_nLastTime = a_lCurTime;
			
			switch (this.m_nState) {
			case STATE_DEAL:
				setDirtyRegion();
				// In game 1035 the end of the deal takes two steps: sort and reverse the hand if
				// it is not yet sorted, then switch to STATE_PLAY and notify the listener. Other
				// games go on to the turn animation.
				if (m_nDealCardCount == MAX_DEAL_CARD_NUM) {
					if (MainController.getInstance().getActiveGameId() == 1035) {
						if (isSort == true) {
							m_nState = STATE_PLAY;
							if (m_listener != null) {
								m_listener.onDealCardAnimationEnd();
							}
							m_nTurnCardCount = 1;

						} else {
							isSort = true;
							// Sorting and then reversing leaves the hand in the reverse of Card's
							// natural order.
							Collections.sort(m_Cards);// 对手牌中的牌进行排序。
							recoverCards();
						}
					}else{
						m_nState = STATE_TURN;
					}
					
					m_nTurnCardCount = 1;

				} else {
					m_nDealCardCount++;
				}
				break;
			case STATE_TURN:
				setDirtyRegion();
				m_nTurnCardCount++;
				// The turn ends once all 17 cards are face up, and the listener hears of it here.
				if (m_nTurnCardCount >= MAX_DEAL_CARD_NUM) {
					m_nState = STATE_PLAY;
					if (m_listener != null) {
						m_listener.onDealCardAnimationEnd();
					}
				}
				break;
			default:
				break;
			}
			
			// Each bottom-card step moves the top down by one step size. At the end the top is
			// clamped, the animation stops and reset lays out the hand again. With a step of
			// m_nCardUpper / 14 this takes about 14 steps, each more than 100 ms apart. In game
			// 1035, outside STATE_TURN, the outer gate also keeps steps more than 200 ms apart.
			if ( bBottomCardsDowning && a_lCurTime - m_lBottomAnimStart > BOTTOM_CARDS_ANIM_DELAY )
			{
				Logger.debug(TAG, "doTick,bBottomCardsDowning, Top = " + m_nBottomCardsCurTop + ",End=" + m_nBottomCardTopEnd + ",step=" + m_nBottomCardAnimStep);
				
				setDirtyRegion();
				
				m_lBottomAnimStart = a_lCurTime;
				
				m_nBottomCardsCurTop += m_nBottomCardAnimStep;
				if (m_nBottomCardsCurTop >= m_nBottomCardTopEnd)
				{
					m_nBottomCardsCurTop = m_nBottomCardTopEnd;
					bBottomCardsDowning = false;
					
					reset();
					
					Logger.debug(TAG, "doTick,bBottomCardsDowning = false ,bottom Anim over!");
				}
			}
		} 
	}
	
	@Override
	public boolean doTouch(TouchEvent te)
	{
		boolean bConsume = true;
		
		if ( Logger.enabled )
			Logger.debug( TAG, "onTouchEvent IN, action=" + te.getAction() );
		
		if ( !m_bResponseTouch )
		{
			bConsume = false;
		}
		else if ( m_nState >= STATE_PLAY )
		{
			int nAction = te.getAction();
			
			float fX = te.getX();
			float fY = te.getY();

			// Recorded for every action, so reset knows whether the last touch was off the cards.
			if ( findTouchIn( fX, fY ) == -1 )
			{
				m_bTouchingOutSide = true;
			}
			else
			{
				m_bTouchingOutSide = false;
			}
			
			switch ( nAction )
			{
			case MotionEvent.ACTION_DOWN:
				m_nDownIndex = findTouchIn( fX, fY );
				
				if ( Logger.enabled )
					Logger.debug( TAG, "onTouchEvent, m_nDownIndex=" + m_nDownIndex );
				
				if ( m_nDownIndex != -1 )
				{
					m_nTouchState = TOUCH_STATE_DOWN;
					
					// 落点即选中
					( (Card) m_Cards.get( m_nDownIndex ) ).setSelected( true );
					setDirtyRegion();
					
					// 发送延时的消息，用来处理长按
					m_nLastDownTick = System.currentTimeMillis();
					m_nLastDownX = fX;
					m_nLastDownY = fY;
					m_nLastMoveX = fX;
					m_nLastMoveY = fY;
					
					// Removes any pending check, so only the latest press can become a long press.
					MainController.getHandler().removeCallbacks( m_Runnable );
					MainController.getHandler().postDelayed( m_Runnable, 
							LONG_CLICK_DELAY );
				}
				else
				{
					bConsume = false;
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				if ( Logger.enabled )
					Logger.debug( TAG, "onTouchEvent ACTION_MOVE, State=" + m_nState 
							+ ", TouchState=" + m_nTouchState );
				
				if ( m_nTouchState <= TOUCH_STATE_NONE )
				{
					bConsume = false;
				}
				else
				{
					m_nLastMoveX = fX;
					m_nLastMoveY = fY;
					
					// While dragging, moves only update the finger position that drawMoveCard
					// uses.
					if ( m_nState != STATE_MOVE && m_nTouchState > TOUCH_STATE_NONE )
					{
						if ( m_nDownIndex == -1 || m_nDownIndex >= m_Cards.size() )
						{
							m_nDownIndex = -1;
							
							Logger.error( TAG, "onTouchEvent ACTION_MOVE, m_nDownIndex ERROR!!!" );
							
							break;
						}
						
						// 进入移牌状态判断在手牌部分的最小Y值的MOVE_CARD_MARGIN上方才会被进入移牌状态
						if ( ( ( (Card) m_Cards.get( m_nDownIndex ) ).isUpper() 
								&& ( (Card) m_Cards.get( m_nDownIndex ) ).getCardY() > fY
								&& m_nLastDownY - fY > MOVE_CARD_MARGIN ) )
						{
							// A drag starts only from a raised card, with the finger above that
							// card's resting top and more than MOVE_CARD_MARGIN above the press
							// point. Example: pressed at y 500 on a card whose top is 480, with a
							// margin of 25, the drag starts once y < 475.
							m_nState = STATE_MOVE;
							m_nTouchState = TOUCH_STATE_MOVE;
							
							//清除选中
							cleanSelect();
							
							Logger.debug( TAG, "onTouchEvent Start MOVE state" );
							
							break;
						}
						else
						{
							int nIndex = findTouchIn( fX, fY );
							
							if ( Logger.enabled )
								Logger.debug( TAG, "onTouchEvent, moveIndex=" + nIndex );
							
							// Highlights the inclusive range between the pressed card and the card
							// under the finger, in either direction. Moving back onto the pressed
							// card keeps the last range.
							if ( nIndex != -1 && nIndex != m_nDownIndex )
							{
								int nStart = m_nDownIndex;
								int nEnd = nIndex;
								
								m_nTouchState = TOUCH_STATE_SELECT;
								
								if ( nIndex < m_nDownIndex )
								{
									nStart = nIndex;
									nEnd = m_nDownIndex;
								}
								
								cleanSelect();
								
								if ( Logger.enabled )
									Logger.debug( TAG, "onTouchEvent, Start=" + nStart + ", End=" + nEnd );
								
								for ( int i = nStart; i <= nEnd; i++ )
								{
									( (Card) m_Cards.get( i ) ).setSelected( true );
								}
							}
						}
					}
					
					// 刷屏即可，不需要moveTo操作
					RefreshQueue.getInstanse().setWholeDirty( true );
				}
				break;
			case MotionEvent.ACTION_UP:
				if ( m_nTouchState <= TOUCH_STATE_NONE )
				{
					bConsume = false;
				}
				else if ( m_nTouchState != TOUCH_STATE_NONE )
				{
					// A long press (TOUCH_STATE_LONG) matches neither inner branch, so releasing
					// it only clears the highlight.
					if ( TOUCH_STATE_MOVE != m_nTouchState )
					{
						if ( m_nTouchState == TOUCH_STATE_DOWN )
						{
							int nIndex = findTouchIn( fX, fY );
							
							if ( Logger.enabled )
								Logger.debug( TAG, "onTouchEvent, upIndex=" + nIndex );
							
							// A tap counts only when released on the same card it pressed. A
							// raised card is lowered; a lowered one goes through smartSelect.
							if ( m_nDownIndex != -1 && m_nDownIndex == nIndex )
							{
								if ( ( (Card) m_Cards.get( m_nDownIndex ) ).isUpper() )
								{
									( (Card) m_Cards.get( m_nDownIndex ) ).setUpper( false );
								}
								else
								{
									smartSelect( m_nDownIndex );
								}
								
								m_nState = STATE_PLAY;
								
								setDirtyRegion();
							}
							
							m_nDownIndex = -1;
						}
						else if ( m_nTouchState == TOUCH_STATE_SELECT )
						{
							slide();
							
							m_nState = STATE_PLAY;
							
							setDirtyRegion();
						}
					}
					else
					{
						m_nState = STATE_PLAY;
						
						// 触摸在手牌的上边才会发出拖出牌的消息
						if ( findTouchIn( fX, fY ) == -1 && m_Listen != null )
						{
							// A drag notifies TYPE_DRAG_PRODUCT only when released off every card.
							// Released over the hand, it just ends.
							m_Listen.onOwnPokerListen( OwnPoker.TYPE_DRAG_PRODUCT );
						}
					}
					
					// Cleanup runs for every consumed release, so the next press starts from
					// TOUCH_STATE_NONE.
					cleanSelect();
					
					// 完成操作消息，则将触摸状态恢复初始化
					m_nTouchState = TOUCH_STATE_NONE;
					m_nLastDownTick = 0;
					m_nLastDownX = 0.0f;
					m_nLastDownY = 0.0f;
					
					sendStateChange();
					
					if ( findTouchIn( fX, fY ) == -1 )
					{
						RefreshQueue.getInstanse().setWholeDirty( true );
					}
				}
				break;
			default:
				bConsume = false;
				break;
			}
		}
		else
		{
			bConsume = false;
		}
		
		if ( Logger.enabled )
			Logger.debug( TAG, "doTouch OUT, bConsume = "+ bConsume + ",m_nTouchState = " + m_nTouchState );
		
		return bConsume;
	}
	
	@Override
	public void doTouchOutSide(int x, int y) {
		// A touch outside this component lowers all raised cards, unless it falls inside the
		// region set through setActionRegion.
		super.doTouchOutSide( x, y );
		// 手牌升牌后点击到别的区域别的区域升起的牌就要被自动恢复
		if ( m_bResponseTouch && m_nState >= STATE_PLAY )
		{
			if ( actionRegion != null )
			{
				if ( !actionRegion.contains( x, y ) )
				{
					reset();
				}
			}
			else
			{
				reset();
			}
		}
	}

	public ArrayList getCards() {
		// Returns the live list, so changes made through it affect the hand directly.
		return this.m_Cards;
	}

	public ArrayList getUpperCards() {
		// Raised cards in hand order. As a side effect, each one's index is set to its position,
		// which the suggestion routines read. Also marks the hand dirty.
		ArrayList list = new ArrayList();
		for (int i = 0; i < m_Cards.size(); i++) {
			if (((Card) m_Cards.get(i)).isUpper()) {
				Card card = new Card(null);
				card = (Card)m_Cards.get(i);
				card.setIndex(i);
				list.add(card);
			}
		}
		setDirtyRegion();
        return list;
	}

	// 手牌是否都被提起
	public boolean isOver() {
		// True when every card is raised, including an empty hand, where both counts are 0.
		boolean a_bFlag = false;
		ArrayList list = getUpperCards();
		if (m_Cards.size() == list.size()) {
			a_bFlag = true;
			Logger.debug(TAG, "isOver is true");
		}
		return a_bFlag;
	}

	public boolean prompt(boolean a_bFlag) {
		// Asks LordUtil.prompt for a hint against the previous play, passing the earlier hints so
		// that successive calls can differ. With a_bFlag false, it records the hint and, when
		// following, raises it. Returns true when leading or when a hint exists. With a_bFlag true
		// it only answers and changes no state.
		boolean flag = false;
		
		List list = LordUtil.prompt(getCards(), m_LastCardInfo, m_LastPrompt);
		
		if ( !a_bFlag )
		{
			if ( m_LastCardInfo == null || m_LastCardInfo.getType() == 1 )
			{
				if ( list != null && list.size() > 0 )
				{
					CardsInfo cardInfo = CardPattern.parseCards( (Card[]) list.toArray( new Card[ list.size() ] ) );
					
					// With no previous play or a previous single, the history is replaced when it
					// is empty, when it already holds the new hint, or when the hint is a bomb;
					// otherwise it grows.
					if ( m_LastPrompt == null || m_LastPrompt.containsAll( list ) || cardInfo.isBomb() )
					{
						m_LastPrompt = list;
					}
					else
					{
						m_LastPrompt.addAll( list );
					}
				}
				else
				{
					m_LastPrompt = null;
				}
			}
			else
			{
				m_LastPrompt = list;
			}
		}
		
		// When leading, nothing is raised here; the hint only updates the history.
		if ( m_LastCardInfo == null || m_LastCardInfo.getType() == -1 )
		{
			flag = true;
		}
		else
		{
			if ( list != null )
			{
				flag = true;
				
				if ( !a_bFlag )
				{
					setUpperCards( list );
				}
			}
		}
		
		setDirtyRegion();
		
		return flag;
	}
	
	@Override
	public void recyle() {
		// Releases the component and then every card through clean.
		super.recyle();
		
		clean();
	}

	public void remargin() {
		// Spreads the hand evenly and centres it on the screen, all at the resting top. Example:
		// 17 cards, screen 800, margin 10 and card width 80 give (800 - 20 - 80) / 16 = 43, which
		// is then capped at MAX_PADDING. With a cap of 40, the first left is 400 - (80 + 640) / 2
		// = 40. A single card gets spacing 0 and sits centred.
		int nPadding = 0;
		if (m_Cards.size() > 1) {
			nPadding = (m_nLcdWidth - m_nCardMarginLeft * 2 - m_nBigCardWidth) / (m_Cards.size() - 1);
		}

		if (nPadding > MAX_PADDING) {
			nPadding = MAX_PADDING;
		}
		int nCardLeft = m_nLcdWidth / 2 - (m_nBigCardWidth + ((m_Cards.size() - 1) * nPadding)) / 2;
		int nCardTop = m_nCardMarginTop;
		for (int i = 0; i < m_Cards.size(); i++) {
			if (i > 0) {
				nCardLeft = nCardLeft + nPadding;
			}
			((Card) m_Cards.get(i)).setCardX(nCardLeft);
			((Card) m_Cards.get(i)).setCardY(nCardTop);
		}
		setDirtyRegion();
	}

	public void reset() {
		// Returns the hand to rest: all cards lowered and unhighlighted, touch state cleared, any
		// drag ended, isSort cleared and the layout redone. A whole-screen redraw is requested
		// when a touch was in progress and its last event landed off the cards.
		Logger.debug( TAG, "reset IN" );
		
		if ( m_nTouchState != TOUCH_STATE_NONE && m_bTouchingOutSide )
		{
			RefreshQueue.getInstanse().setWholeDirty( true );
		}
		
		for (int i = 0; i < m_Cards.size(); i++) {
			((Card) m_Cards.get(i)).setUpper(false);
			((Card) m_Cards.get(i)).setSelected(false);
		}
		
		m_nTouchState = TOUCH_STATE_NONE;
		
		if ( m_nState == STATE_MOVE )
		{
			m_nState = STATE_PLAY;
		}
		
		// With isSort cleared, a later deal end in game 1035 sorts again.
		isSort = false;
		
		m_nLastDownTick = 0;
		m_nLastDownX = 0.0f;
		m_nLastDownY = 0.0f;
		
		remargin();
	}
	
	public void setActionRegion(Rect actionRegion) {
		this.actionRegion = actionRegion;
	}

	public void setDispatchState(long now) {
		// Jumps the deal to now / 200 cards, capped at 17. For example, now = 1000 shows 5 cards,
		// and values under 200 show none until doTick increments the count.
		m_nDealCardCount = (int) (now / 200);
		if (m_nDealCardCount > MAX_DEAL_CARD_NUM) {
			m_nDealCardCount = MAX_DEAL_CARD_NUM;
		}
		m_nState = STATE_DEAL;
	}
	
	public void setLastTakeOutCard( CardsInfo cardsInf )
	{
		m_LastCardInfo = cardsInf;
		// Clears the hint history so that the next prompt starts over against the new play.
		m_LastPrompt = null;
	}

	public void setOnDealCardAnimEndListener(OnDealCardAnimationEndListener listner) {
		this.m_listener = listner;
	}

	public void setOwnPokerListen(OwnPokerListen a_listener) {
		this.m_Listen = a_listener;
	}
	
	public void setResponseTouch(boolean a_bFlag) {
		if ( Logger.enabled )
			Logger.debug( TAG, "setResponseTouch IN, a_bFlag=" + a_bFlag );
		
		m_bResponseTouch = a_bFlag;
	}

	// 升起手牌中与列表里相同的牌
	public void setUpperCards(List a_cards) {
		// Lowers everything through reset, then raises each hand card that is equal (by equals) to
		// a listed card, and notifies the listener. Passing cards obtained from getUpperCards
		// keeps those cards raised.
		m_nState = STATE_PLAY;
		
		// 清空牌的选择状态
		reset();
		
		for (int i = 0; i < a_cards.size(); i++) {
			Card c = (Card) a_cards.get(i);

			for (int j = 0; j < m_Cards.size(); j++) {
				Card clone_card = (Card) m_Cards.get(j);
				if (clone_card.equals(c)) {
					clone_card.setUpper(true);
				}
			}
		}
		
		sendStateChange();
		
		setDirtyRegion();
	}
	
	public void sortCard()
	{
		// Marks the hand as sorted, so the end of the deal in game 1035 skips its own sort.
		// Positions are not recomputed here.
		isSort = true;
		LordUtil.sortCards(this.m_Cards);
	}

	public void startBottomCardsAnim() {
		// Starts the bottom-card drop one raise height above the resting top. doTick moves the top
		// and drawAllCard reads it. A step of m_nCardUpper / 14 gives roughly 14 steps.
		bBottomCardsDowning = true;
		m_nBottomCardTopStart = m_nCardMarginTop - m_nCardUpper;
		m_nBottomCardTopEnd = m_nCardMarginTop;
		m_nBottomCardsCurTop = m_nBottomCardTopStart;
		m_nBottomCardAnimStep = m_nCardUpper / 14.0f;
		
		Logger.debug(TAG, "setBottomCardUpper,TopStart = " + m_nBottomCardTopStart + ",Step=" + m_nBottomCardAnimStep);
	}

	public void startDeal() {		
		// Restarts the deal with one card and forgets the previous play and hint, so the next tap
		// leads.
		m_nState = STATE_DEAL;
		m_nDealCardCount = 1;
		m_LastCardInfo = null;
		m_LastPrompt = null;
		
		setDirtyRegion();
	}

	/**
	 * 
	 *发牌动画结束的监听接口
	 */
	public interface OnDealCardAnimationEndListener {
		/**
		 * Called from doTick when the deal (game 1035) or the turn animation reaches 17 cards.
		 */
		void onDealCardAnimationEnd();
	}

	/**
	 * num is TYPE_CARDS_STATE_CHANGE or TYPE_DRAG_PRODUCT.
	 */
	public interface OwnPokerListen {
		public void onOwnPokerListen(int num);
	}

	/** A press held LONG_CLICK_DELAY ms without moving is a long press, not a tap. */
	static class LongClickRunnable implements Runnable {
		/**
		 * The hand whose touch fields are read when the delayed check fires.
		 */
		private final OwnPoker m_Poker;

		LongClickRunnable(OwnPoker poker) {
			m_Poker = poker;
		}

		@Override
		public void run() {
			// Turns a still-pending press into a long press only if the finger stayed within
			// LONG_CLICK_OFFSET on both axes. ACTION_UP then neither toggles the card nor calls
			// slide.
			if (m_Poker.m_nTouchState == TOUCH_STATE_DOWN
					&& Math.abs(m_Poker.m_nLastMoveX - m_Poker.m_nLastDownX) <= LONG_CLICK_OFFSET
					&& Math.abs(m_Poker.m_nLastMoveY - m_Poker.m_nLastDownY) <= LONG_CLICK_OFFSET) {
				m_Poker.m_nTouchState = TOUCH_STATE_LONG;
				m_Poker.setDirtyRegion();
			}
		}
	}
}
