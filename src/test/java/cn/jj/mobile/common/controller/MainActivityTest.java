/*
 * Robolectric tests that drive the main activity through its first screens and check what it shows
 * or starts. Each test gets a fresh activity from start(), which creates, resumes and shows it and
 * then idles the main looper. The tests click buttons and check the content frame's first child,
 * the next started intent, or MainController's login state. The idle-timeout test also starts a
 * local GameServer and points ConnectionManager at it through a system property before any
 * connection is made.
 */
package cn.jj.mobile.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.MainMenuActivity;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;
import cn.jj.mobile.games.view.JJFYSelectGameView;
import cn.jj.mobile.games.view.LoginInputView;

import com.mivinix.www.ddz.R;

import rank.jj.mobile.view.RankActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs the create, start and resume steps, and visible() attaches the window, so
		// findViewById and isShown give real answers.
		controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		activity = controller.get();
		// Runs main-looper tasks posted with delays up to 20 ms, so the start-up work posted just
		// after the first screen has run before any test body.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private Object shown() {
		// The screen the controller sets is the first child of the content frame, so tests check
		// it with instanceof.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsTheGameChoiceWithItsTwoChoices() {
		assertTrue(shown() instanceof JJFYSelectGameView);
		assertTrue(activity.findViewById(R.id.jj_fy_select_game_jj_btn).isShown());
		assertTrue(activity.findViewById(R.id.jj_fy_select_game_fy_btn).isShown());
	}

	@Test
	public void theTwoChoicesOpenTheHomeScreenAndTheStandAloneGame() {
		// Robolectric records the started intent instead of launching it, and
		// getNextStartedActivity takes that intent off the queue.
		activity.findViewById(R.id.jj_fy_select_game_fy_btn).performClick();
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
		// The JJ button's view change only shows once the looper has run the work that the click
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown() instanceof LoginInputView);
	}

	@Test
	public void backOnTheGameChoiceEndsTheApp() {
		try {
			activity.onBackPressed();
			// Reached only if onBackPressed returns normally instead of exiting the process.
			fail("the app did not exit");
		} catch (SecurityException processEnd) {
			// TestLordApplication: the app's System.exit
		}
		// The activity is finished before the exit.
		assertTrue(activity.isFinishing());
	}

	/** After the idle timeout over the ranking the home screen stays logged out, though the server's player counts keep coming. */
	@Test
	public void theIdleTimeoutEndsLoggedOut() throws Exception {
		// Port 0 lets the system pick a free port, and getPort returns the one actually bound.
		GameServer server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		try {
			activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.login_input_select_account_btn).performClick();
			activity.findViewById(R.id.login_input_guest_login_btn).performClick();
			MainController main = MainController.getInstance();
			// until logged in, and the login answers still on their way are in
			for (int i = 0, in = 0; i < 100 && in < 20; i++, in = main.getLoginState() == 2 ? in + 1 : 0) {
				// Each round runs 100 ms of looper time, then sleeps 50 ms so the network thread
				// can work. The header counts rounds in a row with state 2 and resets on any other
				// state. It stops after 20 in a row or 100 rounds, so a state first seen after
				// round 10 and then kept ends the loop after round 29.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
			}
			assertEquals(2, main.getLoginState());
			main.startRankActivity(2);
			// The ranking intent is only recorded, so the test builds RankActivity from it to make
			// the ranking really open.
			Robolectric.buildActivity(RankActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
			controller.pause();
			// Passes a time 900000 ms (15 minutes) ahead, so the check treats the user as idle
			// that long.
			main.checkNoAction(System.currentTimeMillis() + 900000);
			// the ranking it closed gives the screen back
			controller.resume();
			// a request sent at that moment opens the connection again; the server sends the player counts every 3 s
			ConnectionManager.getInstance().connect();
			// Forty rounds take about 4 s of real time, longer than one 3 s player-count interval,
			// so at least one count arrives after the timeout.
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
			}
			assertEquals(0, main.getLoginState());
			assertEquals(1, main.getViewStack().getTop().getIdentifier());
		} finally {
			// Stopping in finally frees the server's port and thread even when an assertion fails.
			server.stop();
		}
	}
}
