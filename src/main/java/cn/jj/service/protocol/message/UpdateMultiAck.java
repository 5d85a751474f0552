/*
 * Carries one int, multi, 0 unless the constructor sets it; getMulti and getMultiple return that
 * same field.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: UpdateMultiAck. */
public class UpdateMultiAck implements Serializable {
    public UpdateMultiAck() {
    }

    public UpdateMultiAck(int multi) {
        this.multi = multi;
    }

    public int multi;
    public int getMulti() { return multi; }
    public int getMultiple() { return multi; }
}
