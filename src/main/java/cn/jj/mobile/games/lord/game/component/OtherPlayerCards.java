/*
 * Draws a side opponent's remaining-card counter as a background bitmap plus two digit bitmaps for
 * tens and ones. init works out size and position once from dimension resources. Position 0
 * centers it under the left character column, 2 mirrors it on the right, and 1 leaves m_nLeft
 * unchanged and doDraw skips drawing. setCardsCount maps the count to digit drawables and marks
 * the region dirty so the next doDraw repaints it.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 
 *描述 ： 左右两边玩家剩余牌数的显示类
 */
public class OtherPlayerCards extends JJComponent {

	private int m_cardsCount = 0;

	/**
	 * The array index equals the digit shown by each drawable.
	 */
	private int[] m_CardsNumRes = { R.drawable.lord_cards_num_0,
			R.drawable.lord_cards_num_1, R.drawable.lord_cards_num_2,
			R.drawable.lord_cards_num_3, R.drawable.lord_cards_num_4,
			R.drawable.lord_cards_num_5, R.drawable.lord_cards_num_6,
			R.drawable.lord_cards_num_7, R.drawable.lord_cards_num_8,
			R.drawable.lord_cards_num_9, };

	private int m_nResNum_1 = R.drawable.lord_cards_num_0;

	private int m_nResNum_2 = R.drawable.lord_cards_num_0;

	private int m_nPos;

	/** 剩余牌数数字相对背景的左边距 */
	private int nMarginLeft;

	private int nCardNumWidth;

	private int nCardNumHeight;

	private int nMarginTop;

	private Paint m_Paint;

	/**
	 * 构造函数
	 * 
	 * @param strName
	 *            标识名称
	 * @param nPos
	 *            玩家的界面位置， 0 表示左边 2 表示右边，1 不绘制
	 */
	public OtherPlayerCards(String strName, int nPos) {
		super(strName);

		m_nPos = nPos;
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		init();
	}

	private void init() {
		final int nWidth = JJDimenGame.getDimen(R.dimen.cards_num_bg_width);
		final int nHeight = JJDimenGame
				.getDimen(R.dimen.cards_num_bg_height);
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		nCardNumWidth = JJDimenGame.getDimen(R.dimen.cards_num_width);
		nCardNumHeight = JJDimenGame.getDimen(R.dimen.cards_num_height);
		final int cardsNumSum = nCardNumWidth * 2;
		final int nZoom = JJDimenGame.getZoom(16);
		// The two digits are centered in the area right of a 16-unit inset. For example, with
		// background width 80, inset 16 and digit width 20: (80 − 16 − 40) / 2 + 16 = 28.
		nMarginLeft = (nWidth - nZoom - cardsNumSum) / 2 + nZoom;
		nMarginTop = (nHeight - nCardNumHeight) / 2;

		// Places the counter below two lines of character-info font plus the character-info
		// height, raised by 8 zoomed units.
		m_nTop = JJDimenGame
				.getDimen(R.dimen.character_info_fontsize)
				* 2
				+ JJDimenGame.m_nCharacterInfoHeight - JJDimenGame.getZoom(8);

		switch (m_nPos) {
		case 0: // 其它玩家在左边
			m_nLeft = (JJDimenGame.m_nCharacterInfoWidth - m_nWidth) / 2;
			break;
		case 2: // 其它玩家在右边
			// Mirrors the left case: the same gap from the right screen edge as case 0 leaves from
			// the left.
			m_nLeft = JJDimenGame.m_nHWScreenWidth
                - m_nWidth - (JJDimenGame.m_nCharacterInfoWidth - m_nWidth) / 2;
			break;
		}
		initLocation();
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);

		// Nothing is drawn when the component is off the surface or is the middle position.
		if (!m_bOnSurface || m_nPos == 1) // 只画左右两边
			return;

		Rect rt = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop
				+ m_nHeight);
		Bitmap cardsNumBg = ImageCache.getInstance().getBitmap(
				R.drawable.lord_cards_num_bg);

		if (cardsNumBg != null && !cardsNumBg.isRecycled())
			canvas.drawBitmap(cardsNumBg, null, rt, m_Paint);

		// The tens digit sits at the left margin, and the ones digit sits immediately to its
		// right. Null or recycled bitmaps are skipped.
		Rect rt1 = new Rect(m_nLeft + nMarginLeft, m_nTop + nMarginTop,
				m_nLeft + nMarginLeft + nCardNumWidth, m_nTop + nMarginTop
						+ nCardNumHeight);
		if (m_nResNum_1 != 0) {
			Bitmap num_1 = ImageCache.getInstance().getBitmap(m_nResNum_1);
			if (num_1 != null && !num_1.isRecycled())
				canvas.drawBitmap(num_1, null, rt1, m_Paint);
		}

		Rect rt2 = new Rect(m_nLeft + nMarginLeft + nCardNumWidth, m_nTop
				+ nMarginTop, m_nLeft + nMarginLeft + nCardNumWidth * 2,
				m_nTop + nMarginTop + nCardNumHeight);
		if (m_nResNum_2 != 0) {
			Bitmap num_2 = ImageCache.getInstance().getBitmap(m_nResNum_2);
			if (num_2 != null && !num_2.isRecycled())
				canvas.drawBitmap(num_2, null, rt2, m_Paint);
		}
	}

	/**
	 * 设置剩余牌数
	 * 
	 * @param cardsCount
	 *            剩余的牌数
	 */
	public void setCardsCount(int cardsCount) {
		m_cardsCount = cardsCount;

		// 获取剩余牌的十位数字
		int pos = m_cardsCount / 10;
		if (pos >= 0 && pos <= 9)
			m_nResNum_1 = m_CardsNumRes[pos];
		// 获取剩余牌的个位数字
		pos = m_cardsCount % 10;
		if (pos >= 0 && pos <= 9)
			m_nResNum_2 = m_CardsNumRes[pos];
		addDirtyRegion();
	}
}
