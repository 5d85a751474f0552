/*
 * Draws one bottom card at a fixed small size. Until a card is set it shows the small card back.
 * After that it either plays a six-frame flip animation or goes straight to the card's own image.
 * setLzBottomCard chooses the starting state, doTick advances one frame per 130 ms while visible,
 * and doDraw picks the bitmap from the state and frame. reset recycles the held card and returns
 * to the card back.
 */
package cn.jj.mobile.games.lordlz.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 *
 *  底牌-翻开动画
 *
 */
public class LZBottomCard extends JJComponent {
	
	private static final String TAG = "LzBottomCard";
	private Paint m_Paint = null;
	private LZCard m_LzBottomCard = null;
	private Rect m_Rect = new Rect();
	/**
	 * Each frame step needs strictly more than this many milliseconds between ticks, so six frames
	 * plus the final switch take at least 7 × 130 = 910 ms.
	 */
	private static final int PLAY_ANIM_DURTION = 130; //每帧时间
	private static final int MAX_FRAME_NUMBER = 6;//总帧数
	private static final int ANIM_START_STATUS = 0;
	private static final int ANIM_END_STATUS = 1;
	private static final int NONE_STATUS = -1;
	/**
	 * NONE shows the card back only while no card is set. START plays the frame images, and END
	 * shows the card's own bitmap.
	 */
	private int m_nCurrentStatus = NONE_STATUS;
	private long m_lLastFrameTime = 0;
	/**
	 * This is 1-based while animating. At 0, which is the value after reset, START draws nothing
	 * until the first step moves it to 1.
	 */
	private int m_nCurFrame = 0;

	private int[] m_ArrFrameImageRes ={
			R.drawable.lordlz_lzbottom_frame_1,
			R.drawable.lordlz_lzbottom_frame_2,
			R.drawable.lordlz_lzbottom_frame_3,
			R.drawable.lordlz_lzbottom_frame_4,
			R.drawable.lordlz_lzbottom_frame_5,
			R.drawable.lordlz_lzbottom_frame_6,
	};
	
	public LZBottomCard(String name, int left, int top, int width, int height){
		super(name, left, top, width, height);
		init();
	}
	
	private void init(){
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		int w = JJDimenGame.getZoom(28);
		int h = JJDimenGame.getZoom(39);
		// The drawing rect is always 28×39 zoomed units at the component's top-left, whatever
		// width and height the constructor was given.
		m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + w, m_nTop + h);
	}
	
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if(m_bVisible){
			Bitmap img = null;
			if(m_LzBottomCard == null){
				img = ImageCache.getInstance().getBitmap(R.drawable.lord_card_backface_small);
			}else if(m_nCurrentStatus == ANIM_START_STATUS){//使用动画
				// Frame n maps to m_ArrFrameImageRes[n-1]. Frame 0, or any value out of range,
				// leaves img null so nothing is drawn.
				if(m_nCurFrame >=1 && m_nCurFrame <= MAX_FRAME_NUMBER){
					img = ImageCache.getInstance().getBitmap(m_ArrFrameImageRes[m_nCurFrame - 1]);
				}
		    }else if(m_nCurrentStatus == ANIM_END_STATUS){
		    	// After the flip, the image comes from the card itself rather than from the image
		    	// cache.
		    	img = m_LzBottomCard.getBitmap(2);
		    }
			// Drawing a recycled bitmap makes Canvas throw, so such bitmaps are skipped along with
			// missing ones.
			if(img != null && !img.isRecycled()){
				canvas.drawBitmap(img, null, m_Rect, m_Paint);
			}
		}
	}
	
	@Override
	public void doTick(long lTick) {
		super.doTick(lTick);
		if(m_bVisible){
			switch(m_nCurrentStatus){
			   case ANIM_START_STATUS:
				   if(lTick - m_lLastFrameTime > PLAY_ANIM_DURTION){
					   m_lLastFrameTime = lTick;
					   // On the tick after frame 6 is shown, the component switches to END instead
					   // of advancing. This puts the final image one extra 130 ms step after the
					   // last frame.
					   if(m_nCurFrame == MAX_FRAME_NUMBER){
						   m_nCurrentStatus = ANIM_END_STATUS;
						   addDirtyRegion();
					   }else{
						   ++m_nCurFrame;
						   addDirtyRegion();
					   }
				   }
				   
				   break;
			   // In END the region is marked dirty on every visible tick, so the settled card is
			   // redrawn each tick.
			   case ANIM_END_STATUS:
				   addDirtyRegion();
				   break;
				default:
			}
		}
	}
	
	public void reset(){
		if(m_LzBottomCard != null){
			// reset recycles the card passed to setLzBottomCard, so that card must not be used
			// elsewhere afterwards.
			m_LzBottomCard.recyle();
		}
		m_LzBottomCard = null;
		m_nCurFrame = 0;
		m_nCurrentStatus = NONE_STATUS;
		addDirtyRegion();
	}
	
	/**
	 * m_nCurFrame is only cleared by reset. Call reset before starting a new animated flip, or the
	 * animation resumes from the old frame.
	 */
	public void setLzBottomCard(LZCard card,boolean bUseAnim){
		if(bUseAnim){
			m_nCurrentStatus = ANIM_START_STATUS;
		}else{
			m_nCurrentStatus = ANIM_END_STATUS;
		}
		m_LzBottomCard = card;
		addDirtyRegion();
	}
	
}
