package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.protocol.message.LobbyReqMsg;

import com.mivinix.www.ddz.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Guest login from the home screen, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// the lost connection is handled here, not in the next test's app
		waitFor(() -> !ConnectionManager.getInstance().isConnected());
	}

	/** Lets the main looper and the network thread run until the condition holds or time is up. */
	private boolean waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			if (cond.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The guest login job, where each test starts: the home shows the guest and his gold. */
	private MainActivity guestOnTheHomeScreen() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// the service is bound 10 ms after the first screen
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.login_input_select_account_btn).performClick();
		activity.findViewById(R.id.login_input_guest_login_btn).performClick();

		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2));
		assertTrue(waitFor(() -> ((TextView) activity.findViewById(R.id.login_input_user_gold)).getText()
				.toString().startsWith("金币：")));
		assertEquals(1, MainController.getInstance().getViewStack().getTop().getIdentifier());
		return activity;
	}

	/** The network drops in the lobby: the app goes home and logs the same guest in again, not a new one. */
	@Test
	public void aDropInTheLobbyLogsTheSameGuestInAgain() throws Exception {
		guestOnTheHomeScreen();
		int guest = JJServiceInterface.getInstance().askGetUserInfo().getUserID();
		MainController.getInstance().askChangeView(3);
		shadowOf(Looper.getMainLooper()).idle();
		server.dropClients();
		// home and logged in again (the relogin may pass within one step, so state 0 can go unseen)
		assertTrue(waitFor(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 1
				&& MainController.getInstance().getLoginState() == 2));
		assertEquals(guest, JJServiceInterface.getInstance().askGetUserInfo().getUserID());
	}

	/** Registering while a guest binds the guest's account: the new name logs in with the guest's gold. */
	@Test
	public void aGuestWhoRegistersKeepsHisGoldUnderTheNewName() throws Exception {
		MainActivity activity = guestOnTheHomeScreen();
		GameServer.Account guest = server.getAccount(JJServiceInterface.getInstance().askGetUserInfo().getUserID());
		guest.gold = 2345;
		activity.findViewById(R.id.login_input_select_account_btn).performClick();
		activity.findViewById(R.id.login_input_register_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.register_select_normal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.normal_register_loginname)).setText("carol03");
		((EditText) activity.findViewById(R.id.normal_register_password)).setText("abc12345");
		((EditText) activity.findViewById(R.id.normal_register_password_verify)).setText("abc12345");
		((EditText) activity.findViewById(R.id.normal_register_verify)).setText("1234");
		activity.findViewById(R.id.normal_register_register).performClick();
		assertTrue(waitFor(() -> "carol03".equals(guest.name)));
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.register_pop_success_ok_btn) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.register_pop_success_ok_btn).performClick();
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2
				&& !JJServiceInterface.getInstance().askGetUserInfo().isAnonymouse()));
		assertEquals("carol03", JJServiceInterface.getInstance().askGetUserInfo().getUsername());
		assertEquals(2345, JJServiceInterface.getInstance().askGetUserInfo().getGold());
		// the guest's nickname is a system one: the login's prompt names it, and its page tells on screen that the change is free
		String guestName = JJServiceInterface.getInstance().askGetUserInfo().getNickname();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lobby_modifyname_prompt_dialog_msg) != null));
		assertEquals("您当前的昵称是" + guestName + "，是否修改昵称？", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.lobby_modifyname_prompt_dialog_msg)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_btn_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView cost = (TextView) activity.findViewById(R.id.modifyname_tv_cost);
		assertEquals("免费", cost.getText().toString());
		assertTrue(cost.getGlobalVisibleRect(new Rect()));
	}

	/** A JJ login from the home screen while a guest is logged in switches to that account. */
	@Test
	public void aJJLoginFromTheHomeScreenSwitchesAwayFromTheGuest() throws Exception {
		MainActivity activity = guestOnTheHomeScreen();
		// the account is made by another client
		try (Socket other = new Socket("127.0.0.1", server.getPort())) {
			byte[] register = new LobbyReqMsg("register", 7, "name", "bob02", "pwd", "abc12345").toByteArray();
			DataOutputStream out = new DataOutputStream(other.getOutputStream());
			out.writeInt(register.length);
			out.write(register);
			DataInputStream in = new DataInputStream(other.getInputStream());
			in.readFully(new byte[in.readInt()]); // the greeting
			in.readFully(new byte[in.readInt()]); // the answer
		}
		activity.findViewById(R.id.login_input_select_account_btn).performClick();
		activity.findViewById(R.id.login_input_jj_login_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.jj_login_username)).setText("bob02");
		((EditText) activity.findViewById(R.id.jj_login_password)).setText("abc12345");
		activity.findViewById(R.id.jj_login_login_btn).performClick();
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2
				&& "bob02".equals(JJServiceInterface.getInstance().askGetUserInfo().getUsername())));
		assertTrue(!JJServiceInterface.getInstance().askGetUserInfo().isAnonymouse());
	}
}
