package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The match points (start times) of one tourney; getMatchId is the tourney id they are kept under. */
public class MatchPointItem implements Serializable {
    public int tourneyId;
    public ArrayList<MatchPoint> matchPoints = new ArrayList<MatchPoint>();

    public MatchPointItem(int tourneyId) {
        this.tourneyId = tourneyId;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public int getMatchId() {
        return tourneyId;
    }

    public List getMatchPoints() {
        return matchPoints;
    }

    public boolean isValid() {
        return tourneyId > 0;
    }
}
