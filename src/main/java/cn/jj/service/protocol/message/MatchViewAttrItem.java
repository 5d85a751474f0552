/*
 * Gives one entry of the attrs list of MatchUpdateViewAck: a numeric type code with an int value
 * and a text.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One match attribute: its type code, number and text. */
public class MatchViewAttrItem implements Serializable {
    public int type;
    public int value;
    public String text;

    /**
     * Stores value and text as given, with no check that they fit the type.
     */
    public MatchViewAttrItem(int type, int value, String text) {
        this.type = type;
        this.value = value;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
