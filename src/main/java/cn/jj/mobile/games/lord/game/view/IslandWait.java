/*
 * Shows a waiting screen for a running match. It shows the match's life and coin counts, a
 * countdown to the next timed award, task progress rows, and a won-award message with clickable
 * award lines. The constructor inflates the layout and then calls complteView, setLayout,
 * setupListen, initView and updateTaskInfo in that order. initView must create m_Adapter before
 * updateTaskInfo calls setTaskInfo, or the task list is never refreshed. m_IslandData and
 * m_nNextAwardSec are shared by the timer, award and life-buying code. m_bAvaiable decides whether
 * the once-a-second AwardTimeRunnable keeps reposting itself on the main handler. Buttons and the
 * AddHP panel forward their requests to m_IGVC through onFunction codes.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.view.Diploma;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.games.lord.game.component.AddHP;
import cn.jj.mobile.games.lord.game.component.AddHP.OnClickAddHPListen;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.core.match.MatchDataSource;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.data.match.GameCountAwardInfoItem;
import cn.jj.service.data.match.GameCountAwardInfoRuler;
import cn.jj.service.data.match.IslandData;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.CVAwardItem;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.HonorData;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.events.match.MatchAwardEvent;
import cn.jj.service.protocol.message.BottleParam;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the AddHP panel's callback, so every user
 * action comes back through onClick or onClickAddHP.
 */
public class IslandWait extends JJView implements OnClickAddHPListen {
	static final String	TAG	= IslandWait.class.getSimpleName();
	private static final int DELAY_MILLISEC = 1000;
	private static final int ISLAND_WAIT_MAIN_LAYOUT_HEIGHT_BASE = 62;
	private static final int ISLAND_WAIT_TASK_ITEM_HEIGHT_BASE = 60;
	/**
	 * Supplies the match and tourney ids used for every data lookup, and receives the numbered
	 * onFunction requests.
	 */
	IGameViewController	m_IGVC			= null;
	private RelativeLayout m_mainLayout = null;
	private AddHP m_addHP = null;
	/**
	 * Gates the countdown: AwardTimeRunnable reposts only while this is true. It is cleared when
	 * the window hides or the view is destroyed.
	 */
	boolean m_bAvaiable = true;
	public int m_nRestSec = 0;	// 剩余时间,秒
	/**
	 * Counted in seconds from the island start time, not from now. setTime and recvAward move it
	 * forward in whole award spans.
	 */
	int m_nNextAwardSec = 0;	// 下一次发奖长度，秒
	/**
	 * Zero means there is no periodic award. setTime then hides the countdown text, and
	 * onWindowVisibilityChanged posts no runnable.
	 */
	int m_nArardTimeSpan = 0;	// 发奖间隔
	/**
	 * Set by askBuyHP together with param and m_nUserGold just before the purchase request is
	 * sent, so all three describe the same purchase.
	 */
	public int m_nBuyIndex = 0;
	IslandData m_IslandData = null;
	private boolean m_isAnonmouse = false;
	public int m_nUserGold = 0;
	TextView m_tvWaitAwardTime = null;
	/**
	 * Filled only by updateTaskInfo and read by TaskAdapter by position. Each entry is a TaskItem.
	 */
	List m_TaskData = new ArrayList<TaskItem>();
	private TaskAdapter m_Adapter = null;
	CommonAlertDialog m_DiplomaDialog = null;
	// 购买参数
	public BottleParam param = null;
	//积分追加
	private int m_nAwardScore = 0;
	//奖励列表
	ArrayList m_AwardList = null;
	/**
	 * A single instance is kept so removeCallbacks can cancel a pending post before a new one,
	 * leaving at most one countdown chain running.
	 */
	private final AwardTimeRunnable m_AwardTimeRunnable = new AwardTimeRunnable(this);
	
