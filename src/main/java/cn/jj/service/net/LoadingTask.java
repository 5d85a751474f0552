package cn.jj.service.net;

import cn.jj.service.JJService;
import cn.jj.service.events.net.NetStatusEvent;

/** What follows a connection to the server: every client hears it is connected, and loading reaches state 2. */
public class LoadingTask implements Runnable {
    @Override
    public void run() {
        JJService service = JJService.getInstance();
        if (service != null) {
            service.addGlobalEvent(new NetStatusEvent(NetStatusEvent.STATUS_CONNECTED));
            service.setLoadingState(2);
        }
    }
}
