package cn.jj.service.data.db;

/**
 * An SMS charge order waiting for its confirmation: its type, order id and when it was made (ms).
 */
public class CmSmsChargeItem {
    private final int type;
    private final String id;
    private final long time;

    public CmSmsChargeItem(int type, String id, long time) {
        this.type = type;
        this.id = id;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
