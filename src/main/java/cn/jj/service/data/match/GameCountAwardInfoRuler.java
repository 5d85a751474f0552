package cn.jj.service.data.match;

/**
 * The game counts an award applies to: every max games, from min.
 */
public class GameCountAwardInfoRuler {
    public int min;
    public int max;
}
