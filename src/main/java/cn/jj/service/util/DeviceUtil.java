package cn.jj.service.util;

import android.content.Context;

/**
 * Which single-game build this is, from the manifest meta-data GAME_ID.
 */
public class DeviceUtil {
    private static int gameId(Context context) {
        return ManifestValues.get(context).getInt("GAME_ID", 0);
    }

    public static boolean usesGame1002(Context context) {
        return gameId(context) == 1002;
    }

    public static boolean usesGame1017(Context context) {
        return gameId(context) == 1017;
    }

    /** Crash reports of the 1017 build carry its app id. */
    public static boolean isAppIdRequired(Context context) {
        return usesGame1017(context);
    }
}
