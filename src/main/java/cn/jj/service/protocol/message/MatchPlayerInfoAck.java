/*
 * Carries the list of player standings, which starts empty. Every list getter returns the field
 * itself, so changes made through it change the message. getPlayers(i) throws
 * IndexOutOfBoundsException outside 0 to count minus 1.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: MatchPlayerInfoAck. */
public class MatchPlayerInfoAck implements Serializable {
    public ArrayList<MatchPlayerInfo> players = new ArrayList<MatchPlayerInfo>();
    public List<MatchPlayerInfo> getPlayersList() { return players; }
    public int getPlayersCount() { return players.size(); }
    public MatchPlayerInfo getPlayers(int i) { return players.get(i); }
    public List<MatchPlayerInfo> getPlayers() { return players; }
}
