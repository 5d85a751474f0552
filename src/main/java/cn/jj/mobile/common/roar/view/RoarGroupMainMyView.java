package cn.jj.mobile.common.roar.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/** The groups the user belongs to. */
public class RoarGroupMainMyView extends RoarGroupMainBaseView {
    public RoarGroupMainMyView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_group_my_view);
    }

    @Override
    protected void requestPage(int page) {
        m_Controller.getRoarGroupByUId(page == 1 ? 1 : 2);
    }
}
