/*
 * Represents a card in the wild-card variant. getCardValue maps a suit and an original rank index
 * (0-12 for ranks 3-15) to a card number. Cards of suit 4 with ranks 16 and 17 map to 52 and 53. A
 * wild card keeps m_wildValue, the 3-15 rank it currently stands for, or WILD_VALUE_NONE while
 * unset. Once that rank is set, getValue reports it instead of m_nValue. Wild cards take their
 * images from the two local tables, indexed by m_nValue minus 3.
 */
package cn.jj.mobile.games.lordlz.service.data;

import android.graphics.Bitmap;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.games.lord.util.Card;

/**
 * 
 * 癞子斗地主特制牌
 * 
 * 
 */
public class LZCard extends Card {

    /**
     * Constructor
     * 
     * @param orgValue
     *            Original value
     */
    private LZCard(int orgValue) {
        super("");
        setOriginal(orgValue);
        // Cards start as not wild; the public constructor then applies the caller's flag.
        m_isWild = false;
    }

    // wild为癞子变成的原值，0-12对应牌值3-15
    public LZCard(int nColor, int nOriginal, boolean isWild, int wild) {
        // Example: suit 1 with original 5 gives 1*13+5 = 18; suit 4 with original 13 gives 52.
        this(getCardValue(nColor, nOriginal));
        m_isWild = isWild;
        if (isWild) {
            // A wild index outside 0-12 leaves m_wildValue at WILD_VALUE_NONE, so the card is wild
            // but not yet fixed; wild 2 gives m_wildValue 5.
            if (wild >= 0 && wild <= 12) {
                m_wildValue = wild + 3;
            }
        }
    }

    public static int getCardValue(int nColor, int original) {
        // 王牌
        if (nColor == 4 && original + 3 == 16) {
            return 52;
        }
        if (nColor == 4 && original + 3 == 17) {
            return 53;
        }
        return nColor * 13 + original;
    }

    /**
     * Is card wild
     * 
     * @return boolean
     */
    public boolean isWild() {
        return m_isWild;
    }

    /**
     * Clone card
     * 
     * @return LZCard
     */
    @Override
    public LZCard clone() {
        // For an unfixed wild card getWildValue returns -4, which is outside 0-12, so the copy
        // also stays unfixed.
        return new LZCard(this.getColor(), this.getOrgValue(), this.isWild(),
                this.getWildValue());
    }

    public LZCard cloneBottom() {
        LZCard c = new LZCard(this.getColor(), this.getOrgValue(),
                this.isWild(), this.getWildValue());
        // Same copy as clone, with the bottom-card flag also set.
        c.setIsBottomCard(true);
        return c;
    }

    /**
     * 获得牌的原值
     * 
     * @return int
     */
    public int getOrgValue() {
        return this.m_nValue - 3;
    }

    /**
     * 获得癞子值
     * 
     * @return int
     */
    public int getWildValue() {
        // Converts the 3-15 substitute rank back to the 0-12 scale; a non-wild card gives 0.
        return m_isWild ? m_wildValue - 3 : 0;
    }

    /**
     * 设置癞子值
     * 
     * @param nOriginal
     *            int
     */
    public void setWildValue(int nOriginal) {
        if (m_isWild) {
            // Takes the 3-15 scale and silently ignores values outside it or calls on non-wild
            // cards.
            if (nOriginal >= 3 && nOriginal <= 15) {
                m_wildValue = nOriginal;
            }
        }
    }

    /**
     * 设置癞子值
     * 
     * @param wild
     *            int
     */
    public void setWildOrgValue(int wild) {
        if (m_isWild) {
            // Takes the 0-12 scale and applies no range check.
            m_wildValue = wild + 3;
        }
    }

    /**
     * 重置癞子值
     */
    public void resetWildValue() {
        if (m_isWild) {
            m_wildValue = WILD_VALUE_NONE;
        }
    }

    /**
     * 设置是否为癞子牌
     * 
     * @param is
     */
    public void setWild(boolean is) {
        m_isWild = is;
    }

