/*
 * Extends the shared player record with per-hand play state: time allowed per play, cards in hand,
 * how many plays were made, whether the player has played yet, and a last-card auto-trust flag
 * that forces trust on.
 */
package cn.jj.mobile.games.lord.service.data;

import cn.jj.service.data.game.PlayerInfo;

/**
* @ClassName LordPlayerInfo
* 
* @Description 玩家信息
*/
public class LordPlayerInfo extends PlayerInfo{
	// 出牌时间
	private int m_nHandTime = 15; 
	// 手牌数
	private int m_nCardCount = 0;
	// 出牌次数 
	private int m_nTakeOutCount = 0; 
	// 是否已经出过牌
	private boolean m_bTakeOuted = false; 
	// 是否最后一张牌托管 
	private boolean m_bLastCardAutoTrust = false; 
	
	/**
	 * @Title: addTakeoutCount 
	 * @Description: 累加出牌次数
	 * @return void
	 */ 
	public void addTakeoutCount(){
		m_nTakeOutCount++; 
	}
	public int getCardCount() {
		return m_nCardCount;
	}
	public int getHandTime() {
		return m_nHandTime;
	}
	public boolean getLastCardAutoTrust(){
		return m_bLastCardAutoTrust; 
	}
	public int getTakeoutCount() {
		return m_nTakeOutCount;
	}
	/**
	 * Reports trust as on whenever the last-card auto-trust flag is set, whatever the inherited
	 * value is; otherwise the inherited value decides.
	 */
	@Override
	public boolean getTrust(){
		if (m_bLastCardAutoTrust){
			return true; 
		}
		return super.getTrust(); 
	}
	public boolean isTakeOuted() {
		return m_bTakeOuted;
	}
	public void setCardCount(int nCardCount) {
		m_nCardCount = nCardCount;
	}
	public void setHandTime(int nHandTime) {
		m_nHandTime = nHandTime;
	}
	public void setIsTakeOuted(boolean isTakeOuted) {
		m_bTakeOuted = isTakeOuted;
	}
	public void setLastCardAutoTrust(boolean bLastCardAutoTrust){
		m_bLastCardAutoTrust = bLastCardAutoTrust; 
	}
}
