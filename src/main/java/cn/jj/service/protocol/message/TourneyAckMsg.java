/*
 * Groups the tourney replies one lobby message can carry: a list, one tourney's detail, player
 * amounts, match points and sign-up data. Each part is a public field that stays null when absent.
 * Each hasX method only tests its field against null, so callers check hasX before using getX.
 * Nothing stops several parts from being set at once.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The tourney part of a LobbyAckMsg: one of the list, one tourney, player amounts, match points or sign-up data. */
public class TourneyAckMsg implements Serializable {
    public TourneyListAck tourneyList;
    public TourneyDetailAck tourney;
    public PlayerAmountAck playerAmount;
    public MatchPointAck matchPoint;
    public SignupData signupData;

    public boolean hasTourneyList() {
        return tourneyList != null;
    }

    public TourneyListAck getTourneyList() {
        return tourneyList;
    }

    public boolean hasTourney() {
        return tourney != null;
    }

    public TourneyDetailAck getTourney() {
        return tourney;
    }

    public boolean hasPlayerAmount() {
        return playerAmount != null;
    }

    public PlayerAmountAck getPlayerAmount() {
        return playerAmount;
    }

    public boolean hasMatchPoint() {
        return matchPoint != null;
    }

    public MatchPointAck getMatchPoint() {
        return matchPoint;
    }

    public boolean hasSignupData() {
        return signupData != null;
    }

    public SignupData getSignupData() {
        return signupData;
    }

    @Override
    public String toString() {
        // Only the list, the detail and the amount appear here; match point and sign-up data are
        // left out, and absent parts print as null.
        return "TourneyAckMsg{list=" + tourneyList + ", tourney=" + tourney + ", amount=" + playerAmount + "}";
    }
}
