/*
 * Holds two ints, playerCount and position, both 0 after the no-argument constructor; nothing here
 * relates position to playerCount.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: UserPlaceOrderPositionAck. */
public class UserPlaceOrderPositionAck implements Serializable {
    public UserPlaceOrderPositionAck() {
    }

    public UserPlaceOrderPositionAck(int playerCount, int position) {
        this.playerCount = playerCount;
        this.position = position;
    }

    public int playerCount;
    public int getPlayerCount() { return playerCount; }
    public int position;
    public int getPosition() { return position; }
}
