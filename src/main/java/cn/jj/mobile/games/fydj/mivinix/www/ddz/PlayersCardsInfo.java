/*
 * Groups a player's analysed hand: the list of all hand types, the arranged cards and the overall
 * hand info, each created empty by the constructor.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Vector;

/**
 * 保存玩家的手中的牌的各种信息
 *
 */
public class PlayersCardsInfo {
	
	/**
	 * 保存各全部牌型的链表,牌型按权重从小到大排序
	 */
	public Vector allCardsType;
	
	/**
	 * 整理后的属于自己的牌
	 */
	public CardsList cardsList;
	
	/**
	 * 手中全部牌的信息
	 */
	public CardsInfo info;
	
	public PlayersCardsInfo() {	
		allCardsType = new Vector();
		cardsList = new CardsList();
		info = new CardsInfo();
	}
	
}
