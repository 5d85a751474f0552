/*
 * Lists the profile user's posts of topic 24 under the honor title; loading, paging and publishing
 * come from RoarPersonInforPageView.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/** The user's honors. */
public class RoarPersonInforHonorView extends RoarPersonInforPageView {
    public RoarPersonInforHonorView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.string.roar_title_honor);
    }

    @Override
    protected int topicId() {
        return 24;
    }
}
