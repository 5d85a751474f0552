/*
 * Holds one seat's real hand in leftCards next to separate analysis data (cardsInfo, outCardsInfo,
 * otherPlayersInfo) that the AI and Keeper helpers read and update. setUpAndDownPlayer must run
 * before outCards or setOtherPlayersInfo, since both reach the neighbours directly. setLandowner
 * merges the bottom cards and derives the unseen cards; outCards strikes a played hand from the
 * own hand and from both neighbours' lists of unseen cards.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

/**
 * 玩家类,负责玩家操作
 * 
 */
public class Player {
	public static final int PLAYER_TYPE_SELF = 1;
	public static final int PLAYER_TYPE_AI_UP = 2;
	public static final int PLAYER_TYPE_AI_DOWN = 3;

	private int mPlayerType;

	public int grade;

	/**
	 * 剩余的牌
	 */
	public CardsArray leftCards;

	/*
	 * 以下信息用来辅助算法 
	 * 信息的变化用以模拟玩家的内心变化 
	 * 它不同于上面的剩余牌,上面的剩余牌用于实际记牌
	 */

	/**
	 * 手中的所有牌型
	 */
	public PlayersCardsInfo cardsInfo;

	/**
	 * 是否是地主
	 */
	public boolean isLandowner;
	
	/**
	 * 最近一次出牌
	 */
	private CardsType mLastOutCards = null;

	/**
	 * 轮到出牌的次数
	 */
	public int outCardsTimes = 0;

	/**
	 * 手中自己最终要出的牌型
	 */
	public PlayersOutCardsInfo outCardsInfo;

	/**
	 * 看到自己手中的其他信息
	 */
	public OtherPlayersInfo otherPlayersInfo;

	/**
	 * 上一个玩家
	 */
	private Player mUpPlayer;

	/**
	 * 下一个玩家
	 */
	private Player mDownPlayer;

	/**
	 * 构造函数
	 */
	public Player(int playerType) {
		// reset() then clears the hand and rebuilds outCardsInfo and otherPlayersInfo, leaving
		// grade at -1; cardsInfo is created only here and survives later resets.
		mPlayerType = playerType;

		cardsInfo = new PlayersCardsInfo();
		outCardsInfo = new PlayersOutCardsInfo();
		otherPlayersInfo = new OtherPlayersInfo();
		leftCards = new CardsArray(20);
		mLastOutCards = null;
		reset();
	}

	public void clearLastOutCards() {
		mLastOutCards = null;
	}

	/**
	 * 摸地主牌
	 * 
	 * @param bottomCards
	 *            地主牌
	 */
	public void getBottomCards(CardsArray bottomCards) {
		// Appends the bottom cards, then re-sorts the whole hand so they end up in order with the
		// rest.
		leftCards.addAll(bottomCards);
		leftCards.sort(1);		
	}

	public Player getDownPlayer() {
		return mDownPlayer;
	}

	public CardsType getOutCards() {
		return mLastOutCards;
	}

	/**
	 * 获取玩家类型
	 */
	public int getPlayerType() {
		return mPlayerType;
	}

	public Player getUpPlayer() {
		return mUpPlayer;
	}

	/**
	 * 整理手中最好的牌型
	 */
	public void makeCards() {
		AI.MakeCards(leftCards, cardsInfo, otherPlayersInfo);
	}

	/**
	 * 玩家出牌
	 * 
	 * @param newCards
	 *            要出的牌
	 */
	public void outCards(CardsType newCards) {
		// The own hand is checked first, so a card that is not held throws before either neighbour
		// or the Keeper is touched.
		if (AI.DeleteCards(leftCards, newCards.cards) == false)
			throw new RuntimeException("There are some errors during out cards!");
		// Each neighbour keeps its own list of unseen cards, so the played cards are removed from
		// both lists.
		AI.DeleteCards(mUpPlayer.otherPlayersInfo.otherPlayersCards, newCards.cards);		
		AI.DeleteCards(mDownPlayer.otherPlayersInfo.otherPlayersCards, newCards.cards);
		Keeper.Remove(this, newCards.cards);
		mLastOutCards = newCards;
	}

