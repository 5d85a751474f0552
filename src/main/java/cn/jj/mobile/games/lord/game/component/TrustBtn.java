/*
 * Shows a single trust (robot-play) button near the bottom-right corner of the screen and reports
 * presses to an OnClickTrustListener with the value 1. Only the five-argument constructor runs
 * initBtn, which builds the button, records its screen rectangle and adds it as a child. Clicks on
 * the button arrive through onClick. doTouch also fires the listener for a press landing outside
 * that rectangle while the button is visible, and passes other touches to the parent layer. Both
 * paths call the listener directly, so setOnClickTrustListener needs to be called before input
 * arrives.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Rect;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 托管按钮
 *
 */
public class TrustBtn extends JJLayer implements JJComponent.OnClick {
    private final String TAG = "TrustBtn";

    // 托管button
    public static final int BTN_TRUST_ROBOT = 1;
    private JJButton m_btnTrustRobot = null;

    // 点击托管的回调
    private OnClickTrustListener m_Listen = null;

    // 托管按钮的区域
    private Rect m_TouchTrustArea = null;

    public TrustBtn(String strId) {
        super(strId);
    }

    public TrustBtn(String strId, int nX, int nY, int nWidth, int nHeight) {
        super(strId);

        initBtn();
    }

    private void initBtn() {
        // Size and margin are scaled by JJDimenGame. If getZoom returned its argument unchanged on
        // a 1280x720 screen, the button would span x 975 to 1245 and y 448 to 720: flush with the
        // bottom edge and 35 from the right.
        int nWidth = JJDimenGame.getZoom(270);
        int nHeight = JJDimenGame.getZoom(272);
        int nMargin = JJDimenGame.getZoom(35);
        int nX;
        int nY;
        nY = JJDimenGame.m_nHWScreenHeight - nHeight;
        nX = JJDimenGame.m_nHWScreenWidth - nWidth - nMargin;
        // 托管按钮
        m_btnTrustRobot = new JJButton("trustRobot", BTN_TRUST_ROBOT);
        m_btnTrustRobot.setOnClickListener(this);
        m_btnTrustRobot.setBackgroundRes(0, R.drawable.lord_btn_trustrobot_n);
        m_btnTrustRobot.setBackgroundRes(1, R.drawable.lord_btn_trustrobot_d);
        m_btnTrustRobot.setSize(nWidth, nHeight);
        m_btnTrustRobot.setLocation(nY, nX);
        m_btnTrustRobot.setVisible(true);
        // 托管按钮所在的区域
        m_TouchTrustArea = new Rect(nX, nY, nX + nWidth, nY + nHeight);

        addChild(m_btnTrustRobot);
    }

    @Override
    public boolean doTouch(TouchEvent event) {
        boolean bResult = true;
        int x;
        int y;

        x = event.getX();
        y = event.getY();

        switch (event.getAction()) {
        case 0:

            // 按下点在托管按钮区域之外且按钮可见时回调，否则交给父类处理
            if((m_TouchTrustArea.contains(x,y)) == false && m_btnTrustRobot.isVisible() == true)
            {
                m_Listen.onClickTrust(1);
                break;
            }

        // A down press inside the area, or any press while the button is hidden, falls through
        // from case 0 to here, so the parent layer's handling runs and its result is returned.
        default:
            bResult = super.doTouch(event);
            break;
        }

        return bResult;
    }

    @Override
    public void onClick(JJComponent button) {
        switch (button.getId()) {
        case BTN_TRUST_ROBOT:
            m_Listen.onClickTrust(1);
            break;
        default:
            break;
        }
    }

    public void setOnClickTrustListener(OnClickTrustListener l)
    {
        m_Listen = l;
    }

	/**
	 * 托管点击事件
	 *
	 */
	public interface OnClickTrustListener {
	    /**
	     * 托管点击事件
	     *
	     * @param nResult
	     *            托管结果
	     */
	    void onClickTrust(int nResult);
	}
}
