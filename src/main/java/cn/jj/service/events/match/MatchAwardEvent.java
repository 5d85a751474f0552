package cn.jj.service.events.match;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class MatchAwardEvent extends JJEvent {
    private String matchName;
    private int rank;
    private List awards;

    public MatchAwardEvent() {
        super(MSG_ID_MATCH_AWARD);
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

    public List getAwards() {
        return awards;
    }

    public void setAwards(List awards) {
        this.awards = awards;
    }
}
