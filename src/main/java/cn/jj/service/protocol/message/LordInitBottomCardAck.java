/*
 * Holds the lord's seat, a bottom score and the bottom cards as a ByteString, in public fields
 * with getters. The no-arg constructor leaves both ints at 0 and bottomCards null, so readers of
 * getBottomCards must allow for null.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;

/** One message of the game server: LordInitBottomCardAck. */
public class LordInitBottomCardAck implements Serializable {
    public LordInitBottomCardAck() {
    }

    public LordInitBottomCardAck(int lordSeat, int bottomScore, ByteString bottomCards) {
        this.lordSeat = lordSeat;
        this.bottomScore = bottomScore;
        this.bottomCards = bottomCards;
    }

    public int lordSeat;
    public int getLordSeat() { return lordSeat; }
    public int bottomScore;
    public int getBottomScore() { return bottomScore; }
    public ByteString bottomCards;
    public ByteString getBottomCards() { return bottomCards; }
}
