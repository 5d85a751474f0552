/*
 * Shows one group, taken from the activity's group list at its current group index. It fills the
 * fields from that cached row at once, then asks the server for fresh details and redraws from the
 * first entry of the reply. The owner id decides what the notice and destroy buttons do. Every
 * action sets the activity's current group action before its request. A successful
 * RoarGroupCommonEvent refetches the details, so counts and notice stay current.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.service.data.model.RoarGroupInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;
import cn.jj.service.events.lobby.RoarGroupDetailInfoEvent;

import com.mivinix.www.ddz.R;

/**
 * The group the activity's group index points at: its details as the server sends them, joining
 * it, its members, and for its owner the notice and dissolving it (a member leaves instead).
 */
public class RoarGroupDetailView extends RoarBaseView implements View.OnClickListener {
    private final Context m_Context;
    private final RoarActivity m_Controller;
    private final int m_nState;
    /**
     * Stays 0 when the group index is past the end of the list. In that case the constructor
     * neither fills the fields nor requests details.
     */
    private int m_nGroupId;
    /**
     * Set from the cached row first and overwritten by each detail reply, so the owner-only
     * controls follow the newest owner the server reports.
     */
    private int m_nOwnerId;

    public RoarGroupDetailView(Context context, RoarActivity controller, int iState) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        m_nState = iState;
        LayoutInflater.from(context).inflate(R.layout.roar_group_detail_view, this);
        for (int id : new int[] { R.id.roar_group_return, R.id.roar_group_apply, R.id.roar_group_detail_member_layout,
                R.id.roar_group_detail_notice_btn, R.id.roar_group_detail_destory_btn }) {
            findViewById(id).setOnClickListener(this);
        }
        List groups = m_Controller.getGroupItemData();
        if (groups != null && groups.size() > m_Controller.getGroupIndexOfCurPage()) {
            RoarGroupItemData d = (RoarGroupItemData) groups.get(m_Controller.getGroupIndexOfCurPage());
            m_nGroupId = d.getGroupId();
            m_nOwnerId = d.getUserid();
            show(d.getGroupName(), d.getUserName(), d.getNum(), d.getNotice());
            // Details are requested only after the cached values are shown, so the screen is
            // filled before any reply comes back.
            m_Controller.getGroupInfo(m_nGroupId);
        }
    }

    /**
     * The group id shown is always m_nGroupId; the detail reply never changes it.
     */
    private void show(String name, String owner, int num, String notice) {
        ((TextView) findViewById(R.id.roar_group_detail_groupname)).setText(name);
        ((TextView) findViewById(R.id.roar_group_detail_groupid)).setText(String.valueOf(m_nGroupId));
        ((TextView) findViewById(R.id.roar_group_detail_builder)).setText(owner);
        ((TextView) findViewById(R.id.roar_group_detail_member_num)).setText(String.valueOf(num));
        ((EditText) findViewById(R.id.roar_group_detail_notice_input)).setText(notice);
        // Only the owner sees the notice button. The notice box is filled for everyone.
        boolean owner_ = m_nOwnerId == m_Controller.getMyUserID();
        findViewById(R.id.roar_group_detail_notice_btn).setVisibility(owner_ ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGroupDetailInfoEvent) {
            List list = ((RoarGroupDetailInfoEvent) event).getRoarGroupDetailInfoList();
            // Only the first entry is used. A null or empty list leaves the current values on
            // screen.
            if (list != null && !list.isEmpty()) {
                RoarGroupInfoBean b = (RoarGroupInfoBean) list.get(0);
                m_nOwnerId = b.getUserId();
                show(b.getGroupName(), b.getUserName(), b.getNum(), b.getNotice());
            }
        } else if (event instanceof RoarGroupCommonEvent) {
            RoarGroupCommonEvent e = (RoarGroupCommonEvent) event;
            m_Controller.prompt(m_Context, e.getRet() == 0 ? m_Context.getString(R.string.roar_send_ok) : e.getReason());
            // Only a successful action refetches the details. A failure shows only the server's
            // reason.
            if (e.getRet() == 0) {
                m_Controller.getGroupInfo(m_nGroupId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.roar_group_return) {
            m_Controller.askReturnUpper();
        } else if (id == R.id.roar_group_apply) {
            m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_ADD);
            m_Controller.updateGroupAllow(m_nGroupId);
        } else if (id == R.id.roar_group_detail_member_layout) {
            // The owner id is passed on so the member list can mark the owner's row.
            m_Controller.onChangeView(new RoarGroupMemberView(m_Context, m_Controller, m_nState, m_nOwnerId));
        } else if (id == R.id.roar_group_detail_notice_btn) {
            String notice = ((EditText) findViewById(R.id.roar_group_detail_notice_input)).getText().toString().trim();
            // The trimmed notice must not be empty. Flag 1 goes with every notice change.
            if (TextUtils.isEmpty(notice)) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_empty_content));
            } else {
                m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_ALTER_NOTICE);
                m_Controller.alterGroupNotice(m_nGroupId, notice, 1);
            }
        } else if (id == R.id.roar_group_detail_destory_btn) {
            // One button serves both roles: the owner dissolves the group, and anyone else leaves
            // it through delGroupMember.
            if (m_nOwnerId == m_Controller.getMyUserID()) {
                m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_DESTROY);
                m_Controller.destoryGroup(m_nGroupId);
            } else {
                m_Controller.setGroupCurAction(RoarActivity.GROUP_CUR_ACTION_DEL);
                m_Controller.delGroupMember(m_nGroupId);
            }
        }
    }
}
