/*
 * Rows are read live from the chat screen's m_ItemData, so a change to that list shows only when
 * the list is redrawn. Rows split into two view types, one per side, so a recycled row keeps the
 * right layout. Each row's time label comes from comparing its date with the previous row's. Taps
 * on a row come back here and go either to resending or to voice playback on the screen.
 */
package cn.jj.mobile.common.roar.ccp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jj.mobile.common.roar.common.RoarGroupReplyItemView;

import com.mivinix.www.ddz.R;

/**
 * The rows of the group chat: the screen's messages, the time shown when it is three minutes or
 * more from the message before; a voice clip plays on a tap, a failed message is sent again.
 */
public class RoarGroupCcpReplyAdapter extends BaseAdapter implements RoarGroupReplyItemView.OnClickRoarReplyItemListener {
    private final RoarGroupCcpReplyView m_View;

    public RoarGroupCcpReplyAdapter(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public int getCount() {
        return m_View.m_ItemData.size();
    }

    @Override
    public Object getItem(int position) {
        return m_View.m_ItemData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types: 0 for received messages and 1 for every other state, matching mine().
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mine((IMChatMessageDetail) getItem(position)) ? 1 : 0;
    }

    private static boolean mine(IMChatMessageDetail d) {
        // Any state other than received counts as the user's own, so a failed or pending send also
        // sits on the sent side.
        return d.getImState() != IMChatMessageDetail.STATE_IM_RECEIVE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMChatMessageDetail d = (IMChatMessageDetail) getItem(position);
        // Reuse relies on getItemViewType keeping received and own rows apart. Without that, a row
        // inflated for one side could be handed a message of the other.
        RoarGroupReplyItemView row = convertView instanceof RoarGroupReplyItemView ? (RoarGroupReplyItemView) convertView
                : new RoarGroupReplyItemView(m_View.getContext(), mine(d));
        // The first row always shows its time. For row 3, the screen compares row 3's date with
        // row 2's.
        String previous = position == 0 ? null : ((IMChatMessageDetail) getItem(position - 1)).getDateCreated();
        boolean showTime = previous == null || m_View.getCurrentItemShowTimeFlag(d.getDateCreated(), previous);
        boolean text = d.getMessageType() == IMChatMessageDetail.TYPE_MSG_TEXT;
        // Voice rows take the screen's duration text with two apostrophes appended; text rows pass
        // null.
        String length = text ? null : m_View.getVoiceDurationForList(d.getFilePath()) + "''";
        row.setMessage(position, showTime ? d.getDateCreated() : null, d.getGrouper(), text ? d.getMessageContent() : null, length,
                d.getImState() == IMChatMessageDetail.STATE_IM_SEND_FAILED);
        row.setOnClickListen(this);
        // A recycled row's animation is restarted only for a clip whose state marks it as playing.
        if (!text && d.getVoicePlayState() == RoarGroupCcpReplyView.TYPE_VOICE_PLAYING) {
            m_View.ViewOnlyPlayAnim(row.getVoiceIcon(), d.getFilePath(), position);
        }
        return row;
    }

    @Override
    public void onClickRoarReplyItem(View view, int a_nItemId) {
        RoarGroupReplyItemView row = (RoarGroupReplyItemView) view;
        IMChatMessageDetail d = (IMChatMessageDetail) getItem(row.getPosition());
        // Any id other than the send-again button is treated as a tap on the voice clip.
        if (a_nItemId == R.id.roar_reply_ask_again_btn) {
            m_View.reSendImMessage(row.getPosition());
        } else {
            m_View.ViewPlayAnim(row.getVoiceIcon(), d.getFilePath(), row.getPosition());
        }
    }
}
