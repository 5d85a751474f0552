package cn.jj.service.d.a;

/**
 * A player as the match and game screens list it.
 */
public interface PlayerInfo2 {
    int getUserID();

    int getScore();

    void setScore(int score);
}
