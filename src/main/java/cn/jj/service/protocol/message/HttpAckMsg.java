package cn.jj.service.protocol.message;

import java.io.Serializable;

/**
 * The web-service part of a LobbyAckMsg. A JSON reply (to a JsonRequest) is one HttpCommonAck,
 * read as getJsonAck (content) or getCommonAck (result); an account statement is its own part;
 * kind names the other web answers (wareInfo, composeInfo, wareExchangeGoldInquiry).
 */
public class HttpAckMsg implements Serializable {
    public HttpCommonAck jsonAck;
    public AccountStatementAck accountStatement;
    public String kind;

    public HttpAckMsg() {
    }

    public HttpAckMsg(HttpCommonAck jsonAck) {
        this.jsonAck = jsonAck;
    }

    public boolean hasJsonAck() {
        return jsonAck != null;
    }

    public JsonAckMsg getJsonAck() {
        return jsonAck;
    }

    public boolean hasCommonAck() {
        return jsonAck != null;
    }

    public HttpCommonAck getCommonAck() {
        return jsonAck;
    }

    public boolean hasAccountStatement() {
        return accountStatement != null;
    }

    public boolean hasAccountStatementAck() {
        return accountStatement != null;
    }

    public AccountStatementAck getAccountStatement() {
        return accountStatement;
    }

    public boolean hasWareInfoAck() {
        return "wareInfo".equals(kind);
    }

    public boolean hasComposeInfoAck() {
        return "composeInfo".equals(kind);
    }

    public boolean hasWareExchangeGoldInquiryAck() {
        return "wareExchangeGoldInquiry".equals(kind);
    }

    @Override
    public String toString() {
        return "HttpAckMsg{" + (jsonAck != null ? jsonAck.getContent() : kind) + "}";
    }
}
