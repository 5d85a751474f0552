package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits hands into card groups. Each search pass turns a copy of the grouping into one candidate
 * split and adds it to groupStorageList. The two player card lists are static, so every instance
 * shares them.
 */
public class SingleCardManager {

    private static List m_PlayerSelfCards = new ArrayList();
    private static List m_PlayerPreCards = new ArrayList();

    /**
     * This is the source grouping. When no storage is passed in, getDoubleStraight and getStraight
     * rebuild each group here as a new CardGroup, so retyping groups in the copy leaves these
     * groups' cardType untouched.
     */
    private GroupStorage cardStorage = new GroupStorage(this);
    private List groupStorageList = null;
    /**
     * Builds one candidate split with double straights taken first, then three straights, then
     * single straights from what is left.
     */
    private void getDoubleStraight(GroupStorage openStorage)
    {
        GroupStorage storage = null;
        List<CardGroup> oldGroupList = cardStorage.getGroupList();

        List groupList;
        GroupStorage tempStorgae = new GroupStorage(this);

        if ( openStorage != null )
        {
            storage = openStorage;
        }else
        {
            storage  = new GroupStorage(this);
            for (int i = 0; i < oldGroupList.size(); i++)
            {
                CardGroup group = new CardGroup(this,oldGroupList.get(i).cardType,new ArrayList());
                group.addAll(oldGroupList.get(i).getCardList());
                storage.addGroup(group);
            }
        }
        groupList = storage.getGroupList();
        // a trailing sentinel group gives the last real group a successor to compare with
        if ( groupList.size() > 0 )
        {
            // A sentinel is added only if one is not already there, so recursive passes on the
            // same storage do not stack sentinels.
            if ( -1 != ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                List<Card> cardlist0 = new ArrayList<Card>();
                cardlist0.add(new Card(""));
                groupList.add(new CardGroup(this,-1,cardlist0));
            }
        }

        boolean bHasDoubleCard = false;
        CardGroup group = new CardGroup(this);
        // The loop stops at i + 1 < size, so the last group is only ever read as a successor;
        // without the sentinel, a run reaching the last real group could never be closed.
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));
            if (( 2 == curGroup.cardType )||( 3 == curGroup.cardType ))
            {
                group.cardType = 21;
                // A new run starts from the current group's first two cards; a triple gives only
                // two of its three.
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                    group.addCard(curGroup.getCard(1));
                }
                CardGroup nextGroup = ((CardGroup)groupList.get(i+1));
                // The run grows only by a pair or triple whose value is exactly one above the
                // run's last card, and never by value 15.
                if ((( 2 == nextGroup.cardType)||( 3 == nextGroup.cardType ))
                        &&( 15 != nextGroup.getCardValue(0))&&( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)==1))

                {
                    group.addCard(nextGroup.getCard(0));
                    group.addCard(nextGroup.getCard(1));
                }else
                {
                    // More than five cards means at least three consecutive pairs, e.g. values 3,
                    // 4 and 5 give 6 cards.
                    if ( group.getCardListSize() > 5 )
                    {
                        // The sentinel is dropped so the new double straight becomes the last
                        // group; the recursive pass below adds a fresh one.
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            groupList.remove(groupList.size()-1);
                        }
                        groupList.add(group);
                        // take the pairs used by the double straight out of the other groups
                        for (int g = 0 ; g < groupList.size();g++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k = k + 2)
                            {
                                if ((((CardGroup)groupList.get(g)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    // A pair used by the run is removed outright; a triple loses
                                    // two cards and is kept as a single.
                                    if (2 == ((CardGroup)groupList.get(g)).cardType)
                                    {
                                        groupList.remove(g);
                                        // Steps the outer index back to follow the removal.
                                        i--;

                                    }
                                    else if (3 == ((CardGroup)groupList.get(g)).cardType)
                                    {
                                        ((CardGroup)groupList.get(g)).cardType = 1;
                                        ((CardGroup)groupList.get(g)).removeCard(0);
                                        ((CardGroup)groupList.get(g)).removeCard(0);
                                    }
                                }
                            }
                        }
                        bHasDoubleCard = true;
                    }
                    // A fresh group is started after every break, whether or not the run was kept.
                    group = new CardGroup(this);
                }

            }
        }
        // The list changed during the scan, so the same storage is scanned again until no more
        // double straights are found.
        if ( bHasDoubleCard )
        getDoubleStraight(storage);
        this.getThreeCardsToThreeStraight(storage);
        getSingleCardToStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();

        groupStorageList.add(storage);
    }
    /**
     * Counts groups in the seat's best split, less the singles and pairs that can ride along with
     * triples and three-straights. Returns 0 when the seat has no best split.
     */
    private int getMarginGroupListSize(int Seat)
    {
        int value = 0;
        int singleCardCount = 0;
        int doubleCardCount = 0;
        GroupStorage storage = getBestGroupStorage(Seat);
        if ( null == getBestGroupStorage(Seat) )
        {
            return 0;
        }else
        {
            singleCardCount = getCardTypeCount(1,Seat);
            doubleCardCount = getCardTypeCount(2,Seat);
            value = storage.getGroupList().size();
        }
        // With no triples and no type-22 groups, nothing can absorb a single or pair, so the plain
        // group count stands.
        if (( 0 == getCardTypeCount(3,Seat) )&&(0 == getCardTypeCount(22,Seat)))
        {
            return value;
        }

        if (( 0 == singleCardCount )&&( 0 == doubleCardCount ))
        {
            return value;
        }
        int doubleStraight = getCardTypeCount(22,Seat);

        if ( doubleStraight > 0 )
        {
            int margin = 0;
            // One attachment per triple in the first type-22 group only, e.g. 9 cards give a
            // margin of 3.
            margin = ((CardGroup)getCardValue(22,Seat).get(0)).getCardListSize() /3;
            // All attachments fit as singles.
            if ( margin  <=  getCardTypeCount(1,Seat) )
            {

                singleCardCount -= margin;
                value -=margin;
            }else if ( margin <=getCardTypeCount(2,Seat))
            {
                doubleCardCount -= margin;
                value -=margin;
            }else
            {
                // Too few singles and pairs: all are absorbed, plus one. E.g. value 6, one single,
                // one pair, margin 3 gives 6 - 2 + 1 = 5.
                if ( ( singleCardCount + doubleCardCount < margin ))
                {
                    value = (value - (singleCardCount + doubleCardCount) +1);
                    singleCardCount = 0;
                    doubleCardCount = 0;
                }else if (((margin-getCardTypeCount(1,Seat))%2==0) )
                {
                    if ( getCardTypeCount(2,Seat) >= (margin-getCardTypeCount(1,Seat))/2)
                    {
                        value = value - singleCardCount - (margin-singleCardCount)/2;
                        singleCardCount = 0;
                        doubleCardCount -= (margin-getCardTypeCount(1,Seat))/2;
                    }
                }else
                {
                    // An odd shortfall claims one pair more than needed and leaves one single
                    // over. E.g. margin 3, no singles, 2 pairs: value drops by 1, singles become
                    // 1, pairs 0.
                    if ( getCardTypeCount(2,Seat)>= (margin-getCardTypeCount(1,Seat)+1)/2 )
                    {
                        value = (value - singleCardCount - ((margin - singleCardCount + 1)/2-1)) ;
                        singleCardCount = 1;
                        doubleCardCount = (doubleCardCount - (margin-getCardTypeCount(1,Seat)+1)/2);
                    }
                }
            }
        }
        if ( singleCardCount == 0 &&  doubleCardCount == 0)
        {
            return value;
        }
        if ( getCardTypeCount(3,Seat) > 0 )
        {
            int threeToTwo = getCardTypeCount(3,Seat);
            // Each triple absorbs one single.
            if ( threeToTwo <= singleCardCount )
            {
                value -= threeToTwo;
                singleCardCount -= threeToTwo;
            }else if (threeToTwo <= doubleCardCount )
            {
                value-=threeToTwo;
                doubleCardCount-=threeToTwo;
            }else if (( threeToTwo - singleCardCount <= doubleCardCount ))
            {
                value-= threeToTwo;
            }else
            {
                // There are more triples than singles and pairs, so every remaining single and
                // pair is absorbed.
                value = value - singleCardCount - doubleCardCount ;
            }
        }
        return value;
    }


    /**
     * Seat 0 maps to the self list and seat 2 to the pre list; any other seat gives null.
     */
    private List getNextPlayerCards(int curSeat)
    {
        List ret = null;
        switch (curSeat)
        {
            case 0: ret = m_PlayerSelfCards;break;
            case 2: ret = m_PlayerPreCards;break;
            default:ret = null;
        }
        return ret;
    }

    /**
     * Returns 0 for seat -1. When minSeat equals maxSeat, returns the smallest card count among
     * Seat and every seat other than Seat and minSeat. E.g. Seat 0 and minSeat 1 compare seats 0
     * and 2. Null lists are skipped.
     */
    private int getPlayerCardsCount(int Seat, int minSeat, int maxSeat)
    {
        int count = 0;
        if ( -1 == Seat)
        {
            return count;
        }
        if ( minSeat != maxSeat)
        {
            List list=getPlayerCards(Seat);
            if ( null != list )
            {
                count = list.size();
            }
        }else
        {
            List list=getPlayerCards(Seat);
            if ( null != list )
            {
                count = list.size();
            }
            for (int gSeat=0;(gSeat < 3);gSeat++)
            {
                if (( gSeat != Seat) && (gSeat != minSeat))
                {
                    List list2 = getPlayerCards(gSeat);
                    if ( null != list2 )
                    {
                        if (count > list2.size() )
                            count = list2.size();
                    }
                }
            }
        }
        return count;
    }
    /**
     * Same rule as getPlayerCardsCount, but counts groups in each seat's best split.
     */
    private int getPlayerGroupSize(int Seat, int minSeat, int maxSeat)
    {
        int count = 0;
        if ( -1 == Seat)
        {
            return count;
        }
        if ( minSeat != maxSeat)
        {
            GroupStorage storage = getBestGroupStorage(Seat);
            if ( null != storage )
            {
                count = storage.getGroupList().size();
            }
        }else
        {
            GroupStorage list=getBestGroupStorage(Seat);
            if ( null != list )
            {
                count = list.getGroupList().size();
            }
            for (int gSeat=0;(gSeat < 3);gSeat++)
            {
                if (( gSeat != Seat) && (gSeat != minSeat))
                {
                    GroupStorage list2 = getBestGroupStorage(gSeat);
                    if ( null != list2 )
                    {
                        if (count > list2.getGroupList().size() )
                            count = list2.getGroupList().size();
                    }
                }
            }
        }
        return count;
    }
    /**
     * Joins consecutive single groups into straights (type 20) on an existing storage. No sentinel
     * is added here, so a run ending at the last group is closed only if the caller's -1 group is
     * still at the end.
     */
    private void getSingleCardToStraight(GroupStorage openStorage)
    {
        GroupStorage storage = null;
        List<CardGroup> groupList = null;

        CardGroup group = new CardGroup(this);

        if ( openStorage == null )
        {
            return;
        }else
        {
            storage = openStorage;
        }
        groupList = storage.getGroupList();
        if ( null == groupList )
        {
            return;
        }

        boolean bHasDoubleCard = false;
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));
            // Groups that are already straights are neither extended nor split.
            if ( 20 == curGroup.cardType )
            {
                continue;
            }

            if (( 1 == curGroup.cardType ))
            {
                group.cardType = 20;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                }
                CardGroup nextGroup = storage.getCardGroup(i+1);
                // The run stops before a successor of value 15, 16 or 17, or one that is not
                // exactly one higher.
                if ((15 == nextGroup.getCardValue(0))||( 16 == nextGroup.getCardValue(0))
                        ||( 17 == nextGroup.getCardValue(0))||( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)!=1))
                {
                    // More than four cards means five or more in a row, e.g. values 3 to 7.
                    if ( group.getCardListSize() > 4 )
                    {
                        bHasDoubleCard = true;
                        for ( int s = 0 ; s < groupList.size();s++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k++)
                            {
                                if ((((CardGroup)groupList.get(s)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    if (1 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        groupList.remove(s);
                                        i--;

                                    }
                                }
                            }
                        }
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            groupList.remove(groupList.size()-1);
                        }
                        groupList.add(group);

                    }
                    group = new CardGroup(this);
                }else
                {
                    group.addCard(nextGroup.getCard(0));
                }
            }

        }
        // Rescan, since removals shifted the list.
        if ( bHasDoubleCard )
        getSingleCardToStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();
    }
    /**
     * Despite the name, returns the highest first-card value among the seat's groups of this type,
     * or -1 when there are none.
     */
    private int getSmallestCard(int type,int cardSeat)
    {
        int ret = -1;
        if ( getCardTypeCount(type,cardSeat) == 0 )
        {
            return ret;
        }
        List list = null;
        list = getCardValue(type,cardSeat);
        if ( null != list)
        {
            if ( list.size() > 0 )
            {
                ret = ((CardGroup)list.get(0)).getCardValue(0);
            }
            for (int i = 1 ; i < list.size(); i++)
            {
                CardGroup group = (CardGroup)list.get(i);
                if ( ret < group.getCardValue(0))
                {
                    ret = group.getCardValue(0);
                }
            }
        }
        return ret;
    }
    /**
     * Returns the lowest-valued card in the seat's hand; on ties the earliest stays. A null or
     * empty hand gives a blank Card("").
     */
    private Card getSmallestCard(int Seat)
    {
        Card card = new Card("");
        if ( getPlayerCards(Seat) == null)
        {
            return card;
        }

        if ( getPlayerCards(Seat).size() > 0 )
        {
            card.setOriginal((Integer)getPlayerCards(Seat).get(0));
        }
        for ( int sc = 1 ; sc < getPlayerCards(Seat).size() ; sc++)
        {
            Card temp = new Card("");
            temp.setOriginal((Integer)getPlayerCards(Seat).get(sc));
            if ( temp.getValue() < card.getValue())
            {
                card = temp;
            }
        }
        return card;
    }
    /**
     * Returns the card list of the seat's group of this type with the lowest first value, or null
     * when there is none.
     */
    private List getSmallestCardFromType(int Seat,int cardType)
    {
        List list = null ;
        List cardlist = getCardValue(cardType,Seat);
        CardGroup sCard = null;
        if ( cardlist.size() > 0 )
        {
            sCard = (CardGroup)cardlist.get(0);
        }
        for ( int i = 0 ;  i < cardlist.size(); i++)
        {
            CardGroup temp = (CardGroup)cardlist.get(i);
            if ( temp != null && sCard != null && sCard.getCardValue(0) > temp.getCardValue(0))
            {
                sCard = temp;
            }
        }
        if ( sCard != null )
        {
            list = sCard.getCardList();
        }
        return list;
    }
    /**
     * Builds one candidate split with single straights taken first, then three straights and
     * double straights.
     */
    private void getStraight(GroupStorage openStorage)
    {
        boolean bNeedResetGroupList = false;
        List<CardGroup> oldGroupList = cardStorage.getGroupList();
        GroupStorage storage = null;
        List<CardGroup> groupList = null;

        if ( openStorage == null )
        {
            storage  = new GroupStorage(this);
            for (int i = 0; i < oldGroupList.size(); i++)
            {
                CardGroup group = new CardGroup(this,oldGroupList.get(i).cardType,new ArrayList());
                group.addAll(oldGroupList.get(i).getCardList());
                storage.addGroup(group);
            }
        }else
        {
            storage = openStorage;
        }
        groupList = storage.getGroupList();
        // a trailing sentinel group gives the last real group a successor to compare with
        if ( groupList.size() > 0 )
        {
            if ( -1 != ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                List<Card> cardlist = new ArrayList<Card>();
                cardlist.add(new Card(""));
                groupList.add(new CardGroup(this,-1,cardlist));
            }
        }
        CardGroup group = new CardGroup(this);
        CardGroup nextGroup = new CardGroup(this);
        new CardGroup(this);
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));
            // Any group except a straight can feed a straight, so one card can come out of a pair,
            // triple or four.
            if ( 20 != curGroup.cardType )
            {
                group.cardType = 20;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                }
                nextGroup = ((CardGroup)storage.getGroupList().get(i+1));
                if ((15 == nextGroup.getCardValue(0))||( 16 == nextGroup.getCardValue(0))
                        ||( 17 == nextGroup.getCardValue(0))||( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)!=1))
                {
                    if ( group.getCardListSize() > 4 )
                    {
                        // take one card of each value used by the straight out of the other groups
                        for ( int s = 0 ; s < groupList.size();s++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k++)
                            {
                                if ((((CardGroup)groupList.get(s)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    // One card per value is taken: a single is removed, and a
                                    // pair, triple or four drops to the type below.
                                    if (1 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        groupList.remove(s);
                                        i--;

                                    }
                                    else if (2 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        ((CardGroup)groupList.get(s)).cardType = 1;
                                        ((CardGroup)groupList.get(s)).removeCard(0);
                                    }else if (3 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        ((CardGroup)groupList.get(s)).cardType = 2;
                                        ((CardGroup)groupList.get(s)).removeCard(0);
                                    }else if (4 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        ((CardGroup)groupList.get(s)).cardType = 3;
                                        ((CardGroup)groupList.get(s)).removeCard(0);
                                    }
                                }
                            }
                        }
                        // The sentinel is dropped so the straight is appended last; the recursive
                        // call adds it back.
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            groupList.remove(groupList.size()-1);
                        }
                        groupList.add(group);
                        bNeedResetGroupList = true;
                    }
                    group = new CardGroup(this);
                }else
                {
                    group.addCard(nextGroup.getCard(0));
                }
            }
        }
        // The list changed while scanning, so the storage is scanned again for more straights.
        if ( bNeedResetGroupList )
        {
            getStraight(storage);
        }
        getThreeCardsToThreeStraight(storage);
        getDoubleCardsToDoubleStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {

                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();

        // These passes run on the finished split after the sentinel is gone.
        marginSingleCardToDoubleFromStraight(storage);
        marginDoubleCardsToThreeFromStraight(storage);
        marginThreeCardsToFourFromStraight(storage);
        groupStorageList.add(storage);
    }
    /**
     * Looks at only the last two cards of the first straight, and only at index 5 or above, so at
     * least five cards stay. The cut falls at the lowest matching card whose value is above 10 and
     * equals a single group's value. E.g. with 8 cards and a match at index 6, cards 0 to 5 are
     * returned. With no match the list is empty.
     */
    private List getStrightWithOutDoubleCard(int iSeat)
    {
        List retList = new ArrayList();
        List<Card> cardList = new ArrayList<Card>();
        cardList = ((CardGroup)getCardValue(20,iSeat).get(0)).getCardList();
        int leftValue = -2;
        for (int i = cardList.size()-1; i >= 5 && (cardList.size()-i<3); i--)
        {
            for (int j = 0; j < getCardValue(1,iSeat).size(); j++)
            {
                Logger.log("jsmith lordsingle getBombFromStright i ="+i);
                Logger.log("jsmith lordsingle getBombFromStright strightCards i value="+cardList.get(i).getValue());
                Logger.log("jsmith lordsingle getBombFromStright three card value ="+((Card)((CardGroup)getCardValue(1,iSeat).get(j)).getCardList().get(0)).getValue());
                if (cardList.get(i).getValue()
                        == ((Card)((CardGroup)getCardValue(1,iSeat).get(j)).getCardList().get(0)).getValue()
                        && ((Card)((CardGroup)getCardValue(1,iSeat).get(j)).getCardList().get(0)).getValue() > 10)
                {
                    leftValue = i;
                }
            }
        }
        for (int i = 0; i < leftValue; i++)
            retList.add(cardList.get(i));
        return retList;
    }
    /**
     * Joins consecutive triples into three-straights (type 22) on an existing storage, skipping
     * value 15.
     */
    private void getThreeCardsToThreeStraight(GroupStorage openStorage)
    {
        GroupStorage storage = null;
        List<CardGroup> groupList = null;

        CardGroup group = new CardGroup(this);

        if ( openStorage == null )
        {
            return;
        }else
        {
            storage = openStorage;
        }
        groupList = storage.getGroupList();
        if ( null == groupList )
        {
            return;
        }

        boolean bThreeCardDeleted = false;
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));

            if (( 3 == curGroup.cardType ))
            {
                group.cardType = 22;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                    group.addCard( curGroup.getCard(1));
                    group.addCard( curGroup.getCard(2));
                }
                CardGroup nextGroup = ((CardGroup)groupList.get(i+1));
                if (( 3 == nextGroup.cardType)
                        &&( 15 != nextGroup.getCardValue(0))
                        &&( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)==1))

                {
                    group.addCard(nextGroup.getCard(0));
                    group.addCard(nextGroup.getCard(1));
                    group.addCard(nextGroup.getCard(2));
                }else
                {
                    // More than five cards means at least two consecutive triples, e.g. values 7
                    // and 8 give 6 cards.
                    if ( group.getCardListSize() > 5 )
                    {
                        for (int g = 0 ; g < groupList.size();g++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k = k + 3)
                            {
                                if ((((CardGroup)storage.getGroupList().get(g)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    if (3 == ((CardGroup)storage.getGroupList().get(g)).cardType)
                                    {
                                        groupList.remove(g);
                                        // When g is above zero, stepping back makes the loop's g++
                                        // land on the group that shifted into slot g.
                                        if (g > 0 )
                                        {
                                            g--;
                                        }
                                        // The outer index moves back only when the removed group
                                        // lay before it.
                                        if ( g < i )
                                        {
                                            i--;
                                        }
                                    }
                                }
                            }
                        }
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            storage.getGroupList().remove(storage.getGroupList().size()-1);
                        }
                        storage.getGroupList().add(group);

                        bThreeCardDeleted = true;
                    }
                    group = new CardGroup(this);
                }

            }
        }
        // Rescan until no more three-straights are formed.
        if ( bThreeCardDeleted)
            getThreeCardsToThreeStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {

                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();
    }
}
