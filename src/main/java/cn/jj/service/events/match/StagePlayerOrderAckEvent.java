/*
 * A field-less acknowledgement event, tagged MSG_ID_STAGE_PLAYER_ORDER.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class StagePlayerOrderAckEvent extends JJEvent {
    public StagePlayerOrderAckEvent() {
        super(MSG_ID_STAGE_PLAYER_ORDER);
    }
}
