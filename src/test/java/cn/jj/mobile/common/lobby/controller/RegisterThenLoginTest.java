/*
 * Drives registration and login through MainActivity under Robolectric against a local GameServer,
 * which each test gets fresh from start and loses in stop. Normal register (view 34) and mobile
 * register (view 35) are filled in through their fields. Login (view 51) then goes through its
 * button, the success popup or a remembered account. Each test checks the outcome on both sides:
 * the server's account list or sent SMS codes, and the app's login state, user info, toasts and
 * screens.
 */
package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.server.LobbyServices;
import cn.jj.service.net.ConnectionManager;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user registers a JJ account (normal register, view 34), then logs in with it (view 51). */
@RunWith(RobolectricTestRunner.class)
public class RegisterThenLoginTest {

	private MainActivity activity;
	private GameServer server;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		// The address property has to be set before the activity is built so the app connects to
		// this server.
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		// the lost connection is handled here, not in the next test's app
		waitFor(() -> !ConnectionManager.getInstance().isConnected());
	}

	/**
	 * Unlike the other tests' waitFor, this one advances the looper before each check and gives up
	 * after 100 rounds, each with 100 ms of looper time and a 50 ms sleep, without a final check.
	 */
	private boolean waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			if (cond.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private void open(int viewId) {
		MainController.getInstance().askChangeView(viewId);
		shadowOf(Looper.getMainLooper()).idle();
		// The view must be on top straight after one idle, with no waiting, so open suits only
		// views that need no server reply to appear.
		assertEquals(viewId, MainController.getInstance().getViewStack().getTop().getIdentifier());
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The password fields hide what is typed. */
	private void assertPasswordFields(int... ids) {
		for (int id : ids) {
			// A plain text field with the password variation is the input type of a field that
			// hides what is typed.
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
					((EditText) activity.findViewById(id)).getInputType());
		}
	}

	/**
	 * No nickname is typed here, which theNewAccountLogsInFromTheSuccessPopup relies on, and the
	 * click is not followed by an idle, so callers must wait for the reply.
	 */
	private void registerOn34(String name, String password) {
		type(R.id.normal_register_loginname, name);
		type(R.id.normal_register_password, password);
		type(R.id.normal_register_password_verify, password);
		type(R.id.normal_register_verify, "1234");
		activity.findViewById(R.id.normal_register_register).performClick();
	}

	@Test
	public void theNewAccountIsMadeOnTheServerAndLogsIn() throws Exception {
		open(34);
		type(R.id.normal_register_loginname, "player01");
		type(R.id.normal_register_nickname, "牌友零一");
		type(R.id.normal_register_password, "abc12345");
		type(R.id.normal_register_password_verify, "abc12345");
		type(R.id.normal_register_verify, "1234");
		assertPasswordFields(R.id.normal_register_password, R.id.normal_register_password_verify);
		activity.findViewById(R.id.normal_register_register).performClick();
		// The server's account list is checked first, then the app's register flag, since both
		// sides have to agree.
		assertTrue(waitFor(() -> server.getAccounts().stream().anyMatch(a -> a.name.equals("player01"))));
		assertTrue(waitFor(() -> MainController.getInstance().isRegisterSuc()));
		// the server's word on success, as on a refusal
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

		open(51);
		type(R.id.jj_login_username, "player01");
		type(R.id.jj_login_password, "abc12345");
		assertPasswordFields(R.id.jj_login_password);
		activity.findViewById(R.id.jj_login_login_btn).performClick();
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2));
		assertEquals("player01", JJServiceInterface.getInstance().askGetUserInfo().getUsername());
	}

	/** Registers the name on view 34 and logs in from the success popup. */
	private void registerAndLogInFromThePopup(String name) throws Exception {
		open(34);
		registerOn34(name, "abc12345");
		// Both checks are needed because a dialog can exist before its view holds the success
		// button.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.register_pop_success_ok_btn) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.register_pop_success_ok_btn).performClick();
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2));
	}

	@Test
	public void theNewAccountLogsInFromTheSuccessPopup() throws Exception {
		registerAndLogInFromThePopup("alice01");
		assertEquals("alice01", JJServiceInterface.getInstance().askGetUserInfo().getUsername());
		// no nickname typed: the login name is shown
		assertEquals("alice01", JJServiceInterface.getInstance().askGetUserInfo().getNickname());
	}

	/** Below a status bar, a touch on the login screen's first remembered account picks it. */
	@Test
	public void theRememberedAccountIsPickedByATouchBelowAStatusBar() throws Exception {
		registerAndLogInFromThePopup("alice01");
		// the app's screen 24 pixels down, where a status bar puts it on a device
		activity.findViewById(android.R.id.content).setPadding(0, 24, 0, 0);
		open(51);
		type(R.id.jj_login_username, "bob");
		activity.findViewById(R.id.jj_login_spin_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		// getLocationOnScreen includes that padding, so the touch 20 px right and 5 px down from
		// the list's corner falls inside its first row.
		activity.findViewById(R.id.jj_login_account_list).getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 5, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 5, 0));
		// the list takes the click once the pressed state has shown
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		// The remembered account's name replaces the "bob" typed earlier, which shows the touch
		// picked the row.
		assertEquals("alice01", ((EditText) activity.findViewById(R.id.jj_login_username)).getText().toString());
	}

	/** Mobile register (view 35) checks the number as a login name: free shows the tick, taken says so. */
	@Test
	public void mobileRegisterTellsAFreeNumberFromATakenOne() throws Exception {
		open(35);
		assertPasswordFields(R.id.mobile_register_password, R.id.mobile_register_password_verify);
		type(R.id.mobile_register_mobile, "13900139001");
		View tick = activity.findViewById(R.id.mobile_register_loginname_icon);
		// The tick only shows after the server reports the typed number free as a login name.
		assertTrue(waitFor(() -> tick.getVisibility() == View.VISIBLE));
		activity.findViewById(R.id.mobile_register_get_sms_verify).performClick();
		assertTrue(waitFor(() -> LobbyServices.sentCode(server, "13900139001") != null));
		type(R.id.mobile_register_password, "abc12345");
		type(R.id.mobile_register_password_verify, "abc12345");
		// The SMS code is read from the server's record of what it sent to that number.
		type(R.id.mobile_register_verify, LobbyServices.sentCode(server, "13900139001"));
		activity.findViewById(R.id.mobile_register_register).performClick();
		// the new account logs in at once: home again, with its name shown
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2
				&& MainController.getInstance().getViewStack().getTop().getIdentifier() == 1
				&& "13900139001".equals(((TextView) activity.findViewById(R.id.login_input_user_name))
						.getText().toString())));

		// The same number is entered again after the account exists, so the check must now report
		// it taken.
		open(35);
		type(R.id.mobile_register_mobile, "13900139001");
		assertTrue(waitFor(() -> "手机号已存在".equals(((TextView) activity.findViewById(R.id.mobile_register_loginname_prompt))
				.getText().toString())));
	}
}
