/*
 * Sorts with Arrays.sort, whose object sort is stable.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Arrays;
import java.util.Comparator;

public class StandardSorter extends Sorter {

	@Override
	public void sort(Object[] a, int fromindex, Comparator c) {
		// The second argument is the exclusive end index: only elements 0 to fromindex-1 are
		// sorted.
		Arrays.sort(a, 0, fromindex, c);
	}

}
