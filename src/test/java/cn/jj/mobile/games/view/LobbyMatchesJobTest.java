package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import cn.jj.mobile.common.controller.AppRunner;
import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.server.GameServer;

import com.mivinix.www.ddz.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lobby (3) with the stand-in server's tourneys: match list pages, a match's detail with the charge hint, quick start. */
@RunWith(RobolectricTestRunner.class)
public class LobbyMatchesJobTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("jj.server");
	}

	private static boolean shows(View v, String text) {
		return find(v, text) != null;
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

	/** The shown dialog that shows the text (the lobby's own prompts may come up meanwhile). */
	private static View dialogWith(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
				return d.getWindow().getDecorView();
			}
		}
		return null;
	}

	@Test
	public void theServersMatchesTakeTwoPagesOneTooDearHintsChargingAndQuickStartSignsUpTheCheapest() throws Exception {
		server.setFillDelay(60000);
		// a normal start fetches the game's settings (the quick-start list) after the login
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
		until(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 1
				&& String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("来宾"));
		activity.findViewById(R.id.login_input_lobby_btn).performClick();
		until(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 3);
		View root = activity.getWindow().getDecorView();

		// the eight quick matches of the classic game, listed once the lobby's entry is over: two pages of six
		until(() -> MatchData.getInstance().getMatchData(1001, 0).size() == 8);
		activity.findViewById(R.id.lobby_zone_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.lobby_match_list_iden_layout)).getChildCount());
		Gallery pages = (Gallery) activity.findViewById(R.id.lobby_match_list_gallery);
		assertTrue(shows(pages.getSelectedView(), "经典斗地主 大奖赛"));
		assertTrue(!shows(pages.getSelectedView(), "经典斗地主 两千金币赛"));

		// 5000 gold for a guest's 1000: its detail's sign-up asks to charge
		tapText(root, "经典斗地主 大奖赛");
		// the detail shows the match and its rows, and no words of its layout
		View detail = dialogWith("经典斗地主 大奖赛");
		assertTrue(shows(detail, "满3人开赛") && shows(detail, "比赛奖励"));
		// its award page shows what each place wins
		tapText(detail, "比赛奖励");
		assertTrue(shows(detail, "冠军奖状"));
		tapText(detail, "返回");
		for (String word : new String[] { "back", "close", "title", "layout", "countdown", "progress" }) {
			assertTrue(word, !shows(detail, word));
		}
		assertTrue(detail.findViewById(R.id.match_item_signup_btn).getHeight() > 0);
		detail.findViewById(R.id.match_item_signup_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tapText(dialogWith("金币不足"), "去充值");
		assertEquals(16, MainController.getInstance().getViewStack().getTop().getIdentifier());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		// back in the lobby (a new view, on the same zone), the second page holds the seventh and the eighth
		pages = (Gallery) activity.findViewById(R.id.lobby_match_list_gallery);
		pages.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(shows(pages.getSelectedView(), "经典斗地主 两千金币赛"));
		assertTrue(shows(pages.getSelectedView(), "经典斗地主 晋级赛"));
		assertEquals(View.INVISIBLE, pages.getSelectedView().findViewById(R.id.lobby_match_list_gallery_item_3).getVisibility());

		// quick start takes the cheapest open quick match of the list the switch fetched
		until(() -> JJServiceInterface.getInstance().askGetGlobalConfigFastMatchList(JJUtil.getGameID()).length > 0);
		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		activity.findViewById(R.id.lobby_menu_quick_start_btn).performClick();
		until(() -> LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(101).getStatus() == 4);

		// the home's quick start takes the next open quick match of the active game (1001)
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, top());
		activity.findViewById(R.id.login_input_quick_start_btn).performClick();
		until(() -> LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(131).getStatus() == 4);
	}

	private static int top() {
		return MainController.getInstance().getViewStack().getTop().getIdentifier();
	}

	private static void signUpInDetail(View root, String name) {
		tapText(root, name);
		dialogWith(name).findViewById(R.id.match_item_signup_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNormalStartsLobbyOpensWithItsTourneysSignsOutWithTheFeeBackAndTwoSignupsReachTheirTables() throws Exception {
		server.setFillDelay(60000);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
		until(() -> top() == 1 && String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("来宾"));
		View root = activity.getWindow().getDecorView();


		// no tourneys of the game known yet: the lobby opens once they are in
		LobbyTourneyData.getInstance().setTourneyList(null, 1001);
		activity.findViewById(R.id.login_input_lobby_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, top());
		JJServiceInterface.getInstance().askUpdateTourneyList(1001);
		until(() -> top() == 3);

		// a 100-gold match from its detail, and out again from the signed-up zone: the fee comes back
		until(() -> MatchData.getInstance().getMatchData(1001, 0).size() == 8);
		activity.findViewById(R.id.lobby_zone_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		signUpInDetail(root, "经典斗地主 金币赛");
		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		until(() -> shows(root, "金币：900"));
		activity.onBackPressed();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.lobby_zone_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		signUpInDetail(root, "经典斗地主 金币赛");
		until(() -> !shows(root, "经典斗地主 金币赛"));
		activity.findViewById(R.id.lobby_menu_ctrl_btn).performClick();
		until(() -> shows(root, "金币：1000"));
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// the account statement lists the fee and its refund
		MainController.getInstance().askChangeView(28);
		until(() -> top() == 28 && shows(root, "比赛报名") && shows(root, "退赛退费"));
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, top());

		// two matches from their details: the first's table, then the second's once the user joins it
		server.setFillDelay(1000);
		activity.findViewById(R.id.lobby_zone_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		signUpInDetail(root, "经典斗地主 三人快速赛");
		signUpInDetail(root, "经典斗地主 二百金币赛");
		until(() -> top() == 100);
		// the table's surface is created as on a device (the host's part): the table takes its messages then
		until(() -> {
			AppRunner.createSurfaces(root);
			return dialogWith("参加新比赛") != null;
		});
		tapText(dialogWith("参加新比赛"), "参加新比赛");
		until(() -> ((cn.jj.mobile.common.games.controller.GameViewController) MainController.getInstance().getViewStack()
				.getTop()).getTourneyID() == 107);
	}
}
