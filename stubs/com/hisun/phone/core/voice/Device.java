// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): the chat device.
// It has no microphone or speaker and no push connection: a send gets a fresh message id and goes,
// off the caller's thread, to the chat server's REST address for the sub-account (a file first to
// the file host), a recording makes no file (so the chat counts it as too short), playing a clip
// only plays it on the media player, and attachments are fetched over HTTP into their paths.
package com.hisun.phone.core.voice;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.hisun.phone.core.voice.model.DownloadInfo;

public class Device {
    private static final List<Device> devices = new ArrayList<Device>();
    private boolean released;
    private MediaPlayer player;
    private final String account, restUrl, fileHost;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ccp-send");
        t.setDaemon(true);
        return t;
    });

    /** A device of the sub-account, sending to restUrl (https://host:port/version/SubAccounts/account) and fileHost (http://host:port). */
    public Device(String account, String restUrl, String fileHost) {
        this.account = account;
        this.restUrl = restUrl;
        this.fileHost = fileHost;
        synchronized (devices) {
            devices.add(this);
        }
    }

    /** Sends a text (or the file at filePath) to a session; returns the new message id. */
    public String sendInstanceMessage(final String receiver, final String text, final String filePath, final String userData) {
        if (released || receiver == null || (text == null && filePath == null)) {
            return null;
        }
        final String id = UUID.randomUUID().toString().replace("-", "");
        sender.execute(() -> {
            try {
                JSONObject msg = new JSONObject().put("msgId", id).put("receiver", receiver).put("text", text).put("userData", userData);
                if (filePath != null) {
                    String name = new File(filePath).getName();
                    byte[] data = Files.readAllBytes(new File(filePath).toPath());
                    msg.put("fileUrl", new String(post(fileHost + "/upload?fileName=" + id + "_" + name, data), StandardCharsets.UTF_8))
                            .put("fileSize", data.length).put("fileExt", name.substring(name.lastIndexOf('.') + 1));
                }
                post(restUrl + "/SendMsg", msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // not delivered: the stand-in keeps no retry queue
            }
        });
        return id;
    }

    private byte[] post(String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization",
                Base64.getEncoder().encodeToString((account + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Starts recording a voice clip into path; the stand-in has no microphone. */
    public void startVoiceRecording(String receiver, String path, boolean chunked, String userData) {
    }

    public void stopVoiceRecording() {
    }

    public void cancelVoiceRecording() {
    }

    /** Plays a stored clip; speaker chooses the loudspeaker over the earpiece. */
    public void playVoiceMsg(String path, boolean speaker) {
        stopVoiceMsg();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopVoiceMsg();
        }
    }

    public void stopVoiceMsg() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Fetches each attachment into its save path, one after another, off the caller's thread. */
    public void downloadAttached(final ArrayList infos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Object o : infos) {
                    DownloadInfo info = (DownloadInfo) o;
                    try {
                        InputStream in = new URL(info.getUrl()).openStream();
                        FileOutputStream out = new FileOutputStream(info.getSavePath());
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0;) {
                            out.write(buf, 0, n);
                        }
                        out.close();
                        in.close();
                    } catch (Exception e) {
                        // left for the next start to fetch again
                    }
                }
            }
        }, "ccp-download").start();
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        sender.shutdown();
        synchronized (devices) {
            devices.remove(this);
        }
    }

    static void releaseAll() {
        synchronized (devices) {
            for (Device d : devices) {
                d.released = true;
                d.sender.shutdown();
            }
            devices.clear();
        }
    }
}
