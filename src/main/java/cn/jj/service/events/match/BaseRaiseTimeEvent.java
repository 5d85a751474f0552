/*
 * Carries no data; its MSG_ID_BASE_RAISE_TIME tag is its entire meaning.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class BaseRaiseTimeEvent extends JJEvent {
    public BaseRaiseTimeEvent() {
        super(MSG_ID_BASE_RAISE_TIME);
    }
}
