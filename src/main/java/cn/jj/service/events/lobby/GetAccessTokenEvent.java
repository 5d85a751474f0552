/*
 * Event tagged with MSG_ID_GET_ACCESS_TOKEN that holds a success flag plus access and refresh
 * token strings, each set independently.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetAccessTokenEvent extends JJEvent {
    /**
     * Nothing ties this flag to the tokens, so a caller can set success without setting tokens, or
     * the reverse.
     */
    private boolean success;
    private String accessToken;
    private String refreshToken;

    public GetAccessTokenEvent() {
        super(MSG_ID_GET_ACCESS_TOKEN);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
