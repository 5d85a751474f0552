/*
 * Plain holder for a ware kind's id, name, explanation and compose flag, with no checks on the
 * values.
 */
package cn.jj.service.data.db;

/**
 * A ware kind whose description changed: id, name, explanation and whether it can be composed.
 */
public class WareItem {
    private int wareId;
    /**
     * Name and explanation start empty, not null; compose starts false until set.
     */
    private String wareName = "";
    private String wareExplain = "";
    private boolean compose;

    public int getWareId() {
        return wareId;
    }

    public void setWareId(int wareId) {
        this.wareId = wareId;
    }

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public String getWareExplain() {
        return wareExplain;
    }

    public void setWareExplain(String wareExplain) {
        this.wareExplain = wareExplain;
    }

    public boolean getCompose() {
        return compose;
    }

    public void setCompose(boolean compose) {
        this.compose = compose;
    }
}
