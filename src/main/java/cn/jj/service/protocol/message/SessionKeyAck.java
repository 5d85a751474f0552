package cn.jj.service.protocol.message;

import java.io.Serializable;

/** A seat's key for the cards it is dealt (wildcard lord): per seat a length byte, three spare bytes, the key. */
public class SessionKeyAck implements Serializable {
    public SessionKeyAck() {
    }

    public SessionKeyAck(Integer seat, Key sessionKey) {
        this.seat = seat;
        this.sessionKey = sessionKey;
    }

    public Integer seat;
    public int getSeat() { return seat == null ? 0 : seat; }
    public boolean hasSeat() { return seat != null; }
    public Key sessionKey;
    public Key getSessionKey() { return sessionKey; }
    public boolean hasSessionKey() { return sessionKey != null; }
    /** The key bytes. */
    public static class Key implements Serializable {
    public byte[] value;
    public Key(byte[] value) {
    this.value = value;
    }
    public byte[] getValue() { return value; }
    }
}
