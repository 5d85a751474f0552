package cn.jj.service.protocol.message;

import java.io.Serializable;

/** A card of PK lord: suit (0-3, 4 = joker) and value. */
public class PKCard implements Serializable {
    public PKCard() {
    }

    public PKCard(int color, int value) {
        this.color = color;
        this.value = value;
    }

    public int color;
    public int getColor() { return color; }
    public int value;
    public int getValue() { return value; }
}
