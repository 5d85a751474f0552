/*
 * A field-less marker event tagged MSG_ID_USER_WARE_CHANGE; it carries no details of its own.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class UserWareChangedEvent extends JJEvent {
    public UserWareChangedEvent() {
        super(MSG_ID_USER_WARE_CHANGE);
    }
}
