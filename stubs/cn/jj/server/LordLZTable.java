// Part of the stand-in game server (not the real server): the wildcard lord table (game 1010): each
// seat's cards are dealt RC4-encrypted with that seat's session key; call score 0..3; a rank is made
// wild; the dice raise the multiple; the play (wild cards stand for the ranks the player names); the
// result.
package cn.jj.server;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.ByteString;

import cn.jj.mobile.games.lordlz.service.data.LZRC4;
import cn.jj.service.protocol.message.BottomWildcardAck;
import cn.jj.service.protocol.message.CallScoreAck;
import cn.jj.service.protocol.message.CastDiceAck;
import cn.jj.service.protocol.message.ConfigAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DeclareWildcardAck;
import cn.jj.service.protocol.message.DispatchCardsAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.FirstCallScoreAck;
import cn.jj.service.protocol.message.FirstPresentSeatAck;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.LzAckMsg;
import cn.jj.service.protocol.message.MatchScoreAck;
import cn.jj.service.protocol.message.PassAck;
import cn.jj.service.protocol.message.PresentAck;
import cn.jj.service.protocol.message.SessionKeyAck;
import cn.jj.service.protocol.message.ThinktimeAck;
import cn.jj.service.protocol.message.TrustAck;

public class LordLZTable extends LordTableBase {
    private static final int SINGLE_CARD = 1;
    /** The bombs' weights (rocket, soft, hard, all wild) and the highest multiple, as the config tells them. */
    private static final int ROCKET = 4, SOFT_BOMB = 2, HARD_BOMB = 4, ALL_WILD_BOMB = 64, MOST_MULTI = 64;
    private final byte[][] keys;
    private int firstCaller;
    private int callTurn;
    private int calls;
    private int bestScore;
    private int bestSeat = -1;
    /** The wild rank (0 = 3 .. 12 = 2), -1 before it is drawn. */
    private int wildPoint = -1;
    /** The multiple as the client counts it: the dice times each bomb's weight, at most MOST_MULTI. */
    private int multi = 1;

    public LordLZTable(Match match) {
        super(match);
        keys = new byte[seats][];
        for (int s = 0; s < seats; s++) {
            keys[s] = new byte[8];
            RANDOM.nextBytes(keys[s]);
        }
    }

    private LobbyAckMsg lzMsg(String kind, java.io.Serializable ack) {
        LobbyAckMsg m = new LobbyAckMsg(match.gameId);
        m.lzAck = new LzAckMsg(match.matchId, kind, ack);
        return m;
    }

    /** A card in the 4 bytes of the wildcard table: suit, value (rank - 3; jokers 13, 14), wild flag, stood-for value. */
    private void put(byte[] b, int at, int card, boolean wild, int wildValue) {
        b[at] = (byte) (card >= 52 ? 4 : card / 13);
        b[at + 1] = (byte) (card >= 52 ? card - 39 : card % 13);
        b[at + 2] = (byte) (wild ? 1 : 0);
        b[at + 3] = (byte) (wild ? wildValue : 0xff);
    }

    private byte[] cardBytes(List<Integer> cards) {
        byte[] b = new byte[cards.size() * 4];
        for (int i = 0; i < cards.size(); i++) {
            put(b, i * 4, cards.get(i), false, 0);
        }
        return b;
    }

    @Override
    protected String rulerProperty() {
        // the turn times of the config: 20 s a play, 30 s the first
        return "0,20,30,0,0,0,false";
    }

