package cn.jj.mobile.games.view;

import android.support.v4.view.ViewPager;

/** Another help page came to the front: keeps its place, moves the dot and the title. */
class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

	private final HelpView m_View;

	HelpPageChangeListener(HelpView view) {
		m_View = view;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		m_View.setPos(position);
		m_View.setIdit(position);
		m_View.setHelpTitle();
	}

	public void onPageScrollStateChanged(int state) {
	}
}
