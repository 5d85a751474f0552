/*
 * Holds three ints, type, point and srcSeat, set together by the three-argument constructor or
 * left at 0; TakeOutCardAck carries one of these with its cards.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: UnitInfo. */
public class UnitInfo implements Serializable {
    public UnitInfo() {
    }

    public UnitInfo(int type, int point, int srcSeat) {
        this.type = type;
        this.point = point;
        this.srcSeat = srcSeat;
    }

    public int type;
    public int getType() { return type; }
    public int point;
    public int getPoint() { return point; }
    public int srcSeat;
    public int getSrcSeat() { return srcSeat; }
}
