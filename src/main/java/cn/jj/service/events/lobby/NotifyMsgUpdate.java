/*
 * Field-less event whose only content is MSG_ID_NOTIFY_MSG_UPDATE, passed to JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class NotifyMsgUpdate extends JJEvent {
    public NotifyMsgUpdate() {
        super(MSG_ID_NOTIFY_MSG_UPDATE);
    }
}
