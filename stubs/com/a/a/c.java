// Stand-in for the protobuf ByteString that the code names under the short name com.a.a.c
// (cards travel as bytes): b() gives the bytes, a() the size, a(i) the byte at i.
package com.a.a;

public class c implements java.io.Serializable {
    private final byte[] bytes;

    public c(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    public byte[] b() {
        return bytes.clone();
    }

    public int a() {
        return bytes.length;
    }

    public byte a(int i) {
        return bytes[i];
    }
}
