/*
 * Draws a ten-frame loading animation centred horizontally, moving to the next frame about every
 * 100 ms of uptime. The view keeps itself redrawing by invalidating at the end of every onDraw.
 * The frame bounds are worked out once, on the first draw, from JJDimen's screen size.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

public class SwitchLoadingAnimation extends View {
	private static final String TAG = "SwitchLoadingAnimation";
	
	private long m_nLastTime;
	private boolean m_bInit = false;
	private int m_nStep = 0;
	
	private Rect rect = new Rect();
	private Drawable m_frame = null;
	private final int DELAY_TIME = 100;
	private int[] m_Res = {
		R.drawable.loading0001,
		R.drawable.loading0002, 
		R.drawable.loading0003, 
		R.drawable.loading0004,
		R.drawable.loading0005,
		R.drawable.loading0006,
		R.drawable.loading0007,
		R.drawable.loading0008,
		R.drawable.loading0009,
		R.drawable.loading0010
	};
	
	public SwitchLoadingAnimation(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initRes() {
		if (!m_bInit) {
			int width = JJDimen.getRatePx(180);
			int height = JJDimen.getRatePx(223);
			int left = (JJDimen.m_nScreenWidth-width)/2;
			int top = JJDimen.getRatePx(30);
			int nCheckHeight = JJDimen.m_nScreenHeight / 2;
			// The bottom edge sits at half the screen height plus half the 30-unit offset; for a
			// screen height of 800 with sizes of 30 and 223 px, the top is 15 + 400 - 223 = 192.
			top = top/2 + nCheckHeight - height;
			rect = new Rect(left, top, width+left, height+top);
			m_bInit = true;
		}
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		initRes();
		m_frame = getResources().getDrawable(m_Res[m_nStep]);
		if (m_frame != null) {
			m_frame.setBounds(rect);
			m_frame.draw(canvas);
		}
		long nCurrentTime = SystemClock.uptimeMillis();
		// The frame moves on only after more than 100 ms, and it wraps from index 9 back to 0.
		if (nCurrentTime-m_nLastTime > DELAY_TIME) {
			m_nLastTime = nCurrentTime;
			if (m_nStep >= 9) {
				m_nStep = 0;
			}else{
				m_nStep += 1;
			}
		}
		// Invalidating here schedules the next draw, which keeps the animation running while the
		// view is shown.
		invalidate();
	}

}
