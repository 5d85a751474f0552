package cn.jj.service.data.game;

import cn.jj.service.d.a.PlayerInfo2;

/**
 * The base of each game's player at a table.
 */
public class PlayerInfo implements PlayerInfo2 {
    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
