/*
 * Groups three hint numbers for a card play, a type, a data value and a count, and all three are 0
 * when built with no arguments.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: PutCardsHint. */
public class PutCardsHint implements Serializable {
    public PutCardsHint() {
    }

    /**
     * Stores the values as given, with no range checks.
     */
    public PutCardsHint(int hintType, int hintData, int hintCount) {
        this.hintType = hintType;
        this.hintData = hintData;
        this.hintCount = hintCount;
    }

    public int hintType;
    public int getHintType() { return hintType; }
    public int hintData;
    public int getHintData() { return hintData; }
    public int hintCount;
    public int getHintCount() { return hintCount; }
}
