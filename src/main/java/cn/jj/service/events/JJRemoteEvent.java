package cn.jj.service.events;

/**
 * What a callback receives: the event object itself, since client and service share one process
 * and several events keep data outside their Bundle.
 */
public class JJRemoteEvent {
    private final IJJEvent event;

    public JJRemoteEvent(IJJEvent event) {
        this.event = event;
    }

    public IJJEvent getEvent() {
        return event;
    }
}
