/*
 * Stand-in for the support library's PagerAdapter (android.support served only as an AAR, and the
 * app calls the pager by its shrunk short names). Only what the app's pagers use: the pages a
 * ViewPager shows, made and dropped one at a time.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	private ViewPager m_Pager = null;

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** Adds page position to the container and returns the object that stands for it. */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem");
	}

	/** The pages changed: the pager shows its current page anew. */
	public void notifyDataSetChanged() {
		if (m_Pager != null) {
			m_Pager.populate();
		}
	}

	void setPager(ViewPager pager) {
		m_Pager = pager;
	}
}
