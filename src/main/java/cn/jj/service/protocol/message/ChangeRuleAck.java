package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ChangeRuleAck. */
public class ChangeRuleAck implements Serializable {
    public ChangeRuleAck() {
    }

    public ChangeRuleAck(String ruleNote) {
        this.ruleNote = ruleNote;
    }

    public String ruleNote;
    public String getRuleNote() { return ruleNote; }
}
