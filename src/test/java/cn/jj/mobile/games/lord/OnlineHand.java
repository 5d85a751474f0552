package cn.jj.mobile.games.lord;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jj.mobile.common.component.base.JJContainer;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.controller.AppRunner;
import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.data.game.GameData;
import cn.jj.service.data.game.GameDataContainter;

/**
 * A new user's way to a table of the stand-in server through the real app: the start screen, the
 * guest login, the sign-up (as the lobby asks it) and view 100; then the looper and the network run
 * together, and each shown table surface is created as the host's part does it (AppRunner).
 */
public class OnlineHand {
	public final GameServer server;
	public final MainActivity activity;

	public OnlineHand(int gameId, int tourneyId) throws java.io.IOException {
		server = GameServer.start(0);
		server.setFillDelay(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		step(20);
		activity.findViewById(activity.getResources().getIdentifier("jj_fy_select_game_jj_btn", "id",
				activity.getPackageName())).performClick();
		until(() -> JJServiceInterface.getInstance().askGetUserInfo() != null
				&& JJServiceInterface.getInstance().askGetUserInfo().getUserID() > 0 ? Boolean.TRUE : null, 60000);
		MainController.getInstance().setActiveGameId(gameId);
		JJServiceInterface.getInstance().askSignupMatch(tourneyId, 0, 0, false);
	}

	/** The game data of the table shown (view 100). */
	@SuppressWarnings("unchecked")
	public static <T extends GameData> T data() {
		IGameViewController table = (IGameViewController) MainController.getInstance().getViewStack().get(100);
		return (T) GameDataContainter.getGameData(table.getMatchId());
	}

	/** Presses (a call, or no call) until the calling is over and the play begins. */
	public void callUntilPlay(Runnable press) {
		GameData data = data();
		until(() -> {
			if (data.getState() != 4) {
				press.run();
			}
			return data.getState() == 4 ? Boolean.TRUE : null;
		}, 60000);
	}

	/** Taps the given text in the latest dialog; null while no shown dialog has it. */
	public static Boolean tapDialogText(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View v = d == null || !d.isShowing() ? null : findText(d.getWindow().getDecorView(), text);
		return v == null ? null : Boolean.valueOf(v.performClick());
	}

	/** The view of the given text, null if none. */
	static View findText(View v, String text) {
		if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Lets the main looper run ms of app time while the network gets a moment of real time. */
	public void step(long ms) {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
		AppRunner.createSurfaces(activity.getWindow().getDecorView());
	}

	/** Steps until what returns something, for at most ms of app time. */
	public <T> T until(Supplier<T> what, long ms) {
		for (long t = 0; t < ms; t += 100) {
			T v = what.get();
			if (v != null) {
				return v;
			}
			step(100);
		}
		T v = what.get();
		assertNotNull("not reached in " + ms + " ms", v);
		return v;
	}

	/** The shown table of the given class, once its surface is created and the view built. */
	public <T extends PlayBase> T table(Class<T> type) {
		return until(() -> {
			View v = find(activity.getWindow().getDecorView(), type);
			return v != null && layer((PlayBase) v, "ResultPanel") != null ? type.cast(v) : null;
		}, 30000);
	}

	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** A layer of the table's surface by its tag. */
	public static JJLayer layer(PlayBase play, String tag) {
		try {
			Field f = PlayBase.class.getDeclaredField("m_Container");
			f.setAccessible(true);
			return ((JJContainer) f.get(play)).getChild(tag);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A text drawn on the table's surface: a layer's text by its tag. */
	public static String text(PlayBase play, String layer, String tag) {
		return ((cn.jj.mobile.common.component.base.JJTextView) layer(play, layer).getChildByTag(tag)).getText();
	}

	/** The user's hand on a classic table. */
	public static cn.jj.mobile.games.lord.game.component.OwnPoker ownPoker(PlayBase play) {
		return (cn.jj.mobile.games.lord.game.component.OwnPoker) layer(play, "Anim").getChildByTag("OwnPoker");
	}

	/** True once the table shows its result panel. */
	public static boolean resultShown(PlayBase play) {
		JJLayer panel = layer(play, "ResultPanel");
		return panel != null && panel.isVisible();
	}

	public void close() {
		server.stop();
	}
}
