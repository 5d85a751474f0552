/*
 * Draws one seat's played cards onto a canvas and can overlay a fading straight or chain-pairs
 * image on top of them. Seat position and card count decide the layout: one, two or three rows.
 * Callers change the cards with addCards or clearCards; either path ends in setDirtyRegion, which
 * sets the component bounds and then calls initLocation. doDraw places each card and records the
 * first card's position in m_initTop/m_initLeft, and drawAnimation reads those fields in the same
 * pass. doTick advances the fade step on a timer. The constructor that takes a view controller
 * also reads the active game id and the show/bottom cards, so cards can be flagged when that id is
 * 1035.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJDimenGame;

import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中用来显示牌的组件
 * 
 */
public class CardDisplay extends JJComponent {

	private static final int STEP_0 = 0;
	private static final int STEP_1 = 1;
	private static final int STEP_2 = 2;
	private static final int STEP_3 = 3;
	private static final int STEP_4 = 4;
	// 每一种动画分5步走，每一步刷新一次界面，由alpha值的变化达到渐变效果
	private static final int MAX_STEP = STEP_4;
	
	/**
	 * Horizontal offset between overlapping cards, zoom of 30; a full row of seven spans
	 * m_nCardWidth + 6 * m_nCardBetween.
	 */
	private int m_nCardBetween;
	private int m_nCardWidth;
	private int m_nCardHeight;
	/**
	 * Top of the card area for seats 0 and 2; each row's vertical offset is added to it.
	 */
	private int m_nCardNextMarginTop;
	/**
	 * Left base for seat 0 (m_nPreLeft) and seat 2 (m_nNextLeft); for game id 1035 setDirtyRegion
	 * rewrites m_nNextLeft.
	 */
	private int m_nPreLeft;
	private int m_nNextLeft;
	/**
	 * Tick value at which the animation step last advanced.
	 */
	private long m_nLastTime;
	
	/**
	 * Seats other than 1 use 1–7 cards for one row, 8–14 for two and 15 or more for three.
	 */
	private final int STATE_ONE_ROW = 0;
	private final int STATE_TWO_ROW = 1;
	private final int STATE_THREE_ROW = 2;
	private final int MAX_CARDS_NUM_ONE_ROW = 7;

	/**
	 * Vertical gap between rows; init replaces the 30 with JJDimen.getRatePx(30).
	 */
	private int CARD_DISPLAY_PADDING_OF_VERTICAL = 30;

	// 摊开显示的牌
	private ArrayList m_arrDisplayCards = new ArrayList();
	
	/**
	 * Set through setNeedDrawStraight/setNeedDrawChainPair and cleared by doTick after the last
	 * step, or by initData.
	 */
	private boolean m_isNeedDrawStraigh = false;
	private boolean m_isNeedDrawChainPairs = false;
	
	private IPKLordViewController ipklVC = null;
	/**
	 * Index into the alpha table of drawStraightPairsAnimation, from 0 to MAX_STEP; only initData
	 * sets it back to 0.
	 */
	private int m_nStep = 0;
	
	//渐变动画alpha值的设置
	//最后一步alpha为0，保证最后一帧能清掉
	private final int STEP_1_ALPHA = 255;
	/**
	 * Alpha falls with each step (255, 225, 200, 180, then 0), so the overlay fades out.
	 */
	private final int STEP_2_ALPHA = 225;
	private final int STEP_3_ALPHA = 200;
	private final int STEP_4_ALPHA = 180;
	private final int STEP_5_ALPHA = 0;
	
	/**
	 * First card's position, written by doDraw during card layout and read by drawAnimation later
	 * in the same doDraw.
	 */
	private int m_initTop = 0;
	private int m_initLeft = 0;
	private int m_initRight = 0;
	
	private Bitmap m_cardAnimImg = null;

