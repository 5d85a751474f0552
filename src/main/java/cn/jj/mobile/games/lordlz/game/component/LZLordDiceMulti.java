/*
 * Draws the multiplier image for a die value from 1 to 6, scaled into the component bounds of
 * 80×45 zoomed units. setDiceMultiple selects the image and reset hides it.
 */
package cn.jj.mobile.games.lordlz.game.component;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 *
 *   骰子显示图片
 *
 */
public class LZLordDiceMulti extends JJComponent {
	
	private static final String TAG = "LZDiceMulti";
	private Paint m_Paint = null;
	private int[] m_ArrImageDiceMutlti = {R.drawable.lordlz_dice_multi_1,
            R.drawable.lordlz_dice_multi_2,
            R.drawable.lordlz_dice_multi_3,
            R.drawable.lordlz_dice_multi_4,
            R.drawable.lordlz_dice_multi_5,
            R.drawable.lordlz_dice_multi_6,

	};
	private int m_nDiceMultiple = -1;
	
	public LZLordDiceMulti(String name) {
		super(name);
		setSize(JJDimenGame.getZoom(80), JJDimenGame.getZoom(45));
		init();
	}
	
	private void init(){
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
	}
	
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		// Any value of 0 or below, including the -1 from reset, draws nothing. A value n uses
		// m_ArrImageDiceMutlti[n-1].
		if(m_nDiceMultiple <= 0 || !m_bOnSurface) return;
		canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_ArrImageDiceMutlti[m_nDiceMultiple - 1]), null, getBound(), m_Paint);
	}
	
	public void reset(){
		m_nDiceMultiple = -1;
		addDirtyRegion();
	}
	

	public void setDiceMultiple(int nDot){
		// Values 0 to 6 are accepted. For example, 3 shows the third image, and 0 is stored but
		// shows nothing. Out-of-range values are ignored and leave the previous image in place.
		if(m_ArrImageDiceMutlti == null || nDot < 0 || nDot > 6){
			return;
		}
		m_nDiceMultiple = nDot;
		// When the component is off-surface, no redraw is requested. The new value appears at the
		// next draw.
		if(m_bOnSurface){
			addDirtyRegion();
		}
	}
	
}
