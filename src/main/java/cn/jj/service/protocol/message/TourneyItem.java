package cn.jj.service.protocol.message;

import java.io.Serializable;

/**
 * One tourney of the list: its ids, the product's name and match type (0 sit and go: starts when
 * playerCount have signed up; 1 fixed time: starts at startTime, server seconds), the sign-up fee
 * and the players a table seats.
 */
public class TourneyItem implements Serializable {
    public int tourneyId;
    public int productId;
    public int gameId;
    public String productName;
    public int matchType;
    public long startTime;
    public int signupCost;
    public int playerCount;
    /** The product's settings in the XML form that MatchConfigItem reads: its award lines. */
    public String productConfig;

    public int getTourneyId() {
        return tourneyId;
    }

    public int getProductId() {
        return productId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getProductName() {
        return productName;
    }

    public int getMatchType() {
        return matchType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSignupCost() {
        return signupCost;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public String getProductConfig() {
        return productConfig;
    }

    @Override
    public String toString() {
        return "TourneyItem{" + tourneyId + ", product=" + productId + ", game=" + gameId + ", " + productName + "}";
    }
}
