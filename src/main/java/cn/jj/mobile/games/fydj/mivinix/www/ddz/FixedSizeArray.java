package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Comparator;

/**
 * An array of fixed capacity that allocates nothing after construction. With a comparator it can
 * be sorted (through a Sorter) and searched by comparison instead of identity.
 */
public class FixedSizeArray {
	private final Object[] mContents;
	private int mCount;
	private Comparator mComparator;
	protected boolean mSorted;
	private Sorter mSorter = new StandardSorter();

	public FixedSizeArray(int size) {
		mContents = new Object[size];
		mCount = 0;
		mSorted = false;
	}

	public FixedSizeArray(int size, Comparator comparator) {
		this(size);
		mComparator = comparator;
	}

	/**
	 * Adding to a full array is a programming error and is refused.
	 */
	public void add(Object object) {
		if (mCount < mContents.length) {
			mContents[mCount] = object;
			mSorted = false;
			mCount++;
		} else {
			throw new IllegalStateException("FixedSizeArray is full");
		}
	}

	/**
	 * Removes the first element that the comparator finds equal (or, with ignoreComparator or no
	 * comparator, the same object), keeping the order of the rest. Returns whether one was found.
	 */
	public boolean remove(Object object, boolean ignoreComparator) {
		int index = find(object, ignoreComparator);
		if (index == -1)
			return false;
		remove(index);
		return true;
	}

	public void remove(int index) {
		for (int i = index; i < mCount - 1; i++)
			mContents[i] = mContents[i + 1];
		mContents[mCount - 1] = null;
		mCount--;
	}

	public int find(Object object, boolean ignoreComparator) {
		for (int i = 0; i < mCount; i++) {
			if (ignoreComparator || mComparator == null) {
				if (mContents[i] == object)
					return i;
			} else if (mComparator.compare(mContents[i], object) == 0) {
				return i;
			}
		}
		return -1;
	}

	public Object get(int index) {
		return mContents[index];
	}

	public int getCount() {
		return mCount;
	}

	public int getCapacity() {
		return mContents.length;
	}

	public void clear() {
		for (int i = 0; i < mCount; i++)
			mContents[i] = null;
		mCount = 0;
		mSorted = false;
	}

	public void swap(int i, int j) {
		Object o = mContents[i];
		mContents[i] = mContents[j];
		mContents[j] = o;
		mSorted = false;
	}

	/**
	 * Sorts with the comparator unless the array is already sorted; forceResort sorts anyway.
	 */
	public void sort(boolean forceResort) {
		if (mComparator != null && (!mSorted || forceResort)) {
			mSorter.sort(mContents, mCount, mComparator);
			mSorted = true;
		}
	}

	public void setComparator(Comparator comparator) {
		mComparator = comparator;
		mSorted = false;
	}
}
