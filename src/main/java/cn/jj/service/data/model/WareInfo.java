/*
 * Describes one ware kind: its id, name, explanation texts, an exchange prize type with its
 * description, a composable flag and an icon URL string. All are stored as given, with no logic
 * between them.
 */
package cn.jj.service.data.model;

/**
 * The description of one ware (item) kind.
 */
public class WareInfo {
    private int wareId;
    private String wareName = "";
    private String wareExplain = "";
    private String merit = "";
    /**
     * An int type stored next to the exchangePrizeDes text, with no check that the two agree.
     */
    private int exchangePrizeType;
    private String exchangePrizeDes = "";
    /**
     * false until set.
     */
    private boolean composable;
    private String iconUrl = "";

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

    public String getMerit() {
        return merit;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }

    public int getExchangePrizeType() {
        return exchangePrizeType;
    }

    public void setExchangePrizeType(int exchangePrizeType) {
        this.exchangePrizeType = exchangePrizeType;
    }

    public String getExchangePrizeDes() {
        return exchangePrizeDes;
    }

    public void setExchangePrizeDes(String exchangePrizeDes) {
        this.exchangePrizeDes = exchangePrizeDes;
    }

    public boolean isComposable() {
        return composable;
    }

    public void setComposable(boolean composable) {
        this.composable = composable;
    }

    /**
     * Returns iconUrl; its name does not match the setter's, setIconUrl, so search for this exact
     * spelling.
     */
    public String geWaretIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
