/*
 * Lists the requests to join the group at the activity's current group index that have not been
 * answered. It shares RoarData's member page slot with the member list, clears it and then asks
 * for the requests with type 2. Each row has two buttons that set the current action and answer
 * that one user with 1 or 2. Any RoarGroupCommonEvent prompts and asks for the list again, so an
 * answered request drops out once the new page arrives.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.service.data.model.RoarGroupMemberInfoBean;
import cn.jj.service.data.model.RoarGroupMemberPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;
import cn.jj.service.events.lobby.RoarGroupMemberChangeInfoEvent;

import com.mivinix.www.ddz.R;

/** The requests to join the group not yet answered; its owner accepts or refuses each. */
public class RoarGroupRemindUntreatedView extends RoarListBaseView {
    /**
     * Stays 0 when the group index is past the end of the list, and that 0 is sent in every
     * request.
     */
    private int m_nGroupId;

    public RoarGroupRemindUntreatedView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_group_member_list_view);
        List groups = controller.getGroupItemData();
        if (groups != null && groups.size() > controller.getGroupIndexOfCurPage()) {
            m_nGroupId = ((RoarGroupItemData) groups.get(controller.getGroupIndexOfCurPage())).getGroupId();
        }
        findViewById(R.id.roar_group_return).setOnClickListener(this);
        // The member page slot is the same one the member list uses, so it is cleared so that rows
        // from that list do not show here.
        RoarData.getInstance().setRoarGroupMemberPageInfo(null);
        requestPage(1);
    }

    @Override
    protected List loadRows() {
        RoarGroupMemberPageInfo info = RoarData.getInstance().getRoarGroupMemberPageInfo();
        return info == null || info.getRoarGroupMemberInfoList() == null ? new ArrayList()
                : new ArrayList(info.getRoarGroupMemberInfoList());
    }

    @Override
    protected void requestPage(int page) {
        // The page number is not passed on: every call asks for the whole pending list with type
        // 2.
        m_Controller.getGroupMemberList(m_nGroupId, 2);
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.roar_group_reminditemdetail, parent, false);
        // The row's member is captured as final, so each click listener answers the user it was
        // bound with.
        final RoarGroupMemberInfoBean b = (RoarGroupMemberInfoBean) m_Rows.get(position);
        ((TextView) v.findViewById(R.id.roaritem_membername)).setText(b.getUserName());
        // Listeners are set each time a row is bound. A recycled row then answers its new member,
        // not the one it showed before.
        v.findViewById(R.id.roar_alert_dialog_btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_PATH_MEMBER);
                // Button 1 sends 1 and button 2 sends 2 for the same user, with an empty text
                // argument.
                m_Controller.pathMember(m_nGroupId, b.getUserId(), "", 1);
            }
        });
        v.findViewById(R.id.roar_alert_dialog_btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_PATH_MEMBER);
                m_Controller.pathMember(m_nGroupId, b.getUserId(), "", 2);
            }
        });
        return v;
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGroupMemberChangeInfoEvent) {
            refreshView();
        } else if (event instanceof RoarGroupCommonEvent) {
            RoarGroupCommonEvent e = (RoarGroupCommonEvent) event;
            // The list is asked for again after any reply, success or not, so it shows what the
            // server still holds.
            m_Controller.prompt(m_Context, e.getRet() == 0 ? m_Context.getString(R.string.roar_send_ok) : e.getReason());
            requestPage(1);
        } else {
            super.handleEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.roar_group_return) {
            m_Controller.askReturnUpper();
        } else {
            super.onClick(v);
        }
    }
}
