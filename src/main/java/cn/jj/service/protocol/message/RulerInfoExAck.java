/*
 * Holds a further settings string beside RulerInfoAck's property; getProperty and getConfig return
 * the same unparsed text.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** More table settings, a comma list. */
public class RulerInfoExAck implements Serializable {
    public RulerInfoExAck() {
    }

    public RulerInfoExAck(String property) {
        this.property = property;
    }

    public String property;
    public String getProperty() { return property; }
    public String getConfig() { return property; }
}