	public IslandWait(Context a_Context, IGameViewController a_IGVC, boolean background) {
		super(a_Context);
		Logger.debug(TAG, "IslandWait IN");
		m_IGVC = a_IGVC;
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view, so the findViewById calls below search the inflated layout.
		layoutInflater.inflate(R.layout.lord_island_wait, this);
		
		complteView();
		
		m_mainLayout = (RelativeLayout)findViewById(R.id.island_wait_statu);
		m_addHP = (AddHP)findViewById(R.id.island_wait_hp);
		// The guest flag is read once here. Later clicks on the add-life button rely on this
		// cached value.
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (userInfo != null) {
			m_isAnonmouse = userInfo.isAnonymouse();
		}
		
		MatchDataSource data = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		if (data != null) {
			// Must be set before initView runs: initView returns at once when this stays null,
			// which also leaves the task list without an adapter.
			m_IslandData = data.getIslandData();
		}
		setLayout();
		setupListen();
		initView();
		updateTaskInfo();
		// true gives the common background drawable; false gives a fully transparent background.
		if (background) {
			setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
		} else {
			setBackgroundColor(Color.argb(0, 0, 0, 0));
		}
	}

	/**
	 * Records the chosen bottle and the user's current gold, then sends request 27. It stops
	 * without sending anything if the island data, the bottle list or the chosen entry is null.
	 * a_nIndex must be below the bottle count, because List.get throws otherwise.
	 */
	private void askBuyHP(int a_nIndex){
		if (m_IslandData == null) {
			Logger.error(TAG, "askBuyHP, m_IslandData is NULL!!!");
			return;
		}
		m_nBuyIndex = a_nIndex;
		
		List bottles = m_IslandData.getBottles();
		if (bottles == null) {
			Logger.error(TAG, "askBuyHP, bottles is NULL!!!");
			return;
		}
		param = (BottleParam) bottles.get(m_nBuyIndex);
		if (param == null) {
			Logger.error(TAG, "askBuyHP, param is NULL!!!");
			return;
		}

		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (userInfo != null) {
			m_nUserGold = userInfo.getGold();
		}
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "askBuyHP, Cost=" + param.getCost() + ", Gold="  + m_nUserGold);
		}
		m_IGVC.onFunction(27);
	}
	
	/**
	 * Gives the three buttons pressed and normal selector backgrounds and sets fixed sizes in the
	 * units that JJView's layout setters take.
	 */
	private void complteView() {
		// 封装了selector的背景
		this.setViewBg(
				R.id.island_wait_match_des_btn, 
				ImageCache.getInstance().getSelector(R.drawable.common_btn_get_smscode_n, R.drawable.common_btn_get_smscode_d));
		
		this.setViewBg(
				R.id.island_wait_addhp, 
				ImageCache.getInstance().getSelector(R.drawable.common_signup_small_btn_n, R.drawable.common_signup_small_btn_d));
		
		this.setViewBg(
				R.id.island_wait_continue, 
				ImageCache.getInstance().getSelector(R.drawable.common_btn_get_smscode_n, R.drawable.common_btn_get_smscode_d));

		// 设置底框和生命、金币的布局
		this.setLayoutWidth(R.id.island_wait_main, 630);
		this.setLayoutHeight(R.id.island_wait_main, 396);
		this.setLayoutHeight(R.id.island_wait_life_gold_layout, 58);
		this.setLayoutMargin(R.id.island_wait_life_gold_layout, 16, 4, 16, 0);
		
		this.setLayoutWidth(R.id.island_wait_match_des_btn, 162);
		this.setLayoutHeight(R.id.island_wait_match_des_btn, 68);
		this.setLayoutTextSize(R.id.island_wait_match_des_btn, 24);
		
		this.setLayoutWidth(R.id.island_wait_addhp, 162);
		this.setLayoutHeight(R.id.island_wait_addhp, 68);
		this.setLayoutTextSize(R.id.island_wait_addhp, 24);
		
		this.setLayoutWidth(R.id.island_wait_continue, 162);
		this.setLayoutHeight(R.id.island_wait_continue, 68);
		this.setLayoutTextSize(R.id.island_wait_continue, 24);
	}
	
	/**
	 * Fills the life and coin texts, the AddHP bottle prices and the award countdown. It shows any
	 * won award and attaches the task adapter. It does nothing when no island data exists.
	 */
	private void initView() {
		if (m_IslandData == null) {
			return;
		}
		TextView tvLife = (TextView)findViewById(R.id.island_wait_life);
		tvLife.setText(m_IslandData.getLife()+"");
		TextView tvGold = (TextView)findViewById(R.id.island_wait_gold);
		tvGold.setText(m_IslandData.getCoin()+"");
		
		TourneyProductInfo tourneyInfo = LobbyTourneyData.getInstance()
				.getProductInfoByTourneyId(m_IGVC.getTourneyID());
		if (null != tourneyInfo) {
			List<EntryFeeItem> itemList = tourneyInfo.getEntryFee();
			// The gold row is hidden only when the tourney has exactly one entry fee, that fee is
			// usable, and its note equals one of the two free-entry labels.
			if ((itemList != null) && (1 == itemList.size())) {
				EntryFeeItem gameitem = itemList.get(0);
				if (null != gameitem && gameitem.getUseable() && 
					("免费".equals(gameitem.getNote()) || 
					"免费报名".equals(gameitem.getNote()))) {
					LinearLayout goldLayout = (LinearLayout) findViewById(R.id.island_wait_gold_layout);
					if (null != goldLayout) {
						goldLayout.setVisibility(View.GONE);
					}
				}
			}
		}
		
		// 剩余时间
		m_nRestSec = m_IslandData.getRestTime();
		// 下一次奖励时间
		m_nNextAwardSec = m_IslandData.getNextAwardLeftSecond();
		// 奖励间隔
		m_nArardTimeSpan = m_IslandData.getAwardTimeSpan();

		if (Logger.debugEnabled) {
			Logger.debug(TAG, "initView IN, m_nNextAwardSec=" + m_nNextAwardSec
				+ ", m_nArardTimeSpan=" + m_nArardTimeSpan);
		}

		final int nResSize = m_IslandData.getBottles().size();
		// Bottle i in the island data becomes slot i in AddHP, and onClickAddHP later maps its
		// types 2 to 5 back to these same indexes 0 to 3.
		for (int i = 0; i < nResSize; ++ i) {
			BottleParam param = (BottleParam) m_IslandData.getBottles().get(i);
			m_addHP.setBottleParam(i, param.getCost(), param.getAmount());
		}
		m_addHP.setHP(m_IslandData.getLife());
		
		UserInfoBean userBean = JJServiceInterface.getInstance().askGetUserInfo();
		if (userBean != null) {
			m_addHP.setGold(userBean.getGold());
		}
		MatchData mds = MatchDataContainer.getInstance()
				.getStartedMatch(m_IGVC.getMatchId());
		// The countdown row stays visible when no started match is found. It is hidden only for a
		// match whose rank type is not 1.
		int visible = View.VISIBLE;
		if (null != mds) {
			if (mds.getRankType() == 1) {
				visible = View.VISIBLE;
			} else {
				visible = View.INVISIBLE;
			}
			Logger.debug(TAG, "initView in,rankType=" + mds.getRankType()
								+ ",awardVisibility=" + visible);
		}
		LinearLayout awardlayout = (LinearLayout) findViewById(R.id.island_wait_award_time_layout);
		if (null != awardlayout) {
			awardlayout.setVisibility(visible);
		}
		m_tvWaitAwardTime = (TextView)findViewById(R.id.island_wait_award_time);
		// Needs m_tvWaitAwardTime, which is looked up on the line above.
		setTime();
		
		ScrollView scrollView = (ScrollView)findViewById(R.id.island_wait_diploma_scrollview_layout);
		if (null != scrollView) {
			// The award list starts hidden. showAward below shows it again and hides the countdown
			// row only when an award event exists, so it must run after the countdown row's
			// visibility is set.
			scrollView.setVisibility(View.GONE);
		}
		showAward();
		// Only for this one promoter id is the extra button styled and wired. Its click reaches
		// onClick by id.
		if (JJServiceInterface.getInstance().askGetPromoterId() == 50385) {
			Button woBt = (Button)findViewById(R.id.island_wait_wo_sdk);
			if (null != woBt) {
				WoManager.getInstance().setIslandWaitBtnBg(woBt);
				woBt.setOnClickListener(this);
			}
		}
		
		m_Adapter = new TaskAdapter(this);
		ListView taskListview = (ListView) findViewById(R.id.island_wait_task_list_view);
		if (null != taskListview) {
			taskListview.setAdapter(m_Adapter);
		}
	}

	/**
	 * Positions the award message, its scrolling award list and the bottom area with fixed
	 * margins, paddings and heights.
	 */
	private void setLayout() {
		// 设置得奖消息位置
		this.setLayoutMargin(R.id.island_wait_diploma_text_layout, 0, 2, 0, 0);
		this.setLayoutTextSize(R.id.island_wait_diploma_text, 22);
		this.setLayoutHeight(R.id.island_wait_bottom_layout, 200);
		this.setLayoutMargin(R.id.island_wait_bottom_layout, 0, 20, 0, 0);
		this.setLayoutMargin(R.id.island_wait_award_time_layout, 0, 22, 0, 0);
		this.setLayoutLeftMargin(R.id.island_wait_diploma_award_layout, 20);
		this.setLayoutMargin(R.id.island_wait_diploma_scrollview_layout, 120, 0, 100, 5);
		this.setLayoutPadding(R.id.island_wait_diploma_scrollview_layout, 0, 0, 0, 5);
		this.setLayoutHeight(R.id.island_wait_diploma_scrollview_layout, 126);
	}
	
	/**
	 * Sizes the main area to fit at most three task rows; beyond three the list scrolls. Height =
	 * 62 + 60 × rows, so 2 tasks give 182, 5 tasks are capped at 3 and give 242, and no tasks give
	 * 62.
	 */
	private void setTaskInfo() {
		Logger.debug(TAG, "setTaskInfo in");
		int size = 0, mainLayoutHeight = ISLAND_WAIT_MAIN_LAYOUT_HEIGHT_BASE;
		if (m_TaskData != null) {
			size = m_TaskData.size();
			//如果任务超过三个，则采用ListView
			if (size > 3) {
				size = 3;
			}
			mainLayoutHeight +=  ISLAND_WAIT_TASK_ITEM_HEIGHT_BASE * size;
			Logger.debug(TAG, "setTaskInfo in,size=" + size 
					+ ",mainLayoutHeight=" + mainLayoutHeight);
			this.setLayoutWidth(R.id.island_wait_main_layout, 630);
			this.setLayoutHeight(R.id.island_wait_main_layout, mainLayoutHeight);
			this.setLayoutMargin(R.id.island_wait_main_layout, 0, 66, 0, 0);
		}
		if (m_Adapter != null) {
			m_Adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Works out the seconds left to the next award and shows them. It returns without change when
	 * there is no island data or the start time is not positive.
	 */
	private void setTime() {
		if (m_IslandData != null) {
			if (m_IslandData.getStartTime() <= 0) {
				return;
			}
		} else {
			return;
		}
		// The start time is compared with the wall clock in milliseconds, so nSecond is the whole
		// seconds since the island started.
		long spann = System.currentTimeMillis() - m_IslandData.getStartTime();
		int nSecond = (int) spann / 1000;
		if (0 == m_nArardTimeSpan) {	// 无间隔
			m_tvWaitAwardTime.setVisibility(View.INVISIBLE);
		} else {
			// Moves the next award forward one span at a time until it lies after now. With next =
			// 300, span = 300 and elapsed = 650, it steps 600 and then 900, and the text shows 250
			// seconds. An exact hit also advances, so the shown value is never 0.
			while (m_nNextAwardSec <= nSecond) {
				m_nNextAwardSec += m_nArardTimeSpan;
			}
			int second = m_nNextAwardSec-nSecond;
			String strTime = JJUtil.getTimeString(second);
			m_tvWaitAwardTime.setText(strTime);
		}

	}
	
	/**
	 * All three buttons and the AddHP callback route back to this view's onClick and onClickAddHP.
	 */
	private void setupListen() {
		m_addHP.setOnClickAddHPListen(this);
		Button addhpBtn = (Button)findViewById(R.id.island_wait_addhp);
		addhpBtn.setOnClickListener(this);
		Button continueText = (Button)findViewById(R.id.island_wait_continue);
		continueText.setOnClickListener(this);
		Button desBtn = (Button)findViewById(R.id.island_wait_match_des_btn);
		desBtn.setOnClickListener(this);
	}

	/**
	 * Shows the current user's award for this match, if the match stores one under the user's
	 * nickname. It gives up quietly when the match, the user info or the event is missing.
	 */
	private void showAward() {
		MatchDataSource data = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		Logger.debug(TAG, "showAward, data=" + data);		
		if (data == null) {
			return;
		}
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		Logger.debug(TAG,"showAward, userInfo=" + userInfo);		
		if (userInfo == null) {
			return;
		}
		MatchAwardEvent event = data.getMatchAwardEvent(userInfo.getNickname());
		Logger.debug(TAG, "showAward, event="  + event);
		if (event == null) {
			return;
		}
		String strMsg = "恭喜您在【" + event.getMatchName() + "】中获得第“" 
				+ event.getRank() + "”名";
		//显示“共有多少人”
		if (data.getMatchBean().getLeavePlayer() > 0) {
			strMsg += "(" + event.getRank()+ "/" + data.getMatchBean().getLeavePlayer() +")";
		}
		strMsg += "！";
		if (event.getAwards() != null &&
				event.getAwards().size() > 0) {
			strMsg += "奖品如下：";
		}
		TextView tv = (TextView)findViewById(R.id.island_wait_diploma_text);
		if (null != tv) {
			tv.setText(strMsg);
		} else {
			// Returning here leaves the countdown row and the award list as they were, so the two
			// are only swapped once the message is in place.
			return;
		}
		LinearLayout messageLayout = (LinearLayout) findViewById(R.id.island_wait_award_time_layout);
		if (null != messageLayout) {
			messageLayout.setVisibility(View.GONE);
		}
		ScrollView scrollView = (ScrollView)findViewById(R.id.island_wait_diploma_scrollview_layout);
		if (null != scrollView) {
			scrollView.setVisibility(View.VISIBLE);
		}
		showAwardGlod(event.getAwards());
	}
	
	/**
	 * Always closes the AddHP panel and shows the main area again. Only on success does it add
	 * a_nAddHP to the local life and refresh the life and coin texts and the panel's HP and gold.
	 */
	public void addHPResult(boolean a_bResult, int a_nAddHP) {
		if (null != m_mainLayout) {
			m_mainLayout.setVisibility(View.VISIBLE);
		}
		if (null != m_addHP) {
			m_addHP.setVisibility(View.INVISIBLE);
		}
		if (a_bResult) {
			if (m_IslandData != null) {
				m_IslandData.setLife(m_IslandData.getLife() + a_nAddHP);
				TextView tvLife = (TextView)findViewById(R.id.island_wait_life);
				if (tvLife != null) {
					tvLife.setText(m_IslandData.getLife() + "");
				}
				TextView tvGold = (TextView)findViewById(R.id.island_wait_gold);
				if (tvGold != null) {
					tvGold.setText(m_IslandData.getCoin() + "");
				}
				m_addHP.setHP(m_IslandData.getLife());
				UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
				if (userInfo != null) {
					m_addHP.setGold(userInfo.getGold());
				}
			}
		}
	}
	
	/**
	 * Safe to call repeatedly: the dialog is dismissed only if present and the field is cleared
	 * either way.
	 */
	protected void askDestroyDialog() {
		if (null != m_DiplomaDialog) {
			m_DiplomaDialog.dismiss();
		}
		m_DiplomaDialog = null;
	}
	
	/**
	 * Sends request 19 with the bottle index as a string under the key "index".
	 */
	public void buyHP(int a_nIndex) {
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "buyHP IN, Index="  + a_nIndex);
		}
		HashMap hashMap = new HashMap();
		hashMap.put("index", String.valueOf(a_nIndex));
		m_IGVC.onFunction(19, hashMap);
	}
	/**
	 * Reports 0 when no island data is loaded.
	 */
	public int getCurrentLife() {
		return (null != m_IslandData) ? m_IslandData.getLife() : 0;
	}
	
	/**
	 * Returns true when it consumed the back press. An open AddHP panel is closed as if cancelled.
	 * Otherwise a visible diploma is hidden and the match's stored award event is cleared. false
	 * lets the caller handle the back press.
	 */
	public boolean onBack() {
		boolean bRet = false;
		
		if (m_addHP != null && m_addHP.isShown()) {
			onClickAddHP(1);
			bRet = true;
		} else {
			Diploma diploma = (Diploma)findViewById(R.id.island_wait_diploma);
			if (diploma != null) {
				if (diploma.isShown()) {
					diploma.setVisibility(View.GONE);
					MatchData data = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
					if (data != null) {
						data.setMatchAwardEvent(null);
					}
					bRet = true;
				}
			}
		}
		
		return bRet;
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the id picks the action.
		super.onClick(v);
		final int id = v.getId();
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "onClick IN, id=" + id);
		}
		switch (id) {
		case R.id.island_wait_match_des_btn:
			m_IGVC.onFunction(26);
			break;
		case R.id.island_wait_continue:
			m_IGVC.onFunction(17);
			break;
		case R.id.island_wait_addhp:
			// Guests get a prompt instead of the panel. Other users swap the main area for the
			// AddHP panel, and addHPResult or a cancel swaps it back.
			if (m_isAnonmouse) {
				JJUtil.prompt(getContext(), "来宾用户不能加血！");
			} else {
				m_mainLayout.setVisibility(View.INVISIBLE);
				m_addHP.setVisibility(View.VISIBLE); 
			}
			break;
		case R.id.island_wait_wo_sdk:
			WoManager.getInstance().openRank();
			break;
		default:
			break;
		}
	}
	/**
	 * Type 1 cancels and restores the main area. Types 2 to 5 buy bottle type − 2, so type 4 buys
	 * bottle 2. Any other type is ignored.
	 */
	@Override
	public void onClickAddHP(int a_nType) {
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "onClickAddHP IN, a_nType=" + a_nType);
		}
		switch (a_nType) {
		case 1:	// cancel
			m_mainLayout.setVisibility(View.VISIBLE);
			m_addHP.setVisibility(View.INVISIBLE); 
			break;
		case 2:
			askBuyHP(0);
			break;
		case 3:
			askBuyHP(1);
			break;
		case 4:
			askBuyHP(2);
			break;
		case 5:
			askBuyHP(3);
			break;
		default:
			break;
		}
	}
	/**
	 * Clearing the flag makes a pending AwardTimeRunnable stop reposting on its next run.
	 */
	@Override
	public void onDestory() {
		super.onDestory();
		m_bAvaiable = false;
	}
	/**
	 * While the diploma is shown, any touch hides it and clears the match's stored award event, as
	 * onBack does. Otherwise the base class handles the touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent a_Ev) {
		boolean bRet = false;
		Diploma diploma = (Diploma)findViewById(R.id.island_wait_diploma);
		if (diploma != null && diploma.isShown()) {
			diploma.setVisibility(View.GONE);
			MatchData data = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
			if (data != null) {
				data.setMatchAwardEvent(null);
			}
			bRet = true;
		} else {
			bRet = super.onTouchEvent(a_Ev);
		}
		return bRet;
	}
	
	/**
	 * On becoming visible it refreshes the countdown at once and restarts the once-a-second chain,
	 * but only when awards are periodic. On hiding it clears the flag, so the chain ends at its
	 * next tick.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "onWindowVisibilityChanged IN, visibility=" + visibility);
		}
		if (visibility == View.VISIBLE) {	// 可见
			setTime();
			m_bAvaiable = true;
			if (0 != m_nArardTimeSpan) {
				// Removing before posting keeps a single chain even when the window becomes
				// visible repeatedly.
				MainController.getHandler().removeCallbacks(m_AwardTimeRunnable);
				MainController.getHandler().post(m_AwardTimeRunnable);
			}
		} else {
			m_bAvaiable = false;
		}
	}
	
	
	/**
	 * Moves the next award one span later, for example from 600 to 900 with a 300 span, and
	 * refreshes the award message.
	 */
	public void recvAward() {
		m_nNextAwardSec += m_nArardTimeSpan;
		showAward();
	}
	
	public void setAvaiable(boolean b) {
		m_bAvaiable = b;
	}

	/**
	 * Rebuilds the award lines from awards; a null list gives no award lines. Each line's id is
	 * its index in the list, which MeritClickListener uses to find the award again.
	 */
	public void showAwardGlod(ArrayList awards) {
		m_AwardList = awards;
		LinearLayout awardLayout = (LinearLayout) findViewById(R.id.island_wait_diploma_award_layout);
		awardLayout.removeAllViews();
		awardLayout.setOrientation(LinearLayout.VERTICAL);
		int i = 0;
		for (Object obj : (m_AwardList != null ? m_AwardList : new ArrayList())) {
			HonorData.AwardItem item = (HonorData.AwardItem) obj;

			TextView tv = new TextView(getContext());
			tv.setId(i);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, JJDimen.getRatePx(23));
			i++;
			tv.setTextColor(Color.YELLOW);
			WareInfo warinfo=JJServiceInterface.getInstance().askGetWareInfo(item.getWareId());
			// A ware with a positive exchange type gets an underlined line that opens the
			// exchange. Otherwise only a line with a non-empty merit text is clickable, and it
			// shows that text. Lines with neither are plain.
			if(warinfo!=null&&warinfo.getExchangePrizeType()>0){
				tv.setText("★" + item.getAmount() + "  " + item.getType()+"（点击可直接兑奖）");
				tv.setClickable(true);
				tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
				tv.setOnClickListener(new ExchangeClickListener(this));
			}else{
				tv.setText("★" + item.getAmount() + "  " + item.getType());
				String text = item.getMerit();
				if (text != null
						&& !text.equals("")) {
					tv.setClickable(true);
					tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
					tv.setOnClickListener(new MeritClickListener(this));
				}
			}
			awardLayout.addView(tv);
		}
		if (m_nAwardScore > 0) {
			TextView tv = new TextView(getContext());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, JJDimen.getRatePx(23));
			// After the loop i equals the award count, so this line's id lies outside the award
			// indexes. It has no click listener.
			tv.setId(i + 1);
			tv.setTextColor(Color.YELLOW);
			tv.setText("★" + m_nAwardScore + " 职业积分榜积分");
			awardLayout.addView(tv);
		}
	}
	
	/**
	 * Rebuilds the task rows from the started match: one row per game-count award, plus at most
	 * one consecutive-win row. It then resizes and refreshes the list, even when no match is
	 * found.
	 */
	public void updateTaskInfo() {
		m_TaskData.clear();
		MatchData data = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		if (data != null) {
			List list = data.getGameCountAwardInfo();
			if (list != null ) {
				Iterator it = list.iterator();
				while (it.hasNext()) {
					GameCountAwardInfoItem item = (GameCountAwardInfoItem) it.next();
					Logger.debug(TAG, "name=" +item.getName() + ", note=" + item.getNote());
					// The game-count item with this one fixed name is never shown as a task.
					if ("积分加倍".equals(item.getName())) {
						continue;
					}
					List subList = item.getRulers();
					if (m_TaskData != null) {
						// Only the first ruler is used. Progress is the finished-game count modulo
						// its max, so 7 games with max 5 show 2 of 5.
						m_TaskData.add(new TaskItem(this, item.getNote(), "", (data.getFinishCount() % ((GameCountAwardInfoRuler) subList.get(0)).max), (((GameCountAwardInfoRuler) subList.get(0)).max)));
					}
				}
			}
			// updateCVInfo

			int cvCount = data.getCVWin();
			Logger.debug(TAG, "CV count=" + cvCount);
			List cvList = data.getCVAwardList();
			if (cvList != null) {
				int i = 0;
				Iterator it = cvList.iterator();
				while (it.hasNext()) {
					CVAwardItem item = (CVAwardItem) it.next();
					Logger.debug(TAG, "name=" + item.getAwardName() + ", value=" + item.getAwardValue() + ", count=" + item.getCVCounts());
					// Skips win-count goals already reached, except the last one. With goals 3, 5,
					// 10 and 4 wins, it adds "5" at 4/5. With 12 wins it skips 3 and 5 and still
					// adds 10, showing 12/10.
					if ((item.getCVCounts() <= cvCount) && (i != (cvList.size() - 1))) {
						++ i;
						continue;
					}
					if (m_TaskData != null) {
						m_TaskData.add(new TaskItem(this, item.getCVCounts() + "连胜奖励：", item.getAwardName(), cvCount, (item.getCVCounts())));
					}
					// Stops after the first goal added, so at most one consecutive-win row exists.
					break;
				}
			}
		}
		setTaskInfo();
	}

	/** One task of the island: what it asks, its reward and how far it is done. */
	static class TaskItem {
		final String m_strDescription;
		final String m_strReward;
		/**
		 * Progress and max are passed unchanged to the row view, which draws from them.
		 */
		final int m_nProgress;
		final int m_nMax;

		TaskItem(IslandWait view, String description, String reward, int progress, int max) {
			m_strDescription = description;
			m_strReward = reward;
			m_nProgress = progress;
			m_nMax = max;
		}
	}

	/** Shows each task of m_TaskData as a task row. */
	static class TaskAdapter extends android.widget.BaseAdapter {
		private final IslandWait m_View;

		TaskAdapter(IslandWait view) {
			m_View = view;
		}

		@Override
		public int getCount() {
			return m_View.m_TaskData.size();
		}

		@Override
		public Object getItem(int position) {
			return m_View.m_TaskData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since the task list is rebuilt as a whole.
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// A recycled view is reused only when it is already a task row. Any other view type
			// gets a fresh row.
			IslandWaitTaskItemView row = convertView instanceof IslandWaitTaskItemView ? (IslandWaitTaskItemView) convertView
					: new IslandWaitTaskItemView(m_View.getContext());
			TaskItem item = (TaskItem) getItem(position);
			row.setTaskInfo(item.m_strDescription, item.m_strReward, item.m_nProgress, item.m_nMax);
			return row;
		}
	}

	/** While the page shows, the time to the next award counts down each second. */
	static class AwardTimeRunnable implements Runnable {
		private final IslandWait m_View;

		AwardTimeRunnable(IslandWait view) {
			m_View = view;
		}

		@Override
		public void run() {
			// Runs setTime and reposts itself after one second only while the flag is set. Once
			// the flag is false the chain ends until onWindowVisibilityChanged posts it again.
			if (m_View.m_bAvaiable) {
				m_View.setTime();
				MainController.getHandler().postDelayed(this, DELAY_MILLISEC);
			}
		}
	}

	/** An award that a prize can be had for: opens the prize exchange. */
	static class ExchangeClickListener implements View.OnClickListener {
		private final IslandWait m_View;

		ExchangeClickListener(IslandWait view) {
			m_View = view;
		}

		@Override
		public void onClick(View v) {
			// Asks the main controller to switch to view 25, whichever award line was clicked.
			MainController.getInstance().askChangeView(25);
		}
	}

	/** An award with a merit text: shows that text (the row's id is its index in the awards). */
	static class MeritClickListener implements View.OnClickListener {
		private final IslandWait m_View;

		MeritClickListener(IslandWait view) {
			m_View = view;
		}

		@Override
		public void onClick(View v) {
			// The row id is used as an index into the current award list, so an id outside its
			// range, like the score line's, does nothing.
			if (m_View.m_AwardList == null || v.getId() < 0 || v.getId() >= m_View.m_AwardList.size()) {
				return;
			}
			HonorData.AwardItem item = (HonorData.AwardItem) m_View.m_AwardList.get(v.getId());
			CommonAlertDialog dialog = new CommonAlertDialog(m_View.getContext());
			dialog.setTitle(item.getType());
			dialog.setMessage(item.getMerit());
			// The dialog offers one OK button with no listener, so pressing it only closes the
			// dialog.
			dialog.setButton1(m_View.getContext().getString(R.string.ok), null);
			dialog.show();
		}
	}
}
