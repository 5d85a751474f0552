package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: RoundRulerInfoAck. */
public class RoundRulerInfoAck implements Serializable {
    public RoundRulerInfoAck() {
    }

    public RoundRulerInfoAck(String xml) {
        this.xml = xml;
    }

    public String xml;
    public String getXml() { return xml; }
}
