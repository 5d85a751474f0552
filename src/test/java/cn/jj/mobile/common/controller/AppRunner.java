package cn.jj.mobile.common.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJContainer;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.games.lord.application.TestLordApplication;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.server.GameServer;
import cn.jj.server.LobbyServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The start command's runner: the host's part (the device and the user's finger), not a test. It
 * launches the launcher Activity under Robolectric with the stand-in game server on a loopback port,
 * then plays the steps of -Drun.steps (the README's "Start the program" lists them), printing after
 * each the screen's visible texts, the shown dialogs, the latest toast and a table's own cards and
 * result, and writing a PNG of the screen under target/screens/. As a device does, it builds each
 * Activity the app starts, stops the one below and returns to it when the new one finishes, with
 * its result; it turns the screen (480x800, 800x480) as the shown Activity asks; it gives each
 * SurfaceView a surface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", application = AppRunner.KeptDataApp.class)
public class AppRunner {

	/** The app's Activities, the shown one last, each with the request code it was started for (-1: none). */
	private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
	private final List<Integer> requests = new ArrayList<>();
	private int shot = Integer.getInteger("run.shot", 0);
	private GameServer server;
	private Toast toast;
	private final Set<Notification> notes = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());

	@Test
	public void run() throws Exception {
		if (System.getProperty("run.restore") == null) {
			// the stand-in game server on a free loopback port, and the app's server setting pointed at it
			server = GameServer.start(0);
			System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
			cn.jj.server.CcpRestServer.startForClient();
		}
		// the device's clock tells the date (Robolectric's starts near 0, in 1970)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// the device plays any sound or music file the app opens (as a day long: a looping one never reaches its end in a run)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		// an installed app is signed: give the package the signature a device would report
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		for (String kv : System.getProperty("run.extras", "").split(",")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				intent.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
			}
		}
		try {
			launch(intent, -1);
			follow();
			screen("start");
			String[] steps = System.getProperty("run.steps", "").split(";");
			for (int i = 0; i < steps.length; i++) {
				String step = steps[i].trim();
				if (step.equals("restart")) {
					restart(String.join(";", java.util.Arrays.copyOfRange(steps, i + 1, steps.length)));
					return;
				}
				if (!step.isEmpty()) {
					step(step, step.substring(step.indexOf(':') + 1));
					follow();
					if (task.isEmpty()) {
						System.out.println("== " + step + " -> the app has ended");
						return;
					}
					screen(step);
				}
			}
		} catch (SecurityException processEnd) {
			// TestLordApplication turns the app's System.exit into this; an Activity started just before (not yet built) is shown
			IntentForResult started = task.isEmpty() ? null : shadowOf(top()).peekNextStartedActivityForResult();
			System.out.println((started != null ? "   (started: " + started.intent + ")\n" : "") + "== the app has ended");
		}
	}

	private Activity top() {
		return task.get(task.size() - 1).get();
	}

	private void step(String step, String arg) throws Exception {
		if (step.startsWith("tap:")) {
			View v = reach(arg);
			if (v != null) {
				click(v);
			} else if (!tapComponent(arg)) {
				System.out.println("!! nothing to tap: " + arg);
			}
		} else if (step.startsWith("touch:")) {
			String[] xy = arg.split(",");
			touch(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
		} else if (step.startsWith("card:")) {
			if (!touchCard(Integer.parseInt(arg.trim()))) {
				System.out.println("!! no card " + arg);
			}
		} else if (step.startsWith("text:")) {
			int eq = arg.indexOf('=');
			View v = reach(arg.substring(0, eq));
			if (v instanceof TextView) {
				((TextView) v).setText(arg.substring(eq + 1));
			} else {
				System.out.println("!! no text field: " + arg);
			}
		} else if (step.startsWith("sms:")) {
			// the user reads the code that the stand-in server last sent to the number, and types it
			int eq = arg.indexOf('=');
			String code = server == null ? null : LobbyServices.sentCode(server, arg.substring(eq + 1));
			if (code != null) {
				step("text:", arg.substring(0, eq + 1) + code);
			} else {
				System.out.println("!! no SMS code sent to " + arg.substring(eq + 1)
						+ (server == null ? " (after a restart the servers are the first run's)" : ""));
			}
		} else if (step.equals("back")) {
			// the key goes to the window in front: a shown dialog, else the Activity
			List<View> windows = windows();
			View front = windows.get(windows.size() - 1);
			front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.startsWith("view:")) {
			MainController.getInstance().askChangeView(Integer.parseInt(arg));
		} else if (step.startsWith("signup:")) {
			String[] ids = arg.split(":");
			MainController.getInstance().setActiveGameId(Integer.parseInt(ids[0]));
			cn.jj.mobile.common.service.JJServiceInterface.getInstance()
					.askSignupMatch(Integer.parseInt(ids[1]), 0, 0, false);
		} else if (step.startsWith("wait:")) {
			// the main looper's clock and the network and drawing threads all move on
			for (long ms = Long.parseLong(arg); ms > 0; ms -= 100) {
				run(100);
				Thread.sleep(100);
				follow();
				createSurfaces();
			}
		} else if (step.equals("alarm")) {
			// each alarm the app has set goes off now, before its time: the clock the app reads is not moved to it
			ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.ALARM_SERVICE));
			List<ShadowAlarmManager.ScheduledAlarm> set = new ArrayList<>(alarms.getScheduledAlarms());
			System.out.println("   alarms reached: " + set.size());
			for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
				alarms.fireAlarm(alarm);
			}
			run(0);
		} else if (step.equals("drop")) {
			// the network drops: the server's side of the app's connection closes
			if (server != null) {
				server.dropClients();
			} else {
				System.out.println("!! drop: after a restart the servers are the first run's");
			}
		} else {
			System.out.println("!! no such step: " + step);
		}
	}

	/**
	 * A view by id name or shown text where a finger reaches it: in the front window, else in those
	 * behind while no dialog in front takes the touches (a touch-modal window); one in a scroll is
	 * scrolled into view, one off the screen is not reached.
	 */
	private View reach(String key) {
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View v = find(windows.get(i), key);
			if (v != null && !v.getGlobalVisibleRect(new Rect())) {
				// the user scrolls it into view first, where it lies in a scroll
				v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
				run(0);
				if (!v.getGlobalVisibleRect(new Rect())) {
					System.out.println("!! off screen: " + key);
					return null;
				}
			}
			if (v != null || i > 0 && touchModal(windows.get(i))) {
				return v;
			}
		}
		return null;
	}

	/** Whether a window takes the touches outside it too, as the window manager gives them (a dialog, not a popup that is not focusable). */
	private static boolean touchModal(View w) {
		int flags = w.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) w.getLayoutParams()).flags : 0;
		return (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
	}

	/** A finger's tap on a view: a row of a list is that list's item click, else the view or the clickable one it lies in. */
	private static void click(View v) {
		while (!v.isClickable() && v.getParent() instanceof View) {
			View parent = (View) v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			v = parent;
		}
		if (v.isEnabled()) {
			v.performClick();
		} else {
			// a finger's tap on a disabled control does nothing
			System.out.println("!! not enabled: " + idName(v));
		}
	}

	// ---- the Activities the app starts

	/** Builds an Activity of the app that an intent names, on top of the shown one, as the system does. */
	private void launch(Intent intent, int request) throws Exception {
		ComponentName name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		ActivityInfo info = null;
		try {
			info = name == null ? null : RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// not this app's
		}
		if (info == null || !info.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
			System.out.println("   (started outside the app: " + intent + ")");
			return;
		}
		if (!task.isEmpty()) {
			stop(task.get(task.size() - 1));
		}
		turn(info.screenOrientation);
		ActivityController<? extends Activity> c = Robolectric
				.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).create();
		task.add(c);
		requests.add(request);
		createSurfaces(c.get().getWindow().getDecorView(), true);
		c.start().postCreate(null).resume().visible();
	}

	/**
	 * Builds the Activities started since, and returns from a finished one to the one below with its result.
	 * What the app has under way (a scroll) runs first on the moving clock: an Activity's lifecycle calls
	 * idle the main looper on a clock that stands still, where such work would post itself forever.
	 */
	private void follow() throws Exception {
		run(0);
		while (!task.isEmpty()) {
			Activity top = top();
			IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
			if (started != null) {
				launch(started.intent, started.requestCode);
				continue;
			}
			turn(top.getRequestedOrientation());
			if (!top.isFinishing()) {
				return;
			}
			int code = shadowOf(top).getResultCode();
			Intent data = shadowOf(top).getResultIntent();
			task.remove(task.size() - 1).pause().stop().destroy();
			int request = requests.remove(requests.size() - 1);
			if (!task.isEmpty()) {
				ActivityController<? extends Activity> below = task.get(task.size() - 1);
				turn(below.get().getRequestedOrientation());
				below.restart();
				if (request >= 0) {
					shadowOf(below.get()).callOnActivityResult(request, code, data);
				}
				below.resume();
				laidOut(below.get().getWindow().getDecorView(), true);
				below.visible();
			}
		}
	}

	/**
	 * Whether a window is laid out. A device leaves a stopped window be; Robolectric's window
	 * manager still hands it the insets of each new window, which would lay it out.
	 */
	private static void laidOut(View decor, boolean on) throws ReflectiveOperationException {
		Field added = ViewRootImpl.class.getDeclaredField("mAdded");
		added.setAccessible(true);
		added.set(decor.getViewRootImpl(), on);
	}

	/**
	 * The system stops an Activity that another covers: its window is hidden and no longer laid
	 * out, and the surfaces in it are destroyed (surfaceDestroyed); they are made again once it is
	 * shown and laid out anew.
	 */
	private static void stop(ActivityController<? extends Activity> c) throws ReflectiveOperationException {
		c.pause().stop();
		View decor = c.get().getWindow().getDecorView();
		decor.setVisibility(View.INVISIBLE);
		WindowManagerGlobal.getInstance().setStoppedState(c.get().getActivityToken(), true);
		laidOut(decor, false);
		for (SurfaceView v : new ArrayList<>(SURFACES.keySet())) {
			if (v.getRootView() == decor) {
				SURFACES.remove(v);
				for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(shadowOf(v).getFakeSurfaceHolder().getCallbacks())) {
					cb.surfaceDestroyed(v.getHolder());
				}
			}
		}
	}

	/** The device turns to landscape (800x480) or portrait (480x800) when the shown Activity asks for it. */
	private void turn(int requested) {
		boolean land = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		boolean port = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		int now = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
		if (land && now != Configuration.ORIENTATION_LANDSCAPE) {
			RuntimeEnvironment.setQualifiers("w800dp-h480dp-land");
		} else if (port && now != Configuration.ORIENTATION_PORTRAIT) {
			RuntimeEnvironment.setQualifiers("w480dp-h800dp-port");
		} else {
			return;
		}
		if (!task.isEmpty()) {
			// its windows take the new size (the Activity keeps itself, as one that handles the turn)
			for (View w : windows()) {
				if (w.getViewRootImpl() != null) {
					((ShadowViewRootImpl) Shadow.extract(w.getViewRootImpl())).callDispatchResized();
				}
			}
			run(0);
		}
	}

	/**
	 * The main looper runs for ms of its clock, then on until nothing is due. As on a device, its
	 * clock moves while the app works (a millisecond a task), so work that posts itself again, such
	 * as a scroll, comes to its end.
	 */
	private static void run(long ms) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		while (true) {
			if (!main.isIdle()) {
				main.runOneTask();
				SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1);
			} else {
				long next = main.getNextScheduledTaskTime().toMillis();
				if (next == 0 || next > end) {
					break;
				}
				SystemClock.setCurrentTimeMillis(next);
			}
		}
		SystemClock.setCurrentTimeMillis(end);
	}

	// ---- windows, surfaces, touches

	/** The shown windows of the app's front Activity, the front one last: its own, then its dialogs and popups. */
	private List<View> windows() {
		List<View> out = new ArrayList<>();
		if (task.isEmpty()) {
			return out;
		}
		Activity top = top();
		List<View> activities = new ArrayList<>();
		for (ActivityController<? extends Activity> a : task) {
			activities.add(a.get().getWindow().getDecorView());
		}
		out.add(top.getWindow().getDecorView());
		for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
			Context c = w.getContext();
			while (!(c instanceof Activity) && c instanceof ContextWrapper) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (w.isShown() && !activities.contains(w) && (c == top || !(c instanceof Activity))) {
				out.add(w);
			}
		}
		return out;
	}

	private static final Map<SurfaceView, Bitmap> SURFACES = Collections.synchronizedMap(new WeakHashMap<SurfaceView, Bitmap>());

	private void createSurfaces() {
		for (View w : windows()) {
			createSurfaces(w, false);
		}
	}

	/** Gives the shown, laid-out SurfaceViews under v their surface (the tables' tests call it too). */
	public static void createSurfaces(View v) {
		createSurfaces(v, false);
	}

	/**
	 * Robolectric never makes a SurfaceView's surface: each one, once shown and laid out (or as its
	 * Activity is created), gets one here, a bitmap of its size that the PNG shows in its place. Its
	 * holder locks a canvas on it (a drawing thread waits for the next frame, 60 a second) and its
	 * callbacks hear of it. Once its Activity stops, the surface is not valid and locks no canvas.
	 */
	static void createSurfaces(View v, boolean created) {
		if (!created && !v.isShown()) {
			return;
		}
		if (v instanceof SurfaceView && !SURFACES.containsKey(v) && (created || v.getWidth() > 0 && v.getHeight() > 0)) {
			DisplayMetrics dm = v.getResources().getDisplayMetrics();
			Bitmap surface = Bitmap.createBitmap(created ? dm.widthPixels : v.getWidth(),
					created ? dm.heightPixels : v.getHeight(), Bitmap.Config.ARGB_8888);
			SURFACES.put((SurfaceView) v, surface);
			SurfaceHolder real = ((SurfaceView) v).getHolder();
			Rect frame = new Rect(0, 0, surface.getWidth(), surface.getHeight());
			Surface valid = ImageReader.newInstance(surface.getWidth(), surface.getHeight(), PixelFormat.RGBA_8888, 2).getSurface();
			Surface destroyed = new Surface();
			SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
					new Class<?>[] { SurfaceHolder.class }, (p, m, a) -> {
						boolean alive = SURFACES.get(v) == surface;
						switch (m.getName()) {
						case "getSurfaceFrame":
							return frame;
						case "getSurface":
							return alive ? valid : destroyed;
						case "lockCanvas":
							if (Looper.myLooper() != Looper.getMainLooper()) {
								Thread.sleep(16);
							}
							return alive ? new Canvas(surface) : null;
						case "unlockCanvasAndPost":
							return null;
						default:
							return m.invoke(real, a);
						}
					});
			try {
				// the holder the view keeps for its drawing loop is the one with the surface now
				for (Class<?> k = v.getClass(); k != SurfaceView.class; k = k.getSuperclass()) {
					for (Field f : k.getDeclaredFields()) {
						f.setAccessible(true);
						Object kept = f.getType() == SurfaceHolder.class ? f.get(v) : null;
						if (kept == real || kept != null && Proxy.isProxyClass(kept.getClass())) {
							f.set(v, holder);
						}
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(
					shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
				cb.surfaceCreated(holder);
				cb.surfaceChanged(holder, PixelFormat.RGBA_8888, frame.width(), frame.height());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				createSurfaces(g.getChildAt(i), created);
			}
		}
	}

	/**
	 * A finger's tap at a point of the screen: a press and a release in the front window under it, or in a
	 * front window that is touch-modal (a dialog: it takes a touch outside it too, as the window manager gives it).
	 */
	private void touch(float x, float y) {
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View w = windows.get(i);
			Rect at = place(w);
			if (i > 0 && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
				continue;
			}
			if (i == 0 || touchModal(w) || at.contains((int) x, (int) y)) {
				long t = SystemClock.uptimeMillis();
				w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - at.left, y - at.top, 0));
				run(80);
				w.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x - at.left, y - at.top, 0));
				return;
			}
		}
	}

	/** The shown surfaces of the front Activity that draw components (the tables), with their root layer. */
	private List<Object[]> tables() throws IllegalAccessException {
		List<Object[]> out = new ArrayList<>();
		for (SurfaceView v : new ArrayList<>(SURFACES.keySet())) {
			if (v.isShown() && v.getRootView() == top().getWindow().getDecorView()) {
				for (Class<?> k = v.getClass(); k != SurfaceView.class; k = k.getSuperclass()) {
					for (Field f : k.getDeclaredFields()) {
						if (JJContainer.class.isAssignableFrom(f.getType())) {
							f.setAccessible(true);
							out.add(new Object[] { v, f.get(v) });
						}
					}
				}
			}
		}
		return out;
	}

	/** The shown, alive components under a layer, front ones first. */
	private static void components(JJComponent c, List<JJComponent> out) throws ReflectiveOperationException {
		if (c == null || !c.isVisible() || !c.isAlive()) {
			return;
		}
		out.add(c);
		if (c instanceof JJLayer) {
			Field f = JJLayer.class.getDeclaredField("m_Children");
			f.setAccessible(true);
			List<?> children = (List<?>) f.get(c);
			JJComponent[] all;
			synchronized (children) {
				all = children.toArray(new JJComponent[0]);
			}
			for (int i = all.length - 1; i >= 0; i--) {
				components(all[i], out);
			}
		}
	}

	/** A tap on a table's drawn control by its tag: a touch at its centre. */
	private boolean tapComponent(String tag) throws ReflectiveOperationException {
		for (Object[] table : tables()) {
			List<JJComponent> all = new ArrayList<>();
			components((JJComponent) table[1], all);
			for (JJComponent c : all) {
				if (tag.equals(c.getTag()) && c.isTouchEnable() && c.getStatus() != JJComponent.STATUS_DISABLE) {
					touchIn((View) table[0], c.getBound().centerX(), c.getBound().centerY());
					return true;
				}
			}
		}
		return false;
	}

	private void touchIn(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		Rect window = place(v.getRootView());
		touch(window.left + at[0] + x, window.top + at[1] + y);
	}

	/** Where the window manager puts a window on the screen: by its gravity, size and offset. */
	private static Rect place(View w) {
		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = w.getLayoutParams() instanceof WindowManager.LayoutParams
				? (WindowManager.LayoutParams) w.getLayoutParams() : new WindowManager.LayoutParams();
		Rect out = new Rect();
		Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, w.getWidth(), w.getHeight(),
				new Rect(0, 0, dm.widthPixels, dm.heightPixels), lp.x, lp.y, out);
		return out;
	}

	/** The user's own cards on the shown table, from the left as drawn, with the table. */
	private List<Card> ownCards(Object[] table) throws ReflectiveOperationException {
		List<JJComponent> all = new ArrayList<>();
		components((JJComponent) table[1], all);
		for (JJComponent c : all) {
			if (c.getClass().getSimpleName().endsWith("OwnPoker")) {
				Field f = c.getClass().getDeclaredField("m_Cards");
				f.setAccessible(true);
				List<Card> cards = new ArrayList<>();
				for (Object o : new ArrayList<Object>((List<?>) f.get(c))) {
					cards.add((Card) o);
				}
				cards.sort(Comparator.comparingInt(Card::getCardX));
				return cards;
			}
		}
		return Collections.emptyList();
	}

	/** A touch on own card N (1 is the leftmost), on the part of it that shows. */
	private boolean touchCard(int n) throws ReflectiveOperationException {
		for (Object[] table : tables()) {
			List<Card> cards = ownCards(table);
			if (n >= 1 && n <= cards.size()) {
				Card card = cards.get(n - 1);
				touchIn((View) table[0], card.getCardX() + 4, card.getCardY() + 10);
				return true;
			}
		}
		return false;
	}

	// ---- what the screen shows

	private static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2", "小王", "大王" };
	private static final String[] SUITS = { "♦", "♣", "♥", "♠", "" };

	private void screen(String step) throws Exception {
		run(0);
		createSurfaces();
		List<View> windows = windows();
		StringBuilder out = new StringBuilder();
		for (View w : windows) {
			if (w != windows.get(0)) {
				out.append(" ||");
			}
			texts(w, out);
		}
		System.out.println("== " + step + " -> " + shownScreen() + out);
		Toast latest = ShadowToast.getLatestToast();
		if (latest != null && latest != toast) {
			toast = latest;
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		// a notification the app has posted since, as the device's status bar shows it
		for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (notes.add(n)) {
				System.out.println("   notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
						+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
		for (Object[] table : tables()) {
			StringBuilder line = new StringBuilder();
			for (Card c : ownCards(table)) {
				int rank = c.getValue() - 3;
				line.append(' ').append(rank >= 0 && rank < RANKS.length ? RANKS[rank] : "?")
						.append(c.getColor() >= 0 && c.getColor() < SUITS.length ? SUITS[c.getColor()] : "?")
						.append(c.isUpper() ? "^" : "");
			}
			if (line.length() > 0) {
				System.out.println("   own cards:" + line);
			}
			List<JJComponent> all = new ArrayList<>();
			components((JJComponent) table[1], all);
			StringBuilder result = new StringBuilder();
			for (JJComponent c : all) {
				if ("ResultPanel".equals(c.getTag())) {
					List<JJComponent> inPanel = new ArrayList<>();
					components(c, inPanel);
					Collections.reverse(inPanel);
					for (JJComponent t : inPanel) {
						if (t instanceof JJTextView && ((JJTextView) t).getText() != null) {
							result.append(" [").append(((JJTextView) t).getText()).append(']');
						}
					}
				} else if ("resultScoreAnim".equals(c.getTag())) {
					Field f = c.getClass().getDeclaredField("m_nTotalScore");
					f.setAccessible(true);
					result.append(" score ").append(f.get(c));
				}
			}
			if (result.length() > 0) {
				System.out.println("   result:" + result);
			}
		}
		png(windows);
	}

	/** The screen as a device shows it: each window at its place, a surface in its view's area, dim behind a dialog. */
	private void png(List<View> windows) throws IOException {
		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (View w : windows) {
			if (w.getWidth() <= 0 || w.getHeight() <= 0) {
				continue;
			}
			if (w.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
				if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
					canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
				}
			}
			if (w instanceof ViewGroup) {
				// a screen that slid out stays drawn until its animation ends: show what is on screen now
				View content = w.findViewById(android.R.id.content);
				if (content instanceof ViewGroup) {
					((ViewGroup) content).clearDisappearingChildren();
				}
			}
			List<View> shown = new ArrayList<>();
			List<BitmapDrawable> frames = new ArrayList<>();
			for (Map.Entry<SurfaceView, Bitmap> e : new ArrayList<>(SURFACES.entrySet())) {
				SurfaceView v = e.getKey();
				if (v.isShown() && v.getRootView() == w) {
					BitmapDrawable d = new BitmapDrawable(v.getResources(), e.getValue());
					d.setBounds(0, 0, e.getValue().getWidth(), e.getValue().getHeight());
					v.getOverlay().add(d);
					v.setWillNotDraw(false);
					shown.add(v);
					frames.add(d);
				}
			}
			Rect at = place(w);
			canvas.save();
			canvas.translate(at.left, at.top);
			w.draw(canvas);
			canvas.restore();
			for (int i = 0; i < shown.size(); i++) {
				shown.get(i).getOverlay().remove(frames.get(i));
				shown.get(i).setWillNotDraw(true);
			}
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, String.format("%02d.png", shot++));
		try (FileOutputStream o = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("   " + f.getPath());
	}

	private static String idName(View v) {
		try {
			return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return ""; // an id with no name
		}
	}

	private View find(View v, String key) {
		if (!v.isShown()) {
			return null;
		}
		if (key.equals(idName(v))) {
			return v;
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
		// a checkbox without text by its id; a text that no finger reaches (off the screen, of no size) marked
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
		if (text.length() > 0 || v instanceof CompoundButton) {
			out.append(" [").append(text.length() > 0 ? text : idName(v))
					.append(v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " ✓" : " ✗") : "")
					.append(v.getGlobalVisibleRect(new Rect()) ? "" : " (off screen)").append(']');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), out);
			}
		}
	}

	private String shownScreen() {
		Activity top = top();
		View content = top.findViewById(android.R.id.content);
		String name = top instanceof MainActivity ? "" : top.getClass().getSimpleName() + " ";
		if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
			return name + ((ViewGroup) content).getChildAt(0).getClass().getSimpleName();
		}
		return name.isEmpty() ? "(empty)" : name.trim();
	}

	// ---- restart

	/**
	 * The user leaves the app and opens it again: its Activities end, the process with them (the
	 * rest of the steps run in a new one, on the same servers), and the app's files, preferences and
	 * databases are kept for it.
	 */
	private void restart(String rest) throws Exception {
		while (!task.isEmpty()) {
			task.remove(task.size() - 1).pause().stop().destroy();
		}
		android.app.QueuedWork.waitToFinish();
		File kept = new File("target/run-data").getAbsoluteFile();
		delete(kept.toPath());
		copy(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir).toPath(), new File(kept, "data").toPath());
		copy(Environment.getExternalStorageDirectory().toPath(), new File(kept, "sdcard").toPath());
		List<String> cmd = new ArrayList<>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("jj.") || key.startsWith("javax.net.ssl.") || key.startsWith("robolectric") || key.equals("run.extras")) {
				cmd.add("-D" + key + "=" + System.getProperty(key));
			}
		}
		Collections.addAll(cmd, "-Drun.restore=" + kept, "-Drun.shot=" + shot, "-Drun.steps=" + rest,
				"-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", AppRunner.class.getName());
		System.out.println("== restart -> the app ends and is opened again");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.startsWith("==") || line.startsWith("   ") || line.startsWith("!!")) {
					System.out.println(line);
				}
			}
		}
		p.waitFor();
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.exists(from)) {
			return;
		}
		try (Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private static void delete(Path path) throws IOException {
		if (Files.exists(path)) {
			try (Stream<Path> all = Files.walk(path)) {
				for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(p);
				}
			}
		}
	}

	/** The app as the runner starts it: after a restart, the data the app kept is on the device before it starts. */
	public static class KeptDataApp extends TestLordApplication {
		@Override
		public void onCreate() {
			String kept = System.getProperty("run.restore");
			if (kept != null) {
				try {
					copy(new File(kept, "data").toPath(), new File(getApplicationInfo().dataDir).toPath());
					copy(new File(kept, "sdcard").toPath(), Environment.getExternalStorageDirectory().toPath());
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
			super.onCreate();
		}
	}
}
