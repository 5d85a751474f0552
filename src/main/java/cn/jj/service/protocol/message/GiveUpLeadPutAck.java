/*
 * Records, for one seat, the give flag and giveCardCount; getGive and isGive both read the give
 * field.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: GiveUpLeadPutAck. */
public class GiveUpLeadPutAck implements Serializable {
    public GiveUpLeadPutAck() {
    }

    /**
     * giveCardCount is stored as passed, with no check against give.
     */
    public GiveUpLeadPutAck(int seat, boolean give, int giveCardCount) {
        this.seat = seat;
        this.give = give;
        this.giveCardCount = giveCardCount;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean give;
    public boolean getGive() { return give; }
    public boolean isGive() { return give; }
    public int giveCardCount;
    public int getGiveCardCount() { return giveCardCount; }
}
