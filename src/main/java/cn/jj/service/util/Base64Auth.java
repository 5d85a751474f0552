/*
 * Base64-encodes a string's UTF-8 bytes as one line, since NO_WRAP adds no line breaks.
 */
package cn.jj.service.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Auth {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
