/*
 * Groups a hand's cards by kind: a flag for a bomb or jokers, plus untyped lists of singles,
 * pairs, triples and fours.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.ArrayList;
import java.util.List;

public class BasicTypes {
	/**是否炸或是王*/
	boolean huo = false;
	/**单的牌（单张牌）*/
	List dan = new ArrayList();
	/**对子*/
	List dui = new ArrayList();
	/**三条*/	
	List san = new ArrayList();
	/**炸*/	
	List si = new ArrayList();
}
