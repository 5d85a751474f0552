/*
 * Carries the result of a lobby update check under MSG_ID_AUTOUPDATE: version code, download URL,
 * hash, file size, release notes, whether the update is compulsory, and download progress along
 * with the downloaded file. Plain getters and setters hold the values. toBundle and fromBundle
 * copy all eight of them, plus the base id, through a Bundle using the KEY_ constants.
 */
package cn.jj.service.events.lobby;

import android.os.Bundle;

import cn.jj.service.events.JJEvent;

/**
 *
 * |大厅更新检查事件|
 */
public class AutoUpdateEvent extends JJEvent {
    /**
     * Bundle keys: each field is written and read under the same key, and none of them equals the
     * base "msgid" key.
     */
    private final static String KEY_COMMENT = "comment";
    private final static String KEY_COMPULSORY = "compulsory";
    private final static String KEY_DOWN = "downSize";
    private final static String KEY_FILE = "downfile";
    private final static String KEY_FILE_SIZE = "fileSize";
    private final static String KEY_HASHCODE = "hashCode";
    private final static String KEY_URL = "url";
    private final static String KEY_VERSION_CODE = "code";

    // 版本代号
    private int versionCode;
    // 下载地址
    private String url;
    // hash 校验码
    private String hashCode;
    // 文件大小
    private int fileSize;
    // 更新说明
    private String comment;
    // 是否强制下载
    private boolean compulsory;
    // 完成度
    private long downSize;

    /**
     * Set through setDownFile and carried in the bundle under KEY_FILE like the other fields.
     */
    private String downFile;

    public String getComment() {
        return comment;
    }

    public String getDownFile() {
        return downFile;
    }

    public long getDownSize() {
        return downSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getHashCode() {
        return hashCode;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isCompulsory() {
        return compulsory;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompulsory(boolean compulsory) {
        this.compulsory = compulsory;
    }

    public void setDownFile(String file) {
        this.downFile = file;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public AutoUpdateEvent() {
        super(MSG_ID_AUTOUPDATE);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        // Calls super first so the message id is restored. Missing keys leave the strings null,
        // ints and longs 0, and compulsory false, because those are Bundle's defaults for absent
        // keys.
        super.fromBundle(bundle);
        this.versionCode = bundle.getInt(KEY_VERSION_CODE);
        this.url = bundle.getString(KEY_URL);
        this.hashCode = bundle.getString(KEY_HASHCODE);
        this.fileSize = bundle.getInt(KEY_FILE_SIZE);
        this.comment = bundle.getString(KEY_COMMENT);
        this.compulsory = bundle.getBoolean(KEY_COMPULSORY);
        this.downSize = bundle.getLong(KEY_DOWN);
        this.downFile = bundle.getString(KEY_FILE);
    }

    @Override
    public Bundle toBundle() {
        // Extends the base bundle so the id and these eight entries travel together. fileSize goes
        // in as an int and downSize as a long, matching the reads in fromBundle.
        Bundle bundle = super.toBundle();
        bundle.putInt(KEY_VERSION_CODE, this.versionCode);
        bundle.putString(KEY_URL, this.url);
        bundle.putString(KEY_HASHCODE, this.hashCode);
        bundle.putInt(KEY_FILE_SIZE, this.fileSize);
        bundle.putString(KEY_COMMENT, this.comment);
        bundle.putBoolean(KEY_COMPULSORY, this.compulsory);
        bundle.putLong(KEY_DOWN, this.downSize);
        bundle.putString(KEY_FILE, this.downFile);
        return bundle;
    }
}
