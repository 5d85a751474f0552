package cn.jj.mobile.common.roar.common;

/** One post of a feed list as its rows and reply screens read it. */
public class RoarItemData {
    private final int m_nPostID;
    private final int m_nUserId;
    private final String m_strNickName;

    public RoarItemData(int a_nPostID, int a_nUserId, String a_strNickName) {
        m_nPostID = a_nPostID;
        m_nUserId = a_nUserId;
        m_strNickName = a_strNickName;
    }

    public int getPostID() {
        return m_nPostID;
    }

    public int getUserId() {
        return m_nUserId;
    }

    public String getNickName() {
        return m_strNickName;
    }
}
