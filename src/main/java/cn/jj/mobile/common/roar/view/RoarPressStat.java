package cn.jj.mobile.common.roar.view;

/** How often the voice clip of one post was played during this visit to the feed. */
public class RoarPressStat {
    private int m_nPostId;
    private int m_nPressNum;

    public RoarPressStat(RoarActivity controller) {
    }

    public int getPostId() {
        return m_nPostId;
    }

    public void setPostId(int postId) {
        m_nPostId = postId;
    }

    public int getPressNum() {
        return m_nPressNum;
    }

    public void setPressNum(int pressNum) {
        m_nPressNum = pressNum;
    }
}
