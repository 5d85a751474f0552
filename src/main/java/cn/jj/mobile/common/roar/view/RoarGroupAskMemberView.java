/*
 * Reads a user id from the input box and checks it, then asks the server to invite that user into
 * the group at the activity's current group index. The group's id comes from the activity's group
 * list. The current action is set to apply-ask just before the request. A RoarGroupCommonEvent
 * reply is shown as a prompt: the success string on ret 0, otherwise the server's reason.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;

import com.mivinix.www.ddz.R;

/** The owner invites a user, by user id, into the group the activity's group index points at. */
public class RoarGroupAskMemberView extends RoarBaseView implements View.OnClickListener {
    private final Context m_Context;
    private final RoarActivity m_Controller;

    public RoarGroupAskMemberView(Context context, RoarActivity controller, int iState) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        LayoutInflater.from(context).inflate(R.layout.roar_group_ask_member_view, this);
        findViewById(R.id.roar_group_return).setOnClickListener(this);
        findViewById(R.id.roar_group_ask_uid_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.roar_group_return) {
            m_Controller.askReturnUpper();
            return;
        }
        String uid = ((EditText) findViewById(R.id.roar_group_ask_uid_input)).getText().toString().trim();
        List groups = m_Controller.getGroupItemData();
        // All of these get the same prompt: empty input, input with a non-digit, a missing group
        // list, and a group index at or past the list's end.
        if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) || groups == null || groups.size() <= m_Controller.getGroupIndexOfCurPage()) {
            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_empty_content));
            return;
        }
        RoarGroupItemData g = (RoarGroupItemData) groups.get(m_Controller.getGroupIndexOfCurPage());
        int iUid;
        // A digits-only string can still overflow an int. For example, "99999999999" passes
        // isDigitsOnly but makes parseInt throw, so it is caught here and gets the same prompt.
        try {
            iUid = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_empty_content));
            return;
        }
        // The action is recorded on the activity before the request is sent.
        m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_APPLY_ASK);
        m_Controller.applyAskMember(g.getGroupId(), iUid);
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGroupCommonEvent) {
            RoarGroupCommonEvent e = (RoarGroupCommonEvent) event;
            m_Controller.prompt(m_Context, e.getRet() == 0 ? m_Context.getString(R.string.roar_send_ok) : e.getReason());
        }
    }
}
