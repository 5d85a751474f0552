package cn.jj.service.data.lobby;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.jj.service.protocol.message.MatchPoint;
import cn.jj.service.util.ServerClock;

/**
 * Start times of tourneys that start at their match points rather than at a fixed time: the next
 * open match point, and which of the starts handed out have come.
 */
public class DynamicTimeMatchManager {
    private static DynamicTimeMatchManager instance = new DynamicTimeMatchManager();
    /** Tourney id to the start (server seconds) last handed out. */
    private final Map<Integer, Long> starts = new HashMap<Integer, Long>();

    public static DynamicTimeMatchManager getInstance() {
        return instance;
    }

    /** The next open match point of the tourney (server seconds), or 0. */
    public synchronized long getMatchStartTime(int tourneyId) {
        MatchPoint point = MatchPointManager.getInstance().getLastMatchPoint(tourneyId, ServerClock.getInstance().getServerTime());
        if (point == null) {
            return 0;
        }
        starts.put(tourneyId, (long) point.getTime());
        return point.getTime();
    }

    /** The tourneys whose start handed out is at or before now (seconds); each is reported once. */
    public synchronized List<Integer> getLastStartTourneyID(long now) {
        List<Integer> started = new ArrayList<Integer>();
        for (Iterator<Map.Entry<Integer, Long>> it = starts.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer, Long> e = it.next();
            if (e.getValue() <= now) {
                started.add(e.getKey());
                it.remove();
            }
        }
        return started;
    }
}
