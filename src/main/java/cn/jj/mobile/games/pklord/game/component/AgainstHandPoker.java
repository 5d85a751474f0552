/*
 * Draws the opponent's hand as a fanned row of face-down cards at the top of the screen, and
 * animates the deal before holding a card count. In the deal state, doTick adds one card every 200
 * ms until 17 are shown and then switches to the play state. In the play state, doDraw shows
 * currentCardCount instead. On every frame doDraw reads PKLordData through the view controller to
 * decide whether one card is drawn face up, while giveCardCount and isLord choose which backs use
 * the give image. Setters mark a fixed region dirty so the host redraws it.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AgainstHandPoker extends JJComponent {

	private final String TAG = "AgaintHandPoker";

	private int againtHandPokerWidth;
	private int againtHandPokerHeight;
	private int againtHandPokerLeft;
	private int againtHandPokerTop;
	// 两张牌之间的间隔
	private int dispatchCardMarginWidth;
	/**
	 * Raw list of Card. addCard(Card) needs it set first, and addCard(ArrayList) keeps the
	 * caller's list by reference, so reset recycles and clears that same list.
	 */
	private List cardList;
	private int m_cardsCount = 0;
	private int m_nResNum_1;// 十位
	private int m_nResNum_2;// 个位
	private int[] m_CardsNumRes = new int[]{R.drawable.pklord_cards_num_0, 
										   R.drawable.pklord_cards_num_1,
										   R.drawable.pklord_cards_num_2,
										   R.drawable.pklord_cards_num_3,
										   R.drawable.pklord_cards_num_4,
										   R.drawable.pklord_cards_num_5,
										   R.drawable.pklord_cards_num_6,
										   R.drawable.pklord_cards_num_7,
										   R.drawable.pklord_cards_num_8,
										   R.drawable.pklord_cards_num_9};
	{
		m_nResNum_1 = m_CardsNumRes[0];
		m_nResNum_2 = m_CardsNumRes[0];
	}
	// 最多发几张牌 
	private int MAX_CARD_COUNT = 17;
	// 初始状态
	public final int STATE_NONE = 0;
	// 发牌状态
	public final int STATE_DEAL = 1;
	// 出牌状态
	public final int STATE_PLAY = 2;
	// 当前状态
	private int m_nState = 0;

	// 给了几张牌
	private int giveCardCount = 0;
	// 当前索引,用户显示第几张牌
	private int currentCardIndex = 0;
	// 当前牌的数目,与currentCardIndex区别开来.
	private int currentCardCount = MAX_CARD_COUNT;
	// 上次刷新的时间
	private long m_nLastTime = 0;
	private long m_nrefreshLastTime = 0;
	// Paint.
	private Paint m_Paint = null;
	// 是否是地主
	private boolean isLord = false;

	private IPKLordViewController pklVC = null;

	/**
	 * Size and position come from JJDimenGame in init. pklvc is called on every doDraw without a
	 * null check, so it must be non-null before the first draw.
	 */
	public AgainstHandPoker(String name, IPKLordViewController pklvc) {
		super(name);
		m_nLastTime = 0;
		m_nrefreshLastTime = 0;
		pklVC = pklvc;
		init();
	}

	private void init() {
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);

		isLord = false;

		againtHandPokerWidth = JJDimenGame.getZoom(56);
		againtHandPokerHeight = JJDimenGame.getZoom(72);
		againtHandPokerLeft = JJDimenGame.m_nAgaintHandPokerLeft;
		againtHandPokerTop = JJDimenGame.getZoom(10);
		dispatchCardMarginWidth = JJDimenGame.getZoom(16);
		m_nWidth = JJDimenGame.getZoom(350);
		m_nHeight = JJDimenGame.getZoom(75);
		// Centres the component horizontally: left = (screen width - 350 zoomed) / 2.
		m_nLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth) / 2;
		m_nTop = againtHandPokerTop;

	}

	/*
	 * 设置刷新区域
	 */
	private void setDirtyRegion() {
		// Covers the opponent background width from againtHandPokerLeft, and one card height down
		// from the top edge.
		addDirtyRegion(new Rect(againtHandPokerLeft, againtHandPokerTop,
				againtHandPokerLeft + JJDimenGame.m_nAgaintHandPokerBGWidth,
				againtHandPokerTop + againtHandPokerHeight));
	}

	public void addCard(Card card) {
		cardList.add(card);
		setDirtyRegion();
	}

	public void addCard(ArrayList cards) {
		this.cardList = cards;
		setDirtyRegion();
	}

	@Override
	public void doDraw(Canvas canvas) {
		int count = 0;
		// Cards to draw are the deal index while dealing, the held count while playing, and none
		// in the initial state, so nothing appears before startDeal or setDispatchState.
		switch (m_nState) {
		case STATE_DEAL:
			count = currentCardIndex;
			break;
		case STATE_PLAY:
			count = currentCardCount;
			break;
		case STATE_NONE:
			break;
		}

		PKLordData data = pklVC.getPKLordData();
		int startLeft = 0, totalWidth = againtHandPokerWidth
				+ (count - 1) * dispatchCardMarginWidth;
		int tmpLeft = 0;
		startLeft = (JJDimenGame.m_nHWScreenWidth - totalWidth) / 2;

		Card showCardAgainst = null;
		if (data != null) {

			// A face-up card is only considered when the seat that showed it is the seat after the
			// local player's.
			if (data.getHaveShowCardPos() == data.getNextSeat(data.getSelfSeat())) {
				showCardAgainst = data.getShowCard();
				if (showCardAgainst != null) {
					Logger.log(TAG, "against show card " + " color="
							+ showCardAgainst.getColor() + ",Value"
							+ showCardAgainst.getValue());
				}
			}

			// Iterates from the highest index down: j = count-1 sits at the left edge, and each
			// lower j is drawn later and overlaps to its right.
			for (int j = count - 1; j >= 0; j--) {
				// The row is centred on half the background width. With zoom 1, 17 cards, width 56
				// and gap 16, the first card starts (56 + 16*17)/2 = 164 left of centre, and each
				// lower j moves 16 right, plus a dimension offset.
				tmpLeft = JJDimenGame.m_nAgaintHandPokerBGWidth / 2
						- (againtHandPokerWidth + dispatchCardMarginWidth * count)
						/ 2 + dispatchCardMarginWidth * (count - 1 - j)
						+ JJDimenGame.getDimen(R.dimen.against_card_margin_left_offset);

				Rect rect = new Rect(tmpLeft, againtHandPokerTop, tmpLeft
						+ againtHandPokerWidth, againtHandPokerTop
						+ againtHandPokerHeight);

				Bitmap b = null;
				if (showCardAgainst != null) {
					// The shown card replaces the back at its own index, except while the game
					// data state is 16 or 4.
					if (j == showCardAgainst.getIndex()
							&& (data.getState() != 16)
							&& (data.getState() != 4)) {
						Logger.log(TAG,"xiaoming-showcards pos ="+j);
						b = showCardAgainst.getBitmap(1);
					} else {
						// Non-lord hands draw the leftmost giveCardCount backs with the give
						// image. With count 17 and 3 given, j = 14, 15 and 16 qualify.
						if (giveCardCount != 0 && j > (count - 1 - giveCardCount)
								&& !isLord) {
							b = ImageCache.getInstance().getBitmap(
									R.drawable.pklord_card_backface_give_big);
						} else {
							b = ImageCache.getInstance().getBitmap(
									R.drawable.pklord_card_backface_big);
						}
					}

				} 
				else{
					if (giveCardCount != 0 && j > (count - 1 - giveCardCount)
									&& !isLord) {
						b = ImageCache.getInstance().getBitmap(R.drawable.pklord_card_backface_give_big);
					} else {
						b = ImageCache.getInstance().getBitmap(R.drawable.pklord_card_backface_big);
					}
				}

				// Skips bitmaps missing from the cache or already recycled.
				if (b != null && !b.isRecycled() && rect != null
						&& m_Paint != null) {
					canvas.drawBitmap(b, null, rect, m_Paint);
				}

			}
		}
	}

	@Override
	public void doTick(long tick) {
		super.doTick(tick);

		// Acts at most once per 200 ms of tick time. Since m_nLastTime starts at 0, the first tick
		// past 200 acts at once.
		if (tick - m_nLastTime > 200) {// 0.2秒处理一下
			m_nLastTime = tick;
			switch (m_nState) {
			case STATE_NONE:// 初始状态
				break;
			case STATE_DEAL:// 发牌状态
				setDirtyRegion();
				// Shows one more card per step. The step after reaching 17 switches to the play
				// state, which then draws currentCardCount.
				if (currentCardIndex < MAX_CARD_COUNT) {
					currentCardIndex++;
				} else {
					m_nState = STATE_PLAY;
				}
				break;

			}
		}

	}

	@Override
	public boolean doTouch(TouchEvent event) {
		return false;
	}

	public List getCardList() {
		return cardList;
	}

	public int getCurrentCardCount() {
		return currentCardCount;
	}

	public int getGiveCardCount() {
		return giveCardCount;
	}

	public boolean isLord() {
		return isLord;
	}

	@Override
	public void recyle() {
		super.recyle();
		reset();
	}

	public void refreshView() {
		setDirtyRegion();
	}

	/**
	 * Returns to the empty initial state and recycles every card in the list. The cast assumes the
	 * list holds only Card objects.
	 */
	public void reset() {
		m_nState = STATE_NONE;
		currentCardIndex = 0;
		m_nLastTime = 0;
		m_nrefreshLastTime = 0;
		currentCardCount = MAX_CARD_COUNT;
		giveCardCount = 0;
		isLord = false;

		if (cardList != null && cardList.size() > 0) {
			for (Iterator iterator = cardList.iterator(); iterator.hasNext();) {
				Card card = (Card) iterator.next();
				card.recyle();
			}
			cardList.clear();
		}
		setDirtyRegion();
	}

	public void setCardList(List cardList) {
		this.cardList = cardList;
	}

	/**
	 * Splits the count into decimal digits, so 17 gives tens 1 and ones 7. A count of 100 or more,
	 * or a negative ones digit, keeps the previous digit image.
	 */
	public void setCardsCount(int nCnt) {
		m_cardsCount = nCnt;

		 int tens = m_cardsCount / 10;
		 int ones = m_cardsCount % 10;
		 if (tens >= 0 && tens <= 9) { // 避免越界.
		 m_nResNum_1 = m_CardsNumRes[tens];
		 }
		 if (ones >= 0 && ones <= 9) {// 避免越界.
		 m_nResNum_2 = m_CardsNumRes[ones];
		 }
	}

	public void setCurrentCardCount(int currentCardCount) {
		// 设置当前牌的个数
		this.currentCardCount = currentCardCount;
		// 设置当前牌的个数
		setCardsCount(currentCardCount);
		setDirtyRegion();
	}

	/**
	 * Resumes a deal already under way for held ms, at one card per 200 ms as in doTick. For
	 * example, 1000 ms shows 5 cards, capped at 17.
	 */
	public void setDispatchState(long held) {
		// 根据 held 计算出当前显示的牌之实际和的数目.
		currentCardIndex = (int) (held / 200);
		if (currentCardIndex > MAX_CARD_COUNT) {
			currentCardIndex = MAX_CARD_COUNT;
		}
		m_nState = STATE_DEAL;
	}

	public void setGiveCardCount(int giveCardCount) {
		this.giveCardCount = giveCardCount;
		setDirtyRegion();
	}

	public void setLord(boolean isLord) {
		this.isLord = isLord;
		setDirtyRegion();
	}

	/**
	 * The card argument is not stored. doDraw reads the shown card from PKLordData, so this only
	 * requests a redraw.
	 */
	public void setShowCard(Card card) {

		setDirtyRegion();
		Logger.log(TAG,"xiaoming-dispatch card currentCardIndex="+currentCardIndex);
		Logger.log(TAG,"xiaoming-dispatch card m_nState="+m_nState);
	}

	public void setState(int state) {
		m_nState = state;
		setDirtyRegion();
	}
	
	/**
	 * Enters dealing without resetting currentCardIndex, so call reset first to deal from zero.
	 */
	public void startDeal() {
		setVisible(true);
		m_nState = STATE_DEAL;
	}

}
