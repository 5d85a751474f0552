// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): its helpers.
package com.hisun.phone.core.voice.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class VoiceUtil {
    /** The MD5 of a text as 32 hex digits. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
