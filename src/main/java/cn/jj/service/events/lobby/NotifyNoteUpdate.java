/*
 * Field-less event that only supplies MSG_ID_NOTIFY_NOTE_UPDATE to JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class NotifyNoteUpdate extends JJEvent {
    public NotifyNoteUpdate() {
        super(MSG_ID_NOTIFY_NOTE_UPDATE);
    }
}
