/*
 * Draws an integer as a row of yellow digit bitmaps. setYellowDigital stores the number, sets the
 * size of each digit and widens the component to one slot more than the digit count. doDraw then
 * takes digits from the least significant end and places them right to left, leaving the first
 * slot empty. setYellowDigital has to run before drawing, because the digit size is zero until
 * then.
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

public class YellowImgText extends JJComponent
{

    public YellowImgText(String nodeName, int left, int top, int width, int height)
    {
        super(nodeName, left, top, width, height);
        numResYellow = (new int[] {
            R.drawable.infobar_rank_yellow_num_0, R.drawable.infobar_rank_yellow_num_1, R.drawable.infobar_rank_yellow_num_2, R.drawable.infobar_rank_yellow_num_3, R.drawable.infobar_rank_yellow_num_4, R.drawable.infobar_rank_yellow_num_5, R.drawable.infobar_rank_yellow_num_6, R.drawable.infobar_rank_yellow_num_7, R.drawable.infobar_rank_yellow_num_8, R.drawable.infobar_rank_yellow_num_9
        });
        initPaint();
    }

    /**
     * Counts decimal digits by dividing by 10 until the quotient is zero: 0 gives 1, 123 gives 3,
     * and -45 gives 2 because Java division truncates toward zero.
     */
    private int bitCount(int a_nDigital)
    {
        int nCount = 1;
        for(int nTemp = a_nDigital; nTemp / 10 != 0; nCount++)
            nTemp /= 10;

        return nCount;
    }

    private void initPaint()
    {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    @Override
    public void doDraw(Canvas canvas)
    {
        super.doDraw(canvas);
        if(!m_bVisible)
            return;
        int nCount = bitCount(m_nDigital);
        int nDigital = m_nDigital;
        for(int nIndex = 0; nIndex < nCount; nIndex++)
        {
            // Math.abs turns the negative remainders of a negative number into valid array
            // indices, so only the magnitudes of the digits are drawn.
            int nWeishu = Math.abs(nDigital % 10);
            nDigital /= 10;
            int nResId = numResYellow[nWeishu];
            Bitmap bitmap = ImageCache.getInstance().getBitmap(nResId);
            // Digit nIndex lands nCount-nIndex slots from the left edge: for 123 with 12-unit
            // items, the 3 is at left+36, the 2 at left+24 and the 1 at left+12, while left to
            // left+12 stays blank.
            int nItemStartX = m_nLeft + (nCount - (nIndex + 1)) * nNumItemWidth + nNumItemWidth;
            Rect rectCurrDigital = new Rect(nItemStartX, m_nTop, nItemStartX + nNumItemWidth, m_nTop + nNumItemHeight);
            if(bitmap != null)
                canvas.drawBitmap(bitmap, null, rectCurrDigital, m_Paint);
        }
    }

    public void reset()
    {
    }

    public void setYellowDigital(int nDigital)
    {
        m_nDigital = nDigital;
        nNumItemWidth = JJDimenGame.getZoom(12);
        nNumItemHeight = JJDimenGame.getZoom(17);
        // Includes one extra slot for the blank leading space, so 123 makes the component 12*(3+1)
        // = 48 wide.
        m_nWidth = nNumItemWidth * (bitCount(m_nDigital) + 1);
        m_nHeight = nNumItemHeight;
        initLocation();
    }

    private static final String TAG = "YellowImgText";
    private int numResYellow[];
    private Paint m_Paint;
    private int m_nDigital;
    private int nNumItemWidth;
    private int nNumItemHeight;

}
