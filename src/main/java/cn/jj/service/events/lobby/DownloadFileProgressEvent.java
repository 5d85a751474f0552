/*
 * Event tagged with MSG_ID_DOWNLOAD_FILE_PROGRESS that carries a download type, a downloaded-size
 * count, a path and two failure codes. Setters store values as given and getters return them
 * unchanged.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class DownloadFileProgressEvent extends JJEvent {
    private int downloadType;
    /**
     * Held as an int, so no value above 2,147,483,647 can be stored here.
     */
    private int downloadedFileSize;
    private String downloadPath;
    /**
     * Both failure fields default to 0 when they are never set.
     */
    private int failReason;
    private int errorCode;

    public DownloadFileProgressEvent() {
        super(MSG_ID_DOWNLOAD_FILE_PROGRESS);
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDownloadedFileSize() {
        return downloadedFileSize;
    }

    public void setDownloadedFileSize(int downloadedFileSize) {
        this.downloadedFileSize = downloadedFileSize;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
