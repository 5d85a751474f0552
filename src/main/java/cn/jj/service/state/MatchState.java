package cn.jj.service.state;

/**
 * The match the game screen shows now, and the match a match-view message was last taken for.
 */
public class MatchState {
    public static int currentMatchId = 0;
    public static int matchId = 0;
}
