/*
 * Shows a player's speech bubble image for a bidding or play action and plays the matching sound.
 * Only the (String, int) constructor creates the paint and runs init. init sizes the bubble from
 * dimension resources, places it for the previous or next seat and derives the content rectangle;
 * the other constructors leave the paint and rectangle null. setType maps a content type to a
 * drawable and sound IDs, then marks the region dirty, so that doDraw draws the chosen bitmap into
 * the content rectangle.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Random;

public class PKLordSpeak extends JJComponent
{

    /**
     * Content type codes accepted by setType; each one selects one drawable and, except for the
     * two give-lead types, one or more sounds.
     */
    public static final int CONTENT_TYPE_ONE_CENT = 3;
    public static final int CONTENT_TYPE_TWO_CENT = 4;
    public static final int CONTENT_TYPE_THREE_CENT = 5;
    public static final int CONTENT_TYPE_NO_CALL = 2;
    public static final int CONTENT_TYPE_PASS = 1;
    public static final int CONTENT_TYPE_CALL_LORD = 6;
    public static final int CONTENT_TYPE_ROB_LORD = 7;
    
    public static final int CONTENT_TYPE_NO_ROB = 8;
    public static final int CONTENT_TYPE_SHOW_CARDS = 9;
    public static final int CONTENT_TYPE_NO_SHOW = 10;
    
    public static final int CONTENT_TYPE_DOUBLE = 11;
    public static final int CONTENT_TYPE_NO_DOUBLE = 12;
    public static final int CONTENT_TYPE_GIVE_UP_LEAD = 13;//"让牌";
    public static final int CONTENT_TYPE_NO_GIVE = 14;//最上不要
    
    public PKLordSpeak(String s, int a_nPos){
        super(s);
        m_nPos = 0;
        m_nContentRes = 0;
        m_Paint = null;
        m_rectContent = null;
        m_nPos = a_nPos;

        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        init();
    }

    public PKLordSpeak(String s){
        super(s);
        m_nPos = 0;
        m_nContentRes = 0;
        m_Paint = null;
        m_rectContent = null;
    }

    public PKLordSpeak(String s, int i, int j, int k, int l){
        super(s, i, j, k, l);
        m_nPos = 0;
        m_nContentRes = 0;
        m_Paint = null;
        m_rectContent = null;
    }

    private void init()
    {
        m_nWidth = JJDimenGame.getDimen(R.dimen.speak_width);
        m_nHeight = JJDimenGame.getDimen(R.dimen.speak_height);

        int nMarginTop = JJDimenGame.getDimen(R.dimen.speak_margin_top);
        switch(m_nPos)
        {
        // Previous seat: the bubble sits just right of the character info panel, above a bottom
        // margin.
        case POS_TYPE_PREVIOUS: 
            m_nLeft = JJDimenGame.m_nCharacterInfoWidth;
            m_nTop = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.speak_self_margin_bottom) - m_nHeight;

            break;
        case POS_TYPE_NEXT: 
            // Next seat: the bubble's right edge sits a zoomed 10 units left of the character info
            // panel on the right side of the screen.
            int nMarginRight = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth -  m_nWidth - JJDimenGame.getZoom(10);
            
            int mCardDisplayNextTop = JJDimenGame.getDimen(R.dimen.carddisplay_next_margin_top);

            m_nLeft = nMarginRight;
            // Vertical position follows the next player's card display top plus the bubble margin,
            // raised by a zoomed 12 units.
            m_nTop = nMarginTop + mCardDisplayNextTop - JJDimenGame.getZoom(12);

            break;
        // Any other seat, including POS_TYPE_SELF, keeps the inherited left and top.
        default:
            break;
        }

        initLocation();
        int nCWidth = JJDimenGame.getDimen(R.dimen.speak_content_width);
        int nCHeight = JJDimenGame.getDimen(R.dimen.speak_content_height);
        // Centres the content horizontally inside the bubble and aligns it with the bubble's top:
        // a bubble 120 wide with content 80 wide gives an inset of 20.
        int nLeft = (m_nWidth - nCWidth) / 2 ;

        m_rectContent = new Rect(nLeft + m_nLeft, m_nTop, nLeft + m_nLeft + nCWidth, m_nTop + nCHeight);
    }

    @Override
    public void doDraw(Canvas canvas)
    {
        super.doDraw(canvas);
        Bitmap bm = null;
        // Zero means no action has been set yet, so nothing is drawn; a null or recycled bitmap is
        // skipped as well.
        if(m_nContentRes != 0)
        {
            bm = ImageCache.getInstance().getBitmap(m_nContentRes);
            if(bm != null && !bm.isRecycled())
                canvas.drawBitmap(bm, null, m_rectContent, m_Paint);
        }
    }

    /**
     * a_nPosType is only logged, so the bubble stays where init placed it. An unknown content type
     * keeps the previous drawable but still requests a redraw.
     */
    public void setType(int a_nPosType, int a_nContentType)
    {
        if(Logger.enabled)
            Logger.log("Speak", (new StringBuilder()).append("setType IN, a_nPosType=").append(a_nPosType).append(", a_nContentType=").append(a_nContentType).toString());
        switch(a_nContentType)
        {
        case CONTENT_TYPE_PASS:
            m_nContentRes = R.drawable.lord_speak_pass;
            
            // For a pass, one of three sounds is chosen uniformly at random on each call.
            final int[] GIVE_UP_SOUNDS = {104, 105, 106};
            
            int nIndex =  new Random().nextInt(GIVE_UP_SOUNDS.length);
            
            SoundManager.getInstance().startSound(GIVE_UP_SOUNDS[nIndex]);

            break;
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
            
        case CONTENT_TYPE_SHOW_CARDS:
            m_nContentRes = R.drawable.lordhl_play_speak_show_cards;

            // Showing cards starts two sounds, one right after the other.
            SoundManager.getInstance().startSound(405);
            SoundManager.getInstance().startSound(411);


            break;
           
        case CONTENT_TYPE_DOUBLE:
            m_nContentRes = R.drawable.lordhl_play_speak_double;

            SoundManager.getInstance().startSound(406);

            break;
            
        case CONTENT_TYPE_NO_DOUBLE:
            m_nContentRes = R.drawable.lordhl_play_speak_no_double;

            SoundManager.getInstance().startSound(407);
            break;
            
        // The two give-lead types change only the image and play no sound.
        case CONTENT_TYPE_GIVE_UP_LEAD:
            m_nContentRes = R.drawable.pklord_btn_text_give;
            break;
            
        case CONTENT_TYPE_NO_GIVE:
            m_nContentRes = R.drawable.pklord_btn_text_no_give;
            break;
        }
        addDirtyRegion();
    }

    /**
     * Seat codes matched by init's switch.
     */
    public static final int POS_TYPE_PREVIOUS = 1;
    public static final int POS_TYPE_NEXT = 2;
    public static final int POS_TYPE_SELF = 3;
    private static final String TAG = "Speak";
    private int m_nPos;
    private int m_nContentRes;
    private Paint m_Paint;
    private Rect m_rectContent;

}
