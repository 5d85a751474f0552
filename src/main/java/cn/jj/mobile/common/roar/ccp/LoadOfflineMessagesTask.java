package cn.jj.mobile.common.roar.ccp;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fetches the messages the group got while the user was away (stored locally by the chat
 * screen), confirms them to the server, fetches their voice clips and shows the history again.
 */
public class LoadOfflineMessagesTask extends AsyncTask<String, Void, ArrayList> {
    private final RoarGroupCcpReplyView m_View;

    public LoadOfflineMessagesTask(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return m_View.showOfflineMsg(null, String.valueOf(LoadMessagesTask.PAGE));
    }

    @Override
    protected void onPostExecute(ArrayList downloads) {
        if (downloads == null) {
            return;
        }
        if (!m_View.strMsgIds.isEmpty()) {
            m_View.sendOfflineConfirm();
        }
        if (!downloads.isEmpty() && m_View.getDevice() != null) {
            m_View.getDevice().downloadAttached(downloads);
        }
        new LoadMessagesTask(m_View).execute(m_View.mGroupId);
    }
}
