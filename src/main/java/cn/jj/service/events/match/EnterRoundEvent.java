/*
 * A payload-free event whose only content is the MSG_ID_ENTER_ROUND tag.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class EnterRoundEvent extends JJEvent {
    public EnterRoundEvent() {
        super(MSG_ID_ENTER_ROUND);
    }
}
