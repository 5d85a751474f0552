/*
 * Carries a seat, its cards as a protobuf ByteString and a handType number.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;

/** One message of the game server: PresentAck. */
public class PresentAck implements Serializable {
    public PresentAck() {
    }

    public PresentAck(int seat, ByteString cards, int handType) {
        this.seat = seat;
        this.cards = cards;
        this.handType = handType;
    }

    public int seat;
    public int getSeat() { return seat; }
    /**
     * Keeps the given ByteString; ByteString is immutable, so its bytes cannot be changed through
     * this field.
     */
    public ByteString cards;
    public ByteString getCards() { return cards; }
    public int handType;
    public int getHandType() { return handType; }
}
