/*
 * Carries four int identifiers for a start-game notice: tourney, product, match and game. The
 * constructor tags the event with MSG_ID_START_GAME through JJEvent. Each id stays 0 until its
 * setter runs, and no setter checks its value.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class StartGameEvent extends JJEvent {
    private int tourneyID;
    private int productID;
    private int matchID;
    private int gameID;

    public StartGameEvent() {
        super(MSG_ID_START_GAME);
    }

    public int getTourneyID() {
        return tourneyID;
    }

    public void setTourneyID(int tourneyID) {
        this.tourneyID = tourneyID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getGameID() {
        return gameID;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }
}
