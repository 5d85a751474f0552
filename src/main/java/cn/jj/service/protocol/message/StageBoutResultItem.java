/*
 * Pairs a user id with a position as one entry of StageBoutResultAck.items; both are 0 when built
 * with no arguments.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: StageBoutResultItem. */
public class StageBoutResultItem implements Serializable {
    public StageBoutResultItem() {
    }

    public StageBoutResultItem(int userId, int position) {
        this.userId = userId;
        this.position = position;
    }

    public int userId;
    public int getUserId() { return userId; }
    public int position;
    public int getPosition() { return position; }
}
