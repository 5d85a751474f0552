/*
 * Carries a rest time, a life value and a coin amount under MSG_ID_ISLAND_REST. All three are
 * plain ints stored as given. The class fixes no unit for restTime and does not reject negative
 * values.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class IslandRestEvent extends JJEvent {
    private int restTime;
    private int life;
    private int coin;

    public IslandRestEvent() {
        super(MSG_ID_ISLAND_REST);
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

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
}
