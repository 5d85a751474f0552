/*
 * Holds a round's result: the winning seat, a spring value, the cards as a ByteString and two
 * per-player integer lists. The constructor sets only the scalars. Both lists start empty and are
 * filled through the public fields or the returned lists, which are the fields themselves.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: LordResultAck. */
public class LordResultAck implements Serializable {
    public LordResultAck() {
    }

    public LordResultAck(int winSeat, int spring, ByteString playerCards) {
        this.winSeat = winSeat;
        this.spring = spring;
        this.playerCards = playerCards;
    }

    public ArrayList<Integer> playerScores = new ArrayList<Integer>();
    public List<Integer> getPlayerScoresList() { return playerScores; }
    public int getPlayerScoresCount() { return playerScores.size(); }
    /**
     * Unboxes the stored Integer, so a null element throws NullPointerException, and a bad index
     * throws IndexOutOfBoundsException.
     */
    public int getPlayerScores(int i) { return playerScores.get(i); }
    public int winSeat;
    public int getWinSeat() { return winSeat; }
    public int spring;
    public int getSpring() { return spring; }
    public ArrayList<Integer> playerCardCounts = new ArrayList<Integer>();
    public List<Integer> getPlayerCardCountsList() { return playerCardCounts; }
    public int getPlayerCardCountsCount() { return playerCardCounts.size(); }
    public int getPlayerCardCounts(int i) { return playerCardCounts.get(i); }
    public ByteString playerCards;
    public ByteString getPlayerCards() { return playerCards; }
}
