package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.update.AppUpdateController;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.net.ConnectionManager;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stand-in's update.csv offers a newer client: the home screen asks to update first. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private GameServer server;
	private MainActivity activity;

	@After
	public void stopServer() throws Exception {
		server.stop();
		System.clearProperty("jj.server.data");
		// the lost connection is handled here, not in the next test's app
		waitFor(() -> !ConnectionManager.getInstance().isConnected());
	}

	/** Lets the app run until cond holds, for at most 10 s; false when the app ends first. */
	private boolean waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			} catch (SecurityException processEnd) {
				return cond.call();
			}
			if (cond.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The prompt the JJ choice brings up when update.csv reads the line. */
	private Dialog prompt(String update) throws Exception {
		for (File f : new File("stubs/cn/jj/server").listFiles((dir, name) -> name.endsWith(".csv"))) {
			Files.copy(f.toPath(), new File(data.getRoot(), f.getName()).toPath());
		}
		Files.write(new File(data.getRoot(), "update.csv").toPath(), update.getBytes(StandardCharsets.UTF_8));
		System.setProperty("jj.server.data", data.getRoot().getPath());
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		// as in a new process (these are process-wide): no update known, the service's session not started
		AppUpdateController.getInstance().setUpdateEvent(null);
		JJService.serviceStarted.set(false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_btn_2) != null));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.version_update),
				((TextView) prompt.findViewById(R.id.common_alert_dialog_title)).getText().toString());
		return prompt;
	}

	@Test
	public void aNewerCompulsoryVersionIsOfferedAndCannotBeDeclined() throws Exception {
		Dialog prompt = prompt("2,1048576,1\n");
		assertEquals(activity.getString(R.string.exit),
				((TextView) prompt.findViewById(R.id.common_alert_dialog_btn_2)).getText().toString());
		assertFalse(shadowOf(prompt).isCancelable());
	}

	/** 升级: the package downloads with its progress, then the package installer is started. */
	@Test
	public void anAcceptedUpdateDownloadsAndStartsItsInstall() throws Exception {
		prompt("2,1048576,0\n").findViewById(R.id.common_alert_dialog_btn_1).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() > 0));
		assertEquals(1048576, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
		assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(1048576, new File(install.getData().getPath()).length());
	}

	/** A download that fails (the file host has no package) shows 升级失败; 重试 downloads again to the install. */
	@Test
	public void aFailedDownloadIsRetried() throws Exception {
		Dialog prompt = prompt("2,1048576,0\n");
		File update = new File(data.getRoot(), "update.csv");
		assertTrue(update.delete());
		prompt.findViewById(R.id.common_alert_dialog_btn_1).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_title) != null
				&& activity.getString(R.string.update_failed).equals(((TextView) ShadowDialog.getLatestDialog()
						.findViewById(R.id.common_alert_dialog_title)).getText().toString())));
		Files.write(update.toPath(), "2,1048576,0\n".getBytes(StandardCharsets.UTF_8));
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_btn_1).performClick();
		assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(1048576, new File(shadowOf(activity).getNextStartedActivity().getData().getPath()).length());
	}

	/** 暂不升级: the login starts then, not while the prompt is up (with no name yet: 用户名不存在). */
	@Test
	public void aDeclinedUpdateLogsInAfterThePrompt() throws Exception {
		Dialog prompt = prompt("2,1048576,0\n");
		// the server's player counts, which start a login, come every 3 s while the prompt is up
		long end = System.currentTimeMillis() + 4000;
		waitFor(() -> System.currentTimeMillis() > end);
		prompt.findViewById(R.id.common_alert_dialog_btn_2).performClick();
		// the screens have the login (and so any refused one before it): the home screen on top with the account's nickname
		assertTrue(waitFor(() -> MainController.getInstance().getLoginState() == 2
				&& MainController.getInstance().getViewStack().getTop().getIdentifier() == 1
				&& JJServiceInterface.getInstance().askGetUserInfo().getNickname()
						.equals(((TextView) activity.findViewById(R.id.login_input_user_name)).getText().toString())));
		assertFalse(ShadowToast.showedToast("用户名不存在"));
	}
}
