package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Counts of one user's posts, honors, questions, office posts and groups. */
public class RoarUserInfoItem extends RoarJsonItem {
    public RoarUserInfoItem(JSONObject json) {
        super(json);
    }

    public int getRoar() { return i("roar"); }
    public int getGlory() { return i("glory"); }
    public int getQiushi() { return i("qiushi"); }
    public int getOffice() { return i("office"); }
    public int getGroup() { return i("group"); }
}
