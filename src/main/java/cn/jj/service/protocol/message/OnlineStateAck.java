/*
 * Reports whether the player at a seat is online; built with no arguments it reads seat 0 and
 * offline.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: OnlineStateAck. */
public class OnlineStateAck implements Serializable {
    public OnlineStateAck() {
    }

    public OnlineStateAck(int seat, boolean online) {
        this.seat = seat;
        this.online = online;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean online;
    public boolean getOnline() { return online; }
    /**
     * getOnline and isOnline return the same flag.
     */
    public boolean isOnline() { return online; }
}
