/*
 * Keeps the user's island state as plain fields: life and coin counts, an exchange rate, the
 * bottle offers, and start, rest, level and award timing values. Every member is a getter or
 * setter with no arithmetic, so pairs such as finishedGames and nextLevelGames, or multi and
 * nextLevelMult, are related only by the code that sets them.
 */
package cn.jj.service.data.match;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.protocol.message.BottleParam;

/**
 * The state of the user on an island (a match of rest periods and lives): lives, coins, bottles to buy lives, and the award timing.
 */
public class IslandData {
    /**
     * These are int counts with no lower bound; a setter given a negative value stores it as is.
     */
    private int life;
    private int coin;
    private int exchangeRate;
    /**
     * Starts empty; getBottles returns this list itself and setBottles swaps in the caller's list,
     * so outside changes to either show here.
     */
    private List<BottleParam> bottles = new ArrayList<BottleParam>();
    private long startTime;
    private int restTime;
    private int multi;
    private int nextLevelMult;
    private int nextLevelGames;
    private int finishedGames;
    /**
     * Set from outside like every field; nothing here counts it down, so it keeps the last value
     * set until a caller updates it.
     */
    private int nextAwardLeftSecond;
    private int awardTimeSpan;

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public List<BottleParam> getBottles() {
        return bottles;
    }

    public void setBottles(List<BottleParam> bottles) {
        this.bottles = bottles;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public int getNextLevelMult() {
        return nextLevelMult;
    }

    public void setNextLevelMult(int nextLevelMult) {
        this.nextLevelMult = nextLevelMult;
    }

    public int getNextLevelGames() {
        return nextLevelGames;
    }

    public void setNextLevelGames(int nextLevelGames) {
        this.nextLevelGames = nextLevelGames;
    }

    public int getFinishedGames() {
        return finishedGames;
    }

    public void setFinishedGames(int finishedGames) {
        this.finishedGames = finishedGames;
    }

    public int getNextAwardLeftSecond() {
        return nextAwardLeftSecond;
    }

    public void setNextAwardLeftSecond(int nextAwardLeftSecond) {
        this.nextAwardLeftSecond = nextAwardLeftSecond;
    }

    public int getAwardTimeSpan() {
        return awardTimeSpan;
    }

    public void setAwardTimeSpan(int awardTimeSpan) {
        this.awardTimeSpan = awardTimeSpan;
    }
}
