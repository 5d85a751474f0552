/*
 * Event tagged with MSG_ID_GET_TICKET_TEMP_EX that holds a user id, an integer creation time, a
 * ticket string and a type code.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetTicketTempExEvent extends JJEvent {
    private int userID;
    /**
     * Kept as a 32-bit int, so it holds values only up to 2,147,483,647. Any wider value must be
     * narrowed before it is passed to setTicketCreateTime.
     */
    private int ticketCreateTime;
    private String ticket;
    private int type;

    public GetTicketTempExEvent() {
        super(MSG_ID_GET_TICKET_TEMP_EX);
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getTicketCreateTime() {
        return ticketCreateTime;
    }

    public void setTicketCreateTime(int ticketCreateTime) {
        this.ticketCreateTime = ticketCreateTime;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
