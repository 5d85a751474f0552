/*
 * Event tagged with MSG_ID_COMMON_HEAD_IMG that pairs an integer head id with a source string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetHeadImgEvent extends JJEvent {
    private int headId;
    /**
     * Null until set, and not derived from headId.
     */
    private String headSrc;

    public GetHeadImgEvent() {
        super(MSG_ID_COMMON_HEAD_IMG);
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getHeadSrc() {
        return headSrc;
    }

    public void setHeadSrc(String headSrc) {
        this.headSrc = headSrc;
    }
}
