/*
 * Provides the card-play action bar, a layer holding four buttons (pass, reselect, prompt, play)
 * in a row plus a centred "cannot beat" button. setState chooses which buttons are enabled and
 * which are visible for six play states. Clicks and some touches are turned into a type code and
 * forwarded to one OnClickActionListener, which must be registered with setOnClickActionListener
 * before input arrives. While the "cannot beat" button shows, a tap-down anywhere outside it also
 * counts as a pass.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Rect;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class Action extends JJLayer implements OnClick
{

    private final String TAG = "Action";

    /** 出牌 */
    public static final int TYPE_PRODUCE = 1;

    /** 重选 */
    public static final int TYPE_RESELECT = 2;

    /** 提示 */
    public static final int TYPE_PROMPT = 3;

    /** 不出 */
    public static final int TYPE_PASS = 4;

    /** 第一手不选任何牌状态 */
    public static final int STATE_FIRST_NO_SELECT = 1;

    /** 第一手选牌状态 */
    public static final int STATE_FIRST_SELECT = 2;

    /** 不选牌状态 */
    public static final int STATE_NO_SELECT = 3;

    /** 选牌状态 */
    public static final int STATE_SELECT = 4;

    /**
     * 无大牌可管状态
     */
    public static final int STATE_NO_SELECT_CANNONT_PRODUCT = 5;

    /**
     * 无大牌可管 选择 状态
     */
    public static final int STATE_SELECT_CANNONT_PRODUCT = 6;

    private JJButton m_btnProduce = null;

    private JJButton m_btnReselect = null;

    private JJButton m_btnPrompt = null;

    private JJButton m_btnPass = null;

    /**
     * Created with id TYPE_PASS, so onClick forwards its clicks as a pass.
     */
    private JJButton m_btnNoBig = null;

    /**
     * Hit area of m_btnNoBig, built from the same centred x, top margin and size as that button.
     * doTouch uses it to tell taps on the button from taps elsewhere.
     */
    private Rect m_TouchCannot_product = null;

    private OnClickActionListener m_Listen = null;

    public Action(String id)
    {
        super(id);
        initBtn();
    }

    /**
     * Positions come from JJDimenGame dimensions. Each setLocation call passes the top margin
     * first and the x offset second, matching the Rect built below.
     */
    private void initBtn()
    {
        int nActionWidth = JJDimenGame.getDimen(R.dimen.action_width);
        int nActionHeight = JJDimenGame.getDimen(R.dimen.action_height);

        int nMarginBetween = JJDimenGame.getDimen(R.dimen.action_margin_between);
        int nMarginLeft = JJDimenGame.m_nAction_MarginLeft;
        int nMarginTop = JJDimenGame.m_nAction_MarginTop;

        // 背景状态: 0 正常, 1 按下, 2 禁用
        m_btnPass = new JJButton("Action_Pass", TYPE_PASS);
        m_btnPass.setBackgroundRes(0, R.drawable.lord_btn_pass_n);
        m_btnPass.setBackgroundRes(1, R.drawable.lord_btn_pass_d);
        m_btnPass.setBackgroundRes(2, R.drawable.lord_btn_pass_disable);
        m_btnPass.setLocation(nMarginTop, nMarginLeft);
        m_btnPass.setSize(nActionWidth, nActionHeight);
        m_btnPass.setOnClickListener(this);

        m_btnReselect = new JJButton("Action_Reselect", TYPE_RESELECT);
        m_btnReselect.setBackgroundRes(0, R.drawable.lord_btn_reselect_n);
        m_btnReselect.setBackgroundRes(1, R.drawable.lord_btn_reselect_d);
        m_btnReselect.setBackgroundRes(2, R.drawable.lord_btn_reselect_disable);
        // Button k in the row (pass 0, reselect 1, prompt 2, produce 3) sits at nMarginLeft +
        // k*(width + gap). With a left margin of 20, width 100 and gap 10, x runs 20, 130, 240,
        // 350.
        m_btnReselect.setLocation(nMarginTop, nMarginLeft + nActionWidth + nMarginBetween);
        m_btnReselect.setSize(nActionWidth, nActionHeight);
        m_btnReselect.setOnClickListener(this);

        m_btnPrompt = new JJButton("Action_Prompt", TYPE_PROMPT);
        m_btnPrompt.setBackgroundRes(0, R.drawable.lord_btn_prompt_n);
        m_btnPrompt.setBackgroundRes(1, R.drawable.lord_btn_prompt_d);
        m_btnPrompt.setBackgroundRes(2, R.drawable.lord_btn_prompt_disable);
        m_btnPrompt
                .setLocation(nMarginTop, nMarginLeft + 2 * nActionWidth + 2 * nMarginBetween);
        m_btnPrompt.setSize(nActionWidth, nActionHeight);
        m_btnPrompt.setOnClickListener(this);

        m_btnProduce = new JJButton("Action_Produce", TYPE_PRODUCE);
        m_btnProduce.setBackgroundRes(0, R.drawable.lord_btn_product_n);
        m_btnProduce.setBackgroundRes(1, R.drawable.lord_btn_product_d);
        m_btnProduce.setBackgroundRes(2, R.drawable.lord_btn_product_disable);
        m_btnProduce
                .setLocation(nMarginTop, nMarginLeft + 3 * nActionWidth + 3 * nMarginBetween);
        m_btnProduce.setSize(nActionWidth, nActionHeight);
        m_btnProduce.setOnClickListener(this);

        // 无法管牌提示
        m_btnNoBig = new JJButton("Action_NoBig", TYPE_PASS);
        m_btnNoBig.setBackgroundRes(0, R.drawable.lord_btn_cannot_product_n);
        m_btnNoBig.setBackgroundRes(1, R.drawable.lord_btn_cannot_product_d);
        // Centred horizontally. For example, a screen width of 800 and a button width of 100 give
        // x = 350.
        m_btnNoBig.setLocation(nMarginTop,
                (JJDimenGame.m_nHWScreenWidth - nActionWidth) / 2);
        m_btnNoBig.setSize(nActionWidth, nActionHeight);
        m_btnNoBig.setOnClickListener(this);
        m_TouchCannot_product = new Rect((JJDimenGame.m_nHWScreenWidth - nActionWidth) / 2,
                nMarginTop, nActionWidth + (JJDimenGame.m_nHWScreenWidth - nActionWidth) / 2,
                nActionHeight + nMarginTop);

        // The children are added in this order, and m_btnNoBig is added last.
        addChild(m_btnPass);
        addChild(m_btnReselect);
        addChild(m_btnPrompt);
        addChild(m_btnProduce);
        addChild(m_btnNoBig);
    }

    @Override
    public boolean doTouch(TouchEvent event)
    {
        boolean bUsed = false;
        int nX = event.getX();
        int nY = event.getY();
        // Action 0 is handled specially; every other action goes straight to the children.
        switch (event.getAction())
        {
            case 0:
                if (null != m_TouchCannot_product && null != m_btnNoBig)
                {
                    // A tap-down outside the visible "cannot beat" button is consumed as a pass
                    // without reaching the children. A tap inside it, or any tap while it is
                    // hidden, falls through to default so the button's own onClick fires.
                    if (!m_TouchCannot_product.contains(nX, nY) && m_btnNoBig.isVisible())
                    {
                        bUsed = true;
                        m_Listen.onClickAction(TYPE_PASS);
                        break;
                    }
                }
                // 否则交给子控件处理
            default:
                bUsed = super.doTouch(event);
                break;
        }
        return bUsed;
    }

    /**
     * Returns the touch-enable state of the button for that type. Any other value yields false,
     * and m_btnNoBig is never consulted.
     */
    public boolean isEnable(int nActionType)
    {
        boolean bEnable = false;
        switch (nActionType)
        {
            case TYPE_PASS:
                bEnable = m_btnPass.isTouchEnable();
                break;
            case TYPE_PRODUCE:
                bEnable = m_btnProduce.isTouchEnable();
                break;
            case TYPE_PROMPT:
                bEnable = m_btnPrompt.isTouchEnable();
                break;
            case TYPE_RESELECT:
                bEnable = m_btnReselect.isTouchEnable();
                break;
        }
        return bEnable;
    }

    @Override
    public void onClick(JJComponent com)
    {
        // The click sound plays before the type code is forwarded. A component id outside the four
        // types only plays the sound.
        SoundManager.getInstance().playButtonSound();
        switch (com.getId())
        {
            case TYPE_PASS:
                // m_Listen is dereferenced without a null check, so a click before
                // setOnClickActionListener throws.
                m_Listen.onClickAction(TYPE_PASS);
                break;
            case TYPE_PRODUCE:
                m_Listen.onClickAction(TYPE_PRODUCE);
                break;
            case TYPE_PROMPT:
                m_Listen.onClickAction(TYPE_PROMPT);
                break;
            case TYPE_RESELECT:
                m_Listen.onClickAction(TYPE_RESELECT);
                break;
        }
    }

    public void setOnClickActionListener(OnClickActionListener listen)
    {
        m_Listen = listen;
    }

    /**
     * Each case sets the disabled flag and visibility of all five buttons, so the result never
     * depends on the previous state. An unlisted value leaves everything unchanged.
     */
    public void setState(int nState)
    {
        if (Logger.DEBUG)
        {
            Logger.log(TAG, "setState IN, State=" + nState);
        }
        switch (nState)
        {
            // First-hand states disable pass and prompt. With no cards selected, play and reselect
            // are disabled too.
            case STATE_FIRST_NO_SELECT:
                m_btnProduce.setDisable(true);
                m_btnReselect.setDisable(true);
                m_btnPrompt.setDisable(true);
                m_btnPass.setDisable(true);

                m_btnProduce.setVisible(true);
                m_btnReselect.setVisible(true);
                m_btnPrompt.setVisible(true);
                m_btnPass.setVisible(true);
                m_btnNoBig.setVisible(false);
                break;
            case STATE_FIRST_SELECT:
                m_btnProduce.setDisable(false);
                m_btnReselect.setDisable(false);
                m_btnPrompt.setDisable(true);
                m_btnPass.setDisable(true);

                m_btnProduce.setVisible(true);
                m_btnReselect.setVisible(true);
                m_btnPrompt.setVisible(true);
                m_btnPass.setVisible(true);
                m_btnNoBig.setVisible(false);
                break;
            // Following play, pass and prompt are enabled. Play and reselect wait until cards are
            // selected.
            case STATE_NO_SELECT:
                m_btnProduce.setDisable(true);
                m_btnReselect.setDisable(true);
                m_btnPrompt.setDisable(false);
                m_btnPass.setDisable(false);

                m_btnProduce.setVisible(true);
                m_btnReselect.setVisible(true);
                m_btnPrompt.setVisible(true);
                m_btnPass.setVisible(true);
                m_btnNoBig.setVisible(false);
                break;
            case STATE_SELECT:
                m_btnProduce.setDisable(false);
                m_btnReselect.setDisable(false);
                m_btnPrompt.setDisable(false);
                m_btnPass.setDisable(false);

                m_btnProduce.setVisible(true);
                m_btnReselect.setVisible(true);
                m_btnPrompt.setVisible(true);
                m_btnPass.setVisible(true);
                m_btnNoBig.setVisible(false);
                break;
            // Both "cannot produce" states hide the four row buttons and show only m_btnNoBig, so
            // their disabled flags matter only after a later state makes them visible again.
            case STATE_NO_SELECT_CANNONT_PRODUCT:
                m_btnProduce.setDisable(false);
                m_btnReselect.setDisable(true);
                m_btnPrompt.setDisable(false);
                m_btnPass.setDisable(false);

                m_btnProduce.setVisible(false);
                m_btnReselect.setVisible(false);
                m_btnPrompt.setVisible(false);
                m_btnPass.setVisible(false);
                m_btnNoBig.setVisible(true);
                break;
            case STATE_SELECT_CANNONT_PRODUCT:
                m_btnProduce.setDisable(false);
                m_btnReselect.setDisable(false);
                m_btnPrompt.setDisable(false);
                m_btnPass.setDisable(false);

                m_btnProduce.setVisible(false);
                m_btnReselect.setVisible(false);
                m_btnPrompt.setVisible(false);
                m_btnPass.setVisible(false);
                m_btnNoBig.setVisible(true);
                break;
        }
    }

    public interface OnClickActionListener
    {
        void onClickAction(int nType);
    }
}
