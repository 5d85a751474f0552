package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleCardManager {
	private GroupStorage cardStorage = new GroupStorage(this);
	private List groupStorageList = null;
	private int nextSeat = -1;
	private int m_LordSeat = -1;
    private int againstCardGroupCount  = -1;
    
    
    private void getThreeDragon(List list, List orignCardList, GroupStorage groupStorage,  int allowCardTypeStart, int maxCardType, int maxCardValue, int seatNumber){
    	List group = groupStorage.getGroupList();
    	int threeDragonCount = 0;
    	int cardValue = 6;
    	
    	if (allowCardTypeStart < group.size() && 22 == ((CardGroup)group.get(allowCardTypeStart)).cardType &&  ((CardGroup)group.get(allowCardTypeStart)).getCardValue(0) > maxCardValue){

    		// number of plane cards to take, depending on the size of the hand
    		switch (orignCardList.size()){
    		// cardValue is the number of plane cards to use and is always a multiple of 3;
    		// cardValue/3 is the number of wings. For example, a 12-card hand takes 9 plane cards
    		// and 3 wings.
    		case 8: cardValue = 6; break;
    		case 10: cardValue = 6; break;
    		case 12: cardValue = 9; break;
    		case 15: cardValue = 9; break;
    		case 16: cardValue = 12; break;
    		default: cardValue = 0; break;
    		}

    	
    		// An exact size takes the whole group, and a shorter group gives up with the plane
    		// added but no wings. A longer group contributes only its first cardValue cards.
    		if( ((CardGroup)group.get(allowCardTypeStart)).getCardListSize() == cardValue){
    			list.addAll(((CardGroup)group.get(allowCardTypeStart)).getCardList());
    		}else if (((CardGroup)group.get(allowCardTypeStart)).getCardListSize() < cardValue){
    			return;
    		}else{
    			for(int m=0; m<cardValue; m++){
    				list.add(((CardGroup)group.get(allowCardTypeStart)).getCard(m));
    			}
    		}
    		
    		// When maxCardType is 23 the wings are type-1 groups; otherwise they are type-2
    		// groups.
    		int singleOrDoubleCardTypes = maxCardType == 23 ? 1 : 2;
    		
    		if(getCardTypeCount(singleOrDoubleCardTypes, seatNumber)  >=  cardValue/3){
    			for(int i=0; i<group.size(); i++){
    				if (singleOrDoubleCardTypes ==  ((CardGroup)group.get(i)).cardType){
        				list.addAll(((CardGroup)group.get(i)).getCardList());
        				threeDragonCount++;
        				if ( threeDragonCount == cardValue/3){
        					return;
        				}
    				}
    			}
    		}else if (1 == singleOrDoubleCardTypes && (cardValue/3)%2 == 0 && getCardTypeCount(2, seatNumber) >= cardValue/3/2){
    			// use pairs as wings when there are not enough singles
    			for (int z=0; z<cardValue/3/2; z++)
    			{
    				// Each pair supplies two wing cards, so triples/2 pairs are needed. For
    				// example, 4 triples need 2 pairs. Pairs of value 15 or above are skipped
    				// unless againstCardGroupCount is 1, which can leave fewer wing cards.
    				CardGroup cg = (CardGroup) getCardValue(2, seatNumber).get(z);
    					if( cg.getCardValue(0) < 15 || againstCardGroupCount == 1){
	    				list.addAll(cg.getCardList());
    				}
    			}
    		}
    	}

    	
	}
    
	private void getThreeStraight(GroupStorage lordGf){
		List group = cardStorage.getGroupList();
		CardGroup buff;
		GroupStorage straightStorage = new GroupStorage(this);
		boolean isCombine = false;

    	// On the first call the groups are rebuilt as new CardGroup objects, so removals and
    	// merges here leave cardStorage's list untouched.
    	if (lordGf == null){
    		lordGf = new GroupStorage(this);
    		for(int i=0; group != null && i<group.size(); i++){
    			CardGroup cg = new CardGroup(this, ((CardGroup)group.get(i)).cardType, new ArrayList());
    			cg.addAll( ((CardGroup)group.get(i)).getCardList());
    			lordGf.addGroup(cg);
    		}
    	}
    	group = lordGf.getGroupList();
    	// append a sentinel group so the last real group always has a successor
    	if (group.size()>0 && -1 != ((CardGroup)group.get(group.size()-1)).cardType){
    		List clist = new ArrayList();
    		clist.add(new Card(""));
    		group.add(new CardGroup(this, -1, clist));
    	}

		
    	CardGroup ss = new CardGroup(this);
    	
    	
    	for (int i=0; i+1<group.size() && 0!=group.size(); i++){
    		CardGroup cg = (CardGroup) group.get(i);
    		if (3 != ( (CardGroup)(lordGf.getGroupList().get(i)) ).cardType){}
    		else{
    			ss.cardType = 22;
				if (ss.getCardListSize() == 0){
    				ss.addCard(cg.getCard(0));
    				ss.addCard(cg.getCard(1));
    				ss.addCard(cg.getCard(2));
    				}
    			CardGroup plus = (CardGroup)group.get(i+1);
    			// A run extends only between consecutive groups in list order. The next group must
    			// be a triple, not of value 15, and exactly one above the last card already in ss;
    			// for example, 5-5-5 followed by 6-6-6 gives six cards.
    			if (3 == plus.cardType && plus.getCardValue(0) != 15 && plus.getCardValue(0) - ss.getCardValue(ss.getCardListSize()-1) == 1){
    				ss.addCard(plus.getCard(0));
    				ss.addCard(plus.getCard(1));
    				ss.addCard(plus.getCard(2));
    				}else{
    					// A run that never grew past one triple is dropped unchanged.
    					if (ss.getCardListSize() > 3){
    						// The sentinel is removed before the straight is appended, so the
    						// straight becomes the last group.
    						if( -1 == ((CardGroup)group.get(group.size()-1)).cardType)
    							group.remove(group.size()-1);
        					group.add(ss);
        					
                			// drop the triples that are now part of the straight
                			for(int a=0; a<group.size(); a++){
                				for(int b=0; b<ss.getCardListSize(); b+=3){
                					buff = (CardGroup)group.get(a);
                					if( buff.getCardValue(0) == ss.getCardValue(b) && 3 == buff.cardType){
                						group.remove(a);
                						// Stepping a and i back keeps both pointing at the same
                						// remaining groups after a removal shifts the list.
                						if(a > 0) a--;
                						if(a < i) i--;
                						}
                					}
                				}
                			isCombine = true;
        					}
    					
    					ss = new CardGroup(this);
        				}
    			}
    		
			}
    	
    	if(isCombine){
    		// Another pass runs on the same storage, so straights formed in this pass can merge
    		// further.
    		this.getThreeStraight(lordGf);
    		}
    	
    	this.getSingleCardToStraight(lordGf);
    	this.getDoubleCardsToDoubleStraight(lordGf);
    	
    	// The sentinel is removed before weight and hand count are computed.
    	if(group.size()>0 && -1 == ((CardGroup)group.get(group.size()-1)).cardType)
			group.remove(group.size()-1);
    	
    	lordGf.getWeight();
    	lordGf.getHandCount();
    	// groupStorageList starts null, so it must be assigned before this runs.
    	groupStorageList.add(lordGf);

	}

    private boolean isNextSeatAgainst(int currentSeat){
    	return m_LordSeat == currentSeat || nextSeat == m_LordSeat;
    }

    
	private CardGroup marginCardWithPlane(CardGroup cardGroup, int sn){
		int satfix =  0;
		// count is the number of triples. Only singles and pairs below 14 count as available.
		int count = cardGroup.getCardListSize()/3;
		List single = getCardValue(1, sn);
		List dual = getCardValue(2, sn);
		int singleCount = 0;
		int dualCount = 0;
		for( satfix =0; satfix<single.size(); satfix++ ){
			if (((CardGroup)getCardValue(1, sn).get(satfix)).getCardValue(0) < 14)
				singleCount++;
		}
		for(satfix = 0; satfix<dual.size(); satfix++){
			if( ((CardGroup)getCardValue(2, sn).get(satfix)).getCardValue(0) < 14)
				dualCount++;
		}

		switch(count){
		case 1: 
			if( singleCount >= 1)
				cardGroup.addAll(((CardGroup)single.get(0)).getCardList());
			else if (dualCount >= 1 )
				cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
			break;
		case 2: 
			if( singleCount >= 2){
				for(satfix = 0; satfix<2; satfix++){
					cardGroup.addAll(((CardGroup)single.get(satfix)).getCardList());
				}
				}else if (dualCount >= 2){
					for(satfix = 0; satfix<2; satfix++){
						cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
					}
					}else if (dualCount > 0){
						cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
					}
			break;
		case 3:
			if( singleCount >= 3){
				for(satfix = 0; satfix<3; satfix++){
					cardGroup.addAll(((CardGroup)single.get(satfix)).getCardList());
				}
				}else if (dualCount >= 3){
					for(satfix = 0; satfix<3; satfix++){
						cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
					}
					}else if (dualCount > 0 && singleCount > 0){
						cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
						cardGroup.addAll(((CardGroup)single.get(0)).getCardList());
					}
			break;
		case 4:
			if( singleCount >= 4){
				for(satfix = 0; satfix<4; satfix++){
					cardGroup.addAll(((CardGroup)single.get(satfix)).getCardList());
				}
				}else if (dualCount >= 4){
					for(satfix = 0; satfix<4; satfix++){
						cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
					}
					}else if (dualCount >1 ){
						for(satfix = 0; satfix<2; satfix++){
							cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
						}
						}else if (dualCount > 0 && singleCount > 1){
							cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
							cardGroup.addAll(((CardGroup)single.get(0)).getCardList());
							cardGroup.addAll(((CardGroup)single.get(1)).getCardList());
							}
			break;
		case 5:
			// The 5-triple case only acts on a 20-card hand. It falls into default, which does
			// nothing more.
			if (getBestGroupStorage(sn) != null){
				List gs = getBestGroupStorage(sn).getGroupList();
				
				if (getPlayerCards(sn).size() == 20)
					for(satfix=0; satfix<gs.size(); satfix++){
						CardGroup temp = (CardGroup)gs.get(satfix);
						if (temp.cardType != 22)
							cardGroup.addAll(temp.getCardList());
						}

			}
		default: break;
		}
		
		return cardGroup;
	}

	
	private void marginDoubleCardsToThreeFromStraight(GroupStorage gs){
		List groups = gs.getGroupList();
		for (int i=0; gs != null && i<groups.size(); i++){
			CardGroup sc = (CardGroup)groups.get(i);
			if (sc == null || sc.cardType != 20)continue;
    		// The guard keeps the type-20 group at no fewer than 5 cards. The break moves at most
    		// one end card per group.
    		for(int a=0; a<groups.size() && sc.getCardListSize() > 5; a++){
    			CardGroup cg = (CardGroup)groups.get(a);
    			if ( cg == null || cg.cardType != 2)continue;
    			if (cg.getCardValue(0) == sc.getCardValue(0)){
    				cg.cardType = 3;
    				cg.addCard(sc.getCard(0));
    				sc.removeCard(0);
    				break;
    			}
    			else if (cg.getCardValue(0) == sc.getCardValue(sc.getCardListSize()-1)){
    				cg.cardType = 3;
    				cg.addCard(sc.getCard(sc.getCardListSize()-1));
    				sc.removeCard(sc.getCardListSize()-1);
    				break;
    				}
    			}
    		}

	}
	
	private void marginSingleCardToDoubleFromStraight(GroupStorage gs){
		List groups = gs.getGroupList();
		for (int i=0; gs != null && i<groups.size(); i++){
			CardGroup sc = (CardGroup)groups.get(i);
			if (sc == null || sc.cardType != 20)continue;
    		// Same rule as above, but a matching single is promoted to a pair.
    		for(int a=0; a<groups.size() && sc.getCardListSize() > 5; a++){
    			CardGroup cg = (CardGroup)groups.get(a);
    			if ( cg == null || cg.cardType != 1)continue;
    			if (cg.getCardValue(0) == sc.getCardValue(0)){
    				cg.cardType = 2;
    				cg.addCard(sc.getCard(0));
    				sc.removeCard(0);
    				break;
    			}
    			else if (cg.getCardValue(0) == sc.getCardValue(sc.getCardListSize()-1)){
    				cg.cardType = 2;
    				cg.addCard(sc.getCard(sc.getCardListSize()-1));
    				sc.removeCard(sc.getCardListSize()-1);
    				break;
    				}
    			}
    		}

	}

	
	private List marginSingleToStright(int sn){
		List sc = new ArrayList();
		for(int k=0; k<getCardValue(1, sn).size(); k++){
			CardGroup cg = (CardGroup)getCardValue(1, sn).get(k);
			if ( cg.getCardValue(0) <= 14 )
				sc.add(cg.getCard(0));
		}
		// Sorting relies on Card being Comparable.
		Collections.sort(sc);
		
    	int i =0;
    	// Neighbours differing by 0 or 1 continue the run. After a gap is filled, the list is
    	// re-sorted and scanning restarts from 0. Example: 3,4,5,6,7,9 with no 8 available trims
    	// the 9 and keeps 3..7.
    	while (i< sc.size() && i+1 != sc.size()){
    		if ( ((Card)sc.get(i+1)).getValue() - ((Card)sc.get(i)).getValue() <= 1 )
    			i++;
    		else if (1 < ((Card)sc.get(i+1)).getValue() - ((Card)sc.get(i)).getValue()){
        		// fill the gap with a card taken from another group, if there is one
        		if (null != getCardFromGroup(sn, ((Card)sc.get(i)).getValue() + 1)){
        			sc.add(getCardFromGroup(sn, ((Card)sc.get(i)).getValue() + 1));
        			Collections.sort(sc);
        			i = 0;
        		} else{
        			// A gap before index 4 means the run holds fewer than 5 cards, so that prefix
        			// is dropped. A later gap keeps the run up to i and discards the rest.
        			if (i<4){
        				for(int y=0; y<i+1; y++){
        					sc.remove(0);
        					}
        				i = 0;continue;
        				}else{
            				for(int y=sc.size()-1; y>i; y--){
            					sc.remove(y);
            					}
            				break;
            				}
        		}
    		}
    		}
    	// Fewer than 5 cards left yields null, not an empty list.
    	sc = sc.size() >=5 ? sc : null;

		return sc;
	}
	
	private void marginSingleWithPlane(int sn){marginSingleWithPlane(sn, null);}
	private void marginSingleWithPlane(int sn, GroupStorage plus){
		if (plus == null){
			if (getBestGroupStorage(sn) == null) return;
			plus = getBestGroupStorage(sn);
		}
		List groups =  plus.getGroupList();
		CardGroup cardGroup;
		List single;
		List dual;

		for (int i=0; groups != null && i<groups.size(); i++){
			CardGroup sc = (CardGroup)groups.get(i);
			if ((22 != sc.cardType))continue;
			
			List sa = new ArrayList();
			List dc = new ArrayList();
			single = getCardValue(1, sn);
		    // At most one single is taken per triple.
		    for(int k=0; k<single.size() && k < sc.getCardListSize()/3; k++){
		       sa.addAll( ((CardGroup)single.get(k)).getCardList());
		       }
		    if(sa.size() >= sc.getCardListSize()/3){
                Collections.sort(sa);
		        int count = sc.getCardListSize()/3;
                for(int h=0; h<count; h++){
                	sc.addCard((Card)sa.get(h));
                	}
		        sc.cardType = 23;
		          
		        for(int a =0; a<groups.size(); a++){
                	for(int b=0; b<sa.size(); b++){
                		if ( ((1 == sc.cardType) && (sc.getCardValue(0) == ((Card)sa.get(b)).getValue()))){
                			groups.remove( a );
                			if(a > 0) a--;
                			if(a <= i && i>0)i--;
                			}
                		}
		        }
		          break;
                }
			else{
				 dual = getCardValue(2, sn);
			     for(int k=0; k<dual.size() && k<sc.getCardListSize()/3; k++){
			        dc.addAll( ((CardGroup)dual.get(k)).getCardList() );
			        }
    			// This needs one pair per triple. dc holds cards, so its size is halved.
    			if (dc.size()/2 >= sc.getCardListSize()/3){
    				Collections.sort(dc);
			          for(int k=0; k<dc.size(); k++){
			        	  sc.addCard((Card)dc.get(k));
			        	  }
			          for(int k=0; k<groups.size(); k++){
			        	  cardGroup = (CardGroup)groups.get(k);
			        	  if( 2 == cardGroup.cardType && (cardGroup.getCardValue(0) == ((Card)dc.get(0)).getValue() || cardGroup.getCardValue(0) == ((Card)dc.get(2)).getValue()) ){
			        		  plus.getGroupList().remove(k);
			        		  if(--k <= i && i>0)i--;
			        		  }
			        	  }
			          break;
                        }
			     else if (dc.size() == 2 && sc.getCardListSize()/3 == 2){
			    	 for(int k =0; k < dc.size() ; k += 2){
			    	 	 sc.addCard((Card)dc.get(0));
			    	 	 sc.addCard((Card)dc.get(1));
			    	 }
			    	 for(int k=0; k<groups.size(); k++){
			        	 cardGroup = (CardGroup)groups.get(k);
			        	 if( 2 == cardGroup.cardType && cardGroup.getCardValue(0) == ((Card)dc.get(0)).getValue() ){
			        		 groups.remove( k);
			        		 if(--k <= i && i>0)i--;
			        		 }
			        	 }
			    	 break;
			    }
				else if ((dc.size()+sa.size()) < sc.getCardListSize()/3){
    				// split the plane into a smaller plane that carries the available wings
    				CardGroup temp = new CardGroup(this);
			           temp.cardType = 23;
			           if ( sa.size() == 0 || dc.size() == 0 ){
				           if (sa.size() == 0 ){
				        	   temp.addAll(dc);
				        	   for(int y=0; y<dc.size()*3; y++){
				        		   temp.addCard(sc.getCard(0));
				        		   sc.removeCard(0);
				        		   }
				        	   for(int y=0; y<groups.size(); y++){
				        		   cardGroup = (CardGroup)groups.get(y);
				        		   if(2 == cardGroup.cardType ){
				        			   groups.remove( y);
				        			   if(--y <= i && i>0)i--;
				        			   }
				        		   }
					           }else{
					        	   temp.addAll(sa);
					        	   for(int y=0; y<sa.size()*3; y++){
					        		   temp.addCard(sc.getCard(0));
					        		   sc.removeCard(0);
					        		   }
					        	   for(int y=0; y<groups.size(); y++){
					        		   cardGroup = (CardGroup)groups.get(y);
					        		   if(cardGroup.cardType == 1){
					        			   groups.remove( y);
					        			   if(--y <= i && i>0)i--;
					        			   }
					        		   }
						           }
			        	   }else{
						           temp.addAll(sa);
						           temp.addAll(dc);
						           for(int y=0; y<(sa.size()+dc.size())*3; y++){
					        		   // This stops once the plane has no cards left to move.
					        		   if (sc.getCardListSize() <= 0)break;
					        		   temp.addCard(sc.getCard(0));
					        		   sc.removeCard(0);
					        		   }
				        	   for(int y=0; y<groups.size(); y++){
				        		   cardGroup = (CardGroup)plus.getGroupList().get(y);
			        			   if(cardGroup.cardType == 2 || cardGroup.cardType == 1){
			        				   groups.remove( y);
			        				   if(--y <= i && i>0)i--;
			        				   }
				        		   }
					           }
				           if (temp.getCardListSize() > 0 ){
				        	   // The new group's value is that of its last card.
				        	   temp.value = temp.getCardValue(temp.getCardListSize()-1);
				        	   if (sc.getCardListSize() == 3) sc.cardType = 3;
				        	   groups.add(temp);
				        	   }

				           break;
			           }		      		        	
			        }
		    // Only the first type-22 group is processed.
		    break;
    	}
	}
	 
}
