package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The server locks the account down; the client only learns of it. */
public class LockdownAck implements Serializable {
    public void process() {
    }
}
