/*
 * Gives the seat assigned on entering a round and the user type; getSeat and getSelfSeat return
 * the same seat field.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: EnterRoundAck. */
public class EnterRoundAck implements Serializable {
    public EnterRoundAck() {
    }

    public EnterRoundAck(int seat, int userType) {
        this.seat = seat;
        this.userType = userType;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int getSelfSeat() { return seat; }
    public int userType;
    public int getUserType() { return userType; }
}
