/*
 * Keeps two lists of HonorScore entries, master and score, each starting empty. Each is read
 * through a list getter, a count and a zero-based index getter, and an index past the count throws
 * IndexOutOfBoundsException.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: HonorAck. */
public class HonorAck implements Serializable {
    public ArrayList<HonorScore> master = new ArrayList<HonorScore>();
    public List<HonorScore> getMasterList() { return master; }
    public int getMasterCount() { return master.size(); }
    public HonorScore getMaster(int i) { return master.get(i); }
    public ArrayList<HonorScore> score = new ArrayList<HonorScore>();
    public List<HonorScore> getScoreList() { return score; }
    public int getScoreCount() { return score.size(); }
    public HonorScore getScore(int i) { return score.get(i); }
}
