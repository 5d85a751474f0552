/*
 * Event tagged with MSG_ID_REGISTER that carries an integer param, a nickname and a prompt string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RegisterEvent extends JJEvent {
    /**
     * 0 until setParam is called, and the two strings stay null until their setters run.
     */
    private int param;
    private String nickname;
    private String prompt;

    public RegisterEvent() {
        super(MSG_ID_REGISTER);
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
