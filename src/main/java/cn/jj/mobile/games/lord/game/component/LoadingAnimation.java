/*
 * Draws a looping loading indicator: a centre block with five mirrored pairs of blocks beside it,
 * each pair further out being narrower, shorter and fainter. onDraw lays out all eleven rectangles
 * once from the view's width, paints the blocks the current step allows, and advances the step at
 * most once per 200 ms. Each draw ends by invalidating the view, so drawing repeats while the view
 * is shown.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class LoadingAnimation extends View {

    private final String TAG = "LoadingAnimation";
    private boolean m_bInit = false;

    final private int STEP_0 = 0;
    final private int STEP_1 = 1;
    final private int STEP_2 = 2;
    final private int STEP_3 = 3;
    final private int STEP_4 = 4;
    final private int STEP_5 = 5;
    final private int STEP_6 = 6;
    final private int STEP_MAX = 6;

    /**
     * Step s shows the centre block plus rings 1 to s-1, so step 0 shows nothing.
     */
    private int m_nStep = STEP_0;
    private long m_nLastTime;

    /**
     * Slot 0 is the centre block; slots 2i-1 and 2i hold the left and right blocks of ring i for i
     * from 1 to 5, which fills all 11 slots.
     */
    private Rect[] m_BlockRects = new Rect[11];
    /**
     * Entry s is the alpha for the blocks that first appear at step s, so the rings fade outward
     * from 192 down to 16.
     */
    private int[] m_BlockAlpha =
        new int[] { 255, 255, 192, 160, 112, 64, 16 };
    private Drawable m_Block = null;

    /**
     * A step advances on the first frame drawn more than 200 ms after the last advance, so one
     * cycle of seven steps lasts at least 1.4 s.
     */
    private final int DELAY_TIME = 200;

    public LoadingAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, using getWidth() at the first draw; a later size change does not move the
     * rectangles.
     */
    private void initCoordinate() {
        if (!m_bInit) {
            m_bInit = true;

            Resources res = this.getResources();
            int nBlockW = (int) res.getDimension(R.dimen.loading_animation_block_width);
            int nBlockH = (int) res.getDimension(R.dimen.loading_animation_block_height);
            int nLoadW = this.getWidth();

            for (int i = 0; i < STEP_MAX; i++) {
                if (i == 0) {
                    m_BlockRects[0] = new Rect();
                    m_BlockRects[0].top = 0;
                    m_BlockRects[0].bottom = nBlockH;
                    m_BlockRects[0].left = (nLoadW - nBlockW) / 2;
                    m_BlockRects[0].right = (nLoadW + nBlockW) / 2;
                } else {
                    // The tenth is taken by integer division before multiplying: with a block
                    // width of 20, ring 1 is 18 wide and ring 2 is 16, and a width under 10 gives
                    // no shrink.
                    int nDecW = nBlockW / 10 * i;
                    int nBlockNewWidth = nBlockW - nDecW;

                    m_BlockRects[i * 2 - 1] = new Rect();
                    // Each ring's top drops by a tenth of the block height while the bottom stays
                    // fixed, so outer blocks are shorter and bottom-aligned.
                    m_BlockRects[i * 2 - 1].top = nBlockH / 10 * i;
                    m_BlockRects[i * 2 - 1].bottom = nBlockH;
                    if (i == 1) {
                        m_BlockRects[i * 2 - 1].left =
                            m_BlockRects[0].left - nBlockNewWidth;
                    } else {
                        m_BlockRects[i * 2 - 1].left =
                            m_BlockRects[(i-1) * 2 - 1].left - nBlockNewWidth;
                    }
                    m_BlockRects[i * 2 - 1].right =
                        m_BlockRects[i * 2 - 1].left + nBlockNewWidth;
                    // Shifting right by an eighth of its width makes each left block overlap its
                    // inner neighbour: with view width 200 and a 20x40 block, the centre spans 90
                    // to 110 and ring 1 left moves from 72..90 to 74..92.
                    m_BlockRects[i * 2 - 1].offset(nBlockNewWidth / 8, 0);

                    m_BlockRects[i * 2] = new Rect();
                    m_BlockRects[i * 2].top = m_BlockRects[i * 2 - 1].top;
                    m_BlockRects[i * 2].bottom = m_BlockRects[i * 2 - 1].bottom;
                    // Mirrors the left block across the view's width: 200 minus 92 puts ring 1
                    // right at 108 to 126.
                    m_BlockRects[i * 2].left = nLoadW - m_BlockRects[i * 2 - 1].right;
                    m_BlockRects[i * 2].right = m_BlockRects[i * 2].left + nBlockNewWidth;
                }
            }

            for (int j = 0; j < m_BlockRects.length; j++) {
                Logger.log(TAG, "initCoordinate IN, m_BlockRects[" + j + "]=" + m_BlockRects[j]);
            }
        }
    }

    private void initRes() {
        if (m_Block == null) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initRes();
        initCoordinate();

        // Rings are painted outermost first so the more opaque inner blocks land on top where
        // neighbours overlap.
        if (m_nStep >= STEP_6) {
            m_Block.setAlpha(m_BlockAlpha[6]);
            m_Block.setBounds(m_BlockRects[9]);
            m_Block.draw(canvas);
            m_Block.setBounds(m_BlockRects[10]);
            m_Block.draw(canvas);
        }

        if (m_nStep >= STEP_5) {
            m_Block.setAlpha(m_BlockAlpha[5]);
            m_Block.setBounds(m_BlockRects[7]);
            m_Block.draw(canvas);
            m_Block.setBounds(m_BlockRects[8]);
            m_Block.draw(canvas);
        }

        if (m_nStep >= STEP_4) {
            m_Block.setAlpha(m_BlockAlpha[4]);
            m_Block.setBounds(m_BlockRects[5]);
            m_Block.draw(canvas);
            m_Block.setBounds(m_BlockRects[6]);
            m_Block.draw(canvas);
        }

        if (m_nStep >= STEP_3) {
            m_Block.setAlpha(m_BlockAlpha[3]);
            m_Block.setBounds(m_BlockRects[3]);
            m_Block.draw(canvas);
            m_Block.setBounds(m_BlockRects[4]);
            m_Block.draw(canvas);
        }

        if (m_nStep >= STEP_2) {
            m_Block.setAlpha(m_BlockAlpha[2]);
            m_Block.setBounds(m_BlockRects[1]);
            m_Block.draw(canvas);
            m_Block.setBounds(m_BlockRects[2]);
            m_Block.draw(canvas);
        }

        if (m_nStep >= STEP_1) {
            m_Block.setAlpha(m_BlockAlpha[1]);
            m_Block.setBounds(m_BlockRects[0]);
            m_Block.draw(canvas);
        }

        long lCurTime = SystemClock.uptimeMillis();
        // m_nLastTime starts at 0, so the first frame goes straight to step 1; past STEP_MAX the
        // step wraps to 0 and the strip is empty for one step.
        if (lCurTime - m_nLastTime > DELAY_TIME) {
            m_nLastTime = lCurTime;
            m_nStep++;
            if (m_nStep > STEP_MAX) {
                m_nStep = STEP_0;
            }
        }

        // Requesting another draw from onDraw keeps frames coming continuously; the time check
        // above is what paces the steps.
        invalidate();
    }

}
