/*
 * Wraps one text, content, that getContent and getTaskContent both return; it is null after the
 * no-argument constructor.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: TaskAck. */
public class TaskAck implements Serializable {
    public TaskAck() {
    }

    public TaskAck(String content) {
        this.content = content;
    }

    public String content;
    public String getContent() { return content; }
    public String getTaskContent() { return content; }
}
