// Part of the stand-in game server (not the real server): the two-player PK lord table (game
// 1035): one card of the deal is shown, call and rob the lord, the lord may give up the lead,
// the play, the result.
package cn.jj.server;

import java.util.List;

import cn.jj.service.protocol.message.CallLordAckInfo;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardsAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.GameAckMsg;
import cn.jj.service.protocol.message.GiveUpLeadPutAck;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.PKCard;
import cn.jj.service.protocol.message.PlayerResultInfo;
import cn.jj.service.protocol.message.PutCardsAck;
import cn.jj.service.protocol.message.RobLordAck;
import cn.jj.service.protocol.message.StartCallLordAck;
import cn.jj.service.protocol.message.StartGameAck;
import cn.jj.service.protocol.message.StartGiveUpLeadPutAck;
import cn.jj.service.protocol.message.StartPlayAck;
import cn.jj.service.protocol.message.TrustInAck;
import cn.jj.service.protocol.message.UpdateMultiAck;
import cn.jj.service.protocol.message.WaitRobLordAck;

public class PKLordTable extends LordTableBase {
    private static final int STAGE_CALL = 1, STAGE_ROB = 2, STAGE_GIVE_UP = 3, STAGE_PLAY = 4;
    /** The table's times that startGame tells (s): [1] call, [2] rob and give up the lead, [3] first play, [4] play. */
    private static final String CONFIG = "false,20,20,30,20,0,0";

    private int stage = STAGE_CALL;
    private int firstCaller;
    private int callTurn;
    private int calls;
    private int caller = -1;
    private int robber = -1;

    public PKLordTable(Match match) {
        super(match);
    }

    private LobbyAckMsg gameMsg(String kind, java.io.Serializable ack) {
        LobbyAckMsg m = new LobbyAckMsg(match.gameId);
        m.gameAck = new GameAckMsg(match.matchId, kind, ack);
        return m;
    }

    /** A card as the PK table sends it: the same suits and values as the HL table. */
    static PKCard pkCard(int card) {
        if (card >= 52) {
            return new PKCard(4, card - 39);
        }
        int[] color = {1, 3, 0, 2};
        return new PKCard(color[card / 13], card % 13);
    }

    private static void addCards(List list, List<Integer> cards) {
        for (int c : cards) {
            list.add(pkCard(c));
        }
    }

    @Override
    protected String rulerProperty() {
        return "0,15,30,0,0,0,false";
    }

    @Override
    protected void startHand() {
        match.sendAll(gameMsg("startGame", new StartGameAck(CONFIG)));
        // the first card of a hand is shown to both; its owner calls first
        firstCaller = RANDOM.nextInt(seats);
        int shown = hands.get(firstCaller).get(0);
        for (Match.Player p : match.getPlayers()) {
            DispatchCardsAck ack = new DispatchCardsAck();
            addCards(ack.pkCards, hands.get(p.seat));
            ack.showCard = pkCard(shown);
            ack.showCardValue = 3;
            match.send(p, gameMsg("dispatchCard", ack));
        }
        match.sendAll(gameMsg("dispatchCardFinished", null));
        callTurn = firstCaller;
        match.sendAll(gameMsg("startCallLord", new StartCallLordAck(firstCaller)));
        runRobots();
    }

    @Override
    protected void onGame(Match.Player from, LobbyReqMsg req) {
        String op = req.s("op");
        if ("callLord".equals(op) && stage == STAGE_CALL && callTurn == from.seat) {
            call(from.seat, Boolean.TRUE.equals(req.get("call")));
        } else if ("robLord".equals(op) && stage == STAGE_ROB && from.seat != caller) {
            rob(from.seat, Boolean.TRUE.equals(req.get("rob")));
        } else if ("giveUpLead".equals(op) && stage == STAGE_GIVE_UP && from.seat == lord) {
            giveUpLead(from.seat, Boolean.TRUE.equals(req.get("give")));
        } else if ("takeOut".equals(op) && stage == STAGE_PLAY) {
            int[] cards = (int[]) req.get("cards");
            takeOut(from.seat, cards == null ? new int[0] : cards);
        } else if ("trust".equals(op)) {
            trust[from.seat] = Boolean.TRUE.equals(req.get("trust"));
            match.sendAll(gameMsg("trustIn", new TrustInAck(from.seat, trust[from.seat])));
        }
        runRobots();
    }

