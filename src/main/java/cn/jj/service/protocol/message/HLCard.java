package cn.jj.service.protocol.message;

import java.io.Serializable;

/** A card of HL lord: suit (0-3, 4 = joker) and value. */
public class HLCard implements Serializable {
    public HLCard() {
    }

    public HLCard(int color, int value) {
        this.color = color;
        this.value = value;
    }

    public int color;
    public int getColor() { return color; }
    public int value;
    public int getValue() { return value; }
}
