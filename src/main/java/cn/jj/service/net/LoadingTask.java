package cn.jj.service.net;

import cn.jj.service.JJService;
import cn.jj.service.protocol.message.LobbyReqMsg;

/**
 * The loading that follows the session's first connection: the service asks the server which
 * client version it offers; the answer (AutoUpdateEvent) moves loading to state 2.
 */
public class LoadingTask implements Runnable {
    @Override
    public void run() {
        JJService service = JJService.getInstance();
        if (service == null) {
            return;
        }
        int versionCode = 0;
        try {
            versionCode = service.getPackageManager().getPackageInfo(service.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // unknown version: the server offers its current one
        }
        ConnectionManager.getInstance().send(new LobbyReqMsg("checkUpdate", service.getGameId(), "versionCode", versionCode,
                "package", service.getPackageName()).toByteArray());
    }
}
