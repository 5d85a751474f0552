package cn.jj.service.data.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A task (objective) of the task system with its rewards.
 */
public class TaskConfigItem {
    private int OBJId;
    private int type;
    private int FSMId;
    private String name = "";
    private List rewards = new ArrayList();

    public int getOBJId() {
        return OBJId;
    }

    public void setOBJId(int OBJId) {
        this.OBJId = OBJId;
    }

    public int getFSMId() {
        return FSMId;
    }

    public void setFSMId(int FSMId) {
        this.FSMId = FSMId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getRewards() {
        return rewards;
    }

    public void setRewards(List rewards) {
        this.rewards = rewards;
    }

    /** The kind of task, the tab the task view shows it under. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
