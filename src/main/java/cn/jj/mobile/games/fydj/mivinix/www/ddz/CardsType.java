package cn.jj.mobile.games.fydj.mivinix.www.ddz;

/**
 * A set of cards that can be played together. type: 1 single, 2 pair, 3 trio, 4 trio with a
 * single, 5 trio with a pair, 6 four with two singles, 7 four with two pairs, 8 straight, 9 pair
 * straight, 10 trio straight (plane), 11 plane with singles, 12 plane with pairs, 13 bomb, 14
 * rocket. max is the rank that decides, size the length of the chain (1 for types without one).
 */
public class CardsType {
	public int type;
	public int max;
	public int size;
	public CardsArray cards;

	public static CardsType newDan(Card card) {
		CardsArray cards = new CardsArray(1);
		cards.add(card);
		return newCardsType(cards, 1, card.num, 1);
	}

	public static CardsType newCardsType(CardsArray cards, int type, int max, int size) {
		CardsType ct = new CardsType();
		ct.cards = cards;
		ct.type = type;
		ct.max = max;
		ct.size = size;
		return ct;
	}
}
