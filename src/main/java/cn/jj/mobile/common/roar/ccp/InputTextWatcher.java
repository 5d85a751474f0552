/*
 * Reacts to edits of the chat input by looking up the send button in the chat screen and toggling
 * it. Only the after-change callback does any work; the other two callbacks are empty.
 */
package cn.jj.mobile.common.roar.ccp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivinix.www.ddz.R;

/** The send button shows only while there is text to send. */
public class InputTextWatcher implements TextWatcher {
    private final RoarGroupCcpReplyView m_View;

    public InputTextWatcher(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is looked up again on every edit rather than held. If the screen has no such
        // view, the edit changes nothing.
        View send = m_View.findViewById(R.id.roar_reply_bottom_send);
        if (send != null) {
            send.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
