/*
 * Holds one roar post as plain fields with getters and setters and no logic. Three ids, the
 * author, the text and type, several int flags and counters, two picture lists, voice details and
 * three time strings are all stored as given. Strings start as "", ints at 0, and the lists start
 * empty.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A roar post: who wrote it and when, its text, pictures and voice, and how it was received.
 */
public class RoarInfoBean {
    /**
     * index, postID and newsID are three independent ints, and no code here ties one to another.
     */
    private int index;
    private int postID;
    private int newsID;
    private int userID;
    private String nickName = "";
    private String content = "";
    private String typeName = "";
    private int typeFlag;
    private int flag;
    private int elite;
    private int rswitch;
    /**
     * The reply, agree and disagree counts are stored as given; none is derived from another field
     * or from a list size.
     */
    private int replyCount;
    private int agreeNum;
    private int disagreeNum;
    /**
     * Raw lists with no element type, so any objects can be put in; the two lists are separate and
     * need not be the same length.
     */
    private List newsPic = new ArrayList();
    private List thembPic = new ArrayList();
    private String voiceName = "";
    private String voiceLong = "";
    /**
     * The three times are plain strings, with no parsing, ordering or format check between them.
     */
    private String cTime = "";
    private String mTime = "";
    private String sTime = "";

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPostID() {
        return postID;
    }

    public void setPostID(int postID) {
        this.postID = postID;
    }

    public int getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getElite() {
        return elite;
    }

    public void setElite(int elite) {
        this.elite = elite;
    }

    public int getRswitch() {
        return rswitch;
    }

    public void setRswitch(int rswitch) {
        this.rswitch = rswitch;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public int getDisagreeNum() {
        return disagreeNum;
    }

    public void setDisagreeNum(int disagreeNum) {
        this.disagreeNum = disagreeNum;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds to it changes this bean.
     */
    public List getNewsPic() {
        return newsPic;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes show up here; passing
     * null replaces the empty default.
     */
    public void setNewsPic(List newsPic) {
        this.newsPic = newsPic;
    }

    public List getThembPic() {
        return thembPic;
    }

    public void setThembPic(List thembPic) {
        this.thembPic = thembPic;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoiceLong() {
        return voiceLong;
    }

    public void setVoiceLong(String voiceLong) {
        this.voiceLong = voiceLong;
    }

    /**
     * The time accessors keep a lowercase letter after get (getcTime, getmTime, getsTime), so
     * callers must use these exact names.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }
}