    /** The stage's time in CONFIG. */
    @Override
    protected int turnTime() {
        int at = stage == STAGE_PLAY ? (trickSeat == -1 ? 3 : 4) : Math.min(stage, 2);
        return Integer.parseInt(CONFIG.split(",")[at]);
    }

    private void call(int seat, boolean yes) {
        calls++;
        match.sendAll(gameMsg("callLord", new CallLordAckInfo(seat, yes)));
        if (yes) {
            caller = seat;
            stage = STAGE_ROB;
            match.sendAll(gameMsg("waitRobLord", new WaitRobLordAck(next(seat))));
        } else if (calls == seats) {
            // nobody called: the first caller plays the lord
            declare(firstCaller);
        } else {
            callTurn = next(seat);
        }
    }

    private void rob(int seat, boolean yes) {
        if (yes) {
            robber = seat;
            baseScore *= 2;
        }
        match.sendAll(gameMsg("robLord", new RobLordAck(seat, yes, 0, baseScore)));
        declare(robber >= 0 ? robber : caller);
    }

    private void declare(int seat) {
        giveBottom(seat);
        DeclareLordAck ack = new DeclareLordAck();
        ack.seat = seat;
        java.util.ArrayList bottomCards = new java.util.ArrayList();
        addCards(bottomCards, bottom);
        ack.bottomCards = bottomCards;
        match.sendAll(gameMsg("declareLord", ack));
        match.sendAll(gameMsg("updateMulti", new UpdateMultiAck(baseScore)));
        stage = STAGE_GIVE_UP;
        match.sendAll(gameMsg("startGiveUpLeadPut", new StartGiveUpLeadPutAck(seat)));
    }

    /** The lord may give up the lead: the farmer then plays first, else the lord does. */
    private void giveUpLead(int seat, boolean give) {
        match.sendAll(gameMsg("giveUpLeadPut", new GiveUpLeadPutAck(seat, give, 0)));
        stage = STAGE_PLAY;
        turn = give ? next(seat) : seat;
        match.sendAll(gameMsg("startPlay", new StartPlayAck(turn)));
    }

    private void takeOut(int seat, int[] cards) {
        int bombsBefore = bombs;
        if (!play(seat, cards)) {
            return;
        }
        PutCardsAck ack = new PutCardsAck();
        ack.seat = seat;
        for (int c : cards) {
            ack.cardList.add(pkCard(c));
        }
        match.sendAll(gameMsg("putCards", ack));
        if (bombs != bombsBefore) {
            // a bomb or rocket doubles the multiple
            match.sendAll(gameMsg("updateMulti", new UpdateMultiAck(baseScore << bombs)));
        }
        if (handOver) {
            sendResult(seat);
        }
    }

    private void sendResult(int winSeat) {
        FinishGameAck r = new FinishGameAck();
        r.winSeat = winSeat;
        r.bombMulti = 1 << bombs;
        r.springMulti = spring() ? 2 : 1;
        r.fundCardsMulti = 1;
        r.robLordMulti = baseScore;
        r.showCardsMulti = 1;
        int[] delta = result(winSeat);
        for (int s = 0; s < seats; s++) {
            PlayerResultInfo info = new PlayerResultInfo();
            info.score = delta[s];
            addCards(info.cards, hands.get(s));
            r.playerResult.add(info);
        }
        match.sendAll(gameMsg("finishGame", r));
        finishMatch();
    }

    private void runRobots() {
        while (!handOver) {
            if (stage == STAGE_CALL && isRobot(callTurn)) {
                // a robot asked first calls, so that the others may rob
                call(callTurn, callTurn == firstCaller);
            } else if (stage == STAGE_ROB && isRobot(next(caller))) {
                rob(next(caller), false);
            } else if (stage == STAGE_GIVE_UP && isRobot(lord)) {
                giveUpLead(lord, false);
            } else if (stage == STAGE_PLAY && isRobot(turn)) {
                takeOut(turn, robotCards(turn));
            } else {
                return;
            }
        }
    }
}
