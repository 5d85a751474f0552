/*
 * Writes through android.util.Log. Every method logs unconditionally at a fixed level, under the
 * tag JJ or under the tag passed in. The public boolean flags are plain switches that callers test
 * before building costly messages, and no method here reads them.
 */
package cn.jj.service.log;

import android.util.Log;

/**
 * Log facade for the whole client. The flags guard costly debug output; init() turns them on when
 * the "JJ" tag is loggable at DEBUG level (adb shell setprop log.tag.JJ DEBUG).
 */
public class Logger {
    private static final String TAG = "JJ";

    /**
     * All of these start off except errorEnabled; init is what sets them.
     */
    public static boolean enabled = false;
    public static boolean DEBUG = false;
    public static boolean isDebug = false;
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    /**
     * init never changes this flag, so it stays true.
     */
    public static boolean errorEnabled = true;
    public static boolean verboseEnabled = false;
    public static boolean verbose = false;
    public static boolean enabledLog = false;
    public static boolean isEnabled = false;
    public static boolean trafficStatEnabled = false;

    public static void init() {
        boolean on = Log.isLoggable(TAG, Log.DEBUG);
        // Chained assignment: all eight flags get the same value.
        enabled = DEBUG = isDebug = debug = debugEnabled = infoEnabled = enabledLog = isEnabled = on;
        // These three flags need both DEBUG and VERBOSE to be loggable for the tag.
        verbose = verboseEnabled = trafficStatEnabled = on && Log.isLoggable(TAG, Log.VERBOSE);
    }

    private static String text(Object msg) {
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(msg);
    }

    /**
     * debug and d go to Log.d; info, i and log go to Log.i; print, logMessage, logTag and trace go
     * to Log.v; error and e go to Log.e.
     */
    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void log(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void print(Object msg) {
        Log.v(TAG, text(msg));
    }

    public static void print(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void logMessage(Object msg) {
        Log.v(TAG, text(msg));
    }

    public static void logTag(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void trace(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    /** Logs msg followed by the given epoch milliseconds as a date. */
    public static void debugTime(String tag, String msg, long time) {
        // No separator is added: debugTime("T", "start ", 0) logs "start " followed by
        // Date.toString of the epoch in the default time zone.
        Log.d(tag, msg + new java.util.Date(time));
    }
}
