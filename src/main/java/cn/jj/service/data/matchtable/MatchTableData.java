package cn.jj.service.data.matchtable;

import java.util.Iterator;

import cn.jj.service.data.model.MatchTableInfo;
import cn.jj.service.data.model.MatchTableItem;

/**
 * The tables of the table match the user looks at.
 */
public class MatchTableData {
    private static MatchTableData instance = new MatchTableData();
    private MatchTableInfo matchTableInfo = null;

    public static MatchTableData getInstance() {
        return instance;
    }

    public MatchTableInfo getMatchTableInfo() {
        return matchTableInfo;
    }

    public void setMatchTableInfo(MatchTableInfo info) {
        matchTableInfo = info;
    }

    /** The table of the tourney, or null when the tables held are another tourney's. */
    public MatchTableItem findMatchTableItem(int tourneyId, int tableId) {
        if (matchTableInfo == null || matchTableInfo.getTourneyId() != tourneyId) {
            return null;
        }
        for (Iterator it = matchTableInfo.getTables().iterator(); it.hasNext();) {
            MatchTableItem item = (MatchTableItem) it.next();
            if (item.getTableId() == tableId) {
                return item;
            }
        }
        return null;
    }
}
