/*
 * Lists the profile user's posts of topic 1 under the roar title; everything else comes from
 * RoarPersonInforPageView.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/** The user's posts. */
public class RoarPersonInforRoarView extends RoarPersonInforPageView {
    public RoarPersonInforRoarView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.string.roar_title_roar);
    }

    @Override
    protected int topicId() {
        return 1;
    }
}
