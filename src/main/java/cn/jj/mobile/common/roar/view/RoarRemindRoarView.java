package cn.jj.mobile.common.roar.view;

import android.content.Context;

/** Reminders of replies to one's posts (note type 2). */
public class RoarRemindRoarView extends RoarRemindBaseView {
    public RoarRemindRoarView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState);
    }

    @Override
    protected int noteType() {
        return 2;
    }
}
