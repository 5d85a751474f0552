/*
 * Unlike its siblings, calls the no-argument JJEvent constructor and passes no message id.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TopicUpdateEvent extends JJEvent {
    public TopicUpdateEvent() {
        super();
    }
}
