// Part of the stand-in game server (not the real server): its answers to the JSON requests the
// client sends through askCommonHttpReq. Other parts add theirs with GameServer.addJsonHandler. The
// pictures its data names (the more-games tiles) come from its own picture host (imageHost), which
// also serves the client update's package.
package cn.jj.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LobbyReqMsg;

class JsonServices {
    /** Topics a reply carries at most. */
    private static final int TOPIC_BATCH = 3;

    static void register(final GameServer server) {
        server.addJsonHandler("UserDataRequest", (user, p) -> user == null ? null : GameServer.userData(user));
        server.addJsonHandler("GetNoteRequest", (user, p) -> notes(p.optInt("gameId"), p.optInt("timeStamp")));
        server.addJsonHandler("GetMsgRequest", (user, p) -> user == null ? null : messages(user, p.optInt("timeStamp")));
        server.addJsonHandler("MoreGameRequest", (user, p) -> moreGames(p.optString("uptime", "0")));
        server.addJsonHandler("TopicRequest", (user, p) -> topics(p.optInt("lastUpdate")));
        // no head images are kept here: the client keeps its default head
        server.addJsonHandler("HeadImgRequest", (user, p) -> new JSONObject().put("rev", false).put("headId", p.optInt("headId")));
        GameServer.JsonHandler rank = (user, p) -> rank(server, p.optInt("userId"), p.optInt("gameId"));
        for (String type : new String[] { "RankInfoReq", "RankRequest", "CommonHttpReq", "RankInMatchRequest" }) {
            server.addJsonHandler(type, rank);
        }
    }

