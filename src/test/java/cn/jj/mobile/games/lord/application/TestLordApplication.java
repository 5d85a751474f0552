package cn.jj.mobile.games.lord.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import cn.jj.service.JJService;

import java.security.Permission;

import org.robolectric.Robolectric;

/**
 * The app as Robolectric runs it (Robolectric picks Test + the manifest's application class), with
 * the device's part that Robolectric leaves out: binding the app's own JJService hands back that
 * service's binder, and the app's process is not the test JVM: a System.exit of the app (its crash
 * handler, or MainController.finish, which Robolectric's teardown reaches through onTerminate) ends
 * the app, and at the end the process-wide crash handler it installed is gone with it.
 */
public class TestLordApplication extends LordApplication {

	/** Thrown in place of the process end. */
	private static class ProcessEnd extends SecurityException {
	}

	private SecurityManager previousManager;
	private Thread.UncaughtExceptionHandler previousHandler;

	@SuppressWarnings("removal")
	@Override
	public void onCreate() {
		previousManager = System.getSecurityManager();
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ProcessEnd();
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
		super.onCreate();
		JJService service = Robolectric.buildService(JJService.class).create().get();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, JJService.class),
				service.onBind(new Intent(this, JJService.class)));
	}

	@SuppressWarnings("removal")
	@Override
	public void onTerminate() {
		try {
			super.onTerminate();
		} catch (ProcessEnd e) {
			// the app has ended
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
			System.setSecurityManager(previousManager);
		}
	}
}
