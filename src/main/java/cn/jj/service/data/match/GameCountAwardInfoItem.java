/*
 * Holds one game-count award's id, texts and style together with its list of rulers, which is
 * filled one at a time through addRuler or replaced whole through setRulers.
 */
package cn.jj.service.data.match;

import java.util.ArrayList;
import java.util.List;

/**
 * An award for a number of games played in a match, with its rulers (game count ranges).
 */
public class GameCountAwardInfoItem {
    private Integer id;
    private String name = "";
    private String note = "";
    private Integer style;
    /**
     * Raw list; getRulers hands out this same list, so changes made through it show here, and
     * after setRulers(null) addRuler throws NullPointerException.
     */
    private List rulers = new ArrayList();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public List getRulers() {
        return rulers;
    }

    public void setRulers(List rulers) {
        this.rulers = rulers;
    }

    public void addRuler(GameCountAwardInfoRuler ruler) {
        rulers.add(ruler);
    }
}