    /** The lines of a data file, each split into its fields (the last one keeps its commas); comments and short lines left out. */
    static List<String[]> rows(String name, int fields) throws Exception {
        File file = new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), name);
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(",", fields);
            if (!line.startsWith("#") && f.length == fields) {
                rows.add(f);
            }
        }
        return rows;
    }

    /**
     * The topics (topics.csv: id,updated,startTick,endTick,productId,jumpType,title,content) updated after
     * lastUpdate, oldest first, TOPIC_BATCH a reply: "lastUpdate" is the newest stamp sent, "more" asks the
     * client for the next batch.
     */
    static JSONObject topics(int lastUpdate) throws Exception {
        List<String[]> newer = new ArrayList<String[]>();
        for (String[] f : rows("topics.csv", 8)) {
            if (Integer.parseInt(f[1].trim()) > lastUpdate) {
                newer.add(f);
            }
        }
        newer.sort(Comparator.comparingInt(f -> Integer.parseInt(f[1].trim())));
        JSONArray items = new JSONArray();
        int lut = lastUpdate;
        for (String[] f : newer.subList(0, Math.min(TOPIC_BATCH, newer.size()))) {
            lut = Integer.parseInt(f[1].trim());
            items.put(new JSONObject().put("id", Integer.parseInt(f[0].trim())).put("startTick", Integer.parseInt(f[2].trim()))
                    .put("endTick", Integer.parseInt(f[3].trim())).put("productId", Integer.parseInt(f[4].trim()))
                    .put("jumpType", Integer.parseInt(f[5].trim())).put("title", f[6].trim()).put("content", f[7].trim()));
        }
        return new JSONObject().put("content", items.toString()).put("lastUpdate", lut).put("more", newer.size() > TOPIC_BATCH);
    }

    /**
     * The other games (moregames.csv: id,order,uptime,jumpName,bootparam,jumpUrl,imgpre,imageUrl) changed after
     * uptime, all shown (state 0); the list is displayed while there is any game.
     */
    static JSONObject moreGames(String uptime) throws Exception {
        List<String[]> games = rows("moregames.csv", 8);
        JSONArray datas = new JSONArray();
        for (String[] f : games) {
            if (Long.parseLong(f[2].trim()) > Long.parseLong(uptime.trim())) {
                datas.put(new JSONObject().put("id", Integer.parseInt(f[0].trim())).put("order", Integer.parseInt(f[1].trim()))
                        .put("uptime", f[2].trim()).put("jumpName", f[3].trim()).put("bootparam", f[4].trim())
                        .put("jumpUrl", f[5].trim()).put("imgpre", f[6].trim().isEmpty() ? imageHost() : f[6].trim())
                        .put("imageUrl", f[7].trim()).put("state", 0));
            }
        }
        return new JSONObject().put("datas", datas).put("display", !games.isEmpty());
    }

    private static HttpServer images;

    /**
     * The stand-in's picture host: the files of its data folder (the tiles under moregame/) and the
     * client update's package (update/) over HTTP on a loopback port.
     */
    static synchronized String imageHost() throws IOException {
        if (images == null) {
            File root = new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"));
            images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            images.createContext("/moregame/", ex -> {
                File f = new File(root, ex.getRequestURI().getPath());
                byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                if (body != null) {
                    ex.getResponseBody().write(body);
                }
                ex.close();
            });
            // the client update's package (GameServer.checkUpdate): a placeholder of the size update.csv
            // gives, sent as a slow link sends it (64 KB each 50 ms), so that the client's progress shows
            images.createContext("/update/", ex -> {
                int size = GameServer.newestClient()[1];
                ex.sendResponseHeaders(200, size);
                try {
                    for (int sent = 0; sent < size; sent += 65536) {
                        ex.getResponseBody().write(new byte[Math.min(65536, size - sent)]);
                        ex.getResponseBody().flush();
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ex.close();
            });
            images.start();
        }
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/";
    }

    /** The game's notes (notes.csv: id,gameId,createTime,type,productId,title,content) newer than the stamp. */
    static JSONObject notes(int gameId, int since) throws Exception {
        List<Object[]> notes = new ArrayList<Object[]>();
        for (String[] f : rows("notes.csv", 7)) {
            if (Integer.parseInt(f[1].trim()) != gameId) {
                continue;
            }
            notes.add(new Object[] { Integer.parseInt(f[0].trim()), Integer.parseInt(f[2].trim()), Integer.parseInt(f[3].trim()),
                    Integer.parseInt(f[4].trim()), f[5].trim(), f[6].trim() });
        }
        return xmlReply(gameId, notes, since);
    }

    /**
     * The push notes of the game (push.csv: id,gameId,after,title,content), sent unasked right after a
     * login as a "push" answer: items [{tick (server seconds: the login's time and after), title, content}].
     */
    static LobbyAckMsg push(int gameId) throws Exception {
        JSONArray items = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (String[] f : rows("push.csv", 5)) {
            if (Integer.parseInt(f[1].trim()) == gameId) {
                items.put(new JSONObject().put("tick", now + Integer.parseInt(f[2].trim())).put("title", f[3].trim()).put("content", f[4].trim()));
            }
        }
        LobbyAckMsg ack = new LobbyAckMsg(gameId);
        ack.body = new LobbyMsgBody();
        ack.body.reply = new LobbyReqMsg("push", gameId, "items", items.toString());
        return ack;
    }

    static JSONObject messages(GameServer.Account user, int since) throws Exception {
        List<Object[]> items = new ArrayList<Object[]>();
        for (Object[] m : user.messages) {
            items.add(new Object[] { m[0], m[1], 0, 0, m[2], m[3] });
        }
        return xmlReply(0, items, since);
    }

    /** {"xml": "<root><notes><lut>T</lut><note><id/><gameid/>...</note>...</notes></root>", "lut": T}. */
    private static JSONObject xmlReply(int gameId, List<Object[]> items, int since) throws Exception {
        StringBuilder xml = new StringBuilder();
        int lut = since;
        for (Object[] n : items) {
            int created = (Integer) n[1];
            if (created <= since) {
                continue;
            }
            lut = Math.max(lut, created);
            xml.append("<note><id>").append(n[0]).append("</id><gameid>").append(gameId).append("</gameid><createtime>")
                    .append(created).append("</createtime><type>").append(n[2]).append("</type><productid>").append(n[3])
                    .append("</productid><flag>0</flag><title>").append(escape(n[4])).append("</title><content>")
                    .append(escape(n[5])).append("</content></note>");
        }
        String text = "<root><notes><lut>" + lut + "</lut>" + xml + "</notes></root>";
        return new JSONObject().put("xml", text).put("lut", lut);
    }

    private static String escape(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The user's place among all accounts by gold, and the gold as the score. */
    static JSONObject rank(GameServer server, int userId, int gameId) throws Exception {
        GameServer.Account user = server.getAccount(userId);
        if (user == null) {
            return new JSONObject().put("rev", false);
        }
        int rank = 1;
        for (GameServer.Account a : server.getAccounts()) {
            if (a.gold > user.gold) {
                rank++;
            }
        }
        return new JSONObject().put("userId", userId).put("gameId", gameId).put("rank", rank).put("score", user.gold);
    }
}
