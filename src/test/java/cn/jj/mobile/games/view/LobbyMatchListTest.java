/*
 * Runs the lobby view 3 against a local GameServer and checks its zone match list and its menu.
 * startServer points the app at the server through a system property before the activity is built
 * in each test, and stopServer shuts the server down afterwards. The first test waits for the
 * app's own tourney fetch, replaces the game's list with three tourneys built here, opens zone 2
 * and uses shows to search the whole window for the names. Back closes the open list or menu while
 * view 3 stays on top of the view stack.
 */
package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.protocol.message.TourneyItem;

import com.mivinix.www.ddz.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lobby (3): a zone opens the list of its matches, a page of six; back closes the list. */
@RunWith(RobolectricTestRunner.class)
public class LobbyMatchListTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		// The app connects at start; a server that answers keeps a failed connection from
		// sending it back to the home screen in the middle of a test.
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static TourneyItem tourney(int id, int gameId, int matchType, String name) {
		TourneyItem t = new TourneyItem();
		t.tourneyId = id;
		// Product ids are ten times the tourney id, so tourney 501 gives product 5010.
		t.productId = id * 10;
		t.gameId = gameId;
		t.productName = name;
		t.matchType = matchType;
		// Tourneys of match type 1 get a fixed nonzero start time, and all others keep 0.
		t.startTime = matchType == 1 ? 4102444800L : 0;
		t.playerCount = 3;
		return t;
	}

	private static boolean shows(View v, String text) {
		// A match needs the view to be shown, which also takes its ancestors' visibility into
		// account, and its text to be exactly equal.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		// Searches depth-first over the children and stops at the first match; leaf views that
		// aren't TextViews give false.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aZoneListsItsMatchesAndBackClosesTheList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		int gameId = MainController.getInstance().getActiveGameId();
		// the app fetches the server's list at start: the test's own list comes after it
		for (int i = 0; i < 300 && LobbyTourneyData.getInstance().getProductInfoListByGameId(gameId).isEmpty(); i++) {
			// Each round advances the looper clock by 20 ms and sleeps 20 ms of real time so
			// network replies can arrive. After 300 rounds the test goes on even if the list is
			// still empty.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
		LobbyTourneyData.getInstance().setTourneyList(Arrays.asList(tourney(501, gameId, 0, "三人快赛"),
				tourney(502, gameId, 1, "晚间定时赛"), tourney(503, gameId, 1, "午间定时赛")), gameId);

		MainController.getInstance().askChangeView(3);
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		assertEquals(3, MainController.getInstance().getViewStack().getTop().getIdentifier());

		activity.findViewById(R.id.lobby_zone_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lobby_list_layout).getVisibility());
		// Zone 2 lists the two tourneys of match type 1 and not the one of type 0.
		assertTrue(shows(root, "晚间定时赛"));
		assertTrue(shows(root, "午间定时赛"));
		assertTrue(!shows(root, "三人快赛"));

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, MainController.getInstance().getViewStack().getTop().getIdentifier());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lobby_zone_layout).getVisibility());
	}

	@Test
	public void theMenuOpensItsScreensAndBackClosesIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		MainController.getInstance().askChangeView(3);
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		// This is checked without idling, so the menu has to show on the click itself.
		assertTrue(activity.findViewById(R.id.lobby_menu_layout).isShown());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back hides the menu without leaving view 3.
		assertEquals(View.GONE, activity.findViewById(R.id.lobby_menu_layout).getVisibility());
		assertEquals(3, MainController.getInstance().getViewStack().getTop().getIdentifier());

		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		activity.findViewById(R.id.lobby_menu_setting_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, MainController.getInstance().getViewStack().getTop().getIdentifier());
	}
}
