/*
 * Gathers a player's result in one match under MSG_ID_MATCH_AWARD: the match name and id, rank,
 * honor, nickname and a raw list of awards. Callers either fill every field by setter after the
 * empty constructor, or pass the id, honor and nickname up front.
 */
package cn.jj.service.events.match;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class MatchAwardEvent extends JJEvent {
    private String matchName;
    private int rank;
    /**
     * Starts as an empty list rather than null. getAwards returns this same list, so items added
     * through it become part of the event.
     */
    private ArrayList awards = new ArrayList();
    private int matchId;
    private String honor;
    private String nickName;

    public MatchAwardEvent() {
        super(MSG_ID_MATCH_AWARD);
    }

    public MatchAwardEvent(int matchId, String honor, String nickName) {
        // Delegating to this() is what sets the MSG_ID_MATCH_AWARD tag; assigning the fields alone
        // would skip it.
        this();
        this.matchId = matchId;
        this.honor = honor;
        this.nickName = nickName;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ArrayList getAwards() {
        return awards;
    }

    public void setAwards(ArrayList awards) {
        this.awards = awards;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
