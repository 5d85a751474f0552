/*
 * Keeps the user's matches in three maps on one shared instance: sign-ups sent but not yet
 * answered, signed-up matches, and started matches. A sign-up moves through addSignupingMatch,
 * then removeSignupingMatch when answered, then addSignupedMatch. Later, addStartedMatch marks the
 * bean started and wraps it in a MatchData under its match id. Every method is synchronized on the
 * instance, so the maps change one call at a time.
 */
package cn.jj.service.data.match;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;

/**
 * The user's matches: sign-ups waiting for the server's answer and signed-up matches, both by
 * tourney id, and started matches by match id.
 */
public class MatchDataContainer {
    private static MatchDataContainer instance = new MatchDataContainer();
    /**
     * Both sign-up maps are keyed by tourney id, so a second bean for the same tourney replaces
     * the first.
     */
    private final Map<Integer, MatchBean> signuping = new HashMap<Integer, MatchBean>();
    private final Map<Integer, MatchBean> signuped = new HashMap<Integer, MatchBean>();
    private final Map<Integer, MatchData> started = new HashMap<Integer, MatchData>();

    public static MatchDataContainer getInstance() {
        return instance;
    }

    public synchronized void addSignupingMatch(MatchBean match) {
        signuping.put(match.getTourneyID(), match);
    }

    /**
     * Returns the removed bean, or null when no sign-up for that tourney was waiting.
     */
    public synchronized MatchBean removeSignupingMatch(int tourneyId) {
        return signuping.remove(tourneyId);
    }

    /** A match without a product name takes it from the product list. Null is ignored. */
    public synchronized void addSignupedMatch(MatchBean match) {
        if (match == null) {
            return;
        }
        // Empty and null product names both trigger the lookup; when the product list has no
        // entry, the bean is stored unchanged.
        if (match.getProductName() == null || match.getProductName().length() == 0) {
            ProductInfo product = DataAdapter.getInstance().getProductByTourneyId(match.getTourneyID());
            if (product != null) {
                match.setProductName(product.getProductName());
                match.setProductID(product.getProductID());
                match.setMatchType(product.getMatchType());
            }
        }
        signuped.put(match.getTourneyID(), match);
    }

    public synchronized MatchBean getSignupdedMatch(int tourneyId) {
        return signuped.get(tourneyId);
    }

    public synchronized void removeSignupdedMatch(int tourneyId) {
        signuped.remove(tourneyId);
    }

    /**
     * A copy is returned so callers can iterate without holding the lock; the beans inside are
     * still shared.
     */
    public synchronized Map<Integer, MatchBean> getSignupedMatchs() {
        return new HashMap<Integer, MatchBean>(signuped);
    }

    public synchronized List getSignupedMatchList() {
        return new ArrayList<MatchBean>(signuped.values());
    }

    public synchronized List getSignupingMatchList() {
        return new ArrayList<MatchBean>(signuping.values());
    }

    /** The signed-up match with the earliest fixed start, or null when none has one. */
    public synchronized MatchBean getNearestTimedMatch() {
        MatchBean nearest = null;
        for (MatchBean m : signuped.values()) {
            // Beans with a start of 0 or less are skipped; for starts of 0, 500 and 300, the
            // result is the bean with 300.
            if (m.getMatchStartServerTime() > 0 && (nearest == null || m.getMatchStartServerTime() < nearest.getMatchStartServerTime())) {
                nearest = m;
            }
        }
        return nearest;
    }

    public synchronized void clearWaitCheckMatch() {
        signuping.clear();
    }

    public synchronized void addStartedMatch(MatchBean match) {
        // The bean also stays in the signed-up map; only its started flag changes there.
        match.setStarted(true);
        started.put(match.getMatchID(), new MatchData(match));
    }

    public synchronized MatchData getStartedMatch(int matchId) {
        return started.get(matchId);
    }

    public synchronized void reset() {
        signuping.clear();
        signuped.clear();
        started.clear();
    }
}
