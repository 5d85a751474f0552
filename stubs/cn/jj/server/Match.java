// Part of the stand-in game server (not the real server): one started match and its seats.
package cn.jj.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jj.service.protocol.message.LobbyAckMsg;

/**
 * One started match of a tourney: its ids and its players in seat order (robots fill the seats no
 * user took). A table sends through send and sendAll, and calls end when the match is over.
 */
public class Match {
    /** A seat: a signed-up user, or a robot the table plays itself (userId below 0). */
    public static class Player {
        public final int seat;
        public final int userId;
        public final String nickName;
        final GameServer.Session session;

        Player(int seat, int userId, String nickName, GameServer.Session session) {
            this.seat = seat;
            this.userId = userId;
            this.nickName = nickName;
            this.session = session;
        }

        public boolean isRobot() {
            return session == null;
        }
    }

    public final int matchId;
    public final int gameId;
    public final int tourneyId;
    public final int productId;
    public final int tableId;
    final List<Player> players = new ArrayList<Player>();
    private final GameServer server;
    Table table;
    private boolean over;

    Match(GameServer server, int matchId, int tableId, GameServer.Tourney tourney) {
        this.server = server;
        this.matchId = matchId;
        this.tableId = tableId;
        this.gameId = tourney.gameId;
        this.tourneyId = tourney.tourneyId;
        this.productId = tourney.productId;
    }

    public List<Player> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public Player getPlayer(int userId) {
        for (Player p : players) {
            if (p.userId == userId) {
                return p;
            }
        }
        return null;
    }

    /** Sends to one player (a robot gets nothing); the message's game id is set to the match's. */
    public void send(Player to, LobbyAckMsg msg) {
        if (to.session != null) {
            msg.gameId = gameId;
            to.session.send(msg);
        }
    }

    public void sendAll(LobbyAckMsg msg) {
        for (Player p : players) {
            send(p, msg);
        }
    }

    public boolean isOver() {
        return over;
    }

    /** The match is over: its seats are free and requests about it are no longer taken. */
    public void end() {
        over = true;
        server.endMatch(this);
    }
}
