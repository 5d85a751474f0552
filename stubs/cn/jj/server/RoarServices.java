// Part of the stand-in game server (not the real server): its answers to the roar feed, the
// roar groups, the voice chat settings and the ranking requests (cn.jj.service.http.request
// Roar*/Group*/Ccp*/Sdk* beans and the rank.jj CPRank* requests). Posts, replies, opinions and
// groups live in memory for as long as the server runs; the feed starts with the posts of posts.csv.
// register(server) plugs them in. The reminders asked at login (roarMessages) are computed from them.
package cn.jj.server;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LobbyReqMsg;

public class RoarServices {
    static final int PAGE_SIZE = 10;
    /** Posts may not be longer than this. */
    static final int MAX_CONTENT = 500;

    static class Post {
        int postId, topicId, userId, agree, disagree;
        /** How many of the replies the author has read. */
        int seen;
        String nick, content, ctime, typeName = "";
        /** The post's pictures: file names on the chat stand-in's file host. */
        final List<String> pictures = new ArrayList<String>();
        final List<Object[]> replies = new ArrayList<Object[]>(); // [userId, nick, content, ctime]
        final Set<Integer> opinions = new HashSet<Integer>();
    }

    static class Group {
        int groupId, ownerId, filter;
        String name, ownerName, intro, notice, created;
        final Map<Integer, String> members = new LinkedHashMap<Integer, String>();
        /** Users waiting for the owner's answer to join. */
        final Map<Integer, String> pending = new LinkedHashMap<Integer, String>();
    }

    private final GameServer server;
    private final List<Post> posts = new ArrayList<Post>();
    private final List<Group> groups = new ArrayList<Group>();
    private final List<Object[]> complaints = new ArrayList<Object[]>();
    private int nextPostId = 1, nextGroupId = 1001;
    private final long started = System.currentTimeMillis() / 1000;

    RoarServices(GameServer server) {
        this.server = server;
        // the posts the feed starts with (posts.csv: topicId,nickname,pictures,typeName,content)
        for (String[] f : postRows()) {
            Post post = new Post();
            post.postId = nextPostId++;
            post.topicId = Integer.parseInt(f[0].trim());
            post.nick = f[1].trim();
            post.pictures.addAll(Arrays.asList(f[2].trim().split(";")));
            post.typeName = f[3].trim();
            post.content = f[4].trim();
            post.ctime = now();
            posts.add(post);
        }
    }

    public static void register(GameServer server) {
        final RoarServices r = new RoarServices(server);
        server.addJsonHandler("RoarGetRequest", (u, p) -> r.get(u, p));
        server.addJsonHandler("RoarSendRequest", (u, p) -> r.send(u, p));
        server.addJsonHandler("RoarReplyRequest", (u, p) -> r.reply(u, p));
        server.addJsonHandler("RoarActionRequest", (u, p) -> r.action(u, p));
        server.addJsonHandler("RoarDeleteRequest", (u, p) -> r.delete(u, p));
        server.addJsonHandler("RoarUserInfoRequest", (u, p) -> r.userInfo(p.optInt("roaruserid")));
        server.addJsonHandler("RoarListSearchRequest", (u, p) -> r.search(p));
        server.addJsonHandler("GroupByUidRequest", (u, p) -> r.groupList(u, p, "mine"));
        server.addJsonHandler("GroupListRequest", (u, p) -> r.groupList(u, p, "rank"));
        server.addJsonHandler("GroupPopListRequest", (u, p) -> r.groupList(u, p, "rank"));
        server.addJsonHandler("GroupListSearchRequest", (u, p) -> r.groupList(u, p, "search"));
        server.addJsonHandler("GroupInfoRequest", (u, p) -> r.groupInfo(p.optInt("groupid")));
        server.addJsonHandler("GroupMemberListRequest", (u, p) -> r.members(u, p.optInt("groupid"), p.optInt("type")));
        server.addJsonHandler("GroupMemberFilterRequest", (u, p) -> r.askToJoin(u, p.optInt("groupid")));
        server.addJsonHandler("PathMemberRequest", (u, p) -> r.answer(u, p));
        server.addJsonHandler("ApplyAskMemberRequest", (u, p) -> r.invite(u, p));
        server.addJsonHandler("CheckCreateGroupRequest", (u, p) -> r.checkCreate(u));
        server.addJsonHandler("ApplyGroupRequest", (u, p) -> r.create(u, p));
        server.addJsonHandler("UpdateGroupAllowRequest", (u, p) -> r.join(u, p.optInt("groupid")));
        server.addJsonHandler("DelGroupMemberRequest", (u, p) -> r.leave(u, p.optInt("groupid")));
        server.addJsonHandler("DestroyGroupRequest", (u, p) -> r.destroy(u, p.optInt("groupid")));
        server.addJsonHandler("AlterGroupNoticeRequest", (u, p) -> r.notice(u, p));
        server.addJsonHandler("AlterGroupFilterRequest", (u, p) -> r.filter(u, p));
        server.addJsonHandler("DeleteGroupMemberRequest", (u, p) -> r.removeMember(u, p));
        server.addJsonHandler("SdkCloudRequest", (u, p) -> u == null ? refuse(1, "not logged in") : r.subAccount(u));
        server.addJsonHandler("CcpAppConfigRequest", (u, p) -> r.appConfig());
        server.addJsonHandler("RoarCloudRequest", (u, p) -> r.offlineCounts(u));
        server.addJsonHandler("CPRankRuleReq", (u, p) -> r.rankRule(p));
        server.addJsonHandler("CPRankListReq", (u, p) -> r.rankList(p));
        server.addRequestHandler("roarMessages", (u, req) -> r.reminders(u, req));
    }

