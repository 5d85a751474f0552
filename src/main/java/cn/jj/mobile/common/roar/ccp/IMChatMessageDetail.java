/*
 * Holds one chat message's fields, which CCPSqliteManager writes one column each and reads back
 * through the setters. Three factories build the common cases, each calling the previous one and
 * adding to it: a message this user writes, the same with userData, and a received one with a
 * message id. Fields a factory leaves out keep Java's defaults: null strings, and 0 for
 * voicePlayState and offlineState.
 */
package cn.jj.mobile.common.roar.ccp;

import com.hisun.phone.core.voice.model.im.InstanceMsg;

/**
 * One group chat message as the chat list shows it and CCPSqliteManager keeps it. messageType:
 * 1 text, 2 file, 3 voice. imState: 0 sent, 1 sending, 2 failed, 3 received. readStatus: 0 unread,
 * 1 read.
 */
public class IMChatMessageDetail extends InstanceMsg {
    /**
     * Values of messageType; queryNotDownloadIMVoiceMessages selects on TYPE_MSG_VOICE.
     */
    public static final int TYPE_MSG_TEXT = 1;
    public static final int TYPE_MSG_FILE = 2;
    public static final int TYPE_MSG_VOICE = 3;
    /**
     * Values of imState. updateAllIMMessageSendFailed moves STATE_IM_SENDING rows to
     * STATE_IM_SEND_FAILED, and the voice download check selects STATE_IM_RECEIVE.
     */
    public static final int STATE_IM_SEND_SUCCESS = 0;
    public static final int STATE_IM_SENDING = 1;
    public static final int STATE_IM_SEND_FAILED = 2;
    public static final int STATE_IM_RECEIVE = 3;
    /**
     * Values of readStatus; the unread query matches STATE_UNREAD.
     */
    public static final int STATE_READED = 1;
    public static final int STATE_UNREAD = 0;

    /**
     * Matched by the delete and voice-play updates that take a message id. getGroupItemMessage and
     * getGroupItemMessageSkimed leave it null.
     */
    private String messageId;
    /**
     * Groups the rows of one chat; every session query, delete and bulk update matches on it.
     */
    private String sessionId;
    private int messageType;
    /**
     * Kept in the table's sender column.
     */
    private String grouper;
    private int imState;
    private int readStatus;
    private int voicePlayState;
    private int offlineState;
    private String messageContent;
    /**
     * Checked on disk by queryNotDownloadIMVoiceMessages; null counts as not yet downloaded.
     */
    private String filePath;
    private String fileUrl;
    private String fileExt;
    private String userData;
    /**
     * Stored as the given text. Queries order rows by insertion, not by this value.
     */
    private String dateCreated;

    /** A message this user writes in a group; it counts as read. */
    public static IMChatMessageDetail getGroupItemMessage(int messageType, int imState, String sessionId, String sender,
            String dateCreated) {
        IMChatMessageDetail d = new IMChatMessageDetail();
        d.messageType = messageType;
        d.imState = imState;
        d.sessionId = sessionId;
        d.grouper = sender;
        d.dateCreated = dateCreated;
        // getGroupItemMessageSkimed keeps this status, and getGroupItemMessageReceived replaces
        // it.
        d.readStatus = STATE_READED;
        return d;
    }

    /** A message received while offline that is shown at once, so counts as read. */
    public static IMChatMessageDetail getGroupItemMessageSkimed(int messageType, int imState, String sessionId, String sender,
            String userData, String dateCreated) {
        IMChatMessageDetail d = getGroupItemMessage(messageType, imState, sessionId, sender, dateCreated);
        d.userData = userData;
        return d;
    }

    /** A received message not yet read. */
    public static IMChatMessageDetail getGroupItemMessageReceived(String messageId, int messageType, int imState, String sessionId,
            String sender, String userData, String dateCreated) {
        IMChatMessageDetail d = getGroupItemMessageSkimed(messageType, imState, sessionId, sender, userData, dateCreated);
        d.messageId = messageId;
        // Must come after the chained call, which has already set STATE_READED.
        d.readStatus = STATE_UNREAD;
        return d;
    }

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public int getMessageType() { return messageType; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public String getGrouper() { return grouper; }
    public void setGrouper(String grouper) { this.grouper = grouper; }
    public int getImState() { return imState; }
    public void setImState(int imState) { this.imState = imState; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public int getVoicePlayState() { return voicePlayState; }
    public void setVoicePlayState(int voicePlayState) { this.voicePlayState = voicePlayState; }
    public int getOfflineState() { return offlineState; }
    public void setOfflineState(int offlineState) { this.offlineState = offlineState; }
    public String getMessageContent() { return messageContent; }
    public void setMessageContent(String messageContent) { this.messageContent = messageContent; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getFileExt() { return fileExt; }
    public void setFileExt(String fileExt) { this.fileExt = fileExt; }
    public String getUserData() { return userData; }
    public void setUserData(String userData) { this.userData = userData; }
    public String getDateCreated() { return dateCreated; }
    public void setDateCreated(String dateCreated) { this.dateCreated = dateCreated; }
}
