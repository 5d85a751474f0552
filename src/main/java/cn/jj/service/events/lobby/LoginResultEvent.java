/*
 * Event tagged with MSG_ID_LOGIN_RESULT that carries a success flag, an attached message, an
 * integer mode, and access and refresh token strings.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class LoginResultEvent extends JJEvent {
    /**
     * False until setSuccess is called, so an unfilled event reads as a failed result.
     */
    private boolean success;
    private String attachMsg;
    /**
     * Zero by default.
     */
    private int mode;
    /**
     * The token fields are null unless set, and they are independent of success and mode.
     */
    private String accessToken;
    private String refreshToken;

    public LoginResultEvent() {
        super(MSG_ID_LOGIN_RESULT);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAttachMsg() {
        return attachMsg;
    }

    public void setAttachMsg(String attachMsg) {
        this.attachMsg = attachMsg;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
