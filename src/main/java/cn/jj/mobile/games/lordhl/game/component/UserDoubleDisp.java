/*
 * Draws a status icon for one of three seat positions around the table. Only the constructor that
 * takes a position builds the paints and the icon rectangle. init places the rectangle from
 * dimension resources for seat 0, 1 or 2, and doDraw paints the matching bitmap into it while
 * m_bOnSurface is set. State changes call setDirtyRegion, which here only re-runs the inherited
 * initLocation.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class UserDoubleDisp extends JJComponent {
	
	private static final String TAG = "UserDoubleDisp";
	
	public final static int TYPE_ICON_UNKNOWN = 0x01;
	public final static int TYPE_ICON_LORD    = 0x02;
	public final static int TYPE_ICON_FARMER  = 0x03;
	public final static int TYPE_ICON_BREAK   = 0x04;
	public final static int TYPE_ICON_TRUST   = 0x05;//托管
	
	private Paint m_Paint;
	private Paint m_tvPaint;
	private int nIconWidth;
	private int nIconHeight;
	private int m_nPos;
	private boolean m_bLordLiteralFlag;
	private int m_nLordPosition;	
	
	private int m_nIconRes = R.drawable.lordhl_double_status;
	private int m_nIconResLeft = R.drawable.lordhl_double_status_left;
	
	private Rect m_rectIcon = null;

	public UserDoubleDisp(String strDesc) {
		super(strDesc);
	}

	public UserDoubleDisp(String strDesc, int x, int y, int nWidth, int nHeight) {
		super(strDesc, x, y, nWidth, nHeight);
	}
	
	/**
	 * Seat index 0, 1 or 2. Any other value leaves the inherited position fields unchanged, puts
	 * the rectangle's left edge at 0 and draws no icon.
	 */
	public UserDoubleDisp(String strDesc, int nPosition) {
		super(strDesc);
		m_nPos   = nPosition;		
		initPaint();
		init();
		
	}
	
	private void init()
	{
		nIconWidth  = JJDimenGame.getDimen(R.dimen.lordhl_double_icon_width);
		nIconHeight = JJDimenGame.getDimen(R.dimen.lordhl_double_icon_height);
		int nLeft= 0;
		
		int nHeight= JJDimenGame.m_nIconHeight;
		
		// m_nLeft, m_nTop, m_nWidth and m_nHeight are inherited fields and are set here for the
		// chosen seat.
		m_nWidth = nIconWidth;
		m_nHeight = nIconHeight;
		
		switch(m_nPos)
		{	
		case 0:
			m_nLeft = JJDimenGame.getDimen(R.dimen.lordhl_double_icon_margin_left);
			m_nTop  = JJDimenGame.getDimen(R.dimen.lordhl_double_icon_margin_top);
			nLeft = m_nLeft;
			break;
		case 1:
			// Seat 1 is measured up from the bottom of the screen: screen height minus the bottom
			// margin and the character-info height, then moved down by the icon's top margin.
			m_nLeft = JJDimenGame.getDimen(R.dimen.lordhl_double_icon_margin_left);
			m_nTop  = JJDimenGame.m_nHWScreenHeight 
					- JJDimenGame.getDimen(R.dimen.lord_cus_self_margin_bottom) 
					- JJDimenGame.m_nCharacterInfoHeight 
					+ JJDimenGame.getDimen(R.dimen.lordhl_double_icon_margin_top);
			nLeft = m_nLeft;
			break;
		case 2:
			// Seat 2 mirrors seat 0 against the right edge, keeping the same margin from that
			// side.
			m_nLeft = JJDimenGame.m_nHWScreenWidth - nIconWidth - JJDimenGame.getDimen(R.dimen.lordhl_double_icon_margin_left);
			m_nTop  = JJDimenGame.getDimen(R.dimen.lordhl_double_icon_margin_top);
			nLeft = m_nLeft;
			break;		
		}
		
		// The rectangle is built only here, so later setters never move the icon.
		m_rectIcon = new Rect(nLeft, m_nTop,
				nLeft + nIconWidth,
				m_nTop + nIconHeight);
		setDirtyRegion();
	}
	
	private void initPaint()
	{
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		
		m_tvPaint = new Paint();
		int nTextSize = JJDimenGame.getDimen(R.dimen.character_info_fontsize);
		m_tvPaint.setTextSize(nTextSize);
		m_tvPaint.setColor(Color.DKGRAY);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}
	
	private void setDirtyRegion()
	{
		initLocation();
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);		
		if (m_bOnSurface)
		{
			//new paint
			if(m_Paint == null || m_tvPaint == null)
			{
				initPaint();
			}
			
			//draw icon
			switch(m_nPos)
			{
			// Seats 0 and 1 use the _left icon resource. Seat 2 uses m_nIconRes, the only resource
			// that reset() restores.
			case 0:
				Bitmap bmp1 = ImageCache.getInstance().getBitmap(m_nIconResLeft);
				canvas.drawBitmap(bmp1, null, m_rectIcon, m_Paint);
				break;
			case 1:
				Bitmap bmp2 = ImageCache.getInstance().getBitmap(m_nIconResLeft);
				canvas.drawBitmap(bmp2, null, m_rectIcon, m_Paint);
				break;
			case 2:
				Bitmap bmp3 = ImageCache.getInstance().getBitmap(m_nIconRes);
				canvas.drawBitmap(bmp3, null, m_rectIcon, m_Paint);
				break;					
			}
			
		}
	}
	
	@Override
	public boolean doTouch(TouchEvent event) {
		// Always reports false, whatever the event.
		return false;
	}
	
	public void reset()
	{
		m_bLordLiteralFlag  = false;
		m_nIconRes = R.drawable.lordhl_double_status;
		setDirtyRegion();
	}
	
	public void setLordPosition(int type)
	{
		m_nLordPosition  = type;		
		setDirtyRegion();
	}
	
	@Override
	public void setVisible(boolean bVisible) {
		super.setVisible(bVisible);
		setDirtyRegion();
	}	
	
	
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int m_baseScore = 0;


}
