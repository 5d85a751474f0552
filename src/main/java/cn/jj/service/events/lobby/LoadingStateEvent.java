/*
 * Event tagged with MSG_ID_LOADING_STATE that holds one integer state.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class LoadingStateEvent extends JJEvent {
    private int state;

    public LoadingStateEvent() {
        super(MSG_ID_LOADING_STATE);
    }

    public LoadingStateEvent(int state) {
        // Calls the no-argument constructor first, so the message ID is set before state is
        // stored.
        this();
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
