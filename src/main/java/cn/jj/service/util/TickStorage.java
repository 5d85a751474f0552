package cn.jj.service.util;

import android.content.Context;

public class TickStorage {
    /** The tick (seconds) of the last push shown, or 0. */
    public static long getLastTick(Context context) {
        return context.getSharedPreferences("jj_push", Context.MODE_PRIVATE).getLong("last_tick", 0);
    }
}
