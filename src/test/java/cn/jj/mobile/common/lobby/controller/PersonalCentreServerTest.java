/*
 * Runs personal-centre requests for a freshly registered, logged-in user against a local
 * GameServer, driving the real MainActivity under Robolectric. Before each test, registerAndLogIn
 * points ConnectionManager at the server through a system property and only then builds the
 * activity. It then registers and logs in through the screens and waits until the home screen
 * shows the nickname. The helpers open, type, tap and waitFor share the activity field and move
 * the main looper along so server replies reach the UI. Results are read from toasts,
 * MainController, the user info and the server's own account records.
 */
package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowToast;

/** The personal centre's pages that the server answers, used by a newly registered user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreServerTest {

	private MainActivity activity;
	private GameServer server;

	@Before
	public void registerAndLogIn() throws Exception {
		// The address property is set only after start, since getPort is known then, and before
		// buildActivity, so the app connects to this server.
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// A short idle lets the activity's startup work run before the first view change.
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		open(34);
		type(R.id.normal_register_loginname, "player02");
		type(R.id.normal_register_nickname, "牌友零二");
		type(R.id.normal_register_password, "abc12345");
		type(R.id.normal_register_password_verify, "abc12345");
		type(R.id.normal_register_verify, "1234");
		tap(R.id.normal_register_register);
		// waitFor gives false once its deadline passes, so assertTrue turns a reply that never
		// comes into a failure instead of a hang.
		assertTrue(waitFor(() -> MainController.getInstance().isRegisterSuc()));
		open(51);
		type(R.id.jj_login_username, "player02");
		type(R.id.jj_login_password, "abc12345");
		tap(R.id.jj_login_login_btn);
		// Both conditions are needed because the login state can reach 2 before the home screen
		// shows the nickname.
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2));
		// the tap returns to the home screen at once; the login is handled there once it shows the nickname
		assertTrue(waitFor(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 1
				&& "牌友零二".equals(String.valueOf(((TextView) activity.findViewById(R.id.login_input_user_name)).getText()))));
	}

	@After
	public void stop() throws Exception {
		// Stopping the server drops the connection, and the wait below lets this test's app handle
		// that loss.
		server.stop();
		// the lost connection is handled here, not in the next test's app
		waitFor(() -> !ConnectionManager.getInstance().isConnected());
	}

	/** Lets the main looper and the network run until cond holds, for at most 60 s of real time. */
	private boolean waitFor(Callable<Boolean> cond) throws Exception {
		// Each round sleeps 10 ms of real time so network threads can deliver, then advances the
		// looper by 50 ms so posted UI work runs.
		for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60); System.nanoTime() < end;) {
			if (cond.call()) {
				return true;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
		// A last check after the 60 s deadline still counts a condition that became true during
		// the final sleep.
		return cond.call();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs the work it posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void open(int viewId) throws Exception {
		MainController.getInstance().askChangeView(viewId);
		// The view change can finish only after looper work, so the top of the view stack is
		// polled rather than read at once.
		assertTrue("view " + viewId + " not reached", waitFor(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == viewId));
	}

	@Test
	public void aNicknameChangeIsRefusedWithoutTheGoldThenCostsIt() throws Exception {
		// The server record of the logged-in user is held so the test can change its gold
		// directly.
		GameServer.Account account = server.getAccount(JJServiceInterface.getInstance().askGetUserInfo().getUserID());
		open(14);
		type(R.id.modifyname_et_input, "Player2024");
		tap(R.id.modifyname_btn_submit);
		// With the account's starting gold, the first submit is refused.
		assertTrue(waitFor(() -> "金币不足！".equals(ShadowToast.getTextOfLatestToast())));
		account.gold = 30000;
		tap(R.id.modifyname_btn_submit);
		assertTrue(waitFor(() -> "昵称修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Player2024", JJServiceInterface.getInstance().askGetUserInfo().getNickname());
		// Gold set to 30000 on the server and 10000 left after the change means the rename cost
		// 20000 here.
		assertEquals(10000, JJServiceInterface.getInstance().askGetUserInfo().getGold());
		assertEquals("Player2024", account.nick);
		// the personal centre shows the new nickname and the gold left
		open(10);
		TextView nick = (TextView) activity.findViewById(R.id.personal_info_nickname);
		TextView gold = (TextView) activity.findViewById(R.id.personal_info_gold);
		assertTrue(waitFor(() -> "Player2024".equals(String.valueOf(nick.getText())) && gold.getText().toString().contains("10000")));
		// A height above zero shows the two fields were laid out, not only given text.
		assertTrue(waitFor(() -> nick.getHeight() > 0 && gold.getHeight() > 0));
	}

	@Test
	public void bindPhoneRefusesAWrongCodeThenBindsWithTheOneSent() throws Exception {
		open(50);
		type(R.id.pcenter_bind_mobile_number_edit, "13800138000");
		tap(R.id.pcenter_bind_mobile_verify_btn);
		assertTrue(waitFor(() -> LobbyServices.sentCode(server, "13800138000") != null));
		String code = LobbyServices.sentCode(server, "13800138000");
		// The wrong code only has to differ from the sent one: 2222 if the server sent 1111,
		// otherwise 1111.
		type(R.id.pcenter_bind_mobile_smscode_edit, code.equals("1111") ? "2222" : "1111");
		tap(R.id.pcenter_bind_mobile_bind_btn);
		assertTrue(waitFor(() -> "短信验证码不正确，请重新输入!".equals(ShadowToast.getTextOfLatestToast())));
		type(R.id.pcenter_bind_mobile_smscode_edit, code);
		tap(R.id.pcenter_bind_mobile_bind_btn);
		assertTrue(waitFor(() -> "手机绑定成功！".equals(ShadowToast.getTextOfLatestToast())));
		// After a successful bind the app leaves view 50.
		assertTrue(MainController.getInstance().getViewStack().getTop().getIdentifier() != 50);
	}

	@Test
	public void aMatchCardWithAWrongCheckDigitIsRefusedAndAGoodOneGivesAMatchWareOnce() throws Exception {
		open(48);
		type(R.id.login_frame_getcard_edit, "123456789012");
		tap(R.id.login_frame_lobby_get_card_btn);
		assertTrue(waitFor(() -> "卡号不正确，请重新输入！".equals(ShadowToast.getTextOfLatestToast())));
		// This number differs from the refused one only in its last digit, which the server
		// checks.
		type(R.id.login_frame_getcard_edit, "123456789015");
		tap(R.id.login_frame_lobby_get_card_btn);
		assertTrue(waitFor(() -> "参赛卡领取成功，获得比赛券1张！".equals(ShadowToast.getTextOfLatestToast())));
		// The page is opened again to send the same, now used, card number a second time.
		open(48);
		type(R.id.login_frame_getcard_edit, "123456789015");
		tap(R.id.login_frame_lobby_get_card_btn);
		assertTrue(waitFor(() -> "该参赛卡已被使用！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void theRealNamePageSignsInWithTheServersTicketOverHttps() throws Exception {
		open(36);
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.realname_auth_web_layout);
		// The test takes the layout's last child as the WebView that loads the page.
		WebView page = (WebView) layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
		String url = shadowOf(page).getLastLoadedUrl();
		// The URL must use https and carry the user ID as j=<id> followed by another parameter.
		assertTrue(url, url.startsWith("https://") && url.contains("j=" + JJServiceInterface.getInstance().askGetUserInfo().getUserID() + "&"));
	}
}
