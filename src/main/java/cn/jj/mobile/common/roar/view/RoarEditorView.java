/*
 * Restores a draft from MainController when the editor opens, and saves the box's text back there
 * when the editor is closed. Sending trims the text and checks it, then sends it as a reply or a
 * new post. It stamps the send time, drops the draft and shows the loading dialog. The server's
 * RoarFeedBackEvent then closes the editor on success, or shows why the send failed.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.common.RoarEditContent;
import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarFeedBackEvent;

import com.mivinix.www.ddz.R;

/**
 * Writes a reply to the post the activity holds (complain type 1) or a new post of the current
 * topic (any other type). Empty text is refused, and a send within the server's limit of the
 * previous one is refused too. An unsent draft is kept for the same post until it is sent.
 */
public class RoarEditorView extends RoarBaseView implements View.OnClickListener {
    private final RoarActivity m_Controller;
    private final Context m_Context;
    private final int m_nState;
    private final EditText m_EditText;

    public RoarEditorView(Context context, RoarActivity controller, int iState) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        m_nState = iState;
        LayoutInflater.from(context).inflate(R.layout.roar_editor_view, this);
        m_EditText = (EditText) findViewById(R.id.roar_content);
        findViewById(R.id.roar_editor_title_send).setOnClickListener(this);
        findViewById(R.id.roar_editor_title_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.roar_editor_title_name))
                .setText(isReply() ? R.string.roar_write_reply : R.string.roar_write_roar);
        // A single draft is shared through MainController and keyed by postId(). For example, a
        // reply draft saved for post 42 is not shown when replying to post 43. Every new-post
        // draft uses id 0, so any of them is restored in a new-post editor.
        RoarEditContent draft = MainController.getInstance().getRoarEditContent();
        if (draft != null && draft.getPostId() == postId()) {
            m_EditText.setText(draft.getContent());
        }
    }

    private boolean isReply() {
        return m_Controller.getComplainType() == RoarActivity.TYPE_COMPLAIN_REPLY;
    }

    /**
     * 0 stands for a new post, so reply drafts and new-post drafts never match each other.
     */
    private int postId() {
        return isReply() ? m_Controller.getRoarPostID() : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.roar_editor_title_close) {
            // Closing always overwrites the one stored draft, even with empty text, and keeps the
            // text untrimmed.
            MainController.getInstance().setRoarEditContent(new RoarEditContent(postId(), m_EditText.getText().toString()));
            m_Controller.askReturnUpper();
        } else if (v.getId() == R.id.roar_editor_title_send) {
            send();
        }
    }

    private void send() {
        // Trimming first makes text of only spaces count as empty, so it gets the empty-content
        // prompt.
        String text = m_EditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_empty_content));
            return;
        }
        if (!m_Controller.canSendNextRoar()) {
            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_send_too_fast));
            return;
        }
        if (isReply()) {
            // The nickname sent with a reply is null when the activity holds no reply target.
            RoarItemData post = m_Controller.getReplyRoarInfo();
            m_Controller.sendReplyToSer(text, m_nState, m_Controller.getRoarPostID(), post == null ? null : post.getNickName(),
                    m_Controller.getRoarPosterId());
        } else {
            m_Controller.sendComplainToSer(text, m_Controller.getCurrentTopicId(), 0, m_nState);
        }
        // The time is stamped as soon as the request goes out, before the server has answered. The
        // draft is dropped at the same moment, so a failed send leaves the text only in the box.
        MainController.getInstance().setLastComplaitTime(System.currentTimeMillis());
        MainController.getInstance().setRoarEditContent(null);
        m_Controller.askCreateLoadingDialog();
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarFeedBackEvent) {
            RoarFeedBackEvent e = (RoarFeedBackEvent) event;
            // A ret of 0 means success: the editor prompts and goes back up. Any other ret shows
            // the server's reason, or a generic failure string when the reason is null.
            if (e.getRet() == 0) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_send_ok));
                m_Controller.askReturnUpper();
            } else {
                m_Controller.prompt(m_Context, e.getReason() != null ? e.getReason() : m_Context.getString(R.string.roar_send_failed));
            }
        }
    }
}
