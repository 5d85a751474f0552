/*
 * Shows a call-lord button and a pass button side by side and reports clicks to one listener. The
 * constructor creates both buttons; addChild then attaches them to the layer, so it relies on
 * construction having finished. Each button's id is its type code, and onClick forwards that code
 * unchanged. The listener must be set before a click, because onClick calls it directly. isEnable
 * reports a button's touch state, looked up by the same code.
 */
package cn.jj.mobile.games.lordhl.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class CallLord extends JJLayer implements OnClick {

	private final String TAG = "CallLord";

	/**
	 * These codes serve both as button ids and as the value passed to onClickCallLord: 0 means
	 * pass and 3 means call.
	 */
	public static final int TYPE_PASS_CALL_LORD = 0;
	public static final int TYPE_CALL_LORD = 3;

	private JJButton m_btnCallLord = null;
	private JJButton m_btnPassCallLord = null;
	private OnClickCallLordListener m_Listen = null;

	/**
	 * desc： 叫地主监听类
	 */
	public interface OnClickCallLordListener {
		public void onClickCallLord(int nScore);
	}

	@Override
	public void addChild() {
		super.addChild();

		addChild(m_btnCallLord);
		addChild(m_btnPassCallLord);
	}

	public CallLord(String name, int x, int y, int w, int h) {
		super(name);
		// The buttons are created here so that addChild has them ready to attach.
		initBtn();
	}

	private void initBtn() {
		// Layout values come from JJDimenGame, and both buttons share the same top margin and
		// size.
		int m_nMarginBetween = JJDimenGame.getDimen(R.dimen.action_margin_between);
		int nLeftMargin = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
		int nTopMargin =  JJDimenGame.m_nAction_MarginTop;
		int nWidth = JJDimenGame.getDimen(R.dimen.action_width);
		int nHeight = JJDimenGame.getDimen(R.dimen.action_height);

		// 初始化叫地主按钮
		m_btnCallLord = new JJButton("CallScore_CallLord", TYPE_CALL_LORD);
		m_btnCallLord.setBackgroundRes(0, R.drawable.hllord_btn_calllord_n);
		m_btnCallLord.setBackgroundRes(1, R.drawable.hllord_btn_calllord_d);
		m_btnCallLord.setLocation(nTopMargin, nLeftMargin);
		m_btnCallLord.setSize(nWidth, nHeight);
		m_btnCallLord.setOnClickListener(this);
		
		

		// 初始化不叫地主按钮
		m_btnPassCallLord = new JJButton("CallScore_NoCallLord", TYPE_PASS_CALL_LORD);
		m_btnPassCallLord.setBackgroundRes(0, R.drawable.hllord_btn_nocalllord_n);
		m_btnPassCallLord.setBackgroundRes(1, R.drawable.hllord_btn_nocalllord_d);

		// The pass button sits to the right of the call button, at left margin plus one button
		// width plus the gap.
		m_btnPassCallLord.setLocation(nTopMargin, nLeftMargin + nWidth + m_nMarginBetween);
		m_btnPassCallLord.setSize(nWidth, nHeight);
		m_btnPassCallLord.setOnClickListener(this);
		
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(JJComponent paramJJComponent) {
		// The id set in the JJButton constructor identifies the clicked button; any other id is
		// ignored.
		int nEventId = paramJJComponent.getId();

		switch (nEventId) {
		case TYPE_CALL_LORD:
			Logger.log(TAG, "onClickJJButton IN, CallScore.TYPE_THREE_SCORE");
			m_Listen.onClickCallLord(TYPE_CALL_LORD);
			break;
		case TYPE_PASS_CALL_LORD:
			Logger.log(TAG, "onClickJJButton IN, CallScore.TYPE_NO_SCORE");
			m_Listen.onClickCallLord(TYPE_PASS_CALL_LORD);
			break;
		}

	}

	public void setOnClickCallLordListener(OnClickCallLordListener callLord) {
		m_Listen = callLord;
	}

	/**
	 * Any code other than 0 or 3 returns false.
	 */
	public boolean isEnable(int nScore) {
		boolean bEnable = false;
		switch (nScore) {
		case TYPE_PASS_CALL_LORD:
			bEnable = m_btnPassCallLord.isTouchEnable();
			break;
		case TYPE_CALL_LORD:
			bEnable = m_btnCallLord.isTouchEnable();
			break;
		default:
			break;
		}
		return bEnable;
	}
}
