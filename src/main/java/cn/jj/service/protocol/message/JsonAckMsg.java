package cn.jj.service.protocol.message;

import java.io.Serializable;

/** A JSON reply text; AckTypeResolver reads it. */
public class JsonAckMsg implements Serializable {
    public String content;

    public JsonAckMsg(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
