// Part of the stand-in game server (not the real server): the hand of a lord table that the four
// variants share: deal, turns, robot seats, the check of a user's play and the result.
package cn.jj.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.TablePlayerInfo;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.RoundRulerInfoAck;
import cn.jj.service.protocol.message.RulerInfoAck;

/**
 * One hand of a match (Match decides what follows it). Robot seats (and a user who asked for
 * trust) play plainly: they pass when they may and lead their lowest card when they must; they
 * call nothing unless nobody else does. The variants turn each step into their own messages.
 */
public abstract class LordTableBase implements Table {
    static final Random RANDOM = new Random();

    protected final Match match;
    protected final int seats;
    protected final List<List<Integer>> hands = new ArrayList<List<Integer>>();
    protected final List<Integer> bottom = new ArrayList<Integer>();
    protected final boolean[] trust;
    protected final int[] plays;
    protected final int[] scores;
    protected int lord = -1;
    protected int baseScore = 1;
    protected int bombs;
    protected int turn;
    /** Seat that made the last real play of the trick, and that play. */
    protected int trickSeat = -1;
    protected int[] trickCards;
    protected LordRules.Play trickPlay;
    protected boolean started, handOver;
    /** The match's message count at which a user's turn ran out: until the next message, his seat acts as a robot's. */
    private int timedOutAt = -1;

    /** Makes the next deals repeatable (tests). */
    public static void seed(long seed) {
        RANDOM.setSeed(seed);
    }

    protected LordTableBase(Match match) {
        this.match = match;
        this.seats = match.getPlayers().size();
        trust = new boolean[seats];
        plays = new int[seats];
        scores = match.scores;
    }

    protected Match.Player player(int seat) {
        return match.getPlayers().get(seat);
    }

    protected boolean isRobot(int seat) {
        return player(seat).isRobot() || trust[seat] || timedOutAt == match.sent;
    }

    protected LobbyAckMsg matchMsg(String kind, java.io.Serializable ack) {
        LobbyAckMsg m = new LobbyAckMsg(match.gameId);
        m.matchAck = new MatchAckMsg(match.matchId, kind, ack);
        return m;
    }

    /** Seat, name and score of each player, as the tables add them. */
    protected TablePlayerInfo playerInfo(int seat) {
        Match.Player p = player(seat);
        return new TablePlayerInfo(seat, p.userId, p.nickName, scores[seat], true, 0, 0);
    }

    /** Table settings in the form the variant reads from RulerInfoAck. */
    protected abstract String rulerProperty();

    /** Deals and starts the bidding. */
    protected abstract void startHand();

    /** Handles a "game" request of a user. */
    protected abstract void onGame(Match.Player from, LobbyReqMsg req);

    @Override
    public synchronized void onRequest(Match match, Match.Player from, LobbyReqMsg req) {
        if ("match".equals(req.getType())) {
            if (!started) {
                start();
            } else if (handOver && !match.isOver()) {
                match.afterHand(from);
            }
            return;
        }
        if ("game".equals(req.getType())) {
            if (!handOver) {
                onGame(from, req);
                watchTurn();
            }
        } else if (handOver) {
            match.onRequest(from, req);
        }
    }

    @Override
    public synchronized void start() {
        started = true;
        for (Match.Player p : match.getPlayers()) {
            match.send(p, matchMsg("enterRound", new EnterRoundAck(p.seat, 0)));
        }
        match.sendAll(matchMsg("rulerInfo", new RulerInfoAck(match.gameId == 1001 ? "经典斗地主" : "斗地主",
                "每局打完即结算", "第" + (match.hands + 1) + "局", rulerProperty(), 1)));
        // the round's rule, whose base the tables show (基数): the same as the ruler's
        match.sendAll(matchMsg("pushRoundRuler", new RoundRulerInfoAck("<round><scorebase>1</scorebase></round>")));
        for (int s = 0; s < seats; s++) {
            match.sendAll(matchMsg("addGamePlayer", new AddGamePlayerInfoAck(playerInfo(s))));
        }
        match.sendAll(matchMsg("beginHand", Integer.valueOf(1)));
        deal();
        startHand();
        watchTurn();
    }

    /** The seconds the table told the client for the turn now: the ruler's play time [1], or [2] for the hand's first play. */
    protected int turnTime() {
        return Integer.parseInt(rulerProperty().split(",")[lord >= 0 && trickSeat == -1 ? 2 : 1]);
    }

