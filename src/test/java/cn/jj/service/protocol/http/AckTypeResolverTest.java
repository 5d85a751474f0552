package cn.jj.service.protocol.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.service.http.request.RankInfoReq;

/** A JSON reply is read by the request registered under its msgid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AckTypeResolverTest {
    @Test
    public void replyIsParsedByTheRequestOfItsMsgId() throws Exception {
        RankInfoReq req = new RankInfoReq();
        req.setUserId(42);
        JSONObject sent = new JSONObject(AckTypeResolver.toJson(req));
        assertEquals("RankInfoReq", sent.getString("type"));
        assertEquals(42, sent.getJSONObject("params").getInt("userId"));
        AckTypeResolver.register(req.getMsgId(), req);

        String reply = "{\"msgid\":" + req.getMsgId() + ",\"rev\":true,\"userId\":42,\"rank\":3,\"score\":900}";
        AckBase ack = AckTypeResolver.getAck(reply);
        assertTrue(ack instanceof RankAck);
        assertEquals(3, ((RankAck) ack).getRank());
        assertEquals(req.getMsgId(), AckTypeResolver.getAckType(reply));

        // a reply no request is waiting for stays a plain ack; a text that is no JSON gives none
        assertSame(AckBase.class, AckTypeResolver.getAck("{\"msgid\":7,\"rev\":false}").getClass());
        assertEquals(-1, AckTypeResolver.getMsgId("not json"));
        assertNull(AckTypeResolver.getAck("not json"));
    }
}
