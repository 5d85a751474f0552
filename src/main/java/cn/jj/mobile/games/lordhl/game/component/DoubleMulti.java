/*
 * Shows a "double" button and a "no double" button side by side and reports clicks to one
 * listener. It follows the same pattern as the call-lord layer. Buttons are created in the
 * constructor and attached in addChild, and each button's id is the type code that onClick
 * forwards. The listener has to be set before a click, since onClick calls it directly. isEnable
 * reads a button's touch state by code. setDisableState can only clear the double button's
 * disabled state.
 */
package cn.jj.mobile.games.lordhl.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 
 * @desc：欢乐斗地主加倍显示控制
 *         
 */
public class DoubleMulti extends JJLayer implements OnClick {

	private final String TAG = "DoubleMulti";

	/**
	 * These codes act as both button ids and listener values: 0 means no double and 3 means
	 * double.
	 */
	public static final int TYPE_PASS_DOUBLE = 0;
	public static final int TYPE_DOUBLE = 3;

	private JJButton m_btnDouble = null;
	private JJButton m_btnPassDouble = null;
	private OnClickDoubleListener m_Listen = null;

	private int m_btnDouble_n_resID = 0;
	private int m_btnDouble_d_resID = 0;
	private int m_btnDouble_disable_resID = 0;
	private int m_btnTextDouble_n_resID = 0;
	private int m_btnTextDouble_d_resID = 0;
	private int m_btnTextDouble_disable_resID = 0;
	private int m_btnPassDouble_n_resID = 0;
	private int m_btnPassDouble_d_resID = 0;
	private int m_btnPassDouble_disable_resID = 0;
	private int m_btnTextPassDouble_n_resID = 0;
	private int m_btnTextPassDouble_d_resID = 0;
	private int m_btnTextPassDouble_disable_resID = 0;

	public interface OnClickDoubleListener {
		public void onClickDouble(int nScore);
	}

	@Override
	public void addChild() {
		super.addChild();

		addChild(m_btnDouble);
		addChild(m_btnPassDouble);
	}

	public DoubleMulti(String name, int x, int y, int w, int h) {
		super(name);
		// The buttons must exist before addChild runs, which is why they are built here.
		initBtn();
	}

	/**
	 * 初始化加倍和不加倍按钮
	 */
	private void initBtn() {
		int m_nActionWidth = JJDimenGame.getDimen(R.dimen.action_width);
		int m_nActionHeight = JJDimenGame.getDimen(R.dimen.action_height);
		int m_nMarginBetween = JJDimenGame.getDimen(R.dimen.action_margin_between);
		int nLeftMargin = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
		int nTopMargin = JJDimenGame.m_nAction_MarginTop;

		// 初始化加倍按钮
		m_btnDouble = new JJButton("CallScore_Double", TYPE_DOUBLE);
		// Both buttons set their source size and display size to the same action dimensions.
		m_btnDouble.setSrcSize(m_nActionWidth, m_nActionHeight);
		m_btnDouble.setBackgroundRes(0, R.drawable.hllord_btn_double_n);
		m_btnDouble.setBackgroundRes(1, R.drawable.hllord_btn_double_d);
		// Background index 2 reuses the index 1 drawable on both buttons.
		m_btnDouble.setBackgroundRes(2, R.drawable.hllord_btn_double_d);
		m_btnDouble.setLocation(nTopMargin, nLeftMargin);
		m_btnDouble.setSize(m_nActionWidth, m_nActionHeight);
		m_btnDouble.setOnClickListener(this);

		// 初始化不加倍按钮
		m_btnPassDouble = new JJButton("CallScore_NoDouble", TYPE_PASS_DOUBLE);
		m_btnPassDouble.setSrcSize(m_nActionWidth, m_nActionHeight);
		m_btnPassDouble.setBackgroundRes(0, R.drawable.hllord_btn_not_double_n);
		m_btnPassDouble.setBackgroundRes(1, R.drawable.hllord_btn_not_double_d);
		m_btnPassDouble.setBackgroundRes(2, R.drawable.hllord_btn_not_double_d);
		// The no-double button is placed one button width plus the gap to the right of the double
		// button.
		m_btnPassDouble.setLocation(nTopMargin, nLeftMargin + m_nActionWidth + m_nMarginBetween);
		m_btnPassDouble.setSize(m_nActionWidth, m_nActionHeight);
		m_btnPassDouble.setOnClickListener(this);
	}

	/**
	 * 设置加倍不加倍监听器
	 */
	public void setOnClickDoubleListener(OnClickDoubleListener doubleMulti) {
		m_Listen = doubleMulti;
	}

	/**
	 * 单击加倍或不加倍按钮，接口通知
	 */
	@Override
	public void onClick(JJComponent paramJJComponent) {
		// A click from any component whose id is not 0 or 3 reaches neither listener branch.
		int nEventId = paramJJComponent.getId();

		switch (nEventId) {
		case TYPE_DOUBLE:
			Logger.log(TAG, "onClickJJButton IN, Double.TYPE_DOUBLE");
			m_Listen.onClickDouble(TYPE_DOUBLE);
			break;
		case TYPE_PASS_DOUBLE:
			Logger.log(TAG, "onClickJJButton IN, Double.TYPE_NO_DOUBLE");
			m_Listen.onClickDouble(TYPE_PASS_DOUBLE);
			break;
		}

	}

	/**
	 * 返回加倍不加倍按钮是否可以点击
	 * 
	 * @param nScore
	 *            加倍不加倍按钮枚举类型
	 * @return 返回加倍不加倍按钮是否可以点击
	 */
	public boolean isEnable(int nScore) {
		// An unknown code falls through to the default and returns false.
		boolean bEnable = false;

		switch (nScore) {
		case TYPE_PASS_DOUBLE:
			bEnable = m_btnPassDouble.isTouchEnable();
			break;
		case TYPE_DOUBLE:
			bEnable = m_btnDouble.isTouchEnable();
			break;
		default:
			break;
		}

		return bEnable;
	}

	/**
	 * 加倍按钮显示处理
	 */
	public void setDisableState(boolean bMe) {
		// Only a true argument has an effect, and it calls setDisable(false) on the double button
		// alone. A false argument changes nothing, and the no-double button is never touched here.
		if (bMe)
			m_btnDouble.setDisable(false);
	}
}
