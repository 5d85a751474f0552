/*
 * A field-less event tagged MSG_ID_HISTORY_BEGIN; HistoryMsgEndEvent carries the end tag.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class HistoryMsgBeginEvent extends JJEvent {
    public HistoryMsgBeginEvent() {
        super(MSG_ID_HISTORY_BEGIN);
    }
}
