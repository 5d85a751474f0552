package cn.jj.mobile.common.roar.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/**
 * One message of a group chat: the user's own on the right, others' on the left; its time when
 * it is far from the one before; text with smilies, or a voice clip to tap; a failed send can be
 * sent again.
 */
public class RoarGroupReplyItemView extends LinearLayout implements View.OnClickListener {
    /** Told of a tap on a part of the message: the voice clip or the send-again button. */
    public interface OnClickRoarReplyItemListener {
        void onClickRoarReplyItem(View view, int a_nItemId);
    }

    private final boolean m_bMine;
    private int m_nPosition;
    private OnClickRoarReplyItemListener m_Listen;

    public RoarGroupReplyItemView(Context context, boolean mine) {
        super(context);
        m_bMine = mine;
        LayoutInflater.from(context).inflate(mine ? R.layout.roar_group_ccp_im_chat_send_item : R.layout.roar_group_ccp_im_chat_receive_item, this);
        getVoiceIcon().setOnClickListener(this);
        findViewById(R.id.roar_reply_ask_again_btn).setOnClickListener(this);
    }

    public boolean isMine() {
        return m_bMine;
    }

    public int getPosition() {
        return m_nPosition;
    }

    public ImageView getVoiceIcon() {
        return (ImageView) findViewById(m_bMine ? R.id.voice_chat_recd_tv_r : R.id.voice_chat_recd_tv_l);
    }

    public void setOnClickListen(OnClickRoarReplyItemListener listen) {
        m_Listen = listen;
    }

    /** Fills the row; time is null when it is not shown, text null for a voice clip. */
    public void setMessage(int position, String time, String sender, String text, String voiceLength, boolean failed) {
        m_nPosition = position;
        TextView t = (TextView) findViewById(R.id.roaritem_time);
        t.setVisibility(time == null ? View.GONE : View.VISIBLE);
        t.setText(time);
        ((TextView) findViewById(R.id.roaritem_nickname)).setText(sender);
        TextView content = (TextView) findViewById(R.id.roar_content_tv);
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        content.setText(text == null ? null : RoarSmilies.changePrimaryStrToIncludingPic(text));
        getVoiceIcon().setVisibility(text == null ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.roar_voice_text)).setText(text == null ? voiceLength : null);
        findViewById(R.id.roar_reply_ask_again_btn).setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (m_Listen != null) {
            m_Listen.onClickRoarReplyItem(this, v.getId());
        }
    }
}
