package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The match-screen part of a LobbyAckMsg: attribute updates or the server time, for one match. */
public class MatchViewAckMsg implements Serializable {
    public int matchId;
    public MatchUpdateViewAck updateView;
    public MatchServiceTimeAck serviceTime;

    public int getMatchId() {
        return matchId;
    }

    public boolean isUpdateView() {
        return updateView != null;
    }

    public MatchUpdateViewAck getUpdateViewAck() {
        return updateView;
    }

    public boolean isServiceTime() {
        return serviceTime != null;
    }

    public MatchServiceTimeAck getServiceTimeAck() {
        return serviceTime;
    }
}