    @Override
    protected void startHand() {
        match.sendAll(lzMsg("startGame", null));
        for (Match.Player p : match.getPlayers()) {
            // each seat learns its own key only; the other blocks are empty
            byte[] keyData = new byte[seats * 4 + keys[p.seat].length];
            int at = 0;
            for (int s = 0; s < seats; s++) {
                int len = s == p.seat ? keys[s].length : 0;
                keyData[at] = (byte) len;
                System.arraycopy(keys[s], 0, keyData, at + 4, len);
                at += 4 + len;
            }
            SessionKeyAck key = new SessionKeyAck();
            key.seat = p.seat;
            key.sessionKey = new SessionKeyAck.Key(keyData);
            match.send(p, lzMsg("dispatchSessionkey", key));
        }
        ConfigAck config = new ConfigAck();
        // times, the first multiple, the springs' multiples, bombs multiplied by their weights, the highest multiple
        config.config = "0,20,5,30,5,1,1,1,2,2,1," + ROCKET + "," + SOFT_BOMB + "," + HARD_BOMB + "," + ALL_WILD_BOMB
                + ",0,0,0," + MOST_MULTI;
        config.hideName = Boolean.FALSE;
        match.sendAll(lzMsg("sendConfig", config));
        ThinktimeAck think = new ThinktimeAck();
        for (int s = 0; s < 3; s++) {
            think.thinkTime.add(20);
        }
        match.sendAll(lzMsg("updateThinktime", think));
        for (Match.Player p : match.getPlayers()) {
            DispatchCardsAck deal = new DispatchCardsAck();
            deal.cards = ByteString.copyFrom(encryptedDeal(p.seat));
            match.send(p, lzMsg("dispatchCards", deal));
        }
        firstCaller = RANDOM.nextInt(seats);
        callTurn = firstCaller;
        match.sendAll(lzMsg("declareFirstcallscoreSeat", new FirstCallScoreAck(firstCaller)));
        runRobots();
    }

    /** Per seat: card count, 3 spare bytes, data length, 3 spare bytes, the data; only seat's own data is filled. */
    private byte[] encryptedDeal(int seat) {
        byte[] plain = cardBytes(hands.get(seat));
        int[] data = new int[plain.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = plain[i] & 0xff;
        }
        int[] key = new int[keys[seat].length];
        for (int i = 0; i < key.length; i++) {
            key[i] = keys[seat][i] & 0xff;
        }
        LZRC4.RC4Decrypt(data, key);
        byte[] b = new byte[seats * 8 + data.length];
        int at = 0;
        for (int s = 0; s < seats; s++) {
            b[at] = (byte) hands.get(s).size();
            if (s == seat) {
                b[at + 4] = (byte) data.length;
                for (int i = 0; i < data.length; i++) {
                    b[at + 8 + i] = (byte) data[i];
                }
                at += 8 + data.length;
            } else {
                at += 8;
            }
        }
        return b;
    }

    @Override
    protected void onGame(Match.Player from, LobbyReqMsg req) {
        String op = req.s("op");
        if ("callScore".equals(op) && lord == -1 && callTurn == from.seat) {
            call(from.seat, req.i("score"));
        } else if ("pass".equals(op) && lord != -1) {
            takeOut(from.seat, new int[0], 0);
        } else if ("takeOut".equals(op) && lord != -1) {
            takeOut(from.seat, (byte[]) req.get("cards"), req.i("type"));
        } else if ("trust".equals(op)) {
            trust[from.seat] = Boolean.TRUE.equals(req.get("trust"));
            match.sendAll(lzMsg("trust", new TrustAck(from.seat, trust[from.seat])));
        }
        runRobots();
    }

    private void call(int seat, int score) {
        if (score <= bestScore) {
            score = 0;
        }
        if (score > 0) {
            bestScore = score;
            bestSeat = seat;
        }
        calls++;
        match.sendAll(lzMsg("callScore", new CallScoreAck(seat, score)));
        if (bestScore == 3 || calls == seats) {
            if (bestSeat == -1) {
                bestSeat = firstCaller;
                bestScore = 1;
            }
            declare(bestSeat);
        } else {
            callTurn = next(seat);
        }
    }

    private void declare(int seat) {
        baseScore = bestScore;
        giveBottom(seat);
        callTurn = -1;
        DeclareLordAck ack = new DeclareLordAck();
        ack.seat = seat;
        ack.callScore = baseScore;
        ack.multiple = 1;
        ack.bottomCards = ByteString.copyFrom(cardBytes(bottom));
        match.sendAll(lzMsg("declareLord", ack));
        wildPoint = RANDOM.nextInt(13);
        byte[] wild = new byte[4];
        put(wild, 0, wildPoint, true, 0xff);
        DeclareWildcardAck w = new DeclareWildcardAck();
        w.wildCard = ByteString.copyFrom(wild);
        match.sendAll(lzMsg("declareWildcard", w));
        BottomWildcardAck bw = new BottomWildcardAck();
        bw.bottomCards = ByteString.copyFrom(cardBytes(bottom));
        bw.wildCard = ByteString.copyFrom(wild);
        match.sendAll(lzMsg("sendUndercardWildcard", bw));
        int dice = 1 + RANDOM.nextInt(6);
        multi = dice;
        match.sendAll(lzMsg("castDice", new CastDiceAck(dice)));
        match.sendAll(lzMsg("declareFirstpresentSeat", new FirstPresentSeatAck(seat)));
    }

