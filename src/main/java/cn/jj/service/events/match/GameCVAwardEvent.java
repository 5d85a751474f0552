/*
 * Carries a single win count under MSG_ID_GAME_CVAWARD; the count is stored as given and reads 0
 * until set.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class GameCVAwardEvent extends JJEvent {
    private int winCount;

    public GameCVAwardEvent() {
        super(MSG_ID_GAME_CVAWARD);
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }
}
