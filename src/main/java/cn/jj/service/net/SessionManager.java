package cn.jj.service.net;

import android.content.Context;

import cn.jj.service.AckDispatcher;
import cn.jj.service.JJService;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.LobbyAckMsg;

/**
 * The session with the game server: started with the service, it connects (each connection is
 * announced as NetStatusEvent 1, the first one also starts the LoadingTask), and hands each message
 * that arrives to AckDispatcher. A lost connection, or one that cannot be made, is announced as
 * NetStatusEvent 3.
 */
public class SessionManager implements ConnectionManager.Listener {
    private static final String TAG = "SessionManager";
    private static final SessionManager instance = new SessionManager();
    /** The loading runs once a session, after the first connection. */
    private volatile boolean loaded;

    public static SessionManager getInstance() {
        return instance;
    }

    public void start(Context context) {
        loaded = false;
        ConnectionManager.getInstance().setListener(this);
        connect();
    }

    public void connect() {
        ConnectionManager.getInstance().connect();
    }

    public void stop() {
        ConnectionManager.getInstance().close();
    }

    @Override
    public void onConnected() {
        JJService service = JJService.getInstance();
        if (service != null) {
            service.addGlobalEvent(new NetStatusEvent(NetStatusEvent.STATUS_CONNECTED));
        }
        if (!loaded) {
            loaded = true;
            new LoadingTask().run();
        }
    }

    @Override
    public void onMessage(byte[] data) {
        try {
            AckDispatcher.dispatch(LobbyAckMsg.parseFrom(data), data);
        } catch (Exception e) {
            Logger.error(TAG, "onMessage, " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        JJService service = JJService.getInstance();
        if (service != null) {
            service.addGlobalEvent(new NetStatusEvent(NetStatusEvent.STATUS_DISCONNECTED));
        }
    }
}
