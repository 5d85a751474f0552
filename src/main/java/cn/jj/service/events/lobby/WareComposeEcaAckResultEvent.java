/*
 * Holds the reply fields for the message tagged MSG_ID_WARE_COMPOSE_ECA_ACK_RESULT: two ints,
 * eCAresultid and eCAretvalue, and a prompt string. The setters store values unchanged. prompt
 * stays null and both ints read 0 until set.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class WareComposeEcaAckResultEvent extends JJEvent {
    private int eCAresultid;
    private int eCAretvalue;
    private String prompt;

    public WareComposeEcaAckResultEvent() {
        super(MSG_ID_WARE_COMPOSE_ECA_ACK_RESULT);
    }

    public int getECAresultid() {
        return eCAresultid;
    }

    public void setECAresultid(int eCAresultid) {
        this.eCAresultid = eCAresultid;
    }

    public int getECAretvalue() {
        return eCAretvalue;
    }

    public void setECAretvalue(int eCAretvalue) {
        this.eCAretvalue = eCAretvalue;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