    private static List<String[]> postRows() {
        try {
            return JsonServices.rows("posts.csv", 5);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject refuse(int code, String reason) throws Exception {
        return new JSONObject().put("rev", false).put("code", code).put("reason", reason);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The items of one page (1-based) and the paging fields. */
    static JSONObject page(List<JSONObject> all, int page) throws Exception {
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page = Math.max(1, Math.min(page, pages));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.put(all.get(i));
        }
        return new JSONObject().put("page", page).put("pagecount", pages).put("items", items);
    }

    // posts

    /** Where the rows find pictures: the file host's download address, which a picture's name completes. */
    static String imgAddress() {
        return "http://" + System.getProperty("jj.ccp.host", "127.0.0.1") + ":" + System.getProperty("jj.ccp.filePort", "8881")
                + "/download?fileName=";
    }

    /** A post; its pictures as the rows read them: thumbpic names after the page's imgaddress, newspic whole addresses for the viewer. */
    static JSONObject postJson(Post p) throws Exception {
        JSONObject o = new JSONObject().put("postid", p.postId).put("userid", p.userId).put("nickname", p.nick).put("content", p.content)
                .put("typename", p.typeName).put("ctime", p.ctime).put("replycount", p.replies.size()).put("agree", p.agree).put("disagree", p.disagree);
        if (!p.pictures.isEmpty()) {
            JSONArray big = new JSONArray();
            for (String name : p.pictures) {
                big.put(imgAddress() + name);
            }
            o.put("thumbpic", new JSONArray(p.pictures)).put("newspic", big);
        }
        return o;
    }

    private Post post(int postId) {
        for (Post p : posts) {
            if (p.postId == postId) {
                return p;
            }
        }
        return null;
    }

    synchronized JSONObject get(GameServer.Account u, JSONObject p) throws Exception {
        int topic = p.optInt("topicid"), postId = p.optInt("postid"), poster = p.optInt("posterid"), page = p.optInt("curpage", 1);
        if (postId != 0) {
            Post post = post(postId);
            if (post == null) {
                return refuse(404, "no such post").put("listtype", topic);
            }
            if (u != null && u.userId == post.userId) {
                post.seen = post.replies.size();
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; i < post.replies.size(); i++) {
                Object[] r = post.replies.get(i);
                rows.add(new JSONObject().put("floor", i + 1).put("replynickname", r[1]).put("content", r[2]).put("ctime", r[3]));
            }
            JSONObject out = page(rows, page);
            // the post itself comes as floor 0 on every page
            out.getJSONArray("items").put(postJson(post).put("floor", 0).put("replypostid", postId));
            return out.put("listtype", topic).put("postid", postId).put("replycount", post.replies.size())
                    .put("beginid", page == 1 ? 0 : 1).put("endid", rows.size());
        }
        if (topic == 40) {
            JSONArray cats = new JSONArray().put(new JSONObject().put("catid", 1).put("catname", "公告").put("sort", 1));
            return new JSONObject().put("listtype", 40).put("page", 1).put("pagecount", 1).put("items", cats);
        }
        // 0 newest and 1 hottest of the feed (topic 0); any other topic lists that topic
        int shown = topic == 1 ? 0 : topic;
        List<Post> list = new ArrayList<Post>();
        for (Post post : posts) {
            if ((poster != 0 ? post.userId == poster : true) && post.topicId == shown) {
                list.add(post);
            }
        }
        list.sort(topic == 1 ? Comparator.comparingInt((Post x) -> -x.agree) : Comparator.comparingInt((Post x) -> -x.postId));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Post post : list) {
            rows.add(postJson(post));
        }
        return page(rows, page).put("listtype", topic).put("imgaddress", imgAddress())
                .put("beginid", list.isEmpty() ? 0 : list.get(0).postId).put("endid", list.isEmpty() ? 0 : list.get(list.size() - 1).postId);
    }

    private static String text(JSONObject p) {
        String s = p.optString("content", "").trim();
        return s.isEmpty() || s.length() > MAX_CONTENT ? null : s;
    }

    synchronized JSONObject send(GameServer.Account u, JSONObject p) throws Exception {
        String content = text(p);
        if (u == null || content == null) {
            return refuse(u == null ? 1 : 2, u == null ? "not logged in" : "empty or too long");
        }
        if (p.optInt("posterid") != 0) {
            complaints.add(new Object[] { u.userId, p.optInt("posterid"), content });
        } else {
            Post post = new Post();
            post.postId = nextPostId++;
            post.topicId = p.optInt("topicid");
            post.userId = u.userId;
            post.nick = u.nick;
            post.content = content;
            post.ctime = now();
            posts.add(post);
        }
        return new JSONObject().put("data", new JSONObject().put("allow", true));
    }

    synchronized JSONObject reply(GameServer.Account u, JSONObject p) throws Exception {
        String content = text(p);
        Post post = post(p.optInt("postid"));
        if (u == null || content == null || post == null) {
            return refuse(2, "cannot reply");
        }
        post.replies.add(new Object[] { u.userId, u.nick, content, now() });
        return new JSONObject().put("data", new JSONObject().put("allow", true));
    }

    synchronized JSONObject action(GameServer.Account u, JSONObject p) throws Exception {
        Post post = post(p.optInt("postid"));
        if (u == null || post == null) {
            return refuse(2, "no such post");
        }
        if (!post.opinions.add(u.userId)) {
            return refuse(3, "已经评价过了");
        }
        if ("agree".equals(p.optString("opinion"))) {
            post.agree++;
        } else {
            post.disagree++;
        }
        return new JSONObject().put("data", new JSONObject().put("allow", true));
    }

    synchronized JSONObject delete(GameServer.Account u, JSONObject p) throws Exception {
        Post post = post(p.optInt("postid"));
        if (u == null || post == null || post.userId != u.userId) {
            return refuse(301, "只能删除自己的咆哮");
        }
        posts.remove(post);
        return new JSONObject();
    }

    synchronized JSONObject userInfo(int userId) throws Exception {
        int[] counts = new int[4];
        int[] topics = { 0, 24, 101, 201 };
        for (Post post : posts) {
            for (int i = 0; i < 4; i++) {
                if (post.userId == userId && post.topicId == topics[i]) {
                    counts[i]++;
                }
            }
        }
        int groupCount = 0;
        for (Group g : groups) {
            if (g.members.containsKey(userId)) {
                groupCount++;
            }
        }
        JSONObject item = new JSONObject().put("roar", counts[0]).put("glory", counts[1]).put("qiushi", counts[2]).put("office", counts[3])
                .put("group", groupCount);
        return new JSONObject().put("items", new JSONArray().put(item));
    }

    synchronized JSONObject search(JSONObject p) throws Exception {
        String key = p.optString("keyword", "");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post post = posts.get(i);
            if (!key.isEmpty() && post.content.contains(key)) {
                rows.add(new JSONObject().put("postid", post.postId).put("userid", post.userId).put("nickname", post.nick)
                        .put("content", post.content).put("stime", post.ctime));
            }
        }
        return page(rows, p.optInt("page", 1));
    }

