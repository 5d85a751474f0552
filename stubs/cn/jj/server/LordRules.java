// Part of the stand-in game server (not the real server): the card rules the stand-in tables judge
// plays with. Cards are numbered 0..53 (suit n / 13, rank n % 13 + 3; 52 and 53 the jokers).
package cn.jj.server;

import java.util.Arrays;

/** Classifies a play by its ranks and tells whether one play beats another. */
public final class LordRules {
    public static final int SINGLE = 1, PAIR = 2, TRIPLE = 3, TRIPLE_ONE = 4, TRIPLE_TWO = 5, STRAIGHT = 6,
            PAIRS = 7, PLANE = 8, PLANE_ONE = 9, PLANE_TWO = 10, FOUR_TWO = 11, FOUR_TWO_PAIRS = 12, BOMB = 13,
            ROCKET = 14;

    private LordRules() {
    }

    /** Rank 3..15 of a suited card, 16 and 17 for the jokers. */
    public static int rank(int card) {
        return card >= 52 ? card - 36 : card % 13 + 3;
    }

    /** A play: its type, value (the rank that decides) and number of cards. */
    public static final class Play {
        public final int type, value, length;

        Play(int type, int value, int length) {
            this.type = type;
            this.value = value;
            this.length = length;
        }
    }

    /** The play that these ranks make, or null if they make none. */
    public static Play classify(int[] ranks) {
        int n = ranks.length;
        if (n == 0) {
            return null;
        }
        int[] count = new int[18];
        for (int r : ranks) {
            count[r]++;
        }
        if (n == 2 && count[16] == 1 && count[17] == 1) {
            return new Play(ROCKET, 17, 2);
        }
        int[] by = new int[5];
        int top = 0;
        for (int r = 3; r <= 17; r++) {
            by[count[r]]++;
            if (count[r] > 0) {
                top = r;
            }
        }
        if (by[1] + by[2] + by[3] + by[4] == 1) {
            int[] kinds = {0, SINGLE, PAIR, TRIPLE, BOMB};
            return new Play(kinds[count[top]], top, n);
        }
        int run = runOf(count, 1, n);
        if (run >= 5 && run == n) {
            return new Play(STRAIGHT, highest(count, 1), n);
        }
        if (n % 2 == 0 && by[2] == n / 2 && n / 2 >= 3 && runOf(count, 2, n / 2) == n / 2) {
            return new Play(PAIRS, highest(count, 2), n);
        }
        for (int r = 3; r <= 15; r++) {
            if (count[r] == 4 && (n == 6 || (n == 8 && by[2] == 2))) {
                return new Play(n == 6 ? FOUR_TWO : FOUR_TWO_PAIRS, r, n);
            }
        }
        for (int k = n / 3; k >= 1; k--) {
            for (int hi = 14; hi >= 3 + k - 1; hi--) {
                boolean ok = true;
                for (int r = hi - k + 1; r <= hi && ok; r++) {
                    ok = count[r] >= 3;
                }
                if (!ok || (k == 1 && hi > 14)) {
                    continue;
                }
                int rest = n - 3 * k;
                if (rest == 0 && k >= 2) {
                    return new Play(PLANE, hi, n);
                }
                if (rest == k) {
                    return new Play(k == 1 ? TRIPLE_ONE : PLANE_ONE, hi, n);
                }
                if (rest == 2 * k) {
                    boolean pairs = true;
                    for (int r = 3; r <= 17; r++) {
                        int left = count[r] - (r > hi - k && r <= hi ? 3 : 0);
                        pairs &= left % 2 == 0 && (left == 0 || r < 16);
                    }
                    if (pairs) {
                        return new Play(k == 1 ? TRIPLE_TWO : PLANE_TWO, hi, n);
                    }
                }
            }
        }
        // a triple of 2s with kickers is no plane but still a triple with kickers
        if (count[15] == 3 && (n == 4 || n == 5)) {
            return n == 4 ? new Play(TRIPLE_ONE, 15, 4) : (by[2] == 1 ? new Play(TRIPLE_TWO, 15, 5) : null);
        }
        return null;
    }

    /** The length of the run of ranks (3..A) that all hold per cards, if those are all the cards; else 0. */
    private static int runOf(int[] count, int per, int points) {
        int first = 3;
        while (first <= 14 && count[first] != per) {
            first++;
        }
        int len = 0;
        while (first + len <= 14 && count[first + len] == per) {
            len++;
        }
        return len == points ? len : 0;
    }

    private static int highest(int[] count, int per) {
        for (int r = 14; r >= 3; r--) {
            if (count[r] == per) {
                return r;
            }
        }
        return 0;
    }

    /** Whether play beats last (null last: any play leads). */
    public static boolean beats(Play play, Play last) {
        if (play == null) {
            return false;
        }
        if (last == null || play.type == ROCKET) {
            return true;
        }
        if (last.type == ROCKET) {
            return false;
        }
        if (play.type == BOMB && last.type != BOMB) {
            return true;
        }
        return play.type == last.type && play.length == last.length && play.value > last.value;
    }

    /** The ranks of these cards, lowest first. */
    public static int[] ranks(int[] cards) {
        int[] r = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            r[i] = rank(cards[i]);
        }
        Arrays.sort(r);
        return r;
    }
}
