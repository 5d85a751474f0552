/*
 * Holds a second screen size and zoom rate for game screens, kept apart from CommonDimen's, set
 * through init and read by the static helpers getDimen, getZoom and isScreenRatio3_2. init turns
 * the size into landscape order, computes the rate against a base resolution and then calls
 * initScreen. Subclasses can override initScreen; here it only centres the diploma block.
 */
package cn.jj.mobile.common.def;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class JJDimenGameBase {
    private static final String TAG = JJDimenGameBase.class.getSimpleName();
    public static int m_nHWScreenWidth = 0;
    public static int m_nHWScreenHeight = 0;
    public static int m_nDiploma_MarginTop = 0;
    protected static float m_nZoom_Rate = 0;
    protected int BASE_SCREEN_WIDTH = 480;
    protected int BASE_SCREEN_HEIGHT = 320;

    /**
     * Returns 0 until a nonzero rate exists; otherwise it scales the resource value and truncates
     * it.
     */
    public static int getDimen(int nID) {
        if (m_nZoom_Rate != 0) {
            return (int) (m_nZoom_Rate * MainController.getDimen(nID));
        }
        return 0;
    }

    public static int getZoom(int value){
        return (int) (m_nZoom_Rate*value);
    }

    /**
     * @return 老的值
     * @function 设置缩放率
     */
    public static float setRate(float rate) {
        float nOld = m_nZoom_Rate;
        m_nZoom_Rate = rate;
        return nOld;
    }

    public static boolean isScreenRatio3_2() {
        if (m_nHWScreenWidth == 480 && m_nHWScreenHeight == 320
                || m_nHWScreenWidth == 960 && m_nHWScreenHeight == 640
                || m_nHWScreenWidth == 1280 && m_nHWScreenHeight == 800) {
            return true;
        }
        return false;
    }

    /**
     * The arguments come height first. The base switches to 854x480 when isLordCollection,
     * isFourMahjong or isTwoMahjong is true, and this happens on every call, before the size
     * check.
     */
    public void init(Context c, int nHeight, int nWidth) {
        if (JJUtil.isLordCollection()||JJUtil.isFourMahjong()||JJUtil.isTwoMahjong()) {
            BASE_SCREEN_WIDTH = 854;
            BASE_SCREEN_HEIGHT = 480;
        }
        // the width always takes the longer side
        if(nHeight >= nWidth){
            // Swaps the two values using sums instead of a temporary: init(c, 1280, 720) ends with
            // width 1280 and height 720, and any int overflow in the sum cancels out.
            nWidth = nWidth + nHeight;
            nHeight = nWidth - nHeight;
            nWidth = nWidth - nHeight;
        }
        if (nWidth != 0 && nHeight != 0 && (m_nHWScreenHeight != nHeight || m_nHWScreenWidth != nWidth)) {

            m_nHWScreenWidth = nWidth;
            m_nHWScreenHeight = nHeight;
            if (((float) m_nHWScreenWidth / BASE_SCREEN_WIDTH) <= ((float) m_nHWScreenHeight / BASE_SCREEN_HEIGHT)) {
                m_nZoom_Rate = (float) m_nHWScreenWidth / BASE_SCREEN_WIDTH;
            } else {
                m_nZoom_Rate = (float) m_nHWScreenHeight / BASE_SCREEN_HEIGHT;
            }
            Logger.info(TAG, "initJJDimenGame m_nHWScreenWidth=" + m_nHWScreenWidth + ",m_nHWScreenHeight=" + m_nHWScreenHeight + ", m_nZoom_Rate=" + m_nZoom_Rate);
            initScreen(c);
        }
    }

    protected void initScreen(Context c) {
        // Centres the diploma together with its bottom button and margin in the screen height;
        // every term goes through getDimen, so it uses the rate init has just set.
        m_nDiploma_MarginTop = (m_nHWScreenHeight
                - (getDimen(R.dimen.diploma_bottom_Button_margin_bottom)
                + getDimen(R.dimen.diploma_bottom_Button_height))
                - getDimen(R.dimen.diploma_height)) / 2;
    }
}
