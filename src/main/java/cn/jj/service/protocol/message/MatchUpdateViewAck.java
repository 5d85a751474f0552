package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Match attributes of one info type (3 players, 4 stage, 5 rules, 6 promotion, 7 round). */
public class MatchUpdateViewAck implements Serializable {
    public int infoType;
    public ArrayList<MatchViewAttrItem> attrs = new ArrayList<MatchViewAttrItem>();

    public int getInfoType() {
        return infoType;
    }

    public List getAttrs() {
        return attrs;
    }
}
