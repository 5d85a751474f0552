package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.a.a.c;

/** One message of the game server: BottomWildcardAck. */
public class BottomWildcardAck implements Serializable {
    public BottomWildcardAck() {
    }

    public BottomWildcardAck(c bottomCards, c wildCard) {
        this.bottomCards = bottomCards;
        this.wildCard = wildCard;
    }

    public c bottomCards;
    public c getBottomCards() { return bottomCards; }
    public boolean hasBottomCards() { return bottomCards != null; }
    public c wildCard;
    public c getWildCard() { return wildCard; }
    public boolean hasWildCard() { return wildCard != null; }
}
