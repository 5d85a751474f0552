/*
 * Result record for one round, holding the winning seat, the separate multiplier factors and their
 * total, the spring and give-up outcomes, and per-player lists of scores, remaining cards and
 * dealt card counts. Every value is plain storage: nothing here derives the total multiplier from
 * the factors, so the total is only as consistent as the code that sets it. Accessor names differ
 * from the field names, as the list accessors show.
 */
package cn.jj.mobile.games.pklord.service.event;

import cn.jj.service.events.JJEvent;

import java.util.List;

public class PKLordResultEvent extends JJEvent
{
	private int m_nWinSeat;// 获胜的座位号
	private int m_nBombMulti;// 炸弹的倍数
	private int m_nRobLordMulti;// 抢地主的倍数
	private int m_nFundCardsMulti;// 底牌的倍数
	private int m_nSpringMulti;// 春天的倍数
	private int m_nSpring;// 1有春天 ，0无春天 ，2有反春
	private int m_nGameTotalMulti;// 游戏总的倍数
	private boolean m_bGiveUp = false;
	private int m_nGiveUpSeat = 0;
	private boolean m_bLordWin = false;// 地主是否赢了

	/**
	 * Raw lists with no element type, so readers must cast each element; each getter returns null
	 * until its setter runs.
	 */
	private List m_arrPlayerScores;// 玩家的得分
	private List m_arrRemainCards;// 玩家未出完的牌
	private List m_arrDispatchCards;// 玩家发牌时的牌数

	public int getBombMulti()
	{
		return m_nBombMulti;
	}

	public int getFundCardsMulti()
	{
		return m_nFundCardsMulti;
	}

	public int getGameTotalMulti()
	{
		return m_nGameTotalMulti;
	}

	public boolean getGiveUpFlag()
	{
		return m_bGiveUp;
	}

	public int getGiveUpSeat()
	{
		return m_nGiveUpSeat;
	}

	public boolean getLordWin()
	{
		return m_bLordWin;
	}

	/**
	 * Returns the dealt-card-count list, not the remaining cards; it pairs with
	 * setPlayerCardCounts.
	 */
	public List getPlayerCardCounts()
	{
		return m_arrDispatchCards;
	}

	/**
	 * Returns the remaining-cards list stored by setPlayerCards.
	 */
	public List getPlayerCards()
	{
		return m_arrRemainCards;
	}

	public List getPlayerScore()
	{
		return m_arrPlayerScores;
	}

	public int getRobLordMulti()
	{
		return m_nRobLordMulti;
	}

	public int getSpring()
	{
		return m_nSpring;
	}

	public int getSpringMulti()
	{
		return m_nSpringMulti;
	}

	public int getWinSeat()
	{
		return m_nWinSeat;

	}

	public void setBombMulti(int m_nBombMulti)
	{
		this.m_nBombMulti = m_nBombMulti;
	}

	public void setFundCardsMulti(int m_nFundCardsMulti)
	{
		this.m_nFundCardsMulti = m_nFundCardsMulti;
	}

	public void setGameTotalMulti(int m_nGameTotalMulti)
	{
		this.m_nGameTotalMulti = m_nGameTotalMulti;
	}

	public void setGiveUpFlag(boolean m_bGiveUp)
	{
		this.m_bGiveUp = m_bGiveUp;
	}

	public void setGiveUpSeat(int m_nGiveUpSeat)
	{
		this.m_nGiveUpSeat = m_nGiveUpSeat;
	}

	public void setLordWin(boolean m_bLordWin)
	{
		this.m_bLordWin = m_bLordWin;
	}

	/**
	 * Stores the reference as given, without copying, so later changes by the caller are visible
	 * through the getter.
	 */
	public void setPlayerCardCounts(List m_arrDispatchCards)
	{
		this.m_arrDispatchCards = m_arrDispatchCards;
	}

	public void setPlayerCards(List m_arrRemainCards)
	{
		this.m_arrRemainCards = m_arrRemainCards;
	}

	public void setPlayerScores(List m_arrPlayerScores)
	{
		this.m_arrPlayerScores = m_arrPlayerScores;
	}

	public void setRobLordMulti(int m_nRobLordMulti)
	{
		this.m_nRobLordMulti = m_nRobLordMulti;
	}

	public void setSpring(int m_nSpring)
	{
		this.m_nSpring = m_nSpring;
	}

	public void setSpringMulti(int m_nSpringMulti)
	{
		this.m_nSpringMulti = m_nSpringMulti;
	}

	public void setWinSeat(int m_nWinSeat)
	{
		this.m_nWinSeat = m_nWinSeat;
	}

	/**
	 * Values 0, 1 and 2 match the codes documented on m_nSpring.
	 */
	public final static int SPRINT_NONE = 0;
	public final static int SPRINT_LORD = 1;
	public final static int SPRINT_FARMER = 2;
}
