/*
 * Holds, as a lazily created singleton, the value-display mode used for the player's own cards. It
 * sits alongside constants for the deck size and the card drawing modes.
 */
package cn.jj.mobile.games.lord.game.component;

/**
 * 用于管理载入内存中的牌图片
 */
public class CardBitmap {
	private static CardBitmap m_Instance = null;

	// 54 张牌（注意将序号转换成对应的大小王等等）
	public static final int CARD_MAX = 54;

	// 4 个模式
	public static final int MODE_BIG = 0;
	public static final int MODE_MID = 1;
	public static final int MODE_SMALL = 2;
	public static final int MODE_MIDBIG = 3;
	public static final int MODE_MAX = 3;

	// 自己的牌 2 个值空间大小
	public static final int VALUE_MODE_MID = 2;
	public static final int VALUE_MODE_SMALL = 1;

	/**
	 * Creates the instance on first call and returns that same instance afterwards.
	 */
	public static CardBitmap getInstance() {
		if (m_Instance == null) {
			m_Instance = new CardBitmap();
		}
		return m_Instance;
	}

	/**
	 * Defaults to VALUE_MODE_MID. setOwnCardValueMode stores any int without checking its range.
	 */
	private int m_nOwnCardValueMode = VALUE_MODE_MID;

	public void recycleCardBitmap(int nMode, int nCardCount) {
	}

	public void cleanCardBitmap() {
	
	}

	public void setOwnCardValueMode(int nValueMode) {
		m_nOwnCardValueMode = nValueMode;
	}
}
