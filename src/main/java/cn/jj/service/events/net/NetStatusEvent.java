/*
 * Holds a connection status code under MSG_ID_NET_STATUS. The int constructor calls this() first,
 * so the tag is set whichever constructor is used.
 */
package cn.jj.service.events.net;

import cn.jj.service.events.JJEvent;

/**
 * The connection to the game server changed: status 1 is connected, 3 is lost.
 */
public class NetStatusEvent extends JJEvent {
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_DISCONNECTED = 3;

    private int status;

    public NetStatusEvent() {
        super(MSG_ID_NET_STATUS);
    }

    public NetStatusEvent(int status) {
        this();
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only status 1 counts as connected. A status of 3, the default 0 or any other code all read
     * as not connected.
     */
    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }
}
