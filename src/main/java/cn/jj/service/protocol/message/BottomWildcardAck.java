/*
 * Carries the bottom cards and the wildcard as raw protobuf bytes. Either may be null; the has
 * methods test for that.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;

/** One message of the game server: BottomWildcardAck. */
public class BottomWildcardAck implements Serializable {
    /**
     * Leaves both fields null, so both has methods return false until they are set.
     */
    public BottomWildcardAck() {
    }

    public BottomWildcardAck(ByteString bottomCards, ByteString wildCard) {
        this.bottomCards = bottomCards;
        this.wildCard = wildCard;
    }

    public ByteString bottomCards;
    public ByteString getBottomCards() { return bottomCards; }
    public boolean hasBottomCards() { return bottomCards != null; }
    public ByteString wildCard;
    public ByteString getWildCard() { return wildCard; }
    public boolean hasWildCard() { return wildCard != null; }
}
