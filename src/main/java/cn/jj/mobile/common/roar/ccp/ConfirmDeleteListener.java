/*
 * Deletes every stored message of the view's group, then empties and redraws the shown list. If
 * the delete throws, the list stays as it was and the exception's message is shown as a prompt.
 */
package cn.jj.mobile.common.roar.ccp;

import android.content.DialogInterface;

/** Deletes the group's whole local chat history. */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final RoarGroupCcpReplyView m_View;

    public ConfirmDeleteListener(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            CCPSqliteManager.getInstance().deleteIMMessageBySessionId(m_View.mGroupId);
            m_View.m_ItemData.clear();
            m_View.refresh();
        } catch (java.sql.SQLException e) {
            m_View.prompt(m_View.getContext(), e.getMessage());
        }
        // Dismissed whether or not the delete succeeded.
        dialog.dismiss();
    }
}
