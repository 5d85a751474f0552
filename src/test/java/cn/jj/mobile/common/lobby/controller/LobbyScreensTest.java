/*
 * Drives the app's lobby screens under Robolectric against a local GameServer, reaching each
 * either by taps from the start screen or by asking MainController for a view id, then checks the
 * view stack, widgets, toasts and dialogs. Each test gets a new server, a system property pointing
 * ConnectionManager at it, and a new visible MainActivity; teardown stops the server and waits for
 * the app to take in the drop. The until helper alternates real sleeps with emulated main-looper
 * time, since the network answers in real time but the app handles the answers on the looper. Taps
 * drain the looper at once, so checks right after a tap see its synchronous effects.
 */
package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.LoginInputView;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lobby part's screens, reached from the start the way a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LobbyScreensTest {

	/**
	 * Both are made anew in start for each test and read by every helper.
	 */
	private MainActivity activity;
	private GameServer server;

	@Before
	public void start() throws Exception {
		// The app connects at start; a server that answers keeps a failed connection from
		// sending it back to the home screen in the middle of a test.
		server = GameServer.start(0);
		// The server's actual port is read back with getPort; the property must be set before the
		// activity is built, because the app connects while it starts.
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		// setup takes the activity through its start-up lifecycle and visible attaches its window,
		// which the isShown and on-screen checks need.
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// the service is bound 10 ms after the first screen
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
	}

	@After
	public void stop() {
		// Stopping the server drops the connection; the wait returns only once neither
		// ConnectionManager nor MainController still reports connected.
		server.stop();
		// the lost connection is handled here (the app has told it), not in the next test's app
		until(() -> ConnectionManager.getInstance().isConnected() || MainController.getInstance().getConnected() ? null : Boolean.TRUE);
	}

	/**
	 * Runs only what is due at the looper's current time; the emulated clock does not move.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper and the network run until what gives something, for at most 60 s of real time. */
	private <T> T until(Supplier<T> what) {
		// A null from what means not yet, so the tests return Boolean.TRUE for a met condition;
		// the 60 s deadline is measured in real time with nanoTime.
		for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60); System.nanoTime() < end;) {
			// Checked before sleeping, so a condition already met returns at once.
			T v = what.get();
			if (v != null) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// The real sleep gives the network thread time to deliver; the idle then moves the
			// looper's clock 50 ms, so delayed posts and timers also run.
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
		// One last check after the deadline; the failure message names the top view id, showing
		// where the flow stopped.
		T v = what.get();
		assertNotNull("not reached in 60 s, on view " + top().getIdentifier(), v);
		return v;
	}

	/** The home screen, once a guest login has entered the lobby (that moves no screen later). */
	private void homeAsGuest() {
		// The JJ choice opens the home, the account choices open on it, and the guest login is
		// picked from them.
		tap(R.id.jj_fy_select_game_jj_btn);
		tap(R.id.login_input_select_account_btn);
		tap(R.id.login_input_guest_login_btn);
		// A login count above zero in the config manager marks the guest login as done.
		until(() -> MainController.getInstance().getConfigManage().getLoginCount() > 0 ? Boolean.TRUE : null);
	}

	/**
	 * Its getIdentifier is the view id the tests compare with, such as 1 for the home.
	 */
	private ViewController top() {
		return MainController.getInstance().getViewStack().getTop();
	}

	private void open(int viewId) {
		// The request alone may not switch the view yet; the wait holds until the stack's top has
		// the id, or fails after 60 s.
		MainController.getInstance().askChangeView(viewId);
		until(() -> top().getIdentifier() == viewId ? Boolean.TRUE : null);
	}

	private void tap(int id) {
		// The view is not waited for: if the current screen lacks it, findViewById gives null and
		// this throws NullPointerException.
		activity.findViewById(id).performClick();
		idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theJJChoiceOpensTheHomeWhoseLoginChoicesOpenAndCloseWithBack() {
		homeAsGuest();
		assertEquals(1, top().getIdentifier());
		// The home's controller holds a LoginInputView as its view.
		assertTrue(top().m_View instanceof LoginInputView);

		tap(R.id.login_input_select_account_btn);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_input_account_layout).getVisibility());
		// Back closes the account choices without popping the home off the stack.
		activity.onBackPressed();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.login_input_account_layout).getVisibility());
		assertEquals(1, top().getIdentifier());
	}

	@Test
	public void backOnTheHomeAsksFirstAndCancellingKeepsTheHomeAndItsConnection() {
		homeAsGuest();
		// Login state 2 is waited for first, so the final connection check is about a session that
		// was fully set up.
		until(() -> MainController.getInstance().getLoginState() == 2 ? Boolean.TRUE : null);
		activity.onBackPressed();
		idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// Cancelling the prompt must leave the home on top and both connection flags true.
		prompt.cancel();
		idle();
		assertEquals(1, top().getIdentifier());
		assertTrue(MainController.getInstance().getConnected() && ConnectionManager.getInstance().isConnected());
	}

	@Test
	public void jjLoginRefusesAnEmptyNameOrPassword() {
		homeAsGuest();
		// View 51 is opened from the guest's home; with an empty password the form stays on 51 and
		// only shows the toast.
		open(51);
		type(R.id.jj_login_username, "player01");
		type(R.id.jj_login_password, "");
		tap(R.id.jj_login_login_btn);
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(51, top().getIdentifier());
	}

	@Test
	public void normalRegisterChecksNameThenPasswordLengthThenKinds() {
		// The checks run in order and each step passes the earlier ones: a two-letter name fails
		// first, then a five-character password fails on length, then eight letters fail on kinds.
		open(34);
		type(R.id.normal_register_loginname, "ab");
		tap(R.id.normal_register_register);
		assertEquals("用户名不正确！", ShadowToast.getTextOfLatestToast());

		type(R.id.normal_register_loginname, "player01");
		type(R.id.normal_register_password, "abc12");
		type(R.id.normal_register_password_verify, "abc12");
		tap(R.id.normal_register_register);
		assertEquals("密码最少8位！", ShadowToast.getTextOfLatestToast());

		type(R.id.normal_register_password, "abcdefgh");
		type(R.id.normal_register_password_verify, "abcdefgh");
		tap(R.id.normal_register_register);
		assertEquals("密码必须包括数字、字母和符号的其中两类", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerChoiceLeadsToMobileRegisterWhichWantsARealNumberAndAFourDigitCode() {
		// The mobile choice on view 33 leads to view 35.
		open(33);
		tap(R.id.register_select_mobile);
		assertEquals(35, top().getIdentifier());
		// A seven-digit number is refused when the code is asked for, before anything is sent.
		type(R.id.mobile_register_mobile, "1234567");
		tap(R.id.mobile_register_get_sms_verify);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(R.id.mobile_register_mobile, "13900139000");
		type(R.id.mobile_register_password, "abc12345");
		type(R.id.mobile_register_password_verify, "abc12345");
		// Number and passwords are valid here, so the three-digit code alone causes the refusal.
		type(R.id.mobile_register_verify, "123");
		tap(R.id.mobile_register_register);
		assertEquals("验证短信填写错误！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPasswordChecksTheNewPasswordTwiceAndTheCodeBeforeSending() {
		open(49);
		// Both fields fail at once: the password is six characters and the code three digits, so
		// both prompts and the toast show.
		type(R.id.getback_passwd_newpasswd_edit, "abc123");
		type(R.id.getback_passwd_confirm_newpasswd_edit, "abc123");
		type(R.id.pcenter_getbackpasswd_getsmsverify_edit, "123");
		tap(R.id.pcenter_getback_passwd_step3_next_btn);
		assertEquals("密码最少8位", text(R.id.getback_passwd_newpasswd_prompt));
		assertEquals("短信验证码不正确", text(R.id.pcenter_getbackpasswd_verify_input_prompt));
		assertEquals("请正确输入密码及短信验证码后再试!", ShadowToast.getTextOfLatestToast());

		// The lengths now pass but the two passwords differ; the four-digit code clears the code
		// prompt, so each tap rewrites both prompts.
		type(R.id.getback_passwd_newpasswd_edit, "abc12345");
		type(R.id.getback_passwd_confirm_newpasswd_edit, "abc12346");
		type(R.id.pcenter_getbackpasswd_getsmsverify_edit, "1234");
		tap(R.id.pcenter_getback_passwd_step3_next_btn);
		assertEquals("两次密码不一致", text(R.id.getback_passwd_newpasswd_prompt));
		assertEquals("", text(R.id.pcenter_getbackpasswd_verify_input_prompt));
	}

	/** On the 800x480 screen the account forms' controls lie within reach; the forgotten password shows its first step alone; the account choice shows its three words; the splash shows its loading bar and text. */
	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void accountFormsLieOnTheScreen() {
		// With the mdpi qualifier one dp is one pixel, so the 800 by 480 bounds in assertOnScreen
		// are the screen's own.
		open(49);
		assertOnScreen(R.id.getback_passwd_accounts_edit, R.id.pcenter_getback_passwd_next_btn);
		// On the first step the next buttons of steps two and three are hidden.
		assertFalse(activity.findViewById(R.id.pcenter_getback_passwd_disp_next_btn).isShown());
		assertFalse(activity.findViewById(R.id.pcenter_getback_passwd_step3_next_btn).isShown());
		open(51);
		assertOnScreen(R.id.jj_login_get_password, R.id.jj_login_login_btn);
		open(34);
		assertOnScreen(R.id.normal_register_verify, R.id.normal_register_register);
		open(35);
		assertOnScreen(R.id.mobile_register_verify, R.id.mobile_register_get_sms_verify, R.id.mobile_register_register);
		open(33);
		assertOnScreen(R.id.register_select_mobile, R.id.register_login);
		// View 0 is the splash.
		open(0);
		assertOnScreen(R.id.progress_bg, R.id.welcome_progress_text);
		open(58);
		assertOnScreen(R.id.switch_account_register_btn, R.id.switch_account_login_btn, R.id.switch_account_anonymous_btn);
	}

	private void assertOnScreen(int... ids) {
		// Idles first so pending layout has run. Each view must be shown, have a height, and end
		// within 800 by 480: a view at y 450 with height 40 ends at 490 and fails.
		idle();
		for (int id : ids) {
			View v = activity.findViewById(id);
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			assertTrue(activity.getResources().getResourceEntryName(id) + " at " + at[0] + "," + at[1],
					v.isShown() && v.getHeight() > 0 && at[0] + v.getWidth() <= 800 && at[1] + v.getHeight() <= 480);
		}
	}

	/** Below a status bar, a touch on the month list's top row picks that month. */
	@Test
	public void accountMonthListTakesATouchOnItsTopRowBelowAStatusBar() {
		// the app's screen 24 pixels down, where a status bar puts it on a device
		activity.findViewById(android.R.id.content).setPadding(0, 24, 0, 0);
		// View 28 holds the month list, opened and closed by the date button.
		open(28);
		ListView months = (ListView) activity.findViewById(R.id.account_list_date_open_listview);
		tap(R.id.account_list_date_btn);
		// Moves the pick off the top row first, before the touch on row 0 is tested.
		months.performItemClick(null, 2, 2);
		idle();
		tap(R.id.account_list_date_btn);
		int[] at = new int[2];
		months.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		// The touch lands 20 pixels in and 5 down from the list's on-screen corner, inside row 0
		// only if the 24-pixel offset is taken into account.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 5, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 5, 0));
		// the list takes the click once the pressed state has shown
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		// The button shows the first date of the list, and the list is hidden after the pick.
		assertEquals(AccountListViewController.getDateList().get(0), text(R.id.account_list_date_btn));
		assertEquals(View.GONE, months.getVisibility());
	}

	@Test
	public void helpKeepsThePageTurnedTo() {
		open(20);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.help_viewpager);
		// The controller's getPos must follow the pager's current page, here 2.
		pager.setCurrentItem(2);
		idle();
		assertEquals(2, ((HelpViewController) top()).getPos());
		// findViewById takes the first matching view among the pager's children.
		TextView content = (TextView) pager.findViewById(R.id.help_item_content);
		assertEquals(activity.getString(R.string.game_ruler_hllord_content1), content.getText().toString());
		assertOnScreen(R.id.help_iden_layout);
	}

	@Test
	public void theCentresHelpLinksEachGamesTitlesOnThePage() {
		homeAsGuest();
		open(59);
		// The four arrays go by the same index: for i 1 the pklord link starts with "二人斗地主", opens
		// view 37 with game id 1035 and heads its page "二斗称号".
		int[] links = { R.id.lord_title_info_text, R.id.pklord_title_info_text, R.id.hllord_title_info_text, R.id.lzlord_title_info_text };
		String[] games = { "斗地主", "二人斗地主", "欢乐斗地主", "癞子斗地主" };
		int[] gameIds = { 1001, 1035, 1019, 1010 };
		String[] heads = { "称号", "二斗称号", "欢斗称号", "赖斗称号" };
		for (int i = 0; i < links.length; i++) {
			// a frame draws the page
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			assertTrue(text(links[i]).startsWith(games[i]));
			assertTrue(activity.findViewById(links[i]).getGlobalVisibleRect(new Rect()));
			tap(links[i]);
			// Each link opens view 37 and sets the game whose titles it shows, read back by
			// JJUtil.getTitleGameId.
			assertEquals(37, top().getIdentifier());
			assertEquals(gameIds[i], JJUtil.getTitleGameId());
			// the page heads the game's table, whose rows lie one under another in its list
			assertEquals(heads[i], text(R.id.title_detail_title_name));
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			// Another 100 ms lets the list lay out; more than five child rows shows the table
			// filled it.
			assertTrue(((ListView) activity.findViewById(R.id.title_detail_list)).getChildCount() > 5);
			// Back returns to 59, so the next link is tapped on the help page again.
			activity.onBackPressed();
			idle();
			assertEquals(59, top().getIdentifier());
		}
	}

	@Test
	public void aboutShowsTheVersion() {
		open(24);
		// Only the leading "v" is checked, not the number.
		assertTrue(((TextView) activity.findViewById(R.id.about_version)).getText().toString().startsWith("v"));
	}

	@Test
	public void personalCentrePagesCheckTheirInput() {
		// Three views in one test: the nickname change (14), the phone binding (50) and the card
		// (48), each refused before sending.
		open(14);
		// Three characters, one below the nickname minimum of four.
		type(R.id.modifyname_et_input, "abc");
		tap(R.id.modifyname_btn_submit);
		assertEquals("昵称长度应为4-16个字符", ShadowToast.getTextOfLatestToast());

		open(50);
		type(R.id.pcenter_bind_mobile_number_edit, "123");
		tap(R.id.pcenter_bind_mobile_verify_btn);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		open(48);
		type(R.id.login_frame_getcard_edit, "");
		tap(R.id.login_frame_lobby_get_card_btn);
		assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
	}
}
