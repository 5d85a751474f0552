/*
 * Orders hint hands by type first and then by max, returning -1, 0 or 1; e.g. equal types with max
 * 5 and 7 give -1.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Comparator;

/**
 * 提示牌型比较类
 *
 */
public class TipsCompare implements Comparator {	

	@Override
	public int compare(Object cardstype1, Object cardstype2) {
		// Any argument that is not a CardsType throws ClassCastException.
		return compare((CardsType)cardstype1, (CardsType)cardstype2);
	}	
	
	/**
	 * 提示牌型比较 
	 * @param cardstype1
	 * @param cardstype2
	 */
	public int compare(CardsType cardstype1, CardsType cardstype2) {
		int result = -1;
		if (cardstype1.type >= cardstype2.type) {
			if (cardstype1.type > cardstype2.type)
				result = 1;
			else if (cardstype1.max >= cardstype2.max) {
				if (cardstype1.max > cardstype2.max)
					result = 1;
				else {
					result = 0;
				}
			}
		}
		return result;
	}

}
