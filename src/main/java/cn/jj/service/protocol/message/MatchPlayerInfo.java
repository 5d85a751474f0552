/*
 * Holds one player's match standing: user id, score, position, place order, nickname and two
 * flags, in public fields that the constructor fills in the order it lists them. The no-arg
 * constructor leaves the numbers at 0, the nickname null and both flags false.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One player's standing in a match. */
public class MatchPlayerInfo implements Serializable {
    public MatchPlayerInfo() {
    }

    public MatchPlayerInfo(int userId, int score, int position, int placeOrder, String nickName, boolean deskmate, boolean outRound) {
        this.userId = userId;
        this.score = score;
        this.position = position;
        this.placeOrder = placeOrder;
        this.nickName = nickName;
        this.deskmate = deskmate;
        this.outRound = outRound;
    }

    public int userId;
    public int getUserId() { return userId; }
    public int score;
    public int getScore() { return score; }
    public int position;
    public int getPosition() { return position; }
    public int placeOrder;
    public int getPlaceOrder() { return placeOrder; }
    public String nickName;
    public String getNickName() { return nickName; }
    public boolean deskmate;
    /**
     * Each flag is readable through a get method and an is method, and both return the same field.
     */
    public boolean getDeskmate() { return deskmate; }
    public boolean isDeskmate() { return deskmate; }
    public boolean outRound;
    public boolean getOutRound() { return outRound; }
    public boolean isOutRound() { return outRound; }
}
