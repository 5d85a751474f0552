// Part of the stand-in game server (not the real server): the happy lord table (game 1019): the
// deal in batches (cards may be shown while dealing), call and rob the lord, the lord may show the
// cards, every seat may double, the play, the result with its multiples.
package cn.jj.server;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.protocol.message.BaseMultiAck;
import cn.jj.service.protocol.message.CallLordAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardAck;
import cn.jj.service.protocol.message.DispatchCards;
import cn.jj.service.protocol.message.DoubleAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.HLCard;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.LordHLGameAckMsg;
import cn.jj.service.protocol.message.RobLordAck;
import cn.jj.service.protocol.message.ShowCardsAck;
import cn.jj.service.protocol.message.StartCallLordAck;
import cn.jj.service.protocol.message.StartGameAck;
import cn.jj.service.protocol.message.StartPlayAck;
import cn.jj.service.protocol.message.TakeOutCardAck;
import cn.jj.service.protocol.message.TrustAck;
import cn.jj.service.protocol.message.UnitInfo;
import cn.jj.service.protocol.message.UpdateMultiAck;
import cn.jj.service.protocol.message.WaitRobLordAck;

public class LordHLTable extends LordTableBase {
    /** Cards a deal batch, and the multiple that showing the cards during that batch gives (0: dealt). */
    private static final int[][] BATCHES = {{5, 10}, {5, 5}, {4, 3}, {3, 0}};
    private static final int STAGE_DEAL = 0, STAGE_CALL = 1, STAGE_ROB = 2, STAGE_SHOW = 3, STAGE_DOUBLE = 4, STAGE_PLAY = 5;
    /** The table's times that startGame tells (s): [1] call, [2] rob, [3] the lord's show, [4] double, [5] first play, [6] play. */
    private static final String CONFIG = "false,20,20,3,3,30,20";

    private int stage = STAGE_DEAL;
    /** The deal batches sent so far. */
    private int dealt;
    private int firstCaller;
    private int callTurn;
    private int calls;
    private int caller = -1;
    private int robTurn;
    private int robsLeft;
    private int showMulti = 1;
    private final boolean[] doubled;
    private int doubles;

    public LordHLTable(Match match) {
        super(match);
        doubled = new boolean[seats];
    }

    private LobbyAckMsg gameMsg(String kind, java.io.Serializable ack) {
        LobbyAckMsg m = new LobbyAckMsg(match.gameId);
        m.hlGameAck = new LordHLGameAckMsg(match.matchId, kind, ack);
        return m;
    }

    /** A card as the HL table sends it: suit 0 heart, 1 diamond, 2 spade, 3 club, 4 joker (13 small, 14 big). */
    static HLCard hlCard(int card) {
        if (card >= 52) {
            return new HLCard(4, card - 39);
        }
        int[] color = {1, 3, 0, 2};
        return new HLCard(color[card / 13], card % 13);
    }

    private static List<HLCard> hlCards(List<Integer> cards) {
        List<HLCard> l = new ArrayList<HLCard>();
        for (int c : cards) {
            l.add(hlCard(c));
        }
        return l;
    }

    @Override
    protected String rulerProperty() {
        return "0,15,30,0,0,0,false";
    }

    @Override
    protected void startHand() {
        match.sendAll(gameMsg("startGame", new StartGameAck(CONFIG)));
        dealBatch();
        firstCaller = RANDOM.nextInt(seats);
        callTurn = firstCaller;
    }

    /**
     * The next deal batch, sent as the client paces its deal: the first at once, each other once the
     * user has seen the one before (dealOver); the calling starts at the dealOver of the last.
     */
    private void dealBatch() {
        int b = dealt++;
        int from = 0;
        for (int i = 0; i < b; i++) {
            from += BATCHES[i][0];
        }
        for (Match.Player p : match.getPlayers()) {
            DispatchCardAck ack = new DispatchCardAck();
            ack.cards.addAll(hlCards(hands.get(p.seat).subList(from, from + BATCHES[b][0])));
            ack.multi = BATCHES[b][1];
            ack.allowShowCard = true;
            match.send(p, gameMsg("dispatchCard", ack));
        }
        if (dealt == BATCHES.length) {
            match.sendAll(gameMsg("dispatchStageFinished", null));
        }
    }

