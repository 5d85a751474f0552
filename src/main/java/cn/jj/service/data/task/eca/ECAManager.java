package cn.jj.service.data.task.eca;

import java.util.HashSet;
import java.util.Set;

/**
 * Ware composing (ECA): remembers which grows changed since the last reset, so a compose screen
 * knows to refresh what the user can compose.
 */
public class ECAManager {
    private static ECAManager instance = new ECAManager();
    private final Set<Integer> changedGrows = new HashSet<Integer>();

    public static ECAManager getInstance() {
        return instance;
    }

    public synchronized void onGrowChange(int growId) {
        changedGrows.add(growId);
    }

    public synchronized void reset() {
        changedGrows.clear();
    }
}
