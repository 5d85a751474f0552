package cn.jj.service.data.db;

/**
 * One award line of a match: the places it covers ("1", "2-3"), what is won, and its order.
 */
public class MatchAwardItem implements Comparable<MatchAwardItem> {
    private final String posiString;
    private final String description;
    private final int serial;

    public MatchAwardItem(String posiString, String description, int serial) {
        this.posiString = posiString;
        this.description = description;
        this.serial = serial;
    }

    public String getPosiString() {
        return posiString;
    }

    public String getDescription() {
        return description;
    }

    public int getSerial() {
        return serial;
    }

    public int compareTo(MatchAwardItem other) {
        return serial - other.serial;
    }
}
