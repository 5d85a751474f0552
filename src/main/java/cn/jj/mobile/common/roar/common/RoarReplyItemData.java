package cn.jj.mobile.common.roar.common;

/** One reply of a post: the host row (the post itself, floor 0) or a numbered floor. */
public class RoarReplyItemData {
    private final boolean m_bHost;
    private final int m_nFloor;
    private final String m_strNickName;
    private final String m_strContent;

    public RoarReplyItemData(boolean a_bHost, int a_nFloor, String a_strNickName, String a_strContent) {
        m_bHost = a_bHost;
        m_nFloor = a_nFloor;
        m_strNickName = a_strNickName;
        m_strContent = a_strContent;
    }

    public boolean getHost() {
        return m_bHost;
    }

    public int getFloor() {
        return m_nFloor;
    }

    public String getNickName() {
        return m_strNickName;
    }

    public String getContent() {
        return m_strContent;
    }
}
