/*
 * Lists the profile user's posts of topic 101 under the player-question title; requests and rows
 * come from RoarPersonInforPageView.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/** The user's player questions. */
public class RoarPersonInforWjView extends RoarPersonInforPageView {
    public RoarPersonInforWjView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.string.roar_title_wj);
    }

    @Override
    protected int topicId() {
        return 101;
    }
}
