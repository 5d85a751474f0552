/*
 * Shows another player's remaining card count as a background badge with two digit bitmaps on top.
 * setCardsCount splits the count into tens and units, picks a digit drawable for each, makes the
 * badge visible and requests a redraw. reset hides the badge until the next count arrives. Sizes
 * and the digit offsets inside the badge are fixed once in init, which sets a horizontal position
 * only for seat 0, and doDraw never draws seat 1.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class PKLordOtherPlayerCards extends JJComponent {
	private int m_cardsCount = 0;
	private int nMarginLeft;
	private int nMarginTop;
	private int nCardNumWidth;
	private int nCardNumHeight;
	
	/**
	 * Digit drawables for the tens place (first) and units place (second); both show zero until
	 * setCardsCount runs.
	 */
	private int m_nResNum_1 = R.drawable.lord_cards_num_0;
	private int m_nResNum_2 = R.drawable.lord_cards_num_0;
	
	private int[] m_CardsNumRes = new int[] {
			R.drawable.lord_cards_num_0, 
			R.drawable.lord_cards_num_1,
			R.drawable.lord_cards_num_2, 
			R.drawable.lord_cards_num_3,
			R.drawable.lord_cards_num_4, 
			R.drawable.lord_cards_num_5,
			R.drawable.lord_cards_num_6, 
			R.drawable.lord_cards_num_7,
			R.drawable.lord_cards_num_8, 
			R.drawable.lord_cards_num_9,
			};
	
	private boolean m_bShow = true;
	private int m_nPos;
	private Paint m_Paint;
	
	public PKLordOtherPlayerCards(String strNodeName, int a_nPos) {
		super(strNodeName);
		m_nPos = a_nPos;
	
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		
		init();
	}

	private void init() {
		m_bShow = true;
		
		m_nWidth = JJDimenGame.getDimen(R.dimen.cards_num_bg_width);
		m_nHeight = JJDimenGame.getDimen(R.dimen.cards_num_bg_height);
		
		nCardNumWidth = JJDimenGame.getDimen(R.dimen.cards_num_width);
		nCardNumHeight = JJDimenGame.getDimen(R.dimen.cards_num_height);
		
		int nOffset = JJDimenGame.getZoom(16);
		// Centres the two digits in the space to the right of a zoomed 16-unit offset: with badge
		// width 80, offset 16 and digit width 20, the margin is (80-16-40)/2+16 = 28.
		nMarginLeft =  (m_nWidth - nOffset - nCardNumWidth * 2) / 2 + nOffset;
		nMarginTop = (m_nHeight - nCardNumHeight) / 2;
		
		int nMarginTopOffset = JJDimenGame.getZoom(8);
		// Places the badge below the character info block plus two lines of its font, raised by a
		// zoomed 8 units.
		m_nTop = JJDimenGame.m_nCharacterInfoHeight 
				+ JJDimenGame.getDimen(R.dimen.character_info_fontsize) * 2
				- nMarginTopOffset;

		switch (m_nPos) {
		case 0:
			// For seat 0, centres the badge horizontally under the character info panel at the
			// right screen edge.
			m_nLeft = JJDimenGame.m_nHWScreenWidth - m_nWidth 
					- (JJDimenGame.m_nCharacterInfoWidth - m_nWidth) / 2;
			break;
		case 1:
				break;
		case 2:
			break;
		default:
			break;
		}
		
		initLocation();
	}


	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		
		if (m_nPos != 1 && m_bShow) {
			// draw bg
			Rect rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);
			Bitmap bm = ImageCache.getInstance().getBitmap(R.drawable.lord_cards_num_bg);
			canvas.drawBitmap(bm, null, rect, m_Paint);
			
			// draw num
			Rect rect0 = new Rect(m_nLeft + nMarginLeft, m_nTop + nMarginTop, 
					m_nLeft + nMarginLeft + nCardNumWidth, m_nTop + nMarginTop + nCardNumHeight);
			if (m_nResNum_1 != 0) {
				bm = ImageCache.getInstance().getBitmap(m_nResNum_1);
				canvas.drawBitmap(bm, null, rect0, m_Paint);
			}
			
			// The units digit sits directly right of the tens digit, one digit width further
			// along.
			Rect rect1 = new Rect(m_nLeft + nMarginLeft + nCardNumWidth, m_nTop + nMarginTop, 
					m_nLeft + nMarginLeft + nCardNumWidth * 2, m_nTop + nMarginTop + nCardNumHeight);
			if (m_nResNum_2 != 0) {
				bm = ImageCache.getInstance().getBitmap(m_nResNum_2);
				canvas.drawBitmap(bm, null, rect1, m_Paint);
			}
		}
	}

	public int getCardsCount() {
		return m_cardsCount;
	}
	
	public void reset() {
		m_bShow = false;
	}

	public void setCardsCount(int a_cardsCount) {
		// 显示
		m_bShow = true;
		
		// 数值
		m_cardsCount = a_cardsCount;
		
		// 数字，十位
		int nValue = m_cardsCount/10;
		// For example, 17 gives tens 1 and units 7; a tens value outside 0..9, as for counts of
		// 100 or more, keeps the previous tens image.
		if (nValue >= 0 && nValue <= 9) {
			m_nResNum_1 = m_CardsNumRes[nValue];
		}
		
		// 数字，个位
		nValue = m_cardsCount%10;
		// Java's remainder is negative for negative counts, so this check then keeps the previous
		// units image.
		if (nValue >= 0 && nValue <= 9) {
			m_nResNum_2 = m_CardsNumRes[nValue];
		}

		addDirtyRegion();
	}
}
