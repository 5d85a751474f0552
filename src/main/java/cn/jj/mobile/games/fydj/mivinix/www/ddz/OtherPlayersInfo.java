/*
 * Public fields grouping the other players' cards, the biggest cards of each type, a zha flag and
 * two card counts.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

public class OtherPlayersInfo
{
	public CardsArray otherPlayersCards;
	public BiggestCards otherPlayersBiggestCardsOfEachType;
	public boolean otherPlayersHasZha;
	public int cardsCountOfPlayerHasLessCards;
	public int cardsCountOfPlayerHasMoreCards;	
}
