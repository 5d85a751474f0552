package cn.jj.mobile.games.fydj.mivinix.www.ddz;

/**
 * One card. index is the picture index: 0..12 for the ranks 3, 4, ..., K, A, 2 of a suit, 16 and
 * 17 for the small and big joker. num is the rank used by the rules: 3..14 for 3..A, 15 for 2, 16
 * and 17 for the jokers. suit: 0 diamond, 1 club, 2 heart, 3 spade, 4 joker.
 */
public class Card {
	public int num;
	public int suit;
	public int index;
	public boolean isPicked = false;

	public Card(int index, int suit) {
		this.index = index;
		this.suit = suit;
		this.num = (suit == 4) ? index : index + 3;
	}
}
