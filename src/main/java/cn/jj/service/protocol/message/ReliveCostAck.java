/*
 * Carries six integers about a relive: the score, a livePlayer count, a timeout, a ware id, a cost
 * type and the cost.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ReliveCostAck. */
public class ReliveCostAck implements Serializable {
    public ReliveCostAck() {
    }

    /**
     * Takes its arguments in field order, with no checks; the no-argument constructor leaves every
     * field 0.
     */
    public ReliveCostAck(int score, int livePlayer, int timeOut, int wareId, int costType, int cost) {
        this.score = score;
        this.livePlayer = livePlayer;
        this.timeOut = timeOut;
        this.wareId = wareId;
        this.costType = costType;
        this.cost = cost;
    }

    public int score;
    public int getScore() { return score; }
    public int livePlayer;
    public int getLivePlayer() { return livePlayer; }
    public int timeOut;
    public int getTimeOut() { return timeOut; }
    public int wareId;
    public int getWareId() { return wareId; }
    public int costType;
    public int getCostType() { return costType; }
    public int cost;
    public int getCost() { return cost; }
}
