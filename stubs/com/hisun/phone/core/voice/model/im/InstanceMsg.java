// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): base of chat messages.
package com.hisun.phone.core.voice.model.im;

/** A chat message of the SDK; the app's own message rows extend it. */
public class InstanceMsg implements java.io.Serializable {
}
