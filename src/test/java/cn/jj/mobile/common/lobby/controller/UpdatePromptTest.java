package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.server.GameServer;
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

/** The stand-in's update.csv offers a newer, compulsory client: the home screen asks to update, exit the only other way. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("jj.server.data");
	}

	@Test
	public void aNewerCompulsoryVersionIsOfferedAndCannotBeDeclined() throws Exception {
		for (File f : new File("stubs/cn/jj/server").listFiles((dir, name) -> name.endsWith(".csv"))) {
			Files.copy(f.toPath(), new File(data.getRoot(), f.getName()).toPath());
		}
		Files.write(new File(data.getRoot(), "update.csv").toPath(), "2,1048576,1\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("jj.server.data", data.getRoot().getPath());
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();

		Dialog prompt = null;
		for (int i = 0; i < 100 && prompt == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && d.findViewById(R.id.common_alert_dialog_btn_2) != null) {
				prompt = d;
			}
			Thread.sleep(50);
		}
		assertEquals(activity.getString(R.string.version_update),
				((TextView) prompt.findViewById(R.id.common_alert_dialog_title)).getText().toString());
		assertEquals(activity.getString(R.string.exit),
				((TextView) prompt.findViewById(R.id.common_alert_dialog_btn_2)).getText().toString());
		assertFalse(shadowOf(prompt).isCancelable());
	}
}
