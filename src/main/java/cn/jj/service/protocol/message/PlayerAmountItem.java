/*
 * Makes one entry of PlayerAmountAck.items, giving one tourney's sign-up count.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The number of players signed up to one tourney. */
public class PlayerAmountItem implements Serializable {
    public int tourneyId;
    public int playerAmount;

    public PlayerAmountItem(int tourneyId, int playerAmount) {
        this.tourneyId = tourneyId;
        this.playerAmount = playerAmount;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public int getPlayerAmount() {
        return playerAmount;
    }

    /**
     * Ids of zero or below count as not valid: for example tourneyId 0 gives false and 12 gives
     * true.
     */
    public boolean isValid() {
        return tourneyId > 0;
    }
}
