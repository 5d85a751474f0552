/*
 * Shows the current hour and minute as HH:MM from digit and colon images. doTick reads the time
 * from JJServiceInterface at most once per 1000 tick units and splits hour and minute into four
 * digits. It asks for a redraw only when the shown value changes, and doDraw paints the digits
 * left to right from m_nLeft. The constructor fixes the size to four digit cells plus the colon.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJTheme;

import com.mivinix.www.ddz.R;

import java.util.Calendar;

public class JJGameSystemTime extends JJComponent {
    /**
     * Indexed by digit value, so each of the four digit fields must stay within 0 to 9.
     */
    private static int m_systemTimeRes[] = {
            R.drawable.lord_infobar_time_0,
            R.drawable.lord_infobar_time_1,
            R.drawable.lord_infobar_time_2,
            R.drawable.lord_infobar_time_3,
            R.drawable.lord_infobar_time_4,
            R.drawable.lord_infobar_time_5,
            R.drawable.lord_infobar_time_6,
            R.drawable.lord_infobar_time_7,
            R.drawable.lord_infobar_time_8,
            R.drawable.lord_infobar_time_9
    };
    private static int m_colonTimeRes = R.drawable.lord_infobar_time_colon;
    private static final int DELAY_MILLISEC = 1000;
    private int m_nNumWidth = 0;
    private int m_nNumHeight = 0;
    private int m_nColonWidth = 0;
    private int m_nColonHeight = 0;

    private int m_nHour10 = 0;
    private int m_nHour1 = 0;
    private int m_nMin10 = 0;
    private int m_nMin1 = 0;
    
    /**
     * Tick time of the last refresh; because it starts at 0, the first tick at or past 1000
     * refreshes at once.
     */
    private long m_nLastTime;

    private Paint m_Paint = null;
    
    public JJGameSystemTime(String strComponentName){
        super(strComponentName);
        m_nNumWidth = JJDimenGame.getZoom(14);
        m_nNumHeight = JJDimenGame.getZoom(19);
        m_nColonWidth = JJDimenGame.getZoom(14);
        m_nColonHeight = JJDimenGame.getZoom(19);
        
        // The width is four digit widths plus one colon width; for example, digits and colon both
        // 14 wide give 70.
        int width = m_nNumWidth*4 + m_nColonWidth;
        setSize(width, m_nNumHeight);
        
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        // left moves on only after a bitmap is drawn, so a missing image closes its gap and shifts
        // the later parts left.
        int left = m_nLeft;
        
        // Each resource id is passed through JJTheme.getImgId before the cache lookup.
        Bitmap hour10Bitmap = ImageCache.getInstance().getBitmap(JJTheme.getImgId(m_systemTimeRes[m_nHour10]));
        Rect hour10Rect = new Rect(left, m_nTop, left + m_nNumWidth, m_nTop + m_nNumHeight);
        if (hour10Bitmap != null) {
            canvas.drawBitmap(hour10Bitmap, null, hour10Rect, m_Paint);
            left += m_nNumWidth;
        }
        
        Bitmap hour1Bitmap = ImageCache.getInstance().getBitmap(JJTheme.getImgId(m_systemTimeRes[m_nHour1]));
        Rect hour1Rect = new Rect(left, m_nTop, left + m_nNumWidth, m_nTop + m_nNumHeight);
        if (hour1Bitmap != null) {
            canvas.drawBitmap(hour1Bitmap, null, hour1Rect, m_Paint);
            left += m_nNumWidth;
        }
        
        Bitmap colonBitmap = ImageCache.getInstance().getBitmap(JJTheme.getImgId(m_colonTimeRes));
        Rect colonRect = new Rect(left, m_nTop, left + m_nColonWidth, m_nTop + m_nColonHeight);
        if (colonBitmap != null) {
            canvas.drawBitmap(colonBitmap, null, colonRect, m_Paint);
            left += m_nColonWidth;
        }
        
        Bitmap min10Bitmap = ImageCache.getInstance().getBitmap(JJTheme.getImgId(m_systemTimeRes[m_nMin10]));
        Rect min10Rect = new Rect(left, m_nTop, left + m_nNumWidth, m_nTop + m_nNumHeight);
        if (min10Bitmap != null) {
            canvas.drawBitmap(min10Bitmap, null, min10Rect, m_Paint);
            left += m_nNumWidth;
        }
        
        Bitmap min1Bitmap = ImageCache.getInstance().getBitmap(JJTheme.getImgId(m_systemTimeRes[m_nMin1]));
        Rect min1Rect = new Rect(left, m_nTop, left + m_nNumWidth, m_nTop + m_nNumHeight);
        if (min1Bitmap != null) {
            canvas.drawBitmap(min1Bitmap, null, min1Rect, m_Paint);
        }
        
    }
    
    @Override
    public void doTick(long lCurrentTime) {
        super.doTick(lCurrentTime);
        // The >= check means a tick exactly 1000 units later already refreshes.
        if(lCurrentTime - m_nLastTime >= DELAY_MILLISEC){
            Calendar calendar = Calendar.getInstance();
            
            // The service time is read in the default time zone, since Calendar.getInstance uses
            // it.
            calendar.setTimeInMillis(JJServiceInterface.getInstance().askGetJJTime());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // The previously shown digits are kept so a redraw is asked for only when one of
            // them changes.
            int lastTime = m_nHour10 * 1000 + m_nHour1 * 100 + m_nMin10 * 10 + m_nMin1;
            
            // Both branches yield the tens and units digits. For example, 9:05 gives 0,9 and 0,5,
            // and 23:47 gives 2,3 and 4,7.
            if (hour >= 10) {
                m_nHour10 = hour / 10;
                m_nHour1 = hour % 10;
            }else{
                m_nHour10 = 0;
                m_nHour1 = hour;
            }
            if (min >= 10) {
                m_nMin10 = min / 10;
                m_nMin1 = min % 10;
            }else{
                m_nMin10 = 0;
                m_nMin1 = min;
            }
            
            // Updated on every refresh even when the digits are unchanged, so the service is
            // queried at most once per 1000 tick units.
            m_nLastTime = lCurrentTime;
            
            // The digits are packed as one number, so 12:05 becomes 1205. No redraw is asked for
            // while the component is off the surface.
            if(m_bOnSurface && lastTime != m_nHour10 * 1000 + m_nHour1 * 100 + m_nMin10 * 10 + m_nMin1){
                this.addDirtyRegion();
            }
        }
    }

}
