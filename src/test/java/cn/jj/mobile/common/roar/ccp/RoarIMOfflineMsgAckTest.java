/*
 * Parses an offline-message answer from JSON: header fields first, then the OfflineMsg array into
 * message objects. Fields a message lacks come back null, and with no array the header still
 * parses and the list is empty rather than null.
 */
package cn.jj.mobile.common.roar.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoarIMOfflineMsgAckTest {
    @Test
    public void parsesHeaderAndMessagesAndKeepsHeaderWithoutArray() throws Exception {
        RoarIMOfflineMsgAck ack = new RoarIMOfflineMsgAck(new JSONObject("{\"statusCode\":\"000000\",\"timestamp\":\"20261217\","
                + "\"remainCount\":\"1\",\"OfflineMsg\":[{\"msgId\":\"m1\",\"sender\":\"u1\",\"receiver\":\"G8041415\",\"text\":\"hi\"},"
                + "{\"msgId\":\"m2\",\"fileUrl\":\"http://h/f?fileName=a.amr\",\"fileSize\":\"12\",\"fileExt\":\"amr\"}]}"));
        assertEquals("000000", ack.getStatusCode());
        assertEquals("1", ack.getRemainCount());
        // Both array entries become messages, one with text and one with file fields.
        assertEquals(2, ack.getOfflineMsgs().size());
        assertEquals("hi", ack.getOfflineMsgs().get(0).getText());
        // The second message has a file but no text field, so getText() is null.
        assertNull(ack.getOfflineMsgs().get(1).getText());
        assertEquals("amr", ack.getOfflineMsgs().get(1).getFileExt());

        RoarIMOfflineMsgAck noArray = new RoarIMOfflineMsgAck(new JSONObject("{\"statusCode\":\"112\"}"));
        assertEquals("112", noArray.getStatusCode());
        assertTrue(noArray.getOfflineMsgs().isEmpty());
    }
}
