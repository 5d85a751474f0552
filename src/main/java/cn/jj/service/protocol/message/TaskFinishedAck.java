/*
 * Holds a seat, a task id and a bonus as public ints, all 0 after the no-argument constructor;
 * getUserSeat returns the same field as getSeat.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: TaskFinishedAck. */
public class TaskFinishedAck implements Serializable {
    public TaskFinishedAck() {
    }

    public TaskFinishedAck(int seat, int taskId, int bonus) {
        this.seat = seat;
        this.taskId = taskId;
        this.bonus = bonus;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int getUserSeat() { return seat; }
    public int taskId;
    public int getTaskId() { return taskId; }
    public int bonus;
    public int getBonus() { return bonus; }
}
