package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleCardManager {
	private static final String TAG = SingleCardManager.class.getSimpleName();

	/**
	 * Shared by every instance. Per getPlayerCards, seat 0 maps to the pre list, seat 1 to self
	 * and seat 2 to next.
	 */
	private static List m_PlayerSelfCards = new ArrayList();
	private static List m_PlayerPreCards = new ArrayList();
	private static List m_PlayerNextCards = new ArrayList();

	/**
	 * Keyed by card value; the checks below only test whether 16 or 17 is present.
	 */
	private Map m_TakeOutCardCounter = new HashMap();

	/**
	 * -1 means no seat has taken out cards yet.
	 */
	private int m_nLastTakeOutSeat = -1;
	private List m_LastTakeOutCard = null;

	private int m_nLastCardSmallestValue = -1;
	private boolean onlyMarginSingleCard = false;
	private boolean canTakeOutOneHand = false;

	private int nextSeat = -1;
	private int friendSeat = -1;
	private List againstSeat = new ArrayList();
	private int m_LordSeat = -1;
	private int againstCardGroupCount = -1;
	private int againstCardCount = -1;

	/**
	 * Reset at the start of every getNeedTakeOutCards call, so it never carries over between
	 * calls.
	 */
	boolean isRebuildCardGroup = false;

	/**
	 * Picks the cards the player at the given seat should take out; null when nothing is taken out.
	 */
	public List getNeedTakeOutCards(int lordSeat, int seat) {
		// Both stay -1 when there is no last take-out.
		int unitType = -1;
		int cardValue = -1;
		CardsInfo lastInfo = getLastTakeOutCardCardInfo();
		if (lastInfo != null) {
			unitType = lastInfo.getType();
			cardValue = lastInfo.getValue();
		}

		isRebuildCardGroup = false;
		onlyMarginSingleCard = false;

		m_LordSeat = lordSeat;
		// Seat 0 gives next seat 1; any other seat gives 0.
		nextSeat = seat == 0 ? 1 : 0;

		// Cleared so seats from an earlier call do not pile up.
		againstSeat.clear();
		// The lord faces both other seats. A farmer faces only the lord, so againstSeat.get(0) is
		// the lord on that path.
		if (lordSeat == seat) {
			for (int i = 0; i < 3; i++) {
				if (i != seat) {
					againstSeat.add(i);
				}
			}
		} else {
			againstSeat.add(lordSeat);
		}

		// friendSeat is -1 when this seat is the lord. Lord seat 1 pairs seats 0 and 2. A lord
		// seat outside 0..2 adds -1 as an opponent.
		switch (lordSeat) {
		case 0:
			if (seat == 0) {
				friendSeat = -1;
			} else {
				friendSeat = 1;
			}
			break;
		case 1:
			friendSeat = seat == 2 ? 0 : 2;
			break;
		case 2:
			if (seat == 2) {
				friendSeat = -1;
			} else {
				friendSeat = 1;
			}
			break;
		default:
			againstSeat.add(-1);
			break;
		}

		// Keeps the smallest group count among opponents; -1 means unset. The field is not reset
		// per call, so it only ever falls across calls.
		for (int i = 0; i < againstSeat.size(); i++) {
			if ((againstCardGroupCount == -1) || (getPlayerGroupSize((Integer) againstSeat.get(i), seat, lordSeat) < againstCardGroupCount)) {
				againstCardGroupCount = getPlayerGroupSize((Integer) againstSeat.get(i), seat, lordSeat);
			}
		}

		// Same minimum rule as above, applied to card counts.
		for (int i = 0; i < againstSeat.size(); i++) {
			if ((againstCardCount == -1) || (getPlayerCardsCount((Integer) againstSeat.get(i), seat, lordSeat) < againstCardCount)) {
				againstCardCount = getPlayerCardsCount((Integer) againstSeat.get(i), seat, lordSeat);
			}
		}

		initGroupValue(seat);
		Logger.info(TAG, "getNeedTakeOutCards, friendSeat=" + friendSeat + ", againstSeat=" + againstSeat
				+ ", lordSeat=" + lordSeat + ", pos=" + seat + ", unitType=" + unitType + ", cardValue=" + cardValue);

		List needTakeOutCards = new ArrayList();
		GroupStorage bestStorage = getBestGroupStorage(seat);
		if (getBestGroupStorage(seat) == null) {
			needTakeOutCards = null;
		} else {
			Logger.debug("qiubin lordsingle getNeedTakeOutCards pos=" + seat);
			Logger.debug("qiubin lordsingle getNeedTakeOutCards lordSeat=" + lordSeat);
			// A last take-out of type 5 is never answered.
			if (unitType == 5) {
				needTakeOutCards = null;
			} else {
				List groups = bestStorage.getGroupList();
				Logger.debug("cardmanager unit type =" + unitType);
				// No last take-out means this seat leads and may choose any cards.
				if ((m_LastTakeOutCard == null) || (m_LastTakeOutCard.size() == 0)) {
					needTakeOutCards = getAutoTakeOutCards(bestStorage, seat, lordSeat, friendSeat);
					Logger.debug("qiubin lordsingle getNeedTakeOutCards needTakeOutCards =" + needTakeOutCards);
				} else {
					if (m_nLastTakeOutSeat == 1) {
						canTakeOutOneHand = false;
					}

					// Pass instead of covering the friend's cards while the one-hand flag is set.
					if (canTakeOutOneHand && (m_nLastTakeOutSeat == friendSeat)) {
						needTakeOutCards = null;
					} else {
						Logger.debug("qiubin lordsingle getNeedTakeOutCards nextSeat =" + nextSeat);
						Logger.debug("qiubin lordsingle getNeedTakeOutCards friendSeat =" + friendSeat);
						Logger.debug("qiubin lordsingle getNeedTakeOutCards getPlayerCardsCount(friendSeat) =" + getPlayerCardsCount(friendSeat, seat, m_LordSeat));

						// The friend holds one card and plays right after this seat.
						if ((getPlayerCardsCount(friendSeat, seat, m_LordSeat) == 1) && (nextSeat == friendSeat)) {
							Card nextPlayerCard = new Card("");
							// The friend's only card, read from the next seat's list; that list
							// must not be empty here.
							nextPlayerCard.setOriginal((Integer) getNextPlayerCards(seat).get(0));

							CardGroup group = (CardGroup) getBestGroupStorage(nextSeat).getGroupList().get(0);
							// Every own card is at least the friend's card, so leading low cannot
							// hand the friend a win. Pass if the friend took out last; otherwise
							// beat, falling back to getAbsoluteTakeOutCards.
							if (getSmallestCard(seat).getValue() >= nextPlayerCard.getValue()) {
								if (m_nLastTakeOutSeat == nextSeat) {
									needTakeOutCards = null;
									return needTakeOutCards;
								}
								needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType, cardValue, seat, lordSeat);
								if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
									needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
								}
								return needTakeOutCards;
							} else if (getCardTypeCount(5, seat) > 0) {
								needTakeOutCards.addAll(((CardGroup) getCardValue(5, seat).get(0)).getCardList());
								return needTakeOutCards;
							} else if (getCardTypeCount(4, seat) > 0) {
								// no fitting bomb: go on with the checks below
								for (int i = 0; i < getCardValue(4, seat).size(); i++) {
									CardGroup tmpGroup = (CardGroup) getCardValue(4, seat).get(i);
									// When the last take-out was type 4, skip type-4 groups whose
									// value does not exceed it.
									if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
										continue;
									}
									needTakeOutCards.addAll(tmpGroup.getCardList());
									return needTakeOutCards;
								}
							} else {
								// Pass when the friend's card beats the last value and the next
								// seat's first group matches the last type.
								if ((nextPlayerCard.getValue() > cardValue) && (group.cardType == unitType)) {
									needTakeOutCards = null;
								} else {
									if (m_nLastTakeOutSeat == nextSeat) {
										needTakeOutCards = null;
										return needTakeOutCards;
									}
									needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType, cardValue, seat, lordSeat);
									if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
										needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
									}

								}
								return needTakeOutCards;
							}
						}

						// Let the friend's lead stand unless this seat can finish in one hand or
						// the next seat is down to one card.
						if ((getPlayerCardsCount(friendSeat, seat, m_LordSeat) == 1) && (m_nLastTakeOutSeat == friendSeat)
								&& !canTakeOutOneHand(seat) && (getPlayerCardsCount(nextSeat, seat, m_LordSeat) > 1)) {
							needTakeOutCards = null;
							return needTakeOutCards;
						}

						Logger.debug("qiubin lordsingle getNeedTakeOutCards seat =" + m_nLastTakeOutSeat);
						Logger.debug("qiubin lordsingle getNeedTakeOutCards LastTakeOutCard seat =" + m_nLastTakeOutSeat);

						List lastOutList = m_LastTakeOutCard;
						Card lastTakeoutCard = new Card("");
						// The first card of the last take-out stands for its value; the list is
						// non-empty here because of the check above.
						lastTakeoutCard.setOriginal((Integer) lastOutList.get(0));

						// Against the lord, or as the lord, always try to beat. An empty answer
						// falls back to getAbsoluteTakeOutCards.
						if ((seat == m_LordSeat) || (m_nLastTakeOutSeat == m_LordSeat)) {
							needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType, cardValue, seat, friendSeat);
							if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
								needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
							}
						} else {
							// A farmer answering the friend: act on the lord's remaining groups.
							GroupStorage storage = getBestGroupStorage((Integer) againstSeat.get(0));
							if (storage != null) {
								List againGroups = storage.getGroupList();
								// the lord has only one group left
								if (againGroups.size() == 1) {
									if (((CardGroup) againGroups.get(0)).cardType == 1) {
										// This branch looks for a type 5 group, then a type 4
										// group, then the biggest card against a single. Only if
										// none is found does it use doTakeCards, with no fallback.
										if (checkHasNoSingleCard(seat)) {
											if (getCardTypeCount(5, seat) > 0) {
												needTakeOutCards = ((CardGroup) getCardValue(5, seat).get(0))
														.getCardList();
												return needTakeOutCards;
											}
											if (getCardTypeCount(4, seat) > 0) {
												List tmpList = getCardValue(4, seat);
												for (int i = 0; i < tmpList.size(); i++) {
													CardGroup tmpGroup = (CardGroup) tmpList.get(i);
													if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
														continue;
													}
													needTakeOutCards.addAll(tmpGroup.getCardList());
													return needTakeOutCards;
												}
											} else if (unitType == 1) {
												Card tmpCard = getBiggestCard(seat);
												if (tmpCard == null) {
													needTakeOutCards = null;
													return needTakeOutCards;
												}
												if (tmpCard.getValue() > cardValue) {
													needTakeOutCards.add(tmpCard);
													return needTakeOutCards;
												}
											}

											if (needTakeOutCards.size() == 0) {
												needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard,
														unitType, cardValue, seat, friendSeat);
												return needTakeOutCards;
											}
										} else {
											Logger.debug("qiubin lordsingle getNeedTakeOutCards lastCardSmallestValue=" + m_nLastCardSmallestValue);
											// Pass when the last value is at least the recorded
											// smallest value and the lord plays next.
											if (((cardValue >= m_nLastCardSmallestValue) && (m_nLastCardSmallestValue != -1)) && (nextSeat == m_LordSeat)) {
												needTakeOutCards = null;
												return needTakeOutCards;
											}

											// Pass on multi-card take-outs, or when the value is
											// already the biggest single.
											if ((m_LastTakeOutCard.size() > 1) || checkCardValueIsBiggest(cardValue, seat, 1)) {
												needTakeOutCards = null;
												return needTakeOutCards;
											}

											if (unitType == 1) {
												if (checkCardValueIsBiggest(lastTakeoutCard.getValue(), seat, 1)) {
													needTakeOutCards = null;
													return needTakeOutCards;
												}

												boolean isSmJoker = false;
												boolean isBigJoker = false;
												// Holding a type 5 group sets both flags. Otherwise
												// single groups of value 16 and 17 set them one at a
												// time.
												if (getCardTypeCount(5, seat) > 0) {
													isBigJoker = true;
													isSmJoker = true;
												} else {
													for (int i = 0; i < getCardValue(1, seat).size(); i++) {
														CardGroup tmpGroup = (CardGroup) getCardValue(1, seat).get(i);
														if (tmpGroup.getCardValue(0) == 16) {
															isBigJoker = true;
														}
														if (tmpGroup.getCardValue(0) == 17) {
															isSmJoker = true;
														}
													}
												}

												Card tmpCard = getBiggestCard(seat);
												if (tmpCard != null) {
													Logger.debug("qiubin lordsingle getNeedTakeOutCards getBiggestCard card=" + tmpCard.getValue());

													if (lastTakeoutCard.getValue() == 2) {
														if (isSmJoker && isBigJoker) {
															needTakeOutCards = null;
															return needTakeOutCards;
														}
														if (isSmJoker) {
															// A recorded 16 means passing; otherwise answer with
															// the biggest card if it beats the last one.
															if (m_TakeOutCardCounter.containsKey(16)) {
																needTakeOutCards = null;
																return needTakeOutCards;
															}
															if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
																needTakeOutCards.add(tmpCard);
																return needTakeOutCards;
															}
														} else if (isBigJoker) {
															if (m_TakeOutCardCounter.containsKey(17)) {
																needTakeOutCards = null;
																return needTakeOutCards;
															}
															if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
																needTakeOutCards.add(tmpCard);
																return needTakeOutCards;
															}
														}
													} else if (lastTakeoutCard.getValue() == 16) {
														if (m_TakeOutCardCounter.containsKey(17) || isSmJoker) {
															needTakeOutCards = null;
															return needTakeOutCards;
														}
														if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
															needTakeOutCards.add(tmpCard);
															return needTakeOutCards;
														}
													} else if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
														needTakeOutCards.add(tmpCard);
														return needTakeOutCards;
													}
												}
											}
										}
									} else if (((CardGroup) againGroups.get(0)).cardType == 2) {
										// Every own card tops the lord's last pair, so cover with
										// type 5 or type 4 first.
										if (getSmallestCard(seat).getValue() > ((CardGroup) againGroups.get(0)).getCardValue(0)) {
											if (getCardTypeCount(5, seat) > 0) {
												needTakeOutCards = ((CardGroup) getCardValue(5, seat).get(0)).getCardList();
												return needTakeOutCards;
											} else if (getCardTypeCount(4, seat) > 0) {
												for (int i = 0; i < getCardValue(4, seat).size(); i++) {
													CardGroup tmpGroup = (CardGroup) getCardValue(4, seat).get(i);
													if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
														continue;
													}
													needTakeOutCards.addAll(tmpGroup.getCardList());
													return needTakeOutCards;
												}
											} else {
												needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard,
														unitType, cardValue, seat, friendSeat);
												if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
													needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
												}
												return needTakeOutCards;
											}
										} else {
											needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
													cardValue, seat, friendSeat);
											if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
												needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
											}
											return needTakeOutCards;
										}
									} else if (((CardGroup) getBestGroupStorage((Integer) againstSeat.get(0))
											.getGroupList().get(0)).cardType == 20) {
										if (getCardTypeCount(4, seat) > 0) {
											for (int i = 0; i < getCardValue(4, seat).size(); i++) {
												CardGroup tmpGroup = (CardGroup) getCardValue(4, seat).get(i);
												if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
													continue;
												}
												needTakeOutCards.addAll(tmpGroup.getCardList());
												return needTakeOutCards;
											}
										}
										if (getCardTypeCount(5, seat) > 0) {
											needTakeOutCards = ((CardGroup) getCardValue(5, seat).get(0)).getCardList();
											return needTakeOutCards;
										}
										needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
												cardValue, seat, friendSeat);
										if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
											needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
										}
										return needTakeOutCards;
									}
								}
							}

							// Thresholds by type. For singles, a last card of 14 or more, or an
							// answer above 14, is used only when canTakeOutOneHand holds.
							if (unitType == 1) {
								if (groups.size() == 1) {
									CardGroup tmpGroup = (CardGroup) groups.get(0);
									if ((tmpGroup.value > cardValue) && (tmpGroup.cardType == unitType)) {
										needTakeOutCards.addAll(tmpGroup.getCardList());
										return needTakeOutCards;
									}
								}
								// Pass when the last taker has a single group left.
								if ((getBestGroupStorage(m_nLastTakeOutSeat) != null)
										&& (getBestGroupStorage(m_nLastTakeOutSeat).getGroupList().size() == 1)) {
									needTakeOutCards = null;
									return needTakeOutCards;
								}

								// Each threshold branch returns early when it passes; the others
								// fall through to the final return.
								if (lastTakeoutCard.getValue() >= 14) {
									if (canTakeOutOneHand(seat)) {
										needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
												cardValue, seat, friendSeat);
									} else {
										needTakeOutCards = null;
										return needTakeOutCards;
									}
								} else {
									List takeOutList = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
											cardValue, seat, friendSeat);
									if (takeOutList != null && takeOutList.size() > 0) {
										int nCardValue = ((Card) takeOutList.get(0)).getValue();
										if (nCardValue > 14) {
											if (canTakeOutOneHand(seat)) {
												needTakeOutCards.addAll(takeOutList);
											} else {
												needTakeOutCards = null;
											}
										} else {
											needTakeOutCards.addAll(takeOutList);
										}
									} else {
										needTakeOutCards = null;
									}
								}
							} else if (unitType == 2) {
								// For pairs, a last card of 10 or more needs canTakeOutOneHand. An
								// answer above 13 is held back while opponents keep more than 4
								// cards and this seat cannot finish in one hand.
								if (lastTakeoutCard.getValue() >= 10) {
									if (canTakeOutOneHand(seat)) {
										needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
												cardValue, seat, friendSeat);
									} else {
										needTakeOutCards = null;
										return needTakeOutCards;
									}
								} else {
									List takeOutList = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
											cardValue, seat, friendSeat);
									if (takeOutList != null && takeOutList.size() > 0) {
										int nCardValue = ((Card) takeOutList.get(0)).getValue();
										if (nCardValue > 13 && (againstCardCount > 4) && (!canTakeOutOneHand(seat))) {
											needTakeOutCards = null;
										} else {
											needTakeOutCards.addAll(takeOutList);
										}
									} else {
										needTakeOutCards = null;
									}
								}
							} else if (unitType == 20) {
								// Type 20 is answered only when the last card is below 6 and at
								// most 5 cards were taken out.
								if ((lastTakeoutCard.getValue() < 6) && (m_LastTakeOutCard.size() <= 5)) {
									List takeOutList = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
											cardValue, seat, friendSeat);
									if ((takeOutList == null) || (takeOutList.size() <= 0)) {
										needTakeOutCards = null;
									} else {
										needTakeOutCards.addAll(takeOutList);
									}
								} else {
									needTakeOutCards = null;
									return needTakeOutCards;
								}
							} else {
								needTakeOutCards = null;
							}
						}
					}
				}
			}
		}

		return needTakeOutCards;
	}

	/**
	 * Returns the shared static list itself, not a copy, so changes write through. Seats outside
	 * 0..2 get a new empty list.
	 */
	public List getPlayerCards(int pos) {
		List cardList = new ArrayList();
		switch (pos) {
		case 0:
			cardList = m_PlayerPreCards;
			break;
		case 1:
			cardList = m_PlayerSelfCards;
			break;
		case 2:
			cardList = m_PlayerNextCards;
			break;
		}

		return cardList;
	}

	/**
	 * Returns the smallest card list among the given seats.
	 */
	public List getPlayerCards(List unitSeats) {
		List cardList = new ArrayList();

		int size = unitSeats.size();
		for (int i = 0; i < size; i++) {
			int pos = (Integer) unitSeats.get(i);
			switch (pos) {
			case 0:
				if ((cardList.size() != 0) && (m_PlayerPreCards.size() >= cardList.size())) {
					continue;
				}
				cardList = m_PlayerPreCards;
				break;
			case 1:
				if ((cardList.size() != 0) && (m_PlayerSelfCards.size() >= cardList.size())) {
					continue;
				}
				cardList = m_PlayerSelfCards;
				break;
			case 2:
				if ((cardList.size() != 0) && (m_PlayerNextCards.size() >= cardList.size())) {
					continue;
				}
				cardList = m_PlayerNextCards;
				break;
			}
		}

		return cardList;
	}

	public List getPlayerNextCards() {
		return m_PlayerNextCards;
	}

	public List getPlayerPreCards() {
		return m_PlayerPreCards;
	}

	public List getPlayerSelfCards() {
		return m_PlayerSelfCards;
	}

	/**
	 * Picks the single or pair group with the smallest first value. Ties go to the single, since
	 * only a strictly smaller pair replaces it. Pairs are scanned alone only when there are no
	 * singles. Returns null when there are neither.
	 */
	public List getSmallestCardFromSingleAndDouble(int pos) {
		List tmpList = null;
		CardGroup singleCardGroup = getCardValue(1, pos).size() > 0 ? (CardGroup) getCardValue(1, pos).get(0) : null;
		int i;
		for (i = 0; i < getCardValue(1, pos).size(); i++) {
			CardGroup tmpGroup = (CardGroup) getCardValue(1, pos).get(i);
			if ((tmpGroup != null) && (singleCardGroup != null)
					&& (singleCardGroup.getCardValue(0) > tmpGroup.getCardValue(0))) {
				singleCardGroup = tmpGroup;
			}
		}

		if (singleCardGroup != null) {
			for (i = 0; i < getCardValue(2, pos).size(); i++) {
				CardGroup tmpGroup = (CardGroup) getCardValue(2, pos).get(i);
				if (singleCardGroup.getCardValue(0) > tmpGroup.getCardValue(0)) {
					singleCardGroup = tmpGroup;
				}
			}
		} else {
			singleCardGroup = getCardValue(2, pos).size() > 0 ? (CardGroup) getCardValue(2, pos).get(0) : null;
			for (i = 0; i < getCardValue(2, pos).size(); i++) {
				CardGroup tmpGroup = (CardGroup) getCardValue(2, pos).get(i);
				if ((tmpGroup != null) && (singleCardGroup != null)
						&& (singleCardGroup.getCardValue(0) > tmpGroup.getCardValue(0))) {
					singleCardGroup = tmpGroup;
				}
			}
		}

		if (singleCardGroup != null) {
			tmpList = singleCardGroup.getCardList();
		}

		return tmpList;
	}
}
