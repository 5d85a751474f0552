/*
 * Lists the server's group ranking in the shared group tab layout. Each page is asked for through
 * getGroupList with no search key, sending 1 first for page 1 and 2 for later pages.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/** The groups ranked by the server. */
public class RoarGroupMainRankView extends RoarGroupMainBaseView {
    public RoarGroupMainRankView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_group_my_view);
    }

    @Override
    protected void requestPage(int page) {
        m_Controller.getGroupList(page == 1 ? 1 : 2, page, null, 0, 0);
    }
}
