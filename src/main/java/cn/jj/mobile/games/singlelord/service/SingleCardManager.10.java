package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 单机牌管理器
 * 负责管理每个玩家牌的信息，拆分所有牌组合，计算牌的大小
 */
public class SingleCardManager {
    // 玩家自身的牌
    private static List m_PlayerSelfCards = new ArrayList<Integer>();
    // 上一个玩家（上）的牌
    private static List m_PlayerPreCards = new ArrayList<Integer>();
    // 下一个玩家（下）的牌
    private static List m_PlayerNextCards = new ArrayList<Integer>();
    // 底牌
    private static List m_BottomCards = new ArrayList<Integer>();
    // 记录已出现的牌的张数
    private Map m_TakeOutCardCounter = new HashMap<Integer, Integer>();

    // 最后出牌的座位ID
    private int m_nLastTakeOutSeat = -1;
    // 最后出牌
    private List m_LastTakeOutCard = null;

    // 最后出牌中最小牌的值
    private int m_nLastCardSmallestValue = -1;

    // 记录每个玩家最后一次出过的牌
    private Map m_LastTakeOutCardMap = new HashMap<Integer, List>();

    // 将一组牌按牌的大小设置给牌组
    public void initGroupValue(int pos) {
        CardGroup group = null;
        // A position with no best storage is left unchanged.
        if (getBestGroupStorage(pos) != null) {
            List list = getBestGroupStorage(pos).getGroupList();
            for (int i = 0; i < list.size(); i++) {
                group = (CardGroup) list.get(i);
                // 取组内最后一张牌的值作为组的值
                group.value = group.getCardValue(group.getCardListSize() - 1);
            }
        }
    }

    // 判断该位置手中的第一张牌是否大于最后出的牌
    public boolean isLastOneCard(int pos) {
        boolean bRet = false;
        Card lastCard = new Card("");
        Card myCard = new Card("");
        List myCards = getPlayerCards(pos);
        // Only the first entry of each list is compared. With nothing played yet the result is
        // false; otherwise this position must hold at least one card.
        if (m_LastTakeOutCard != null) {
            lastCard.setOriginal((Integer) m_LastTakeOutCard.get(0));
            myCard.setOriginal((Integer) myCards.get(0));
            if (myCard.getValue() > lastCard.getValue()) {
                bRet = true;
            }
        }
        return bRet;
    }

    // 判断该位置的手牌是否可以一次出完
    public boolean isOnHandOnly(int pos) {
        boolean bRet = true;
        // Groups must be rebuilt before the best storage is read, or it would reflect an older
        // hand.
        getAllCardGroup(pos);
        GroupStorage groupStorage = getBestGroupStorage(pos);
        if (groupStorage != null) {
            // True only when the best split is exactly one group; no storage counts as false.
            if (groupStorage.getGroupList().size() != 1) {
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    // 设置最后出牌中最小牌的值
    public void setLastCardSmallestValue(int nSamllestValue) {
        Logger.debug("setLastCardSmallestValue, lastCardSmallestValue=" + nSamllestValue);
        m_nLastCardSmallestValue = nSamllestValue;
    }

    // 设置最后一次出的牌
    public void setLastTakeOutCard(int pos, List cards) {
        m_nLastTakeOutSeat = pos;
        // Keeps the given list itself, so later changes to it show up here and in toXML.
        m_LastTakeOutCard = cards;
    }

    // 将牌管理器转换成XML，便于保存
    public String toXML() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<selfcards>");
        // The four hand lists are static, so every instance writes the same hands. Values are
        // joined with "|" and no trailing separator, e.g. [3, 17, 42] gives "3|17|42"; an empty
        // list gives an empty element.
        for (int i = 0; i < m_PlayerSelfCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_PlayerSelfCards.get(i));
        }
        stringBuffer.append("</selfcards>");
        stringBuffer.append("<precards>");
        for (int i = 0; i < m_PlayerPreCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_PlayerPreCards.get(i));
        }
        stringBuffer.append("</precards>");
        stringBuffer.append("<nextcards>");
        for (int i = 0; i < m_PlayerNextCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_PlayerNextCards.get(i));
        }
        stringBuffer.append("</nextcards>");
        stringBuffer.append("<bottomcards>");
        for (int i = 0; i < m_BottomCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_BottomCards.get(i));
        }
        stringBuffer.append("</bottomcards>");

        stringBuffer.append("<cardcounter>");
        // HashMap iteration order is unspecified, so the order of <card> entries can differ
        // between calls for the same counts.
        for (Integer key : (Set<Integer>) m_TakeOutCardCounter.keySet()) {
            Integer value = (Integer) m_TakeOutCardCounter.get(key);
            stringBuffer.append("<card><value>").append(key.intValue())
                    .append("</value><count>").append(value.intValue())
                    .append("</count></card>");
        }
        stringBuffer.append("</cardcounter>");

        stringBuffer.append("<lastseat>").append(m_nLastTakeOutSeat)
                .append("</lastseat>");
        // The <lastcard> element is left out entirely while no card has been played; <lastseat> is
        // still written, as -1.
        if (m_LastTakeOutCard != null) {
            stringBuffer.append("<lastcard>");
            for (int i = 0; i < m_LastTakeOutCard.size(); i++) {
                if (i != 0) {
                    stringBuffer.append("|");
                }
                stringBuffer.append(m_LastTakeOutCard.get(i));
            }
            stringBuffer.append("</lastcard>");
        }

        stringBuffer.append("<smallest>").append(m_nLastCardSmallestValue)
                .append("</smallest>");
        stringBuffer.append("<lastcards>");
        for (Integer key : (Set<Integer>) m_LastTakeOutCardMap.keySet()) {
            List list = (List) m_LastTakeOutCardMap.get(key);
            stringBuffer.append("<player>").append("<pos>").append(key.intValue())
                    .append("</pos>");
            stringBuffer.append("<cards>");
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    stringBuffer.append("|");
                }
                stringBuffer.append(list.get(i));
            }
            stringBuffer.append("</cards>");
            stringBuffer.append("</player>");
        }
        stringBuffer.append("</lastcards>");

        return stringBuffer.toString();
    }

    // 将一组牌转换为只包含原始大小的数组
    public ArrayList transCard2Integer(List cards) {
        if (cards == null) {
            return null;
        }
        // 对Card进行排序
        Collections.sort(cards);
        ArrayList list = new ArrayList();
        for (Iterator it = cards.iterator(); it.hasNext(); ) {
            Card theCard = (Card) it.next();
            list.add(theCard.getOriginal());
        }
        return list;
    }

}
