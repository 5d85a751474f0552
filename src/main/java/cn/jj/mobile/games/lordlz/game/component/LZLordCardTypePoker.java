/*
 * Panel that shows one hinted card combination as an overlapping, screen-centred row of cards on a
 * nine-patch background. addCards appends the combination's cards and calls refreshView, which
 * sizes the panel from the card count and places it by its slot. The FIRST_COMBIN slot sits at the
 * top info height, and SECOND_COMBIN sits just above the player's hand. doDraw paints the
 * background into m_BgRect and then each card. recyle clears the cards and empties m_BgRect, so
 * callers recycle before adding a new combination.
 */
package cn.jj.mobile.games.lordlz.game.component;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;

/**
 * 显示某类型牌型提示
 *
 */
public class LZLordCardTypePoker extends JJComponent{
	private int m_nBgHeigh;
	private int m_nCardHeight;
	private int m_nCardWidth;
	private Rect m_BgRect;
	private Paint m_Paint;
	private LZCardsInfo m_LzCardsInfo;
	private int m_nTypeCardWidth = 0;//当前牌型卡牌的总宽度
	private int m_nInfoBgHeight = 0;
	private int m_nBottomInfobar_Height;
	private int m_nOwnCard_Height;
	public static final int PROMT_ACTION = 0;//提示点击事件
	public static final int FIRST_COMBIN = 0;//第一种组合
	public static final int SECOND_COMBIN = 1;//第二种组合
	public static final int MAX_COMBIN = 2;//最大牌型匹配数
	private static final int PADDING = 2;//牌之间空隙
	/**
	 * This holds the same card objects as the LZCardsInfo list it was filled from, because addAll
	 * copies references.
	 */
	private ArrayList m_arrDisplayCards = new ArrayList();
	private int m_nCardBetween;
	private int m_nPostion;//牌型提示的位置
	
	

	public LZLordCardTypePoker(String name, int nPostion) {
		super(name);
		this.m_nPostion = nPostion;
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		init();
	}
	
	private void init(){
		m_nWidth = JJDimenGame.getDimen(R.dimen.carddisplay_width);
		m_nBottomInfobar_Height = JJDimenGame.getZoom(34);
		m_nOwnCard_Height = JJDimenGame.getDimen(R.dimen.card_big_height);
		m_nInfoBgHeight = JJDimenGame.getZoom(60);
		m_nCardBetween = JJDimenGame.getZoom(30);
		m_nCardWidth = JJDimenGame.getDimen(R.dimen.card_midbig_width);
		m_nCardHeight = JJDimenGame.getDimen(R.dimen.card_midbig_height);
		m_nBgHeigh = JJDimenGame.getZoom(105);
		m_BgRect = new Rect();
	}

	public void addCards(LZCardsInfo cards){
		if(cards != null){
			m_LzCardsInfo = cards;
			// This appends to the existing row rather than replacing it. The panel is then resized
			// to the new total count.
			m_arrDisplayCards.addAll(cards.getLzCardList());
			refreshView();
		}
	}
	
	public void clearCards() {
		if (m_arrDisplayCards != null) {
			for (Object o : m_arrDisplayCards) {
				LZCard card = (LZCard) o;
				if (card != null) {
					// Each card is recycled here, and these are the same objects held by the
					// LZCardsInfo that was passed in.
					card.recyle();
				}
			}
			m_arrDisplayCards.clear();
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		Resources mResource = MainController.getInstance().getContext().getResources();
		NinePatchDrawable bitmapMain = (NinePatchDrawable) mResource.getDrawable(R.drawable.lordlz_card_type_bg);
		bitmapMain.setBounds(m_BgRect);
		bitmapMain.draw(canvas);
		// Cards are placed a quarter of the spare height below the panel top, not centred
		// vertically.
		int nTop = m_nTop + (m_nHeight - m_nCardHeight)/4;
		if (m_arrDisplayCards != null){
			for(int i = 0; i < m_arrDisplayCards.size(); i++){
				LZCard card = (LZCard)m_arrDisplayCards.get(i);
				if(card != null){
					// Example with 3 cards of width W and spacing B: the row is W + 2B wide, and
					// card i starts at screenWidth/2 - (W + 2B)/2 + B·i.
					int nLeft = JJDimenGame.m_nHWScreenWidth / 2 - ( m_nCardWidth + m_nCardBetween * (m_arrDisplayCards.size() - 1))/2 +m_nCardBetween * i;
					Bitmap img = card.getBitmap(3);
					if(img!= null){
						// m_nWidth is always 18 more than m_nTypeCardWidth once sized, so this
						// offset is 18 / 3 = 6 px to the right.
						canvas.drawBitmap(img, nLeft +(m_nWidth - m_nTypeCardWidth)/3, nTop, m_Paint);
					}
				}
			}
		}
	}
	
	/**
	 * 获取牌型信息
	 */
	public LZCardsInfo getLZLordCards(){
		// This is null before any addCards and after recyle.
		if(m_LzCardsInfo != null){
			return m_LzCardsInfo;
		}
		return null;
	}
	
	/**
	 * 获取当前背景区域
	 */
	public Rect getTypePokerRect(){
		// m_BgRect is set in init and in recyle, so this is non-null. After recyle it is an empty
		// rect.
		if(m_BgRect != null){
			return m_BgRect;
		}
		return null;
	}
	
	@Override
	public void recyle() {
		super.recyle();
		clearCards();
		m_nTypeCardWidth = 0;
		m_LzCardsInfo = null;
		m_BgRect = new Rect();
	}

	public void refreshView(){
		setDirtyRegion(m_arrDisplayCards.size());
	}

	/**
	 * 根据卡牌数量设置背景
	 */
	public void setDirtyRegion(int count){
		// A position other than the two known slots leaves m_nTop unchanged.
		switch(m_nPostion){
		  case LZLordCardTypePoker.FIRST_COMBIN:
			  m_nTop = m_nInfoBgHeight;
			  break;
		  case LZLordCardTypePoker.SECOND_COMBIN:
			  // The bottom edge ends up at screenHeight - big card height - info bar + 6, which is
			  // 6 px lower than the edge of the hint background in LZLordCardType.
			  m_nTop = JJDimenGame.m_nHWScreenHeight - m_nOwnCard_Height - m_nBottomInfobar_Height - m_nBgHeigh + 6;
			  break;
		}
		// For count cards the panel is W + B·(count-1) + 18 wide. For example, 1 card gives W +
		// 18.
		m_nWidth = m_nCardWidth + m_nCardBetween * ( count - 1) + 18;
		m_nHeight = m_nBgHeigh;
		m_nLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth) / 2;
		m_nTypeCardWidth = m_nCardWidth + m_nCardBetween * ( count - 1);
		initLocation();
		m_BgRect.top = m_nTop;
		m_BgRect.left = m_nLeft;
		// The background and touch rect reach another 18 px beyond m_nWidth, so they are W +
		// B·(count-1) + 36 wide.
		m_BgRect.right = m_nLeft + m_nWidth + 18 ;
		m_BgRect.bottom = m_nTop + m_nHeight;
	}
	
	@Override
	public void setVisible(boolean bShow) {
		// This only stores the flag. It does not call the base implementation or mark any region
		// for redraw.
		boolean bNeedRefresh = m_bVisible != bShow;
		if(bNeedRefresh){
			m_bVisible = bShow;
		}
	}

}
