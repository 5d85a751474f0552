/*
 * Pairs a seat number with its score; HonorAck groups these into its master and score lists.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: HonorScore. */
public class HonorScore implements Serializable {
    public HonorScore() {
    }

    public HonorScore(int seat, int score) {
        this.seat = seat;
        this.score = score;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int score;
    public int getScore() { return score; }
}
