/*
 * Lists the members of the group at the activity's current group index. The group id is fixed when
 * the view is built, and is 0 if the index is past the end of the list. Rows come from the member
 * page that RoarData holds, which this view clears and then requests anew. The row whose user id
 * equals the owner id gets the owner label before the name. A member-change event redraws the
 * list.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.data.model.RoarGroupMemberInfoBean;
import cn.jj.service.data.model.RoarGroupMemberPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarGroupMemberChangeInfoEvent;

import com.mivinix.www.ddz.R;

/** The members of the group the activity's group index points at, paged by the footer. */
public class RoarGroupMemberView extends RoarListBaseView {
    private final int m_nOwnerId;
    private final int m_nGroupId;

    public RoarGroupMemberView(Context context, RoarActivity controller, int iState, int ownerId) {
        super(context, controller, iState, R.layout.roar_group_member_list_view);
        m_nOwnerId = ownerId;
        List groups = controller.getGroupItemData();
        // The group is read once here, so later changes to the activity's group index do not move
        // this view to another group.
        m_nGroupId = groups != null && groups.size() > controller.getGroupIndexOfCurPage()
                ? ((cn.jj.mobile.common.roar.common.RoarGroupItemData) groups.get(controller.getGroupIndexOfCurPage())).getGroupId() : 0;
        findViewById(R.id.roar_group_return).setOnClickListener(this);
        // Clearing first means loadRows finds null until the reply comes, and yields no rows
        // rather than members left from an earlier request.
        RoarData.getInstance().setRoarGroupMemberPageInfo(null);
        requestPage(1);
    }

    @Override
    protected List loadRows() {
        RoarGroupMemberPageInfo info = RoarData.getInstance().getRoarGroupMemberPageInfo();
        // The list is copied, so the rows stay apart from RoarData's own list.
        return info == null || info.getRoarGroupMemberInfoList() == null ? new ArrayList()
                : new ArrayList(info.getRoarGroupMemberInfoList());
    }

    @Override
    protected int[] pageState() {
        RoarGroupMemberPageInfo info = RoarData.getInstance().getRoarGroupMemberPageInfo();
        return info == null ? new int[] { 1, 1 } : new int[] { info.getPage(), info.getPageCount() };
    }

    @Override
    protected void requestPage(int page) {
        // Every call sends the group id with type 1, whatever page is asked for; the
        // unanswered-requests screen sends 2.
        m_Controller.getGroupMemberList(m_nGroupId, 1);
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.roar_group_member_item_detail, parent, false);
        RoarGroupMemberInfoBean b = (RoarGroupMemberInfoBean) m_Rows.get(position);
        String name = b.getUserName();
        // Only the owner's row gets the prefix, e.g. the label followed by the owner's name.
        if (b.getUserId() == m_nOwnerId) {
            name = m_Context.getString(R.string.roar_group_owner) + name;
        }
        ((TextView) v.findViewById(R.id.roaritem_membername)).setText(name);
        return v;
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGroupMemberChangeInfoEvent) {
            refreshView();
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
