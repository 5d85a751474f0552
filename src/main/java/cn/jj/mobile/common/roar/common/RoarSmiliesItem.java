package cn.jj.mobile.common.roar.common;

/** One smiley: its picker button id, its picture, its number and its text code, e.g. "[e100]". */
public class RoarSmiliesItem {
    private final int m_nBtnId;
    private final int m_nDrawableId;
    private final int m_nSmiliesId;
    private final String m_strSymbol;

    public RoarSmiliesItem(int a_nBtnId, int a_nDrawableId, int a_nSmiliesId, String a_strSymbol) {
        m_nBtnId = a_nBtnId;
        m_nDrawableId = a_nDrawableId;
        m_nSmiliesId = a_nSmiliesId;
        m_strSymbol = a_strSymbol;
    }

    public int getRoarBtnId() {
        return m_nBtnId;
    }

    public int getRoarDrawableId() {
        return m_nDrawableId;
    }

    public int getRoarSmiliesId() {
        return m_nSmiliesId;
    }

    public String getRoarStrSymbol() {
        return m_strSymbol;
    }
}
