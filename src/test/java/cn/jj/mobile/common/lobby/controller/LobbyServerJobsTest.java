package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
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

/** The lobby jobs a new user does against the stand-in server: forgotten password, mobile register, notes and messages, the lottery. */
@RunWith(RobolectricTestRunner.class)
public class LobbyServerJobsTest {

	private MainActivity activity;
	private GameServer server;

	@Before
	public void start() throws Exception {
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// the service is bound 10 ms after the first screen
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
	}

	@After
	public void stop() {
		server.stop();
		// the lost connection is handled here, not in the next test's app
		until(() -> ConnectionManager.getInstance().isConnected() ? null : Boolean.TRUE);
	}

	/**
	 * Lets the main looper and the network run until what gives something, for at most 60 s of
	 * real time (the server's player counts, which start a login, come every 3 s).
	 */
	private <T> T until(Supplier<T> what) {
		for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60); System.nanoTime() < end;) {
			T v = what.get();
			if (v != null) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
		T v = what.get();
		assertNotNull("not reached in 60 s, on view " + top(), v);
		return v;
	}

	private void untilToast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
	}

	private int top() {
		return MainController.getInstance().getViewStack().getTop().getIdentifier();
	}

	private void open(int viewId) {
		MainController.getInstance().askChangeView(viewId);
		until(() -> top() == viewId ? Boolean.TRUE : null);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The shown dialog whose texts hold the text, once there is one. */
	private Dialog dialogWith(String text) {
		return until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && findText(d.getWindow().getDecorView(), text)) {
					return d;
				}
			}
			return null;
		});
	}

	private static boolean shown(Dialog d, int id) {
		return d.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean findText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (findText(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String otherThan(String code) {
		return code.equals("1111") ? "2222" : "1111";
	}

	private void registerAndLogIn(String name, String password) {
		open(34);
		type(R.id.normal_register_loginname, name);
		type(R.id.normal_register_password, password);
		type(R.id.normal_register_password_verify, password);
		type(R.id.normal_register_verify, "1234");
		tap(R.id.normal_register_register);
		until(() -> MainController.getInstance().isRegisterSuc() ? Boolean.TRUE : null);
		logIn(name, password);
		// the screens have the login, as the user sees it: the home screen on top with the account's nickname
		until(() -> MainController.getInstance().getLoginState() == 2 && top() == 1
				&& JJServiceInterface.getInstance().askGetUserInfo().getNickname().equals(text(R.id.login_input_user_name))
				? Boolean.TRUE : null);
	}

	private void logIn(String name, String password) {
		open(51);
		type(R.id.jj_login_username, name);
		type(R.id.jj_login_password, password);
		tap(R.id.jj_login_login_btn);
	}

	/** From the home screen to the lobby, once the tourneys are in. */
	private void lobby() {
		until(() -> LobbyTourneyData.getInstance().isLordSignupRequireReady() ? Boolean.TRUE : null);
		tap(R.id.login_input_lobby_btn);
		until(() -> top() == 3 ? Boolean.TRUE : null);
	}

	@Test
	public void aForgottenPasswordIsSetAgainWithTheCodeSentToTheBoundPhone() {
		registerAndLogIn("player03", "abc12345");
		open(50);
		type(R.id.pcenter_bind_mobile_number_edit, "13800138003");
		tap(R.id.pcenter_bind_mobile_verify_btn);
		type(R.id.pcenter_bind_mobile_smscode_edit, until(() -> LobbyServices.sentCode(server, "13800138003")));
		tap(R.id.pcenter_bind_mobile_bind_btn);
		untilToast("手机绑定成功！");
		// a mistyped name logs the user out
		logIn("player30", "abc12345");
		untilToast("用户名不存在");

		// step 1: the account; step 2: its bound phone, shown in part
		open(49);
		type(R.id.getback_passwd_accounts_edit, "player03");
		tap(R.id.pcenter_getback_passwd_next_btn);
		until(() -> "138****8003".equals(text(R.id.getback_passwd_mobile_disp)) ? Boolean.TRUE : null);
		tap(R.id.pcenter_getback_passwd_disp_next_btn);
		// step 3: the code sent to that phone and the new password (a code is given once a minute
		// of the screen's clock, which Robolectric starts near 0)
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		tap(R.id.pcenter_getbackpasswd_getsmscode_btn);
		String code = until(() -> LobbyServices.sentCode(server, "13800138003"));
		type(R.id.getback_passwd_newpasswd_edit, "new12345");
		type(R.id.getback_passwd_confirm_newpasswd_edit, "new12345");
		type(R.id.pcenter_getbackpasswd_getsmsverify_edit, otherThan(code));
		// the reset goes out once the app has the server's answer to the code request
		until(() -> {
			tap(R.id.pcenter_getback_passwd_step3_next_btn);
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof CommonProgressDialog && d.isShowing() ? Boolean.TRUE : null;
		});
		dialogWith("短信验证码不正确，请重新获取!");
		type(R.id.pcenter_getbackpasswd_getsmsverify_edit, code);
		tap(R.id.pcenter_getback_passwd_step3_next_btn);
		dialogWith("成功设置新密码！");

		logIn("player03", "new12345");
		until(() -> MainController.getInstance().getLoginState() == 2 ? Boolean.TRUE : null);
		assertEquals("player03", JJServiceInterface.getInstance().askGetUserInfo().getUsername());
		// the app asks at each login whether the account has a bound phone
		until(() -> JJServiceInterface.getInstance().askGetUserInfo().isBindMobile() ? Boolean.TRUE : null);
	}

	@Test
	public void aForgottenPasswordNeedsABoundPhone() {
		registerAndLogIn("player04", "abc12345");
		open(49);
		type(R.id.getback_passwd_accounts_edit, "player04");
		tap(R.id.pcenter_getback_passwd_next_btn);
		dialogWith("尚未绑定密保手机");
		type(R.id.getback_passwd_accounts_edit, "nobody");
		tap(R.id.pcenter_getback_passwd_next_btn);
		untilToast("帐号不存在，请重新输入!");
	}

	@Test
	public void mobileRegisterRefusesAMistypedCodeThenRegistersTheNumber() {
		open(35);
		type(R.id.mobile_register_mobile, "13900139004");
		tap(R.id.mobile_register_get_sms_verify);
		String code = until(() -> LobbyServices.sentCode(server, "13900139004"));
		type(R.id.mobile_register_password, "abc12345");
		type(R.id.mobile_register_password_verify, "abc12345");
		type(R.id.mobile_register_verify, otherThan(code));
		tap(R.id.mobile_register_register);
		untilToast("短信验证码不正确，请重新输入");
		assertEquals(0, server.getAccounts().stream().filter(a -> a.name.equals("13900139004")).count());
		type(R.id.mobile_register_verify, code);
		tap(R.id.mobile_register_register);
		// the new account logs in at once
		until(() -> MainController.getInstance().getLoginState() == 2 ? Boolean.TRUE : null);
		assertEquals("13900139004", JJServiceInterface.getInstance().askGetUserInfo().getUsername());
	}

	@Test
	public void theLobbyMenuOpensTheMessagesWhoseNotesTabShowsTheServersNotes() {
		registerAndLogIn("player05", "abc12345");
		lobby();
		// the game's notes, which the app asks after the login, are in; the popup they may bring is closed
		until(() -> {
			List<?> n = JJServiceInterface.getInstance().askGetNote(JJUtil.getGameID());
			return n != null && !n.isEmpty() && !MainController.getInstance().getNeedShowNote() ? Boolean.TRUE : null;
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.cancel();
		}
		shadowOf(Looper.getMainLooper()).idle();
		tap(R.id.lobby_menu_ctrl_btn);
		tap(R.id.lobby_menu_msg_btn);
		// the server's welcome to a new account
		Dialog messages = dialogWith("注册！");
		assertTrue(shown(messages, R.id.note_and_msg_msg_layout) && !shown(messages, R.id.sv_note_content));
		messages.findViewById(R.id.note_and_msg_select_note).performClick();
		assertTrue(shown(messages, R.id.sv_note_content) && !shown(messages, R.id.note_and_msg_msg_layout));
		assertTrue(findText(messages.getWindow().getDecorView(), "经典斗地主三人快速赛已开放报名。"));
		// closed by back, the dialog opens again on the tab the menu asks for
		messages.cancel();
		tap(R.id.lobby_menu_ctrl_btn);
		tap(R.id.lobby_menu_msg_btn);
		Dialog again = dialogWith("注册！");
		assertTrue(shown(again, R.id.note_and_msg_msg_layout) && !shown(again, R.id.sv_note_content));
	}

	@Test
	public void theWheelOfTheServersLotteryDrawsAnAwardAndTheLotteryPageOpensWithATicketTheServerGaveTheUser() throws Exception {
		tap(R.id.jj_fy_select_game_jj_btn);
		// the app logs in as a guest by itself, and the home screen shows the guest once the screens have the login:
		// a guest login tapped while that one ends drops its connection, and the draw would go out unlogged
		until(() -> text(R.id.login_input_user_name).startsWith("来宾") ? Boolean.TRUE : null);
		// the user's data holds the lottery: the wheel comes up with the server's draws, and a draw shows its award
		Dialog wheel = dialogWith("今日可抽奖次数：3");
		// its start and close lie in the wheel's window, where a finger finds them
		assertTrue(wheel.findViewById(R.id.lottery_start_btn).getGlobalVisibleRect(new Rect()));
		assertTrue(wheel.findViewById(R.id.lottery_close_btn).getGlobalVisibleRect(new Rect()));
		wheel.findViewById(R.id.lottery_start_btn).performClick();
		until(() -> findText(wheel.getWindow().getDecorView(), "今日可抽奖次数：2") ? Boolean.TRUE : null);
		assertTrue(shown(wheel, R.id.lottery_item));
		// the award's picture is shared as the app's content link, which a device (targeting SDK 24 on) lets out
		StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
		try {
			wheel.findViewById(R.id.lottery_share_btn).performClick();
		} finally {
			StrictMode.setVmPolicy(policy);
		}
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)).read() >= 0);
		wheel.findViewById(R.id.lottery_close_btn).performClick();
		lobby();
		tap(R.id.lobby_menu_ctrl_btn);
		tap(R.id.lobby_menu_lottery_btn);
		WebView page = (WebView) until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() ? d.findViewById(R.id.lottery_web_content) : null;
		});
		String url = until(() -> shadowOf(page).getLastLoadedUrl());
		int userId = JJServiceInterface.getInstance().askGetUserInfo().getUserID();
		assertTrue(url, url.contains("j=" + userId + "&"));
	}
}
