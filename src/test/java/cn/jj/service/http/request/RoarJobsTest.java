/*
 * Drives the roar feed, group and ranking requests through JJService's binder against a GameServer
 * started for each test on a loopback port. Two callbacks, one under lobby id 1 and one under
 * GAME_LORD_COLLECTION, feed one queue, and setUp waits there for the connected status. A request
 * goes out through askCommonHttpReq or askCommonHttpReqForStr. Its answer comes back as a
 * PBMsgEvent whose bytes parse to a LobbyAckMsg holding a JSON ack. ask and askRank skip replies
 * until the msg id matches the request. logIn registers and logs in a user, so the server has an
 * author and owner for the later calls.
 */
package cn.jj.service.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.events.pb.PBMsgEvent;
import cn.jj.service.mode.GameModeChecker;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;
import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.AckTypeResolver;
import cn.jj.service.protocol.http.RoarApplyGroupAck;
import cn.jj.service.protocol.http.RoarGetAck;
import cn.jj.service.protocol.http.RoarGroupListAck;
import cn.jj.service.protocol.http.RoarGroupListItem;
import cn.jj.service.protocol.http.RoarGroupMemberListAck;
import cn.jj.service.protocol.http.RoarItemData2;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.remote.IServiceBinder;
import rank.jj.service.msg.commonprotocol.CPRankListReq;
import rank.jj.service.msg.commonprotocol.CPRankRuleReq;

import org.json.JSONObject;

