/*
 * Each has-method compares kind with one fixed name, and the names differ, so at most one of them
 * is true for a given kind. Because the literal is the receiver of equals, a null or unknown kind
 * makes every test false instead of throwing.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The task and compose (ECA) part of a LobbyAckMsg; kind names the answer. */
public class EcaAckMsg implements Serializable {
    public String kind;

    public EcaAckMsg(String kind) {
        this.kind = kind;
    }

    public boolean hasComposeAck() {
        return "compose".equals(kind);
    }

    public boolean hasFsmStateAck() {
        return "fsmState".equals(kind);
    }

    public boolean hasFsmSignAck() {
        return "fsmSign".equals(kind);
    }

    public boolean hasObjStateAck() {
        return "objState".equals(kind);
    }

    public boolean hasRuleFinishAck() {
        return "ruleFinish".equals(kind);
    }

    public boolean hasPushProgressReq() {
        return "pushProgress".equals(kind);
    }
}