	private boolean m_bLord = false;			// 是否是地主
	private boolean m_bOtherUserShowCards = false;
	/**
	 * -1 matches no seat; init compares this value with m_nPos to widen the margins.
	 */
	private int m_nShowCardPostion = -1;
	private PKLordData m_Pkld = null;
	/**
	 * Captured once by initPKLordFlag; doDraw compares getOriginal values against them to place
	 * flags.
	 */
	private Card m_ShowCard = null;
	private List m_BottomCards = null;
	/**
	 * Recomputed for every card in doDraw when the game id is 1035.
	 */
	private int m_FlagTop = 0;
	private int m_FlagLeft = 0;
	private int m_FlagWidth = 0;
	private int m_FlagHeight = 0;
	/**
	 * Stays 0 with the first constructor, so the 1035 branches can only be reached through the
	 * second one.
	 */
	private int m_nGameId = 0;
	private int m_nCharacterInfoWidth = 0;
	// 牌显示组件的排序，0：上家；1：自己；2：下家
	private int m_nPos = 0;
	/**
	 * 画笔对象
	 */
	private Paint m_Paint = null;
	
	/**
	 * @param componentName
	 */
	public CardDisplay(String componentName, int nPos) {
		super(componentName);
		m_nPos = nPos;
		m_Paint=new Paint();		
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		// init must come first, because initData calls clearCards, and setDirtyRegion uses the
		// card sizes and margins that init sets.
		init();
		initData();
	}
	
	
	public CardDisplay(String componentName, int nPos, IPKLordViewController vc) {
		super(componentName);
		ipklVC = vc;
		m_nPos = nPos;
		m_Paint=new Paint();		
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		// Read before init, because init doubles m_nWidth when the id is 1035.
		m_nGameId = MainController.getInstance().getActiveGameId();

		init();
		initData();
		initPKLordFlag();
	}
	

	/**
	 * 在摊开的牌上绘制顺子或连对动画
	 * @param canvas 要绘制到的图层
	 */
	private void drawAnimation(Canvas canvas) {
		int cardNum = 0;
		int state = STATE_ONE_ROW;
		if (m_isNeedDrawChainPairs || m_isNeedDrawStraigh) {
			cardNum = m_arrDisplayCards.size();
			// 判断整个牌显示的行数
			if (m_nPos == 1) {
				state = STATE_ONE_ROW;
			} else {
				if (cardNum > MAX_CARDS_NUM_ONE_ROW && cardNum <= MAX_CARDS_NUM_ONE_ROW * 2) {
					state = STATE_TWO_ROW;
				} else if (cardNum > MAX_CARDS_NUM_ONE_ROW * 2) {
					state = STATE_THREE_ROW;
				}
			}

			// 判断摊开的牌是一行、二行还是三行
			int cardLeft, cardTop;
			// 粗略的计算左上角坐标：
			// 只摊开一行，设置在整个牌显示框的中间
			if (state == STATE_ONE_ROW) {
				// Horizontally centres the overlay over the spread: half of (card width + (n-1)
				// gaps − zoom 80), measured from the first card. Example: card 60, gap 30, 5
				// cards, zoom 1 gives (60+120−80)/2 = 50 px right of m_initLeft.
				cardLeft = (JJDimenGame.getDimen(R.dimen.card_mid_width) + (cardNum - 1) * JJDimenGame.getDimen(R.dimen.card_padding_mid_between) - JJDimenGame.getZoom(80)) / 2 + m_initLeft;
			} else {
				// 两行及大于两行，需摊开的是刚好满一行
				cardLeft = (JJDimenGame.getDimen(R.dimen.card_mid_width) + (MAX_CARDS_NUM_ONE_ROW - 1) * JJDimenGame.getDimen(R.dimen.card_padding_mid_between) - JJDimenGame.getZoom(80)) / 2 + m_initLeft;
			}
			cardTop = m_initTop + (JJDimenGame.getDimen(R.dimen.card_mid_height) - JJDimenGame.getZoom(35)) / 2;
			
			// Screen sizes 0 and 1 subtract zoom(25) instead of zoom(35), which places the overlay
			// lower.
			if (CommonDimen.m_ScreenSize == 0 || CommonDimen.m_ScreenSize == 1)
				cardTop = m_initTop + (JJDimenGame.getDimen(R.dimen.card_mid_height) - JJDimenGame.getZoom(25)) / 2;
			
			// 选择动画图片
			if (m_isNeedDrawChainPairs) {
				// When both flags are set, chain pairs wins.
				m_cardAnimImg = getchainPairsBitmap();
			} else if(m_isNeedDrawStraigh){
				m_cardAnimImg = getStraightBitmap();
			}
			drawStraightPairsAnimation(cardLeft, cardTop, canvas, m_cardAnimImg);
		}
	}

