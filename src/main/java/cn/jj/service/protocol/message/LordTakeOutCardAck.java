/*
 * Holds one card play: the playing seat, a pass seat, the next player, the multiple, the cards as
 * a ByteString and an over flag. The six-argument constructor fills these public fields in that
 * order. The no-arg constructor leaves the ints at 0, cards null and over false.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;

/** One message of the game server: LordTakeOutCardAck. */
public class LordTakeOutCardAck implements Serializable {
    public LordTakeOutCardAck() {
    }

    public LordTakeOutCardAck(int seat, int passSeat, int nextPlayer, int multiple, ByteString cards, boolean over) {
        this.seat = seat;
        this.passSeat = passSeat;
        this.nextPlayer = nextPlayer;
        this.multiple = multiple;
        this.cards = cards;
        this.over = over;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int passSeat;
    public int getPassSeat() { return passSeat; }
    public int nextPlayer;
    public int getNextPlayer() { return nextPlayer; }
    public int multiple;
    public int getMultiple() { return multiple; }
    public ByteString cards;
    public ByteString getCards() { return cards; }
    public boolean over;
    /**
     * getOver, isOver and getIsOver all return the same field.
     */
    public boolean getOver() { return over; }
    public boolean isOver() { return over; }
    public boolean getIsOver() { return over; }
}
