package cn.jj.mobile.common.controller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.server.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's runner: the host's part, not a test. It launches the launcher Activity under
 * Robolectric with the stand-in game server on a loopback port, then plays the steps given in
 * -Drun.steps, printing each screen's visible texts and writing a PNG of it under target/screens/.
 *   -Drun.extras="TYPE=Lobby,GAMEID=1001"   intent extras
 *   -Drun.steps="tap:登录;text:login_name=alice;tap:login_btn;back;view:300;wait:2000"
 * tap: a view id name or a shown text; text:id=value types into a field; back: the back key;
 * view: asks MainController for a view id
 * (the way into the single-player views 300-303); wait: lets the main looper run that many ms;
 * signup:GAMEID:TOURNEYID signs up for a tourney the way the lobby does (askSignupMatch), with that game active.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	private MainActivity activity;
	private int shot;

	@Test
	public void run() throws Exception {
		// the stand-in game server on a free loopback port, and the app's server setting pointed at it
		GameServer server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		cn.jj.server.CcpRestServer.startForClient();
		// an installed app is signed: give the package the signature a device would report
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		Intent intent = new Intent(Intent.ACTION_MAIN);
		for (String kv : System.getProperty("run.extras", "").split(",")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				intent.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
			}
		}
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
		activity = controller.get();
		screen("start");
		for (String step : System.getProperty("run.steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			String arg = step.substring(step.indexOf(':') + 1);
			try {
				step(step, arg);
			} catch (SecurityException processEnd) {
				// TestLordApplication turns the app's System.exit into this
				System.out.println("== " + step + " -> the app has ended");
				return;
			}
			screen(step);
		}
	}

	private void step(String step, String arg) throws InterruptedException {
		if (step.startsWith("tap:")) {
			View v = find(activity.getWindow().getDecorView(), arg);
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			if (v == null && d != null && d.isShowing()) {
				// a shown dialog (the start prompt, ...) lies in its own window
				v = find(d.getWindow().getDecorView(), arg);
			}
			if (v == null) {
				System.out.println("!! nothing to tap: " + arg);
			} else {
				while (!v.isClickable() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				v.performClick();
			}
		} else if (step.startsWith("text:")) {
			int eq = arg.indexOf('=');
			View v = find(activity.getWindow().getDecorView(), arg.substring(0, eq));
			if (v instanceof TextView) {
				((TextView) v).setText(arg.substring(eq + 1));
			} else {
				System.out.println("!! no text field: " + arg);
			}
		} else if (step.equals("back")) {
			activity.onBackPressed();
		} else if (step.startsWith("view:")) {
			MainController.getInstance().askChangeView(Integer.parseInt(arg));
		} else if (step.startsWith("signup:")) {
			String[] ids = arg.split(":");
			MainController.getInstance().setActiveGameId(Integer.parseInt(ids[0]));
			cn.jj.mobile.common.service.JJServiceInterface.getInstance()
					.askSignupMatch(Integer.parseInt(ids[1]), 0, 0, false);
		} else if (step.startsWith("wait:")) {
			// the main looper's clock and the network threads both move on
			for (long ms = Long.parseLong(arg); ms > 0; ms -= 100) {
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
		}
	}

	private View find(View v, String key) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() != View.NO_ID) {
			try {
				if (key.equals(v.getResources().getResourceEntryName(v.getId()))) {
					return v;
				}
			} catch (RuntimeException e) {
				// an id with no name
			}
		}
		if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void texts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), out);
			}
		}
	}

	private static final Set<SurfaceView> SURFACES = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

	/**
	 * The host's part for a table: Robolectric never creates a SurfaceView's surface, so each shown,
	 * laid-out one gets it here once, its own size as the surface frame, and its draw loop starts.
	 */
	public static void createSurfaces(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof SurfaceView && v.getWidth() > 0 && v.getHeight() > 0 && SURFACES.add((SurfaceView) v)) {
			SurfaceHolder real = ((SurfaceView) v).getHolder();
			Rect frame = new Rect(0, 0, v.getWidth(), v.getHeight());
			SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
					new Class<?>[] { SurfaceHolder.class },
					(p, m, a) -> m.getName().equals("getSurfaceFrame") ? frame : m.invoke(real, a));
			for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(
					shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
				cb.surfaceCreated(holder);
				cb.surfaceChanged(holder, PixelFormat.RGBA_8888, frame.width(), frame.height());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				createSurfaces(g.getChildAt(i));
			}
		}
	}

	private void screen(String step) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		createSurfaces(root);
		StringBuilder out = new StringBuilder();
		texts(root, out);
		System.out.println("== " + step + " -> " + shownScreen() + out);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			// a screen that slid out stays drawn until its animation ends: show what is on screen now
			((ViewGroup) activity.findViewById(android.R.id.content)).clearDisappearingChildren();
			Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			root.draw(canvas);
			drawTables(root, canvas);
			File dir = new File("target/screens");
			dir.mkdirs();
			File f = new File(dir, String.format("%02d.png", shot++));
			try (FileOutputStream o = new FileOutputStream(f)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
			}
			System.out.println("   " + f.getPath());
		}
	}

	/** A table draws each frame into its own bitmap, then onto a surface that shows nothing here: the shot shows that bitmap. */
	private static void drawTables(View v, Canvas canvas) {
		if (v instanceof PlayBase && v.isShown() && ((PlayBase) v).tmpBitmap != null) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			canvas.drawBitmap(((PlayBase) v).tmpBitmap, at[0], at[1], null);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				drawTables(((ViewGroup) v).getChildAt(i), canvas);
			}
		}
	}

	private String shownScreen() {
		View content = activity.findViewById(android.R.id.content);
		if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
			return ((ViewGroup) content).getChildAt(0).getClass().getSimpleName();
		}
		return "(empty)";
	}
}