	private Bitmap getStraightBitmap() {
		ImageCache cache = ImageCache.getInstance();
		return cache.getBitmap(R.drawable.lord_anim_straight);
		
	}

	private Bitmap getchainPairsBitmap() {
		ImageCache cache = ImageCache.getInstance();
		return cache.getBitmap(R.drawable.lord_anim_chainpairs);
	}

	/**
	 * 手牌显示区域、地主牌显示区域的位置初始化
	 */
	private void init() {
		// Width is doubled for game id 1035; m_nGameId is still 0 when the first constructor runs
		// this.
		if (m_nGameId == 1035) {
			m_nWidth = JJDimenGame.getDimen(R.dimen.carddisplay_width) * 2;
		} else {
			m_nWidth = JJDimenGame.getDimen(R.dimen.carddisplay_width);
		}
		m_nCardBetween = JJDimenGame.getZoom(30);
		m_nCardWidth = JJDimenGame.getDimen(R.dimen.card_mid_width);
		m_nCardHeight = JJDimenGame.getDimen(R.dimen.card_mid_height);
		CARD_DISPLAY_PADDING_OF_VERTICAL = JJDimen.getRatePx(30);
		
		int space = JJDimenGame.getDimen(R.dimen.carddisplay_pre_margin_left);
		//明牌posion为自己 宽度队需加上图片宽度跟右间距，否则遮挡
		if (getOtherUserShowCardsFlag() && m_nShowCardPostion == m_nPos) {
			space += JJDimenGame.getDimen(R.dimen.lord_card_otheruser_bg_width) + JJDimenGame.getZoom(16);
		}

		m_nCharacterInfoWidth = JJDimenGame.getZoom(100);
		int nUser0Width = JJDimenGame.getZoom(270);
		m_nPreLeft = m_nCharacterInfoWidth + space;
		// Seat 2 starts at screen width − zoom(100) − zoom(270); the same extra space is taken off
		// below so its cards move left.
		m_nNextLeft = JJDimenGame.m_nHWScreenWidth - m_nCharacterInfoWidth - nUser0Width;
		if (getOtherUserShowCardsFlag() && m_nShowCardPostion == m_nPos) {
			m_nNextLeft -= space;
		}
		m_nCardNextMarginTop = JJDimenGame.getDimen(R.dimen.carddisplay_next_margin_top);
	}

	/*
	 * 复位,重置
	 */
	private void reset() {
		m_bOtherUserShowCards = false;
	}

	/**
	 * 向摊开的牌中添加牌：添加的牌位置在摊开牌的最后
	 * 
	 * @param cards
	 *            牌的队列
	 */
	public void addCards(ArrayList cards) {
		// Appends to the end of the spread and recomputes the bounds for the new count.
		m_arrDisplayCards.addAll(cards);
		refreshView();		
	}
	
	/**
	 * 清空摊开的牌的队列
	 */
	public void clearCards() {
		// The count is taken before the list is cleared, so the dirty region still covers the
		// cards that were just drawn; each card is recycled before removal.
		int nNum = 0;
		if (m_arrDisplayCards != null) {
			nNum=m_arrDisplayCards.size();
			for (Card c : (ArrayList<Card>) m_arrDisplayCards) {
				c.recyle();
			}
			m_arrDisplayCards.clear();
		}
		// 刷新区域；
		setDirtyRegion(nNum);
	}	

