package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: GameCVAwardAck. */
public class GameCVAwardAck implements Serializable {
    public GameCVAwardAck() {
    }

    public GameCVAwardAck(int winCount) {
        this.winCount = winCount;
    }

    public int winCount;
    public int getWinCount() { return winCount; }
}
