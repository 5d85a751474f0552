/*
 * Builds reminder rows by filtering the service's roar messages to the subclass's note type and
 * wrapping each match in NoteItemData. Requests to the server are replaced by local reloads, so
 * refresh and paging only reread the message store. The title tabs switch among the post,
 * player-question, question and group reminders, and other clicks go to the base view's handler.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.data.NoteItemData;
import cn.jj.mobile.common.roar.common.RoarSmilies;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.db.NoteItem;

import com.mivinix.www.ddz.R;

/**
 * The reminders of one kind (the note type a subclass names: replies to one's posts, to one's
 * questions...), newest first from the service's message store; a tap opens the post's replies.
 */
public abstract class RoarRemindBaseView extends RoarListBaseView implements AdapterView.OnItemClickListener {
    public RoarRemindBaseView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_remind_roar_view);
        for (int id : new int[] { R.id.roar_remind_title_roar, R.id.roar_remind_title_wanji, R.id.roar_remind_title_tiwen,
                R.id.roar_remind_title_group, R.id.roar_remind_title_return, R.id.roar_remind_title_refresh }) {
            // Unlike the base view's loop, this has no null check, so the layout must contain all
            // six ids.
            findViewById(id).setOnClickListener(this);
        }
        // This needs m_listView, so the layout must contain roarListView.
        m_listView.setOnItemClickListener(this);
    }

    /** The note type of these reminders. */
    protected abstract int noteType();

    @Override
    protected List loadRows() {
        List rows = new ArrayList();
        List msgs = JJServiceInterface.getInstance().askGetRoarMessage();
        if (msgs != null) {
            for (Object o : msgs) {
                // Messages of other note types are skipped, and a null store gives no rows.
                if (((NoteItem) o).getType() == noteType()) {
                    rows.add(new NoteItemData((NoteItem) o));
                }
            }
        }
        return rows;
    }

    @Override
    protected void requestPage(int page) {
        // Paging reads only the local store. With the base pageState of {1, 1}, the footer only
        // prompts that the end is reached, and the title refresh button shows the loading dialog
        // and then reloads.
        refreshView();
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        // Rows reuse the recycled view. The title comes from the note, and smiley codes in its
        // content are turned into pictures.
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.roar_reminditemdetail, parent, false);
        NoteItemData d = (NoteItemData) m_Rows.get(position);
        ((TextView) v.findViewById(R.id.roaritem_nickname)).setText(d.getTitle());
        ((TextView) v.findViewById(R.id.roar_content_tv)).setText(RoarSmilies.changePrimaryStrToIncludingPic(d.getContent()));
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is at position m_Rows.size(), so positions at or past the row count are
        // ignored.
        if (position >= m_Rows.size()) {
            return;
        }
        // The remind flag and the note's id, used as the post id, are set before the reply view is
        // built. Its first page is asked for after the switch.
        m_Controller.setRoarFromRemind(true);
        m_Controller.setRoarPostID(((NoteItemData) m_Rows.get(position)).getId());
        RoarRoarReplyView v = new RoarRoarReplyView(m_Context, m_Controller, m_nState);
        m_Controller.onChangeView(v);
        v.reqFirstPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.roar_remind_title_roar) {
            m_Controller.onChangeView(new RoarRemindRoarView(m_Context, m_Controller, RoarActivity.STATE_ROAR));
        } else if (id == R.id.roar_remind_title_wanji) {
            m_Controller.onChangeView(new RoarRemindWjView(m_Context, m_Controller, RoarActivity.STATE_WANJI));
        } else if (id == R.id.roar_remind_title_tiwen) {
            m_Controller.onChangeView(new RoarRemindTwView(m_Context, m_Controller, RoarActivity.STATE_IKNOW));
        } else if (id == R.id.roar_remind_title_group) {
            m_Controller.onChangeView(new RoarGroupRemindView(m_Context, m_Controller, RoarActivity.STATE_GROUP));
        } else if (id == R.id.roar_remind_title_return) {
            m_Controller.askReturnUpper();
        } else if (id == R.id.roar_remind_title_refresh) {
            // Reloads from the local store without a server request.
            refreshView();
        } else {
            // The footer and the shared buttons fall through to RoarListBaseView.
            super.onClick(v);
        }
    }
}
