/*
 * Has no fields and is identified only by the MSG_ID_BEGIN_HAND id it passes to JJEvent.
 */
package cn.jj.service.events.game;

import cn.jj.service.events.JJEvent;

public class BeginHandEvent extends JJEvent {
    public BeginHandEvent() {
        super(MSG_ID_BEGIN_HAND);
    }
}
