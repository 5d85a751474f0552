/*
 * Carries one Hematinic offer. hematinic stays null after the no-argument constructor, so check it
 * before reading addBlood or cost.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: HematinicAck. */
public class HematinicAck implements Serializable {
    public HematinicAck() {
    }

    public HematinicAck(Hematinic hematinic) {
        this.hematinic = hematinic;
    }

    public Hematinic hematinic;
    public Hematinic getHematinic() { return hematinic; }
}
