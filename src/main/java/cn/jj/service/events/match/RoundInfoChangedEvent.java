/*
 * A data-free notice tagged MSG_ID_ROUND_INFO_CHANGED; the tag alone says what changed.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class RoundInfoChangedEvent extends JJEvent {
    public RoundInfoChangedEvent() {
        super(MSG_ID_ROUND_INFO_CHANGED);
    }
}
