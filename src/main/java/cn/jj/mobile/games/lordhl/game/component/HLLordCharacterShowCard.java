/*
 * Draws a fixed show-card marker bitmap next to a player's seat. init computes the bounds and icon
 * rectangle from the slot: 0 top-left, 2 top-right, 1 near the bottom-left using the own-seat
 * margins. Only the two-argument constructor runs initPaint and init. Instances built with the
 * other constructors get their rectangle from setPosition, which reruns init before changing
 * visibility. doDraw paints the bitmap only for slots 0, 1 and 2.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class HLLordCharacterShowCard  extends JJComponent {
    
    private static final String TAG = "UserDoubleDisp";
    private Paint               m_Paint;
    private Paint               m_tvPaint;
    private int                 m_nPos              = 0;
    private int                 m_nIconshowcard = R.drawable.lordhl_play_character_showcard;
    private boolean             m_bShowCard = false;
    private Rect                m_rectIcon          = null;
    
    public HLLordCharacterShowCard(String strName) {
        
        super(strName);
    }
    
    public HLLordCharacterShowCard(String strName, int m_nPos) {
        super(strName);
        this.m_nPos = m_nPos;
        initPaint();
        init();
    }
    
    public HLLordCharacterShowCard(String strName, int m_nLeft, int m_nTop, int m_nWidth, int m_nHeight) {
        super(strName, m_nLeft, m_nTop, m_nWidth, m_nHeight);

    }
    private void init() {
        int iconLeft = 0;
        int iconTop = 0;
        int nIconWidth = JJDimenGame.getDimen(R.dimen.characterinfo_icon_showcard_width);
        int nIconHeight = JJDimenGame.getDimen(R.dimen.characterinfo_icon_showcard_height);
        // The component size equals the icon size, so the component bounds and the drawn rectangle
        // match.
        m_nWidth = nIconWidth;
        m_nHeight = nIconHeight;
        switch (m_nPos) {
        case 0:
            m_nLeft = JJDimenGame.getDimen(R.dimen.characterinfo_margin_edge);
            m_nTop = JJDimenGame.getDimen(R.dimen.characterinfo_icon_showcard_margin_top);
            iconLeft = m_nLeft;
            break;

        case 2:
            // Right-aligned to the screen edge, using the same edge margin as the left-side slots.
            m_nLeft = JJDimenGame.m_nHWScreenWidth - nIconWidth -  JJDimenGame.getDimen(R.dimen.characterinfo_margin_edge);
            m_nTop = JJDimenGame.getDimen(R.dimen.characterinfo_icon_showcard_margin_top);
            iconLeft = m_nLeft;
            break;

        case 1:
            m_nLeft = JJDimenGame.getDimen(R.dimen.characterinfo_margin_edge);
            // The bottom slot's top edge uses the same vertical formula as the character badge,
            // plus an extra own-seat offset taken from resources.
            m_nTop = JJDimenGame.m_nHWScreenHeight
                    - JJDimenGame.getDimen(R.dimen.lord_cus_self_margin_bottom)
                    - JJDimenGame.m_nCharacterInfoHeight
                    + JJDimenGame.getDimen(R.dimen.characterinfo_self_margin_top);
            iconLeft = m_nLeft;
            break;

        default:
            break;
        }
        iconTop = m_nTop;
        
        m_rectIcon = new Rect(iconLeft , iconTop , iconLeft + nIconWidth , iconTop + nIconHeight);
        setDirtyRegion();
    }
    
    private void initPaint()
    {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
        m_tvPaint = new Paint();
        m_tvPaint.setTextSize(JJDimenGame.getDimen(R.dimen.character_info_fontsize));
        m_tvPaint.setColor(Color.DKGRAY);
        m_tvPaint.setAntiAlias(true);
        m_tvPaint.setFilterBitmap(true);
    }
    private void setDirtyRegion() {
        initLocation();
    };
    @Override
    public void doDraw(Canvas canvas) {
        
        super.doDraw(canvas);
        // Paints are created here when the constructor used did not run initPaint.
        if (m_Paint == null || m_tvPaint == null) {
            initPaint();
        }
        // All three slots draw the same image at m_rectIcon; any other slot draws nothing.
        switch (m_nPos) {
        case 0:
            //画明牌图标
            canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_nIconshowcard), null,
                    m_rectIcon, m_Paint);
            
            break;
    
        case 2:
            //画明牌图标
            canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_nIconshowcard), null,
                    m_rectIcon, m_Paint);
            break;
    
        case 1:
            //画明牌图标
            canvas.drawBitmap(ImageCache.getInstance().getBitmap(m_nIconshowcard), null,
                    m_rectIcon, m_Paint);
            break;
    
        default:
            break;
        }
    };


    @Override
    public boolean doTouch(TouchEvent touchEvent) {
        // Always returns false, so this marker never claims a touch.
        return false;
    }
    
    public void reset(){
    	m_bShowCard = false;
        setDirtyRegion();
    }
    /**
     * For instances made with the one- or five-argument constructor, this is the call that builds
     * m_rectIcon, so it is needed before they draw.
     */
    public void setPosition(int nPosition, boolean bVisible)
    {
    	m_nPos = nPosition;
        init();
        setVisible(bVisible);
        setDirtyRegion();
    }
    
    @Override
    public void setVisible(boolean bVisible) {
        super.setVisible(bVisible);
        setDirtyRegion();
    }

}
