package cn.jj.service.data.match;

import java.util.Comparator;

import cn.jj.service.data.model.GamePlayer;

/**
 * Orders the players of a round by score, highest first; equal scores keep the position order.
 */
public class RoundOrderComparator implements Comparator {
    private final MatchData match;

    public RoundOrderComparator(MatchData match) {
        this.match = match;
    }

    public int compare(Object a, Object b) {
        GamePlayer pa = (GamePlayer) a;
        GamePlayer pb = (GamePlayer) b;
        if (pa.getScore() != pb.getScore()) {
            return pb.getScore() - pa.getScore();
        }
        return pa.getPosition() - pb.getPosition();
    }
}