/** The feed and the groups through the service against the stand-in server's roar answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoarJobsTest {
    /**
     * Per instance, unlike the static server in JJServiceTest: each test starts its own and
     * tearDown stops it.
     */
    private GameServer server;
    private IServiceBinder binder;
    /**
     * Both callbacks add to this one queue, so an event sent to both appears twice.
     */
    private final LinkedBlockingQueue<IJJEvent> events = new LinkedBlockingQueue<IJJEvent>();

    @Before
    public void setUp() throws Exception {
        // Port 0 gives a free port, read back for the address on the next line.
        server = GameServer.start(0);
        System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
        JJService service = Robolectric.buildService(JJService.class).create().get();
        UserData.getInstance().setUserInfo(null);
        // The intent is null; the binder is taken as returned and cast.
        binder = (IServiceBinder) service.onBind(null);
        binder.askRegisterCallback(1, e -> events.add(e.getEvent()));
        binder.askRegisterCallback(GameModeChecker.GAME_LORD_COLLECTION, e -> events.add(e.getEvent()));
        IJJEvent e;
        // Each poll waits up to 30 seconds and skips other events; a timeout leaves e null and the
        // loop ends.
        do {
            e = events.poll(30, TimeUnit.SECONDS);
        } while (e != null && !(e instanceof NetStatusEvent));
        assertTrue(((NetStatusEvent) e).isConnected());
    }

    @After
    public void tearDown() {
        // The session stops first, then the flag is cleared and the server is stopped, ready for
        // the next setUp.
        SessionManager.getInstance().stop();
        JJService.serviceStarted.set(false);
        server.stop();
    }

    private <T extends IJJEvent> T next(Class<T> type) throws InterruptedException {
        // A 30-second overall deadline; a null from a timed-out poll fails isInstance and the time
        // check ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            IJJEvent e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void logIn(String name) throws Exception {
        // The nickname is the name plus "nick", which is why cat's post later shows "catnick".
        binder.askSendMsg(MessageBuilder.buildRegisterMsg(name, name + "nick", "pw", "0000", 0, ""));
        // The register result is awaited but not checked; the login success below is what the test
        // relies on.
        next(RegisterEvent.class);
        LoginParam param = new LoginParam();
        param.m_strUserName = name;
        param.m_strPassword = "pw";
        binder.askSetLoginParam(param);
        binder.askLogin(name, "pw", 0, 0);
        assertTrue(next(LoginResultEvent.class).isSuccess());
    }

    /** Sends the request as the activity does and returns the ack the client reads from the reply. */
    private AckBase ask(JsonRequest req) throws Exception {
        // Sent with game id 1; replies to other, older requests may still be queued, hence the
        // loop.
        binder.askCommonHttpReq(1, req);
        while (true) {
            LobbyAckMsg msg = LobbyAckMsg.parseFrom(next(PBMsgEvent.class).getData());
            if (msg.getHttpAck() != null && msg.getHttpAck().hasJsonAck()) {
                String content = msg.getHttpAck().getJsonAck().getContent();
                // The msg id is read from the JSON text and compared with the request's, and
                // getAck then builds the typed ack from the same text.
                if (AckTypeResolver.getMsgId(content) == req.getMsgId()) {
                    return AckTypeResolver.getAck(content);
                }
            }
        }
    }

    @Test
    public void groupIsCreatedFoundJoinedAndOnlyItsOwnerSetsTheNotice() throws Exception {
        logIn("ann");
        assertTrue(ask(new CheckCreateGroupRequest()).isSuccess());
        ApplyGroupRequest apply = new ApplyGroupRequest();
        apply.setGroupName("lords");
        apply.setNotice("hi");
        RoarApplyGroupAck created = (RoarApplyGroupAck) ask(apply);
        assertTrue(created.isSuccess());
        // The same apply request for "lords" a second time fails.
        assertFalse("a second group of that name", ask(apply).isSuccess());

        // Logging in as ben makes him the current user for the calls that follow.
        logIn("ben");
        GroupListSearchRequest search = new GroupListSearchRequest();
        search.setType(1);
        // "lor" is only part of "lords" and still finds exactly that group.
        search.setId("lor");
        RoarGroupListAck found = (RoarGroupListAck) ask(search);
        assertEquals(1, found.getItems().size());
        assertEquals(created.getGroupId(), ((RoarGroupListItem) found.getItems().get(0)).getGroupId());

        UpdateGroupAllowRequest join = new UpdateGroupAllowRequest();
        join.setGroupId(created.getGroupId());
        assertTrue(ask(join).isSuccess());
        GroupMemberListRequest members = new GroupMemberListRequest();
        members.setGroupId(created.getGroupId());
        // After ben joins, the member list holds two entries, ann and ben.
        assertEquals(2, ((RoarGroupMemberListAck) ask(members)).getItems().size());

        AlterGroupNoticeRequest notice = new AlterGroupNoticeRequest();
        notice.setGroupId(created.getGroupId());
        notice.setNotice("mine now");
        notice.setGroupType(1);
        // Ben is a member but not the owner, so his notice change is refused.
        assertFalse(ask(notice).isSuccess());
        GroupByUidRequest mine = new GroupByUidRequest();
        mine.setType(1);
        // Ben's own group list holds one entry, the group he joined.
        assertEquals(1, ((RoarGroupListAck) ask(mine)).getItems().size());
    }

    @Test
    public void postIsRepliedAgreedOnceAndDeletedOnlyByItsAuthor() throws Exception {
        logIn("cat");
        // A post of only spaces is refused.
        assertFalse("empty post", ask(new RoarSendRequest("  ", 0, 0)).isSuccess());
        assertTrue(ask(new RoarSendRequest("first [e100]", 0, 0)).isSuccess());
        RoarGetAck list = (RoarGetAck) ask(new RoarGetRequest(1, 0, 5, 0, 0, 0, 0, 0, 0, 0, "desc", 0));
        // The first item of the fetched list is taken to be cat's only post.
        RoarItemData2 post = (RoarItemData2) list.getItems().get(0);
        assertEquals("catnick", post.getNickName());

        logIn("dan");
        // Dan replies with type 31, the type the reply query below filters on.
        assertTrue(ask(new RoarReplyRequest("me too", 31, post.getPostId(), "catnick", post.getUserId())).isSuccess());
        assertTrue(ask(new RoarActionRequest(post.getPostId(), post.getUserId(), 0, "agree")).isSuccess());
        // After agreeing, a second opinion on the same post is refused.
        assertFalse("a second opinion", ask(new RoarActionRequest(post.getPostId(), post.getUserId(), 0, "disagree")).isSuccess());
        // Dan did not write the post, so his delete fails.
        assertFalse("not the author", ask(new RoarDeleteRequest(post.getPostId(), "", post.getUserId())).isSuccess());

        // Querying type 31 for the post id returns its replies: one, dan's.
        RoarGetAck replies = (RoarGetAck) ask(new RoarGetRequest(1, 31, 4, 0, 0, 0, 0, post.getPostId(), 0, 0, "desc", 0));
        assertEquals(31, replies.getType());
        assertEquals(1, replies.getReplyCount());
        RoarGetAck hot = (RoarGetAck) ask(new RoarGetRequest(1, 1, 5, 0, 0, 0, 0, 0, 0, 0, "desc", 0));
        // The agree count is 1; the refused disagree did not change it.
        assertEquals(1, ((RoarItemData2) hot.getItems().get(0)).getAgreeNum());
    }

    private JSONObject askRank(int msgId, String content) throws Exception {
        // The content string is already built and is sent with the given msg id.
        binder.askCommonHttpReqForStr(1, msgId, content);
        while (true) {
            LobbyAckMsg msg = LobbyAckMsg.parseFrom(next(PBMsgEvent.class).getData());
            if (msg.getHttpAck() != null && msg.getHttpAck().hasJsonAck()) {
                JSONObject o = new JSONObject(msg.getHttpAck().getJsonAck().getContent());
                // optInt yields 0 when "msgid" is absent, so such replies are skipped.
                if (o.optInt("msgid") == msgId) {
                    return o;
                }
            }
        }
    }

    @Test
    public void rankingListsThePlayerAndRulesComeOnlyWhenNewer() throws Exception {
        logIn("eve");
        int me = UserData.getInstance().getUserInfo().getUserID();
        JSONObject list = askRank(CPRankListReq.MSG_ID, new CPRankListReq(1001, 2, me).build());
        assertTrue(list.getInt("myrank") > 0);
        // myrank is 1-based: rank 1 reads row 0, and that row's score must equal myscore.
        assertEquals(list.getInt("myscore"), list.getJSONArray("rows").getJSONObject(list.getInt("myrank") - 1).getInt("score"));

        CPRankRuleReq rule = new CPRankRuleReq();
        rule.setGameid(1001);
        JSONObject first = askRank(rule.getMsgId(), rule.build());
        // The first rule request carries no known update time, so rev is true.
        assertTrue(first.getBoolean("rev"));
        rule.setRuleUpTime(first.getLong("ruleuptime"));
        // Sending the server's own ruleuptime back gives rev false.
        assertFalse(askRank(rule.getMsgId(), rule.build()).getBoolean("rev"));
    }
}