    /**
     * The reminders of one kind, as notes: type 2 one per post of the user (note type 2 for the feed,
     * else its topic: 101, 201) that others replied to since the author last read its replies, with
     * the newest such reply; type 3 counts the join requests waiting in the user's groups; the group
     * chat (type 4) is kept by the chat server, so none come here.
     */
    synchronized LobbyAckMsg reminders(GameServer.Account u, LobbyReqMsg r) {
        if (u == null) {
            return null;
        }
        int type = r.i("type"), count = 0;
        StringBuilder xml = new StringBuilder();
        for (Post post : type == 2 ? posts : new ArrayList<Post>()) {
            Object[] last = null;
            for (int i = post.seen; i < post.replies.size(); i++) {
                last = (Integer) post.replies.get(i)[0] != u.userId ? post.replies.get(i) : last;
            }
            int noteType = post.topicId == 0 ? 2 : post.topicId;
            if (post.userId == u.userId && last != null && (noteType == 2 || noteType == 101 || noteType == 201)) {
                count++;
                xml.append("<note><id>").append(post.postId).append("</id><gameid>").append(r.getGameId()).append("</gameid><createtime>")
                        .append(last[3]).append("</createtime><type>").append(noteType).append("</type><title>").append(escape(last[1]))
                        .append("</title><content>").append(escape(last[2])).append("</content></note>");
            }
        }
        for (Group g : type == 3 ? groups : new ArrayList<Group>()) {
            count += g.ownerId == u.userId ? g.pending.size() : 0;
        }
        LobbyAckMsg ack = new LobbyAckMsg(r.getGameId());
        ack.body = new LobbyMsgBody();
        ack.body.reply = new LobbyReqMsg("roarMessages", r.getGameId(), "type", type, "count", count, "xml",
                "<root><notes>" + xml + "</notes></root>");
        return ack;
    }

