/*
 * Runs the app's login, login history, tourney sign-up and alarm-driven reminders through its
 * screens under Robolectric, with the app pointed through the jj.server property at a GameServer
 * started for each test. setUp registers "alice" over a raw socket before any screen exists,
 * clears PushManager's singleton and builds MainActivity; the tests then tap views by ID and read
 * results from the top of the controller's view stack (1 for home, 3 for the lobby, 51 for the JJ
 * login screen), from toasts, from LobbyTourneyData statuses and from the shadowed AlarmManager
 * and NotificationManager. Server replies arrive on network threads, so waitFor alternates real
 * sleeps with 50 ms steps of the main looper.
 */
package cn.jj.mobile.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import cn.jj.mobile.common.alarm.MatchAlarmActivity;
import cn.jj.mobile.common.alarm.MatchAlarmReceiver;
import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.server.GameServer;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;

import com.mivinix.www.ddz.R;

/** The service's jobs as a new user does them (login, its refusal and history, sign-up status), through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private GameServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port; the property set next points the app at it.
        server = GameServer.start(0);
        System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
        register("alice", "secret1");
        // the push alarms are the ones of this test's app
        Field push = PushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // the service binds 10 ms after the first screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("jj.server");
    }

    /** Registers an account as another client would. */
    private void register(String name, String pwd) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            // A register request with code 1001, sent as length-prefixed bytes: an int length,
            // then the message.
            byte[] req = new LobbyReqMsg("register", 1001, "name", name, "pwd", pwd, "nick", name).toByteArray();
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(req.length);
            out.write(req);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            LobbyAckMsg ack;
            // Messages without a reply body are skipped until the answer to the register request
            // arrives.
            do {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                ack = LobbyAckMsg.parseFrom(data);
            } while (ack.body == null || ack.body.reply == null);
            // A result code of 0 is the accepted registration the tests log in with.
            assertEquals(0, ack.getResultCode());
        }
    }

    /** Lets the app run (50 ms a step) while the network gets real time, until done, for at most 30 s of app time. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 50 ms make 30 s of app time; the real time spent is the sleeps plus each
        // check.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test when the limit is reached without the condition holding.
        assertTrue(done.getAsBoolean());
    }

    private int top() {
        // The identifier of the screen controller on top of the view stack.
        return MainController.getInstance().getViewStack().getTop().getIdentifier();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: the app logs in as a guest by itself; then the JJ login with a name and password. */
    private void loginAs(String name, String pwd) throws InterruptedException {
        // Picking the game starts the guest login the app does by itself.
        tap(R.id.jj_fy_select_game_jj_btn);
        // the home screen shows the guest once the guest login has reached the screens
        waitFor(() -> String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("来宾"));
        Thread.sleep(50);
        // Lets the guest login finish settling on the screens before the JJ login replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        jjLogin(name, pwd);
    }

    private void jjLogin(String name, String pwd) {
        tap(R.id.login_input_select_account_btn);
        tap(R.id.login_input_jj_login_btn);
        // The JJ login screen must be on top before its fields are filled.
        assertEquals(51, top());
        ((EditText) activity.findViewById(R.id.jj_login_username)).setText(name);
        ((EditText) activity.findViewById(R.id.jj_login_password)).setText(pwd);
        tap(R.id.jj_login_login_btn);
    }

    /** The home screen is on top and shows the nickname: the screens have handled the login (the service's login state is set before they do). */
    private boolean homeShows(String nick) {
        return top() == 1 && nick.equals(String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()));
    }

    private int status(int tourneyId) {
        // Observed values: 1 before signing up and after signing out, 4 once signed up.
        return LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(tourneyId).getStatus();
    }

    private void toLobbyAs(String name, String pwd) throws InterruptedException {
        loginAs(name, pwd);
        // Both the top screen and the nickname are checked, since the service's login state is set
        // before the screens show it.
        waitFor(() -> homeShows(name));
        tap(R.id.login_input_lobby_btn);
        waitFor(() -> top() == 3);
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneIsRememberedAndReachesTheLobbyWithTheServersTourneys() throws Exception {
        loginAs("alice", "wrong");
        // The wrong password is answered by the server's refusal toast.
        waitFor(() -> "密码错误，请重新输入".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The login is tried again from the screen the refusal left shown.
        jjLogin("alice", "secret1");
        waitFor(() -> homeShows("alice"));
        // the login history offers the last account
        tap(R.id.login_input_select_account_btn);
        tap(R.id.login_input_jj_login_btn);
        assertEquals("alice", ((EditText) activity.findViewById(R.id.jj_login_username)).getText().toString());
        // Leaves the login screen for the home screen without logging in again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.login_input_lobby_btn);
        waitFor(() -> top() == 3);
        // The product name for tourney 101 comes from the server's list.
        assertEquals("经典斗地主 三人快速赛", DataAdapter.getInstance().getProductByTourneyId(101).getProductName());
    }

    @Test
    public void signUpIsMarkedSignedAndSignOutFreesIt() throws Exception {
        // Sets the server's fill delay to 60 s, longer than any wait in this test.
        server.setFillDelay(60000);
        toLobbyAs("alice", "secret1");
        LobbyViewController lobby = (LobbyViewController) MainController.getInstance().getViewStack().getTop();
        assertEquals(1, status(101));
        // onSignup on a tourney not signed up for signs up; the same call once signed up signs
        // out.
        lobby.onSignup(101, 0, 0);
        waitFor(() -> status(101) == 4);
        lobby.onSignup(101, 0, 0);
        waitFor(() -> status(101) == 1);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires an alarm as the clock reaching it does on a device. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Waits out the real clock until the trigger time, so the app sees the alarm as due when
        // it fires.
        Thread.sleep(Math.max(0, alarm.getTriggerAtMs() - System.currentTimeMillis()));
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePushNotesSentAtTheLoginShowWhenTheirAlarmGoesOffAndTheNextOneIsSetThen() throws Exception {
        tap(R.id.jj_fy_select_game_jj_btn);
        // The login by selecting the game brings the push notes, which set the first alarm.
        waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm first = alarms().peekNextScheduledAlarm();
        fire(first);
        NotificationManager notes = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("比赛提醒", shadowOf(notes).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // The next alarm is set at least 590 s after the first one.
        assertTrue(alarms().peekNextScheduledAlarm().getTriggerAtMs() >= first.getTriggerAtMs() + 590000);
    }

    @Test
    public void aFixedTimeMatchSignedUpForRemindsWhenItsAlarmGoesOffAfterTheUserLeft() throws Exception {
        toLobbyAs("alice", "secret1");
        ((LobbyViewController) MainController.getInstance().getViewStack().getTop()).onSignup(141, 0, 0);
        waitFor(() -> status(141) == 4);
        // back to the home screen, and back again: the exit prompt sets the alarms of the matches signed up for
        activity.onBackPressed();
        waitFor(() -> top() == 1);
        // The second back press shows the exit prompt, which sets the alarms of the matches signed
        // up for.
        activity.onBackPressed();
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // The last scheduled alarm whose intent targets MatchAlarmReceiver is kept; others are
        // ignored.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            alarm = MatchAlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()) ? a : alarm;
        }
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the reminder screen on the application.
        Intent reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchAlarmActivity.class.getName(), reminder.getComponent().getClassName());
        // the device's alarm ringtone
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildActivity(MatchAlarmActivity.class, reminder).setup();
        // The reminder dialog names the match signed up for.
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("【经典斗地主 整点赛】"));
    }
}
