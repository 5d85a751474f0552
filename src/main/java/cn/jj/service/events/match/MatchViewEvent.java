/*
 * No fields; the MSG_ID_MATCH_VIEW tag alone carries the message.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class MatchViewEvent extends JJEvent {
    public MatchViewEvent() {
        super(MSG_ID_MATCH_VIEW);
    }
}
