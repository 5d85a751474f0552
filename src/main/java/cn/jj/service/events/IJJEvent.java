package cn.jj.service.events;

import android.os.Bundle;

/**
 * An event the service hands to the client callbacks.
 */
public interface IJJEvent {
    void fromBundle(Bundle bundle);

    Bundle toBundle();
}
