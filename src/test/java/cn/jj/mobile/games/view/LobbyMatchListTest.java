package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.protocol.message.TourneyItem;

import com.mivinix.www.ddz.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lobby (3): a zone opens the list of its matches, a page of six; back closes the list; a match's detail; quick start. */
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
		t.productId = id * 10;
		t.gameId = gameId;
		t.productName = name;
		t.matchType = matchType;
		t.startTime = matchType == 1 ? 4102444800L : 0;
		t.playerCount = 3;
		return t;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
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
		LobbyTourneyData.getInstance().setTourneyList(Arrays.asList(tourney(501, gameId, 0, "三人快赛"),
				tourney(502, gameId, 1, "晚间定时赛"), tourney(503, gameId, 1, "午间定时赛")), gameId);

		MainController.getInstance().askChangeView(3);
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		assertEquals(3, MainController.getInstance().getViewStack().getTop().getIdentifier());

		activity.findViewById(R.id.lobby_zone_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lobby_list_layout).getVisibility());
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
		assertTrue(activity.findViewById(R.id.lobby_menu_layout).isShown());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.lobby_menu_layout).getVisibility());
		assertEquals(3, MainController.getInstance().getViewStack().getTop().getIdentifier());

		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		activity.findViewById(R.id.lobby_menu_setting_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, MainController.getInstance().getViewStack().getTop().getIdentifier());
	}

	/** Lets the app run while the network gets real time, until done, for at most 30 s of app time. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	private static void tapText(View root, String text) {
		View v = find(root, text);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
	}

	@Test
	public void theServersMatchesTakeTwoPagesOneTooDearHintsChargingAndQuickStartSignsUpTheCheapest() throws Exception {
		server.setFillDelay(60000);
		// the lobby start mode passes the post-login switch, which fetches the game's settings (the quick-start list)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TYPE", "Lobby");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		until(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 1
				&& String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("游客"));
		activity.findViewById(R.id.login_input_lobby_btn).performClick();
		until(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 3);
		View root = activity.getWindow().getDecorView();

		// the seven quick matches of the classic game, listed once the lobby's entry is over: two pages of six
		until(() -> MatchData.getInstance().getMatchData(1001, 0).size() == 7);
		activity.findViewById(R.id.lobby_zone_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.lobby_match_list_iden_layout)).getChildCount());
		Gallery pages = (Gallery) activity.findViewById(R.id.lobby_match_list_gallery);
		assertTrue(shows(pages.getSelectedView(), "经典斗地主 大奖赛"));
		assertTrue(!shows(pages.getSelectedView(), "经典斗地主 两千金币赛"));

		// 5000 gold for a guest's 1000: its detail's sign-up asks to charge
		tapText(root, "经典斗地主 大奖赛");
		assertTrue(shows(dialog(), "经典斗地主 大奖赛"));
		dialog().findViewById(R.id.match_item_signup_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(dialog(), "金币不足"));
		tapText(dialog(), "去充值");
		assertEquals(16, MainController.getInstance().getViewStack().getTop().getIdentifier());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		// back in the lobby (a new view, on the same zone), the second page holds the seventh alone
		pages = (Gallery) activity.findViewById(R.id.lobby_match_list_gallery);
		pages.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, pages.getSelectedView().findViewById(R.id.lobby_match_list_gallery_item_1).getVisibility());
		assertEquals(View.INVISIBLE, pages.getSelectedView().findViewById(R.id.lobby_match_list_gallery_item_2).getVisibility());

		// quick start takes the cheapest open quick match
		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		activity.findViewById(R.id.lobby_menu_quick_start_btn).performClick();
		until(() -> LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(101).getStatus() == 4);
	}
}
