/*
 * Abstract sort strategy that sorts the first num elements of an array with the given comparator.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Comparator;

public abstract class Sorter {

	public abstract void sort(Object[] arr, int num, Comparator comp);

}
