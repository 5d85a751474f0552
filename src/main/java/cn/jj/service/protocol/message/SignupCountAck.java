package cn.jj.service.protocol.message;

import java.io.Serializable;

/** How far a sit-and-go tourney is from its start: players signed up of the players it needs. */
public class SignupCountAck implements Serializable {
    public int tourneyId;
    public int signupPlayer;
    public int matchPlayerCount;
    public int matchCreateInterval;
    public int matchpoint;

    public int getTourneyId() {
        return tourneyId;
    }

    public int getSignupPlayer() {
        return signupPlayer;
    }

    public int getMatchPlayerCount() {
        return matchPlayerCount;
    }

    public int getMatchCreateInterval() {
        return matchCreateInterval;
    }

    public int getMatchpoint() {
        return matchpoint;
    }
}
