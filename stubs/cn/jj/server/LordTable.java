// Part of the stand-in game server (not the real server): the classic lord table (game 1001):
// call score 0..3, the lord takes the bottom cards, plays until a hand is empty, then the result.
package cn.jj.server;

import com.google.protobuf.ByteString;

import cn.jj.service.protocol.message.GameAckMsg;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.LordCallScoreAck;
import cn.jj.service.protocol.message.LordInitBottomCardAck;
import cn.jj.service.protocol.message.LordInitCardAck;
import cn.jj.service.protocol.message.LordResultAck;
import cn.jj.service.protocol.message.LordTakeOutCardAck;
import cn.jj.service.protocol.message.LordTrustAck;

public class LordTable extends LordTableBase {
    private int firstCaller;
    private int callTurn;
    private int calls;
    private int bestScore;
    private int bestSeat = -1;

    public LordTable(Match match) {
        super(match);
    }

    private LobbyAckMsg gameMsg(String kind, java.io.Serializable ack) {
        LobbyAckMsg m = new LobbyAckMsg(match.gameId);
        m.gameAck = new GameAckMsg(match.matchId, kind, ack);
        return m;
    }

    @Override
    protected String rulerProperty() {
        // [1] time to play, [2] time of the first play, [6] jj bomb
        return "0,15,30,0,0,0,false";
    }

    @Override
    protected void startHand() {
        firstCaller = RANDOM.nextInt(seats);
        callTurn = firstCaller;
        for (Match.Player p : match.getPlayers()) {
            match.send(p, gameMsg("initCard", new LordInitCardAck(firstCaller, ByteString.copyFrom(bytes(hands.get(p.seat))))));
        }
        runRobots();
    }

    @Override
    protected void onGame(Match.Player from, LobbyReqMsg req) {
        String op = req.s("op");
        if ("callScore".equals(op) && lord == -1 && callTurn == from.seat) {
            call(from.seat, req.i("score"));
        } else if ("takeOut".equals(op) && lord != -1) {
            int[] cards = (int[]) req.get("cards");
            takeOut(from.seat, cards == null ? new int[0] : cards);
        } else if ("trust".equals(op)) {
            trust[from.seat] = Boolean.TRUE.equals(req.get("trust"));
            match.sendAll(gameMsg("lordTrust", new LordTrustAck(from.seat, trust[from.seat] ? 1 : 0)));
        }
        runRobots();
    }

    /** A call of seat: a score above the best so far, else none. Three calls (or a 3) end the bidding. */
    private void call(int seat, int score) {
        if (score <= bestScore) {
            score = 0;
        }
        if (score > 0) {
            bestScore = score;
            bestSeat = seat;
        }
        calls++;
        boolean end = bestScore == 3 || calls == seats;
        callTurn = end ? -1 : next(seat);
        match.sendAll(gameMsg("callScore", new LordCallScoreAck(seat, score, callTurn, bestScore)));
        if (end) {
            if (bestSeat == -1) {
                // nobody called: the first caller plays the lord for one
                bestSeat = firstCaller;
                bestScore = 1;
            }
            baseScore = bestScore;
            giveBottom(bestSeat);
            match.sendAll(gameMsg("initBottomCard", new LordInitBottomCardAck(lord, baseScore, ByteString.copyFrom(bytes(bottom)))));
        }
    }

    private void takeOut(int seat, int[] cards) {
        int owner = trickSeat;
        if (!play(seat, cards)) {
            return;
        }
        boolean pass = cards.length == 0;
        int next = turn;
        // after two passes the trick's owner leads again: seat == nextPlayer tells the client so;
        // the multiple is the bombs' doubling alone (the client multiplies it by the call score)
        LordTakeOutCardAck ack = new LordTakeOutCardAck(pass ? owner : seat, pass ? seat : -1, next, 1 << bombs,
                ByteString.copyFrom(bytes(cards)), handOver);
        match.sendAll(gameMsg("takeOutCard", ack));
        if (handOver) {
            sendResult(seat);
        }
    }

    private void sendResult(int winSeat) {
        LordResultAck r = new LordResultAck();
        int[] delta = result(winSeat);
        java.util.List<Integer> rest = new java.util.ArrayList<Integer>();
        for (int s = 0; s < seats; s++) {
            r.playerScores.add(delta[s]);
            r.playerCardCounts.add(hands.get(s).size());
            rest.addAll(hands.get(s));
        }
        r.winSeat = winSeat;
        r.spring = spring() ? 1 : 0;
        r.playerCards = ByteString.copyFrom(bytes(rest));
        match.sendAll(gameMsg("result", r));
        finishMatch();
    }

    /** Lets every robot seat whose turn it is act, until a user's turn or the end of the hand. */
    private void runRobots() {
        while (!handOver) {
            if (lord == -1) {
                if (callTurn < 0 || !isRobot(callTurn)) {
                    return;
                }
                call(callTurn, 0);
            } else {
                if (!isRobot(turn)) {
                    return;
                }
                takeOut(turn, robotCards(turn));
            }
        }
    }
}
