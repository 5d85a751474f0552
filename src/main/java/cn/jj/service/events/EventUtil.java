/*
 * Wraps an event in a JJRemoteEvent by reference, without copying it or turning it into a Bundle.
 */
package cn.jj.service.events;

public class EventUtil {
    public static JJRemoteEvent buildJJRemoteEvent(IJJEvent event) {
        return new JJRemoteEvent(event);
    }
}
