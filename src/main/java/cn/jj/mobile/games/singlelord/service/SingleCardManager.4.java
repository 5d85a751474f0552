package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds card groups from a hand and picks cards from the best grouping for each player. Group
 * types seen here are 1, 2, 3 and 4 (runs of equal values), 5 (a 16 followed by a 17), 20, 21 and
 * 22.
 */
public class SingleCardManager {
   private GroupStorage cardStorage = new GroupStorage();
   /**
    * Created on first use and grows by one storage on each non-null getCardGroup call.
    */
   private List groupStorageList = null;
   
   /**
    * 找出手牌中的最大牌。
    * 
    * @param player 出牌的玩家
    * @return 最大的牌
    */
   private Card getBiggestCard(int player) {
      // Despite its name, this holds the highest candidate at each step. A type 5 group is
      // returned at once. Otherwise each type offers its highest card in turn, and the first one
      // that checkCardValueIsBiggest accepts wins.
      Card smallestCard = null;
      List biggestCardList = new ArrayList();
      if (getCardTypeCount(5, player) > 0) {
         smallestCard = ((CardGroup) getCardValue(5, player).get(0)).getCard(0);
         return smallestCard;
      } else {
         //找单牌
         if (getCardTypeCount(1, player) > 0) {
            smallestCard = ((CardGroup) getCardValue(1, player).get(0)).getCard(0);
            for (int i = 1; i < getCardValue(1, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(1, player).get(i);
               if (smallestCard.getValue() < cardGroup.getCardValue(0)) {
                  smallestCard = cardGroup.getCard(0);
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;
            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }
         //找对子
         if (getCardTypeCount(2, player) > 0) {
            smallestCard = ((CardGroup) getCardValue(2, player).get(0)).getCard(0);
            for (int i = 1; i < getCardValue(2, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(2, player).get(i);
               if (smallestCard.getValue() < cardGroup.getCardValue(0)) {
                  smallestCard = cardGroup.getCard(0);
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;
            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }
         //找三条
         if (getCardTypeCount(3, player) > 0) {
            smallestCard = ((CardGroup) getCardValue(3, player).get(0)).getCard(0);
            for (int i = 1; i < getCardValue(3, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(3, player).get(i);
               if (smallestCard.getValue() < cardGroup.getCardValue(0)) {
                  smallestCard = cardGroup.getCard(0);
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;
            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }
         
         // Only the first group longer than 5 cards starts the comparison. It is compared with the
         // last card of each later long group, and break limits type 20 to one candidate.
         for (int i = 0; i < getCardValue(20, player).size(); i++) {
            CardGroup cardGroup = (CardGroup) getCardValue(20, player).get(i);
            if (cardGroup.getCardListSize() > 5) {
               Card firstCard = cardGroup.getCard(cardGroup.getCardListSize() - 1);
               smallestCard = firstCard;
               // 与后面的长顺子的末张牌比较
               for (int j = i + 1; j < getCardValue(20, player).size(); j++) {
                  CardGroup cardGroup2 = (CardGroup) getCardValue(20, player).get(j);
                  if (cardGroup2.getCardListSize() > 5) {
                     Card tempCard = cardGroup2.getCard(cardGroup2.getCardListSize() - 1);
                     if (firstCard.getValue() < tempCard.getValue()) {
                        smallestCard = tempCard;
                     }
                  }
               }
               if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
                  return smallestCard;
               //找到的不是最大的牌,记录，并且继续找
               else
                  biggestCardList.add(smallestCard);
               break;
            }
         }

         if (getCardTypeCount(21, player) > 0) {
            for (int i = 0; i < getCardValue(21, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(21, player).get(i);
               //思路：连对拆开几组对子处理
               smallestCard = cardGroup.getCard(0);
               // A step of 2 reads one card from each pair.
               for (int j = 0; j < cardGroup.getCardListSize(); j += 2) {
                  smallestCard = smallestCard.getValue() < cardGroup
                        .getCardValue(j) ? cardGroup.getCard(j) : smallestCard;
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;

            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }

         if (getCardTypeCount(22, player) > 0) {
            for (int i = 0; i < getCardValue(22, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(22, player).get(i);
               //思路：连对拆开几组对子处理
               smallestCard = cardGroup.getCard(0);
               for (int j = 0; j < cardGroup.getCardListSize(); j += 2) {
                  smallestCard = smallestCard.getValue() < cardGroup
                        .getCardValue(j) ? cardGroup.getCard(j) : smallestCard;
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;

            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }

         // If no candidate was accepted, the highest rejected one is returned. On equal values the
         // earlier one stays.
         if (biggestCardList.size() > 0) {
            Card card = (Card) biggestCardList.get(0);
            for (int i = 1; i < biggestCardList.size(); i++) {
               card = ((Card) biggestCardList.get(i)).getValue() > card.getValue() ? (Card) biggestCardList
                     .get(i) : card;
            }
            return card;
         }
      }
      // Null when the player has no type 5 group and no candidate of types 1, 2, 3, 21 or 22, or a
      // type 20 group longer than 5 cards.
      return null;
   }
   
   /**
    * 获取指定牌型中牌值最大的一组牌。
    * 
    * @param player 玩家
    * @param cardType 牌的类型
    * @return 牌的列表
    */
   private List getBiggestCard(int player, int cardType) {
      List biggestCardList = new ArrayList();
      if (getCardTypeCount(cardType, player) > 0) {
         // This placeholder is replaced on the next line.
         Card winerCard = new Card("");
         CardGroup cardGroup = (CardGroup) getCardValue(cardType, player).get(0);
         winerCard = (Card) cardGroup.getCardList().get(0);
         for (int i = 1; i < getCardValue(cardType, player).size(); i++) {
            CardGroup cardGroup2 = (CardGroup) getCardValue(cardType, player).get(i);
            // 找到最大的牌
            if (((Card) cardGroup2.getCardList().get(0)).getValue() > winerCard
                  .getValue()) {
               winerCard = (Card) cardGroup2.getCardList().get(0);
               biggestCardList.clear();
               biggestCardList.addAll(((CardGroup) getCardValue(cardType, player).get(i))
                     .getCardList());
            }
         }
         
      }
      return biggestCardList;
   }
   
   /**
    * 从顺子中拆分出与三条同值的牌，获取拆分后的牌列表
    * 
    * @param playerA 自己
    * @param playerB 对方
    * @return 获取牌列表
    */
   private List getBombFromStright(int playerA, int playerB) {
      List cardList = new ArrayList();
      List strightCards = new ArrayList();
      int densityPlayer = (playerA == 1) ? 0 : 1;
      
      // Returns the first cut found over the type 20 groups. The card whose value matches a triple
      // is left out of the returned list, so it stays free to join that triple.
      for (int k = 0; k < getCardTypeCount(20, playerA); k++) {
         
         //对方只剩一张牌时，用三条加顺子中的同值牌组成炸弹
         if(getPlayerCardsCount(playerB, playerA, 0)==1&&playerB==densityPlayer){
            
            // strightCards still holds the group from the previous k, so on k == 0 this loop does
            // nothing.
            for (int i = 0; i < strightCards.size() - 1; i++) {
               for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
                  Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
                  Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                        + ((Card) strightCards.get(i)).getValue());
                  Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                        + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                              .get(0)).getValue());
                  if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3, playerA)
                        .get(j)).getCardList().get(0)).getValue()) {
                     cardList.addAll(((CardGroup) getCardValue(3, playerA).get(j))
                           .getCardList());
                     cardList.add(strightCards.get(i));

                     return cardList;
                  }
               }
            }
         }
         strightCards = ((CardGroup) getCardValue(20, playerA).get(k)).getCardList();
         // -2 means no cut point was found. The guard i >= 0 below then adds nothing.
         int breakPoint = -2;
         // Tries only the first two positions, and only while at least 5 cards stay after the cut.
         // Example: a 7-card group tries i = 0 and 1, a 6-card group tries only i = 0, and a
         // 5-card group tries nothing.
         for (int i = 0; strightCards.size() - (i + 1) >= 5 && i < 2; i++) {
            boolean canBreak = false;
            for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
               Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
               Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                     + ((Card) strightCards.get(i)).getValue());
               Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                     + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                           .get(0)).getValue());
               if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3, playerA)
                     .get(j)).getCardList().get(0)).getValue()) {
                  canBreak = true;
                  breakPoint = i;
                  break;
               }
            }
            if (canBreak) {
               break;
            }
         }

         // Keeps the cards after the cut point.
         for (int i = breakPoint + 1; i < strightCards.size() && i >= 0; i++) {
            cardList.add(strightCards.get(i));
         }
         
         if(cardList.size()==0){
            //从下面开始找
            for (int i = strightCards.size() - 1; i >= 5
                  && (strightCards.size() - i) < 3; i--) {
               boolean canBreak = false;
               for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
                  Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
                  Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                        + ((Card) strightCards.get(i)).getValue());
                  Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                        + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                              .get(0)).getValue());
                  if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3,
                        playerA).get(j)).getCardList().get(0)).getValue()) {
                     canBreak = true;
                     breakPoint = i;
                     break;
                  }
               }
               if (canBreak) {
                  break;
               }
            }
            
            for (int i = 0; i < breakPoint; i++) {
               cardList.add(strightCards.get(i));
            }
         }
         
         if(cardList.size()==0){
            // Tries a middle cut that leaves at least 5 cards on each side, so this needs at least
            // 11 cards. Only the cards before the cut are kept.
            for (int i = 5; i < strightCards.size() - 5; i++) {
               boolean canBreak = false;
               for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
                  Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
                  Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                        + ((Card) strightCards.get(i)).getValue());
                  Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                        + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                              .get(0)).getValue());
                  if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3,
                        playerA).get(j)).getCardList().get(0)).getValue()) {
                     canBreak = true;
                     breakPoint = i;
                     break;
                  }
               }
               if (canBreak) {
                  break;
               }
            }
            
            for (int i = 0; i < breakPoint; i++) {
               cardList.add(strightCards.get(i));
            }
         }
         if (cardList.size() > 0) {
            return cardList;
         }
      }
      
      return cardList;
   }
   
   /**
    * 获取手牌指定的数量
    * 
    * @param cardValue 指定的牌值
    * @param player 玩家
    * @return 牌的数量
    */
   private int getCardCountInHand(int cardValue, int player) {
      int count = 0;
      int objCount = getPlayerCards(player).size();
      Card tCard = null;
      for (int i = 0; i < objCount; i++) {
         // A new Card is filled from each raw Integer entry so that values, not raw entries, are
         // compared.
         tCard = new Card("");
         tCard.setOriginal((Integer) getPlayerCards(player).get(i));
         if (tCard.getValue() == cardValue)
            count++;
      }
      return count;
   }
   
   /**
    * 获取组中符合条件的牌。
    * 
    * @param player 玩家
    * @param cardValue 牌值
    * @return 符合牌值的牌
    */
   private Card getCardFromGroup(int player, int cardValue) {
      // Searched in order pairs, type 3, type 4, type 21, then type 22. Singles and types 5 and 20
      // are not searched. Null if no card matches.
      Card card = null;
      for (int i = 0; i < getCardValue(2, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(2, player).get(i);
         if (cardGroup.getCardValue(0) == cardValue) {
            card = cardGroup.getCard(0);
            return card;
         }
      }
      for (int i = 0; i < getCardValue(3, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(3, player).get(i);
         if (cardGroup.getCardValue(0) == cardValue) {
            card = cardGroup.getCard(0);
            return card;
         }
      }
      for (int i = 0; i < getCardValue(4, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(4, player).get(i);
         if (cardGroup.getCardValue(0) == cardValue) {
            card = cardGroup.getCard(0);
            return card;
         }
      }
      for (int i = 0; i < getCardValue(21, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(21, player).get(i);
         for (int j = 0; j < cardGroup.getCardListSize(); j++) {
            if (cardGroup.getCardValue(j) == cardValue) {
               card = cardGroup.getCard(j);
               return card;
            }
         }
      }
      for (int i = 0; i < getCardValue(22, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(22, player).get(i);
         for (int j = 0; j < cardGroup.getCardListSize(); j++) {
            if (cardGroup.getCardValue(j) == cardValue) {
               card = cardGroup.getCard(j);
               return card;
            }
         }
      }
      return card;
   }
   
   
   
   /**
    * 获取手牌组合
    * 
    * @param cardResultList cardResultList
    */
   private void getCardGroup(ArrayList cardResultList) {
      // Null input leaves cardStorage and groupStorageList untouched.
      if (cardResultList == null) {
         return;
      } else {
         GroupStorage groupStorageTemp = new GroupStorage();
         cardStorage = new GroupStorage();
         List tempList = new ArrayList();
         tempList.addAll(cardResultList);

         List cardout = groupStorageTemp.getGroupList();

         // Only the front of the list is examined, so the input must keep equal values next to
         // each other and a 16 directly before a 17. Larger sets are tried first. Example:
         // [3,3,3,3,5,5,16,17] gives a type 4 group of 3s, a pair of 5s and a type 5 group.
         while (tempList.size() > 0) {
            if (tempList.size() > 1) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);

               if (card0.getValue() == 16 && card1.getValue() == 17) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(5, tempCardList));
                  continue;
               }
            }
            if (tempList.size() > 3) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);
               Card card2 = (Card)tempList.get(2);
               Card card3 = (Card)tempList.get(3);

               if (card0.getValue() == card1.getValue()
                     && card1.getValue() == card2.getValue()
                     && card2.getValue() == card3.getValue()) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempCardList.add(card2);
                  tempCardList.add(card3);
                  tempList.remove(0);
                  tempList.remove(0);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(4, tempCardList));

                  continue;
               }
            }

            if (tempList.size() > 2) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);
               Card card2 = (Card)tempList.get(2);

               if (card0.getValue() == card1.getValue()
                     && card1.getValue() == card2.getValue()) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempCardList.add(card2);
                  tempList.remove(0);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(3, tempCardList));
                  continue;
               }
            }

            if (tempList.size() > 1) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);

               if (card0.getValue() == card1.getValue()) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(2, tempCardList));
                  continue;
               }
            }

            ArrayList tempCardList = new ArrayList();
            tempCardList.add(tempList.get(0));
            cardout.add(new CardGroup(1, tempCardList));
            tempList.remove(0);

         }

         cardStorage.getGroupList().addAll(groupStorageTemp.getGroupList());
         groupStorageTemp.getWeight();
         groupStorageTemp.getHandCount();
         if (groupStorageList == null) {
            groupStorageList = new ArrayList();
         }
         groupStorageList.add(groupStorageTemp);
         
      }
   }
   
   /**
    * 按照牌的种类获取牌的列表
    * 
    * @param singleCardType 牌的类型
    * @param player 玩家
    * @return 牌的列表
    */
   private List getCardValue(int singleCardType, int player) {
      // The best storage's group list is sorted in place on every call. A fresh filtered list is
      // returned each time, and it is empty when there is no best storage.
      List cardList = new ArrayList();
      if (getBestGroupStorage(player) != null) {
         List groupList = getBestGroupStorage(player).getGroupList();
         if (groupList != null) {
            Collections.sort(groupList);
            for (int i = 0; i < groupList.size(); i++) {
               if (((CardGroup) groupList.get(i)).cardType == singleCardType) {
                  cardList.add(groupList.get(i));
               }
            }
         }
      }
      return cardList;
   }
   
   /**
    * 从顺子末端找出与单牌同值且大于指定牌值的牌，与该单牌组成对子
    * 
    * @param playerA 自己
    * @param minValue 最小牌值
    * @return 获取牌列表
    */
   private List getDoubleCardFromStright(int playerA,int minValue) {
      
      List cardList = new ArrayList();
      // At least one type 20 group must exist, because get(0) on an empty list throws before the
      // null check.
      CardGroup straightGroup = (CardGroup) getCardValue(20, playerA).get(0);
      if (straightGroup != null) {
         //从下面开始找
         for (int i = straightGroup.getCardListSize() - 1; i >= 5
               && (straightGroup.getCardListSize() - i) < 3; i--) {
            for (int k = 0; k < getCardValue(1, playerA).size(); k++) {
               Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
               Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                     + straightGroup.getCardValue(i));
               CardGroup cardGroup = (CardGroup) getCardValue(1, playerA).get(k);
               if (straightGroup.getCardValue(i) == cardGroup.getCardValue(0)
                     && cardGroup.getCardValue(0) > minValue) {
                  cardList.addAll(cardGroup.getCardList());
                  
                  //带顺子牌
                  cardList.add(straightGroup.getCard(i));
                  return cardList;
               }
            }
         }
      }
      
      return cardList;
   }
   
   /**
    * Merges neighbouring pair or triple groups whose values rise by exactly one into a type 21
    * run, but keeps the run only when it reaches more than 5 cards. Example: pairs 5, 6, 7 give
    * [5,5,6,6,7,7], which is kept; pairs 5, 6 alone give 4 cards and are dropped.
    */
   private void getDoubleCardsToDoubleStraight(GroupStorage cards) {
      CardGroup straightCards = new CardGroup();
      if (cards != null) {
         
         List list = cards.getGroupList();
         
         if (list != null) {
            boolean group = false;
            // Stops one short of the end so that get(i + 1) is always valid.
            for (int i = 0; (i + 1) < list.size() && list.size() != 0; i++) {
            	CardGroup cardGroup = (CardGroup)list.get(i);
               if (2 == cardGroup.cardType || 3 ==cardGroup.cardType) {
            	   straightCards.cardType = 21;
                  // A run is seeded with the first two cards of the current group, so a triple
                  // gives up two of its three cards.
                  if (straightCards.getCardListSize() == 0) {
                	  straightCards.addCard(cardGroup.getCard(0));
                	  straightCards.addCard(cardGroup.getCard(1));
                  }
                  CardGroup cardGroupNext = (CardGroup)cards.getGroupList().get(i + 1);
                  // Only a pair can extend a run, never a value of 15, and only when its value is
                  // exactly one above the run's last card.
                  if (2 == cardGroupNext.cardType && 15 != cardGroupNext.getCardValue(0) 
                		  && cardGroupNext.getCardValue(0) - straightCards.getCardValue(straightCards.getCardListSize()-1)==1) {
                	  straightCards.addCard(cardGroupNext.getCard(0));
                	  straightCards.addCard(cardGroupNext.getCard(1));
                  } else {
					// 如果存在3连对以上的
					if (straightCards.getCardListSize() > 5) {
						for (int j = 0; j < list.size(); j++) {
							for (int n = 0; n < straightCards.getCardListSize(); n+=2) {
								CardGroup tmpGroup = (CardGroup) list.get(j);
								// Stepping n by 2 visits one card per pair in the run. Each group
								// that fed the run is then consumed.
								if (tmpGroup.getCardValue(0) == straightCards.getCardValue(n)) {
									if (2 == tmpGroup.cardType) {
										// A used pair is removed outright; i is moved back so the
										// next group, which shifts into slot i, is not skipped.
										list.remove(j);
										i--;
									} else if (3 == tmpGroup.cardType) {
										// A used triple keeps its last card and becomes a single.
										tmpGroup.cardType = 1;
										tmpGroup.removeCard(0);
										tmpGroup.removeCard(0);
									}
								}
							}
						}
						group = true;
						// A trailing group of type -1 is dropped before the run is appended, so
						// the run ends up last.
						if (-1 == ((CardGroup) list.get(list.size() - 1)).cardType) {
							list.remove(list.size() - 1);
						}
						
						list.add(straightCards);
					}
					straightCards = new CardGroup(); 
				}
              }
            }
            if(group){
            	// Another pass runs after any change, because removals shift positions. The
            	// recursion stops once a pass forms no run.
            	getDoubleCardsToDoubleStraight(cards);
            }
            
            if (list.size() > 0 && -1 == ((CardGroup) list.get(list.size() - 1)).cardType) {
			      list.remove(list.size() - 1);
			}
            cards.getWeight();
            cards.getHandCount();
         }
      }
   }
}
