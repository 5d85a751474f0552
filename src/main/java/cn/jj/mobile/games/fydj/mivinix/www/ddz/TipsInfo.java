/*
 * Holds working state for hint lookups: maxSameType and maxZha starting at -1, found and sorted
 * flags, two counters and a list of earlier tips.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Vector;

public class TipsInfo {
	
	int maxSameType;
	
	int maxZha;
	
	boolean foundBiggestSameType;
	
	boolean foundBiggestZha;
	
	boolean sorted;
	
	int index, i;
	
	Vector oldTips;
	
	public TipsInfo() {
		maxSameType = -1;
		maxZha = -1;
		foundBiggestZha = false;
		foundBiggestSameType = false;
		sorted = false;
		index = i = 0;
		oldTips = new Vector();
	}
	
	/**
	 * Returns every field to its constructor value, emptying oldTips in place rather than
	 * replacing it.
	 */
	public void reset() {
		foundBiggestZha = false;
		foundBiggestSameType = false;
		sorted = false;
		i = index = 0;
		maxSameType = maxZha = -1;
		oldTips.removeAllElements();	
	}

}
