package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: GameCVAwardInfoAck. */
public class GameCVAwardInfoAck implements Serializable {
    public GameCVAwardInfoAck() {
    }

    public GameCVAwardInfoAck(String info) {
        this.info = info;
    }

    public String info;
    public String getInfo() { return info; }
}
