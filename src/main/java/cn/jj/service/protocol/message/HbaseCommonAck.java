/*
 * Wraps one answer text from the statistics service; HbaseCommonMsg holds it and getAckMsg returns
 * the stored field.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** A statistics answer text. */
public class HbaseCommonAck implements Serializable {
    public String ackMsg;

    public HbaseCommonAck(String ackMsg) {
        this.ackMsg = ackMsg;
    }

    public String getAckMsg() {
        return ackMsg;
    }
}
