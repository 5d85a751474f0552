// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): its logger.
package com.hisun.phone.core.voice.util;

import android.util.Log;

public class Log4Util {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
