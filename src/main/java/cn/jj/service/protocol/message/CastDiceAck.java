package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: CastDiceAck. */
public class CastDiceAck implements Serializable {
    public CastDiceAck() {
    }

    public CastDiceAck(int diceNum) {
        this.diceNum = diceNum;
    }

    public int diceNum;
    public int getDiceNum() { return diceNum; }
}
