/*
 * Event carrying three integers: the lord's seat, the call score and the base multiple. The sender
 * fills them through the setters before listeners read them.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZDeclareLordEvent extends JJEvent {

    public int getBaseMultiple() {
        return m_baseMultiple ;
    }
    public int getCallScore() {
        return m_callScore;
    }
    public int getLordSeat() {
        return m_LordSeat;
    }
    public void setBaseMultiple( int p_nBaseMultiple ) {
        m_baseMultiple = p_nBaseMultiple ;
    }
    public void setCallScore( int score ) {
        m_callScore = score ;
    }
    public void setLordSeat( int p_nSeat ) {
        m_LordSeat = p_nSeat ;
    }

    /**
     * All three fields start at -1 and keep that value if their setter is never called.
     */
    private int m_LordSeat = -1;
    private int m_callScore = -1;
    private int m_baseMultiple = -1;
}
