/*
 * Holds the group tabs' shared list and handling. loadRows copies the group page that RoarData
 * holds. It also rebuilds the activity's group item list in the same order, so a row's position
 * doubles as the activity's group index that the detail, member and invite screens read. A tap
 * stores that index and calls openGroup, which subclasses may change. Events are split three ways:
 * list changes redraw, group action replies go to onGroupAction, and anything else goes to the
 * base class.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.service.data.model.RoarGroupInfoBean;
import cn.jj.service.data.model.RoarGroupPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarApplyGroupEvent;
import cn.jj.service.events.lobby.RoarGroupChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;

import com.mivinix.www.ddz.R;

/**
 * The group screens' three tabs (my groups, the ranking, find or create): a list of the groups
 * the service keeps from the last group list reply; a tap opens the group's details.
 */
public abstract class RoarGroupMainBaseView extends RoarListBaseView implements AdapterView.OnItemClickListener {
    public RoarGroupMainBaseView(Context context, RoarActivity controller, int iState, int layout) {
        super(context, controller, iState, layout);
        for (int id : new int[] { R.id.roar_group_top_btn_my, R.id.roar_group_top_btn_rank, R.id.roar_group_top_btn_add,
                R.id.roar_group_return }) {
            findViewById(id).setOnClickListener(this);
        }
        m_listView.setOnItemClickListener(this);
    }

    @Override
    protected List loadRows() {
        RoarGroupPageInfo info = RoarData.getInstance().getRoarGroupPageInfo();
        // The page's list is copied, so later changes to RoarData's list do not change the rows.
        List rows = info == null || info.getRoarGroupInfoList() == null ? new ArrayList() : new ArrayList(info.getRoarGroupInfoList());
        List data = new ArrayList();
        // Each row in m_Rows and the activity's item list is built from the same copy in the same
        // order. Position 2 in one is therefore position 2 in the other.
        for (Object o : rows) {
            RoarGroupInfoBean b = (RoarGroupInfoBean) o;
            data.add(new RoarGroupItemData(b.getGroupId(), b.getGroupName(), b.getUserId(), b.getUserName(), b.getNum(), b.getNotice(),
                    b.getAllow()));
        }
        // The activity's list is replaced on every load, even with an empty list when no page is
        // held.
        m_Controller.setRoarGroupItemData(data);
        return rows;
    }

    @Override
    protected int[] pageState() {
        RoarGroupPageInfo info = RoarData.getInstance().getRoarGroupPageInfo();
        // With no page held yet, the state is page 1 of 1.
        return info == null ? new int[] { 1, 1 } : new int[] { info.getPage(), info.getPageCount() };
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only the three texts are reset for the new group.
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.roar_group_item_detail, parent, false);
        RoarGroupInfoBean b = (RoarGroupInfoBean) m_Rows.get(position);
        ((TextView) v.findViewById(R.id.roaritem_groupname)).setText(b.getGroupName());
        ((TextView) v.findViewById(R.id.roaritem_group_create_name)).setText(b.getUserName());
        ((TextView) v.findViewById(R.id.roaritem_group_num)).setText(String.valueOf(b.getNum()));
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the row count is ignored and leaves the group index unchanged.
        if (position < m_Rows.size()) {
            m_Controller.setGroupIndexOfCurPage(position);
            openGroup();
        }
    }

    /** Opens the group the activity's group index points at: here its details. */
    protected void openGroup() {
        m_Controller.onChangeView(new RoarGroupDetailView(m_Context, m_Controller, m_nState));
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGroupChangeInfoEvent) {
            RoarGroupChangeInfoEvent e = (RoarGroupChangeInfoEvent) event;
            // A failure prompts only when it carries a message. The list is redrawn either way.
            if (!e.isSuccess() && e.getMsg() != null) {
                m_Controller.prompt(m_Context, e.getMsg());
            }
            refreshView();
        } else if (event instanceof RoarGroupCommonEvent || event instanceof RoarApplyGroupEvent) {
            onGroupAction(event);
        } else {
            super.handleEvent(event);
        }
    }

    /** A reply to a group action this screen sent. */
    protected void onGroupAction(IJJEvent event) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The My and Rank tabs request their first page before switching; the Add tab requests
        // nothing.
        if (id == R.id.roar_group_top_btn_my) {
            m_Controller.getRoarGroupByUId(1);
            m_Controller.onChangeView(new RoarGroupMainMyView(m_Context, m_Controller, m_nState));
        } else if (id == R.id.roar_group_top_btn_rank) {
            m_Controller.getGroupList(1, 1, null, 0, 0);
            m_Controller.onChangeView(new RoarGroupMainRankView(m_Context, m_Controller, m_nState));
        } else if (id == R.id.roar_group_top_btn_add) {
            m_Controller.onChangeView(new RoarGroupMainAddView(m_Context, m_Controller, m_nState));
        } else if (id == R.id.roar_group_return) {
            m_Controller.askReturnUpper();
        } else {
            super.onClick(v);
        }
    }
}
