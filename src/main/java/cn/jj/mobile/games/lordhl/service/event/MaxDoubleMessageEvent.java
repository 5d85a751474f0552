/*
 * Carries the capped-multiplier message text plus a task type code compared against
 * EVENT_TYPE_DESCRIPTION (1) or EVENT_TYPE_FINISHED (2).
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 封顶倍数消息的event
 */
public class MaxDoubleMessageEvent extends JJEvent {

    // 封顶倍数消息
    private String m_strDoubleMessage = null;
    /**
     * Seat, task ID and bonus have no accessors in this class, so they always keep their initial
     * 0.
     */
    private int m_nSeat = 0;
    private int m_nTaskId = 0;
    private int m_nBounus = 0;
    public int EVENT_TYPE_DESCRIPTION = 1;
    public int EVENT_TYPE_FINISHED = 2;
    private int m_nTaskType = 0;

    /**
     * Returns null until setMaxDoubleMessage is called.
     */
    public String getMaxDoubleMessage() {
        return m_strDoubleMessage;
    }

    public int getTaskType() {
        return m_nTaskType;
    }

    public void setMaxDoubleMessage(String m_strDoubleMessage) {
        this.m_strDoubleMessage = m_strDoubleMessage;
    }

    public void setTaskType(int nTaskType) {
        this.m_nTaskType = nTaskType;
    }

}
