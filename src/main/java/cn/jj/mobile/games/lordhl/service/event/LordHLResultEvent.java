/*
 * Collects the outcome of one finished hand: the separate multipliers for bombs, robbing the lord,
 * fund cards, shown cards and spring, the total multiplier, player scores, card lists, spring
 * type, winning seat and whether the lord won. Every value is stored exactly as set, and no method
 * derives the total from the parts, so the sender must fill them consistently. The List fields are
 * raw and kept by reference.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

import java.util.List;

/**
 * 手机斗地主游戏结果的Event
 * 
 */
public class LordHLResultEvent extends JJEvent {

    // 炸弹倍数
    private int m_nBombMulti; 
    // 抢地主倍数
    private int m_nRobLordMulti; 
    /**
     * Fund-cards multiplier, reported next to the other sources and not folded into the total
     * here.
     */
    private int m_nFundCardsMulti; 
    // 明牌倍数
    private int m_nShowCardsMulti; 

    // 总倍数
    private int m_nGameTotalMulti;
    
    // 三方玩家输赢计分
    private List m_arrPlayerScores;
    /**
     * Remaining cards, exposed through getPlayerCards and setPlayerCards.
     */
    private List m_arrRemainCards;
    /**
     * Dispatched cards, exposed through getPlayerCardCounts and setPlayerCardCounts.
     */
    private List m_arrDispatchCards;
    // 春天类型
    private int m_nSpring;
    //春天倍数
    private int m_nSpringMulti;
    // 获胜方座位号
    private int m_nWinSeat;
    
    /** 农民春天 */
    public static final int SPRINT_FARMER = 2;
    /** 地主春天 */
    public static final int SPRINT_LORD = 1;
    /** 无春天 */
    public static final int SPRINT_NONE = 0;
    
	//true表示地主胜利，false表示农民胜利
    private boolean m_bLordWin = false;

	public int getBombMulti() {
		return m_nBombMulti;
	}
	public int getFundCardsMulti() {
		return m_nFundCardsMulti;
	}
	public int getGameTotalMulti()
	{
		return m_nGameTotalMulti;
	}
	/**
	 * Stays false, meaning a farmer win, unless setLordWin(true) is called.
	 */
	public boolean getLordWin() {
		return m_bLordWin;
	}
	public List getPlayerCardCounts() {
		return m_arrDispatchCards;
	}
	public List getPlayerCards() {
		return m_arrRemainCards;
	}
	public List getPlayerScore() {
		return m_arrPlayerScores;
	}
	public int getRobLordMulti() {
		return m_nRobLordMulti;
	}
	public int getShowCardsMulti() {
		return m_nShowCardsMulti;
	}
	/**
	 * Compare with SPRINT_NONE (0), SPRINT_LORD (1) or SPRINT_FARMER (2); an unset event reads as
	 * no spring.
	 */
	public int getSpring() {
		return m_nSpring;
	}
	public int getSpringMulti()
	{
		return m_nSpringMulti;
	}
	public int getWinSeat() {
		return m_nWinSeat;
	}
	public void setBombMulti(int m_nBombMulti) {
		this.m_nBombMulti = m_nBombMulti;
	}
	public void setFundCardsMulti(int m_nFundCardsMulti) {
		this.m_nFundCardsMulti = m_nFundCardsMulti;
	}
	public void setGameTotalMulti(int m_nGameTotalMulti)
	{
		this.m_nGameTotalMulti = m_nGameTotalMulti;
	}
	public void setLordWin(boolean m_bLordWin) {
		this.m_bLordWin = m_bLordWin;
	}
	public void setPlayerCardCounts(List m_arrDispatchCards) {
		this.m_arrDispatchCards = m_arrDispatchCards;
	}
	public void setPlayerCards(List m_arrRemainCards) {
		this.m_arrRemainCards = m_arrRemainCards;
	}
	public void setPlayerScores(List m_arrPlayerScores) {
		this.m_arrPlayerScores = m_arrPlayerScores;
	}
	public void setRobLordMulti(int m_nRobLordMulti) {
		this.m_nRobLordMulti = m_nRobLordMulti;
	}
	public void setShowCardsMulti(int m_nShowCardsMulti) {
		this.m_nShowCardsMulti = m_nShowCardsMulti;
	}
	public void setSpring(int m_nSpring) {
		this.m_nSpring = m_nSpring;
	}
	public void setSpringMulti(int m_nSpringMulti)
	{
		this.m_nSpringMulti = m_nSpringMulti;
	}
	public void setWinSeat(int m_nWinSeat) {
		this.m_nWinSeat = m_nWinSeat;
	}
}
