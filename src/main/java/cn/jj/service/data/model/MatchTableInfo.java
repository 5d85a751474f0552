/*
 * Holds a tourney's table list with its counts. MatchTableData.findMatchTableItem checks tourneyId
 * and then casts each element of tables to MatchTableItem, so the list must hold only those.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables of a tourney's table match.
 */
public class MatchTableInfo {
    private int tourneyId;
    /**
     * These counts are set apart from tables and need not equal tables.size().
     */
    private int tableCount;
    private int starTableCount;
    private List tables = new ArrayList();

    public int getTourneyId() {
        return tourneyId;
    }

    public void setTourneyId(int tourneyId) {
        this.tourneyId = tourneyId;
    }

    public int getTableCount() {
        return tableCount;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public int getStarTableCount() {
        return starTableCount;
    }

    public void setStarTableCount(int starTableCount) {
        this.starTableCount = starTableCount;
    }

    public List getTables() {
        return tables;
    }

    public void setTables(List tables) {
        this.tables = tables;
    }
}
