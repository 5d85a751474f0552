/*
 * Has no fields; the event itself, tagged MSG_ID_USER_ACCOUNT_CHANGED, is the whole message.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class UserAccountChangedEvent extends JJEvent {
    public UserAccountChangedEvent() {
        super(MSG_ID_USER_ACCOUNT_CHANGED);
    }
}
