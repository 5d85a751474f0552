/*
 * Starts MainActivity with the intent extra TYPE=ANONYM against a local GameServer and checks that
 * it logs in as an anonymous user. The test polls the main looper and the network thread until the
 * login state is 2. It then lets the player-count updates run for about 20 more rounds. Finally it
 * checks that the server holds exactly one account, so those updates started no further guest
 * logins.
 */
package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The anonymous start (intent extra TYPE=ANONYM, view 202) logs in as a guest. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousStartTest {

	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theAnonymousStartLogsInAGuest() throws Exception {
		server = GameServer.start(0);
		// The server address must be set before the activity connects.
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TYPE", "ANONYM");
		Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
		boolean in = false;
		// Up to 100 rounds, each running 100 ms of looper time and then sleeping 50 ms for the
		// network thread.
		for (int i = 0; i < 100 && !in; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			in = MainController.getInstance().getLoginState() == 2;
			Thread.sleep(50);
		}
		assertTrue(in);
		assertTrue(JJServiceInterface.getInstance().askGetUserInfo().isAnonymouse());
		// the player-count updates that follow start no further guest logins
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		// One account on the server means exactly one guest was created.
		assertEquals(1, server.getAccounts().size());
	}
}
