/*
 * Carries one int, param, with the event tagged MSG_ID_TOKEN_ERR; the value is stored as given and
 * reads 0 until set.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TokenErrEvent extends JJEvent {
    private int param;

    public TokenErrEvent() {
        super(MSG_ID_TOKEN_ERR);
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
