package cn.jj.mobile.games.lordhl.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/** 抢地主: the rob and do-not-rob buttons of the HL and PK tables. */
public class RobLord extends JJLayer implements OnClick {

	private final String TAG = "RobLord";

	/**
	 * These values are both the button IDs and the value sent to the listener. A rob reports 3
	 * and a pass reports 0.
	 */
	public static final int TYPE_PASS_ROB = 0;
	public static final int TYPE_ROB_LORD = 3;

	private JJButton m_btnRobLord = null;
	private JJButton m_btnPassRob = null;
	private OnClickRobLordListener m_Listen = null;

	/**
	 * desc： 抢地主监听类
	 */
	public interface OnClickRobLordListener {
		public void onClickRobLord(int nScore);
	}

	@Override
	public void addChild() {
		super.addChild();

		addChild(m_btnRobLord);
		addChild(m_btnPassRob);
	}

	/**
	 * x, y, w and h are ignored. The button positions and sizes come from JJDimenGame.
	 */
	public RobLord(String name, int x, int y, int w, int h) {
		super(name);
		initBtn();
	}

	private void initBtn() {
		int m_nMarginBetween = JJDimenGame.getDimen(R.dimen.action_margin_between);
		int nLeftMargin = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
		int nTopMargin =  JJDimenGame.m_nAction_MarginTop;
		int nWidth = JJDimenGame.getDimen(R.dimen.action_width);
		int nHeight = JJDimenGame.getDimen(R.dimen.action_height);

		// 初始化抢地主按钮
		m_btnRobLord = new JJButton("RobLord_Rob", TYPE_ROB_LORD);
		m_btnRobLord.setBackgroundRes(0, R.drawable.hllord_btn_roblord_n);
		m_btnRobLord.setBackgroundRes(1, R.drawable.hllord_btn_roblord_d);
		// The top margin is passed first and the left margin second, the same order the pass
		// button uses.
		m_btnRobLord.setLocation(nTopMargin, nLeftMargin);
		m_btnRobLord.setSize(nWidth, nHeight);
		m_btnRobLord.setOnClickListener(this);
		
		

		// 初始化不抢按钮
		m_btnPassRob = new JJButton("RobLord_NoRob", TYPE_PASS_ROB);
		m_btnPassRob.setBackgroundRes(0, R.drawable.hllord_btn_norob_n);
		m_btnPassRob.setBackgroundRes(1, R.drawable.hllord_btn_norob_d);

		// The pass button sits one button width plus the gap to the right. For example, width 100
		// and gap 10 put it 110 past the rob button.
		m_btnPassRob.setLocation(nTopMargin, nLeftMargin + nWidth + m_nMarginBetween);
		m_btnPassRob.setSize(nWidth, nHeight);
		m_btnPassRob.setOnClickListener(this);
		
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(JJComponent paramJJComponent) {
		int nEventId = paramJJComponent.getId();

		switch (nEventId) {
		case TYPE_ROB_LORD:
			Logger.log(TAG, "onClickJJButton IN, RobLord.TYPE_ROB_LORD");
			// A listener must be set before any click arrives, since m_Listen is used without a
			// null check.
			m_Listen.onClickRobLord(TYPE_ROB_LORD);
			break;
		case TYPE_PASS_ROB:
			Logger.log(TAG, "onClickJJButton IN, RobLord.TYPE_PASS_ROB");
			m_Listen.onClickRobLord(TYPE_PASS_ROB);
			break;
		}

	}

	public void setOnClickRobLordListener(OnClickRobLordListener robLord) {
		m_Listen = robLord;
	}

	/**
	 * Any value other than the two TYPE constants returns false.
	 */
	public boolean isEnable(int nScore) {
		boolean bEnable = false;
		switch (nScore) {
		case TYPE_PASS_ROB:
			bEnable = m_btnPassRob.isTouchEnable();
			break;
		case TYPE_ROB_LORD:
			bEnable = m_btnRobLord.isTouchEnable();
			break;
		default:
			break;
		}
		return bEnable;
	}
}
