/*
 * Reports a player's island state: coin and life balances, the bottles on offer, rest time, game
 * counts, multipliers and award timing. The class has only the default constructor, so every int
 * is 0 and bottles is empty until the sender fills the public fields.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: IslandRestAck. */
public class IslandRestAck implements Serializable {
    public int coin;
    public int getCoin() { return coin; }
    public int life;
    public int getLife() { return life; }
    public ArrayList<BottleParam> bottles = new ArrayList<BottleParam>();
    public List<BottleParam> getBottlesList() { return bottles; }
    public int getBottlesCount() { return bottles.size(); }
    public BottleParam getBottles(int i) { return bottles.get(i); }
    /**
     * Returns the same list as getBottlesList under a second name.
     */
    public List<BottleParam> getBottles() { return bottles; }
    public int restTime;
    public int getRestTime() { return restTime; }
    public int finishedGames;
    public int getFinishedGames() { return finishedGames; }
    public int multi;
    public int getMulti() { return multi; }
    public int nextLevelGames;
    public int getNextLevelGames() { return nextLevelGames; }
    public int nextLevelMult;
    public int getNextLevelMult() { return nextLevelMult; }
    public int awardTimeSpan;
    public int getAwardTimeSpan() { return awardTimeSpan; }
    public int nextAwardLeftSecond;
    public int getNextAwardLeftSecond() { return nextAwardLeftSecond; }
    public int rate;
    public int getRate() { return rate; }
}
