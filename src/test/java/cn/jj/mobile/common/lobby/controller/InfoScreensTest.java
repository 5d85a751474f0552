package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.data.TopicItem;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.MainMenuActivity;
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
		until(() -> String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("来宾"));
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("jj.server");
	}

	/** Lets the app run while the network gets real time, until done, for at most 60 s of real time. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end && !done.getAsBoolean();) {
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

	/** The titles of the topics the stand-in server offers (topics.csv). */
	private static List<String> serverTopics() throws Exception {
		List<String> titles = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get("stubs/cn/jj/server/topics.csv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				titles.add(line.split(",", 8)[6]);
			}
		}
		return titles;
	}

	/** The titles the topic list shows. */
	private List<String> listedTopics() {
		ListView list = (ListView) activity.findViewById(R.id.toppic_info_list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(String.valueOf(((TextView) row.findViewById(R.id.topic_list_item_title)).getText()));
		}
		return titles;
	}

	/** The shown text view with the text, null if none. */
	private static View shownText(View v, String text) {
		if (v instanceof TextView && v.isShown() && v.getHeight() > 0 && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shownText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theLobbysTopicButtonOpensTheChooserWhoseTwoWaysLeadToTopicsAndTasks() throws Exception {
		// the logged-in app asks for the topics in batches (the server sends three and "more")
		List<String> offered = serverTopics();
		until(() -> {
			List<String> had = new ArrayList<String>();
			for (Object item : TopicData.getInstance().getItems()) {
				had.add(((TopicItem) item).getTitle());
			}
			return had.containsAll(offered);
		});
		tap(R.id.login_input_lobby_btn);
		assertEquals(3, top());
		tap(R.id.lobby_menu_ctrl_btn);
		tap(R.id.lobby_menu_topic_btn);
		assertEquals(69, top());
		tap(R.id.topic_btn_select_topic);
		assertEquals(44, top());
		assertTrue(listedTopics().containsAll(offered));
		// every row fits on the screen, and a tap on a row's text opens its topic; back returns to the list
		ListView list = (ListView) activity.findViewById(R.id.toppic_info_list);
		assertEquals(offered.size(), list.getChildCount());
		View text = shownText(list, "金币排行");
		while (!text.isClickable()) {
			text = (View) text.getParent();
		}
		text.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.topic_view_main_step2_layout).isShown());
		assertEquals("金币排行", String.valueOf(((TextView) activity.findViewById(R.id.topic_view_select_item_detail_title)).getText()));
		back();
		back();
		assertEquals(69, top());
		tap(R.id.topic_btn_select_task);
		assertEquals(52, top());
	}

	@Test
	public void moreGamesShowsTheServersGamesAndLinksToTheGameCentre() throws Exception {
		// the home's "more" shows once the server says it has games; this build's pay config has the
		// e-game channel, whose "more" is the game centre's page, so the list is asked for by id
		until(() -> MainController.getInstance().isShowMoreGame()
				&& activity.findViewById(R.id.login_input_more_game_btn).getVisibility() == View.VISIBLE);
		tap(R.id.login_input_more_game_btn);
		assertEquals("http://m.game.example", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		MainController.getInstance().askChangeView(46);
		until(() -> top() == 46 && activity.findViewById(R.id.more_game_content_layout) != null
				&& ((LinearLayout) activity.findViewById(R.id.more_game_content_layout)).getChildCount() == 2);
		// each tile shows its game's picture from the server's picture host (its name on it), not the 16-pixel placeholder
		LinearLayout tiles = (LinearLayout) activity.findViewById(R.id.more_game_content_layout);
		until(() -> {
			for (int i = 0; i < tiles.getChildCount(); i++) {
				android.graphics.drawable.Drawable d = ((ImageView) tiles.getChildAt(i).findViewById(R.id.more_game_item)).getDrawable();
				if (d == null || d.getIntrinsicHeight() <= 16) {
					return false;
				}
			}
			return true;
		});
		// the first by order is the stand-alone game, installed with this app: its tile starts it
		((LinearLayout) activity.findViewById(R.id.more_game_content_layout)).getChildAt(0).findViewById(R.id.more_game_item).performClick();
		Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), game.getComponent().getClassName());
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