    /** If nothing is sent within the turn's time (turnTime), the table acts for the waiting user as for a robot. */
    private void watchTurn() {
        int at = match.sent;
        match.server.timer.schedule(() -> {
            synchronized (this) {
                if (!handOver && match.sent == at) {
                    timedOutAt = at;
                    onGame(null, new LobbyReqMsg("game", match.gameId, "op", "timeOut"));
                    watchTurn();
                }
            }
        }, turnTime(), java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Shuffles the deck: 17 cards a seat, 3 at the bottom. */
    protected void deal() {
        List<Integer> deck = new ArrayList<Integer>();
        for (int i = 0; i < 54; i++) {
            deck.add(i);
        }
        Collections.shuffle(deck, RANDOM);
        for (int s = 0; s < seats; s++) {
            List<Integer> hand = new ArrayList<Integer>(deck.subList(s * 17, s * 17 + 17));
            sort(hand);
            hands.add(hand);
        }
        bottom.addAll(deck.subList(seats * 17, seats * 17 + 3));
    }

    protected static void sort(List<Integer> cards) {
        Collections.sort(cards, (a, b) -> LordRules.rank(a) != LordRules.rank(b) ? LordRules.rank(a) - LordRules.rank(b) : a - b);
    }

    protected int next(int seat) {
        return (seat + 1) % seats;
    }

    /** The lord takes the bottom cards and leads. */
    protected void giveBottom(int seat) {
        lord = seat;
        hands.get(seat).addAll(bottom);
        sort(hands.get(seat));
        turn = seat;
        trickSeat = -1;
    }

    protected int multiple() {
        int m = baseScore << bombs;
        return spring() ? m * 2 : m;
    }

    /** The lord took every trick, or the farmers played nothing after the lord's first play. */
    protected boolean spring() {
        int farmerPlays = 0;
        for (int s = 0; s < seats; s++) {
            if (s != lord) {
                farmerPlays += plays[s];
            }
        }
        return hands.get(lord).isEmpty() ? farmerPlays == 0 : plays[lord] == 1;
    }

    /** The cards the seat must play now if it plays for itself: its lowest card when it leads, else nothing. */
    protected int[] robotCards(int seat) {
        if (trickSeat == -1 || trickSeat == seat) {
            return new int[] {hands.get(seat).get(0)};
        }
        return new int[0];
    }

    /** Checks and applies a play of seat (no cards = pass); returns false if the play is refused. */
    protected boolean play(int seat, int[] cards) {
        return play(seat, cards, LordRules.ranks(cards));
    }

    /** The same, with the ranks that the cards count as (wild cards count as the rank they stand for). */
    protected boolean play(int seat, int[] cards, int[] ranks) {
        if (seat != turn || handOver) {
            return false;
        }
        boolean leads = trickSeat == -1 || trickSeat == seat;
        if (cards.length == 0) {
            if (leads) {
                return false;
            }
        } else {
            List<Integer> hand = hands.get(seat);
            List<Integer> left = new ArrayList<Integer>(hand);
            for (int c : cards) {
                if (!left.remove(Integer.valueOf(c))) {
                    return false;
                }
            }
            ranks = ranks.clone();
            java.util.Arrays.sort(ranks);
            LordRules.Play p = LordRules.classify(ranks);
            if (!LordRules.beats(p, leads ? null : trickPlay)) {
                return false;
            }
            hand.retainAll(left);
            if (p.type == LordRules.BOMB || p.type == LordRules.ROCKET) {
                bombs++;
            }
            plays[seat]++;
            trickSeat = seat;
            trickCards = cards;
            trickPlay = p;
        }
        turn = next(seat);
        handOver = hands.get(seat).isEmpty();
        return true;
    }

    /** Each seat's score of the hand once seat has played its last card. */
    protected int[] result(int winSeat) {
        int m = multiple();
        boolean lordWins = winSeat == lord;
        int[] delta = new int[seats];
        for (int s = 0; s < seats; s++) {
            if (s != lord) {
                delta[s] = lordWins ? -m : m;
                delta[lord] -= delta[s];
            }
        }
        for (int s = 0; s < seats; s++) {
            scores[s] += delta[s];
        }
        match.scored(delta);
        return delta;
    }

    /** Ends the hand: the match part closes it, and at each user's next match request the match goes on (Match.afterHand). */
    protected void finishMatch() {
        handOver = true;
        match.sendAll(matchMsg("overGame", null));
    }

    protected static int[] toArray(List<Integer> cards) {
        int[] a = new int[cards.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = cards.get(i);
        }
        return a;
    }

    protected static byte[] bytes(List<Integer> cards) {
        byte[] b = new byte[cards.size()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) cards.get(i).intValue();
        }
        return b;
    }

    protected static byte[] bytes(int[] cards) {
        byte[] b = new byte[cards.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) cards[i];
        }
        return b;
    }
}
