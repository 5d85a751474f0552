/*
 * Shows a speech-bubble image for a player's bid or action and plays a matching sound through
 * SoundManager. The constructor that takes posType computes the bubble and content rectangles from
 * screen dimensions. setOtherUserShowCardsFlag recomputes them with a horizontal shift when cards
 * are shown, and asks for a whole-screen redraw when the bubble is visible. setType picks the
 * image and sound and marks the region dirty. doDraw draws only while on the surface and after an
 * image has been chosen. recyle clears the show-cards state.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Random;

public class Speak extends JJComponent {
	private static final String TAG = "Speak";
	
	public static final int POS_TYPE_PREVIOUS = 1;
	public static final int POS_TYPE_NEXT = 2;
	public static final int POS_TYPE_SELF = 3;
	
	public static final int CONTENT_TYPE_PASS = 1;
	public static final int CONTENT_TYPE_NO_CALL = 2;
	public static final int CONTENT_TYPE_ONE_CENT = 3;
	public static final int CONTENT_TYPE_TWO_CENT = 4;
	public static final int CONTENT_TYPE_THREE_CENT = 5;
	// 叫地主
	public static final int CONTENT_TYPE_CALL_LORD = 6;
	// 抢地主
	public static final int CONTENT_TYPE_ROB_LORD = 7;
	// 不抢
	public static final int CONTENT_TYPE_NO_ROB = 8;
	// 明牌
	public static final int CONTENT_TYPE_SHOW_CARDS = 9;
	// 不明牌
	public static final int CONTENT_TYPE_NO_SHOW = 10;
	// 加倍
	public static final int CONTENT_TYPE_DOUBLE = 11;
	// 不加倍
	public static final int CONTENT_TYPE_NO_DOUBLE = 12;
	
	// 玩家位置类型（上／自己／下）
	private int m_nPos = 0;
	// 内容资源类型
	private int m_nContentRes = 0;
	private Paint m_Paint = null;
	
	private boolean m_bOtherUserShowCards = false;
	/**
	 * -1 means that no player is showing cards.
	 */
	private int m_nShowCardPostion = -1;
	
	public Speak(final String objectName) {
		super(objectName);
	}
	
	public Speak(final String objectName, final int posType) {
		super(objectName);
		m_nPos = posType;
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		init();
	}
	
	public Speak(final String objectName,
			     final int left,
			     final int top,
			     final int width,
			     final int height) {
		super(objectName, left, top, width, height);
	}

	private Rect m_rectContent = null;
	
	/**
	 * Seats 0 and 2 sit below carddisplay_next_margin_top, seat 0 against the left info panel and
	 * seat 2 right-aligned; seat 1 sits above speak_self_margin_bottom. Other seat values leave
	 * the position unchanged.
	 */
	private void init() {
		//偏移量
		int nOffSetX = JJDimenGame.getZoom(85);
		m_nWidth = JJDimenGame.getDimen(R.dimen.speak_width);
		m_nHeight = JJDimenGame.getDimen(R.dimen.speak_height);
		final int topMargin = JJDimenGame.getDimen(R.dimen.speak_margin_top);
		switch (m_nPos) {
		case 0:
			// When the shown-cards position matches, the bubble moves 85 zoomed units inward:
			// right for seat 0 and left for seat 2. Seat 1 instead moves when the position is 0.
			if(this.getOtherUserShowCardsFlag() && m_nShowCardPostion == m_nPos)
			{
				m_nLeft = JJDimenGame.m_nCharacterInfoWidth+nOffSetX;
			}else{
				m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
			}
			m_nTop = JJDimenGame.getDimen(R.dimen.carddisplay_next_margin_top)+topMargin;
			break;
		case 1:
			if(this.getOtherUserShowCardsFlag() && m_nShowCardPostion == 0)
			{
				m_nLeft = JJDimenGame.m_nCharacterInfoWidth+nOffSetX;
			}else{
				m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
			}
			m_nTop = JJDimenGame.m_nHWScreenHeight
			        - JJDimenGame.getDimen(R.dimen.speak_self_margin_bottom)
			        - m_nHeight
			        + topMargin;
			break;
		case 2:
			if(this.getOtherUserShowCardsFlag() && m_nShowCardPostion == m_nPos)
			{
				m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - m_nWidth - nOffSetX;
			}else{
				m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - m_nWidth;
			}
			m_nTop = JJDimenGame.getDimen(R.dimen.carddisplay_next_margin_top)+topMargin;
			break;
		default:
			break;
		}
		this.initLocation();
		int nContentWidth = JJDimenGame.getDimen(R.dimen.speak_content_width);
		int nContentHeight = JJDimenGame.getDimen(R.dimen.speak_content_height);
		// The content image is centred horizontally and aligned to the top; with a width of 120
		// and a content width of 80, it spans m_nLeft + 20 to m_nLeft + 100.
		int nLeft = m_nLeft + ((m_nWidth-nContentWidth)/2);
		int nTop = m_nTop;
		int nRight = m_nLeft + nContentWidth + ((m_nWidth-nContentWidth)/2);
		int nBottom = m_nTop + nContentHeight;
		
		m_rectContent = new Rect(nLeft, nTop, nRight, nBottom);
		
	}
	
	private void reset() {
		m_bOtherUserShowCards = false;
		m_nShowCardPostion = -1;
	}
	
	@Override
    public void doDraw(final Canvas canvas) {
        super.doDraw(canvas);
        // Nothing is drawn until setType has chosen an image.
        if (!m_bOnSurface || m_nContentRes == 0) {
        	return;
        }
        
        Bitmap bitmap = ImageCache.getInstance().getBitmap(m_nContentRes);
        if (bitmap != null && !bitmap.isRecycled()) {
        	canvas.drawBitmap(bitmap, null, m_rectContent, m_Paint);
        }
	}
	
	public boolean getOtherUserShowCardsFlag()
	{
		return m_bOtherUserShowCards;
	}
	
	@Override
	public void recyle() {
		super.recyle();
		this.reset();
	}
	
	/**
	 * init is run again so that placement follows the new flag. A whole-screen redraw is requested
	 * because both the old and the new bubble positions must be repainted.
	 */
	public void setOtherUserShowCardsFlag(final boolean bShow,int postion)
	{
		m_bOtherUserShowCards = bShow;
		m_nShowCardPostion = postion;
		this.init();
		if (m_bVisible)
		{
			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}
	
	/**
	 * posType is only logged; the placement comes from the constructor and init.
	 */
	public void setType(final int posType, final int contentType) {
		if (Logger.enabled) {
			Logger.log(TAG, "setType IN, a_nPosType="+posType+", a_nContentType="+contentType);
		}
		switch (contentType) {
		case CONTENT_TYPE_NO_CALL:
			m_nContentRes = R.drawable.lord_speak_no_call;
			SoundManager.getInstance().startSound(100);
			break;
		case CONTENT_TYPE_ONE_CENT:
			m_nContentRes = R.drawable.lord_speak_one_cent;
			SoundManager.getInstance().startSound(101);
			break;
		case CONTENT_TYPE_TWO_CENT:
			m_nContentRes = R.drawable.lord_speak_two_cent;
			SoundManager.getInstance().startSound(102);
			break;
		case CONTENT_TYPE_THREE_CENT:
			m_nContentRes = R.drawable.lord_speak_three_cent;
			SoundManager.getInstance().startSound(103);
			break;
		// Each pass picks one of three sounds at random, with equal chance for each.
		case CONTENT_TYPE_PASS:
			m_nContentRes = R.drawable.lord_speak_pass;
			// 取随机，播放随机的音乐PASS
			int[] passSound = new int[]{
				104,
				105,
				106,
			};
			Random random = new Random();
			int randomIndex = random.nextInt(passSound.length);
			int sound = passSound[randomIndex];
			SoundManager.getInstance().startSound(sound);
			break;
		case CONTENT_TYPE_CALL_LORD:
			m_nContentRes = R.drawable.lordhl_play_speak_call_lord;
			SoundManager.getInstance().startSound(400);
			break;
		case CONTENT_TYPE_ROB_LORD:
			m_nContentRes = R.drawable.lordhl_play_speak_rob;
			SoundManager.getInstance().startSound(402);
			break;
		case CONTENT_TYPE_NO_ROB:
			m_nContentRes = R.drawable.lordhl_play_speak_no_rob;
			SoundManager.getInstance().startSound(403);
			break;
		case CONTENT_TYPE_DOUBLE:
			m_nContentRes = R.drawable.lordhl_play_speak_double;
			SoundManager.getInstance().startSound(406);
			break;
		case CONTENT_TYPE_NO_DOUBLE:
			m_nContentRes = R.drawable.lordhl_play_speak_no_double;
			SoundManager.getInstance().startSound(407);
			break;
		// Showing cards starts two sounds one after the other.
		case CONTENT_TYPE_SHOW_CARDS:
			m_nContentRes = R.drawable.lordhl_play_speak_show_cards;
			SoundManager.getInstance().startSound(405);
			SoundManager.getInstance().startSound(411);
			break;
		// An unknown type keeps the previous image and plays no sound, but the region is still
		// marked dirty.
		default:
			break;
		}
		this.addDirtyRegion();
	}
}
