// Part of the stand-in game server (not the real server): one started match and its seats.
package cn.jj.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jj.service.protocol.ResultCodeText;
import cn.jj.service.protocol.message.BottleParam;
import cn.jj.service.protocol.message.Hematinic;
import cn.jj.service.protocol.message.HematinicAck;
import cn.jj.service.protocol.message.IslandRestAck;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.MatchAwardAck;
import cn.jj.service.protocol.message.ReliveCostAck;
import cn.jj.service.protocol.message.TipMsgAck;

/**
 * One started match of a tourney: its ids and its players in seat order (robots fill the seats no
 * user took). A table sends through send and sendAll, plays one hand, and hands each user's seat to
 * afterHand when that user asks on after the hand. What follows comes from the match's state: an
 * island (match type 2) rests between hands while a user has life, which its gold buys; in the other
 * matches a seat whose score fell below 0 is out, and may buy back in once with gold (revive); the
 * others wait for promotion while the round's other tables play, then play the next round, and after
 * the last round get the award, and the match ends. The next hand is a new table of the match's game.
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

    /** An island seat's life at the start, the gold a revive costs, and how long the award (or the next round) waits (ms). */
    static final int ISLAND_LIFE = 10, REVIVE_COST = 100, AWARD_DELAY = 1000;
    /** The bottles of life an island sells: [life, gold]. */
    static final int[][] BOTTLES = {{10, 100}, {50, 400}};

    public final int matchId;
    public final int gameId;
    public final int tourneyId;
    public final int productId;
    public final int tableId;
    /** 0 starts when full, 1 at a fixed time, 2 an island. */
    public final int matchType;
    public final String tourneyName;
    /** The rounds (hands) the match plays before its award. */
    final int rounds;
    final List<Player> players = new ArrayList<Player>();
    /** Each seat's score over the match's hands. */
    final int[] scores;
    /** Each seat's life on an island. */
    final int[] life;
    final boolean[] revived;
    Table.Factory factory;
    int hands;
    final GameServer server;
    /** Messages sent so far: a table's turn has moved on when this has. */
    int sent;
    Table table;
    private boolean over;

    Match(GameServer server, int matchId, int tableId, GameServer.Tourney tourney) {
        this.server = server;
        this.matchId = matchId;
        this.tableId = tableId;
        this.gameId = tourney.gameId;
        this.tourneyId = tourney.tourneyId;
        this.productId = tourney.productId;
        this.matchType = tourney.matchType;
        this.tourneyName = tourney.name;
        this.rounds = tourney.rounds;
        scores = new int[tourney.playerCount];
        life = new int[tourney.playerCount];
        java.util.Arrays.fill(life, ISLAND_LIFE);
        revived = new boolean[tourney.playerCount];
    }

    private LobbyAckMsg matchMsg(String kind, java.io.Serializable ack, int resultCode) {
        LobbyAckMsg m = new LobbyAckMsg(gameId);
        m.matchAck = new MatchAckMsg(matchId, kind, ack);
        m.resultCode = resultCode;
        return m;
    }

    /** The user of seat p asks on after a hand whose scores are in: rest on the island, a revive offer, or the award. */
    void afterHand(Player p) {
        if (matchType == 2) {
            IslandRestAck rest = new IslandRestAck();
            rest.coin = p.session.account.gold;
            rest.life = life[p.seat];
            for (int[] b : BOTTLES) {
                BottleParam bottle = new BottleParam();
                bottle.addBlood = b[0];
                bottle.cost = b[1];
                rest.bottles.add(bottle);
            }
            rest.restTime = 30;
            rest.finishedGames = hands;
            rest.multi = 1;
            send(p, matchMsg("rest", rest, 0));
        } else if (scores[p.seat] < 0 && !revived[p.seat]) {
            int alive = 0;
            for (int score : scores) {
                alive += score >= 0 ? 1 : 0;
            }
            // the score after reviving: a revive starts again from 0
            send(p, matchMsg("relive", new ReliveCostAck(0, alive, 30, 2, 1, REVIVE_COST), 0));
        } else if (hands < rounds) {
            send(p, matchMsg("tipMsg", new TipMsgAck(0, 0, "本局已结束，请稍候，其他桌结束后进行总排名确定晋级者"), 0));
            server.timer.schedule(this::nextHand, AWARD_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
        } else {
            awardLater(p);
        }
    }

    /** The award waits for the match's other tables (the round wait shows meanwhile). */
    private void awardLater(Player p) {
        server.timer.schedule(() -> award(p), AWARD_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The award of the match by the seat's rank in the scores; the match is over. */
    private void award(Player p) {
        int rank = 1;
        for (int score : scores) {
            rank += score > scores[p.seat] ? 1 : 0;
        }
        String honor = "<Honor MatchID=\"" + matchId + "\" NickName=\"" + p.nickName + "\" MatchName=\"" + tourneyName
                + "\" Rank=\"" + rank + "\" MaxPlayer=\"" + players.size() + "\" GameId=\"" + gameId + "\" Comment=\"\"/>";
        send(p, matchMsg("matchAward", new MatchAwardAck(matchId, honor), 0));
        end();
    }

    /** The requests between hands: continueIsland, leaveIsland, addHematinic, revive. */
    void onRequest(Player p, LobbyReqMsg r) {
        GameServer.Account a = p.session.account;
        switch (r.getType()) {
            case "continueIsland":
                send(p, matchMsg("continue", null, life[p.seat] > 0 ? 0 : 1));
                if (life[p.seat] > 0) {
                    nextHand();
                }
                break;
            case "leaveIsland":
                send(p, matchMsg("leave", null, 0));
                end();
                break;
            case "addHematinic":
                int cost = r.i("cost"), add = r.i("addBlood");
                boolean sold = false;
                for (int[] b : BOTTLES) {
                    sold |= b[0] == add && b[1] == cost && a.gold >= cost;
                }
                if (sold) {
                    a.gold -= cost;
                    life[p.seat] += add;
                    // the client learns the gold left first: the rest reads it at the bottle's answer
                    server.goldChanged(p.session);
                }
                send(p, matchMsg("hematinic", new HematinicAck(new Hematinic(add, cost)), sold ? 0 : 1));
                break;
            case "revive":
                if (Boolean.TRUE.equals(r.get("revive"))) {
                    boolean paid = !revived[p.seat] && a.gold >= REVIVE_COST;
                    if (paid) {
                        a.gold -= REVIVE_COST;
                        revived[p.seat] = true;
                        scores[p.seat] = 0;
                        server.goldChanged(p.session);
                    }
                    send(p, matchMsg("playerRelive", null, paid ? 0 : ResultCodeText.NOT_ENOUGH_GOLD));
                    if (paid) {
                        nextHand();
                        break;
                    }
                }
                awardLater(p);
                break;
            default:
        }
    }

    /** A hand's scores are in (the table has added them to scores): each user's account counts the hand, and a win where it gained; an island's life goes with them. */
    void scored(int[] delta) {
        hands++;
        for (Player p : players) {
            if (p.session != null && p.session.account != null) {
                p.session.account.totalHand++;
                p.session.account.winHand += delta[p.seat] > 0 ? 1 : 0;
            }
        }
        for (int s = 0; s < delta.length && matchType == 2; s++) {
            life[s] += delta[s];
        }
    }

    /** Deals the next hand at a new table of the match's game. */
    void nextHand() {
        table = factory.create(this);
        table.start();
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
        sent++;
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
