package cn.jj.service.data.model;

/**
 * One way to pay a match's sign-up: its type (the sign-up type sent), what it costs as text, and whether the user can use it, with the reason when not.
 */
public class EntryFeeItem {
    private int type;
    private String note = "";
    private boolean useable;
    private String reason = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getUseable() {
        return useable;
    }

    public void setUseable(boolean useable) {
        this.useable = useable;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
