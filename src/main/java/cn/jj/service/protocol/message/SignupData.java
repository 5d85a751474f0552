package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The sign-up conditions of the tourneys, one item per tourney (the lobby reads them). */
public class SignupData implements Serializable {
    public ArrayList<Serializable> items = new ArrayList<Serializable>();

    public List getItems() {
        return items;
    }
}
