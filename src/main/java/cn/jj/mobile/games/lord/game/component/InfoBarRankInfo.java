/*
 * Draws a rank as mine over total from digit images: yellow digits for the player's rank, a blue
 * divider, then blue digits for the total. setRank stores both numbers, sets the digit cell to 12
 * by 17 zoomed units and resizes the component to fit. doDraw then lays the digits out from the
 * lowest one. reset zeroes both ranks but keeps the cell size and bounds.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class InfoBarRankInfo extends JJComponent {
    private static final String TAG = "InfoBarRankInfo";
    private int m_nTotalRank = 0;
    private int m_nMyRank = 0;
    private int nNumItemWidth;
    private int nNumItemHeight;
    private Paint m_Paint = null;
    private int[] numResYellow = {
            R.drawable.infobar_rank_yellow_num_0,
            R.drawable.infobar_rank_yellow_num_1,
            R.drawable.infobar_rank_yellow_num_2,
            R.drawable.infobar_rank_yellow_num_3,
            R.drawable.infobar_rank_yellow_num_4,
            R.drawable.infobar_rank_yellow_num_5,
            R.drawable.infobar_rank_yellow_num_6,
            R.drawable.infobar_rank_yellow_num_7,
            R.drawable.infobar_rank_yellow_num_8,
            R.drawable.infobar_rank_yellow_num_9,
    };

    private int[] numResBlue = {
            R.drawable.infobar_rank_blue_num_0,
            R.drawable.infobar_rank_blue_num_1,
            R.drawable.infobar_rank_blue_num_2,
            R.drawable.infobar_rank_blue_num_3,
            R.drawable.infobar_rank_blue_num_4,
            R.drawable.infobar_rank_blue_num_5,
            R.drawable.infobar_rank_blue_num_6,
            R.drawable.infobar_rank_blue_num_7,
            R.drawable.infobar_rank_blue_num_8,
            R.drawable.infobar_rank_blue_num_9,
    };

    public InfoBarRankInfo(String strComponentName, int nLeft, int nTop,
                           int nWidth, int nHeight) {
        super(strComponentName, nLeft, nTop, nWidth, nHeight);
        initPaint();
    }

    /**
     * Counts decimal digits by repeated division, with 0 counting as one digit. For example, 305
     * becomes 30, then 3, then 0, giving 3. Negative values count the same way because Java
     * division truncates toward zero.
     */
    private int bitCount(int bit) {
        int count = 1;
        while (true) {
            int i = bit / 10;
            if (i == 0) {
                return count;
            } else {
                bit = i;
                count++;
            }
        }
    }

    private void initPaint() {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        if (!m_bVisible) {//如果不可见 直接退出
            return;
        }
        // Digits come out lowest first, so digit j goes to slot nTotalMax - j - 1, shifted one
        // cell right. For example, rank 42 puts the 4 at m_nLeft + w and the 2 at m_nLeft + 2w,
        // where w is nNumItemWidth.
        int nTotalMax = bitCount(m_nMyRank);
        int i = m_nMyRank;
        for (int j = 0; j < nTotalMax; j++) {
            // Math.abs keeps the index in range for negative values; no minus sign is drawn.
            int nIndex = Math.abs(i % 10);
            i /= 10;
            int nNumId = numResYellow[nIndex];
            Bitmap numBitmap = ImageCache.getInstance().getBitmap(nNumId);
            int nNumLeft = m_nLeft + (nTotalMax - (j + 1)) * nNumItemWidth + nNumItemWidth;
            Rect numRect = new Rect(nNumLeft, m_nTop, nNumLeft + nNumItemWidth, m_nTop + nNumItemHeight);
            if (numBitmap != null) {
                canvas.drawBitmap(numBitmap, null, numRect, m_Paint);
            }

        }
        // nSuffixGroupWidth holds the divider's left x, one cell after the last yellow digit, and
        // the blue digits are laid out from it the same way. For rank 42, the divider starts at
        // m_nLeft + 3w and the first blue digit at m_nLeft + 4w.
        int nDividerLeft = m_nLeft + nNumItemWidth * nTotalMax;
        int nSuffixGroupWidth = nDividerLeft + nNumItemWidth;
        int nBlueDividerId = R.drawable.infobar_rank_blue_num_gan;
        Bitmap dividerBitmap = ImageCache.getInstance().getBitmap(nBlueDividerId);
        Rect indexRect = new Rect(nSuffixGroupWidth, m_nTop, nSuffixGroupWidth + nNumItemWidth, m_nTop + nNumItemHeight);
        if (dividerBitmap != null) {
            canvas.drawBitmap(dividerBitmap, null, indexRect, m_Paint);
        }

        int nTotalMax2 = bitCount(m_nTotalRank);
        int n = m_nTotalRank;
        for (int j = 0; j < nTotalMax2; j++) {
            int nIndex = Math.abs(n % 10);
            n = n / 10;
            int nNumId = numResBlue[nIndex];
            Bitmap numBitmap = ImageCache.getInstance().getBitmap(nNumId);
            int nNumLeft = nSuffixGroupWidth + (nTotalMax2 - (j + 1)) * nNumItemWidth + nNumItemWidth;
            Rect numRect = new Rect(nNumLeft, m_nTop, nNumLeft + nNumItemWidth, m_nTop + nNumItemHeight);
            if (numBitmap != null) {
                canvas.drawBitmap(numBitmap, null, numRect, m_Paint);
            }

        }

    }

    /**
     * Clears only the numbers; cell size, width and height from the last setRank stay.
     */
    public void reset() {
        m_nTotalRank = 0;
        m_nMyRank = 0;
    }

    public void setRank(int nRank, int nTotalRank) {
        m_nTotalRank = nTotalRank;
        m_nMyRank = nRank;

        Logger.info(TAG, "m_nMyRank/m_nTotalRank=" + m_nMyRank + "/" + m_nTotalRank);
        // The cell size is set only here, so before the first setRank every digit rectangle has
        // zero width.
        nNumItemWidth = JJDimenGame.getZoom(12);
        nNumItemHeight = JJDimenGame.getZoom(17);
        // The width allows one extra cell for each number plus one for the divider. For example,
        // rank 42 of 1000 gives 3w + w + 5w = 9w.
        m_nWidth = (nNumItemWidth * (bitCount(nRank) + 1)) + nNumItemWidth + (nNumItemWidth * (bitCount(nTotalRank) + 1));
        m_nHeight = nNumItemHeight;
        initLocation();

    }
}
