/*
 * Holds a finished match's diploma: match and game ids, names and texts, the rank out of the
 * player count, and a list of AwardItem. Awards are added at the end, at a clamped index, or at
 * the front through wAwards. Every path builds the item with the value as amount and the name as
 * type.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The honor (diploma) of a finished match: who, where, which place, and the awards won.
 */
public class HonorData {
    private int m_nMatchID;
    private int m_nGameId;
    private String m_strNickName = "";
    private String m_strHonorComment = "";
    private String m_strMatchName = "";
    private String m_strHistoryNote = "";
    private int m_nRank;
    private int m_nMaxPlayer;
    /**
     * Raw list; setAwards swaps in the caller's list, and after setAwards(null) every add method
     * throws NullPointerException.
     */
    private List awards = new ArrayList();

    public int getM_nMatchID() {
        return m_nMatchID;
    }

    public void setM_nMatchID(int m_nMatchID) {
        this.m_nMatchID = m_nMatchID;
    }

    public int getM_nGameId() {
        return m_nGameId;
    }

    public void setM_nGameId(int m_nGameId) {
        this.m_nGameId = m_nGameId;
    }

    public String getM_strNickName() {
        return m_strNickName;
    }

    public void setM_strNickName(String m_strNickName) {
        this.m_strNickName = m_strNickName;
    }

    public String getM_strHonorComment() {
        return m_strHonorComment;
    }

    public void setM_strHonorComment(String m_strHonorComment) {
        this.m_strHonorComment = m_strHonorComment;
    }

    public String getM_strMatchName() {
        return m_strMatchName;
    }

    public void setM_strMatchName(String m_strMatchName) {
        this.m_strMatchName = m_strMatchName;
    }

    public String getM_strHistoryNote() {
        return m_strHistoryNote;
    }

    public void setM_strHistoryNote(String m_strHistoryNote) {
        this.m_strHistoryNote = m_strHistoryNote;
    }

    public int getM_nRank() {
        return m_nRank;
    }

    public void setM_nRank(int m_nRank) {
        this.m_nRank = m_nRank;
    }

    public int getM_nMaxPlayer() {
        return m_nMaxPlayer;
    }

    public void setM_nMaxPlayer(int m_nMaxPlayer) {
        this.m_nMaxPlayer = m_nMaxPlayer;
    }

    public List getAwards() {
        return awards;
    }

    public void setAwards(List awards) {
        this.awards = awards;
    }

    /** An award: the ware it is (0 for none), how much and of what, and its merit text. */
    public static class AwardItem {
        private final int wareId;
        private final String amount;
        private final String type;
        private final String merit;

        /**
         * Package-private, so items are built only through the add methods of this package.
         */
        AwardItem(int wareId, String amount, String type, String merit) {
            this.wareId = wareId;
            this.amount = amount;
            this.type = type;
            this.merit = merit;
        }

        public int getWareId() {
            return wareId;
        }

        public String getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }

        public String getMerit() {
            return merit;
        }
    }

    public void addAwards(int wareId, String name, String value, String merit) {
        // The arguments are reordered: addAwards(7, "Gold", "100", m) gives amount "100" and type
        // "Gold".
        awards.add(new AwardItem(wareId, value, name, merit));
    }

    /** Puts the award at the given place of the list (at the end when past it). */
    public void addAwards(int wareId, int index, String name, String value, String merit) {
        // The index is clamped into 0..size: with two awards held, index 5 appends at 2 and index
        // -1 inserts at 0, so no IndexOutOfBoundsException is thrown.
        awards.add(Math.min(Math.max(index, 0), awards.size()), new AwardItem(wareId, value, name, merit));
    }

    /** A ware award, listed first. */
    public void wAwards(int wareId, String value, String name) {
        // Takes value before name, the reverse of addAwards, and leaves merit null; each call
        // pushes the awards already held one place back.
        awards.add(0, new AwardItem(wareId, value, name, null));
    }
}
