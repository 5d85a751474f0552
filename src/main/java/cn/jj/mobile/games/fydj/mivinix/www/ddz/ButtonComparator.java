package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Comparator;

/**
 * Orders buttons by kind, so that a sorted ButtonManager finds a button at the index of its kind.
 */
public class ButtonComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		return ((Button) o1).btnKind - ((Button) o2).btnKind;
	}
}
