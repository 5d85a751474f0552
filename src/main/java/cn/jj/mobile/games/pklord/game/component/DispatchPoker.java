/*
 * Draws the central deck during the deal as a row of up to 17 overlapping cards that shrinks by
 * one card every 200 ms. startDeal or setDispatchState fill the count and enter the deal state.
 * doTick counts it down and returns to the initial state after reaching zero. doDraw reads the
 * shown card from PKLordData on each frame to turn one card face up. The 200 ms step matches the
 * opponent hand's growing count, so the same held time splits the 17 cards between the two views.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

public class DispatchPoker extends JJComponent {

	private final String TAG = "DispatchPoker";
	private int dispatchCardBGWidth;
	private int dispatchCardBGHeight;
	private int dispatchCardBGLeft;
	private int dispatchCardBGTop;
	// 两张扑克牌之间的间隔
	private int dispatchCardMarginWidth;

	// 最多发几张牌
	private int MAX_CARD_COUNT = 17;

	// 初始状态
	public final static int STATE_NONE = 0;
	// 发牌状态
	public final static int STATE_DEAL = 1;

	// 当前状态
	private int m_nState = 0;
	// 当前索引,用户显示第几张牌
	private int currentCardIndex = 0;
	// 上次刷新的时间
	private long m_nLastTime = 0;
	// Paint.
	private Paint m_Paint = null;

	private IPKLordViewController pklVC = null;

	public DispatchPoker(String name, IPKLordViewController pklvc, int left,
			int top, int width, int height) {
		super(name, left, top, width, height);
		m_nLastTime = 0;
		pklVC = pklvc;
		init();
	}

	private void init() {
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		dispatchCardBGWidth = JJDimenGame
				.getDimen(R.dimen.dispatch_card_bg_width);
		dispatchCardBGHeight = JJDimenGame
				.getDimen(R.dimen.dispatch_card_bg_height);
		dispatchCardBGLeft = JJDimenGame.m_nCharacterInfoWidth;

		// Centres the card background vertically on the screen, then shifts it down by 15 zoomed
		// units.
		dispatchCardBGTop = (JJDimenGame.m_nHWScreenHeight - JJDimenGame
				.getDimen(R.dimen.dispatch_card_bg_height)) / 2
				+ JJDimenGame.getZoom(15);
		dispatchCardMarginWidth = JJDimenGame
				.getDimen(R.dimen.dispatch_card_margin_width);

	}

	private void setDirtyRegion() {
		// Covers everything right of the character info panel across one card height.
		addDirtyRegion(new Rect(dispatchCardBGLeft, dispatchCardBGTop,
				dispatchCardBGLeft + JJDimenGame.m_nHWScreenWidth
						- JJDimenGame.m_nCharacterInfoWidth, dispatchCardBGTop
						+ dispatchCardBGHeight));
	}

	@Override
	public void doDraw(Canvas canvas) {
		if (pklVC != null) {
			PKLordData data = pklVC.getPKLordData();
			if (data != null) {
				Rect rect = null;
				// Cards run left to right at a fixed gap. The highest i is the first to disappear
				// as the count falls.
				for (int i = 0; i < currentCardIndex; i++) {
					rect = new Rect(dispatchCardBGLeft + dispatchCardMarginWidth * i,
							dispatchCardBGTop, dispatchCardBGLeft
									+ dispatchCardMarginWidth * i
									+ dispatchCardBGWidth, dispatchCardBGTop
									+ dispatchCardBGHeight);
					Bitmap b = null;
					// Without a shown card in the game data nothing is drawn, not even backs.
					if (data.getShowCard() != null) {
						// Position i maps to card index 16 - i, so a shown card with index 16 is
						// the leftmost.
						if (MAX_CARD_COUNT - 1 - i == data.getShowCard()
								.getIndex()) {
							b = data.getShowCard().getBitmap(1);
						} else {
							b = ImageCache.getInstance().getBitmap(
									R.drawable.pklord_card_backface_big);
						}
						if (b != null && !b.isRecycled()) {
							canvas.drawBitmap(b, null, rect, m_Paint);
						}
					}
				}
			}
		}
	}

	@Override
	public void doTick(long tick) {
		super.doTick(tick);

		if (tick - m_nLastTime > 200) {// 0.2秒处理一下
			m_nLastTime = tick;
			switch (m_nState) {
			case STATE_NONE:// 初始状态
				break;
			case STATE_DEAL:// 发牌状态
				setDirtyRegion();
				// Removes one card per step. The step after reaching zero returns to the initial
				// state.
				if (currentCardIndex > 0) {
					currentCardIndex--;
				} else {
					m_nState = STATE_NONE;
					currentCardIndex = 0;
				}
				break;

			}
		}

	}

	@Override
	public boolean doTouch(TouchEvent event) {
		return false;
	}

	/**
	 * Only stops the countdown and leaves currentCardIndex as it is, unlike setState(STATE_NONE),
	 * which also clears it.
	 */
	public void reset() {
		m_nState = STATE_NONE;
	}

	/**
	 * Complements the opponent hand's count for the same held time: 600 ms leaves 17 - 3 = 14
	 * cards here. The count never drops below 0.
	 */
	public void setDispatchState(long held) {
		// 根据 held 计算出当前显示的牌之实际和的数目.
		currentCardIndex = MAX_CARD_COUNT - (int) (held / 200);
		if (currentCardIndex < 0) {
			currentCardIndex = 0;
		}
		m_nState = STATE_DEAL;
	}

	public void setState(int state) {
		m_nState = state;
		if (m_nState == STATE_NONE) {
			currentCardIndex = 0;
		}
		setDirtyRegion();
	}

	public void startDeal() {
		if (pklVC != null) {
			PKLordData data = pklVC.getPKLordData();
			if (data != null) {
				Card shCard = data.getShowCard();
				Logger.log(TAG, "startDeal IN, getShowCard=" + shCard);
				if (shCard != null) {
					Logger.log(TAG,
							"startDeal IN, getShowCard index="
									+ shCard.getIndex());
				}
			}
		}
		// Starts from a full deck each time, whatever an earlier countdown left.
		currentCardIndex = MAX_CARD_COUNT;
		m_nState = STATE_DEAL;
	}

}
