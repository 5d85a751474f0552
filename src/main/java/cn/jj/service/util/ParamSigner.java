package cn.jj.service.util;

import java.security.MessageDigest;

/**
 * Signs request parameters: the lower-case hex MD5 of the UTF-8 text.
 */
public class ParamSigner {
    public static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
