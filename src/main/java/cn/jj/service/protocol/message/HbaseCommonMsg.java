package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The statistics (HBase) part of a LobbyAckMsg: one answer text that HbaseAckParser reads. */
public class HbaseCommonMsg implements Serializable {
    public HbaseCommonAck ack;

    public HbaseCommonMsg(HbaseCommonAck ack) {
        this.ack = ack;
    }

    public boolean hasAck() {
        return ack != null;
    }

    public boolean hasScoreTechRepAck() {
        return ack != null;
    }

    public HbaseCommonAck getAck() {
        return ack;
    }
}
