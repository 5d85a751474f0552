/*
 * Puts a single square match-condition button, 70 zoomed units on each side, on the right edge of
 * the screen, centred vertically, and passes its clicks on. onClick forwards
 * TYPE_MATCHCONDITION_BTN to the listener set by setOnClickMatchConditionBtnListener, which must
 * be set before the first click because onClick calls it without a check. setRulerType swaps the
 * button's two background images by rule type and shows the button.
 */
package cn.jj.mobile.games.lord.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 比赛条件按钮
 *
 *
 */
public class MatchConditionBtn extends JJLayer implements JJComponent.OnClick {
    private static final String TAG = "MatchConditionBtn";
    // 比赛条件按钮ID
    public static final int TYPE_MATCHCONDITION_BTN = 1;

    private JJButton m_btnMatchCondition = null;

    private OnClickMatchConditionBtnListener m_listener = null;
    public MatchConditionBtn(String strName, IGameViewController  game) {
        super(strName);
        initView();
    }

    // 初始化view
    private void initView() {

        // 比赛条件按钮
        int width = JJDimenGame.getZoom(70);
        int height = JJDimenGame.getZoom(70);
        // The top centres the button vertically, and the left is the screen width minus the button
        // width, putting it flush against the right edge.
        int top = (JJDimenGame.m_nHWScreenHeight - height) / 2;
        int left = JJDimenGame.m_nHWScreenWidth - width;

        m_btnMatchCondition = new JJButton(
                "btn_MatchCondition", TYPE_MATCHCONDITION_BTN);
        // Background slots 0 and 1 get the default images here; setRulerType replaces both slots
        // on each call.
        m_btnMatchCondition.setBackgroundRes(0,
                R.drawable.lord_match_condition_btn_n);
        m_btnMatchCondition.setBackgroundRes(1,
                R.drawable.lord_match_condition_btn_d);
        m_btnMatchCondition.setLocation(top, left);
        m_btnMatchCondition.setSize(width, height);
        m_btnMatchCondition.setOnClickListener(this);

        addChild(m_btnMatchCondition);
    }

    @Override
    public void onClick(JJComponent component) {
        Logger.log(TAG,  "onClick IN,tag = " + component.getTag());
        // Dispatch is by component id, so only the button created with TYPE_MATCHCONDITION_BTN
        // reaches the listener; other ids are ignored.
        switch (component.getId()) {
            case TYPE_MATCHCONDITION_BTN:
                m_listener.onClickMatchConditionBtn(TYPE_MATCHCONDITION_BTN);
                break;
            default:
                break;
        }
    }

    public void setOnClickMatchConditionBtnListener(OnClickMatchConditionBtnListener listener){
        m_listener = listener;
    }

    // 根据赛制类型设置按钮显示效果
    public void setRulerType(int nGameRuleType) {
        if(m_btnMatchCondition != null) {
            // Rule type 5 selects the task variants of both images; any other value restores the
            // images initView set.
            if (nGameRuleType == 5) {
                m_btnMatchCondition.setBackgroundRes(0,
                        R.drawable.lord_match_condition_task_btn_n);
                m_btnMatchCondition.setBackgroundRes(1,
                        R.drawable.lord_match_condition_task_btn_d);
            } else {
                m_btnMatchCondition.setBackgroundRes(0,
                        R.drawable.lord_match_condition_btn_n);
                m_btnMatchCondition.setBackgroundRes(1,
                        R.drawable.lord_match_condition_btn_d);
            }
            // Every call makes the button visible, whatever rule type is passed.
            m_btnMatchCondition.setVisible(true);
        }
    }

    /**
     * 比赛条件按钮点击监听接口
     *
     */
    public interface OnClickMatchConditionBtnListener {

        /**
         * 点击比赛条件按钮的监听
         *
         * @param nButtonType
         *            被点击按钮的类型
         */
        public void onClickMatchConditionBtn(int nButtonType);
    }
}
