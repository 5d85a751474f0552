package cn.jj.mobile.common.roar.ccp;

import android.widget.AbsListView;

/** At the top of the history a pull loads older messages; at its bottom, newer ones. */
public class ReplyScrollListener implements AbsListView.OnScrollListener {
    private final RoarGroupCcpReplyView m_View;

    public ReplyScrollListener(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        m_View.mCurrentScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        m_View.m_bEnableNextPage = firstVisibleItem == 0;
        m_View.m_bEnablePrePage = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
