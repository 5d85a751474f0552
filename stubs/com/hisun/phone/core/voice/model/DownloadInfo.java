// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): a file to fetch.
package com.hisun.phone.core.voice.model;

/** A chat attachment to fetch from url into savePath. */
public class DownloadInfo {
    private final String url;
    private final String savePath;
    private final boolean chunked;

    public DownloadInfo(String url, String savePath, boolean chunked) {
        this.url = url;
        this.savePath = savePath;
        this.chunked = chunked;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isChunked() {
        return chunked;
    }
}
