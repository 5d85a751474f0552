package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A list of tourney ids the server keeps for the user (UserInterfixedTourneyAck). */
public class UserInterfixedTourneyAck implements Serializable {
    public ArrayList<Integer> tourneyIds = new ArrayList<Integer>();

    public List getTourneyIds() {
        return tourneyIds;
    }
}
