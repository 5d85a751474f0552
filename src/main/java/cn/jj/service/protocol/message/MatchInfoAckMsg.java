package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The free-table part of a LobbyAckMsg: a tourney's tables, one table's players, or the sign-up count. */
public class MatchInfoAckMsg implements Serializable {
    public TableListAck tableList;
    public TablePlayerAck tablePlayer;
    public SignupCountAck signupCount;

    public boolean hasTableList() {
        return tableList != null;
    }

    public TableListAck getTableList() {
        return tableList;
    }

    public boolean hasTablePlayer() {
        return tablePlayer != null;
    }

    public TablePlayerAck getTablePlayer() {
        return tablePlayer;
    }

    public boolean hasSignupCount() {
        return signupCount != null;
    }

    public SignupCountAck getSignupCount() {
        return signupCount;
    }
}
