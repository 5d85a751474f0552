package cn.jj.service.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.service.protocol.http.AckTypeResolver;
import cn.jj.service.protocol.http.RoarGroupListAck;
import cn.jj.service.protocol.http.RoarGroupListItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoarRequestTest {
    @Test
    public void groupListRequestCarriesParamsAndItsReplyBecomesGroupListAck() throws Exception {
        GroupListRequest req = new GroupListRequest();
        req.setType(1);
        req.setPage(2);
        req.setThirdVer(1);
        JSONObject sent = new JSONObject(AckTypeResolver.toJson(req));
        assertEquals("GroupListRequest", sent.getString("type"));
        assertEquals(2, sent.getJSONObject("params").getInt("page"));
        AckTypeResolver.register(req.getMsgId(), req);

        String reply = "{\"msgid\":" + req.getMsgId() + ",\"rev\":true,\"page\":2,\"pagecount\":3,"
                + "\"items\":[{\"groupid\":7,\"groupname\":\"g\",\"num\":4}]}";
        Object ack = AckTypeResolver.getAck(reply);
        assertTrue(ack instanceof RoarGroupListAck);
        RoarGroupListAck list = (RoarGroupListAck) ack;
        assertEquals(3, list.getPageCount());
        assertEquals(7, ((RoarGroupListItem) list.getItems().get(0)).getGroupId());
    }
}
