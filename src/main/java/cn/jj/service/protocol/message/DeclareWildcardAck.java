/*
 * Carries a wildcard declaration as raw protobuf bytes; hasWildCard reports whether they were set,
 * since the no-argument constructor leaves the field null.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;

/** One message of the game server: DeclareWildcardAck. */
public class DeclareWildcardAck implements Serializable {
    public DeclareWildcardAck() {
    }

    public DeclareWildcardAck(ByteString wildCard) {
        this.wildCard = wildCard;
    }

    public ByteString wildCard;
    public ByteString getWildCard() { return wildCard; }
    public boolean hasWildCard() { return wildCard != null; }
}
