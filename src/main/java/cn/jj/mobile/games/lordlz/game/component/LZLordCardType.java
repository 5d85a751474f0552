/*
 * Layer that overlays a full-width hint background above the player's hand, plus up to two
 * card-combination panels. The first panel sits near the top and the second just above the hand.
 * addShowLzCardType fills each panel from one list entry. A touch with action 0 inside a panel's
 * background rect sends that panel's cards to the registered listener. reset recycles and hides
 * both panels. Touches that miss both panels, and every other action, go to the base layer.
 */
package cn.jj.mobile.games.lordlz.game.component;

import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

/**
 * 显示玩家出牌牌型
 * 
 */
public class LZLordCardType extends JJLayer implements OnClick {
	private static final String TAG = "LZLordCardType";
	private JJImageView mImageView;
	private LZLordCardTypePoker[] m_lordCardTypePokers = null;
	private int m_nBgWidth = 0;
	private int m_nBgHeight = 0;
	private OnClickCardTypePokerListener m_listener = null;
	private int m_nOwnCard_Height;
	private int m_nBottomInfobar_Height;
	
	public LZLordCardType(String name) {
		super(name);
		initView();
	}

	/**
	 * 初始化牌型提示背景
	 */
	private void initBgView() {
		m_nBottomInfobar_Height = JJDimenGame.getZoom(34);
		m_nOwnCard_Height = JJDimenGame.getDimen(R.dimen.card_big_height);
		m_nBgWidth = JJDimenGame.m_nHWScreenWidth;
		// The height leaves out the bottom info bar (34 zoomed units) and one big card height, so
		// the background ends above the hand.
		m_nBgHeight = JJDimenGame.m_nHWScreenHeight - m_nBottomInfobar_Height - m_nOwnCard_Height;
		// This is always 0, because m_nBgWidth equals the screen width, giving (W - W) / 2.
		int nLeft = (JJDimenGame.m_nHWScreenWidth - m_nBgWidth) / 2;
		mImageView = new JJImageView("LZLordCardTypeBg", m_nBgWidth, m_nBgHeight, 20, nLeft);
		mImageView.setBitmapResId(R.drawable.lordlz_type_poker_bg);
		addChild(mImageView);
	}
	
	/**
	 * 初始化展示地主牌
	 */
	private void initLzCardTypeDisplay() {
		// Slots FIRST_COMBIN and SECOND_COMBIN are created only once. Each panel is added as a
		// child and wired to onClick, but the actual selection is handled in doTouch.
		if(m_lordCardTypePokers == null){
			m_lordCardTypePokers = new LZLordCardTypePoker[LZLordCardTypePoker.MAX_COMBIN];
		}
		if(m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN] == null){
			m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN] = new LZLordCardTypePoker("lzCardTypePoker",LZLordCardTypePoker.FIRST_COMBIN );
		}
		addChild(m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN]);
		m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN].setOnClickListener(this);
		if(m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN] == null){
			m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN] = new LZLordCardTypePoker("lzCardTypePoker", LZLordCardTypePoker.SECOND_COMBIN);
		}
		addChild(m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN]);
		m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN].setOnClickListener(this);
	}
	
	
	private void initView(){
		initBgView();
		initLzCardTypeDisplay();
	}

	public void addShowLzCardType(List lzCardTypes){
		if(m_lordCardTypePokers == null){
			initLzCardTypeDisplay();
		}
		if (lzCardTypes != null){
			// The list must hold at least two entries, or List.get throws
			// IndexOutOfBoundsException. The entries must be LZCardsInfo objects for the cast to
			// succeed. A null entry leaves that panel exactly as it was.
			if(lzCardTypes.get(LZLordCardTypePoker.FIRST_COMBIN) != null){
				LZCardsInfo lordCardOne = (LZCardsInfo)lzCardTypes.get(LZLordCardTypePoker.FIRST_COMBIN);
				if(lordCardOne != null){
					// The panel is recycled first because addCards appends to its card list.
					// Without this, the old combination's cards would stay in the row.
					m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN].recyle();
					m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN].addCards(lordCardOne);
					m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN].setVisible(true);
				}
				
			}
			if(lzCardTypes.get(LZLordCardTypePoker.SECOND_COMBIN) != null){
				LZCardsInfo lordCardTwo = (LZCardsInfo)lzCardTypes.get(LZLordCardTypePoker.SECOND_COMBIN);
				if(lordCardTwo != null){
					m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN].recyle();
					m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN].addCards(lordCardTwo);
					m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN].setVisible(true);
				}
			}
		}
	}

	@Override
	public boolean doTouch(TouchEvent evt) {
		boolean bRet = true;
		int x = evt.getX();
		int y = evt.getY();
		switch (evt.getAction()) {
		case 0:
			LZLordCardTypePoker pokerOne = m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN];
			LZLordCardTypePoker pokerTwo = m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN];
            // A recycled panel has an empty rect that contains no point, so cleared panels never
            // catch touches. The first panel is tested first, so it wins where the two overlap.
            if(pokerOne != null && pokerOne.getTypePokerRect().contains(x, y)){
            	LZCardsInfo cardsInfo = pokerOne.getLZLordCards();
            	// m_listener must be set by setOnClickCardTypePokerListener before any touch,
            	// because it is called without a null check. The break returns true, marking the
            	// touch as consumed.
            	m_listener.onClickCardTypePoker(LZLordCardTypePoker.PROMT_ACTION, cardsInfo);
            	break;
            }
            if(pokerTwo != null && pokerTwo.getTypePokerRect().contains(x, y)){
            	LZCardsInfo cardsInfo = pokerTwo.getLZLordCards();
            	m_listener.onClickCardTypePoker(LZLordCardTypePoker.PROMT_ACTION, cardsInfo);
            	break;
            }
            // 未点中牌型时交由父类处理
		default:
			// On this path the base layer's result replaces the default true.
			bRet = super.doTouch(evt);
		}

		return bRet;

	}

	@Override
	public void onClick(JJComponent component) {
		// This only logs. Panel selection is reported through m_listener from doTouch instead.
		Logger.debug(TAG, "onClick IN,tag = " + component.getTag());
	}
	
	/**
	 * The panels stay children of the layer, so a later addShowLzCardType can refill and show them
	 * again.
	 */
	public void reset(){
		if(m_lordCardTypePokers != null){
			if(m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN] != null){
				m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN].recyle();
				m_lordCardTypePokers[LZLordCardTypePoker.FIRST_COMBIN].setVisible(false);
			}
			if(m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN] != null){
				m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN].recyle();
				m_lordCardTypePokers[LZLordCardTypePoker.SECOND_COMBIN].setVisible(false);
			}
		}
	}
	
	/**
	 * This registers the receiver for panel touches. Set it before the layer can receive input.
	 */
	public void setOnClickCardTypePokerListener(OnClickCardTypePokerListener l){
		m_listener = l;
	}
	
	/**
	 * 响应牌型点击
	 *
	 */
	public interface OnClickCardTypePokerListener {
		/**
		 * 响应提示出牌或者某牌型的提示
		 */
		public void onClickCardTypePoker(int promtType,LZCardsInfo cardsInfo);
	}
	
}
