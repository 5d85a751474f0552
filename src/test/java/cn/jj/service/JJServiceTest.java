/*
 * Exercises JJService in its own process through the JJServiceInterface singleton, which each
 * setUp binds to a freshly created service whose connection points at a GameServer on a loopback
 * port. Events the service pushes land in a Client's queue. Tests either block on that queue with
 * await, which consumes events, or read it afterwards with count and first, which leave it intact.
 * Singletons (user info, match container, server clock, connection, started flag) are reset before
 * each test and the session is stopped after it, so tests can run in any order against one shared
 * server.
 */
package cn.jj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.data.config.GlobalConfig;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.NoteItem;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.JJRemoteEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.events.pb.PBMsgEvent;
import cn.jj.service.http.request.GetMsgRequest;
import cn.jj.service.http.request.GetNoteRequest;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;
import cn.jj.service.protocol.ResultCodeText;
import cn.jj.service.protocol.message.ConfigAckMsg;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.IServiceBinder;
import cn.jj.service.util.ServerClock;

/**
 * The service as the client binds it in its own process: JJServiceInterface over the binder of a
 * created JJService, with the stand-in game server on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JJServiceTest {
    /**
     * Static because JUnit builds a new instance per test; the server is started once by the first
     * setUp and reused by every later test, never stopped here.
     */
    private static GameServer server;

    private JJService service;
    /**
     * One singleton for all tests; setUp rebinds it to each new service, so a call made before
     * setUp would reach the previous test's binder.
     */
    private final JJServiceInterface si = JJServiceInterface.getInstance();

    /** A client callback that keeps what it gets. */
    static class Client implements IRemoteCallback {
        /**
         * Filled in arrival order by onEvent; await removes what it reads, while count and first
         * only iterate.
         */
        final LinkedBlockingQueue<IJJEvent> events = new LinkedBlockingQueue<IJJEvent>();

        public void onEvent(JJRemoteEvent event) {
            // Only the inner IJJEvent is kept, so tests match on event classes, not on the remote
            // wrapper.
            events.add(event.getEvent());
        }

        <T> T await(Class<T> type) throws InterruptedException {
            // A 10-second deadline covers the whole wait, not each poll.
            long end = System.currentTimeMillis() + 10000;
            // The timeout shrinks on each turn; when it runs out poll returns null and the loop
            // ends. Non-matching events are removed and lost, so a later await cannot find them.
            for (IJJEvent e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
                if (type.isInstance(e)) {
                    return type.cast(e);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }

        /**
         * Reads without removing; the routing test calls it right after addEvent with no wait, so
         * it counts only what is already queued at that moment.
         */
        int count(Class<?> type) {
            int n = 0;
            for (IJJEvent e : events) {
                n += type.isInstance(e) ? 1 : 0;
            }
            return n;
        }

        <T> T first(Class<T> type) {
            // Returns the earliest matching event, leaving it queued, or null when none is there.
            for (IJJEvent e : events) {
                if (type.isInstance(e)) {
                    return type.cast(e);
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which getPort reads back for the address
        // below.
        if (server == null) {
            server = GameServer.start(0);
        }
        System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
        // Drops any connection left by the previous test before the new service is built.
        ConnectionManager.getInstance().close();
        // Cleared before create so the flag from an earlier service does not carry into this one.
        JJService.serviceStarted.set(false);
        // create() runs the service's onCreate; get() returns the instance.
        service = Robolectric.buildService(JJService.class).create().get();
        // The binder returned by onBind is cast to IServiceBinder, and si forwards its ask calls
        // to it.
        si.setBinder((IServiceBinder) service.onBind(new Intent()));
        // Clears the logged-in user, match lists and clock offset that earlier tests may have set.
        UserData.getInstance().setUserInfo(null);
        MatchDataContainer.getInstance().reset();
        ServerClock.getInstance().reset();
    }

    /** Leaves no session behind for the next test. */
    @After
    public void tearDown() {
        SessionManager.getInstance().stop();
        JJService.serviceStarted.set(false);
    }

    private Client connect() throws InterruptedException {
        Client client = new Client();
        // Registers under id 7, the id the routing test names the lord collection, then waits for
        // a connected NetStatusEvent; events before it are dropped.
        si.askRegisterCallback(7, client);
        assertTrue(client.await(NetStatusEvent.class).isConnected());
        return client;
    }

    /** The next server message to the client that answers the given request type. */
    private static LobbyAckMsg awaitAck(Client client, String part) throws Exception {
        // Loops over PBMsgEvents until one carries the wanted ack: "signup" matches a signupAck,
        // any other string a signoutAck. Other replies are skipped, and await throws after 10
        // seconds without a match.
        while (true) {
            LobbyAckMsg lam = LobbyAckMsg.parseFrom(client.await(PBMsgEvent.class).getData());
            if (lam.body != null && ("signup".equals(part) ? lam.body.signupAck != null : lam.body.signoutAck != null)) {
                return lam;
            }
        }
    }

    private void register(Client client, String name, String pwd) throws Exception {
        // The name doubles as the nickname; a RegisterEvent whose param is 0 is the accepted
        // result.
        si.askSendMsg(MessageBuilder.buildRegisterMsg(name, name, pwd, "0000", 0, ""));
        assertEquals(0, client.await(RegisterEvent.class).getParam());
    }

    private LoginResultEvent login(Client client, String name, String pwd) throws Exception {
        LoginParam param = new LoginParam();
        param.m_strUserName = name;
        param.m_strPassword = pwd;
        // The login parameters are stored before askLogin sends the request.
        si.askSetLoginParam(param);
        si.askLogin(name, pwd, 0, 0);
        return client.await(LoginResultEvent.class);
    }

    @Test
    public void signUpOnceThenSignOut() throws Exception {
        // The start-of-game test sets this to 0 before expecting a table to fill; 60000 here keeps
        // that from happening during these acks.
        server.setFillDelay(60000);
        Client client = connect();
        // Partner login with empty arguments, expected to succeed on this server.
        si.askOpenPartnerLoginReq("", 0, null, null);
        assertTrue(client.await(LoginResultEvent.class).isSuccess());

        si.askSignupMatch(105, 0, 0, false);
        assertEquals(0, awaitAck(client, "signup").getResultCode());
        // Signing up for tourney 105 a second time returns ALREADY_SIGNED_UP instead of 0.
        si.askSignupMatch(105, 0, 0, false);
        assertEquals(ResultCodeText.ALREADY_SIGNED_UP, awaitAck(client, "signup").getResultCode());
        // Signing out of the tourney that was just joined succeeds with result 0.
        si.askSignoutMatch(105);
        assertEquals(0, awaitAck(client, "signout").getResultCode());
    }

    @Test
    public void messagesSyncedTwiceCountOnce() throws Exception {
        Client client = connect();
        register(client, "erin", "secret3");
        assertTrue(login(client, "erin", "secret3").isSuccess());
        // Login triggers a first message sync; the second sync below asks again from timestamp 0,
        // so the same message arrives twice.
        client.await(NotifyMsgUpdate.class);

        GetMsgRequest msgs = new GetMsgRequest();
        msgs.setUserId(si.askGetUserInfo().getUserID());
        // Timestamp 0 requests every message, including the one already synced.
        msgs.setTimeStamp(0);
        si.askCommonHttpReqByLua(7, msgs);
        client.await(NotifyMsgUpdate.class);
        // Two syncs of the same message still leave one entry, and its unread count is 1.
        assertEquals(1, si.askGetMsg().size());
        assertTrue(((NoteItem) si.askGetMsg().get(0)).getContent().contains("erin"));
        assertEquals(1, si.askGetUnReadMsgNum());
    }

    @Test
    public void eventsGoToTheCallbackOfTheirGame() {
        Client lobby = new Client();
        Client lord = new Client();
        Client collection = new Client();
        si.askRegisterCallback(1, lobby);
        si.askRegisterCallback(1001, lord);

        // An event for 1001 reaches only the client registered under 1001.
        service.addEvent(1001, new EnterLobbyEvent());
        assertEquals(1, lord.count(EnterLobbyEvent.class));
        assertEquals(0, lobby.count(EnterLobbyEvent.class));

        // no client for 1035: the lobby gets it
        service.addEvent(1035, new EnterLobbyEvent());
        // The lobby's count goes from 0 to 1, since the earlier 1001 event did not reach it.
        assertEquals(1, lobby.count(EnterLobbyEvent.class));

        // 0 goes to every client
        service.addEvent(0, new EnterLobbyEvent());
        // Game id 0 adds one to each client: lord 1 to 2, lobby 1 to 2.
        assertEquals(2, lord.count(EnterLobbyEvent.class));
        assertEquals(2, lobby.count(EnterLobbyEvent.class));

        // while the lord collection (7) is the game, its four tables' events go to it
        si.askRegisterCallback(7, collection);
        // With id 7 registered, a 1001 event goes to the collection (count 1) and the lord's count
        // stays at 2.
        service.addEvent(1001, new EnterLobbyEvent());
        assertEquals(1, collection.count(EnterLobbyEvent.class));
        assertEquals(2, lord.count(EnterLobbyEvent.class));

        // a client under two ids (the app's lobby and game) hears a broadcast once
        si.askRegisterCallback(1, collection);
        // The collection now sits under both 7 and 1, yet the broadcast raises its count only from
        // 1 to 2, not to 3.
        service.addEvent(0, new EnterLobbyEvent());
        assertEquals(2, collection.count(EnterLobbyEvent.class));
    }

    @Test
    public void replyGameIdIsReadOnce() {
        GetNoteRequest request = new GetNoteRequest();
        // The game id 1019 is stored against the msg id the request carries.
        si.askCommonHttpReq(7, request, 1019);
        assertEquals(1019, service.getGameIdByMsgId(request.getMsgId()));
        // The second lookup returns 0, so the first read removed the entry.
        assertEquals(0, service.getGameIdByMsgId(request.getMsgId()));
    }

    @Test
    public void signupIsCheckedAgainstTheNearestSignedMatch() throws Exception {
        Client client = new Client();
        si.askRegisterCallback(1001, client);
        // An anonymous user with id 5 is enough for the service to run its sign-up checks.
        UserInfoBean user = new UserInfoBean();
        user.setUserID(5);
        user.setAnonymouse(true);
        UserData.getInstance().setUserInfo(user);
        // Match times are set relative to the server clock, which setUp reset.
        int now = ServerClock.getInstance().getServerSeconds();
        MatchBean signed = new MatchBean();
        signed.setTourneyID(300);
        signed.setProductName("早场");
        // The signed match starts 180 seconds from now.
        signed.setMatchStartServerTime(now + 3 * 60);
        MatchDataContainer.getInstance().addSignupedMatch(signed);
        ProductInfo timed = new ProductInfo();
        timed.setProductID(3001);
        timed.setTourneyID(301);
        // Type 1 with a fixed start time 600 seconds from now, 7 minutes after the signed match.
        timed.setMatchType(1);
        timed.setMatchStartTime(now + 10 * 60);
        DataAdapter.getInstance().putProduct(timed);
        // Drops events from the earlier setup so first sees only alerts from the calls below.
        client.events.clear();

        // Tourney 300 is already in the signed list, so the expected repeat-sign-up alert is
        // raised.
        si.askSignupMatch(300, 0, 0, false);
        assertEquals("请勿重复报名！", client.first(SignupAlertEvent.class).getMessage());

        // the signed match starts in 3 minutes: no sign-up for one close to it
        client.events.clear();
        // A 7-minute gap between the two starts gives an alert that is not selectable and refuses
        // the sign-up.
        si.askSignupMatch(301, 0, 0, false);
        SignupAlertEvent alert = client.first(SignupAlertEvent.class);
        assertFalse(alert.isSlectable());
        assertTrue(alert.getMessage().contains("您不能报名了"));

        // 15 minutes ahead: the user is asked, and confirming signs up
        signed.setMatchStartServerTime(now + 15 * 60 + 30);
        client.events.clear();
        si.askSignupMatch(301, 0, 0, false);
        alert = client.first(SignupAlertEvent.class);
        assertTrue(alert.isSlectable());
        assertTrue(alert.getMessage().contains("还有15分钟"));
        client.events.clear();
        // Resending with the alert's table id and the confirm flag true raises no alert and leaves
        // one match in the signing-up list.
        si.askSignupMatch(301, 0, alert.getTableId(), true);
        assertNull(client.first(SignupAlertEvent.class));
        assertEquals(1, MatchDataContainer.getInstance().getSignupingMatchList().size());
    }

    @Test
    public void aPushedConfigWithADownloadUrlQueryIsReadBackAtTheNextStart() {
        // Processing the ack writes the config for game 1019 and type "global"; the query in the
        // lord URL is escaped as an XML entity.
        new ConfigAckMsg(1019, "global", "<config><fastMatch>3,7</fastMatch>"
                + "<lord>http://dl.example/lord.apk?v=2&amp;ch=7</lord></config>").process();
        // A new GlobalConfig reads the file back by a path built from the game id and config type.
        GlobalConfig saved = new GlobalConfig("config/1019_global_config.xml");
        // The read-back URL carries a plain ampersand, so the entity was unescaped once.
        assertEquals("http://dl.example/lord.apk?v=2&ch=7", saved.getLordDownloadUrl());
        // The comma-separated fastMatch text "3,7" becomes the list [3, 7].
        assertEquals(Arrays.asList(3, 7), saved.getQuickList());
        // An element absent from the pushed XML reads back as null.
        assertNull(saved.getQQ());
    }

    @Test
    public void loginHistoryOffersTheLastAccount() {
        si.askRecordUser("alice", "pw1", true, false, 0, null, null);
        si.askRecordUser("bob", "pw2", true, false, 0, null, null);
        // The map keeps insertion order with the most recent account first, so bob, recorded last,
        // is the first key.
        LinkedHashMap records = si.askGetLoginRecords(0);
        assertEquals("bob", records.keySet().iterator().next());
        assertEquals("pw2", records.get("bob"));
        // The mode recorded with both accounts, 0, is returned as the last login mode.
        assertEquals(0, si.askGetLastLoginMode());
    }
}
