/*
 * Draws one player's seat badge on the game canvas: a background frame, the avatar icon, the
 * nickname and the chip count. The slot passed to the constructor (0 top-left, 2 top-right, 1
 * bottom-left above the self margin) fixes the component bounds and the icon and background
 * rectangles once, in init. Each setter changes the icon resource, lord seat, nickname or chips
 * and then calls setDirtyRegion. doDraw reads those fields each frame: it uses the lord frame when
 * the lord seat equals this slot, and draws text only while the component is on the surface.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class HLLordCharacterInfo  extends JJComponent {
	
    private int                 m_nSeat;
    /**
     * -1 means no lord has been set; reset restores this value.
     */
    private int                 m_nLordPosition     = -1;
    private int                 m_nChip;
    /**
     * The screen slot of this badge, set once in the constructor; it drives the layout in init and
     * is compared with the lord position when drawing and choosing icons.
     */
    private int                 m_nPos              = 0;
    public static final int     TYPE_ICON_UNKNOWN    = 1;
    public static final int     TYPE_ICON_LORD      = 2;
    public static final int     TYPE_ICON_FARMER   = 3;
    public static final int     TYPE_ICON_BREAK    = 4;
    public static final int     TYPE_ICON_TRUST    = 5;
    
    private int                 m_nIconRes          = R.drawable.lord_playerinfo_icon_default;
    private Paint               m_Paint;
    private Paint               m_tvPaint;
    private Rect                m_rectIcon          = null;
    private Rect                m_rectBg            = null;
    
    private String m_strNickName;
    private int nIconWidth;
    private int nIconHeight;
    private int nBgWidth;
    private int nBgHeight;
    
    /**
     * Top of the background frame, kept so that doDraw can place the text below it.
     */
    private int nIconBGTop;
    
    /** 底注 */
    public static int m_baseScore = 0;
    
    public HLLordCharacterInfo(String strName , int m_nPos) {
        super(strName);
        this.m_nPos = m_nPos;
        initPaint();
        init();
    }
    
    private void init() {
    	nIconWidth = JJDimenGame.m_nIconWidth;
    	nIconHeight = JJDimenGame.m_nIconHeight;
    	nBgWidth = JJDimenGame.getZoom(89);
    	nBgHeight = JJDimenGame.getZoom(83);
    	m_nWidth = JJDimenGame.m_nCharacterInfoWidth;
    	m_nHeight = JJDimenGame.m_nCharacterInfoHeight;
        int iconLeft = 0;
        int bgLeft = 0;
        // Slot 0 moves the icon 2 pixels right of centre and slot 2 moves it 2 pixels left, while
        // slot 1 keeps it centred; any other slot leaves the left and top edges at their earlier
        // values and puts the icon at x 0.
        switch (m_nPos) {
        case 0:
            m_nLeft = 0;
            m_nTop = 0;
            iconLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth)/2 + 2;
            bgLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth)/2 + 2;
            break;
        
        case 2:
            m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth;
            m_nTop = 0;
            iconLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth)/2 - 2;
            bgLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth)/2 - 2;

            break;

        case 1:
            m_nLeft = 0;
            m_nTop = JJDimenGame.m_nHWScreenHeight
                    - JJDimenGame.getDimen(R.dimen.lord_cus_self_margin_bottom)
                    - JJDimenGame.m_nCharacterInfoHeight;
            iconLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth)/2;
            bgLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth)/2;
            break;

        default:
            break;
        }
        int iconTop = m_nTop;
        // The frame is pinned to the bottom of the component with a zoomed 5-pixel gap, while the
        // icon keeps the component's top edge.
        nIconBGTop = m_nTop + m_nHeight - nBgHeight - JJDimenGame.getZoom(5);
        m_rectIcon = new Rect(iconLeft , iconTop , iconLeft + nIconWidth , iconTop + nIconHeight);
        m_rectBg = new Rect(bgLeft , nIconBGTop , bgLeft + nBgWidth , nIconBGTop + nBgHeight);
        setDirtyRegion();
    }
    private void initPaint()
    {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
        m_tvPaint = new Paint();
        m_tvPaint.setTextSize(JJDimenGame.getDimen(R.dimen.character_info_fontsize));
        m_tvPaint.setColor(Color.WHITE);
        m_tvPaint.setAntiAlias(true);
        m_tvPaint.setFilterBitmap(true);

    }
    /**
     * Every setter ends here, which passes control to the inherited initLocation.
     */
    private void setDirtyRegion() {
        initLocation();
    };
    
    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        int nTextHeight;
        // Missing paints are recreated here, so drawing does not rely on initPaint having run.
        if (m_Paint == null || m_tvPaint == null) {
            initPaint();
        }
        int nResID = R.drawable.lord_playerinfo_icon_former_bg;
        //画背景
        if (m_nLordPosition != -1) {
            if(m_nPos == m_nLordPosition)
            {
                nResID = R.drawable.lord_playerinfo_icon_lord_bg ;
            }
        }
        Bitmap nBg = ImageCache.getInstance().getBitmap(nResID);
        // Bitmaps that are missing or recycled are skipped instead of drawn.
        if(nBg != null && !nBg.isRecycled())
        {
        	canvas.drawBitmap(nBg, null, m_rectBg, m_Paint);
        }
        
        //画头像
        Bitmap nIconBg = ImageCache.getInstance().getBitmap(m_nIconRes);
        if(nIconBg != null && !nIconBg.isRecycled())
        {
        	canvas.drawBitmap(nIconBg, null, m_rectIcon, m_Paint);
        }
        
        nTextHeight = JJDimenGame.getDimen(R.dimen.character_info_fontsize);

        // The text baseline sits a zoomed 5 pixels below the frame, and the chip line is drawn one
        // font size lower.
        int nTextResId = nIconBGTop + nBgHeight + JJDimenGame.getZoom(5);
        if(m_bOnSurface){
            int nWidth;
            int strBegin;
            if(m_strNickName != null)
            {
                String strContent = m_strNickName;
                // 昵称过长时截断并加省略号
                if(m_tvPaint.measureText(m_strNickName) > m_nWidth){
                	int textCount = m_strNickName.length();
                	for(int i = (textCount - 1);i > 0;i--){
                		if(m_tvPaint.measureText((m_strNickName.subSequence(0, i) + "...")) < m_nWidth){
                			strContent = m_strNickName.subSequence(0, i) + "...";
                			break;
                		}
                	}
            	}
                nWidth = (int)m_tvPaint.measureText(strContent);
                // Centres the text within the badge width, offset by the badge's left edge.
                strBegin = (JJDimenGame.m_nCharacterInfoWidth - nWidth)/2 + m_nLeft;
                canvas.drawText(strContent, strBegin, nTextResId, m_tvPaint);
            }
            //画筹码信息
            nWidth = (int)m_tvPaint.measureText(String.valueOf(m_nChip));
            strBegin = (JJDimenGame.m_nCharacterInfoWidth - nWidth)/2 + m_nLeft;
            // The shared text paint is switched to gold for the chip count and set back to white
            // afterwards; without the reset, the next frame's nickname would also be drawn in
            // gold.
            m_tvPaint.setColor(Color.rgb(255, 210, 0));
            canvas.drawText(String.valueOf(m_nChip), strBegin, nTextResId + nTextHeight, m_tvPaint);
            m_tvPaint.setColor(Color.WHITE);
    
        }
    };

    
    public int getSeat(){
        return m_nSeat;
    }
    
    /**
     * Resets the avatar to the default and the lord seat to none; the nickname and chips are kept.
     */
    public void reset(){
    	m_nIconRes = R.drawable.lord_playerinfo_icon_default;
        m_nLordPosition = -1;
        setDirtyRegion();
    }
    
    public void setLordLiteralVisible(boolean isShow){
    	setDirtyRegion();
    }

    public void setLordPosition(int nBanker)
    {
        m_nLordPosition = nBanker;
        setDirtyRegion();
    }
    
    public void setNickName(String strName)
    {
        m_strNickName = strName;
        setDirtyRegion();
    }
    
    public void setSeat(int nSeat){
        m_nSeat = nSeat;
    }
    
    public void setUserChip(int nChip)
    {
        m_nChip = nChip;
        setDirtyRegion();
    }

    public void setUserIcon(int type , int nPlayerPosition , int nChip)
    {
        // nChip is not read here; chips are set only through setUserChip.
        switch (type) {
        case TYPE_ICON_UNKNOWN:
            m_nIconRes = R.drawable.lord_playerinfo_icon_default;
            break;

        case TYPE_ICON_LORD:
            // The lord icon is applied only when this badge is in the lord's slot; otherwise the
            // current icon stays. Position 2, the right-edge slot, gets the left-facing image and
            // every other position gets the right-facing image.
            if(m_nLordPosition == m_nPos ){
            	if(nPlayerPosition == 2)
            		m_nIconRes = R.drawable.lord_playerinfo_icon_lord_face_to_left;
            	else
            		m_nIconRes = R.drawable.lord_playerinfo_icon_lord_face_to_right;
            }
            break;
        
        case TYPE_ICON_BREAK:
            m_nIconRes = R.drawable.lord_playerinfo_icon_break;
            break;
            
        case TYPE_ICON_TRUST:
            m_nIconRes = R.drawable.lord_playerinfo_icon_trust;
            break;
            
        case TYPE_ICON_FARMER	:
        	// The farmer image chooses its facing the same way, but without checking the lord
        	// seat.
        	if(nPlayerPosition == 2)
        		m_nIconRes = R.drawable.lordhl_playerinfo_icon_farmer_face_to_left;
        	else
        		m_nIconRes = R.drawable.lordhl_playerinfo_icon_farmer_face_to_right;
            break;
        }
        setDirtyRegion();
    }
}