	/***
	 * 显示牌的函数，牌分布在一行、二行、三行，同时显示地主牌标记
	 * 
	 * @param canvas
	 *            图形组件
	 */
	@Override
	public void doDraw(Canvas canvas) {

		super.doDraw(canvas);
		int nCardsLeftBegin = 0;
		Card card = null;

		int nSize = m_arrDisplayCards.size();
		// 根据坐标不同，设置牌摆放的起始位置和间隔
		if(m_nPos == 2){
			nCardsLeftBegin = m_nNextLeft;		
		} else if(m_nPos == 0){
			nCardsLeftBegin = m_nPreLeft;
		} else {
			nCardsLeftBegin = 0;
		}
		// 判断整个牌显示的行数
		int state = STATE_ONE_ROW;
		if (m_nPos == 1 || m_nGameId == 1035) {
			state = STATE_ONE_ROW;
		} else {
			if (nSize > MAX_CARDS_NUM_ONE_ROW && nSize <= MAX_CARDS_NUM_ONE_ROW*2) {
				state = STATE_TWO_ROW;
			} else if (nSize > MAX_CARDS_NUM_ONE_ROW*2) {
				state = STATE_THREE_ROW;
			}
		}
		
		switch(state){
		case STATE_ONE_ROW:			
			for(int i=0;i<m_arrDisplayCards.size();i++){
				
				card = (Card)m_arrDisplayCards.get(i);
				int nCardLeftBegin2 = 0;
				int nTop2 = 0;
				if(m_nPos == 1) {
					int nCardsLeftBegin2;
					// Centres the row on the screen. Example: screen 800, card 60, gap 30, 5 cards
					// gives 400 − (60+120)/2 = 310.
					nCardsLeftBegin2 = (JJDimenGame.m_nHWScreenWidth / 2) - (m_nCardWidth + m_nCardBetween * (m_arrDisplayCards.size()-1)) / 2;
					nCardLeftBegin2 = nCardsLeftBegin2 + m_nCardBetween * i;					
					int lord_myself_bottom_padding = JJDimenGame.getDimen(R.dimen.lord_carddisplay_myself_margin_bottom) + JJDimenGame.m_nBottomInfobar_Height; 
					//PK斗地主时需留出不能出牌提示的高度
					if (m_nGameId == 1035) {
						lord_myself_bottom_padding += JJDimenGame.getDimen(R.dimen.cannot_takeout_prompt_height);
					}

					// Seat 1 rests above the bottom info bar and margin; id 1035 also keeps room
					// for the prompt height.
					nTop2 = JJDimenGame.m_nHWScreenHeight-lord_myself_bottom_padding-m_nCardHeight;
				} else {
					if(m_nPos == 2){
						if(m_nGameId == 1035){
							nCardLeftBegin2 = m_nCardBetween  * i;
						} else {
							// Right-aligns seat 2 so that the last card sits at 6 gaps, where a
							// full row of seven ends. Example: 3 cards give offsets 4, 5 and 6
							// gaps.
							nCardLeftBegin2 = m_nCardBetween * 6 - m_nCardBetween * (m_arrDisplayCards.size() - i-1);
						}
					} else {
						nCardLeftBegin2 = m_nCardBetween * i;
					}
					nCardLeftBegin2 += nCardsLeftBegin;	
					nTop2 = m_nCardNextMarginTop;
				}		
				
				Bitmap cardImg = null;
				
				if (m_nGameId == 1035) {
					// 20&0xff is 20; the flag is 70% of zoom(20) square, with its bottom edge at
					// nTop2 + zoom(96).
					m_FlagWidth = JJDimenGame.getZoom((int)(20&0xff)) * 7/10;
					m_FlagHeight = JJDimenGame.getZoom((int)(20&0xff)) * 7/10;
					m_FlagTop = JJDimenGame.getZoom((int)(96&0xff)) + nTop2 - m_FlagHeight;
					
					Rect rect = new Rect(nCardLeftBegin2, m_FlagTop, nCardLeftBegin2 + m_FlagWidth, m_FlagTop+m_FlagHeight);
					Bitmap flag = ImageCache.getInstance().getBitmap( R.drawable.pklord_card_lord_flag );
					
					Logger.log("ShowCard is "+m_ShowCard);
					Logger.log("BottomCards is "+m_BottomCards);
					
					//不能通过计数确定明牌地主牌，直接判断牌值
					if ( flag != null && null != m_ShowCard && card.getOriginal() == m_ShowCard.getOriginal()) {
						canvas.drawBitmap(flag, nCardLeftBegin2, m_FlagTop, m_Paint);
					}	
					
					if ( flag != null && null != m_BottomCards && m_BottomCards.size() > 0) {
						for(int i2 = 0;i2<m_BottomCards.size();i2++){
							// Each element is cast to Integer and unboxed before the compare.
							if(card.getOriginal() == (Integer)m_BottomCards.get(i2)){
								canvas.drawBitmap(flag, null, rect, m_Paint);
								break;
							}
						}						
					}
				}			

				// Only index 0 sets the anchor; m_initRight spans the whole row.
				if( 0 == i ){
					m_initTop = nTop2;
					m_initLeft = nCardLeftBegin2;
					m_initRight = m_initLeft + (m_arrDisplayCards.size() - 1) * m_nCardBetween + m_nCardWidth;
				}
				cardImg = card.getBitmap(1);
				//跳过已回收的位图
				if(cardImg != null && !cardImg.isRecycled()){
					canvas.drawBitmap(cardImg, nCardLeftBegin2, nTop2, null);
				}
			}
			break;
		case STATE_TWO_ROW:
			for(int i=0;i<m_arrDisplayCards.size();i++){
				int nCardLeftBegin2 = 0;
				int nTop2 = 0;
				card = (Card)m_arrDisplayCards.get(i);
				// The first seven cards are centred inside m_nWidth, and later rows start
				// left-aligned at the seat base.
				if(i<7){
					int nCardsLeftBegin2 = m_nWidth / 2 - (m_nCardWidth + m_nCardBetween * 6) / 2;
					nCardLeftBegin2 = nCardsLeftBegin2 + m_nCardBetween * i;	
					nTop2 = 0;
				} else {
					nCardLeftBegin2 = m_nCardBetween * (i - 7);	
					// Screen sizes 0 and 1 use a fixed 20 px drop for the second row; the others
					// use the row gap plus getRatePx(20).
					if(CommonDimen.m_ScreenSize == 0 ||CommonDimen.m_ScreenSize == 1 )
						nTop2 = 20;
					else
						nTop2 = CARD_DISPLAY_PADDING_OF_VERTICAL + JJDimen.getRatePx(20);
				}		
				nCardLeftBegin2 += nCardsLeftBegin;		
				nTop2 += m_nCardNextMarginTop;
				if( 0 == i ){
					m_initTop = nTop2;
					m_initLeft = nCardLeftBegin2;
					// With two or more rows the anchor width is always that of a full row of
					// seven.
					m_initRight = m_initLeft + 6 * m_nCardBetween + m_nCardWidth;
				}
				Bitmap cardImg = card.getBitmap(1);
				if(cardImg != null && !cardImg.isRecycled())
				canvas.drawBitmap(cardImg, nCardLeftBegin2, nTop2, null);
			}
			break;
		case STATE_THREE_ROW:
			for(int i=0;i<m_arrDisplayCards.size();i++){
				int nCardLeftBegin2 = 0;
				int nTop2 = 0;
				card = (Card)m_arrDisplayCards.get(i);
				if(i<7){
					int nCardsLeftBegin2 = m_nWidth / 2 - (m_nCardWidth + m_nCardBetween * 6) / 2;
					nCardLeftBegin2 = nCardsLeftBegin2 + m_nCardBetween * i;	
					nTop2 = 0;
				} else if(i>=7 && i<14){
					nCardLeftBegin2 = m_nCardBetween * (i - 7);	
					if(CommonDimen.m_ScreenSize == 0 ||CommonDimen.m_ScreenSize == 1 )
						nTop2 = 20;
					else
						nTop2 = CARD_DISPLAY_PADDING_OF_VERTICAL;
				} else {
					nCardLeftBegin2 = m_nCardBetween * (i - 14);	
					if(CommonDimen.m_ScreenSize == 0 ||CommonDimen.m_ScreenSize == 1 )
						nTop2 = 40;
					else
						nTop2 = CARD_DISPLAY_PADDING_OF_VERTICAL * 2;
				}		
				nCardLeftBegin2 += nCardsLeftBegin;		
				nTop2 += m_nCardNextMarginTop;
				if( 0 == i ){
					m_initTop = nTop2;
					m_initLeft = nCardLeftBegin2;
					m_initRight = m_initLeft + 6 * m_nCardBetween + m_nCardWidth;
				}
				Bitmap cardImg = card.getBitmap(1);
				if(cardImg != null && !cardImg.isRecycled())
				canvas.drawBitmap(cardImg, nCardLeftBegin2, nTop2, null);
			}
			break;
		}
		
		//最后画动画，Z轴最顶
		drawAnimation(canvas);
	}

