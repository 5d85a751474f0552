package cn.jj.service.sync;

import cn.jj.service.util.ServerClock;

/** Keeps the client in step with the server: the clock offset and when the tourney data was last asked. */
public class TimeSyncHelper {
    private static final TimeSyncHelper instance = new TimeSyncHelper();
    private static long lastUpdateTime;

    public static TimeSyncHelper getInstance() {
        return instance;
    }

    public static void setLastUpdateTime(long time) {
        lastUpdateTime = time;
    }

    /** Forgets what the last session learned. */
    public void reset() {
        lastUpdateTime = 0;
        ServerClock.getInstance().reset();
    }
}