    /** A stage's number is the index of its time in CONFIG; the client paces the deal. */
    @Override
    protected int turnTime() {
        int at = stage == STAGE_PLAY && trickSeat != -1 ? 6 : stage;
        return stage == STAGE_DEAL ? super.turnTime() : Integer.parseInt(CONFIG.split(",")[at]);
    }

    /** The calling starts once the user has seen the deal. */
    private void startCalling() {
        stage = STAGE_CALL;
        match.sendAll(gameMsg("startCallLord", new StartCallLordAck(firstCaller)));
    }

    @Override
    protected void onGame(Match.Player from, LobbyReqMsg req) {
        String op = req.s("op");
        boolean yes = Boolean.TRUE.equals(req.get(op.equals("double") ? "double" : op.equals("showCards") ? "show"
                : op.equals("robLord") ? "rob" : op.equals("trust") ? "trust" : "call"));
        if ("dealOver".equals(op) && stage == STAGE_DEAL && dealt < BATCHES.length) {
            dealBatch();
        } else if ("dealOver".equals(op) && stage == STAGE_DEAL) {
            startCalling();
        } else if ("showCards".equals(op) && (stage == STAGE_DEAL || (stage == STAGE_SHOW && from.seat == lord))) {
            // shown while dealing: the multiple of the batch being dealt (the last, dealt whole, counts
            // as the one before); shown by the lord: 2
            int multi = stage == STAGE_DEAL ? BATCHES[Math.min(dealt, BATCHES.length - 1) - 1][1] : 2;
            if (yes) {
                showMulti = Math.max(showMulti, multi);
                match.sendAll(gameMsg("showCards", new ShowCardsAck(from.seat, true, showMulti)));
                updateMulti();
            }
            if (stage == STAGE_SHOW) {
                startDoubling();
            }
        } else if ("callLord".equals(op) && stage == STAGE_CALL && callTurn == from.seat) {
            call(from.seat, yes);
        } else if ("robLord".equals(op) && stage == STAGE_ROB && robTurn == from.seat) {
            rob(from.seat, yes);
        } else if ("double".equals(op) && stage == STAGE_DOUBLE && !doubled[from.seat]) {
            doDouble(from.seat, yes);
        } else if ("takeOut".equals(op) && stage == STAGE_PLAY) {
            int[] cards = (int[]) req.get("cards");
            takeOut(from.seat, cards == null ? new int[0] : cards);
        } else if ("trust".equals(op)) {
            trust[from.seat] = yes;
            match.sendAll(gameMsg("trust", new TrustAck(from.seat, yes)));
        }
        runRobots();
    }

    private void call(int seat, boolean yes) {
        calls++;
        match.sendAll(gameMsg("callLord", new CallLordAck(seat, yes)));
        if (yes) {
            caller = seat;
            robTurn = next(seat);
            robsLeft = seats - 1;
            stage = STAGE_ROB;
            match.sendAll(gameMsg("waitRobLord", new WaitRobLordAck(robTurn)));
        } else if (calls == seats) {
            // nobody called: the first seat asked plays the lord
            declare(firstCaller);
        } else {
            callTurn = next(seat);
        }
    }

    /** Each seat after the caller may rob once; the last to rob is the lord. */
    private void rob(int seat, boolean yes) {
        match.sendAll(gameMsg("robLord", new RobLordAck(seat, yes, 0, 0)));
        if (yes) {
            caller = seat;
            baseScore *= 2;
        }
        robsLeft--;
        if (robsLeft == 0) {
            declare(caller);
        } else {
            robTurn = next(robTurn);
            match.sendAll(gameMsg("waitRobLord", new WaitRobLordAck(robTurn)));
        }
    }

