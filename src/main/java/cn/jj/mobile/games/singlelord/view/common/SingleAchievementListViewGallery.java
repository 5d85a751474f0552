/*
 * A Gallery that limits how fast a fling can move it and takes over only drags that are mainly
 * horizontal. onFling caps the horizontal velocity at a limit chosen from the screen width in
 * CommonDimen. onInterceptTouchEvent records the down position and claims the gesture once it has
 * moved more than 10 pixels, with the horizontal move at least as large as the vertical one.
 * mNeedToRebase, set on each down, makes onScroll drop the distance of the first scroll that
 * follows. onTouchEvent does not consume down events.
 */
package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.service.log.Logger;

public class SingleAchievementListViewGallery extends Gallery {

	private static final String TAG = "AchievementListViewGallery";
	
	Context context = null;
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            AndroidContext
	 */
	public SingleAchievementListViewGallery(Context context) {
		super(context);

		// Only this constructor stores the context; the other constructors leave the field null.
		this.context = context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            AndroidContext
	 * @param attrs
	 *            AndroidAttributeSet
	 */
	public SingleAchievementListViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            AndroidContext
	 * @param attrs
	 *            AndroidAttributeSet
	 * @param defStyle
	 *            defStyle 样式
	 */
	public SingleAchievementListViewGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * Fling 事件。这里判断速度
	 * (non-Javadoc)
	 * @see android.widget.Gallery#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	/**
	 * 滑动处理
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// The cap depends on screen width: below 480 gives 450, 480 to 799 keeps 700, 800 to 959
		// gives 1100, and 960 or more gives 1300.
		float nMaxVelocityX = 700;
		if (CommonDimen.m_nScreenWidth < 480){
			nMaxVelocityX = 450;
		}else if (CommonDimen.m_nScreenWidth >= 800 && 
				CommonDimen.m_nScreenWidth < 960){
			nMaxVelocityX = 1100;
		}else if (CommonDimen.m_nScreenWidth >= 960){
			nMaxVelocityX = 1300;
		}
		
		Logger.log(TAG, "onFling IN,nMaxVelocityX = " + nMaxVelocityX + ",velocityX = " + velocityX
				+ ",velocityY = " + velocityY);
		boolean bRet;
		// Keeps the direction and clamps the size, so on a 720-wide screen a velocity of -2000 is
		// passed on as -700 while -500 passes unchanged. Vertical velocity is never changed.
		if (Math.abs(velocityX) > nMaxVelocityX) {
			Logger.log(TAG, "切换赛区，Math.abs(velocityX) > nMaxVelocityX");
			if (velocityX > 0){
				bRet = super.onFling(e1, e2, nMaxVelocityX, velocityY);
			}else{
				bRet = super.onFling(e1, e2, -nMaxVelocityX, velocityY);
			}
		} else {
			bRet = super.onFling(e1, e2, velocityX, velocityY);
		}	
		
		return bRet;
	}

	/**
	 * mIgnore 滑动忽略,mNeedToRebase 需要重置滑动起点
	 */
	private boolean mIgnore, mNeedToRebase;

	/**
	 * mInitialX 初始x,mInitialY 初始y
	 */
	private float mInitialX, mInitialY;
	
	/*
	 * 判断触摸后，是否可以处理该事件
	 * (non-Javadoc)
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean bRet = false;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				if (!mIgnore) {
					final float x = ev.getX();
					final float y = ev.getY();
					final float xDiff = Math.abs(x - mInitialX);
					final float yDiff = Math.abs(y - mInitialY);
					// No decision is made until the finger moves more than 10 pixels on either
					// axis. A move of 15 across and 4 down is intercepted; a move of 4 across and
					// 15 down sets mIgnore, and the gesture stays with the child until the next
					// down.
					if (xDiff > 10 || yDiff > 10) {
						mIgnore = xDiff < yDiff;
						
						bRet = !mIgnore;
					}
				}
				
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				mIgnore = false;
				// Reset for each new gesture, so the first onScroll afterwards starts from zero
				// horizontal distance.
				mNeedToRebase = true;
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Up and cancel are left to Gallery's own interception.
				bRet = super.onInterceptTouchEvent(ev);
				
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				bRet = super.onInterceptTouchEvent(ev);
				
				break;
			}
			default:
				break;
		}

		return bRet;
	}

	/*
	 * 滑动过程中，进行的处理
	 * (non-Javadoc)
	 * @see android.widget.Gallery#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		float deltaX = distanceX;
		// The first scroll after a down passes 0 instead of distanceX, so movement made before the
		// gallery took the gesture is not applied.
		if (mNeedToRebase) {
			mNeedToRebase = false;
			deltaX = 0;
		}

		return super.onScroll(e1, e2, deltaX, distanceY);
	}

	/**
	 * 触摸事件，按下事件不处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Down events are not consumed here; all other actions go to Gallery's own touch
			// handling.
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
