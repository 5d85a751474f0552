/*
 * Holds the sign-up start information for a match: tourney id, match point, signed-up player
 * count, match creation interval and match player count, each an int that defaults to 0. No
 * constructor is declared, so the base no-argument constructor runs and the message id is
 * MSG_ID_UNKNOW. Only that id passes through toBundle.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

/**
 *
 * 查询报名时的报名信息
 */
public class GetSignupMatchStartInfoEvent extends JJEvent {
    private int m_TourneyId = 0;
    private int m_Matchpoint = 0;
    private int m_SignupPlayer = 0;
    private int m_MatchCreateInterval = 0;
    private int m_MatchPlayerCount = 0;

    public int getMatchCreateInterval() {
        return m_MatchCreateInterval;
    }

    public int getMatchPlayerCount() {
        return m_MatchPlayerCount;
    }

    public int getMatchpoint() {
        return m_Matchpoint;
    }

    public int getSignupPlayer() {
        return m_SignupPlayer;
    }

    public int getTourneyId() {
        return m_TourneyId;
    }

    public void setMatchCreateInterval(int m_MatchCreateInterval) {
        this.m_MatchCreateInterval = m_MatchCreateInterval;
    }

    public void setMatchPlayerCount(int m_MatchPlayerCount) {
        this.m_MatchPlayerCount = m_MatchPlayerCount;
    }

    public void setMatchpoint(int m_Matchpoint) {
        this.m_Matchpoint = m_Matchpoint;
    }

    public void setSignupPlayer(int m_SignupPlayer) {
        this.m_SignupPlayer = m_SignupPlayer;
    }

    public void setTourneyId(int m_TourneyId) {
        this.m_TourneyId = m_TourneyId;
    }

    /**
     * Builds a one-line summary. For example, fields 5, 0, 3, 60 and 6 give "TourneyId=5,
     * Matchpoint=0, SignupPlayer=3, MatchCreateInterval=60, MatchPlayerCount=6".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("TourneyId=").append(m_TourneyId).append(", Matchpoint=")
            .append(m_Matchpoint).append(", SignupPlayer=")
            .append(m_SignupPlayer)
            .append(", MatchCreateInterval=" + m_MatchCreateInterval)
            .append(", MatchPlayerCount=" + m_MatchPlayerCount);
        return sb.toString();
    }
}
