/*
 * Keeps incoming lobby messages in one insertion-ordered map and returns only the newest few.
 * addMessage records the id as the latest and stores the text under it. getLastMessage locks the
 * same map, drops the oldest entries until at most five remain, and returns the rest oldest first.
 * The map is a static field created by the private constructor.
 */
package cn.jj.service.data.lobby;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

//接收大厅消息的处理类
public class LobbyMessage
{
    //消息列表大小
    private static final int MAX_COUNT = 5;

    private static LobbyMessage instance;
    //最后的消息缓存id
    private int lastId = 0;
    //消息池
    private static Map msgs;

    public static LobbyMessage getInstance()
    {
        if(null == instance)
        {
            instance = new LobbyMessage();
        }

        return instance;
    }

    private LobbyMessage()
    {
        msgs = new LinkedHashMap();
    }

    /**
     * 添加消息
     * @param a_nId
     * @param a_strMsg
     */
    public void addMessage(int a_nId,String a_strMsg)
    {
        lastId = a_nId;
        if(null != msgs)
        {
            synchronized(msgs)
            {
                // Re-adding an existing id replaces the text but keeps the entry's original place
                // in LinkedHashMap order, so it does not count as newer.
                msgs.put(new Integer(a_nId), a_strMsg);
            }
        }
    }

    public int getLastId()
    {
        return lastId;
    }

    //获取最后的消息列表
    public List getLastMessage()
    {
        int     a_nTotalCount   = 0;
        List    a_MsgList       = new LinkedList();

        if (null != msgs)
        {
            synchronized (msgs)
            {
                a_nTotalCount = msgs.size();

                int i = 0;

                Set keys = msgs.keySet();
                Iterator iter = keys.iterator();
                while(iter.hasNext())
                {
                    Integer nKey = (Integer)iter.next();

                    // The oldest entries are pruned from the map itself, not just skipped. With 8
                    // stored, positions 0 to 2 are removed and positions 3 to 7 are returned; with
                    // 5 or fewer, nothing is removed.
                    if (i < a_nTotalCount - MAX_COUNT)
                    {
                        // Removing through the iterator keeps the walk of the key set valid.
                        iter.remove();
                    }
                    else
                    {
                        a_MsgList.add(msgs.get(nKey));
                    }
                    i++;
                }
            }
        }

        return a_MsgList;
    }
}
