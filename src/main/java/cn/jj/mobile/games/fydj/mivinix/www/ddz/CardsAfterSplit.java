/*
 * Package-private holder pairing split-off cards with the cards left over.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

public class CardsAfterSplit
{
	CardsArray spiltCards;				// 拆开的牌
	CardsArray leftCards;				// 剩下的牌
}
