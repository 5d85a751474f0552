/*
 * Holds one seat's cards as a ByteString together with the seat number. The no-arg constructor
 * leaves the seat at 0 and cards null.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;

/** One message of the game server: LordInitCardAck. */
public class LordInitCardAck implements Serializable {
    public LordInitCardAck() {
    }

    public LordInitCardAck(int seat, ByteString cards) {
        this.seat = seat;
        this.cards = cards;
    }

    public int seat;
    public int getSeat() { return seat; }
    public ByteString cards;
    public ByteString getCards() { return cards; }
}
