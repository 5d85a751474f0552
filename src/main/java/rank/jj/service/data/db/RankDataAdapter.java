package rank.jj.service.data.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, per game, the ranking rules text and the update times of the rules and the match
 * credits the server last sent, so a rule request asks only for what changed.
 */
public class RankDataAdapter {
    private static RankDataAdapter instance;
    private SharedPreferences prefs;

    public static synchronized RankDataAdapter getInstance() {
        if (instance == null) {
            instance = new RankDataAdapter();
        }
        return instance;
    }

    /** Opens the store named by key (one per user kind); mode is the SharedPreferences mode. */
    public void init(Context context, int mode, String key, int gameId) {
        prefs = context.getSharedPreferences("rank_" + key, mode);
    }

    public long getRankRuleLastUpdate(int gameId) {
        return prefs == null ? 0 : prefs.getLong("rule_" + gameId, 0);
    }

    public long getRankMatchCreditLastUpdate(int gameId) {
        return prefs == null ? 0 : prefs.getLong("match_" + gameId, 0);
    }

    public String getRankRule(int gameId) {
        return prefs == null ? null : prefs.getString("ruletext_" + gameId, null);
    }

    /** Stores what a rule reply brought; a time of 0 leaves the stored one. */
    public void saveRankRule(int gameId, String rule, long ruleUpTime, long matchUpTime) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor e = prefs.edit();
        if (rule != null) {
            e.putString("ruletext_" + gameId, rule);
        }
        if (ruleUpTime > 0) {
            e.putLong("rule_" + gameId, ruleUpTime);
        }
        if (matchUpTime > 0) {
            e.putLong("match_" + gameId, matchUpTime);
        }
        e.apply();
    }
}