	@Override
	public void doTick(long currentTickCount) {
		super.doTick(currentTickCount);
		if (m_isNeedDrawChainPairs || m_isNeedDrawStraigh) {
			if (m_nStep < MAX_STEP) {
				// The step advances only when more than 500 ticks have passed; with m_nLastTime at
				// 0 the first advance happens at once. Four advances take the step from 0 to 4,
				// and the next tick takes the else branch.
				if (currentTickCount - m_nLastTime > 500) {
					refreshView();	
					m_nLastTime = currentTickCount;
					m_nStep += 1;
				}
			} else {
				// Requests one more redraw and clears both flags in the same tick.
				m_nStep = MAX_STEP;
				refreshView();
				m_isNeedDrawChainPairs = false;
				m_isNeedDrawStraigh = false;
			}
		}
	
	}

	/**
	 * 画牌的渐变动画
	 */
	public void drawStraightPairsAnimation(int left, int top, Canvas g, Bitmap img) {
		if (Logger.isEnabled)
			Logger.logTag("CardDisplay", "drawStraightPairsAnimation m_nstep = "+ m_nStep);
		
		// 新画笔默认不透明
		int alpha = 255;
		int width = 0;
		int height = 0;

		Paint pnt = new Paint();
		pnt.setAntiAlias(true);
		pnt.setFilterBitmap(true);

		// A step outside 0–4 keeps alpha at 255.
		switch (m_nStep) {
		case 0:
			alpha = STEP_1_ALPHA;
			break;
		case 1:
			alpha = STEP_2_ALPHA;
			break;
		case 2:
			alpha = STEP_3_ALPHA;
			break;
		case 3:
			alpha = STEP_4_ALPHA;
			break;
		case MAX_STEP:
			alpha = STEP_5_ALPHA;
			break;
		}
		pnt.setAlpha(alpha);

		width = JJDimenGame.getDimen(R.dimen.lord_chainpairs_width);
		height = JJDimenGame.getDimen(R.dimen.lord_chainpairs_height);

		// The image is scaled to the resource dimensions, not to its own size.
		Rect rect = new Rect(left, top, left + width, top + height);
		if(img!=null && !img.isRecycled())
		g.drawBitmap(img, null, rect, pnt);

	}
	
