/*
 * Tells which seat bid in the score auction and the score it called.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: CallScoreAck. */
public class CallScoreAck implements Serializable {
    public CallScoreAck() {
    }

    public CallScoreAck(int seat, int score) {
        this.seat = seat;
        this.score = score;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int score;
    public int getScore() { return score; }
}
