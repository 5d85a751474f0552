/*
 * Marker event with no fields of its own beyond JJEvent.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZDeclareWildCardEvent extends JJEvent {
}
