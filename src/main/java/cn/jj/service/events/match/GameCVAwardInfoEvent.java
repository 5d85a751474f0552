/*
 * Holds a raw ArrayList under MSG_ID_GAME_CVAWARD_INFO. It starts empty rather than null. The
 * getter hands out that live list, so adding to it fills the event, until setCVAwardList replaces
 * it.
 */
package cn.jj.service.events.match;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class GameCVAwardInfoEvent extends JJEvent {
    private ArrayList cVAwardList = new ArrayList();

    public GameCVAwardInfoEvent() {
        super(MSG_ID_GAME_CVAWARD_INFO);
    }

    public ArrayList getCVAwardList() {
        return cVAwardList;
    }

    public void setCVAwardList(ArrayList cVAwardList) {
        this.cVAwardList = cVAwardList;
    }
}