    /** A play given in the 4-byte form; wild cards count as the rank they stand for. */
    private void takeOut(int seat, byte[] b, int type) {
        int n = b == null ? 0 : b.length / 4;
        int[] cards = new int[n];
        int[] ranks = new int[n];
        for (int i = 0; i < n; i++) {
            int color = b[i * 4] & 0xff;
            int value = b[i * 4 + 1] & 0xff;
            cards[i] = color == 4 ? 39 + value : color * 13 + value;
            boolean wild = b[i * 4 + 2] != 0 && value == wildPoint;
            int stands = b[i * 4 + 3] & 0xff;
            ranks[i] = wild && stands <= 12 ? stands + 3 : LordRules.rank(cards[i]);
        }
        takeOut(seat, cards, ranks, type, b);
    }

    private void takeOut(int seat, int[] cards, int type) {
        byte[] b = new byte[cards.length * 4];
        for (int i = 0; i < cards.length; i++) {
            put(b, i * 4, cards[i], false, 0);
        }
        int[] ranks = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            ranks[i] = LordRules.rank(cards[i]);
        }
        takeOut(seat, cards, ranks, type, b);
    }

    private void takeOut(int seat, int[] cards, int[] ranks, int type, byte[] b) {
        if (!play(seat, cards, ranks)) {
            return;
        }
        if (cards.length > 0 && (trickPlay.type == LordRules.BOMB || trickPlay.type == LordRules.ROCKET)) {
            int wild = 0;
            for (int i = 0; i < cards.length; i++) {
                wild += b[i * 4 + 2] != 0 && b[i * 4 + 1] == wildPoint ? 1 : 0;
            }
            multi = Math.min(MOST_MULTI, multi * (trickPlay.type == LordRules.ROCKET ? ROCKET
                    : wild == cards.length ? ALL_WILD_BOMB : wild > 0 ? SOFT_BOMB : HARD_BOMB));
        }
        if (cards.length == 0) {
            match.sendAll(lzMsg("pass", new PassAck(seat)));
        } else {
            match.sendAll(lzMsg("present", new PresentAck(seat, ByteString.copyFrom(b), type)));
        }
        if (handOver) {
            sendResult(seat);
        }
    }

    /** The call score times the client's multiple, which a spring doubles (still at most MOST_MULTI). */
    @Override
    protected int multiple() {
        return baseScore * Math.min(MOST_MULTI, multi * (spring() ? 2 : 1));
    }

    private void sendResult(int winSeat) {
        int[] delta = result(winSeat);
        FinishGameAck f = new FinishGameAck();
        byte[] rest = new byte[0];
        for (int s = 0; s < seats; s++) {
            byte[] cards = cardBytes(hands.get(s));
            byte[] block = new byte[4 + cards.length];
            block[0] = (byte) hands.get(s).size();
            System.arraycopy(cards, 0, block, 4, cards.length);
            byte[] all = new byte[rest.length + block.length];
            System.arraycopy(rest, 0, all, 0, rest.length);
            System.arraycopy(block, 0, all, rest.length, block.length);
            rest = all;
            f.nickName.add(player(s).nickName);
            f.botInstead.add(Integer.valueOf(player(s).isRobot() ? 1 : 0));
        }
        f.winSeat = winSeat;
        f.remainCards = ByteString.copyFrom(rest);
        match.sendAll(lzMsg("finishGame", f));
        MatchScoreAck scores = new MatchScoreAck();
        for (int s = 0; s < seats; s++) {
            scores.score.add(delta[s]);
        }
        match.sendAll(lzMsg("declareMatchscore", scores));
        finishMatch();
    }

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
                takeOut(turn, robotCards(turn), SINGLE_CARD);
            }
        }
    }
}
