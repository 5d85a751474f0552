/*
 * Carries a timeLimit and a minPutCardsTime, both 0 after the no-argument constructor.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: TimeLimitAck. */
public class TimeLimitAck implements Serializable {
    public TimeLimitAck() {
    }

    public TimeLimitAck(long timeLimit, int minPutCardsTime) {
        this.timeLimit = timeLimit;
        this.minPutCardsTime = minPutCardsTime;
    }

    /**
     * A long, unlike minPutCardsTime, so it holds values beyond the int range.
     */
    public long timeLimit;
    public long getTimeLimit() { return timeLimit; }
    public int minPutCardsTime;
    public int getMinPutCardsTime() { return minPutCardsTime; }
}
