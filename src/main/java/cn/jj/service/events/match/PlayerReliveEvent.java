/*
 * Reports the success of a relive under MSG_ID_PLAYER_RELIVE as one boolean, which is false until
 * setSuccess runs.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class PlayerReliveEvent extends JJEvent {
    private boolean success;

    public PlayerReliveEvent() {
        super(MSG_ID_PLAYER_RELIVE);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
