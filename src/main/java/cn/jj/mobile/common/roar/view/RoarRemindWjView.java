package cn.jj.mobile.common.roar.view;

import android.content.Context;

/** Reminders of replies to one's player questions (note type 101). */
public class RoarRemindWjView extends RoarRemindBaseView {
    public RoarRemindWjView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState);
    }

    @Override
    protected int noteType() {
        return 101;
    }
}