	/**
	 * 重置玩家,清空相关信息
	 */
	public void reset() {
		isLandowner = false;
		outCardsTimes = 0;

		leftCards.clear();
		outCardsInfo = new PlayersOutCardsInfo();
		otherPlayersInfo = new OtherPlayersInfo();

		mLastOutCards = null;

		grade = -1;
	}

	/**
	 * 设置当前玩家为地主,从底牌获取信息
	 * 
	 * @param bottomCards
	 */
	public void setLandowner(CardsArray bottomCards) {
		getBottomCards(bottomCards);
		// Unseen cards are computed from the hand after the bottom cards were added, and the
		// biggest cards of each type among them are worked out from that result.
		otherPlayersInfo.otherPlayersCards = Keeper
				.GetOtherPlayersCards(leftCards);
		otherPlayersInfo.otherPlayersBiggestCardsOfEachType = 
			AI.GetBiggestCards(otherPlayersInfo.otherPlayersCards);	
		isLandowner = true;		
	}

	/**
	 * 获得对方的牌
	 */
	public void setOtherPlayersCards() {
		otherPlayersInfo.otherPlayersCards = Keeper.GetOtherPlayersCards(leftCards);	
	}

	/**
	 * 得到对方最大牌型
	 */
	public void setOtherPlayersInfo() {
		int maxCardsLeftPlayer = -1, minCardsLeftPlayer = -1;
		int upPlayerCardsLeft = mUpPlayer.leftCards.getCount();
		int downPlayerCardsLeft = mDownPlayer.leftCards.getCount();
		// A peasant uses only the landowner's count and leaves the smaller value at -1, e.g. a
		// landowner below with 5 cards gives 5 and -1; a landowner uses both opponents, e.g. up 8
		// and down 3 give 8 and 3.
		if (isLandowner == false) {
			// 农民只关心地主的剩余牌数
			if (mDownPlayer.isLandowner == true)
				maxCardsLeftPlayer = downPlayerCardsLeft;
			else
				maxCardsLeftPlayer = upPlayerCardsLeft;
		} else {			
			maxCardsLeftPlayer = Math.max(upPlayerCardsLeft, downPlayerCardsLeft);
			minCardsLeftPlayer = Math.min(upPlayerCardsLeft, downPlayerCardsLeft);
		}
		otherPlayersInfo.cardsCountOfPlayerHasMoreCards = maxCardsLeftPlayer;
		otherPlayersInfo.cardsCountOfPlayerHasLessCards = minCardsLeftPlayer;
		otherPlayersInfo.otherPlayersHasZha = 
			AI.OpponentHasZha(otherPlayersInfo.otherPlayersCards, maxCardsLeftPlayer);
		otherPlayersInfo.otherPlayersBiggestCardsOfEachType =
			AI.GetBiggestCards(otherPlayersInfo.otherPlayersCards);		
		BiggestCards oBiggestCards = 
			otherPlayersInfo.otherPlayersBiggestCardsOfEachType;	
		// Both neighbours' pass thresholds can only fall: each takes the smaller of its current
		// value and the biggest opposing single or pair, so a default of 17 with an opposing
		// biggest single of 14 becomes 14.
		mUpPlayer.outCardsInfo.smallestDanPass = 
			Math.min(oBiggestCards.dan, mUpPlayer.outCardsInfo.smallestDanPass);
		mUpPlayer.outCardsInfo.smallestDuiPass = 
			Math.min(oBiggestCards.dui, mUpPlayer.outCardsInfo.smallestDuiPass);
		mDownPlayer.outCardsInfo.smallestDanPass = 
			Math.min(oBiggestCards.dan, mDownPlayer.outCardsInfo.smallestDanPass);
		mDownPlayer.outCardsInfo.smallestDuiPass =
			Math.min(oBiggestCards.dui, mDownPlayer.outCardsInfo.smallestDuiPass);
	}

	/**
	 * 设置上一个玩家和下一个玩家各是谁
	 * 
	 * @param up
	 * @param down
	 */
	public void setUpAndDownPlayer(Player up, Player down) {
		mUpPlayer = up;
		mDownPlayer = down;
	}

}
