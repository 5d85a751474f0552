/*
 * Inflates the lobby menu layout, wires each button in CLICK_IDS to this view's onClick, and
 * starts hidden with the task button off. Opening the menu rereads the user's name and gold, the
 * unread message count and the topic and roar marks before showing it. Clicks find the lobby
 * controller by walking up the parent chain, so the menu acts only while it sits inside a
 * LobbyView. The lobby can pass raw touches to checkTouchEvent so that a press outside the open
 * panel closes it.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;

import com.mivinix.www.ddz.R;

/**
 * The lobby's side menu: the user bar (nickname, gold, unread notes) and the buttons into the
 * other screens. It is declared in the lobby layout and works for the lobby that holds it.
 */
public class LobbyMenuView extends JJView {

	/**
	 * Each id here gets this view as its click listener, and an id missing from the layout is
	 * skipped. A new button needs its id here and a case in onClick.
	 */
	private static final int[] CLICK_IDS = { R.id.lobby_menu_close_btn,
			R.id.lobby_menu_quick_start_btn, R.id.lobby_menu_pcenter_btn,
			R.id.lobby_menu_charge_btn, R.id.lobby_menu_get_gold_btn,
			R.id.lobby_menu_inventory_btn, R.id.lobby_menu_exchange_prize_btn,
			R.id.lobby_menu_ware_compose_btn, R.id.lobby_menu_task_btn,
			R.id.lobby_menu_topic_btn, R.id.lobby_menu_roar_btn, R.id.lobby_menu_ranking_btn,
			R.id.lobby_menu_note_btn, R.id.lobby_menu_msg_btn, R.id.lobby_menu_lottery_btn,
			R.id.lobby_menu_get_card_btn, R.id.lobby_menu_account_list_btn,
			R.id.lobby_menu_setting_btn };

	public LobbyMenuView(Context context) {
		super(context);
		init(context);
	}

	public LobbyMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.lobby_menu_view, this);
		for (int id : CLICK_IDS) {
			View v = findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
		// Starts closed with the task button hidden; the refresh calls fill the user bar so it is
		// ready when first shown.
		setViewVisible(R.id.lobby_menu_layout, false);
		setHasTask(false);
		refreshUserInfo();
		refreshUnreadMsg();
	}

	/** The lobby this menu belongs to. */
	private LobbyViewController getController() {
		// Walks up the ancestors on each call instead of holding a reference. It returns null
		// before the menu is attached or when no LobbyView holds it, and onClick then does
		// nothing.
		for (ViewParent p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof LobbyView) {
				return ((LobbyView) p).m_Controller;
			}
		}
		return null;
	}

	public void setHasTask(boolean hasTask) {
		setViewVisible(R.id.lobby_menu_task_btn, hasTask);
	}

	public boolean isMenuVisible() {
		View layout = findViewById(R.id.lobby_menu_layout);
		return layout != null && layout.getVisibility() == View.VISIBLE;
	}

	public void showMenu(boolean show) {
		if (show) {
			// Counts and marks are reread on every opening, since they may have changed while the
			// menu was closed.
			refreshUserInfo();
			refreshUnreadMsg();
			topicNewMsgInit();
			RoarNewMsgInit();
		}
		setViewVisible(R.id.lobby_menu_layout, show);
	}

	/** Opens the menu as it was left, without the opening step. */
	public void showMenuDirect() {
		showMenu(true);
	}

	/** While the menu is open, a press outside it closes it and is used up. */
	public boolean checkTouchEvent(MotionEvent ev) {
		// Only a press that starts while the menu is open is considered; moves, releases and any
		// touch while it is closed pass through.
		if (!isMenuVisible() || ev.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		View layout = findViewById(R.id.lobby_menu_layout);
		Rect rect = new Rect();
		// Compares the panel's global visible rectangle with the event's raw position. A press
		// inside goes on to the menu; a press outside closes it and returns true so the press goes
		// no further.
		layout.getGlobalVisibleRect(rect);
		if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
			return false;
		}
		showMenu(false);
		return true;
	}

	public void refreshUserInfo() {
		UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
		TextView name = (TextView) findViewById(R.id.lobby_menu_user_name);
		if (name != null) {
			name.setText(info == null ? "" : info.getNickname());
		}
		TextView gold = (TextView) findViewById(R.id.lobby_menu_user_gold);
		if (gold != null) {
			gold.setText(info == null ? "" : "金币：" + info.getGold());
		}
	}

	public void refreshUnreadMsg() {
		TextView text = (TextView) findViewById(R.id.lobby_menu_unread_msg);
		if (text != null) {
			int count = JJServiceInterface.getInstance().askGetUnReadMsgNum();
			text.setText(String.valueOf(count));
			// A count of zero hides the badge instead of showing 0.
			text.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** Marks the topic button while there is a new topic. */
	public void topicNewMsgInit() {
		setViewVisible(R.id.lobby_menu_topic_new, TopicData.getInstance().getLobbyHaveNewMsgFlag());
	}

	/** Marks the roar button while there are roar messages not read. */
	public void RoarNewMsgInit() {
		setViewVisible(R.id.lobby_menu_roar_new, JJServiceInterface.getInstance().askGetUnReadRoarMsgRoarNum() > 0);
	}

	@Override
	public void onClick(View v) {
		LobbyViewController c = getController();
		if (c == null) {
			return;
		}
		// Every button except close, note and messages closes the menu before its action. The note
		// and message dialogs open with the menu still showing, and close hides it in its own
		// case.
		if (v.getId() != R.id.lobby_menu_close_btn && v.getId() != R.id.lobby_menu_note_btn
				&& v.getId() != R.id.lobby_menu_msg_btn) {
			showMenu(false);
		}
		switch (v.getId()) {
		case R.id.lobby_menu_close_btn:
			showMenu(false);
			break;
		case R.id.lobby_menu_quick_start_btn:
			c.onClickQuickStart();
			break;
		case R.id.lobby_menu_pcenter_btn:
			c.onClickPCenter();
			break;
		case R.id.lobby_menu_charge_btn:
			c.onClickCharge();
			break;
		case R.id.lobby_menu_get_gold_btn:
			c.onClickGetGold();
			break;
		case R.id.lobby_menu_inventory_btn:
			c.onClickInventory();
			break;
		case R.id.lobby_menu_exchange_prize_btn:
			c.onClickExchangePrize();
			break;
		case R.id.lobby_menu_ware_compose_btn:
			c.onClickWareCompose();
			break;
		case R.id.lobby_menu_task_btn:
			c.onClickTask();
			break;
		case R.id.lobby_menu_topic_btn:
			c.onClickTopic();
			break;
		case R.id.lobby_menu_roar_btn:
			c.onClickRoar();
			break;
		case R.id.lobby_menu_ranking_btn:
			c.onClickRanking();
			break;
		case R.id.lobby_menu_note_btn:
			c.askCreateDialog(32);
			break;
		case R.id.lobby_menu_msg_btn:
			c.askCreateDialog(38);
			break;
		case R.id.lobby_menu_lottery_btn:
			c.onClickLottery();
			break;
		case R.id.lobby_menu_get_card_btn:
			c.onClickGetCard();
			break;
		case R.id.lobby_menu_account_list_btn:
			c.onClickAccountList();
			break;
		case R.id.lobby_menu_setting_btn:
			c.onClickSetting();
			break;
		default:
			break;
		}
	}
}
