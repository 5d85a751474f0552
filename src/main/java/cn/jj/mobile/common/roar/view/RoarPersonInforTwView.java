/*
 * Lists the profile user's posts of topic 201 under the expert-question title; requests and rows
 * come from RoarPersonInforPageView.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/** The user's questions to the experts. */
public class RoarPersonInforTwView extends RoarPersonInforPageView {
    public RoarPersonInforTwView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.string.roar_title_gftw);
    }

    @Override
    protected int topicId() {
        return 201;
    }
}