    private static String escape(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // groups

    private Group group(int groupId) {
        for (Group g : groups) {
            if (g.groupId == groupId) {
                return g;
            }
        }
        return null;
    }

    static JSONObject groupJson(Group g) throws Exception {
        return new JSONObject().put("groupid", g.groupId).put("groupname", g.name).put("userid", g.ownerId).put("username", g.ownerName)
                .put("createdate", g.created).put("introduce", g.intro).put("notice", g.notice).put("filter", g.filter)
                .put("num", g.members.size()).put("allow", g.filter == 0 ? 1 : 0);
    }

    synchronized JSONObject groupList(GameServer.Account u, JSONObject p, String kind) throws Exception {
        String key = p.optString("id", "");
        List<Group> list = new ArrayList<Group>();
        for (Group g : groups) {
            if (kind.equals("mine") ? u != null && g.members.containsKey(u.userId)
                    : !kind.equals("search") || g.name.contains(key) || String.valueOf(g.groupId).equals(key)) {
                list.add(g);
            }
        }
        if (!kind.equals("mine")) {
            list.sort(Comparator.comparingInt((Group g) -> -g.members.size()));
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Group g : list) {
            rows.add(groupJson(g));
        }
        // type 1 asks for the first page, any other for the page after the ones held
        int page = p.optInt("type") == 1 ? 1 : Math.max(p.optInt("page"), p.optInt("pagecount") + 1);
        return page(rows, page);
    }

    synchronized JSONObject groupInfo(int groupId) throws Exception {
        Group g = group(groupId);
        return g == null ? refuse(404, "no such group") : new JSONObject().put("items", new JSONArray().put(groupJson(g)));
    }

    /** Type 2 lists the requests waiting (for the owner only), any other type the members. */
    synchronized JSONObject members(GameServer.Account u, int groupId, int type) throws Exception {
        Group g = group(groupId);
        if (g == null || type == 2 && (u == null || u.userId != g.ownerId)) {
            return refuse(404, "no such group");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Map.Entry<Integer, String> m : (type == 2 ? g.pending : g.members).entrySet()) {
            rows.add(new JSONObject().put("groupid", g.groupId).put("groupname", g.name).put("userid", m.getKey()).put("username", m.getValue()));
        }
        return page(rows, 1);
    }

    synchronized JSONObject checkCreate(GameServer.Account u) throws Exception {
        if (u == null || u.guest) {
            return refuse(1, "游客不能创建咆吧");
        }
        int owned = 0;
        for (Group g : groups) {
            if (g.ownerId == u.userId) {
                owned++;
            }
        }
        return owned >= 3 ? refuse(2, "最多创建3个咆吧") : new JSONObject();
    }

    synchronized JSONObject create(GameServer.Account u, JSONObject p) throws Exception {
        JSONObject check = checkCreate(u);
        if (!check.optBoolean("rev", true)) {
            return check;
        }
        String name = p.optString("groupname", "").trim();
        for (Group g : groups) {
            if (g.name.equals(name)) {
                return refuse(3, "咆吧名已存在");
            }
        }
        if (name.isEmpty()) {
            return refuse(4, "empty name");
        }
        Group g = new Group();
        g.groupId = nextGroupId++;
        g.name = name;
        g.ownerId = u.userId;
        g.ownerName = u.nick;
        g.intro = p.optString("introduce", "");
        g.notice = p.optString("notice", "");
        g.created = now();
        g.members.put(u.userId, u.nick);
        groups.add(g);
        return new JSONObject().put("groupid", g.groupId);
    }

    synchronized JSONObject join(GameServer.Account u, int groupId) throws Exception {
        Group g = group(groupId);
        if (u == null || g == null) {
            return refuse(404, "no such group");
        }
        if (g.members.containsKey(u.userId)) {
            return refuse(5, "已经是成员");
        }
        if (g.filter != 0) {
            g.pending.put(u.userId, u.nick);
            return new JSONObject().put("msg", "等待吧主同意");
        }
        g.members.put(u.userId, u.nick);
        return new JSONObject();
    }

    synchronized JSONObject askToJoin(GameServer.Account u, int groupId) throws Exception {
        Group g = group(groupId);
        if (u == null || g == null || g.members.containsKey(u.userId)) {
            return refuse(5, "cannot ask");
        }
        g.pending.put(u.userId, u.nick);
        return new JSONObject();
    }

    /** The owner accepts (type 1) or refuses a waiting request. */
    synchronized JSONObject answer(GameServer.Account u, JSONObject p) throws Exception {
        Group g = owned(u, p.optInt("groupid"));
        String nick = g == null ? null : g.pending.remove(p.optInt("userid"));
        if (nick == null) {
            return refuse(7, "no such request");
        }
        if (p.optInt("type") == 1) {
            g.members.put(p.optInt("userid"), nick);
        }
        return new JSONObject();
    }

    /** The owner brings a user in by user id. */
    synchronized JSONObject invite(GameServer.Account u, JSONObject p) throws Exception {
        Group g = owned(u, p.optInt("groupid"));
        GameServer.Account who = server.getAccount(p.optInt("userid"));
        if (g == null || who == null || g.members.containsKey(who.userId)) {
            return refuse(7, "cannot invite");
        }
        g.pending.remove(who.userId);
        g.members.put(who.userId, who.nick);
        return new JSONObject();
    }

    synchronized JSONObject leave(GameServer.Account u, int groupId) throws Exception {
        Group g = group(groupId);
        if (u == null || g == null || !g.members.containsKey(u.userId) || g.ownerId == u.userId) {
            return refuse(6, "cannot leave");
        }
        g.members.remove(u.userId);
        return new JSONObject();
    }

    private Group owned(GameServer.Account u, int groupId) {
        Group g = group(groupId);
        return u != null && g != null && g.ownerId == u.userId ? g : null;
    }

    synchronized JSONObject destroy(GameServer.Account u, int groupId) throws Exception {
        Group g = owned(u, groupId);
        if (g == null) {
            return refuse(7, "只有吧主能解散");
        }
        groups.remove(g);
        return new JSONObject();
    }

    synchronized JSONObject notice(GameServer.Account u, JSONObject p) throws Exception {
        Group g = owned(u, p.optInt("groupid"));
        if (g == null) {
            return refuse(7, "只有吧主能修改");
        }
        if (p.optInt("grouptype") == 1) {
            g.notice = p.optString("notice", "");
        } else {
            g.intro = p.optString("notice", "");
        }
        return new JSONObject();
    }

    synchronized JSONObject filter(GameServer.Account u, JSONObject p) throws Exception {
        Group g = owned(u, p.optInt("groupid"));
        if (g == null) {
            return refuse(7, "只有吧主能修改");
        }
        g.filter = p.optInt("value");
        return new JSONObject();
    }

    synchronized JSONObject removeMember(GameServer.Account u, JSONObject p) throws Exception {
        Group g = owned(u, p.optInt("groupid"));
        int member = p.optInt("userid");
        if (g == null || member == g.ownerId || g.members.remove(member) == null) {
            return refuse(7, "cannot remove");
        }
        return new JSONObject();
    }

    // voice chat settings: the sub-account follows from the user id; the chat server (CcpRestServer) is
    // at jj.ccp.host, its REST port jj.ccp.port, its file host jj.ccp.filePort

    JSONObject subAccount(GameServer.Account u) throws Exception {
        JSONObject item = new JSONObject().put("first", "sub" + u.userId).put("second", Integer.toHexString(("token" + u.userId).hashCode()))
                .put("third", CCPConfig.VOIP_HEADER + u.userId).put("fourth", Integer.toHexString(("voip" + u.userId).hashCode()));
        return new JSONObject().put("items", new JSONArray().put(item));
    }

    JSONObject appConfig() throws Exception {
        String host = System.getProperty("jj.ccp.host", "127.0.0.1");
        String port = System.getProperty("jj.ccp.port", "8883"), filePort = System.getProperty("jj.ccp.filePort", "8881");
        JSONObject item = new JSONObject().put("first", host).put("second", port).put("third", "2013-03-22").put("fourth", "stand-in-app")
                .put("fifth", "stand-in-account").put("sixth", "stand-in-token").put("seventh", CCPConfig.VOIP_HEADER).put("eighth", host)
                .put("ninth", port).put("tenth", host).put("eleventh", filePort);
        return new JSONObject().put("items", new JSONArray().put(item));
    }

    synchronized JSONObject offlineCounts(GameServer.Account u) throws Exception {
        JSONArray items = new JSONArray();
        for (Group g : groups) {
            if (u != null && g.members.containsKey(u.userId)) {
                items.put(new JSONObject().put("groupid", g.groupId).put("count", heldMessages(u.userId, g.groupId)));
            }
        }
        return new JSONObject().put("items", items);
    }

    /**
     * How many of a group's chat messages the chat server (CcpRestServer) holds for the user, not yet
     * confirmed: its GetOfflineMsg with no room left counts them all; 0 when it can't be reached.
     */
    static int heldMessages(int userId, int groupId) {
        String sub = "sub" + userId;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://" + System.getProperty("jj.ccp.host", "127.0.0.1") + ":"
                    + System.getProperty("jj.ccp.port", "8883") + "/2013-03-22/SubAccounts/" + sub + "/GetOfflineMsg").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", Base64.getEncoder().encodeToString((sub + ":" + now()).getBytes(StandardCharsets.UTF_8)));
            c.getOutputStream().write(new JSONObject().put("id", "G" + CCPConfig.VOIP_HEADER + groupId).put("limit", 0).toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optInt("remainCount");
            }
        } catch (Exception e) {
            return 0;
        }
    }

    // ranking: each type the ranking screen offers (RankActivity's menu bar), from the accounts' own figures

    static final String[] RANK_NAMES = { null, "职业", "每日金币", "实物", "冠军" };
    static final String[] RANK_FIGURES = { null, "对局数", "金币数", "实物奖品数", "胜局数" };

    /** The account's figure that ranking type ranks by: 1 hands played, 2 gold, 3 prizes (wares) held, 4 hands won. */
    static int figure(GameServer.Account a, int type) {
        int wares = 0;
        for (int[] w : a.wares) {
            wares += w[2];
        }
        return type == 1 ? a.totalHand : type == 2 ? a.gold : type == 3 ? wares : a.winHand;
    }

    /** The game's rules: one line a ranking type, what it ranks by. */
    JSONObject rankRule(JSONObject p) throws Exception {
        if (p.optLong("ruleuptime") >= started) {
            return refuse(0, "unchanged");
        }
        StringBuilder rule = new StringBuilder();
        for (int type = 1; type < RANK_NAMES.length; type++) {
            rule.append(RANK_NAMES[type]).append("：按").append(RANK_FIGURES[type]).append("排名\n");
        }
        return new JSONObject().put("gameid", p.optInt("gameid")).put("rule", rule.toString().trim())
                .put("ruleuptime", started).put("matchuptime", started);
    }

    JSONObject rankList(JSONObject p) throws Exception {
        int type = p.optInt("ranktype");
        if (type < 1 || type >= RANK_NAMES.length) {
            return refuse(1, "no such ranking").put("ranktype", type);
        }
        List<GameServer.Account> all = server.getAccounts();
        all.sort(Comparator.comparingInt((GameServer.Account a) -> -figure(a, type)));
        JSONArray rows = new JSONArray();
        int mine = 0, myScore = 0;
        for (int i = 0; i < all.size(); i++) {
            GameServer.Account a = all.get(i);
            if (i < 50) {
                rows.put(new JSONObject().put("rank", i + 1).put("nickname", a.nick).put("score", figure(a, type)));
            }
            if (a.userId == p.optInt("userid")) {
                mine = i + 1;
                myScore = figure(a, type);
            }
        }
        return new JSONObject().put("ranktype", type).put("rows", rows).put("myrank", mine).put("myscore", myScore);
    }
}
