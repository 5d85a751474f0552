/*
 * Package-private holder with no methods: a player number, two flags, the split and remaining
 * cards, and a PlayersCardsInfo.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

public class CardsAfterForce
{
	
	int pn;									// 玩家的号码
	boolean noLoss;							// 是否不需要松手
	boolean hasLotLoss;						// 是否需要加大松手
	CardsArray leftCards;					// 剩下的牌
	CardsArray splitCards;					// 拆开的牌
	PlayersCardsInfo cardsInfo;
}
