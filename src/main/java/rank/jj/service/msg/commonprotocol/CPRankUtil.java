package rank.jj.service.msg.commonprotocol;

import java.util.HashMap;
import java.util.Map;

/**
 * The rank requests sent and not yet answered, by message id; a reply (its "msgid") finds the
 * request it answers here.
 */
public class CPRankUtil {
    private static final Map<Integer, Object> waiting = new HashMap<Integer, Object>();

    public static synchronized void addWaitMsg(int msgId, Object request) {
        waiting.put(msgId, request);
    }

    public static synchronized Object removeWaitMsg(int msgId) {
        return waiting.remove(msgId);
    }
}
