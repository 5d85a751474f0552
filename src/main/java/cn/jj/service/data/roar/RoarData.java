/*
 * Keeps one shared set of roar data objects for the whole process through an instance created
 * eagerly at class load. It holds separate feed, search, reply, group and member page objects, an
 * offline-message list, one post and an int message id. There is no synchronization, so concurrent
 * setters and getters see plain field writes.
 */
package cn.jj.service.data.roar;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.data.model.RoarGroupMemberPageInfo;
import cn.jj.service.data.model.RoarGroupPageInfo;
import cn.jj.service.data.model.RoarInfoBean;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.model.RoarReplyInfo;

/**
 * The roar feed pages the client shows, and the request its answer is awaited for.
 */
public class RoarData {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static RoarData instance = new RoarData();

    public static RoarData getInstance() {
        return instance;
    }

    /**
     * Null until a setter is called; callers must check before use.
     */
    private RoarPageInfo roarPageInfo;
    /**
     * Separate from roarPageInfo, so storing search results never replaces the feed page.
     */
    private RoarPageInfo searchRoarPageInfo;
    private RoarReplyInfo roarReplyInfo;
    private RoarGroupPageInfo roarGroupPageInfo;
    private RoarGroupMemberPageInfo roarGroupMemberPageInfo;
    /**
     * The only field given a starting value, so its getter returns an empty list until something
     * is set.
     */
    private List roarOfflineCCpInfo = new ArrayList();
    private RoarInfoBean lordInfo;
    /**
     * Starts at 0 and is overwritten by each setMsgId call; only the latest value is kept.
     */
    private int msgId;

    public RoarPageInfo getRoarPageInfo() {
        return roarPageInfo;
    }

    /**
     * Replaces the whole object, so posts gathered by appending pages to the old one are dropped
     * with it.
     */
    public void setRoarPageInfo(RoarPageInfo roarPageInfo) {
        this.roarPageInfo = roarPageInfo;
    }

    public RoarPageInfo getSearchRoarPageInfo() {
        return searchRoarPageInfo;
    }

    public void setSearchRoarPageInfo(RoarPageInfo searchRoarPageInfo) {
        this.searchRoarPageInfo = searchRoarPageInfo;
    }

    public RoarReplyInfo getRoarReplyInfo() {
        return roarReplyInfo;
    }

    public void setRoarReplyInfo(RoarReplyInfo roarReplyInfo) {
        this.roarReplyInfo = roarReplyInfo;
    }

    public RoarGroupPageInfo getRoarGroupPageInfo() {
        return roarGroupPageInfo;
    }

    public void setRoarGroupPageInfo(RoarGroupPageInfo roarGroupPageInfo) {
        this.roarGroupPageInfo = roarGroupPageInfo;
    }

    public RoarGroupMemberPageInfo getRoarGroupMemberPageInfo() {
        return roarGroupMemberPageInfo;
    }

    public void setRoarGroupMemberPageInfo(RoarGroupMemberPageInfo roarGroupMemberPageInfo) {
        this.roarGroupMemberPageInfo = roarGroupMemberPageInfo;
    }

    public List getRoarOfflineCCpInfo() {
        return roarOfflineCCpInfo;
    }

    public void setRoarOfflineCCpInfo(List roarOfflineCCpInfo) {
        this.roarOfflineCCpInfo = roarOfflineCCpInfo;
    }

    public RoarInfoBean getLordInfo() {
        return lordInfo;
    }

    public void setLordInfo(RoarInfoBean lordInfo) {
        this.lordInfo = lordInfo;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
