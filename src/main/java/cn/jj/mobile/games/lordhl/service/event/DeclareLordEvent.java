/*
 * Adds no fields to JJEvent, so listeners react to its type alone.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

public class DeclareLordEvent extends JJEvent{
}
