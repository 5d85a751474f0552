package cn.jj.service.data.lobby;

/**
 * The lobby's state: whether the user is in it, and how many logins really reached it.
 */
public class LobbyData {
    private static LobbyData instance = new LobbyData();
    private boolean inLobby = false;
    private int realLoginCount = 0;

    public static LobbyData getInstance() {
        return instance;
    }

    public void setInLobby(boolean inLobby) {
        this.inLobby = inLobby;
    }

    public int getRealLoginCount() {
        return realLoginCount;
    }

    public void setRealLoginCount(int realLoginCount) {
        this.realLoginCount = realLoginCount;
    }
}
