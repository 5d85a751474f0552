/*
 * Dismisses the delete question without touching the stored or shown history.
 */
package cn.jj.mobile.common.roar.ccp;

import android.content.DialogInterface;

/** Keeps the chat history. */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public CancelDeleteListener(RoarGroupCcpReplyView view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
