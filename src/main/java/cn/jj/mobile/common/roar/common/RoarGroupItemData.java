/*
 * An immutable holder, set once through the constructor and read through getters. It does no
 * checks, so nulls and any numbers pass through unchanged.
 */
package cn.jj.mobile.common.roar.common;

/** One group of a group list: its owner, size, notice and how it admits members. */
public class RoarGroupItemData {
    private final int m_nGroupId;
    private final String m_strGroupName;
    private final int m_nUserid;
    private final String m_strUserName;
    /**
     * The count is stored as given; nothing here ties it to an actual member list.
     */
    private final int m_nNum;
    private final String m_strNotice;
    /**
     * m_nAllow is kept as given; this class attaches no meaning to its values.
     */
    private final int m_nAllow;

    public RoarGroupItemData(int a_nGroupId, String a_strGroupName, int a_nUserid, String a_strUserName, int a_nNum,
            String a_strNotice, int a_nAllow) {
        m_nGroupId = a_nGroupId;
        m_strGroupName = a_strGroupName;
        m_nUserid = a_nUserid;
        m_strUserName = a_strUserName;
        m_nNum = a_nNum;
        m_strNotice = a_strNotice;
        m_nAllow = a_nAllow;
    }

    public int getGroupId() {
        return m_nGroupId;
    }

    public String getGroupName() {
        return m_strGroupName;
    }

    public int getUserid() {
        return m_nUserid;
    }

    public String getUserName() {
        return m_strUserName;
    }

    public int getNum() {
        return m_nNum;
    }

    public String getNotice() {
        return m_strNotice;
    }

    public int getAllow() {
        return m_nAllow;
    }
}
