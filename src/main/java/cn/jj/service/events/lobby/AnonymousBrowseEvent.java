/*
 * Has no fields and is identified only by the MSG_ID_ANONYMOUS_BROWSER id it passes to JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class AnonymousBrowseEvent extends JJEvent {
    public AnonymousBrowseEvent() {
        super(MSG_ID_ANONYMOUS_BROWSER);
    }
}
