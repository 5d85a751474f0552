/*
 * Animates a give-up-lead notice: a text image slides down in fixed steps onto a base plate, then
 * rests over a smaller plate and disappears. startAnimation sets the running status, computes
 * start and end positions for either the own player or the other player, and picks the matching
 * text image. doTick moves the text's top edge and a frame counter forward each time more than 200
 * ms has passed, then stops and hides the animation after the last frame. doDraw paints only while
 * the status is 1 and the counter is within bounds.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class GiveUpAnim extends JJAnim {
    private final static String TAG = "GiveUpAnim";
    private Paint m_Paint;
    private long m_nLastTime = 0;
    private int m_nStartX = 0;
    private int m_nStartY = 0;
    private int m_nEndX = 0;
    private int m_nEndY = 0;
    private int m_nStepY = 0;
    private int m_nMoveTextHeight = 0;
    private int m_nBottomBgBigWidth = 0;//底部大的背景宽度
    private int m_nBottomBgSmallWidth = 0;//底部小的背景宽度
    private int m_nBottomBgHeight = 0;//底部背景的高度
    private int m_nMoveTextMarginBottom = 0;
    private int m_AnimFrameCount = 0;
    /**
     * doTick stops once the counter passes this value, after 11 steps spaced more than
     * PER_FRAME_DELAY milliseconds apart; frames 0 through 10 are drawn.
     */
    private final int MAX_FRAMENUMBER = 10;
    private final int PER_FRAME_DELAY = 200;

    Bitmap bitmapMoveText = null;

    public GiveUpAnim(String strName) {
        super(strName, JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight, 0, 0);

        m_bVisible = false;
        initPaint();
    }

    private void initPaint() {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    /**
     * 初始化动画数据
     *
     * @param bPlayer 是否是自己放弃
     */
    private void init_anim_param(boolean bPlayer) {
        m_AnimFrameCount = 0;
        m_nMoveTextMarginBottom = JJDimenGame.getZoom(6);
        m_nWidth = JJDimenGame.getZoom(106);
        // The own player's notice sits on the left and lower down. The other player's is mirrored
        // from the right edge and placed higher, with start and end Y values 90 units apart before
        // zooming.
        if (bPlayer) {
            m_nStartX = JJDimenGame.getZoom(102);
            m_nStartY = JJDimenGame.getZoom(218);
            m_nEndY = JJDimenGame.getZoom(308);

        } else {
            m_nStartX = JJDimenGame.m_nHWScreenWidth - JJDimenGame.getZoom(102) - m_nWidth;
            m_nStartY = JJDimenGame.getZoom(80);
            m_nEndY = JJDimenGame.getZoom(170);
        }

        m_nEndX = m_nStartX;
        m_nHeight = m_nEndY - m_nStartY;

        m_nLeft = m_nStartX;
        m_nTop = m_nStartY;
        m_nBottomBgBigWidth = JJDimenGame.getZoom(97);
        m_nBottomBgSmallWidth = JJDimenGame.getZoom(54);
        m_nBottomBgHeight = JJDimenGame.getZoom(13);

        m_nMoveTextHeight = JJDimenGame.getZoom(49);

        // The travel per step is the gap between the start and the text's resting top, split into
        // 10 integer parts. For instance, if the values came out as 308, 218, 49 and 6, step =
        // (308 - 49 - 218 - 6) / 10 = 3, and the remainder is dropped.
        m_nStepY = (m_nEndY - m_nMoveTextHeight - m_nStartY - m_nMoveTextMarginBottom) / MAX_FRAMENUMBER;

        initLocation();
    }

    @Override
    public void doDraw(Canvas canvas) {
        if (m_Paint == null) {
            initPaint();
        }

        // 状态 1 表示动画运行中
        if (m_nStatus == 1 && MAX_FRAMENUMBER >= (m_AnimFrameCount)) {
            //绘制底边
            int nW = JJDimenGame.getZoom(97);
            int nH = JJDimenGame.getZoom(13);

            int nSmallW = JJDimenGame.getZoom(54);
            int nSmallH = JJDimenGame.getZoom(13);
            // On the last two frames (counter 9 and 10), the plate shrinks and the text snaps to
            // its resting top, a margin above the plate's bottom, so the rounding in m_nStepY
            // leaves no gap.
            if (m_AnimFrameCount > MAX_FRAMENUMBER - 2) {
                //绘制小一半的底边
                Bitmap bitmap = ImageCache.getInstance().getBitmap(R.drawable.pklord_give_up_small_bg);
                if (bitmap != null) {
                    int nTmpLeft = 0;
                    int nTmpTop = 0;
                    nTmpLeft = m_nStartX + (m_nWidth - nSmallW) / 2;
                    nTmpTop = m_nEndY - nSmallH;
                    Rect rectSrc = new Rect(nTmpLeft, nTmpTop, nTmpLeft + nSmallW, nTmpTop + nSmallH);
                    canvas.drawBitmap(bitmap, null, rectSrc, m_Paint);
                }
                m_nStartY = m_nEndY - m_nMoveTextHeight - m_nMoveTextMarginBottom;
                if (bitmapMoveText != null) {
                    Rect rectDst = new Rect(m_nStartX, m_nStartY, m_nStartX + m_nWidth, m_nStartY + m_nMoveTextHeight);
                    canvas.drawBitmap(bitmapMoveText, null, rectDst, m_Paint);
                }
            } else {
                int nTmpLeft = m_nStartX + (m_nWidth - nW) / 2;
                int nTmpTop = m_nEndY - nH;
                Bitmap bitmap = ImageCache.getInstance().getBitmap(R.drawable.pklord_give_up_big_bg);
                if (bitmap != null) {
                    Rect rectSrc = new Rect(nTmpLeft, nTmpTop, nTmpLeft + nW, nTmpTop + nH);

                    canvas.drawBitmap(bitmap, null, rectSrc, m_Paint);
                }
                if (bitmapMoveText != null) {
                    Rect rectDst = new Rect(m_nStartX, m_nStartY, m_nStartX + m_nWidth, m_nStartY + m_nMoveTextHeight);
                    canvas.drawBitmap(bitmapMoveText, null, rectDst, m_Paint);

                }
            }
        }
    }

    @Override
    public void doTick(long nTime) {
        super.doTick(nTime);

        if (m_nStatus == 1) {
            int transitTime = (int) (nTime - m_nStartTick);

            // Movement is gated on elapsed time rather than on tick count, so the step rate does
            // not depend on how often doTick is called.
            if (nTime - m_nLastTime > PER_FRAME_DELAY) {
                addDirtyRegion();
                m_nLastTime = nTime;
                m_nStartY += m_nStepY;
                m_AnimFrameCount++;
            }
            // Uses the same bound as doDraw, so the final frame is painted before the animation is
            // stopped and hidden.
            if (m_AnimFrameCount > MAX_FRAMENUMBER) {
                stop();
                setVisible(false);
            }
        }
    }

    /**
     * 设置需要显示的放弃领出的真人文字
     */
    public void setGiveUpOwner(boolean bPlayer) {
        Logger.info(TAG, "setGiveUpOwner  m_bSelf=" + bPlayer);

        if (bPlayer) {
            bitmapMoveText = ImageCache.getInstance().getBitmap(R.drawable.pklord_give_up_self_text);
        } else {
            bitmapMoveText = ImageCache.getInstance().getBitmap(R.drawable.pklord_give_up_another_text);
        }
        addDirtyRegion();
    }

    /**
     * The order matters: init_anim_param resets the frame counter and positions, and then
     * setGiveUpOwner chooses the text image for the same player.
     */
    public void startAnimation(boolean bPlayer) {
        m_nStartTick = System.currentTimeMillis();
        m_nStatus = 1;
        init_anim_param(bPlayer);
        setGiveUpOwner(bPlayer);
        addDirtyRegion();
    }
}
