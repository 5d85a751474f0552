// Stand-in for the iFlytek speech SDK (not served by any registry): its settings.
package com.iflytek.speech;

public class SpeechConfig {
    /** Sample rates of the recogniser. */
    public enum RATE {
        rate8k, rate11k, rate16k, rate22k
    }
}
