// Stand-in for the hisun CCP voice and chat SDK (not served by any registry): a chat message
// carrying a file (a voice clip or a picture).
package com.hisun.phone.core.voice.model.im;

public class IMAttachedMsg extends InstanceMsg {
    private final String msgId;
    private boolean chunked;
    private String dateCreated, ext, fileUrl, receiver, sender, userData;
    private long fileSize;

    public IMAttachedMsg(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() { return msgId; }
    public boolean isChunked() { return chunked; }
    public void setChunked(boolean chunked) { this.chunked = chunked; }
    public String getDateCreated() { return dateCreated; }
    public void setDateCreated(String dateCreated) { this.dateCreated = dateCreated; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getUserData() { return userData; }
    public void setUserData(String userData) { this.userData = userData; }
}
