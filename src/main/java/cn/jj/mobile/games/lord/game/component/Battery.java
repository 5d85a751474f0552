/*
 * Draws a small battery icon whose fill bar tracks the device charge percentage taken from
 * MainController. doTick polls the battery state each tick and refreshes the percentage every
 * second while charging, or every three minutes otherwise, but only while the component is on the
 * surface. doDraw paints the background bitmap and then a fill rectangle scaled to that
 * percentage.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class Battery extends JJComponent
{
    Context m_Context = null;

    /**
     * Overwritten from MainController on every doTick, so this initial value only stands until the
     * first tick.
     */
    private int m_nBatteryState = BatteryManager.BATTERY_PLUGGED_AC;

    private int m_nPercent = 0;

    private static final int NORMAL_DELAY = 1000 * 60 * 3;

    private static final int CHARGING_DELAY = 1000;

    private Paint m_Paint = null;

    /**
     * Timestamp of the last refresh. Zero makes the first tick's elapsed time large, so the first
     * check passes.
     */
    private long m_lLastTick = 0;

    public Battery(String id)
    {
        super(id);
        setSize(JJDimenGame.getZoom(26), JJDimenGame.getZoom(13));
        init();
    }

    private void init()
    {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
        m_Paint.setColor(0xFF68AFCE);
    }

    private void setCurBatteryLevel(int nPercent)
    {
        m_nPercent = nPercent;
        // Marks the component for redraw so doDraw shows the new level.
        addDirtyRegion();
    }

    @Override
    public void doDraw(Canvas canvas)
    {
        super.doDraw(canvas);

        Bitmap avatar = null;
        ImageCache IC = ImageCache.getInstance();
        avatar = IC.getBitmap(R.drawable.lord_infobar_battery_bg);
        if (null != avatar && !avatar.isRecycled())
            canvas.drawBitmap(avatar, null, getBound(), m_Paint);

        int nStartX = m_nLeft + JJDimenGame.getZoom(2);
        int ntopmargin = 0;
        int nStartY = ntopmargin + m_nTop + JJDimenGame.getZoom(1);
        int nbottommargin = 0;
        int nEndY = ntopmargin + m_nTop + m_nHeight - JJDimenGame.getZoom(2) - nbottommargin;
        // The fill width is zoom(13)*percent/100 in integer arithmetic. For example, a zoom(13) of
        // 13 at 50 percent gives 650/100 = 6 pixels.
        canvas.drawRect(nStartX, nStartY, nStartX + JJDimenGame.getZoom(13) * m_nPercent
                / 100, nEndY, m_Paint);
    }

    @Override
    public void doTick(long lTimeMillis)
    {
        boolean bNeedUpdate = false;
        super.doTick(lTimeMillis);

        m_nBatteryState = MainController.getInstance().getBatteryState();

        if (m_nBatteryState == BatteryManager.BATTERY_STATUS_CHARGING)
        {
            if (lTimeMillis - m_lLastTick >= CHARGING_DELAY)
            {
                // The timer restarts whenever the interval elapses, even when off-surface and no
                // level is read, so an off-screen refresh waits for the next full interval.
                m_lLastTick = System.currentTimeMillis();
                bNeedUpdate = true;
            }
        }
        else
        {
            if (lTimeMillis - m_lLastTick >= NORMAL_DELAY)
            {
                m_lLastTick = System.currentTimeMillis();
                bNeedUpdate = true;
            }
        }

        // The percentage is fetched only when the component is on the surface and the interval has
        // elapsed.
        if (m_bOnSurface && bNeedUpdate)
        {
            int battery = MainController.getInstance().getBatteryPercent();
            setCurBatteryLevel(battery);
        }

    }
}
