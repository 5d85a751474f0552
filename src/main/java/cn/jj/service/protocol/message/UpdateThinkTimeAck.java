package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Each seat's time to think: ThinkTime items for HL lord, ThinkTimeInfo items for PK lord. */
public class UpdateThinkTimeAck implements Serializable {
    public ArrayList thinkTime = new ArrayList();
    public List getThinkTimeList() { return thinkTime; }
    public int getThinkTimeCount() { return thinkTime.size(); }
    @SuppressWarnings("unchecked")
    public <T> T getThinkTime(int i) { return (T) thinkTime.get(i); }
    public List getThinkTimes() { return thinkTime; }
}
