package cn.jj.service.data.match;

import java.util.Comparator;

import cn.jj.service.data.model.GamePlayer;

/**
 * Orders a match's players by their position in the match, first place first.
 */
public class MatchPlayerComparator implements Comparator {
    private final MatchData match;

    public MatchPlayerComparator(MatchData match) {
        this.match = match;
    }

    public int compare(Object a, Object b) {
        return ((GamePlayer) a).getPosition() - ((GamePlayer) b).getPosition();
    }
}
