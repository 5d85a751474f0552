/*
 * Draws a blinking warning glow beside an opponent's avatar at seat position 0 or 2, placed using
 * the same screen dimensions as the avatar panel. setCardsCount makes the glow visible when the
 * remaining count is neither zero nor above two. doTick advances a three-step state every half
 * second and marks the region dirty. drawFlashExhaust, called from doDraw, maps that state to one
 * of two bitmaps. setOtherUserShowCardsFlag re-runs init, which recomputes the size, position and
 * drawing rectangle.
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
 * 游戏因提示光效<br>
 * 
 */
public class CautionLight extends JJComponent {
	/**
	 * Minimum number of milliseconds between animation steps in doTick; a step fires only when the
	 * elapsed time strictly exceeds it.
	 */
	private static final int DELY_REFRESH = 500;
	protected long m_nStartTick = 0;

	private static final int ROTATE_DALEY = 100; // 闪光效果每帧的时间间隔
	private int m_nBgRes = R.drawable.lord_anim_remain_alarm_1; // 外光环背景
	private int m_nCurFrame = 0; // 当前帧数
	private long m_lLastFrameTime;
	private Rect m_Rect = null;

	private int m_cardsCount = 20; // 当前剩余手牌数目

	private boolean m_bOtherUserShowCards = false; // 第三方玩家是否出过牌了
	private int m_AnimFrameCount = 0; // 帧动画的次数
	private static final int STATE_NONE = 0;
	private static final int STATE_ANIM_1 = 1;
	private static final int STATE_ANIM_2 = 2;
	private int m_nAnimState = STATE_NONE;

	private final int STEP_1_ALPHA = 255;
	private final int STEP_2_ALPHA = 225;

	private int m_nPos;

	public CautionLight(String name, int nPos) {
		super(name);
		m_nPos = nPos;
		init();
	}

	public CautionLight(String name, int left, int top, int nWidth, int nHeight) {
		super(name, left, top, nWidth, nHeight);
	}

	private void init() {
		m_nWidth = JJDimenGame.getDimen(R.dimen.caution_light_bg_width);
		m_nHeight = JJDimenGame.getDimen(R.dimen.caution_light_bg_height);
		m_nStartTick = 0;
		// The vertical position is the next-card-display top margin plus two thirds of a mid-size
		// card height: for example, 40 + (int)(90 * 0.6666667) = 40 + 60 = 100.
		int nTop = JJDimenGame.getDimen(R.dimen.carddisplay_next_margin_top)
				+ (int) (JJDimenGame.getDimen(R.dimen.card_mid_height) * 0.6666667f);
		switch (m_nPos) {
		case 0:
			m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
			m_nTop = nTop;
			break;
		case 2:
			// For the right-side seat, the glow's right edge meets the left edge of the right
			// avatar panel.
			m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - m_nWidth;
			m_nTop = nTop;
			break;
		}
		// Any position other than 0 or 2 keeps the inherited left and top when the rectangle is
		// built.
		initLocation();
		m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (m_bOnSurface && m_nBgRes != 0) {
			switch (m_nPos) {
			case 0:
			case 2:
				drawFlashExhaust(canvas);
				break;
			}
		}
	}

	@Override
	public void doTick(long lnow) {
		super.doTick(lnow);
		if (m_bVisible) {
			int lDalay = (int) (lnow - m_nStartTick);
			if (lDalay > DELY_REFRESH) {
				m_nStartTick = lnow;
				m_AnimFrameCount += 1;
				// The counter runs 1, 2, 3, which draws alarm_1, then alarm_2, then alarm_1 again
				// through STATE_NONE before resetting. A full cycle therefore spans three steps,
				// roughly 1.5 s.
				if (m_AnimFrameCount == 1) { // 0.5s
					m_nAnimState = STATE_ANIM_1;
				} else if (m_AnimFrameCount == 2) { // 1s
					m_nAnimState = STATE_ANIM_2;
				} else if (m_AnimFrameCount > 2) { // 1.5s
					m_nAnimState = STATE_NONE;
					m_AnimFrameCount = 0;
				}

				addDirtyRegion();
			}
		}
	}

	public void drawFlashExhaust(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		switch (m_nAnimState) {
		case STATE_NONE:
			m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
			break;
		case STATE_ANIM_1:
			m_nBgRes = R.drawable.lord_anim_remain_alarm_1;
			break;
		case STATE_ANIM_2:
			m_nBgRes = R.drawable.lord_anim_remain_alarm_2;
			break;
		}
		 
		Bitmap bitmapBg = ImageCache.getInstance().getBitmap(m_nBgRes);
		if (bitmapBg != null && !bitmapBg.isRecycled()) {
			canvas.drawBitmap(bitmapBg, null, m_Rect, paint);
		}
	}

	public boolean getOtherUserShowCardsFlag() {
		return m_bOtherUserShowCards;
	}

	// 设置剩余牌数, 本方不用画闪电
	public void setCardsCount(int nCount) {
		m_cardsCount = nCount;
		// A count of zero or above two returns early and leaves visibility unchanged; nothing here
		// hides the glow again.
		if (m_cardsCount > 2 || m_cardsCount == 0)
			return;

		m_bVisible = true;
		addDirtyRegion();
	}

	public void setOtherUserShowCardsFlag(boolean bFlag) {
		m_bOtherUserShowCards = bFlag;
		init();
	}
}
