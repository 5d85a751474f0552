package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;

import com.mivinix.www.ddz.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
	public void stopServer() {
		server.stop();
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

	@Test
	public void aGuestLogsInAndTheHomeShowsTheGuest() throws Exception {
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
	}
}
