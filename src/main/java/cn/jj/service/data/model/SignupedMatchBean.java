package cn.jj.service.data.model;

/**
 * A match the server says the user signed up for: tourney, match point and start (server seconds).
 */
public class SignupedMatchBean {
    private int tourneyId;
    private long matchpoint;
    private long matchStartTime;

    public int getTourneyId() {
        return tourneyId;
    }

    public void setTourneyId(int tourneyId) {
        this.tourneyId = tourneyId;
    }

    public long getMatchpoint() {
        return matchpoint;
    }

    public void setMatchpoint(long matchpoint) {
        this.matchpoint = matchpoint;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }
}
