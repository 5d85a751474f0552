package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 用于管理牌组、牌个数等信息
 */
public class SingleCardManager {

    // 用各个玩家的key找牌组的storage（一名玩家有多个storage）
    private static HashMap<Integer, List<GroupStorage>> groupStorageMap = new HashMap<Integer, List<GroupStorage>>();
    /**
     * Only cleared here, when the smallest card is led because the other seat's last card beats
     * it. This field is separate from the method canTakeOutOneHand(int) of the same name.
     */
    private boolean canTakeOutOneHand = false;
    private List<Integer> againstSeat = new ArrayList<Integer>();
    /**
     * The -1 default matches neither the one-group test nor the two-to-four-card test, so both
     * against-seat branches are skipped until a real count is set.
     */
    private int againstCardGroupCount = -1;
    private int againstCardCount = -1;
    /**
     * When true, the against-one-group branch calls rebuildTakeOut instead of merging singles and
     * searching groups here.
     */
    boolean isRebuildCardGroup = false; // 是否重新组织牌组

    /**
     * Chooses the cards to lead for seatIndex from its stored groups. Steps run in priority order,
     * and each returns as soon as it picks a play. Null comes back only from the last fallback,
     * when groupList is empty by then.
     */
    private List<Card> getAutoTakeOutCards(GroupStorage storage, int seatIndex, int seat3Index, int seat1Index)
    {
        // Seat 0 maps to 1 and any other seat maps to 0. For example, seat 2 gives 0.
        int annotherIndex= seatIndex==0 ? 1 : 0;
        List<Card> result = new ArrayList<Card>();
        List<CardGroup> groupList = storage.getGroupList();

        // The counts below only include groups whose first card value is below 14. singleNum is
        // the number of singles taken along with type 22; doubleNum and threeNum decide whether a
        // pair or single is joined to the smallest three.
        int singleCount = getCardTypeCount(1,seatIndex);
        int singleNum = 0;
        if(singleCount>0){
            for(int i=0;i<getCardValue(1,seatIndex).size();i++){
                CardGroup cardGroups = getCardValue(1,seatIndex).get(i);
                if(cardGroups.getCardValue(0)<14){
                    ++singleNum;
                }
            }
        }

        int doubleCount= getCardTypeCount(2, seatIndex);
        int doubleNum = 0;
        if(doubleCount>0){
            for(int i=0;i<getCardValue(2, seatIndex).size();i++){
                CardGroup cardGroups = getCardValue(2,seatIndex).get(i);
                if(cardGroups.getCardValue(0)<14){
                    ++doubleNum;
                }
            }
        }

        int threeCount= getCardTypeCount(3,seatIndex);
        int threeNum= 0;
        if(threeCount>0){
            for(int i=0;i<getCardValue(3,seatIndex).size();i++){
                final CardGroup cardGroups = getCardValue(3,seatIndex).get(i);
                if(cardGroups.getCardValue(0)<14){
                    ++threeNum;
                }
            }
        }
        // An empty group list also counts as all singles.
        boolean isAllSingle = true;
        for(int i=0;i<groupList.size();i++){
            final CardGroup cardGroup = groupList.get(i);
            if(cardGroup.cardType!=1){
                isAllSingle =false;
            }
        }
        // True when at most one group is not type 4 or 5. Only then may a type 4 group be chosen
        // in the against-one-group search and the lowest-value search.
        boolean isHaveLargerGroupToTakeout = false;
        int nonBoomCount = 0;
        for(int i=0;i<groupList.size();i++){
            final CardGroup cardGroup = groupList.get(i);
            if(cardGroup.cardType!=4 && cardGroup.cardType!=5){
                ++nonBoomCount;
            }
        }
        if(nonBoomCount>1){
            isHaveLargerGroupToTakeout =false;
        }else{
            isHaveLargerGroupToTakeout =true;
        }
        // 只剩下一种牌组，直接出牌
        if(groupList.size()==1){
            result.addAll(groupList.get(0).getCardList());
        }
        // 剩下多种牌型，需要重新组合整理
        else{
            /*另一方不在seat3Index座位且只剩一张比自己最小的牌大的牌时，出最小的牌*/
            if(seatIndex!=seat3Index && annotherIndex!=seat3Index && getPlayerCards(annotherIndex).size()==1)
            {
                List<Integer> integers = getPlayerCards(annotherIndex);
                Card otherCard = new Card("");
                otherCard.setOriginal(integers.get(0));
                if(getSmallestCard(seatIndex).getValue()<otherCard.getValue()){
                    canTakeOutOneHand = false;   //不能一手
                    result.add(getSmallestCard(seatIndex));
                    return result;
                }
            }

            /*剩余牌组少于三组时，先把单张合并到飞机和三张*/
            if(getMarginGroupListSize(seatIndex)<3){

                marginSingleWithPlane(seatIndex);
                marginSingleWithThree(seatIndex);
                if(getCardTypeCount(5,seatIndex)>0)
                {
                    result.addAll(getCardValue(5,seatIndex).get(0).getCardList());
                    return result;
                }

                // All groups other than type 4 go out together in one play. If every group is type
                // 4, the first group is played.
                if(getCardTypeCount(4,seatIndex)>0)
                {
                    for(int i=0;i<groupList.size();i++)
                        if(groupList.get(i).cardType!=4)
                            result.addAll(groupList.get(i).getCardList());
                    if(result.size()==0)
                        result.addAll(groupList.get(0).getCardList());
                    return result;
                }
                // 如果有比对手都大的牌组，则一定先走这个
                for(int i=0;i<groupList.size();i++)
                {
                    CardGroup cardGroup = groupList.get(i);
                    if (checkIsBiggestForAgainist(seatIndex, cardGroup.getCardList(), cardGroup.cardType, cardGroup.value,againstSeat))
                    {
                        result.addAll(cardGroup.getCardList());
                        return result;
                    }
                }
                if(groupList.size()>1)
                {
                    CardGroup cardGroup2 = groupList.get(1);
                    CardGroup cardGroup1 = groupList.get(0);
                    if (checkIsBiggestForAgainist(seatIndex, cardGroup2.getCardList(), cardGroup2.cardType, cardGroup2.value,againstSeat))
                    {
                        result.addAll(cardGroup2.getCardList());
                        return result;
                    }
                    if(cardGroup1!=null)
                    {
                        // Between the first two groups, the one that is not a single or pair is
                        // preferred. If both are singles or pairs, or both are neither, the lower
                        // value goes.
                        if(cardGroup1.cardType==1 || cardGroup1.cardType==2)
                        {
                            if(cardGroup2.cardType==1 || cardGroup2.cardType==2)
                            {
                                if(cardGroup1.value>cardGroup2.value)
                                    result.addAll(cardGroup2.getCardList());
                                else
                                    result.addAll(cardGroup1.getCardList());
                                return result;
                            }
                            else
                            {
                                result.addAll(cardGroup2.getCardList());
                                return result;
                            }
                        }
                        else
                        {
                            if(cardGroup2.cardType==1 || cardGroup2.cardType==2)
                            {
                                result.addAll(cardGroup1.getCardList());
                                return result;
                            }
                            else
                            {
                                if(cardGroup1.value>cardGroup2.value)
                                    result.addAll(cardGroup2.getCardList());
                                else
                                    result.addAll(cardGroup1.getCardList());
                                return result;
                            }
                        }
                    }
                }
                else
                {
                    if (storage.getGroupList().size()>0)
                    {
                        CardGroup cardGroup = storage.getGroupList().get(0);
                        if(cardGroup!=null)
                        {
                            result.addAll(cardGroup.getCardList());
                            return result;
                        }
                    }
                }
            }
            /*对手只剩一组牌*/
            if(againstCardGroupCount==1)
            {
                //1 如果能一手出完，先出比对手大的牌组
                if(canTakeOutOneHand(seatIndex))
                {
                    /*如果实行了重新组织牌组,那么先不玩之前的思路,上来选择*/
                    if(!isRebuildCardGroup)
                    {
                        /*单张先合并到飞机和三张*/
                        marginSingleWithPlane(seatIndex);
                        marginSingleWithThree(seatIndex);

                        for(int i=0;i<groupList.size();i++){
                            CardGroup cardGroups = groupList.get(i);
                            if(cardGroups!=null)
                            {
                                /*如果炸弹空间不允许，则必须出其他牌组*/
                                if(cardGroups.cardType!=4 || isHaveLargerGroupToTakeout)
                                {
                                    // 找一个位置最后一个牌比这个牌大的组合
                                    if (checkIsBiggestForAgainist(seatIndex, cardGroups.getCardList(), cardGroups.cardType, cardGroups.value,againstSeat) )
                                    {/*单张只有在剩余全是单张时才出*/
                                        // Singles are only led here when every group is a single.
                                        if(isAllSingle||cardGroups.cardType!=1)
                                        {
                                            result.addAll(cardGroups.getCardList());
                                            return result;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else{
                        rebuildTakeOut(result,seatIndex,isAllSingle,isHaveLargerGroupToTakeout);
                    }

                }
                // 2 出最小的非单张牌组
                if(groupList.size()>0)
                {
                    CardGroup cardGroup = groupList.get(0);
                    if(cardGroup!=null)
                    {
                        for(int i=0;i<groupList.size();i++){
                            if (groupList.get(i).cardType != 1) {
                                cardGroup = groupList.get(i);
                                break;
                            }
                        }
                        for(int i=0;i<groupList.size();i++)
                        {
                            CardGroup cardGroup2 = groupList.get(i);
                            if(cardGroup2.cardType!=1){
                                if(cardGroup.value>cardGroup2.value){
                                    cardGroup = groupList.get(i);
                                }
                            }
                            else
                                break;
                        }
                        // 避免出单张、炸弹、王炸和大牌
                        if(cardGroup.cardType!=1&&cardGroup.cardType!=4&&cardGroup.cardType!=5&&cardGroup.value<14)
                        {
                            // A three goes through marginCardWithPlane rather than going out
                            // alone.
                            if(cardGroup.cardType==3)
                                result.addAll(marginCardWithPlane(cardGroup,seatIndex).getCardList());
                            else
                                result.addAll(cardGroup.getCardList());
                            return result;
                        }
                        else
                        {
                            // 出不是全局最大的单张中较大的一张
                            if(getCardTypeCount(1,seatIndex)>1)
                            {
                                // Starts from the first single and moves to a higher one only when
                                // checkCardValueIsBiggest is false for it. The result is the
                                // highest such single, or the first one if none qualifies.
                                CardGroup cardGroupSingle = getCardValue(1,seatIndex).get(0);
                                if(cardGroupSingle!=null)
                                {
                                    for(int i=0;i<getCardValue(1,seatIndex).size();i++)
                                    {
                                        CardGroup tempcardGroup = getCardValue(1,seatIndex).get(i);
                                        if(tempcardGroup !=null)
                                        {
                                            int value = tempcardGroup.getCardValue(0);
                                            if(cardGroupSingle.getCardValue(0)<value){
                                                if(!checkCardValueIsBiggest(value, seatIndex, 1))
                                                    cardGroupSingle=tempcardGroup;
                                            }
                                        }
                                    }
                                    result.add(cardGroupSingle.getCard(0));
                                    return result;
                                }
                            }
                            else
                            {
                                // 出第一个非单张的牌组
                                for(int i=0;i<groupList.size();i++)
                                {
                                    CardGroup cardGroup2 = groupList.get(i);
                                    if(cardGroup2!=null)
                                        if(cardGroup2.cardType!=1)
                                        {
                                            result.addAll(cardGroup2.getCardList());
                                            return result;
                                        }
                                }
                                if(groupList.size()>0)
                                {
                                    CardGroup cardGroup2 = groupList.get(0);
                                    if(cardGroup2!=null)
                                    {
                                        result.addAll(cardGroup2.getCardList());
                                        return result;
                                    }
                                }
                            }


                        }
                    }
                }
            }

            /*对手剩两张，或剩二到四张且自己手里牌值17或16的牌只有一张*/
            if(againstCardCount==2||(againstCardCount<5&&againstCardCount>1&&(getCardCountInHand(17, seatIndex)==1||getCardCountInHand(16, seatIndex)==1)))
            {
                //1 能一手出完时，出比对手大的牌组中最小的
                if(canTakeOutOneHand(seatIndex))
                {
                    // 单张先合并到三张和飞机
                    marginSingleWithThree(seatIndex);
                    // Unlike the earlier branches, threes are merged before planes here.
                    marginSingleWithPlane(seatIndex);

                    List<CardGroup> biggerGroups = new ArrayList<CardGroup>();

                    for(int i=0;i<groupList.size();i++){
                        CardGroup cardGroups = groupList.get(i);
                        if(cardGroups!=null)
                        {
                            // Groups are tested by the value of their last card, not by
                            // group.value as at the top of the method.
                            int value = cardGroups.getCardValue(cardGroups.getCardListSize()-1);
                            if (checkIsBiggestForAgainist(seatIndex, cardGroups.getCardList(), cardGroups.cardType, value,againstSeat))
                            {
                                biggerGroups.add(cardGroups);
                            }
                        }
                    }
                    // Counts the bigger groups that are not type 4. A type 4 group is only picked
                    // when this is 0.
                    int countValue = 0;
                    for(int i=0;i<biggerGroups.size();i++){
                        if(biggerGroups.get(i).cardType!=4)
                        {
                            countValue++;
                        }
                    }
                    // 出最小的较大的牌组
                    {
                        CardGroup resultCardGroup = null;
                        int num = 0;
                        // Takes the first allowed bigger group, then replaces it with any allowed
                        // group of lower value.
                        while(num<biggerGroups.size())
                        {
                            if(biggerGroups.get(num).cardType==4 && countValue!=0)
                            {
                            }
                            else
                            {
                                resultCardGroup = biggerGroups.get(num);
                                break;
                            }
                            num++;
                        }
                        for(int k=0;resultCardGroup!=null&&k<biggerGroups.size();k++)
                        {
                            if(resultCardGroup.value>biggerGroups.get(k).value)
                                if(biggerGroups.get(k).cardType==4 && countValue!=0)
                                {
                                }
                                else
                                {
                                    resultCardGroup = biggerGroups.get(k);
                                }
                        }
                        if(resultCardGroup!=null)
                        {
                            result.addAll(resultCardGroup.getCardList());
                            return result;
                        }
                    }
                }

                // 对手有对子时，先出不是全局最大的小单张，再从对子里出一张
                if(getCardTypeCount(2,againstSeat)>0)
                {
                    // 检查所有单张中，容易压上的先出
                    for(int i=0;i<getCardValue(1,seatIndex).size();i++){
                        CardGroup cardGroup = getCardValue(1,seatIndex).get(i);
                        // 假如本身小于14但是全局最大，则不轻举妄动
                        if(cardGroup.getCardValue(0)<14)
                        {
                            if(!checkCardValueIsBiggest(cardGroup.getCardValue(0), seatIndex, 1))
                            {
                                result.add(cardGroup.getCard(0));
                                return result;
                            }
                        }
                    }
                    // 检查所有对子
                    for(int i=0;i<getCardValue(2,seatIndex).size();i++){
                        CardGroup cardGroup = getCardValue(2,seatIndex).get(i);
                        // 假如本身小于14但是全局最大，则不轻举妄动
                        if(cardGroup.getCardValue(0)<14)
                        {
                            if(!checkCardValueIsBiggest(cardGroup.getCardValue(0), seatIndex, 1))
                            {
                                // Only the first card of the pair is led, not the whole pair.
                                result.add(cardGroup.getCard(0));
                                return result;
                            }
                        }
                    }
                }
                else
                {
                    // With no pairs against, a low pair that is not the biggest is led whole.
                    for(int i=0;i<getCardValue(2,seatIndex).size();i++){
                        CardGroup cardGroup = getCardValue(2,seatIndex).get(i);
                        // 假如本身小于14但是全局最大，则不轻举妄动
                        if(cardGroup.getCardValue(0)<14)
                        {
                            if(!checkCardValueIsBiggest(cardGroup.getCardValue(0), seatIndex, 1))
                            {
                                result.addAll(cardGroup.getCardList());
                                return result;
                            }
                        }
                    }
                }
            }


            // 3 剩三组牌且不能一手出完
            if(getMarginGroupListSize(seatIndex)==3&&!canTakeOutOneHand(seatIndex))
            {
                // 出两个单张中较小的一张
                if(getCardTypeCount(1,seatIndex)==2&&(getCardCountInHand(17, seatIndex)>0||(getCardCountInHand(16, seatIndex)>0&&checkCardValueIsBiggest(16, seatIndex, 1)))){
                    CardGroup cardGroupSingle1 = getCardValue(1,seatIndex).get(0);
                    CardGroup cardGroupSingle2 = getCardValue(1,seatIndex).get(1);
                    if(cardGroupSingle1!=null&&cardGroupSingle2!=null)
                    {
                        if(cardGroupSingle1.value>cardGroupSingle2.value)
                            result.addAll(cardGroupSingle2.getCardList());
                        else
                            result.addAll(cardGroupSingle1.getCardList());
                        return result;
                    }

                }
            }
            // 4 能一手出完时，出比对手大的牌组中最小的
            if(canTakeOutOneHand(seatIndex))
            {
                marginSingleWithThree(seatIndex);
                marginSingleWithPlane(seatIndex);

                List<CardGroup> biggerGroups = new ArrayList<CardGroup>();

                for(int i=0;i<groupList.size();i++){
                    CardGroup cardGroups = groupList.get(i);
                    if(cardGroups!=null)
                    {
                        int value = cardGroups.getCardValue(cardGroups.getCardListSize()-1);
                        if (checkIsBiggestForAgainist(seatIndex, cardGroups.getCardList(), cardGroups.cardType, value,againstSeat))
                        {
                            biggerGroups.add(cardGroups);
                        }
                    }
                }
                int countValue = 0;
                for(int i=0;i<biggerGroups.size();i++){
                    if(biggerGroups.get(i).cardType!=4)
                    {
                        countValue++;
                    }
                }
                // 出最小的较大的牌组
                {
                    CardGroup resultCardGroup = null;

                    for(int k=0;k<biggerGroups.size();k++)
                    {

                        if(biggerGroups.get(k).cardType==4 && countValue!=0)
                        {
                            continue;
                        }
                        else
                        {
                            resultCardGroup = biggerGroups.get(k);
                            break;
                        }

                    }
                    for(int k=0;k<biggerGroups.size();k++)
                    {
                        if(resultCardGroup.value>biggerGroups.get(k).value)
                            if(biggerGroups.get(k).cardType==4 && countValue!=0)
                            {
                            }
                            else
                                resultCardGroup = biggerGroups.get(k);
                    }
                    result.addAll(resultCardGroup.getCardList());
                    return result;
                }
            }

            // 5 剩下的牌型全是单张和单顺子
            boolean isOnlySingle = true;
            for(int i=0;i<groupList.size();i++)
            {
                CardGroup cardGroup = groupList.get(i);
                if(cardGroup.cardType!=1&&cardGroup.cardType!=20){
                    isOnlySingle = false;
                    break;
                }
            }
            if(isOnlySingle && getCardTypeCount(20, seatIndex)>0)
            {
                result.addAll(getCardValue(20, seatIndex).get(0).getCardList());
                return result;
            }

            //6 剩下的牌型全是对子和牌型20
            boolean isOnlyDouble = true;
            for(int i=0;i<groupList.size();i++)
            {
                CardGroup cardGroup = groupList.get(i);
                if(cardGroup.cardType!=2 &&
                        cardGroup.cardType!=20){
                    isOnlyDouble = false;
                    break;
                }
            }
            if(isOnlyDouble && getCardTypeCount(20, seatIndex)>0)
            {
                result.addAll(getCardValue(20, seatIndex).get(0).getCardList());
                return result;
            }
            else
            {
                // Seeds the search with the first group that is not type 4. If every group is type
                // 4, the first group goes out as is.
                CardGroup cardGroupMust = null;
                for(int i=0;i<groupList.size();i++){
                    CardGroup cardGroup = groupList.get(i);
                    if(cardGroup.cardType!=4)
                    {
                        cardGroupMust = groupList.get(i);
                        break;
                    }
                }
                // 如果都是炸弹,则出第一组
                if(cardGroupMust==null && groupList.size()>0)
                {
                    result.addAll(groupList.get(0).getCardList());
                    return result;
                }
                // 找值最小的牌组
                for(int i=0;i<groupList.size();i++){
                    CardGroup cardGroup = groupList.get(i);
                    if(cardGroupMust!=null &&  cardGroupMust.value > cardGroup.value && (cardGroup.cardType!=4 || isHaveLargerGroupToTakeout))
                        cardGroupMust = cardGroup;
                }
                if(cardGroupMust!=null){
                    if(cardGroupMust.cardType==3){
                        // A three carries the smallest single or pair unless that card's value is
                        // above 14, in which case it goes out alone.
                        List<Card> cardsinh =  getSmallestCardFromSingleAndDouble(seatIndex);
                        if(cardsinh!=null&&cardsinh.size()>0){
                            // 如果带的牌太大则三张什么都不带,否则带上最小的单张或对子
                            if(cardsinh.get(0).getValue()>14)
                            {
                                result.addAll(cardGroupMust.getCardList());
                            }
                            else
                            {
                                result.addAll(cardGroupMust.getCardList());
                                result.addAll(cardsinh);
                            }

                        }
                        // 如果没有任何牌可带
                        else{
                            result.addAll(cardGroupMust.getCardList());
                        }
                    }
                    else if(cardGroupMust.cardType == 22)
                    {
                        result.addAll(marginCardWithPlane(cardGroupMust,seatIndex).getCardList());
                    }
                    else if(cardGroupMust.cardType == 1)
                    {
                        // 有三张时，单张和最小的三张一起出
                        if(threeNum>0)
                        {
                            result.addAll(cardGroupMust.getCardList());
                            result.addAll(getSmallestCardFromType(seatIndex,3));
                        }
                        else{
                            if(getCardTypeCount(22,seatIndex)>0)
                            {
                                float rate = 0.0f;
                                CardGroup cardGroupTheeCont = getCardValue(22,seatIndex).get(0);
                                // The division happens on ints before the cast, so this is the
                                // count of whole triples. A 9-card group gives 3, and an 8-card
                                // group gives 2.
                                rate = (float)(cardGroupTheeCont.getCardListSize()/3);
                                // 全带掉
                                if(rate>=singleNum)
                                {
                                    int r = 0;
                                    while(r<singleNum && r<getCardValue(1,seatIndex).size()){
                                        result.addAll(getCardValue(1,seatIndex).get(r).getCardList());
                                        ++r;
                                    }
                                    r=0;
                                    while(r < singleNum*3){
                                        result.add(cardGroupTheeCont.getCard(r));
                                        ++r;
                                    }
                                }
                                // 全带走
                                else
                                {
                                    int r = 0;
                                    while(r < cardGroupTheeCont.getCardListSize()/3 && r<getCardValue(1,seatIndex).size()){
                                        result.addAll(getCardValue(1,seatIndex).get(r).getCardList());
                                        ++r;
                                    }
                                    result.addAll(cardGroupTheeCont.getCardList());

                                }
                            }
                            else
                            {
                                result.addAll(cardGroupMust.getCardList());
                            }

                        }
                    }
                    // 只有一个对子且有三张时，对子和最小的三张一起出
                    else if(cardGroupMust.cardType == 2)
                    {
                        // A pair only joins the smallest three when it is the only pair below 14.
                        if(doubleNum==1 && threeNum>0)
                        {
                            result.addAll(cardGroupMust.getCardList());
                            result.addAll(getSmallestCardFromType(seatIndex,3));
                        }
                        else
                            result.addAll(cardGroupMust.getCardList());
                    }
                    // 其他牌型直接出
                    else
                        result.addAll(cardGroupMust.getCardList());
                    return result;
                }
                else{
                    if(result.size()==0)
                    {
                        // Last resort: the first group that is not type 4 or 5, and if there is
                        // none, the first group.
                        int i=0;
                        while(groupList!=null && i<groupList.size())
                        {
                            if(groupList.get(i)!=null&&groupList.get(i).cardType!=4 && groupList.get(i).cardType!=5){
                                result.addAll(groupList.get(i).getCardList());
                                return result;
                            }
                            ++i;
                        }
                        if(groupList!=null && groupList.size()>0){
                            result.addAll(groupList.get(0).getCardList());
                            return result;
                        }
                        return null;
                    }
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Returns the first storage after sorting by GroupStorage's natural order, smallest first.
     * Null when the key has no list or an empty list.
     */
    private GroupStorage getBestGroupStorage(int key)
    {
        GroupStorage bestGroupStorage = null;

        List<GroupStorage> storageList = groupStorageMap.get(key);
        if(storageList != null && storageList.size() > 0)
        {
            // 从小到大
            Collections.sort(storageList);

            // 获取排序后的第一个
            bestGroupStorage = storageList.get(0);
        }

        return bestGroupStorage;
    }
}
