/*
 * Signals the end of a game with no extra fields, tagged MSG_ID_GAME_OVER.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class GameOverEvent extends JJEvent {
    public GameOverEvent() {
        super(MSG_ID_GAME_OVER);
    }
}
