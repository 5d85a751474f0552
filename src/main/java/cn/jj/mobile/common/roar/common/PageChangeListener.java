/*
 * Only page selection matters here: each selected position, with the viewer's total, goes to
 * setCurrentIndex. Scroll progress and scroll-state changes are ignored.
 */
package cn.jj.mobile.common.roar.common;

import android.support.v4.view.ViewPager;

/** Moves the viewer's dots to the page shown. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final DetailImgShowView m_View;

    public PageChangeListener(DetailImgShowView view) {
        m_View = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        m_View.setCurrentIndex(m_View.getTotal(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