    private void declare(int seat) {
        giveBottom(seat);
        DeclareLordAck ack = new DeclareLordAck();
        ack.seat = seat;
        ack.fundCards.addAll(hlCards(bottom));
        match.sendAll(gameMsg("declareLord", ack));
        match.sendAll(gameMsg("baseMulti", new BaseMultiAck(multiSoFar())));
        if (isRobot(seat)) {
            startDoubling();
        } else {
            stage = STAGE_SHOW;
            match.sendAll(gameMsg("waitLordShowCard", null));
        }
    }

    private void startDoubling() {
        stage = STAGE_DOUBLE;
        match.sendAll(gameMsg("startDouble", null));
    }

    private void doDouble(int seat, boolean yes) {
        doubled[seat] = true;
        doubles++;
        if (yes) {
            baseScore *= 2;
        }
        match.sendAll(gameMsg("double", new DoubleAck(seat, yes)));
        if (yes) {
            updateMulti();
        }
        if (doubles == seats) {
            stage = STAGE_PLAY;
            match.sendAll(gameMsg("startPlay", new StartPlayAck(lord)));
        }
    }

    private void takeOut(int seat, int[] cards) {
        int bombsBefore = bombs;
        if (!play(seat, cards)) {
            return;
        }
        TakeOutCardAck ack = new TakeOutCardAck();
        ack.seat = seat;
        for (int c : cards) {
            ack.cards.add(hlCard(c));
        }
        ack.unitInfo = new UnitInfo(cards.length == 0 ? 0 : trickPlay.type, cards.length == 0 ? 0 : trickPlay.value - 3, trickSeat);
        match.sendAll(gameMsg("takeOutCard", ack));
        if (bombs != bombsBefore) {
            updateMulti();
        }
        if (handOver) {
            sendResult(seat);
        }
    }

    private void updateMulti() {
        match.sendAll(gameMsg("updateMulti", new UpdateMultiAck(multiSoFar())));
    }

    /** The table's multiple so far: calls and robs, doubles, shown cards and bombs. */
    private int multiSoFar() {
        return (baseScore << bombs) * showMulti;
    }

    private void sendResult(int winSeat) {
        int bombMulti = 1 << bombs;
        int springMulti = spring() ? 2 : 1;
        int[] delta = result(winSeat);
        FinishGameAck r = new FinishGameAck();
        r.winSeat = winSeat;
        r.bombMulti = bombMulti;
        r.springMulti = springMulti;
        r.fundCardsMulti = 1;
        r.robLordMulti = baseScore;
        r.showCardsMulti = showMulti;
        for (int s = 0; s < seats; s++) {
            DispatchCards d = new DispatchCards();
            d.dispatchCards.addAll(hlCards(hands.get(s)));
            d.result = delta[s] > 0 ? 1 : 0;
            d.score = delta[s];
            r.dispatchCards.add(d);
        }
        match.sendAll(gameMsg("finishGame", r));
        finishMatch();
    }

    @Override
    protected int multiple() {
        return super.multiple() * showMulti;
    }

    private void runRobots() {
        while (!handOver) {
            if (stage == STAGE_CALL && isRobot(callTurn)) {
                // a robot asked first calls, so that the others may rob
                call(callTurn, callTurn == firstCaller);
            } else if (stage == STAGE_ROB && isRobot(robTurn)) {
                rob(robTurn, false);
            } else if (stage == STAGE_SHOW && isRobot(lord)) {
                startDoubling();
            } else if (stage == STAGE_DOUBLE && nextRobotToDouble() >= 0) {
                doDouble(nextRobotToDouble(), false);
            } else if (stage == STAGE_PLAY && isRobot(turn)) {
                takeOut(turn, robotCards(turn));
            } else {
                return;
            }
        }
    }

    private int nextRobotToDouble() {
        for (int s = 0; s < seats; s++) {
            if (!doubled[s] && isRobot(s)) {
                return s;
            }
        }
        return -1;
    }
}
