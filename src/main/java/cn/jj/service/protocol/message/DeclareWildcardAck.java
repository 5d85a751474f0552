package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.a.a.c;

/** One message of the game server: DeclareWildcardAck. */
public class DeclareWildcardAck implements Serializable {
    public DeclareWildcardAck() {
    }

    public DeclareWildcardAck(c wildCard) {
        this.wildCard = wildCard;
    }

    public c wildCard;
    public c getWildCard() { return wildCard; }
    public boolean hasWildCard() { return wildCard != null; }
}
