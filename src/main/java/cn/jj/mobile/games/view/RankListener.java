/*
 * Pager adapter that builds one HelpItemView for each entry of HelpView.HELP_CONTENT_ARR when the
 * pager asks for that position, and removes it when the pager drops it.
 */
package cn.jj.mobile.games.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The help pages: one page for each help text, in the order of HelpView.HELP_CONTENT_ARR. */
class RankListener extends PagerAdapter {

	private final HelpView m_View;

	RankListener(HelpView view) {
		m_View = view;
	}

	@Override
	public int getCount() {
		return HelpView.HELP_CONTENT_ARR.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object handed to the pager is the page view itself, as instantiateItem returns
		// it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh page is built on every call and nothing is cached, so destroyItem only has to
		// detach it.
		HelpItemView page = new HelpItemView(m_View.getContext());
		page.setContent(HelpView.HELP_CONTENT_ARR[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
