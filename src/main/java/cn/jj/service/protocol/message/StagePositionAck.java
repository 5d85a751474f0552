/*
 * Places the match at a stage and a bout, by two numeric ids and three display names.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: StagePositionAck. */
public class StagePositionAck implements Serializable {
    public StagePositionAck() {
    }

    /**
     * Stores each name as given, and nothing here builds stageBoutName from stageName and
     * boutName.
     */
    public StagePositionAck(int stageId, int boutId, String stageBoutName, String stageName, String boutName) {
        this.stageId = stageId;
        this.boutId = boutId;
        this.stageBoutName = stageBoutName;
        this.stageName = stageName;
        this.boutName = boutName;
    }

    /**
     * With the no-argument constructor both ids are 0 and all three names are null.
     */
    public int stageId;
    public int getStageId() { return stageId; }
    public int boutId;
    public int getBoutId() { return boutId; }
    public String stageBoutName;
    public String getStageBoutName() { return stageBoutName; }
    public String stageName;
    public String getStageName() { return stageName; }
    public String boutName;
    public String getBoutName() { return boutName; }
}
