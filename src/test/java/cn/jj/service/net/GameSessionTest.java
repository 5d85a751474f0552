/*
 * Runs the client's lobby protocol through JJService's binder against a GameServer started per
 * test on a loopback port. setUp registers two callbacks feeding one queue and waits for the
 * connected status. The helpers then register, log in and wait for typed events. nextLobbyMsg
 * parses PBMsgEvent payloads and skips anonymous lobby bodies and match-point sign-up lists.
 * Sign-up and start requests go out through static MessageBuilder calls. The tests rely on the
 * session the binder's service opened.
 */
package cn.jj.service.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.util.List;

import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.data.db.CommonNoteManager;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.NoteItem;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.NotifyNoteUpdate;
import cn.jj.service.events.lobby.QueryCanStartGameEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.events.pb.PBMsgEvent;
import cn.jj.service.mode.GameModeChecker;
import cn.jj.service.protocol.ResultCodeText;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.remote.IServiceBinder;
import cn.jj.service.util.LocalStore;

/** The client's protocol against the stand-in game server, through the service and its binder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameSessionTest {
    private GameServer server;
    private IServiceBinder binder;
    private final LinkedBlockingQueue<IJJEvent> events = new LinkedBlockingQueue<IJJEvent>();

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        // 60000 is the default; the start-of-game test drops it to 0 once logged in.
        server.setFillDelay(60000);
        System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
        JJService service = Robolectric.buildService(JJService.class).create().get();
        UserData.getInstance().setUserInfo(null); // no user left from an earlier test
        binder = (IServiceBinder) service.onBind(null);
        // the lord collection's client is its own lobby (key 1) and takes the events of its four tables
        binder.askRegisterCallback(1, e -> events.add(e.getEvent()));
        binder.askRegisterCallback(GameModeChecker.GAME_LORD_COLLECTION, e -> events.add(e.getEvent()));
        // Waits on the shared queue with the 5-second limit of next.
        assertTrue(next(NetStatusEvent.class).isConnected());
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().stop();
        JJService.serviceStarted.set(false);
        server.stop();
        // Cleared so a later test does not aim at this stopped server's port.
        System.clearProperty(ConnectionManager.SERVER_PROPERTY);
    }

    private <T extends IJJEvent> T next(Class<T> type) throws InterruptedException {
        // A 5-second deadline, shorter than in RoarJobsTest.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            IJJEvent e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next lobby answer the service hands to the client, as the client reads it (player counts, greetings and sign-up lists skipped). */
    private LobbyAckMsg nextLobbyMsg() throws Exception {
        while (true) {
            LobbyAckMsg msg = LobbyAckMsg.parseFrom(next(PBMsgEvent.class).getData());
            // Replies that are not lobby messages are dropped as well.
            if (msg.isLobbyMsg() && !msg.getLobbyMsgBody().isAnonymous() && !msg.getLobbyMsgBody().hasMatchPointSignupList()) {
                return msg;
            }
        }
    }

    private LoginResultEvent login(String name, String pwd, int mode) throws InterruptedException {
        LoginParam param = new LoginParam();
        param.m_strUserName = name;
        param.m_strPassword = pwd;
        param.m_nMode = mode;
        binder.askSetLoginParam(param);
        // The mode goes both into the stored parameters and into the login call.
        binder.askLogin(name, pwd, mode, 0);
        return next(LoginResultEvent.class);
    }

    private void register(String name, String pwd) throws InterruptedException {
        binder.askSendMsg(MessageBuilder.buildRegisterMsg(name, name + "nick", pwd, "0000", 0, ""));
        assertEquals(0, next(RegisterEvent.class).getParam());
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        register("alice", "secret");
        LoginResultEvent refused = login("alice", "wrong", 0);
        assertFalse(refused.isSuccess());
        // The refusal carries the text ResultCodeText gives for WRONG_PASSWORD.
        assertEquals(ResultCodeText.getText(ResultCodeText.WRONG_PASSWORD), refused.getAttachMsg());

        LoginResultEvent ok = login("alice", "secret", 0);
        assertTrue(ok.isSuccess());
        // The nickname is the name plus "nick", set at registration.
        assertEquals("alicenick", UserData.getInstance().getUserInfo().getNickname());
        assertFalse(UserData.getInstance().getUserInfo().isAnonymouse());
    }

    @Test
    public void guestKeepsItsAccountThroughItsToken() throws Exception {
        // Mode 2 with no name or password logs in as an anonymous guest.
        LoginResultEvent first = login(null, null, 2);
        assertTrue(first.isSuccess());
        int guestId = UserData.getInstance().getUserInfo().getUserID();
        assertTrue(UserData.getInstance().getUserInfo().isAnonymouse());

        // Logging in again with the access token from the first login must return the same user
        // id.
        MessageBuilder.loginByPartner(0, first.getAccessToken());
        assertTrue(next(LoginResultEvent.class).isSuccess());
        assertEquals(guestId, UserData.getInstance().getUserInfo().getUserID());
    }

    @Test
    public void secondSignupOfTheSameTourneyIsRefusedAndSignoutFreesIt() throws Exception {
        register("bob", "pw");
        assertTrue(login("bob", "pw", 0).isSuccess());
        int userId = UserData.getInstance().getUserInfo().getUserID();

        // Tourney 101 for game 1001; the unsignup calls use the same pair.
        MessageBuilder.signupMatch(101, 0, userId, 0, 1001);
        LobbyAckMsg first = nextLobbyMsg();
        assertTrue(first.getLobbyMsgBody().isTourneySignupEx());
        assertEquals(0, first.getResultCode());
        MessageBuilder.signupMatch(101, 0, userId, 0, 1001);
        // A repeat sign-up yields ALREADY_SIGNED_UP.
        assertEquals(ResultCodeText.ALREADY_SIGNED_UP, nextLobbyMsg().getResultCode());

        MessageBuilder.unsignupMatch(101, 1001);
        LobbyAckMsg signout = nextLobbyMsg();
        assertTrue(signout.getLobbyMsgBody().isTourneySignoutEx());
        assertEquals(0, signout.getResultCode());
        MessageBuilder.unsignupMatch(101, 1001);
        // A second sign-out after the first yields NOT_SIGNED_UP.
        assertEquals(ResultCodeText.NOT_SIGNED_UP, nextLobbyMsg().getResultCode());
    }

    @Test
    public void fullTableStartsAndTheStartReachesTheClientOnceAccepted() throws Exception {
        register("carol", "pw");
        assertTrue(login("carol", "pw", 0).isSuccess());
        // Fill delay 0 after login, so the table for the coming sign-up fills at once.
        server.setFillDelay(0);
        // the lobby's client in front: a game with no client of its own starts once the lobby lets it
        binder.askRegisterCallback(1, e -> events.add(e.getEvent()));
        MessageBuilder.requestTourneyList(1035);
        // Waits at most 50 × 100 ms = 5 seconds for product 2003 from the requested list; the
        // sign-up runs even if it never appears.
        for (int i = 0; i < 50 && cn.jj.service.data.db.DataAdapter.getInstance().getProduct(2003) == null; i++) {
            Thread.sleep(100);
        }
        MessageBuilder.signupMatch(103, 0, UserData.getInstance().getUserInfo().getUserID(), 0, 1035);

        // The prompt must equal the expected product name text.
        assertEquals("二人斗地主 快速赛", next(QueryCanStartGameEvent.class).getPrompt());
        // Accepting the query lets the start go through; lobby messages before the start are
        // skipped by the loop below.
        binder.askQueryStartGame(true);
        LobbyAckMsg start;
        do {
            start = nextLobbyMsg();
        } while (!start.getLobbyMsgBody().hasStartClientEx());
        GameStartInfo info = start.getStartClientEx().getGameStartInfo();
        assertEquals(103, info.getTourneyId());
        assertEquals(1035, info.getGameId());
        // Any positive match id passes; the tourney and game ids must match the sign-up.
        assertTrue(info.getMatchId() > 0);
    }

    @Test
    public void notesOfTheGameAndTheUsersMessagesArrive() throws Exception {
        register("dave", "pw");
        assertTrue(login("dave", "pw", 0).isSuccess());
        JJService service = JJService.getInstance();

        // Called on the service singleton rather than through the binder.
        service.askNoteSync();
        next(NotifyNoteUpdate.class);
        assertFalse(CommonNoteManager.getInstance().getNote(GameModeChecker.GAME_LORD_COLLECTION).isEmpty());
        // After the sync, the timestamp stored under key 0 must equal the fixed string.
        assertEquals("1700000100", LocalStore.getInstance().getTimeStamp(0));

        service.askMsgSync();
        next(NotifyMsgUpdate.class);
        List msgs = DataAdapter.getInstance().getMsgList();
        // The newest message, at the end of the list, names the user's nickname.
        assertTrue(((NoteItem) msgs.get(msgs.size() - 1)).getContent().contains("davenick"));
    }

    @Test
    public void lostServerIsToldAndAReconnectThatFailsToo() throws Exception {
        server.stop();
        NetStatusEvent lost;
        // Connected status events still queued are skipped until the disconnect arrives.
        do {
            lost = next(NetStatusEvent.class);
        } while (lost.isConnected());
        assertEquals(NetStatusEvent.STATUS_DISCONNECTED, lost.getStatus());
        // The pause lets the second callback's copy arrive, so clear removes both.
        Thread.sleep(200);
        events.clear(); // the broadcast reached both callbacks
        binder.askConnectNetwork();
        // The server stays stopped, so the reconnect also reports disconnected.
        assertEquals(NetStatusEvent.STATUS_DISCONNECTED, next(NetStatusEvent.class).getStatus());
    }
}
