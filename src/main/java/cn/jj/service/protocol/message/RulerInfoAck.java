/*
 * Carries a match's rules as four strings and a score base; the property text can be read under
 * three names.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The rules of a match: its title, note and the table's settings (a comma list; each table reads its own fields). */
public class RulerInfoAck implements Serializable {
    public RulerInfoAck() {
    }

    public RulerInfoAck(String titleName, String ruleNote, String roundRulerName, String property, int scoreBase) {
        this.titleName = titleName;
        this.ruleNote = ruleNote;
        this.roundRulerName = roundRulerName;
        this.property = property;
        this.scoreBase = scoreBase;
    }

    public String titleName;
    public String getTitleName() { return titleName; }
    /**
     * getGameName returns titleName, so the title and the game name are always the same value.
     */
    public String getGameName() { return titleName; }
    public String ruleNote;
    public String getRuleNote() { return ruleNote; }
    public String roundRulerName;
    public String getRoundRulerName() { return roundRulerName; }
    public String property;
    public String getProperty() { return property; }
    /**
     * getProperty, getConfig and getRuleConfig all return property unchanged, and none of them
     * splits the comma list.
     */
    public String getConfig() { return property; }
    public String getRuleConfig() { return property; }
    /**
     * scoreBase is 0, and every string is null, when the message is built with no arguments.
     */
    public int scoreBase;
    public int getScoreBase() { return scoreBase; }
}
