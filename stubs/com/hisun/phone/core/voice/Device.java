// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): the chat device.
// It keeps no connection to a voice cloud and has no microphone or speaker: a send gets a fresh
// message id, a recording makes no file (so the chat counts it as too short), playing a clip
// only plays it on the media player, and attachments are fetched over HTTP into their paths.
package com.hisun.phone.core.voice;

import android.media.MediaPlayer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.hisun.phone.core.voice.model.DownloadInfo;

public class Device {
    private static final List<Device> devices = new ArrayList<Device>();
    private boolean released;
    private MediaPlayer player;

    public Device() {
        synchronized (devices) {
            devices.add(this);
        }
    }

    /** Sends a text (or the file at filePath) to a session; returns the new message id. */
    public String sendInstanceMessage(String receiver, String text, String filePath, String userData) {
        if (released || receiver == null || (text == null && filePath == null)) {
            return null;
        }
        return UUID.randomUUID().toString().replace("-", "");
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
        synchronized (devices) {
            devices.remove(this);
        }
    }

    static void releaseAll() {
        synchronized (devices) {
            for (Device d : devices) {
                d.released = true;
            }
            devices.clear();
        }
    }
}
