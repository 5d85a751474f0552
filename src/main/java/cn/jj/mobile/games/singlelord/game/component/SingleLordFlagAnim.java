/*
 * Animated flag for one of three positions. init centres the frame and derives per-step distances,
 * setPos picks a direction, and setState(LORD_MOVE) starts the motion. doTick then moves the frame
 * once per step of more than 30 ms and stops the animation after 19 steps. doDraw decodes and
 * draws the image at the current frame. recoverFlag places the frame at a fixed spot for the
 * position.
 */
package cn.jj.mobile.games.singlelord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimen;

/**
 *		单机斗地主报警旗子动画 
 */
public class SingleLordFlagAnim extends JJAnim{

	private final String TAG = "LordFlagAnim";

	/**
	 * Time of the last step; a new step happens only when more than 30 ms have passed since it.
	 */
	private long  m_nLastTime = 0;
	
	private int m_state = 0;//flag运动状态，0:没有,1:停留,2:运动结束,>2:运动
	
	private int m_nFrame_Y = 0;
	private int m_nFrame_X = 0;
	private int m_width    = 0;
	private int m_height   = 0;
	
	
	public static final int LORD_NONE   = 0;//flag没有
	public static final int LORD_STAY   = 1;//flag停留
	public static final int LORD_FINISH = 2;//flag运动结束
	public static final int LORD_MOVE   = 3;//flag运动


	/**
	 * Per-step move distances: one twentieth of the centred x and y offsets set in init.
	 */
	private int m_PiddingWidth = 0;
	private int m_PiddingHeight =0;
	
	/**
	 * Position 0, 1 or 2 selects the move direction. The default -1 matches no case, so the frame
	 * neither moves in doTick nor gets placed by recoverFlag.
	 */
	private int m_Pos = -1;
	private Paint m_Paint = null;
	
	private int m_LordFlagImageRes;

	public void setState(int state) {
		m_state = state;
	}



	public SingleLordFlagAnim(String name) {
		super(name, JJDimen.m_nScreenWidth,
				JJDimen.m_nScreenHeight, 0, 0);
		init();
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		Bitmap lordImageBitmap = ImageCache.getInstance().decode(m_LordFlagImageRes);
		// Despite its name, this rectangle is the destination: with a null source, drawBitmap
		// scales the whole image into it at the current frame position.
		Rect src = new Rect(m_nFrame_X, m_nFrame_Y, 
				m_nFrame_X+m_width, m_nFrame_Y+m_height);
		if (null != lordImageBitmap) {
			canvas.drawBitmap(lordImageBitmap, null, src, m_Paint);
			// The decoded bitmap is recycled right after drawing, so each frame decodes it again.
			if (!lordImageBitmap.isRecycled()) {
				lordImageBitmap.recycle();
			}
		}
		
	}

	@Override
	public void doTick(long now) {
		super.doTick(now);
		if (m_bVisible) {
			if (now-m_nLastTime>30) {
				addDirtyRegion();
				m_nLastTime = now;
				// Only moving states (above 2) advance. States 1 and 2 just mark the region dirty
				// and never change by themselves.
				if (m_state>2) {
					m_state++;
					// Position 0 moves left and down, clamped at x 0 and y screen height minus
					// flag height. Position 1 moves left to x 0. Position 2 moves right to screen
					// width minus flag width.
					switch (m_Pos) {
					case 0:
						m_nFrame_X = (m_nFrame_X-m_PiddingWidth>0) ? m_nFrame_X-m_PiddingWidth : 0;
						m_nFrame_Y = (m_nFrame_Y+m_PiddingHeight>=(JJDimen.m_nScreenHeight-m_height)) ?
								(JJDimen.m_nScreenHeight-m_height):
									m_nFrame_Y+m_PiddingHeight;
						break;
					case 1:
						m_nFrame_X = (m_nFrame_X-m_PiddingWidth>0) ? m_nFrame_X-m_PiddingWidth : 0;
						break;
					case 2:
						m_nFrame_X = (m_nFrame_X+m_PiddingWidth>=(JJDimen.m_nScreenWidth-m_width)) ?
								(JJDimen.m_nScreenWidth-m_width) : m_nFrame_X+m_PiddingWidth;
						break;
					}
				}
			}
			// Checked on every visible tick. Starting at LORD_MOVE (3), the state reaches 22 after
			// 19 steps. For example, with an 800-wide screen and zero flag width, x starts at 400,
			// the step is 20, and position 1 ends at x 20.
			if (m_state>=22) {
				stop();
			}
		}
	}

	@Override
	public boolean doTouch(TouchEvent evt) {

		return false;
	}

	/**
	 * 初始化相关变量
	 */
	public void init() {
		m_nLastTime = 0;
		m_state = 0;
		m_nFrame_Y = (JJDimen.m_nScreenHeight-m_height)/2;
		m_nFrame_X = (JJDimen.m_nScreenWidth-m_width)/2;
		m_PiddingWidth = m_nFrame_X / 20;
		m_PiddingHeight = m_nFrame_Y / 20;
		m_bVisible = false;
		m_Paint = new Paint();		
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		addDirtyRegion();
	}
	
	public void setPos(int pos) {
		m_Pos = pos;
	}
	
	/**
	 * Places the frame directly: position 0 at the bottom-left corner, position 1 at the right
	 * edge vertically centred, position 2 at the left edge vertically centred.
	 */
	public void recoverFlag() {
		switch (m_Pos) {
		case 0:
			m_nFrame_X = 0;
			m_nFrame_Y = JJDimen.m_nScreenHeight-m_height;
			break;
		case 1:
			m_nFrame_X = JJDimen.m_nScreenWidth-m_width;
			m_nFrame_Y = (JJDimen.m_nScreenHeight-m_height)/2;
			break;
		case 2:
			m_nFrame_X = 0;
			m_nFrame_Y = (JJDimen.m_nScreenHeight-m_height)/2;
			break;
		}
		
	}

}
