/*
 * Inflates the home screen layout, binds the buttons in CLICK_IDS to onClick and hands each press
 * to the LoginInputController. The constructor fills the user bar, sound label, unread badge and
 * topic mark once; the refresh methods can be called later to redraw them. Login state 2 from
 * MainController decides what is shown: in any other state the name reads as an invitation, and
 * gold and badges stay empty. In any other state, tapping the name toggles the account choices
 * panel, and back closes that panel before anything else.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.lobby.controller.LoginInputController;
import cn.jj.mobile.common.lobby.view.impl.ILoginInputView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;

import com.mivinix.www.ddz.R;

/**
 * Home and login screen (view 1): the user bar, the login choices (JJ account, guest, 360,
 * switch account, register) and the ways into the lobby and the other screens.
 */
public class LoginInputView extends JJFullScreenView implements ILoginInputView {

	/** Promoter id whose build signs in through 360. */
	private static final int QIHOO_PROMOTER_ID = 50042;

	/**
	 * Each of these ids gets this view as its click listener, and ids missing from the layout are
	 * skipped. A new button needs its id here and a case in onClick.
	 */
	private static final int[] CLICK_IDS = { R.id.login_input_lobby_btn,
			R.id.login_input_quick_start_btn, R.id.login_input_pcenter_btn,
			R.id.login_input_inventory_btn, R.id.login_input_exchange_prize_btn,
			R.id.login_input_ware_compose_btn, R.id.login_input_topic_btn,
			R.id.login_input_task_btn, R.id.login_input_more_game_btn,
			R.id.login_input_sound_btn, R.id.login_input_setting_btn,
			R.id.login_input_select_account_btn, R.id.login_input_jj_login_btn,
			R.id.login_input_guest_login_btn, R.id.login_input_360_login_btn,
			R.id.login_input_switch_account_btn, R.id.login_input_register_btn,
			R.id.login_input_user_name };

	private final LoginInputController m_Controller;

	public LoginInputView(Context context, LoginInputController controller) {
		super(context);
		m_Controller = controller;
		LayoutInflater.from(context).inflate(R.layout.login_input_view, this);
		for (int id : CLICK_IDS) {
			View v = findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
		// The 360 login button shows only when the service reports QIHOO_PROMOTER_ID as the
		// promoter id; otherwise it stays hidden.
		setViewVisible(R.id.login_input_360_login_btn,
				JJServiceInterface.getInstance().askGetPromoterId() == QIHOO_PROMOTER_ID);
		isShowMoreGame(MainController.getInstance().isShowMoreGame());
		refreshSoundIcon();
		refreshUserInfo();
		refreshUnreadMsg();
		updateTopicInfo();
	}

	/** Back closes the account choices first. */
	public boolean onBackPress() {
		View layout = findViewById(R.id.login_input_account_layout);
		// Returns true, consuming back, only when the account panel was open and has just been
		// closed. Otherwise false lets the caller handle back.
		if (layout != null && layout.getVisibility() == View.VISIBLE) {
			setSelectAccountVisiable(false);
			return true;
		}
		return false;
	}

	public void isShowMoreGame(boolean show) {
		setViewVisible(R.id.login_input_more_game_btn, show);
	}

	/** Marks the topic button while there are topics to read. */
	public void updateTopicInfo() {
		// The topic mark needs both login state 2 and the topic data's new-message flag.
		setViewVisible(R.id.login_input_topic_new, MainController.getInstance().getLoginState() == 2
				&& TopicData.getInstance().getHaveNewMsgFlag());
	}

	public void refreshSoundIcon() {
		TextView btn = (TextView) findViewById(R.id.login_input_sound_btn);
		if (btn != null) {
			boolean on = MainController.getInstance().getConfigManage().getSound();
			btn.setText(on ? "声音：开" : "声音：关");
			btn.setSelected(on);
		}
	}

	public void refreshUnreadMsg() {
		TextView text = (TextView) findViewById(R.id.login_input_unread_msg);
		if (text != null) {
			// Outside login state 2 the count is forced to 0 without asking the service, which
			// hides the badge.
			int count = MainController.getInstance().getLoginState() == 2
					? JJServiceInterface.getInstance().askGetUnReadMsgNum() : 0;
			text.setText(String.valueOf(count));
			text.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** Shows the logged-in user's nickname and gold, or the invitation to log in. */
	public void refreshUserInfo() {
		TextView name = (TextView) findViewById(R.id.login_input_user_name);
		TextView gold = (TextView) findViewById(R.id.login_input_user_gold);
		UserInfoBean info = MainController.getInstance().getLoginState() == 2
				? JJServiceInterface.getInstance().askGetUserInfo() : null;
		if (name != null) {
			name.setText(info == null ? "点击登录" : info.getNickname());
		}
		if (gold != null) {
			gold.setText(info == null ? "" : "金币：" + info.getGold());
		}
		// The head is updated only when user info is present.
		if (info != null) {
			setHeadImg(info.getFigureID());
		}
	}

	public void setHeadImg(int headId) {
		View head = findViewById(R.id.login_input_head_img);
		if (head != null) {
			// Only stores the head id as the view's tag; no picture is set here.
			head.setTag(Integer.valueOf(headId));
		}
	}

	public void setSelectAccountVisiable(boolean visible) {
		setViewVisible(R.id.login_input_account_layout, visible);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_input_lobby_btn:
			m_Controller.onClickLobby();
			break;
		case R.id.login_input_quick_start_btn:
			m_Controller.onClickQuickStart();
			break;
		case R.id.login_input_pcenter_btn:
			m_Controller.onClickPCenter();
			break;
		case R.id.login_input_inventory_btn:
			m_Controller.onClickInventory();
			break;
		case R.id.login_input_exchange_prize_btn:
			m_Controller.onClickExchangePrize();
			break;
		case R.id.login_input_ware_compose_btn:
			m_Controller.onClickWareCompose();
			break;
		case R.id.login_input_topic_btn:
			m_Controller.onClickTopic();
			break;
		case R.id.login_input_task_btn:
			m_Controller.onClickTask();
			break;
		case R.id.login_input_more_game_btn:
			m_Controller.onClickMoreGame();
			break;
		case R.id.login_input_sound_btn:
			m_Controller.onClickSound();
			break;
		case R.id.login_input_setting_btn:
			m_Controller.onClickSetting();
			break;
		case R.id.login_input_user_name:
			// Logged in, the name opens the personal centre; otherwise the login choices.
			if (MainController.getInstance().getLoginState() == 2) {
				m_Controller.onClickPersonalInfo();
				break;
			}
			// fall through
		case R.id.login_input_select_account_btn:
			View layout = findViewById(R.id.login_input_account_layout);
			// Toggles the panel by passing the opposite of its current visibility; a missing panel
			// yields false.
			setSelectAccountVisiable(layout != null && layout.getVisibility() != View.VISIBLE);
			break;
		case R.id.login_input_jj_login_btn:
			m_Controller.onClickJJLogin();
			break;
		case R.id.login_input_guest_login_btn:
			m_Controller.onClickNonRegLogin();
			break;
		case R.id.login_input_360_login_btn:
			m_Controller.onClickThirdLogin();
			break;
		case R.id.login_input_switch_account_btn:
			// The panel is hidden before the controller switches accounts, so it is not left open
			// behind what follows.
			setSelectAccountVisiable(false);
			m_Controller.onClickSelectAccount();
			break;
		case R.id.login_input_register_btn:
			m_Controller.onClickRegister();
			break;
		default:
			break;
		}
	}
}
