/*
 * Pairs a login name with an int param under MSG_ID_VERIFY_LOGIN_NAME. loginname is null and param
 * 0 until set, and neither value is checked here.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class VerifyLoginnameEvent extends JJEvent {
    private String loginname;
    private int param;

    public VerifyLoginnameEvent() {
        super(MSG_ID_VERIFY_LOGIN_NAME);
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
