package cn.jj.service.io;

import java.io.ByteArrayOutputStream;

/** Collects the bytes of a reply body as they are read. */
public class ResponseBuffer extends ByteArrayOutputStream {
    public byte[] toBytes() {
        return toByteArray();
    }
}
