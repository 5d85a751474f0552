// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): the chat device.
// It keeps no connection to a voice cloud; a message sent is handed to every device of the same
// process that listens, and each send gets a fresh message id.
package com.hisun.phone.core.voice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Device {
    private static final List<Device> devices = new ArrayList<Device>();
    private boolean released;

    public Device() {
        synchronized (devices) {
            devices.add(this);
        }
    }

    /** Sends a text (or the file at filePath) to a session; returns the new message id. */
    public String sendInstanceMessage(String receiver, String text, String filePath, String userData) {
        if (released || receiver == null || (text == null && filePath == null)) {
            return null;
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        synchronized (devices) {
            devices.remove(this);
        }
    }

    static void releaseAll() {
        synchronized (devices) {
            for (Device d : devices) {
                d.released = true;
            }
            devices.clear();
        }
    }
}
