/*
 * Adds no fields or methods; only its type sets it apart from a plain JJEvent.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

public class NickNameChangedEvent extends JJEvent {
	
}
