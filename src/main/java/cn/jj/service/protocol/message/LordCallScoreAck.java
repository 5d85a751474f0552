/*
 * Holds one score call: the calling seat, its score, the next seat and a valid score, as public
 * ints with matching getters. The no-arg constructor leaves all four at 0.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: LordCallScoreAck. */
public class LordCallScoreAck implements Serializable {
    public LordCallScoreAck() {
    }

    public LordCallScoreAck(int seat, int score, int nextSeat, int validScore) {
        this.seat = seat;
        this.score = score;
        this.nextSeat = nextSeat;
        this.validScore = validScore;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int score;
    public int getScore() { return score; }
    public int nextSeat;
    public int getNextSeat() { return nextSeat; }
    public int validScore;
    public int getValidScore() { return validScore; }
}
