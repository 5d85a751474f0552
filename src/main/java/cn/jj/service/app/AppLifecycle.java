package cn.jj.service.app;

import android.content.Context;

/**
 * Whether the service's start steps have run in this process, and since when.
 */
public class AppLifecycle {
    private static long startTime = 0;

    public static void start(Context context) {
        startTime = System.currentTimeMillis();
    }

    public static void stop() {
        startTime = 0;
    }
}
