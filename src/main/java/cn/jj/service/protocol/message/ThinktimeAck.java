/*
 * Keeps think-time integers in a list created with the object; every getter reads that same list.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: ThinktimeAck. */
public class ThinktimeAck implements Serializable {
    public ArrayList<Integer> thinkTime = new ArrayList<Integer>();
    public List<Integer> getThinkTimeList() { return thinkTime; }
    public int getThinkTimeCount() { return thinkTime.size(); }
    /**
     * The Integer is unboxed, so a null element throws NullPointerException, and an i out of range
     * throws IndexOutOfBoundsException.
     */
    public int getThinkTime(int i) { return thinkTime.get(i); }
}
