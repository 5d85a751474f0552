/*
 * A field-less network notice, tagged MSG_ID_NET_LAZY.
 */
package cn.jj.service.events.net;

import cn.jj.service.events.JJEvent;

public class NetLazyEvent extends JJEvent {
    public NetLazyEvent() {
        super(MSG_ID_NET_LAZY);
    }
}
