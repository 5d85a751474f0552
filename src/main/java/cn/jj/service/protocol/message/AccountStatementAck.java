package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The user's account statement page as JSON text (REV, INFO, DATA / MSG). */
public class AccountStatementAck implements Serializable {
    public String content;

    public AccountStatementAck(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
