package cn.jj.service.protocol.message;

import java.io.Serializable;

/**
 * The lobby part of a LobbyAckMsg: the game start, sign-up and sign-out answers, the user's
 * tourney lists, and the answers that the service itself handles (login, register, user data...)
 * as a named bag of values in reply, whose type is the request type it answers.
 */
public class LobbyMsgBody implements Serializable {
    public GameStartInfo startInfo;
    public boolean anonymous;
    public UserInterfixedTourneyAck userInterfixTourneyList;
    public MatchPointSignupAck matchPointSignupList;
    public TourneySignupAck signupAck;
    public TourneySignoutAck signoutAck;
    public LobbyReqMsg reply;

    public boolean hasStartClientEx() {
        return startInfo != null;
    }

    public boolean hasStartClientExAck() {
        return startInfo != null;
    }

    public boolean hasGameStartInfo() {
        return startInfo != null;
    }

    public GameStartInfo getStartClientAck() {
        return startInfo;
    }

    public GameStartInfo getStartClientExAck() {
        return startInfo;
    }

    public GameStartInfo getGameStartInfo() {
        return startInfo;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean hasUserInterfixTourneyList() {
        return userInterfixTourneyList != null;
    }

    public UserInterfixedTourneyAck getUserInterfixTourneyList() {
        return userInterfixTourneyList;
    }

    public boolean hasMatchPointSignupList() {
        return matchPointSignupList != null;
    }

    public MatchPointSignupAck getMatchPointSignupList() {
        return matchPointSignupList;
    }

    public boolean isTourneySignupEx() {
        return signupAck != null;
    }

    public TourneySignupAck getSignupAck() {
        return signupAck;
    }

    public boolean isTourneySignoutEx() {
        return signoutAck != null;
    }

    public TourneySignoutAck getSignoutAck() {
        return signoutAck;
    }

    @Override
    public String toString() {
        return "LobbyMsgBody{start=" + startInfo + ", signup=" + signupAck + ", signout=" + signoutAck + ", reply=" + reply + "}";
    }
}
