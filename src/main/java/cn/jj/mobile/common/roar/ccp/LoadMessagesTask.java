/*
 * The constructor runs on the UI thread and sizes the query from the screen's paging state. The
 * query and the read marking run off the UI thread. Back on the UI thread, the results replace the
 * screen's list and the screen is redrawn. A database failure leaves the screen as it was.
 */
package cn.jj.mobile.common.roar.ccp;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Reads the group's local chat history (the latest 50, 50 more for each older page asked for),
 * marks it read and shows it.
 */
public class LoadMessagesTask extends AsyncTask<String, Void, ArrayList> {
    static final int PAGE = 50;
    private final RoarGroupCcpReplyView m_View;
    private final int m_nWanted;

    public LoadMessagesTask(RoarGroupCcpReplyView view) {
        m_View = view;
        int shown = view.getGroupApapterRealDataNum();
        // When a next page is asked for, the count is shown plus one page, so 30 shown gives 80.
        // Otherwise it is at least one page and at least one more than shown, so 30 shown gives 50
        // and 70 gives 71.
        m_nWanted = view.m_bGetMsgNextPageFlag ? shown + PAGE : Math.max(PAGE, shown + 1);
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        try {
            ArrayList list = CCPSqliteManager.getInstance().queryIMMessagesBySessionId(params[0], m_nWanted);
            CCPSqliteManager.getInstance().updateIMMessageSkimedStatusBySessionId(params[0], IMChatMessageDetail.STATE_READED);
            return list;
        } catch (Exception e) {
            // Any failure returns null, which onPostExecute treats as nothing to show.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        if (list == null) {
            return;
        }
        m_View.m_ItemData.clear();
        m_View.m_ItemData.addAll(list);
        // Clearing the flag makes the next task compute the plain count again unless a page is
        // asked for anew.
        m_View.m_bGetMsgNextPageFlag = false;
        m_View.m_bEnableNextPage = true;
        m_View.updateRoarInfo();
        m_View.refresh();
    }
}
