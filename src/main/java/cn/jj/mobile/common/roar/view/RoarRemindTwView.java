package cn.jj.mobile.common.roar.view;

import android.content.Context;

/** Reminders of answers to one's questions to the experts (note type 201). */
public class RoarRemindTwView extends RoarRemindBaseView {
    public RoarRemindTwView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState);
    }

    @Override
    protected int noteType() {
        return 201;
    }
}
