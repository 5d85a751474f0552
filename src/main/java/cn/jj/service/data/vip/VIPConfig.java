package cn.jj.service.data.vip;

import android.content.Context;

/**
 * VIP levels: the level follows the experience kept in one grow of the user.
 */
public class VIPConfig {
    /** The grow that holds the VIP experience. */
    private static final int VIP_GROW_ID = 7102;
    /** The experience each level needs; level n needs LEVELS[n]. */
    private static final int[] LEVELS = {1, 100, 500, 2000, 5000, 10000};
    private static VIPConfig instance = new VIPConfig();

    public static VIPConfig getInstance() {
        return instance;
    }

    public int getGrowId(Context context) {
        return VIP_GROW_ID;
    }

    /** "VIPn" for the highest level the experience reaches, "" below level 0. */
    public String getVIPName(Context context, int exp) {
        int level = -1;
        for (int i = 0; i < LEVELS.length && exp >= LEVELS[i]; i++) {
            level = i;
        }
        return level < 0 ? "" : "VIP" + level;
    }
}
