package cn.jj.service.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import cn.jj.service.JJService;

/** What the server-backed charge and shop tests share: waiting on the network, and leaving the session after a test. */
public final class SessionSteps {
	private SessionSteps() {
	}

	public static void leave() {
		SessionManager.getInstance().stop();
		JJService.serviceStarted.set(false);
	}

	/** Runs the main looper until done holds, for at most 10 s of real time. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
