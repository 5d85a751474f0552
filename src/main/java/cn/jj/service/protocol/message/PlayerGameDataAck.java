/*
 * Carries one finished count; the no-argument constructor leaves it 0, and the other sets it.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: PlayerGameDataAck. */
public class PlayerGameDataAck implements Serializable {
    public PlayerGameDataAck() {
    }

    public PlayerGameDataAck(int finishCount) {
        this.finishCount = finishCount;
    }

    public int finishCount;
    public int getFinishCount() { return finishCount; }
}
