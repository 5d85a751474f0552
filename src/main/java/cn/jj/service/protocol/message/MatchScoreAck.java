/*
 * Carries the match scores as a list of Integer values, read as the whole list, as a count or by
 * index.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: MatchScoreAck. */
public class MatchScoreAck implements Serializable {
    public ArrayList<Integer> score = new ArrayList<Integer>();
    public List<Integer> getScoreList() { return score; }
    public int getScoreCount() { return score.size(); }
    /**
     * Unboxes element i, and i must lie in 0 to getScoreCount()-1.
     */
    public int getScore(int i) { return score.get(i); }
}
