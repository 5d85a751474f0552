/*
 * Reports one seat's choice on robbing the lord: whether it robbed, a kept card number and a
 * multiple.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: RobLordAck. */
public class RobLordAck implements Serializable {
    public RobLordAck() {
    }

    public RobLordAck(int seat, boolean rob, int keptCard, int multi) {
        this.seat = seat;
        this.rob = rob;
        this.keptCard = keptCard;
        this.multi = multi;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean rob;
    public boolean getRob() { return rob; }
    /**
     * getRob and isRob return the same flag.
     */
    public boolean isRob() { return rob; }
    public int keptCard;
    public int getKeptCard() { return keptCard; }
    public int multi;
    public int getMulti() { return multi; }
}
