/*
 * Shows one reminder row per group with messages sent while the user was away, reading the group
 * list the RoarData singleton keeps rather than the message store its base view filters by note
 * type. Tapping a row records the group on the activity, asks for the user's groups and switches
 * to the user's group screen.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.data.model.RoarOfflineCcpInfo;
import cn.jj.service.data.roar.RoarData;

import com.mivinix.www.ddz.R;

/** The groups holding chat messages sent while the user was away; a tap opens the user's groups. */
public class RoarGroupRemindView extends RoarRemindBaseView {
    public RoarGroupRemindView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState);
    }

    @Override
    protected int noteType() {
        return -1;
    }

    @Override
    protected List loadRows() {
        List rows = RoarData.getInstance().getRoarOfflineCCpInfo();
        // A null list becomes an empty one. A non-null one is copied, so later changes in the data
        // store don't alter the rows the adapter is showing.
        return rows == null ? new ArrayList() : new ArrayList(rows);
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        // Rows reuse the recycled view when one is given. Each row's title is the group id and its
        // text is the message count, both formatted through string resources.
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.roar_reminditemdetail, parent, false);
        RoarOfflineCcpInfo info = (RoarOfflineCcpInfo) m_Rows.get(position);
        ((TextView) v.findViewById(R.id.roaritem_nickname)).setText(m_Context.getString(R.string.roar_group_name, info.getGroupId()));
        ((TextView) v.findViewById(R.id.roar_content_tv)).setText(m_Context.getString(R.string.roar_group_new_msgs, info.getCount()));
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list footer sits at position m_Rows.size(), so a position past the rows is ignored.
        if (position < m_Rows.size()) {
            // The origin flag and the selected group id go to the activity first; then the groups
            // are requested and the screen is switched, keeping this view's state.
            m_Controller.setIsFromGroupRemind(true);
            m_Controller.setRoarGroupRemindSelectGroupId(((RoarOfflineCcpInfo) m_Rows.get(position)).getGroupId());
            m_Controller.getRoarGroupByUId(1);
            m_Controller.onChangeView(new RoarGroupMainMyView(m_Context, m_Controller, m_nState));
        }
    }
}
