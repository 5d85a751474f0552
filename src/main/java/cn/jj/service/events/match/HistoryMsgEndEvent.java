/*
 * The end counterpart of HistoryMsgBeginEvent, tagged MSG_ID_HISTORY_END, with no fields.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class HistoryMsgEndEvent extends JJEvent {
    public HistoryMsgEndEvent() {
        super(MSG_ID_HISTORY_END);
    }
}
