package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: BaseMultiAck. */
public class BaseMultiAck implements Serializable {
    public BaseMultiAck() {
    }

    public BaseMultiAck(int multi) {
        this.multi = multi;
    }

    public int multi;
    public int getMulti() { return multi; }
}
