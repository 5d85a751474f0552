/*
 * Draws an integer as a row of blue digit images, one per decimal digit, with any minus sign
 * dropped. setBlueDigital stores the value and sizes the component to one digit slot more than the
 * digit count. doDraw then lays the digits right to left inside that width.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class BlueImgText extends JJComponent {
    private static final String TAG = "YellowImgText";

    private Paint m_Paint = null;
    private int m_nDigital = 0;
    // 数字
    private int[] numResBlue = new int [] { R.drawable.infobar_rank_blue_num_0, R.drawable.infobar_rank_blue_num_1,
            R.drawable.infobar_rank_blue_num_2, R.drawable.infobar_rank_blue_num_3, R.drawable.infobar_rank_blue_num_4,
            R.drawable.infobar_rank_blue_num_5, R.drawable.infobar_rank_blue_num_6, R.drawable.infobar_rank_blue_num_7,
            R.drawable.infobar_rank_blue_num_8, R.drawable.infobar_rank_blue_num_9 };
    
    private int nNumItemWidth;
    private int nNumItemHeight;

    public BlueImgText(String tag, int left, int top, int width, int height) {
        super(tag, left, top, width, height);
        initPaint();
    }
    
    /**
     * Counts decimal digits recursively: 0 and single digits give 1, and 345 gives 3. Negatives
     * count by magnitude, since division truncates toward zero.
     */
    private int bitCount(int nDigital) {
        if ((nDigital / 10) == 0) {
            return 1;
        }
        return 1 + bitCount(nDigital / 10);
    }
    
    private void initPaint() {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    @Override
    public void doDraw(Canvas canvas) {   
        super.doDraw(canvas);
        if (m_bVisible) {
            int nTmp = m_nDigital;
            int nBitCount = bitCount(m_nDigital);
            for (int i = 0; i < nBitCount; ++i) {
                // Takes digits from the least significant end. abs turns the negative remainders
                // of negative values into valid indexes.
                int nMyInt = Math.abs(nTmp % 10);
                nTmp = nTmp / 10;
                int nRes = numResBlue[nMyInt];
                Bitmap bmp = ImageCache.getInstance().getBitmap(nRes);
                // Digit i goes i slots left of the last slot, and the first slot stays empty. For
                // 345 with width w, 5 lands at left+3w, 4 at left+2w and 3 at left+w.
                int nNumItemLeft = m_nLeft + (nBitCount - (i + 1)) * nNumItemWidth + nNumItemWidth;
                Rect dst = new Rect(nNumItemLeft, m_nTop, nNumItemLeft + nNumItemWidth, m_nTop + nNumItemHeight);
                if (bmp != null) {
                    canvas.drawBitmap(bmp, null, dst, m_Paint);
                }
            }
        }
    }

    public void reset() {
    }
    
    public void setBlueDigital(int nDigital) {
        m_nDigital = nDigital;
        // Digit sizes are set only here, so digits draw with zero size until this is called.
        nNumItemWidth = JJDimenGame.getZoom(12);
        nNumItemHeight = JJDimenGame.getZoom(17);
        m_nWidth = nNumItemWidth * (bitCount(m_nDigital) + 1);
        m_nHeight = nNumItemHeight;
        initLocation();
    }    
}
