package cn.jj.service.remote;

import cn.jj.service.events.JJRemoteEvent;

/**
 * A client's event sink, registered with the service under a game id.
 */
public interface IRemoteCallback {
    void onEvent(JJRemoteEvent event);
}