	/**
	 * 获得是否有其他玩家明牌的状态
	 * @return 是否有其他玩家明牌
	 */
	public boolean getOtherUserShowCardsFlag(){
		return m_bOtherUserShowCards;
	}

	public void initData() {
		// Puts the animation state back to its start and empties the spread; it is called from
		// both constructors.
		m_nStep = 0;
		m_nLastTime = 0;
		m_isNeedDrawChainPairs = false;
		m_isNeedDrawStraigh = false;
		m_bLord = false;
		clearCards();
	}
	
	public void initPKLordFlag(){
		// If the controller or its data is null, both fields stay null and no flags are drawn.
		if ( null != ipklVC ) {
			m_Pkld = ipklVC.getPKLordData();
			if ( null != m_Pkld ) {
				m_ShowCard = m_Pkld.getShowCard();
				m_BottomCards = m_Pkld.getBottomCards();
			}
		}
	}

	/**
	 * 回收的时候复位并清除摊开的牌
	 */
	@Override
	public void recyle() {
		// Clears the show-cards flag first, then recycles and removes the cards.
		super.recyle();
		reset();
		clearCards();
	}

	public void refreshView() {
		setDirtyRegion(m_arrDisplayCards.size());
	}

	public void setDirtyRegion(int nSize) {
		switch(m_nPos){
		case 0:
			// 框内定位
			m_nWidth = m_nCardWidth + m_nCardBetween * 6;
			m_nHeight = JJDimenGame.getDimen(R.dimen.carddisplay_height);
			m_nLeft = m_nPreLeft ;
			m_nTop = m_nCardNextMarginTop ;
			break;
		case 1:
			// 特殊位置，相对屏幕下方位置
			m_nWidth = m_nCardWidth + m_nCardBetween * (nSize - 1)+2;
			m_nHeight = m_nCardHeight;
			m_nLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth)/2;
			int lord_myself_bottom_padding = JJDimenGame.getDimen(R.dimen.lord_carddisplay_myself_margin_bottom) + JJDimenGame.m_nBottomInfobar_Height; //PK斗地主时需留出不能出牌提示的高度
			if (m_nGameId == 1035)
				lord_myself_bottom_padding += JJDimenGame.getDimen(R.dimen.cannot_takeout_prompt_height);

			m_nTop = JJDimenGame.m_nHWScreenHeight - lord_myself_bottom_padding - m_nCardHeight;
			break;
		case 2:
			//PK斗地主刷新范围不同
			m_nHeight = JJDimenGame.getDimen(R.dimen.carddisplay_height);
			
			if ( m_nGameId == 1035 ) {		
				m_nWidth = m_nCardWidth + m_nCardBetween * (nSize - 1)+2;
				// For id 1035 seat 2 is centred on the screen, and doDraw then uses this
				// m_nNextLeft as the seat base.
				m_nNextLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth)/2 + JJDimenGame.getZoom(0);
			}		
			else {
				m_nWidth = m_nCardWidth + m_nCardBetween * 6;
			}
			m_nLeft = m_nNextLeft;

