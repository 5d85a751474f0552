/*
 * Single die at screen centre that plays a roll sequence. startDice shows a random face, and after
 * 500 ms doTick switches to a seven-frame tumble stepping every 100 ms, then shows the real
 * number. On the next tick it calls onDiceAnimShowMulti. Once more than 1500 ms have passed after
 * that, it calls onDiceAnimEnd and resets so nothing is drawn. Ticks only advance while the
 * component is visible. A listener must be registered before startDice, because both callbacks are
 * called without a null check.
 */
package cn.jj.mobile.games.lordlz.game.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

import java.util.Random;

/**
 *
 *  斗地主显示单个骰子
 *
 */
public class LZLordDice extends JJComponent {

	private static final String TAG = "LZLordDice";
	/**
	 * This holds System.currentTimeMillis from startDice, so the lTick values passed to doTick
	 * must use that same clock for the 500 ms wait to work.
	 */
	private long m_nStartTick = 0;
	private long m_lLastFrameTime = 0; //上一次帧时间
	/**
	 * The die moves NONE → INIT (random face) → ANIM_START (tumble frames) → ANIM_END (real face,
	 * one tick) → DICE_FINISH (hold), then reset returns it to NONE.
	 */
	private int m_nCurrentStatus = NONE_STATUS;
	private static final int PLAY_ANIM_DURTION = 100; //每帧时间
	private static final int DICE_MAX_FRAME_NUMBER = 7; //骰子的总帧数
	private static final int START_ANIM_DURTION = 500;
	private static final int END_ANIM_DURATION = 1500;
	private static final int INIT_STATUS = 0;
	private static final int ANIM_START_STATUS = 1;
	private static final int ANIM_END_STATUS = 2 ;
	private static final int DICE_FINISH_STATUS = 3;
	private static final int NONE_STATUS = -1;
	private int[] m_ArrImageResVaues = {R.drawable.lordlz_dice_1,
			                             R.drawable.lordlz_dice_2,
			                             R.drawable.lordlz_dice_3,
			                             R.drawable.lordlz_dice_4,
			                             R.drawable.lordlz_dice_5,
			                             R.drawable.lordlz_dice_6,
								};  //骰子图片集合
	private int[] m_ArrFrameImageRes = {
            R.drawable.lordlz_dice_frame_1,
			R.drawable.lordlz_dice_frame_2,
			R.drawable.lordlz_dice_frame_3,
			R.drawable.lordlz_dice_frame_4,
			R.drawable.lordlz_dice_frame_5,
			R.drawable.lordlz_dice_frame_6,
			R.drawable.lordlz_dice_frame_7,
 };
	
	
	private Paint m_Paint = null;
	private Rect m_Rect = null;
	/**
	 * This is the face actually drawn: random during INIT and the real number afterwards. The
	 * value -1 draws nothing.
	 */
	private int m_DiceNumber = -1;
	private int m_RealDiceNumber = -1;
	private int m_nCurFrame = 0;
	private OnDiceAnimEndListener m_nAnimEndListener = null;
	
	public LZLordDice(String name) {
		super(name);
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		m_nWidth = JJDimenGame.getZoom(45);
		m_nHeight = JJDimenGame.getZoom(44);
		m_nLeft = (JJDimenGame.m_nHWScreenWidth - m_nWidth) / 2;
		// The die's bottom edge sits on the screen's vertical centre line.
		m_nTop = JJDimenGame.m_nHWScreenHeight / 2  - m_nHeight;
		initLocation();
		m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);
	}
	
	@Override
	public void doDraw(Canvas canvas) {
		if(!m_bOnSurface) return;
		// Faces are drawn only for values 1 to 6. After reset the value is -1, so the die
		// disappears. Only m_bOnSurface is checked here, not m_bVisible.
		if(m_nCurrentStatus ==  INIT_STATUS || m_nCurrentStatus == ANIM_END_STATUS || m_nCurrentStatus == DICE_FINISH_STATUS ){
			if(m_DiceNumber >= 1 && m_DiceNumber <= 6){
				canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_ArrImageResVaues[m_DiceNumber - 1]), null, m_Rect, m_Paint);
			}
		 }else if(m_nCurrentStatus == ANIM_START_STATUS){//使用动画
			 if(m_nCurFrame >=1 && m_nCurFrame <= DICE_MAX_FRAME_NUMBER){
				 canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_ArrFrameImageRes[m_nCurFrame - 1]), null, m_Rect, m_Paint);
			 }
		  }
	}
	@Override
	public void doTick(long lTick) {
		super.doTick(lTick);
		if(m_bVisible){
		   switch(m_nCurrentStatus){
		     case INIT_STATUS:
		     	if(lTick - m_nStartTick > START_ANIM_DURTION){
		     		m_nCurrentStatus = ANIM_START_STATUS;
					m_lLastFrameTime = lTick;
				 }
		     	break;
			 case ANIM_START_STATUS:
				 if(lTick - m_lLastFrameTime > PLAY_ANIM_DURTION){
					 m_lLastFrameTime = lTick;
					 // The tumble needs 7 frame increments plus one more step to reach END. That
					 // is 8 waits of more than 100 ms, so it lasts at least 800 ms.
					 if(m_nCurFrame == DICE_MAX_FRAME_NUMBER){
						 m_nCurrentStatus = ANIM_END_STATUS;
						 // If startDice received a number outside 1 to 6, nothing is drawn from
						 // this point on.
						 m_DiceNumber = m_RealDiceNumber;
						 addDirtyRegion();
					 }else{
						 ++ m_nCurFrame;
						 addDirtyRegion();
					 }
				 }
				 break;
			 case ANIM_END_STATUS:
				// m_lLastFrameTime is reused here as the start of the 1500 ms hold.
				m_lLastFrameTime = lTick;
				m_nAnimEndListener.onDiceAnimShowMulti();
				m_nCurrentStatus = DICE_FINISH_STATUS;
				addDirtyRegion();
				 break;
		     case DICE_FINISH_STATUS:
				 if(lTick - m_lLastFrameTime > END_ANIM_DURATION){
					 m_nAnimEndListener.onDiceAnimEnd();
					 // reset sets NONE, so later ticks do nothing until the next startDice. The
					 // listener stays registered.
					 reset();
				 }
				 addDirtyRegion();
		   }

		}
	}
	
	public void reset(){
		m_RealDiceNumber = -1;
		m_nCurrentStatus = NONE_STATUS;
		m_nCurFrame = 0;
		m_DiceNumber = -1;
		addDirtyRegion();
	}
	
	/**
	 * 注册骰子动画结束接口回调
	 */
	public void setOnDealDiceAnimEndListener(OnDiceAnimEndListener listener){
		this.m_nAnimEndListener = listener;
	}

	public void startDice(int nDiceNumber){
		m_RealDiceNumber = nDiceNumber;
		// The countdown to the tumble starts from this call. m_nCurFrame is not cleared here, so
		// it relies on the reset done at the end of the previous roll.
		m_nStartTick = System.currentTimeMillis();
		m_nCurrentStatus = INIT_STATUS;
		Random random = new Random();
		// nextInt(6) + 1 yields 1..6, so any face may be shown as the placeholder.
		m_DiceNumber = random.nextInt(6) + 1;//随机生成一个色子点数，真实点数用帧动画播完之后显示
		addDirtyRegion();
	}
	
	/**
	 * 骰子动画结束接口
	 *
	 */
	public interface OnDiceAnimEndListener{
		public void onDiceAnimEnd();
		public void onDiceAnimShowMulti();

	}
	
}
