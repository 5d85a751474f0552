package cn.jj.service.data.config;

import cn.jj.service.net.ConnectionManager;
import cn.jj.service.protocol.message.LobbyReqMsg;

/**
 * Asks the server for a game's global config newer than the one held; the reply is saved by
 * GlobalConfigManager.saveConfigFile.
 */
class UpdateGlobalConfigThread extends Thread {
    private final int gameId;

    UpdateGlobalConfigThread(int gameId) {
        this.gameId = gameId;
    }

    public void run() {
        long lastUpdate = GlobalConfigManager.getInstance().getLastUpdateTime(gameId);
        ConnectionManager.getInstance().send(new LobbyReqMsg("globalConfig", gameId, "lastUpdate", lastUpdate).toByteArray());
    }
}
