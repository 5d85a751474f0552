package cn.jj.mobile.common.roar.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.roar.view.RoarActivity;

import com.mivinix.www.ddz.R;

/** The reminders tab: its label carries the number of unread reminders and group messages. */
public class RoarRemindIcon extends Button {
    /** Told when the reminders tab is chosen. */
    public interface OnClickRoarRemindBtnListener {
        void onClickRoarRemindBtn();
    }

    private OnClickRoarRemindBtnListener m_Listener;

    public RoarRemindIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickRoarRemindBtnListener(OnClickRoarRemindBtnListener listener) {
        m_Listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!hasOnClickListeners() && m_Listener != null) {
            m_Listener.onClickRoarRemindBtn();
            return true;
        }
        return handled;
    }

    /** Shows the unread count after the tab's word, none when nothing is unread. */
    public void updateRoarMsgNum() {
        JJServiceInterface s = JJServiceInterface.getInstance();
        int n = s.askGetUnReadRoarMsgNum() + s.askGetUnReadRoarGroupNum() + RoarActivity.getRoarBarMsgNum();
        String word = getContext().getString(R.string.roar_tab_remind);
        setText(n > 0 ? word + "(" + n + ")" : word);
    }
}
