/*
 * Static bookkeeping for one deal. It tracks the cards not yet played and the cards played by each
 * of three player types. Init must run first: it resets every list and loads the starting cards.
 * Remove moves played cards from the remaining list into the player's out list and marks both as
 * changed. The getters then sort lazily, and GetMax and GetMaxZha recompute through AI only after
 * the remaining cards have changed.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

public class Keeper {
	
	/**
	 * Cards not yet played; its capacity is the full 54-card deck.
	 */
	private static CardsArray sRemainCards = new CardsArray(GameConstants.TOTAL_CARDS_COUNT);
	private static CardsArray sPlayerUOutCards = new CardsArray(GameConstants.MAX_CARDS_COUNT_OF_PLAYER);
	private static CardsArray sPlayerDOutCards = new CardsArray(GameConstants.MAX_CARDS_COUNT_OF_PLAYER);
	private static CardsArray sPlayerMOutCards = new CardsArray(GameConstants.MAX_CARDS_COUNT_OF_PLAYER);
	/**
	 * Each flag marks a list changed since its last sort or calculation, so that work runs at most
	 * once per change.
	 */
	private static boolean sPlayerUOutCardsDirty = false;
	private static boolean sPlayerDOutCardsDirty = false;
	private static boolean sPlayerMOutCardsDirty = false;
	private static boolean sRemainCardsDirty = false;
	/**
	 * Cached results of AI.CalculateMaxDan and AI.CalculateMaxZha. They are public, but GetMax and
	 * GetMaxZha refresh them before returning.
	 */
	public static int sMaxDan = 0, sMaxZha = 0;
	
	private static void CalculateMax() {
		if (sRemainCardsDirty) {
			sMaxDan = AI.CalculateMaxDan(sRemainCards);
			sMaxZha = AI.CalculateMaxZha(sRemainCards);
			sRemainCardsDirty = false;
		}
	}
	
	public static int GetMax() {
		CalculateMax();
		return sMaxDan;
	}
	
	public static int GetMaxZha() {
		CalculateMax();
		return sMaxZha;
	}
	
	/**
	 * Returns a new array holding the remaining cards minus currPlayerCards; sRemainCards itself
	 * is left unchanged.
	 */
	public static CardsArray GetOtherPlayersCards(CardsArray currPlayerCards) {
		CardsArray cards = new CardsArray(GameConstants.TOTAL_CARDS_COUNT);
		cards.addAll(sRemainCards);
		AI.DeleteCards(cards, currPlayerCards);		
		return cards;
	}
	
	/**
	 * Seeds both maxima with 17 instead of computing them. They stay 17 until CalculateMax finds
	 * sRemainCardsDirty set.
	 */
	public static void Init(CardsArray startingCards) {
		Reset();
		sRemainCards.addAll(startingCards);
		sRemainCards.sort(1);		
		sMaxDan = 17;
		sMaxZha = 17;
	}
	
	/**
	 * A null cards argument changes nothing, not even the flags. Player type 1 records into the M
	 * list, 2 into the U list and 3 into the D list.
	 */
	public static void Remove(Player player, CardsArray cards) {
		if (cards != null) {
			AI.DeleteCards(sRemainCards, cards);
			sRemainCardsDirty = true;
			
			final int playerType = player.getPlayerType();
			final int size = cards.getCount();
			switch (playerType) {
			case 1:
				for (int i = 0; i < size; i++) {
					sPlayerMOutCards.add(cards.get(i));
				}
				sPlayerMOutCardsDirty = true;
				break;
			case 2:
				for (int i = 0; i < size; i++) {
					sPlayerUOutCards.add(cards.get(i));
				}
				sPlayerUOutCardsDirty = true;
				break;
			case 3:
				for (int i = 0; i < size; i++) {
					sPlayerDOutCards.add(cards.get(i));
				}
				sPlayerDOutCardsDirty = true;
				break;
			default:
				// This only throws when assertions are enabled; otherwise the cards are already
				// gone from sRemainCards and recorded for no player.
				assert(false);
			}
		}
	}
	
	/**
	 * Clears isPicked on every card in the M list before emptying it; the U and D lists are
	 * emptied without that step.
	 */
	private static void Reset() {
		sRemainCards.clear();
		sPlayerUOutCards.clear();
		sPlayerDOutCards.clear();
		int size = sPlayerMOutCards.getCount();
		for (int i = 0; i < size; i++) {
			((Card) sPlayerMOutCards.get(i)).isPicked = false;
		}
		sPlayerMOutCards.clear();
	}
	
	/**
	 * Returns the live list, sorted only if a Remove changed it since the last call; the same
	 * holds for the M and U getters below.
	 */
	public static CardsArray getPlayerDOutCards() {
		if (sPlayerDOutCardsDirty) {
			sPlayerDOutCards.sort(1);
			sPlayerDOutCardsDirty = false;
		}
		return sPlayerDOutCards;
	}
	
	public static CardsArray getPlayerMOutCards() {
		if (sPlayerMOutCardsDirty) {
			sPlayerMOutCards.sort(1);
			sPlayerMOutCardsDirty = false;
		}
		return sPlayerMOutCards;
	}
	
	public static CardsArray getPlayerUOutCards() {
		if (sPlayerUOutCardsDirty) {
			sPlayerUOutCards.sort(1);
			sPlayerUOutCardsDirty = false;
		}
		return sPlayerUOutCards;
	}
}
