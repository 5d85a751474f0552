/*
 * Carries one table player's info; the no-argument constructor leaves it null.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: AddGamePlayerInfoAck. */
public class AddGamePlayerInfoAck implements Serializable {
    public AddGamePlayerInfoAck() {
    }

    public AddGamePlayerInfoAck(TablePlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public TablePlayerInfo playerInfo;
    public TablePlayerInfo getPlayerInfo() { return playerInfo; }
    /**
     * Returns the same field as getPlayerInfo.
     */
    public TablePlayerInfo getPlayer() { return playerInfo; }
}
