package cn.jj.service.util;

/** The game server's clock: the local clock plus the offset the last server message gave. */
public class ServerClock {
    private static final ServerClock instance = new ServerClock();
    private volatile long offset;

    public static ServerClock getInstance() {
        return instance;
    }

    /** Takes the server's time (ms) from a message just received. */
    public void sync(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public void reset() {
        offset = 0;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    public int getServerSeconds() {
        return (int) (getServerTime() / 1000);
    }
}