			m_nTop = m_nCardNextMarginTop;
			break;
		}
		
		// Reached after each seat case sets its bounds; for any other m_nPos value the bounds are
		// left unchanged.
		initLocation();
	}
	
	public void setLord() {
		m_bLord = true;
	}
	
	/**
	 * The flag is picked up on the next doTick and doDraw.
	 */
	public void setNeedDrawChainPair(boolean nNeedDrawChainPairs) {
		m_isNeedDrawChainPairs = nNeedDrawChainPairs;
	}


	
	public void setNeedDrawStraight(boolean nNeedDrawStraigh) {
		m_isNeedDrawStraigh = nNeedDrawStraigh;
	}
	
	/**
	 * 设置其他玩家是否明牌及明牌位置
	 * @param showCardsFlag
	 * @param nShowCardPostion
	 */
	public void setOtherUserShowCardsFlag(boolean showCardsFlag,int nShowCardPostion){
		// init runs again because the margins depend on the show-cards seat; when visible, the
		// whole screen is marked dirty.
		m_bOtherUserShowCards = showCardsFlag;
		m_nShowCardPostion = nShowCardPostion;	
		init();
		if(m_bVisible)
			RefreshQueue.getInstanse().setWholeDirty(true);
	}
	
	/**
	 * 设置组件所在位置，并重新定位自己
	 * @param pos 位置id
	 */
	public void setPosition(int pos){
		// The bounds are recomputed for the new seat at once.
		m_nPos=pos;
		refreshView();
	}
	
	@Override
	public void setVisible(boolean visible) {
		// The bounds are refreshed only when visibility actually changes.
		if(m_bVisible != visible ){
			m_bVisible = visible;	
			refreshView();
		}
	}
	
}
