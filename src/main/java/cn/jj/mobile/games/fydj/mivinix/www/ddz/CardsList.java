/*
 * Sorts a hand's cards by combination kind. Each Vector collects the groups of one kind, and
 * cardsNotSet holds loose cards in a CardsArray of capacity 20 that uses the shared card
 * comparator.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Vector;

public class CardsList
{	
    public Vector danList = new Vector();				// 单
    public Vector duiList = new Vector();				// 对
    public Vector sanList = new Vector();				// 三条
    public Vector sanWithNoCardsList = new Vector();	// 不带牌（飞机用）
    public Vector shunList = new Vector();				// 顺子
    public Vector shun2List = new Vector();				// 对子顺
    public Vector feijiList = new Vector();				// 飞机
    public Vector shun3WithNoCardsList = new Vector();	// 不带牌顺
    public Vector zhaWithCardsList = new Vector();		// 带牌的炸（炸带出某些顺或飞机用）
    public Vector zhaList = new Vector();				// 炸
    public Vector withDanList = new Vector();			// 带单张
    public Vector withDuiList = new Vector();			// 带对子
    public CardsArray cardsNotSet = new CardsArray(20);	// 散牌
}
