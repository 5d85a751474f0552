package cn.jj.service.protocol.message;

/** The JSON reply as the web-service answer: getResult is the JSON text. */
public class HttpCommonAck extends JsonAckMsg {
    public HttpCommonAck(String content) {
        super(content);
    }

    public String getResult() {
        return content;
    }
}
