/*
 * A layer holding two action buttons that let the player decline or accept giving up the lead.
 * Each button carries its type constant as its id. onClick maps the clicked id back to that
 * constant and forwards it to the registered OnClickGiveUpLeadListener. The buttons are built in
 * the constructor and attached to the layer in addChild.
 */
package cn.jj.mobile.games.pklord.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class GiveUpLead extends JJLayer implements JJComponent.OnClick {
    private final String TAG = "GiveUpLead";
    /**
     * These values also serve as the button ids checked in onClick and isEnable, so they must stay
     * distinct.
     */
    public static final int TYPE_NO_GIVE_UP_LEAD = 0; // 不放弃领出
    public static final int TYPE_GIVE_UP_LEAD = 4; // 放弃领出

    private JJButton m_btnGiveUpLead;
    private JJButton m_btnNoGiveUpLead;

    private OnClickGiveUpLeadListener m_Listen = null;

    public GiveUpLead(String strName, int nLeft, int nTop, int nWidth, int nHeght) {
        super(strName);

        m_btnGiveUpLead = null;
        m_btnNoGiveUpLead = null;
        initBtn();
    }

    private void initBtn() {
        int nActionBtnWidth = JJDimenGame.getDimen(R.dimen.action_width);
        int nActionBtnHeight = JJDimenGame.getDimen(R.dimen.action_height);
        int nMarginBetween = JJDimenGame.getDimen(R.dimen.action_margin_between);
        int nTop = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
        int nLeft = JJDimenGame.m_nAction_MarginTop;

        // 不放弃领出
        m_btnNoGiveUpLead = new JJButton("GiveUpLead_NoGive", TYPE_NO_GIVE_UP_LEAD);
        m_btnNoGiveUpLead.setBackgroundRes(0, R.drawable.pklord_nogive_normal);
        m_btnNoGiveUpLead.setBackgroundRes(1, R.drawable.pklord_nogive_press);
        m_btnNoGiveUpLead.setLocation(nLeft, nTop);
        m_btnNoGiveUpLead.setSize(nActionBtnWidth, nActionBtnHeight);
        m_btnNoGiveUpLead.setOnClickListener(this);

        m_btnGiveUpLead = new JJButton("GiveUpLead_Give", TYPE_GIVE_UP_LEAD);
        m_btnGiveUpLead.setBackgroundRes(0, R.drawable.pklord_give_normal);
        m_btnGiveUpLead.setBackgroundRes(1, R.drawable.pklord_give_press);
        // The second button sits below the first, offset by the button width plus the margin.
        m_btnGiveUpLead.setLocation(nLeft, nTop + nActionBtnWidth + nMarginBetween);
        m_btnGiveUpLead.setSize(nActionBtnWidth, nActionBtnHeight);
        m_btnGiveUpLead.setOnClickListener(this);
    }

    @Override
    public void addChild() {
        // 添加子组件
        super.addChild();
        addChild(m_btnGiveUpLead);
        addChild(m_btnNoGiveUpLead);
    }

    /**
     * 是不是可用
     */
    public boolean isEnable(int nType) {
        // Returns false for any type other than the two constants.
        boolean bEnbale = false;
        switch (nType) {
        case TYPE_GIVE_UP_LEAD:
            bEnbale = m_btnGiveUpLead.isTouchEnable();
            break;
        case TYPE_NO_GIVE_UP_LEAD:
            bEnbale = m_btnNoGiveUpLead.isTouchEnable();
            break;

        }
        return bEnbale;
    }

    @Override
    public void onClick(JJComponent com) {
        switch (com.getId()) {
        case TYPE_NO_GIVE_UP_LEAD:
            Logger.info(TAG, "onClickJJButton IN, Give up lead.TYPE_NO_GIVE_UP_LEAD");
            // The listener is called without a null check, so setOnClickGiveUpLeadListener must
            // run before either button can be clicked.
            m_Listen.onClickGiveUpLead(TYPE_NO_GIVE_UP_LEAD);
            break;
        case TYPE_GIVE_UP_LEAD:
            Logger.info(TAG, "onClickJJButton IN, Give up lead.TYPE_GIVE_UP_LEAD");
            m_Listen.onClickGiveUpLead(TYPE_GIVE_UP_LEAD);
            break;
        }

    }

    public void setOnClickGiveUpLeadListener(OnClickGiveUpLeadListener oListen) {
        m_Listen = oListen;
    }

    public interface OnClickGiveUpLeadListener {
        void onClickGiveUpLead(int nType);
    }
}
