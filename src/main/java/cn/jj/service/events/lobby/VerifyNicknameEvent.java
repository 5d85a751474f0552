/*
 * Pairs a nickname with an int param under MSG_ID_VERIFY_NICK_NAME. Both are stored unchecked;
 * nickname stays null and param 0 until their setters run.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class VerifyNicknameEvent extends JJEvent {
    private String nickname;
    private int param;

    public VerifyNicknameEvent() {
        super(MSG_ID_VERIFY_NICK_NAME);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
