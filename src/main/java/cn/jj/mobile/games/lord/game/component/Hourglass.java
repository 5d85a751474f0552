/*
 * Animates a 14-frame hourglass that moves one frame ahead whenever more than 100 time units pass
 * between ticks, then wraps back to the first frame. The position-taking constructor sizes it to
 * 66 zoomed units and places it by seat index nPos. doDraw paints the current frame into that
 * fixed rectangle while the component is on the surface.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class Hourglass extends JJAnim {
    private long m_lLastFrameTime;
    /**
     * Minimum gap in tick-time units between frames; a tick must exceed it, not just equal it.
     */
    private static final int ROTATE_DALEY = 100;
    private int[] m_ArrImageRes = {R.drawable.lord_hourglass1, R.drawable.lord_hourglass2, R.drawable.lord_hourglass3,
            R.drawable.lord_hourglass4, R.drawable.lord_hourglass5, R.drawable.lord_hourglass6,
            R.drawable.lord_hourglass7, R.drawable.lord_hourglass8, R.drawable.lord_hourglass9,
            R.drawable.lord_hourglass10, R.drawable.lord_hourglass11, R.drawable.lord_hourglass12,
            R.drawable.lord_hourglass13, R.drawable.lord_hourglass14,
    };
    private int m_nCurFrame = 0;
    private Paint m_Paint = null;
    private Rect m_Rect = null;
    private int m_nPos = 0;

    /**
     * Only this constructor creates the paint and runs init; the bounded constructor sets neither
     * the paint nor m_Rect.
     */
    public Hourglass(String name, int nPos) {
        super(name);
        m_nPos = nPos;
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
        init();
    }

    public Hourglass(String strComponentName, int nLeft, int nTop, int nWidth, int nHeight) {
        super(strComponentName, nLeft, nTop, nWidth, nHeight);
    }

    private void init() {
        m_nWidth = JJDimenGame.getZoom(66);
        m_nHeight = JJDimenGame.getZoom(66);
        // Seat 0 is placed from the left, after the character info panel, and seat 2 mirrors it
        // from the right screen edge. For example, screen width 1280, info width 200, margin 20
        // and width 66 give a left of 994. Any other seat keeps the current left and top.
        switch (m_nPos) {
            case 0: {
                m_nLeft = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left) + JJDimenGame.m_nCharacterInfoWidth;
                m_nTop = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
                break;
            }
            case 2: {
                int nMarginLeft = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left);
                m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth - nMarginLeft - m_nWidth;
                m_nTop = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_top);
                break;
            }
            default: {
                break;
            }
        }
        // initLocation runs after the bounds are set and before the drawing rectangle is built
        // from them.
        initLocation();
        m_Rect = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop + m_nHeight);

    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        if (m_bOnSurface && m_nCurFrame >= 0 && m_nCurFrame < m_ArrImageRes.length) {
            if (m_ArrImageRes[m_nCurFrame] != 0) {
                Bitmap bitmap = ImageCache.getInstance().getBitmap(m_ArrImageRes[m_nCurFrame]);
                if (bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, m_Rect, m_Paint);
                }
            }
        }
    }

    @Override
    public void doTick(long lCurrentTime) {
        super.doTick(lCurrentTime);
        if (m_bVisible) {
            if (lCurrentTime - m_lLastFrameTime > ROTATE_DALEY) {
                m_lLastFrameTime = lCurrentTime;
                m_nCurFrame++;
                // Wraps after the last frame; 14 equals the length of m_ArrImageRes, so the index
                // check in doDraw holds.
                if (m_nCurFrame == 14) {
                    m_nCurFrame = 0;
                }
                addDirtyRegion();
            }
        }
    }
}
