/*
 * Data-free event that just hands MSG_ID_GET_PUSH to the JJEvent constructor.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetPushEvent extends JJEvent {
    public GetPushEvent() {
        super(MSG_ID_GET_PUSH);
    }
}
