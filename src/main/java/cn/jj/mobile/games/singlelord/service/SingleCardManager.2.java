package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleCardManager {
		
	private int m_nLastTakeOutSeat = -1;
	private List m_LastTakeOutCard = null;
	
	private boolean canTakeOutOneHand = false;	
	private int friendSeat = -1;
	private List againstSeat = new ArrayList();
	private int againstCardGroupCount = -1;
	private int againstCardCount = -1;
	
	/** 
	 * 出牌
	 * @param cardType 上手出牌牌型
	 * @param cardValue 上手出牌牌值
	 * @param pos 出牌座位
	 * @param topPos 上手出牌座位
	 * @return 要出的牌
	 */
	private List getAbsoluteTakeOutCards(int cardType,int cardValue, int pos, int topPos){			
		// Three outcomes: null means pass, an empty list means nothing was chosen, and anything
		// else is the cards to play. m_LastTakeOutCard must be non-null for card types 1, 2, 10,
		// 11 and 20, since those branches read it by index.
		List result = new ArrayList();
		
		Logger.log("lihua lordsingle absoluteTakeOutCards pos="+pos);
		
		List playerCardList = new ArrayList();
		// Converts the seat's raw integer cards into Card objects.
		for (int i=0;i<getPlayerCards(pos).size();i++){
			Card card = new Card("");
			card.setOriginal((Integer)getPlayerCards(pos).get(i));
			playerCardList.add(card);
		}
				
		// With no grouping for this seat there is nothing to choose from, so the result is empty.
		if (getBestGroupStorage(pos)==null){
			return result;
		}
		
		List groupList= getBestGroupStorage(pos).getGroupList();
		
		// When the hand can finish in one play, a rocket goes first, then a bomb.
		if (canTakeOutOneHand(pos)){
			if (getCardTypeCount(5,pos)>0){
				result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
				return result;
			}
						
			if (getCardTypeCount(4,pos)>0){						
				for (int i=0;i<getCardValue(4,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
					// Against a bomb only a higher bomb counts. Against any other type, the first
					// bomb is used.
					if ((cardType!=4)||(group.getCardValue(0)>cardValue)){								
						result.addAll(group.getCardList());
						return result;
					}
				}
			}

		}else{
			// 队友出的牌不管
			if (m_nLastTakeOutSeat==friendSeat){
				return null;						
			}	
		}
						
		// The last-two-hands plan is tried before any type-specific logic, and it replaces result.
		result = takeOutLastTwoHandCards(cardType,cardValue,pos,topPos);
		
		if (result!=null && result.size()>0){
			return result;
		}

		if (cardType==1){
			Card test = new Card("");
			test.setOriginal((Integer)m_LastTakeOutCard.get(0));
			// Answer a single only when it is 13 or higher, or the opponent has fewer than 5
			// groups left.
			if ((test.getValue()>=13)||(againstCardGroupCount<5)){
				// 对手剩最后一手牌
				if (againstCardGroupCount==1){
												
					if (getCardTypeCount(5,pos)>0){
						result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
						return result;
					}
									
					if (getCardTypeCount(4,pos)>0){						
						result.addAll(((CardGroup)getCardValue(4,pos).get(0)).getCardList());							
						return result;
					}	
					
					Card aginstTopCard = new Card("");
					
					// The opponent's first card must also be beaten, so that the opponent cannot
					// simply answer it.
					aginstTopCard.setOriginal((Integer)getPlayerCards(againstSeat).get(0));
					for (int i=0;i<groupList.size();i++){
						if ((((CardGroup)groupList.get(i)).cardType !=20) 
								&& (((CardGroup)groupList.get(i)).value>aginstTopCard.getValue())
								&& (((CardGroup)groupList.get(i)).value>cardValue)){
							
							result.add(((CardGroup)groupList.get(i)).getCard(((CardGroup)groupList.get(i)).getCardListSize()-1));// 单牌
							return result;
						}
					}
										
					for (int i=0;i<getCardValue(20,pos).size();i++){
						CardGroup cGroup = (CardGroup)getCardValue(20,pos).get(i);
						if ((cGroup.value>aginstTopCard.getValue())
								&& (cGroup.value>cardValue)){
							
							result.add(cGroup.getCard(cGroup.getCardListSize()-1));// 单牌																
							return result;					
						}
					}														
				} 
				// Picks the highest pair and the highest triple by their first card's value.
				List d = null;						// 大的对子牌 
				if (getCardTypeCount(2,pos)>0){
					d = ((CardGroup)getCardValue(2,pos).get(0)).getCardList();
					for (int i=1;i<getCardValue(2,pos).size();i++){
						CardGroup cGroup = (CardGroup)getCardValue(2,pos).get(i);
						d = (cGroup.getCardValue(0)>((Card)d.get(0)).getValue())?cGroup.getCardList():d;
					}
				}
				List dt =null;						// 大的三张牌
				if (getCardTypeCount(3,pos)>0){
					dt = ((CardGroup)getCardValue(3,pos).get(0)).getCardList();
					for (int i=1;i<getCardValue(3,pos).size();i++){
						CardGroup cGroup = (CardGroup)getCardValue(3,pos).get(i);
						dt = (cGroup.getCardValue(0)>((Card)dt.get(0)).getValue())?cGroup.getCardList():dt;
					}
				}
				if ((d!=null)&&(((Card)d.get(0)).getValue()<=test.getValue())){
					d=null;
				}
				if ((dt!=null)&&(((Card)dt.get(0)).getValue()<=test.getValue())){
					dt=null;
				}
				// A single is split from a pair or triple only when it is above 13. On a tie in
				// value the pair is used. For example, against a 9 with pairs of 14 and triples of
				// 10, one 14 is played.
				if ((d!=null) || (dt!=null)){
					if (d==null){
						if (((Card)dt.get(0)).getValue()>13){
							result.add(dt.get(0));
						}
					}else if (dt==null){
						if (((Card)d.get(0)).getValue()>13){
							result.add(d.get(0));
						}
					}else if (((Card)dt.get(0)).getValue() > ((Card)d.get(0)).getValue()){
						if (((Card)dt.get(0)).getValue()>13){
							result.add(dt.get(0));
						}
					}else if (((Card)d.get(0)).getValue()>13){
						result.add(d.get(0));
					}
				}
			}
				
		}else if (cardType==2){									
			
			Collections.sort(playerCardList);
			Card build = new Card("");
			Card test = new Card("");
			test.setOriginal((Integer)m_LastTakeOutCard.get(0));							
			// Only one source is tried. If any type-21 group exists, triples and straights are not
			// looked at, even when no pair from it is high enough.
			if (getCardTypeCount(21,pos)>0){								
				for (int i=0;i<getCardValue(21,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(21,pos).get(i);
					for (int j=0;j<group.getCardListSize();j=j+2){
						build = group.getCard(j);
						if (test.getValue()< build.getValue()){
							result.add(build);
							result.add(group.getCard(j+1));										
							return result;	
						}
					}
				}
			// 拆三条							
			}else if (getCardTypeCount(3,pos)>0){
				for (int i=0;i<getCardValue(3,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(3,pos).get(i);
					for (int j=0;j<group.getCardListSize();j=j+3){
						build = group.getCard(j);
						if (test.getValue()< build.getValue()){
							// Splitting a triple of 15 or above is allowed only against a pair
							// above 10, or when the opponent has fewer than 8 cards.
							if ((build.getValue()<15)||(test.getValue()>10)||(againstCardCount<8)){
								result.add(build);
								result.add(group.getCard(j+1));										
								return result;							
							}
						}								
					}										
				}
			}else if (getCardTypeCount(20,pos)>0){
				// 拆顺子
				return getDoubleCardFromStright(pos,cardValue);
			}									
					
		}else if (cardType==20){

			List cardList =new ArrayList();
			StringBuffer buffer= new StringBuffer();
								
			for (int i=0;i<m_LastTakeOutCard.size();i++){
				Card card =new Card("");
				card.setOriginal((Integer)m_LastTakeOutCard.get(i));
				cardList.add(card);
			}
			for (int i=0;i<groupList.size();i++){
				if (((CardGroup)groupList.get(i)).cardType==20){
					List lordCardList = ((CardGroup)groupList.get(i)).getCardList();
					Collections.sort(lordCardList);
					Collections.sort(cardList);

					for (int j=0;j<cardList.size();j++){
						buffer.append(((Card)cardList.get(j)).getValue()+",");
					}
					StringBuffer buffered =new StringBuffer("");
					for (int k=0;k<lordCardList.size();k++){
						buffered.append(((Card)lordCardList.get(k)).getValue()+",");
					}
					Card enemyCard= new Card("");
					enemyCard=(Card)cardList.get(cardList.size()-1);
					
					Logger.log("lihua lordsingle absoluteTakeOutCards cardList="+buffered);
					Logger.log("lihua lordsingle absoluteTakeOutCards lastTakeOutCard="+buffer);
					
					// Our straight's top card must beat theirs, and our straight must be at least
					// as long.
					if ((((Card)lordCardList.get(lordCardList.size()-1)).getValue()>enemyCard.getValue())
							&&(lordCardList.size()>=m_LastTakeOutCard.size())){
						if ((lordCardList.size()-m_LastTakeOutCard.size()<=3)
								||(lordCardList.size()-m_LastTakeOutCard.size()>=5)){
							// Takes the top end of the own straight, matching the other straight's
							// length. For example, an own 7-card straight against a 5-card one
							// gives diff 2, so indices 2 to 6 are played. A difference of exactly
							// 4 is never used here.
							int diff = lordCardList.size() - m_LastTakeOutCard.size();
							for (int z=0;z+diff<lordCardList.size();z++){
								result.add(lordCardList.get(z+diff));
							}
							if (result.size()!=0){
								return result;
							}
						}								
					}else{
						List cardGroup = getBiggerStraight(pos,lordCardList, cardList);
						if (cardGroup!=null && cardGroup.size()>0){
							return cardGroup;
						}
					}
						
				}
			}									
		}else if (cardType==10){
			
			List lastCardList = new ArrayList();
			for (int i=0;i<m_LastTakeOutCard.size();i++){
				Card card =new Card("");
				card.setOriginal((Integer)m_LastTakeOutCard.get(i));
				lastCardList.add(card);
			}
			Card d = new Card("");
			// The card at index 1 of the previous play is the value the triple must beat.
			d=(Card)lastCardList.get(1);
			if (getCardTypeCount(3,pos)>0){								
				for (int i=0;i<getCardValue(3,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(3,pos).get(i);
					if (group.getCardValue(0)>d.getValue()){
						if (getCardTypeCount(1,pos)>0){
							Collections.sort(getCardValue(1,pos));
							// The kicker is the lowest single below 14, or any single if the
							// opponent has one group left. After that comes the first card of a
							// straight longer than 5, then one card of the lowest pair.
							if (((CardGroup)getCardValue(1,pos).get(0)).getCardValue(0)<14 || againstCardGroupCount ==1){
								result.addAll(((CardGroup)getCardValue(1,pos).get(0)).getCardList());
								result.addAll(group.getCardList());
								return result;
							}
						}
						if (getCardTypeCount(20,pos)>0){
							if (((CardGroup)getCardValue(20,pos).get(0)).getCardListSize()>5){
								result.add(((CardGroup)getCardValue(20,pos).get(0)).getCard(0));
								result.addAll(group.getCardList());
								return result;
							}
						}
						if (getCardTypeCount(2,pos)>0){
							Collections.sort(getCardValue(2,pos));
							if (((CardGroup)getCardValue(2,pos).get(0)).getCardValue(0)<14 || againstCardGroupCount ==1){
								result.add(((CardGroup)getCardValue(2,pos).get(0)).getCard(0));
								result.addAll(group.getCardList());											
								return result;
							}	
						}
					}
				}
			}else if (getCardTypeCount(22,pos)>0){
				
				for (int f=0;f<getCardValue(22,pos).size();f++){
					CardGroup group =null;								
					group = (CardGroup)getCardValue(22,pos).get(f);
					// The triple is the last three cards of the type-22 group, and its last card
					// must beat cardValue.
					if (group.getCardValue(group.getCardListSize()-1)>cardValue){
						if (getCardTypeCount(1,pos)>0){
							for (int k=0;k<getCardValue(1,pos).size();k++){
								CardGroup cgp = (CardGroup)getCardValue(1,pos).get(k);
								if (cgp.getCardValue(0)<14 || againstCardGroupCount ==1){
									result.addAll(cgp.getCardList());
									result.add(group.getCard(group.getCardListSize()-1));
									result.add(group.getCard(group.getCardListSize()-2));
									result.add(group.getCard(group.getCardListSize()-3));
									splitThreeDragon(pos,cardValue);
									return result;
								}
							}
						}
						if (getCardTypeCount(20,pos)>0){
							for (int k=0;k<getCardValue(20,pos).size();k++){
								CardGroup cgp = (CardGroup)getCardValue(20,pos).get(k);
								if (cgp.getCardListSize()>5){
									result.add(cgp.getCard(0));
									result.add(group.getCard(group.getCardListSize()-1));
									result.add(group.getCard(group.getCardListSize()-2));
									result.add(group.getCard(group.getCardListSize()-3));
									splitThreeDragon(pos,cardValue);
									return result;
								}
							}
						}
						if (getCardTypeCount(2,pos)>0){
							for (int k=0;k<getCardValue(2,pos).size();k++){
								CardGroup cgp = (CardGroup)getCardValue(2,pos).get(k);
								if (cgp.getCardValue(0)<14 || againstCardGroupCount ==1){
									result.add(cgp.getCard(0));
									result.add(group.getCard(group.getCardListSize()-1));
									result.add(group.getCard(group.getCardListSize()-2));
									result.add(group.getCard(group.getCardListSize()-3));
									splitThreeDragon(pos,cardValue);
									return result;
								}
							}
						}
					}
				}
			}else if (getCardTypeCount(2,pos)>0 && getCardTypeCount(20,pos)>0){
				// 拆顺子来带
				if (getCardTypeCount(1,pos)>0){
					for (int g=0;g<getCardValue(20,pos).size();g++){
						CardGroup lCardGroup = (CardGroup)getCardValue(20,pos).get(g);
						for (int f=lCardGroup.getCardListSize()-1,w=0;w<lCardGroup.getCardListSize()&& f>=0;f--,w++){
							for (int k=0;k<getCardValue(2,pos).size();k++){																		
								CardGroup cgp = (CardGroup)getCardValue(2,pos).get(k);
								if (cgp.getCardValue(0)>d.getValue()){
									// 是大的对子，拆顺子从最小或最大的牌来带
									int sub =0;
									// Only cards that leave at least 5 in the straight may be
									// taken. For a 7-card straight, sub is 2: w may be 0 or 1 from
									// the low end, and f may be 5 or 6 from the high end.
									sub =lCardGroup.getCardListSize()-5;
									if ((lCardGroup.getCardValue(w) == cgp.getCardValue(0)) && (w<sub)){
										result.addAll(cgp.getCardList());
										result.add(lCardGroup.getCard(w));
										result.add(((CardGroup)getCardValue(1,pos).get(0)).getCard(0));
										return result;
									}else if ((lCardGroup.getCardValue(f) == cgp.getCardValue(0))&& (f>lCardGroup.getCardListSize()-sub-1)){
										result.addAll(cgp.getCardList());
										result.add(lCardGroup.getCard(f));
										result.add(((CardGroup)getCardValue(1,pos).get(0)).getCard(0));
										return result;
									}										
								}
							}
						}
					}
				}
			}else if (getCardTypeCount(21,pos)>0){
				List tCardList = new ArrayList();
				boolean mark = false;
					
				if (getCardTypeCount(1,pos)>0){		
					CardGroup group = null;
					for (int i=0;i<getCardValue(1,pos).size();i++){									
						group = (CardGroup)getCardValue(1,pos).get(i);
							
						// Builds a triple from a single above cardValue plus a matching pair in a
						// type-21 group.
						if ((group!=null)&&(group.value>cardValue)){
							for (int h=0;h<getCardValue(21,pos).size();h++){
								CardGroup cGroup = (CardGroup)getCardValue(21,pos).get(h);
								if ((cGroup!=null)){													
									for (int k=0;k<cGroup.getCardListSize();k=k+2){
										if (cGroup.getCardValue(k) == group.getCardValue(0)){
											tCardList.add(group.getCard(0));
											tCardList.add(cGroup.getCard(k));
											tCardList.add(cGroup.getCard(k+1));		
											mark = true;
											break;
										}
									}											

								}										
								if (mark){
									break;
								}
							}
						}
						
						if (mark){
							break;
						}								
					}							
					// tCardList is returned only once a kicker is found. Otherwise result stays
					// empty and the bomb section runs.
					if (tCardList.size()==3){
						for (int i=0;i<getCardValue(1,pos).size();i++){										
							CardGroup csGroup = (CardGroup)getCardValue(1,pos).get(i);
							if (csGroup!=null){											
								if ((csGroup.getCardValue(0)!=group.getCardValue(0))){											
									// A single of 15 or more is kept back in favour of one card
									// from a pair below 14, unless the opponent has one group
									// left.
									if ((csGroup.getCardValue(0)>=15)&&againstCardGroupCount!=1){
										for (int j=0;j<getCardValue(2,pos).size();j++){
											CardGroup csgroup = (CardGroup)getCardValue(2,pos).get(j);
											if ((csgroup!=null)&&
												(csgroup.getCardValue(0)!=group.getCardValue(0))&&(csgroup.getCardValue(0)<14)){
												tCardList.add(csgroup.getCard(0));
												return tCardList;
											}
										}
										if (againstCardGroupCount==1){
											tCardList.add(csGroup.getCard(0));
											return tCardList;
										}
									}else{
										tCardList.add(csGroup.getCard(0));
										return tCardList;
									}
								
								}
							}							
						}
					}							
				}
			}					
		}else if (cardType==11){

			List lastCardList = new ArrayList();
			for (int i=0;i<m_LastTakeOutCard.size();i++){
				Card card =new Card("");
				card.setOriginal((Integer)m_LastTakeOutCard.get(i));
				lastCardList.add(card);
			}
			Card d = new Card("");
			// The card at index 2 of the previous play is the value the triple must beat.
			d=(Card)lastCardList.get(2);
			if (getCardTypeCount(3,pos)>0){
				for (int i=0;i<getCardValue(3,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(3,pos).get(i);
					if (group.getCardValue(0)>d.getValue()){
						if (getCardTypeCount(2,pos)>0){
							Collections.sort(getCardValue(2,pos));
							result.addAll(((CardGroup)getCardValue(2,pos).get(0)).getCardList());
							result.addAll(group.getCardList());
							// Break rather than return. The result is now non-empty, so the bomb
							// section is skipped and the result is returned at the end.
							break;
						}
						// 拆顺子的牌和单牌凑成对子来带
						if (getCardTypeCount(1,pos)>0 && getCardTypeCount(20,pos)>0){
							for (int g=0;g<getCardValue(20,pos).size();g++){
								CardGroup lCardGroup = (CardGroup)getCardValue(20,pos).get(g);
								if (lCardGroup.getCardListSize()>5){
									// Straight cards are taken only from the low end, at most 4,
									// and always leave 5 in place.
									for (int w=0;w<lCardGroup.getCardListSize()-5 && w<4;w++){
										for (int k=0;k<getCardValue(1,pos).size();k++){
											CardGroup cgp = (CardGroup)getCardValue(1,pos).get(k);
											if (lCardGroup.getCardValue(w) == cgp.getCardValue(0)){
												result.add(lCardGroup.getCard(w));
												result.add(cgp.getCard(0));
												result.addAll(group.getCardList());
												return result;
											}
										}
									}
								}
							}
						}
					}
				}
			}else if (getCardTypeCount(22,pos)>0){
				for (int f=0;f<getCardValue(22,pos).size();f++){
					CardGroup group = (CardGroup)getCardValue(22,pos).get(f);
					if (group.getCardValue(group.getCardListSize()-1)>cardValue && getCardTypeCount(2,pos)>0){
						Collections.sort(getCardValue(2,pos));
						CardGroup cgp = (CardGroup)getCardValue(2,pos).get(0);
						if (cgp.getCardValue(0)<14 || againstCardGroupCount ==1){
							result.addAll(cgp.getCardList());
							result.add(group.getCard(group.getCardListSize()-1));
							result.add(group.getCard(group.getCardListSize()-2));
							result.add(group.getCard(group.getCardListSize()-3));
							splitThreeDragon(pos,cardValue);
							return result;
						}
					}
				}
			}
		}
	
		// Seat 1 maps to 0, and every other seat maps to 1.
		int rightSeat = (pos==1) ? 0:1;
		
		// 没有可出的牌时用炸弹
		if (result.size()==0 && (getCardTypeCount(4,pos)>0 || getCardTypeCount(5,pos)>0)){
			result.clear();
			if (getCardTypeCount(4,pos)>0){
				// A bomb is forced only when the opponent has one group left, and the turn came
				// from rightSeat or the next seat is an opponent.
				if ((((topPos!=pos)&&(topPos==rightSeat))
						||((topPos==pos)&&(isNextSeatAgainst(pos)))) && (againstCardGroupCount==1)){																	
					if (checkHasNoSingleCard(pos)){
						
						for (int i=0;i<getCardValue(4,pos).size();i++){
							CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
							if ((cardType!=4)||(group.getCardValue(0)>cardValue)){									
								result.addAll(group.getCardList());
								return result;
							}
						}
					}else{											
						// Counts singles that are not the biggest still out. More than one such
						// single means the bomb is held back and the seat passes.
						int count = 0 ;
						for (int i=0;i<getCardValue(1,pos).size();i++){
							if (!checkCardValueIsBiggest(((CardGroup)getCardValue(1,pos).get(i)).getCard(0).getValue(),pos,1)){
								count++;
							}
						}							
						if (count>1){
							return null; // 不出牌								
						}

						for (int i=0;i<getCardValue(4,pos).size();i++){
							CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
							if ((cardType!=4)||(group.getCardValue(0)>cardValue)){									
								result.addAll(group.getCardList());
								return result;
							}
						}								
					
					}									
				}
				
				// Otherwise a bomb is played only when few hands remain. For example, 1 bomb and 5
				// hands gives 5 < 6, so it bombs.
				if (getBestGroupStorage(pos).getHandCount()<(getCardTypeCount(4,pos)+5)){
					for (int i=0;i<getCardValue(4,pos).size();i++){
						CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
						if ((cardType!=4)||(group.getCardValue(0)>cardValue)){									
							result.addAll(group.getCardList());
							return result;
						}
					}
				}						
			}else if ((((topPos!=pos)&&(topPos==rightSeat))
					||((topPos==pos)&&(isNextSeatAgainst(pos)))) && (againstCardGroupCount==1)){
				if (checkHasNoSingleCard(pos)){
					result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());	
				}else{
					int count = 0 ;
					for (int i=0;i<getCardValue(1,pos).size();i++){
						if (!checkCardValueIsBiggest(((CardGroup)getCardValue(1,pos).get(i)).getCard(0).getValue(),pos,1)){
							count++;
						}
					}
					if (count>1){
						// Null is returned at the end and means pass.
						result = null; // 不出牌
					}else{
						result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
					}
				}
			}else if (getBestGroupStorage(pos).getHandCount()<4){
				result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
			}
		}
			
		return result;
		
	}
	
}
