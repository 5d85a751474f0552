package cn.jj.mobile.common.roar.common;

/**
 * The text being written in the roar editor, kept by MainController while the editor is closed
 * so that reopening it for the same post (or a new post, post id 0) brings the draft back.
 */
public class RoarEditContent {
    private final int m_nPostId;
    private final String m_strContent;

    public RoarEditContent(int a_nPostId, String a_strContent) {
        m_nPostId = a_nPostId;
        m_strContent = a_strContent;
    }

    public int getPostId() {
        return m_nPostId;
    }

    public String getContent() {
        return m_strContent;
    }
}
