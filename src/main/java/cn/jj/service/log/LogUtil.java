/*
 * Forwards to Logger.debug; enabled is copied from Logger.enabled only once, when LogUtil loads.
 */
package cn.jj.service.log;

public class LogUtil {
    public static boolean enabled = Logger.enabled;

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