    /**
     * Is joker
     * 
     * @return
     */
    public boolean isJoker() {
        return m_nColor == 4;
    }

    /**
     * 是否可用
     */
    public boolean isCanUse() {
        return m_bAvailable;
    }

    /**
     * Set card not be used
     * 
     * @param isUsed
     *            Is used
     */
    public void setUsed(boolean isUsed) {
        // Availability is stored as the inverse of the used flag.
        m_bAvailable = !isUsed;
    }

    /**
     * Get the value of special wild card
     * 
     * @return Value
     */
    @Override
    public int getValue() {
        // Example: a wild card fixed as rank 5 reports 5 here instead of its own m_nValue.
        if (isFixWild()) {
            return m_wildValue;
        } else {
            return m_nValue;
        }
    }

    /**
     * get wild card bmp res id
     * 
     * @return bmpid
     */
    @Override
    public int getResId() {
        int bmpId = -1;
        if (isWild()) {
            // Both wild tables hold 13 entries, so m_nValue must lie between 3 and 15 for wild
            // cards.
            bmpId = m_LzCardsValueBitmap[m_nValue - 3];
        } else {
            bmpId = super.getResId();
        }
        return bmpId;
    }

    @Override
    protected Bitmap getTmpBitmap(int nSize) {
        Bitmap bmp;
        if (isWild()) {
            // Size 2 selects the small wild images; any other size uses the large ones.
            if (nSize == 2) {
                bmp = ImageCache.getInstance().decode(
                        m_SmallLzCardsValueBitmap[m_nValue - 3]);
            } else {
                bmp = ImageCache.getInstance().decode(
                        m_LzCardsValueBitmap[m_nValue - 3]);
            }
        } else {
            bmp = super.getTmpBitmap(nSize);
        }
        return bmp;
    }

    /**
     * 癞子牌是否已变成了普通牌
     * 
     * @return
     */
    public boolean isFixWild() {
        return (m_isWild && m_wildValue != WILD_VALUE_NONE);
    }

    // 大图癞子牌的资源
    // @formatter:off
    private static final int[] m_LzCardsValueBitmap = { com.mivinix.www.ddz.R.drawable.lord_card_lz_3,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_4, com.mivinix.www.ddz.R.drawable.lord_card_lz_5,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_6, com.mivinix.www.ddz.R.drawable.lord_card_lz_7,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_8, com.mivinix.www.ddz.R.drawable.lord_card_lz_9,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_10, com.mivinix.www.ddz.R.drawable.lord_card_lz_j,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_q, com.mivinix.www.ddz.R.drawable.lord_card_lz_k,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_1, com.mivinix.www.ddz.R.drawable.lord_card_lz_2 };

    // 小图癞子牌资源
    private static final int[] m_SmallLzCardsValueBitmap = {
            com.mivinix.www.ddz.R.drawable.lord_card_lz_3_small, com.mivinix.www.ddz.R.drawable.lord_card_lz_4_small,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_5_small, com.mivinix.www.ddz.R.drawable.lord_card_lz_6_small,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_7_small, com.mivinix.www.ddz.R.drawable.lord_card_lz_8_small,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_9_small, com.mivinix.www.ddz.R.drawable.lord_card_lz_10_small,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_j_small, com.mivinix.www.ddz.R.drawable.lord_card_lz_q_small,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_k_small, com.mivinix.www.ddz.R.drawable.lord_card_lz_1_small,
            com.mivinix.www.ddz.R.drawable.lord_card_lz_2_small };
    // @formatter:on

    private int m_wildValue = WILD_VALUE_NONE;

    /** 是否本局用过 */
    private boolean m_bAvailable = true;

    /** 是否是癞子牌对象 */
    private boolean m_isWild;

    /**
     * Marks that no substitute rank has been chosen; it lies outside the 3-15 range used by
     * m_wildValue.
     */
    public static final int WILD_VALUE_NONE = -1;
}
