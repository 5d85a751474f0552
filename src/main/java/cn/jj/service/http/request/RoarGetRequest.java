package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGetAck;

/** A page of the feed: posts of a topic (or of a poster), the replies of a post (postId set, topic = reply type) or the news categories (topic 40); the arguments of JJServiceInterface.askGetRoarInfo. */
public class RoarGetRequest extends JsonRequest {
    public RoarGetRequest(int curPage, int topicId, int postListType, int minId, int maxId, int pageCount, int posterId, int postId, int type, int level, String order, int lastRank) {
        put("curpage", curPage);
        put("topicid", topicId);
        put("postlisttype", postListType);
        put("minid", minId);
        put("maxid", maxId);
        put("pagecount", pageCount);
        put("posterid", posterId);
        put("postid", postId);
        put("type", type);
        put("level", level);
        put("order", order);
        put("lastrank", lastRank);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGetAck(reply);
    }
}
