// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): the SDK entry point.
package com.hisun.phone.core.voice;

/** Ends the SDK's session; the stand-in holds none beyond its devices. */
public class CCPCall {
    public static void shutdown() {
        Device.releaseAll();
    }
}
