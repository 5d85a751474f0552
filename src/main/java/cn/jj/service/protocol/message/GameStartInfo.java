package cn.jj.service.protocol.message;

import java.io.Serializable;

/** Where a started match is: its game, product, tourney, match and table, and the entry ticket. */
public class GameStartInfo implements Serializable {
    public int gameId;
    public int productId;
    public int tourneyId;
    public int matchId;
    public int tableId;
    public Ticket ticket;

    public int getGameId() {
        return gameId;
    }

    public int getProductId() {
        return productId;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getTableId() {
        return tableId;
    }

    public Ticket getTicket() {
        return ticket;
    }

    @Override
    public String toString() {
        return "GameStartInfo{game=" + gameId + ", product=" + productId + ", tourney=" + tourneyId + ", match=" + matchId + "}";
    }

    /** The match entry ticket the server hands out with the start. */
    public static class Ticket implements Serializable {
        public String value;

        public Ticket(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
