package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.server.GameServer;

import com.mivinix.www.ddz.R;

/** Topics (44) and the topic-or-task chooser (69) from the lobby, more games (46), the exit screen (56). */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
	private GameServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		tap(R.id.jj_fy_select_game_jj_btn);
		// the home shows the guest once the app's connection and guest login are done
		until(() -> String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("游客"));
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("jj.server");
	}

	/** Lets the app run while the network gets real time, until done, for at most 30 s of app time. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Taps the view once its screen is up. */
	private void tap(int id) throws InterruptedException {
		until(() -> activity.findViewById(id) != null);
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int top() {
		return MainController.getInstance().getViewStack().getTop().getIdentifier();
	}

	private void back() {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theLobbysTopicButtonOpensTheChooserWhoseTwoWaysLeadToTopicsAndTasks() throws Exception {
		tap(R.id.login_input_lobby_btn);
		assertEquals(3, top());
		tap(R.id.lobby_menu_ctrl_btn);
		tap(R.id.lobby_menu_topic_btn);
		assertEquals(69, top());
		tap(R.id.topic_btn_select_topic);
		assertEquals(44, top());
		back();
		assertEquals(69, top());
		tap(R.id.topic_btn_select_task);
		assertEquals(52, top());
	}

	@Test
	public void moreGamesLinksToTheGameCentreAndReturns() throws Exception {
		// the home's and the settings' "more" show while the server offers games; the stand-in offers none, so it is asked for by id
		MainController.getInstance().askChangeView(46);
		shadowOf(Looper.getMainLooper()).idle();
		tap(R.id.more_game_link_btn);
		Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://m.gamecenter.example", browse.getDataString());
		tap(R.id.more_game_return_btn);
		assertEquals(1, top());
	}

	@Test
	public void theExitScreenAsksFirstNoGoesBackAndYesEndsTheApp() throws Exception {
		// no screen asks for view 56; it has no view of its own, only its question
		MainController.getInstance().askChangeView(56);
		until(() -> top() == 56);
		back();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.common_alert_dialog_btn_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!ask.isShowing());
		assertEquals(1, top());
		MainController.getInstance().askChangeView(56);
		until(() -> top() == 56);
		back();
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_btn_1).performClick();
			fail("the app did not exit");
		} catch (SecurityException processEnd) {
			// TestLordApplication: the app's System.exit
		}
		assertTrue(activity.isFinishing());
	}
}
