// Stand-in for the voice chat's cloud (the CCP REST server and its file host), which is not part of
// this project: NOT the real service. Two loopback servers: the REST one, over HTTPS with the
// certificate in ccp-standin.p12 (a client trusts it by taking that file as its trust store), keeps
// each chat message sent to a group session and hands each sub-account the ones others sent that it
// has not confirmed yet; the file host, over HTTP, keeps uploaded files and serves them back (and the
// pictures of the feed's posts), and adds up the chat's usage counts (uploadcloud.lua). Nothing is kept once it stops.
package cn.jj.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class CcpRestServer {
    static final String OK = "000000";
    static final char[] PASSWORD = "standin".toCharArray();

    static class Msg {
        String msgId, sender, receiver, dateCreated, text, fileUrl, fileExt, userData;
        long fileSize;
        final Set<String> confirmed = new HashSet<String>();
    }

    private final HttpsServer rest;
    private final HttpServer files;
    private final List<Msg> msgs = new ArrayList<Msg>();
    private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
    private final Map<String, Integer> usage = new HashMap<String, Integer>();

    public static void main(String[] args) throws Exception {
        CcpRestServer s = start(Integer.getInteger("jj.ccp.port", 8883), Integer.getInteger("jj.ccp.filePort", 8881));
        System.out.println("stand-in chat server: REST on https://127.0.0.1:" + s.getPort() + ", files on http://127.0.0.1:" + s.getFilePort());
        Thread.currentThread().join();
    }

    /** Starts both on the loopback ports (0 takes free ones). */
    public static CcpRestServer start(int restPort, int filePort) throws Exception {
        return new CcpRestServer(restPort, filePort);
    }

    /**
     * Starts on free ports and points the client in this JVM at them (a run's or a test's host part):
     * the settings jj.ccp.host, jj.ccp.port and jj.ccp.filePort, and, as a device that trusts the real
     * server's certificate, ccp-standin.p12 as the trust store.
     */
    public static CcpRestServer startForClient() throws Exception {
        CcpRestServer s = start(0, 0);
        System.setProperty("jj.ccp.host", "127.0.0.1");
        System.setProperty("jj.ccp.port", String.valueOf(s.getPort()));
        System.setProperty("jj.ccp.filePort", String.valueOf(s.getFilePort()));
        System.setProperty("javax.net.ssl.trustStore", new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), "ccp-standin.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return s;
    }

    private CcpRestServer(int restPort, int filePort) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("jj.server.data", "stubs/cn/jj/server"), "ccp-standin.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        rest = HttpsServer.create(new InetSocketAddress(loopback, restPort), 0);
        rest.setHttpsConfigurator(new HttpsConfigurator(tls));
        rest.createContext("/", this::rest);
        rest.start();
        // the pictures of the feed's posts (posts.csv) are there from the start
        for (File f : new File(System.getProperty("jj.server.data", "stubs/cn/jj/server")).listFiles((d, n) -> n.endsWith(".png"))) {
            stored.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        files = HttpServer.create(new InetSocketAddress(loopback, filePort), 0);
        files.createContext("/", this::files);
        files.start();
    }

    public int getPort() {
        return rest.getAddress().getPort();
    }

    public int getFilePort() {
        return files.getAddress().getPort();
    }

    public void stop() {
        rest.stop(0);
        files.stop(0);
    }

    /** How many messages were sent to a session. */
    public synchronized int count(String session) {
        int n = 0;
        for (Msg m : msgs) {
            n += m.receiver.equals(session) ? 1 : 0;
        }
        return n;
    }

    private static void answer(HttpExchange x, int code, byte[] body) throws IOException {
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] body(HttpExchange x) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String param(HttpExchange x, String key) {
        String q = x.getRequestURI().getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            if (kv.startsWith(key + "=")) {
                return kv.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** /{version}/SubAccounts/{sub}/{SendMsg|GetOfflineMsg|ConfirmOfflineMsg}, a JSON body; Authorization is base64 "sub:time". */
    private void rest(HttpExchange x) throws IOException {
        String out;
        try {
            String[] path = x.getRequestURI().getPath().split("/");
            String sub = path.length == 5 ? path[3] : "";
            String auth = x.getRequestHeaders().getFirst("Authorization");
            if (sub.isEmpty() || auth == null || !new String(Base64.getDecoder().decode(auth), StandardCharsets.UTF_8).startsWith(sub + ":")) {
                out = "{\"statusCode\":\"111004\"}";
            } else {
                out = rest(sub, path[4], new JSONObject(new String(body(x), StandardCharsets.UTF_8))).toString();
            }
        } catch (Exception e) {
            out = "{\"statusCode\":\"111000\"}";
        }
        answer(x, 200, out.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JSONObject rest(String sub, String op, JSONObject p) throws Exception {
        if ("SendMsg".equals(op)) {
            Msg m = new Msg();
            m.msgId = p.optString("msgId", UUID.randomUUID().toString());
            m.sender = sub;
            m.receiver = p.getString("receiver");
            m.dateCreated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            m.text = p.optString("text", null);
            m.fileUrl = p.optString("fileUrl", null);
            m.fileExt = p.optString("fileExt", null);
            m.fileSize = p.optLong("fileSize");
            m.userData = p.optString("userData", "");
            msgs.add(m);
            return new JSONObject().put("statusCode", OK).put("msgId", m.msgId);
        }
        if ("GetOfflineMsg".equals(op)) {
            int limit = p.optInt("limit", 50), left = 0;
            JSONArray list = new JSONArray();
            for (Msg m : msgs) {
                if (m.receiver.equals(p.optString("id")) && !m.sender.equals(sub) && !m.confirmed.contains(sub)) {
                    if (list.length() == limit) {
                        left++;
                        continue;
                    }
                    list.put(new JSONObject().put("msgId", m.msgId).put("sender", m.sender).put("receiver", m.receiver)
                            .put("dateCreated", m.dateCreated).put("text", m.text).put("fileUrl", m.fileUrl)
                            .put("fileSize", m.fileUrl == null ? null : String.valueOf(m.fileSize)).put("fileExt", m.fileExt)
                            .put("userData", m.userData));
                }
            }
            return new JSONObject().put("statusCode", OK).put("timestamp", String.valueOf(System.currentTimeMillis()))
                    .put("remainCount", String.valueOf(left)).put("OfflineMsg", list);
        }
        if ("ConfirmOfflineMsg".equals(op)) {
            Set<String> ids = new HashSet<String>();
            for (String id : p.optString("msgIds").split(",")) {
                ids.add(id);
            }
            for (Msg m : msgs) {
                if (ids.contains(m.msgId)) {
                    m.confirmed.add(sub);
                }
            }
            return new JSONObject().put("statusCode", OK);
        }
        return new JSONObject().put("statusCode", "111001");
    }

    /** POST /upload?fileName=N keeps the body; GET /download?fileName=N gives it back; GET /uploadcloud.lua adds num to opt's count. */
    private synchronized void files(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), name = param(x, "fileName");
        if ("/upload".equals(path) && name != null) {
            stored.put(name, body(x));
            answer(x, 200, ("http://" + x.getLocalAddress().getAddress().getHostAddress() + ":" + getFilePort() + "/download?fileName=" + name)
                    .getBytes(StandardCharsets.UTF_8));
        } else if ("/download".equals(path) && stored.containsKey(name)) {
            answer(x, 200, stored.get(name));
        } else if ("/uploadcloud.lua".equals(path) && param(x, "opt") != null && param(x, "num") != null) {
            String key = param(x, "groupid") + "/" + param(x, "opt");
            usage.put(key, (usage.containsKey(key) ? usage.get(key) : 0) + Integer.parseInt(param(x, "num")));
            answer(x, 200, String.valueOf(usage.get(key)).getBytes(StandardCharsets.UTF_8));
        } else {
            answer(x, 404, new byte[0]);
        }
    }
}
