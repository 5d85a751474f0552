/*
 * Shows the four bidding buttons: one point, two points, three points and no call. They sit in one
 * row, spaced by the action dimensions from the start position that JJDimenGame gives. Each
 * button's id is its score type, so onClick and isEnable switch on that id. onClick plays the
 * button sound and passes the type to the listener. setValidScore disables bids at or below the
 * current one, reset re-enables one and two points, and disableNoScore toggles the no-call button.
 * The buttons are only attached when addChild() is called.
 */
package cn.jj.mobile.games.lord.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class CallScore extends JJLayer implements JJComponent.OnClick {
	private final String TAG = "CallScore";
	
	
	/**
	 * These values double as the button ids given to each JJButton.
	 */
	public static final int TYPE_NO_SCORE = 0;
	public static final int TYPE_ONE_SCORE = 1;
	public static final int TYPE_TWO_SCORE = 2;
	public static final int TYPE_THREE_SCORE = 3;
	
	private JJButton m_btnOneScore = null;
	private JJButton m_btnTwoScore = null;
	private JJButton m_btnThreeScore = null;
	private JJButton m_btnNoScore = null;
	/**
	 * Must be set through setOnClickCallScoreListener before any button is clicked, because
	 * onClick calls it directly.
	 */
	private OnClickCallScoreListener m_Listen = null;
	
	/**
	 * Builds and positions the buttons here, but they are attached only in addChild().
	 */
	public CallScore(String id, int nOneScoreLeftX, int nTwoScoreLeftX,
			int nThreeScoreLeftX, int nNoScoreLeftX) {
		super(id);
		this.initBtn();
	}

	private void initBtn() {

		int nActionWidth = JJDimenGame.getDimen(R.dimen.action_width);
		int nActionHeight = JJDimenGame.getDimen(R.dimen.action_height);
		int nActionBtnMargin = JJDimenGame.getDimen(R.dimen.action_margin_between);

		int nOneScoreLeftX = JJDimenGame.m_nCallScore_MarginLeft;
		int nOneScoreLeftY = JJDimenGame.m_nCallScore_MarginTop;
		// The button at index k starts at margin + k*(width + gap). For example, a margin of 50, a
		// width of 100 and a gap of 10 give left edges of 50, 160, 270 and 380.
		int nTwoScoreLeftX = nOneScoreLeftX + nActionWidth + nActionBtnMargin;
		int nTwoScoreLeftY = nOneScoreLeftY;
		int nThreeScoreLeftX = nOneScoreLeftX + nActionWidth
				+ nActionWidth + nActionBtnMargin * 2;
		int nThreeScoreLeftY = nOneScoreLeftY;
		int nNoScoreLeftX = nOneScoreLeftX + nActionWidth
				+ nActionWidth + nActionWidth
				+ nActionBtnMargin * 3;
		int nNoScoreLeftY = nOneScoreLeftY;

		// 一分按纽
		m_btnOneScore = new JJButton("CallScore_One_Score",
				TYPE_ONE_SCORE);
		m_btnOneScore.setBackgroundRes(0,
				R.drawable.lord_btn_one_cent_n);
		m_btnOneScore.setBackgroundRes(1,
				R.drawable.lord_btn_one_cent_d);
		m_btnOneScore.setBackgroundRes(2,
				R.drawable.lord_btn_one_cent_disable);
	
		// setLocation takes the top first, then the left.
		m_btnOneScore.setLocation(nOneScoreLeftY, nOneScoreLeftX);
		m_btnOneScore.setSize(nActionWidth, nActionHeight);
		m_btnOneScore.setOnClickListener(this);

		// 两分按纽
		m_btnTwoScore = new JJButton("CallScore_Two_Score", TYPE_TWO_SCORE);
		m_btnTwoScore.setBackgroundRes(0,
				R.drawable.lord_btn_two_cent_n);
		m_btnTwoScore.setBackgroundRes(1,
				R.drawable.lord_btn_two_cent_d);
		m_btnTwoScore.setBackgroundRes(2,
				R.drawable.lord_btn_two_cent_disable);
		
		m_btnTwoScore.setLocation(nTwoScoreLeftY, nTwoScoreLeftX);
		m_btnTwoScore.setSize(nActionWidth, nActionHeight);
		m_btnTwoScore.setOnClickListener(this);

		// 三分按纽
		m_btnThreeScore = new JJButton("CallScore_Three_Score",
				TYPE_THREE_SCORE);
		m_btnThreeScore.setBackgroundRes(0,
				R.drawable.lord_btn_three_cent_n);
		m_btnThreeScore.setBackgroundRes(1,
				R.drawable.lord_btn_three_cent_d);
		m_btnThreeScore.setBackgroundRes(2,
				R.drawable.lord_btn_three_cent_disable);
	
		m_btnThreeScore.setLocation(nThreeScoreLeftY, nThreeScoreLeftX);
		m_btnThreeScore.setSize(nActionWidth, nActionHeight);
		m_btnThreeScore.setOnClickListener(this);

		// 不叫按纽
		m_btnNoScore = new JJButton("CallScore_No_Score", TYPE_NO_SCORE);
		m_btnNoScore.setBackgroundRes(0,
				R.drawable.lord_btn_nocall_n);
		m_btnNoScore.setBackgroundRes(1,
				R.drawable.lord_btn_nocall_d);
		m_btnNoScore.setBackgroundRes(2,
				R.drawable.lord_btn_nocall_disable);
		
		m_btnNoScore.setLocation(nNoScoreLeftY, nNoScoreLeftX);
		m_btnNoScore.setSize(nActionWidth, nActionHeight);
		m_btnNoScore.setOnClickListener(this);

	}
	
	@Override
	public void addChild() {
		super.addChild();
		addChild(m_btnOneScore);
		addChild(m_btnTwoScore);
		addChild(m_btnThreeScore);
		addChild(m_btnNoScore);
	}


	
	/**
	 * Passing true disables the no-call button and false enables it.
	 */
	public void disableNoScore(boolean bVisble){
		m_btnNoScore.setDisable(bVisble);
		
	}
	
	/**
	 * Reports whether the button for the given type accepts touches. An unknown type returns
	 * false.
	 */
	public boolean isEnable(int nType) {

		boolean bRet = false;
		switch (nType) {
		case TYPE_NO_SCORE:
			bRet = m_btnNoScore.isTouchEnable();
			break;
		case TYPE_ONE_SCORE:
			bRet = m_btnOneScore.isTouchEnable();
			break;
		case TYPE_TWO_SCORE:
			bRet = m_btnTwoScore.isTouchEnable();
			break;
		case TYPE_THREE_SCORE:
			bRet = m_btnThreeScore.isTouchEnable();
			break;
		}
		return bRet;
	}
	
	@Override
	public void onClick(JJComponent component) {
		// The sound plays on every click, before the id is checked.
		SoundManager.getInstance().playButtonSound();
		int id = component.getId();
		switch(id){
		case TYPE_NO_SCORE:
			Logger.log(TAG, "onClickJJButton IN, CallScore.TYPE_NO_SCORE");
			m_Listen.onClickCallScore(TYPE_NO_SCORE);
			break;
		case TYPE_ONE_SCORE:
			Logger.log(TAG, "onClickJJButton IN, CallScore.TYPE_ONE_SCORE");
			m_Listen.onClickCallScore(TYPE_ONE_SCORE);
			break;
		case TYPE_TWO_SCORE:
			Logger.log(TAG, "onClickJJButton IN, CallScore.TYPE_TWO_SCORE");
			m_Listen.onClickCallScore(TYPE_TWO_SCORE);
			break;
		case TYPE_THREE_SCORE:
			Logger.log(TAG, "onClickJJButton IN, CallScore.TYPE_THREE_SCORE");
			m_Listen.onClickCallScore(TYPE_THREE_SCORE);
			break;
		}
		
	}

	/**
	 * Re-enables only the one-point and two-point buttons. The three-point and no-call states are
	 * left as they are.
	 */
	public void reset() {

		m_btnOneScore.setDisable(false);
		m_btnTwoScore.setDisable(false);

	}
	
	public void setOnClickCallScoreListener(OnClickCallScoreListener o) {
		m_Listen = o;
	}
		
	/**
	 * nScore is the bid to beat, and every lower-or-equal bid is disabled. For example, 2 disables
	 * two and one, leaving three and no call. 3 changes nothing, and 0 re-enables one and two.
	 */
	public void setValidScore(int nScore) {

		switch (nScore) {

		// 所有的分值都可以使用
		case TYPE_NO_SCORE:

			m_btnTwoScore.setDisable(false);
			m_btnOneScore.setDisable(false);

			break;

		case TYPE_THREE_SCORE:

			break;

		case TYPE_TWO_SCORE:

			// There is no break here, so control falls through and the one-point button is
			// disabled as well.
			m_btnTwoScore.setDisable(true);

		case TYPE_ONE_SCORE:

			m_btnOneScore.setDisable(true);

			break;
		}
	}

	/**
	 * Receives the score type of the clicked button, which is one of the TYPE_ constants.
	 */
	public interface OnClickCallScoreListener {
		/**
		 * 供CallScore控件点击引用的外部接口
		 */
		public abstract void onClickCallScore(int btnId);

	}
}
