package cn.jj.mobile.games.task.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;

import com.mivinix.www.ddz.R;

/** Tasks (52) from the home screen: the day-login prompt, an achievement reached at the tables, its award taken. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
	private GameServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("jj.server");
	}

	/** Lets the app run while the network gets real time, until done, for at most 30 s of app time. */
	private void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	private void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String texts(View v) {
		if (v instanceof TextView && v.isShown()) {
			return "[" + ((TextView) v).getText() + "]";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	private static Dialog shown() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private String dialogText() {
		return shown() == null ? "" : texts(shown().getWindow().getDecorView());
	}

	/** On the screen as the app holds it (landscape, 800x480). */
	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void theDayLoginIsToldThenAnAchievementWonAtTheTablesGivesItsAward() throws Exception {
		tap(activity.findViewById(R.id.jj_fy_select_game_jj_btn));
		until(() -> String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()).startsWith("来宾"));
		tap(activity.findViewById(R.id.login_input_task_btn));
		until(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 52);

		// the first look of the day: the day-login dialog, day 1 of 7 reached
		until(() -> shown() != null && shown().findViewById(R.id.task_daylogin_dialog_gv) != null);
		GridView days = (GridView) shown().findViewById(R.id.task_daylogin_dialog_gv);
		assertEquals(7, days.getAdapter().getCount());
		// the popup shows the days and its close button, where a finger finds them
		assertTrue(days.getChildAt(0).findViewById(R.id.task_daylogin_item_reward).getGlobalVisibleRect(new Rect()));
		View close = shown().findViewById(R.id.task_daylogin_dialog_close_btn);
		assertTrue(close.getGlobalVisibleRect(new Rect()));
		tap(close);
		// a new user (experience under 10) sees the achievements, under way
		View root = activity.getWindow().getDecorView();
		until(() -> texts(root).contains("[小有所成]"));
		assertTrue(texts(root).contains("[努力中]"));
		// the row shows its name and progress in the list
		View row = ((ListView) activity.findViewById(R.id.task_main_listview)).getChildAt(0);
		assertTrue(row.findViewById(R.id.task_item_view_name).getGlobalVisibleRect(new Rect()));
		assertTrue(row.findViewById(R.id.task_item_view_progress_tv).getGlobalVisibleRect(new Rect()));

		// ten hands won at the tables: the next look tells of the achievement
		server.getAccounts().get(0).winHand = 10;
		activity.onBackPressed();
		until(() -> activity.findViewById(R.id.login_input_task_btn) != null);
		tap(activity.findViewById(R.id.login_input_task_btn));
		until(() -> dialogText().contains("[恭喜您完成成就:\"小有所成\"！]"));
		assertTrue(shown().findViewById(R.id.task_comp_dialog_content).getGlobalVisibleRect(new Rect()));
		tap(shown().findViewById(R.id.task_comp_dialog_main_layout));

		// its award is taken: 1000 gold, told in the dialog, and the task is done
		until(() -> activity.findViewById(R.id.task_item_view_receive_btn) != null
				&& activity.findViewById(R.id.task_item_view_receive_btn).isShown());
		tap(activity.findViewById(R.id.task_item_view_receive_btn));
		until(() -> dialogText().contains("[您已成功领取\"1000金币\"，可以去物品栏中查看。]"));
		assertEquals(2000, JJServiceInterface.getInstance().askGetUserInfo().getGold());
		until(() -> texts(root).contains("[已完成]"));

		// nine hands played (experience 10): after the next login the beginner tasks open, a row with its reward on screen
		server.getAccounts().get(0).totalHand = 9;
		activity.onBackPressed();
		server.dropClients();
		// the relogin, whose experience is 10 (it may pass within one step, so state 0 can go unseen)
		until(() -> MainController.getInstance().getLoginState() == 2 && JJServiceInterface.getInstance().askGetUserGrowCount(201) == 10);
		tap(activity.findViewById(R.id.login_input_task_btn));
		until(() -> texts(root).contains("[初次对局]"));
		View first = ((ListView) activity.findViewById(R.id.task_main_listview)).getChildAt(0);
		assertTrue(first.findViewById(R.id.task_item_view_reward).getGlobalVisibleRect(new Rect()));
		// the daily tasks: each row's progress on screen
		tap(activity.findViewById(R.id.task_bt_btn_daily));
		ListView daily = (ListView) activity.findViewById(R.id.task_daily_listview);
		until(() -> daily.getChildCount() == 2);
		assertTrue(daily.getChildAt(1).findViewById(R.id.task_item_view_progress_tv_daily).getGlobalVisibleRect(new Rect()));
	}
}
