/*
 * Exercises CCPSqliteManager against the Robolectric application: per-session counts, the unread
 * query and its update, deletion by ID, marking sending messages failed, and listing voice
 * messages still to fetch. Each test opens its own manager and inserts what it checks.
 */
package cn.jj.mobile.common.roar.ccp;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CCPSqliteManagerTest {
    /**
     * Builds a group message from "me" with the given session, ID and state; its content holds
     * single quotes, so each insert stores quoted text.
     */
    private static IMChatMessageDetail sent(String session, String id, int state) {
        IMChatMessageDetail d = IMChatMessageDetail.getGroupItemMessage(1, state, session, "me", "20261217");
        d.setMessageId(id);
        d.setMessageContent("x' OR '1'='1");
        return d;
    }

    @Test
    public void unreadCountsFollowSessionAndSkimming() throws Exception {
        CCPSqliteManager db = new CCPSqliteManager(RuntimeEnvironment.getApplication());
        db.insertIMMessage(sent("G1", "a", 0));
        db.insertIMManyMessages(Arrays.asList(
                IMChatMessageDetail.getGroupItemMessageReceived("b", 1, 3, "G1", "u2", null, "d"),
                IMChatMessageDetail.getGroupItemMessageReceived("c", 1, 3, "G2", "u3", null, "d")));
        // G1 holds a and b, G2 holds c; of G1's two messages, only one is returned as unread.
        assertEquals(2, db.queryAllMessageNum("G1"));
        assertEquals(1, db.queryMessageUnSkimedInfoByBySessionId("G1").size());
        // a session id that looks like SQL matches nothing
        assertEquals(0, db.queryMessageUnSkimedInfoByBySessionId("G1' OR '1'='1").size());

        // Setting status 1 for G1 leaves G2's unread message in place.
        db.updateIMMessageSkimedStatusBySessionId("G1", 1);
        assertEquals(0, db.queryMessageUnSkimedInfoByBySessionId("G1").size());
        assertEquals(1, db.queryMessageUnSkimedInfoByBySessionId("G2").size());

        db.deleteIMMessageByMessageId("a");
        assertEquals(1, db.queryAllMessageNum("G1"));
    }

    @Test
    public void sendingBecomesFailedAndVoiceWithoutFileIsToDownload() throws Exception {
        CCPSqliteManager db = new CCPSqliteManager(RuntimeEnvironment.getApplication());
        db.insertIMMessage(sent("G1", "s1", IMChatMessageDetail.STATE_IM_SENDING));
        db.insertIMMessage(sent("G1", "s2", IMChatMessageDetail.STATE_IM_SEND_SUCCESS));
        // Only s1, the message in the sending state, changes, so one row is counted.
        assertEquals(1, db.updateAllIMMessageSendFailed());

        IMChatMessageDetail voice = IMChatMessageDetail.getGroupItemMessageReceived("v", 3, 3, "G1", "u", null, "d");
        // The path points at no file, which puts this voice message on the download list.
        voice.setFilePath("/nonexistent/v.amr");
        db.insertIMMessage(voice);
        // Copied into an ArrayList so the result can be indexed.
        List<IMChatMessageDetail> todo = new ArrayList<IMChatMessageDetail>(db.queryNotDownloadIMVoiceMessages());
        assertEquals(1, todo.size());
        assertEquals("v", todo.get(0).getMessageId());
    }
}
