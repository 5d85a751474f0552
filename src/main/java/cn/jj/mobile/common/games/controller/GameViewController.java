/*
 * Runs the game screen of a match: it turns match-service events into view changes and manages the
 * screen's pop-up dialogs. The constructor copies the start parameters from the parent controller,
 * asks the service to start a match that has not begun, replays the first queued reconnect match,
 * registers for config changes and posts a GroupTakeOutCheck one minute later. handleEvent updates
 * GameData2 flags and the stored start parameters, then calls recover. recover unwinds the view
 * stack, closes side dialogs and lets the subclass's changeView choose the layout. askCreateDialog
 * builds each dialog lazily and caches it in a field, and askDestroyDialog dismisses the dialog
 * and nulls that field so the next request builds it again.
 */
package cn.jj.mobile.common.games.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.mobile.common.config.ConfigChangeListener;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.common.lobby.view.GameView;
import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.MatchDescription;
import cn.jj.mobile.games.view.MatchReSignupDialogView;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.game.BeginHandEvent;
import cn.jj.service.events.lobby.GetSignupMatchStartInfoEvent;
import cn.jj.service.events.lobby.QueryCanStartGameEvent;
import cn.jj.service.events.lobby.SignoutResultEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.events.lobby.WareInfoChangeEvent;
import cn.jj.service.events.match.CloseMatchEvent;
import cn.jj.service.events.match.EnterRoundEvent;
import cn.jj.service.events.match.GameOverEvent;
import cn.jj.service.events.match.GameReliveEvent;
import cn.jj.service.events.match.GusetAutoRegisterResultEvent;
import cn.jj.service.events.match.HistoryMsgBeginEvent;
import cn.jj.service.events.match.HistoryMsgEndEvent;
import cn.jj.service.events.match.NotifyGuestRegisterEvent;
import cn.jj.service.events.match.PlayerInfoEvent;
import cn.jj.service.events.match.PlayerReliveEvent;
import cn.jj.service.events.net.NetLazyEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.state.MatchState;
import cn.jj.service.d.a.GameData2;
import cn.jj.service.core.match.MatchDataSource;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.util.ParamSigner;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract base for the game screens. Most service requests are keyed by the start parameters held
 * below (m_nMatchId, m_nTourneyId and the rest). Adopting a new StartGameParam overwrites them, so
 * every request after that point goes to the new match. Subclasses supply changeView,
 * setDisplayNetPoor, isDiploma and isPlayView.
 */
public abstract class GameViewController extends ViewController implements
		ConfigChangeListener, IGameViewController {

	private static final String TAG = "GameViewController";

	// 消息
	protected static final int MSG_MAX = 100;
	protected static final int ROAR_GET_PAGEINFO_FEEDBACK = 1;
	protected static final int ROAR_ACTION_FEEDBACK = 2;
	protected static final int UPDATE_DIALOG_COUNTDOWN_DELAY = 1000;
	/**
	 * Every time a new-match or start-game query dialog is raised, m_nDialogCountDown is reset to
	 * this value (10). The dialog text embeds the current count, and DIALOG_ID_NEW_MATCH_START is
	 * shown only while the count is above zero.
	 */
	protected static final int UPDATE_DIALOG_COUNTDOWN_MAX = 10;
	protected static final int UPDATE_START_TIME_RATE = 60000;
	/**
	 * Forty seconds: the delay after each NetLazyEvent before a RankListener is posted on the main
	 * handler.
	 */
	protected static final int NETWORK_POOR_PROMPTY_DELAY = 40000;

	// 弹出对话框
	protected static final int DIALOG_ID_LEAVE_ISLAND = 100; // 提示玩家是否同意离岛
	/**
	 * Dialog ids that askCreateDialog and askDestroyDialog switch on. An id with no case in those
	 * switches, such as DIALOG_ID_ASK_BUY_HP, falls to the default branch and does nothing in this
	 * class.
	 */
	protected static final int DIALOG_ID_NEW_MATCH_START = 101;
	protected static final int DIALOG_ID_NEW_MATCH_WILL_START = 102;
	protected static final int DIALOG_ID_CLOSE_GAME = 103;
	protected static final int DIALOG_ID_EXIT_GAME = 104;
	protected static final int DIALOG_ID_ASK_BUY_HP = 105;
	protected static final int DIALOG_ID_NOT_ENOUGH_PLAYER = 106;
	protected static final int DIALOG_ID_SHOW_DIPLOMA = 107; // 晒到荣誉室
	protected static final int DIALOG_ID_DAILY_STAR = 108;
	protected static final int DIALOG_ID_REBUY = 109;
	protected static final int DIALOG_ID_QUERY_START_GAME = 110;
	protected static final int DIALOG_ID_RESULT = 111;
	protected static final int DIALOG_ID_LAST_HAND = 112;
	protected static final int DIALOG_ID_MATCH_DES = 113;
	protected static final int DIALOG_ID_MATCH_DES_NO_RANK = 114;
	protected static final int DIALOG_ID_MATCH_RESIGNUP = 115;

	// view类型
	public static final int GAMEVIEW_PLAY = 1;
	/**
	 * Public view-type codes. The layout checks below compare m_nCurrentLayout with the literal 9,
	 * which is the value of GAMEVIEW_DIPLOMA.
	 */
	public static final int GAMEVIEW_ROUND_WAIT = 2;
	public static final int GAMEVIEW_HISTORY_WAIT = 3;
	public static final int GAMEVIEW_SIGNUP_WAIT = 4;
	public static final int GAMEVIEW_REVIVE_WAIT = 5;
	public static final int GAMEVIEW_ISLAND_WAIT = 6;
	public static final int GAMEVIEW_REGISTER = 7;
	public static final int GAMEVIEW_REGISTER_SUCCESS = 8;
	public static final int GAMEVIEW_DIPLOMA = 9;
	public static final int GAMEVIEW_THREE_PK = 10;
	public static final int GAMEVIEW_PROMOTION_WAIT = 11;
	public static final int GAMEVIEW_MATCH_DES = 12;
	public static final int GAMEVIEW_ROAR = 13;
	public static final int GAMEVIEW_RESULT = 14;
	public static final int GAMEVIEW_ADDON_SELECT = 15;
	public static final int GAMEVIEW_HELP = 16;

	// 开始游戏的参数
	protected int m_nStartType = 0;
	protected int m_nMatchType = 0;
	protected int m_nProductId = 0;
	/**
	 * A value of zero or less means no match is assigned yet. In that case a StartGameEvent adopts
	 * its match directly instead of asking whether to switch.
	 */
	public int m_nMatchId = 0;
	protected int m_nTourneyId = 0;
	// 当前layout
	protected int m_nCurrentLayout = 0;

	// 对局入口view
	public PlayBase m_PlayView = null;

	// 当前页面
	public View m_CurrentView = null;

	/**
	 * Set to false in createView and to true in onDestroy. recover returns at once while it is
	 * true, so delayed callbacks that reach a destroyed screen do not rebuild views.
	 */
	public boolean m_bDestoryed = false;

	// 领奖室界面
	private CommonAlertDialog m_showDiplomaDialog = null;
	/**
	 * Built lazily and reused. askDestroyDialog nulls it, and the next DIALOG_ID_LEAVE_ISLAND
	 * request rebuilds it together with its listeners.
	 */
	private CommonAlertDialog m_leaveIslandDialog;

	/**
	 * DAILY_STAR_PROMPT, DAILY_STAR_SURE and DAILY_STAR_CANCEL are parallel arrays indexed by
	 * m_nDailyStarIndex. The index is drawn from DAILY_STAR_PROMPT.length, so all three must keep
	 * the same length (three entries now).
	 */
	private static final String[] DAILY_STAR_PROMPT = {
			"牛B的人生不需要解释，yoyo，切克闹~so easy！",
			"打遍天下无敌手，无敌让哥真寂寞！",
			"一切都是意外，我是来打酱油的！"};
	
	static final String[] DAILY_STAR_DEFAULT = {
			"yoyo，切克闹，煎饼果子来一套！",
			"哥无敌，哥寂寞！",
			"我真的只是来打酱油的！"};

	private static final String[] DAILY_STAR_SURE = { "解释两句", "告知众人",
		"咆哮两句" };
	private static final String[] DAILY_STAR_CANCEL = { "不解释", "Hold 住", "打酱油去" };

	/**
	 * -1 means no entry has been picked yet. The first daily-star dialog picks a random index and
	 * keeps it, so the prompt and both button texts stay matched when the dialog is rebuilt later.
	 */
	int m_nDailyStarIndex = -1;

	/**
	 * Rebound every time the diploma or the daily-star dialog is built. Each build also adds a new
	 * text watcher to the fresh EditText.
	 */
	EditText m_etComment;// 晒到领奖室输入晒图感受
	TextView m_tvEditPrompt; // 显示还可以输入的文字

	// 投诉内容
	protected String m_complainContent = null;

	// 比赛相关UI
	protected int m_nDialogCountDown = 0;
	/**
	 * Each cached dialog is paired with a DIALOG_ID_* case in askCreateDialog, askDestroyDialog
	 * and onPause. A new dialog needs a case in all three.
	 */
	private CommonAlertDialog m_newMatchStartDialog = null;
	private CommonAlertDialog m_newMatchWillStartDialog = null;
	private CommonAlertDialog m_closeGameDialog = null;
	private CommonAlertDialog m_exitGameDialog = null;
	private CommonAlertDialog m_queryStartGame = null;

	// 网络延迟提示框
	protected boolean m_needDisplayNetWorkPoor = false;
	protected long m_nLastPromptTime = 0;
	// 服务器提示内容
	protected String m_strTipExitMsg = null;

	// 等待复活数据
	protected boolean m_bWaitingRevive = false;
	/**
	 * Wall-clock milliseconds at the last GameReliveEvent. getReviveStartTick exposes it.
	 */
	protected long m_lReviveStartTick = 0;

	// 如果是比赛，保存比赛例表的名字
	protected String m_strMatchName = null;

	// 比赛浮动框view
	protected MatchDescription m_matchdesView;
	/**
	 * Plain Dialogs, unlike the CommonAlertDialog fields above. m_matchdesDialog and
	 * m_reSignupDialog are built in askCreateDialog and released in askDestroyDialog.
	 */
	protected Dialog m_matchdesDialog;
	protected Dialog m_reSignupDialog;
	protected Dialog m_lastHandDialog;
	protected Dialog m_resultDialog;
	protected MatchReSignupDialogView m_reSignupView;
	// 系统页面
	public boolean m_bDisplayMatchDes = false;
	/**
	 * View-state flags. onPause clears m_bDisplayMatchDes, and doHistoryEvent sets
	 * m_bDisplayCallScore before rebuilding the view.
	 */
	protected boolean m_bDisplayRoarDes = false;
	protected boolean m_bDisplayCallScore = false;

	/**
	 * These flags are read and written through the IGameViewController accessors. A successful
	 * signup of a new tourney resets m_bShowedHonor.
	 */
	private boolean m_bShowedHonor = false;
	private boolean m_bSendDailyStar = false;
	protected boolean m_bAllowBgSound = true;

	// 标识退出游戏，比赛是不弹框
	public boolean m_bNeedExit = false;
	/**
	 * Set when a CloseMatchEvent arrives. It is cleared, together with m_bNeedExit, whenever a new
	 * match is adopted in handleEvent or gotoNewGame.
	 */
	public boolean m_bNoQueryExitGame = false;

	/**
	 * Embedded in the will-start dialog text. It starts as an empty string.
	 */
	protected String m_strProductName = "";

	/**
	 * The order matters. getStartGameParam must run first so that m_nMatchId is set before
	 * startGameIfNeed looks up the match and before doReConnectMultiMatch compares a reconnect
	 * match against it in onNewMatchStart.
	 */
	public GameViewController(Context context, MainController controller,
			int a_nIdentifier) {
		super(context, controller, a_nIdentifier);
		// 将身上的状态保存到本地
		getStartGameParam();
		startGameIfNeed();
		doReConnectMultiMatch();
		MainController.getInstance().getConfigManage()
				.attachConfigChangeListener(this);
		// Posted once for each construction, 60 seconds later, and holds a reference to this
		// controller.
		MainController.getHandler().postDelayed(new GroupTakeOutCheck(this),
				60000);
	}

	/**
	 * Creates a fresh GameView. It detaches and destroys any play view and current view left from
	 * an earlier creation, so changeView always starts without them. Clearing m_bDestoryed lets
	 * recover work again after a re-create.
	 */
	@Override
	protected void createView() {
		m_bDestoryed = false;
		startBgSound();
		m_View = new GameView(m_Context, this);
		if (m_View instanceof GameView && m_PlayView != null) {
			((GameView) m_View).removeChild(m_PlayView);
			m_PlayView.onDestory();
			m_PlayView = null;
		}
		if (m_View instanceof GameView && m_CurrentView != null) {
			((GameView) m_View).removeChild(m_CurrentView);
			m_CurrentView = null;
		}
		changeView();
	}

	/**
	 * Acts only when MatchDataContainer knows the match m_nMatchId and its bean reports that the
	 * match has not started. An unknown match id or a null bean sends no request.
	 */
	protected void startGameIfNeed() {
		MatchDataContainer matchDataContainer = MatchDataContainer
				.getInstance();
		MatchDataSource mds = matchDataContainer.getStartedMatch(m_nMatchId);
		if (mds != null) {
			MatchBean mb = mds.getMatchBean();
			if (mb != null && !mb.isStarted()) {
				// 比赛尚未开始时主动请求开赛
				JJServiceInterface.getInstance().askStartMatch(m_nMatchId);
			}
		}
	}

	/**
	 * Sends the revive answer only when user info is available. The local GameData2 is reset
	 * either way: state 7 is set, the three-PK and relive flags are cleared, and the view is
	 * rebuilt. onFunction codes 21 and 23 pass false, and code 22 passes true.
	 */
	private void toRevive(boolean bRevive) {
		UserInfoBean bean = JJServiceInterface.getInstance().askGetUserInfo();
		if (bean != null) {
			JJServiceInterface.getInstance().askRevive(bean.getUserID(),
					m_nMatchId, bRevive);
		}
		GameData2 gd = GameDataContainter.getGameData(m_nMatchId);
		if (gd != null) {
			gd.setState(7);
			gd.setThreePK(false);
			gd.setRelive(false);
		}

		recover();
	}

	// 游客变注册用户
	private void transferToRegister() {
		Logger.debug(TAG, "transferToRegister IN");
		// 游客变正式，去输入框
		GameData2 gd = getGameData();
		if (gd != null) {
			gd.setRegister(true);
			recover();
		}
	}

	// 游客变注册成功
	private void transferToRegisterSuccess() {
		Logger.debug(TAG, "transferToRegisterSuccess IN");

		GameData2 gd = getGameData();
		if (gd != null) {
			gd.setRegister(false);
			gd.setRegisterSuccess(true);
			recover();
		}
	}

	/**
	 * Called by createView and recover. It must derive the layout from GameData2 and the
	 * controller flags, and it is expected to update m_nCurrentLayout and m_CurrentView, which the
	 * layout-9 checks read.
	 */
	protected abstract void changeView();

	@Override
	public void onResume() {
		super.onResume();
		// 进入游戏后，从后台返回的情况
		startBgSound();
		MainController.getInstance().setCanCleanHold(true);
		MainController.getInstance().askCleanHoldGame();
	}

	@Override
	public void onPause() {
		// For the dialog last created (m_createDialogID), the id is copied into m_needShowDialogID
		// only if that dialog is really showing. Diploma and daily-star share one dialog field, so
		// one check covers both. An id without a case here is not recorded.
		super.onPause();
		m_bDisplayMatchDes = false;
		switch (m_createDialogID) {
		case DIALOG_ID_LEAVE_ISLAND:
			if (m_leaveIslandDialog != null && m_leaveIslandDialog.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		case DIALOG_ID_NEW_MATCH_START:
			if (m_newMatchStartDialog != null
					&& m_newMatchStartDialog.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		case DIALOG_ID_NEW_MATCH_WILL_START:
			if (m_newMatchWillStartDialog != null
					&& m_newMatchWillStartDialog.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		case DIALOG_ID_CLOSE_GAME:
			if (m_closeGameDialog != null && m_closeGameDialog.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		case DIALOG_ID_EXIT_GAME:
			if (m_exitGameDialog != null && m_exitGameDialog.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		case DIALOG_ID_QUERY_START_GAME:
			if (m_queryStartGame != null && m_queryStartGame.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		case DIALOG_ID_SHOW_DIPLOMA:
		case DIALOG_ID_DAILY_STAR:
			if (m_showDiplomaDialog != null && m_showDiplomaDialog.isShowing())
				m_needShowDialogID = m_createDialogID;
			break;
		default:
			break;
		}
		SoundManager.getInstance().stopBackGroundSound();
		MainController.getInstance().setCanCleanHold(true);
		MainController.getInstance().askCleanHoldGame();
	}

	@Override
	public void onInactive() {
		super.onInactive();
		askDestroyDialog(DIALOG_ID_LEAVE_ISLAND);
		askDestroyDialog(DIALOG_ID_NEW_MATCH_START);
		askDestroyDialog(DIALOG_ID_NEW_MATCH_WILL_START);
		askDestroyDialog(DIALOG_ID_CLOSE_GAME);
		askDestroyDialog(DIALOG_ID_EXIT_GAME);
		askDestroyDialog(DIALOG_ID_ASK_BUY_HP);
		askDestroyDialog(DIALOG_ID_NOT_ENOUGH_PLAYER);
		askDestroyDialog(DIALOG_ID_SHOW_DIPLOMA);
		askDestroyDialog(DIALOG_ID_DAILY_STAR);
		askDestroyDialog(DIALOG_ID_QUERY_START_GAME);
		askDestroyDialog(DIALOG_ID_LAST_HAND);
		askDestroyDialog(DIALOG_ID_MATCH_DES);
		askDestroyDialog(DIALOG_ID_MATCH_DES_NO_RANK);
		askDestroyDialog(DIALOG_ID_MATCH_RESIGNUP);
	}

	@Override
	public void onActive() {
		super.onActive();
		if (JJUtil.isLordCollection()) {
			MainController.getInstance().sendMobilePhoneInfoMsg(
					MainController.getInstance().getActiveGameId());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "onDestory IN");
		MainController.getInstance().getConfigManage()
				.dettachConfigChangeListener(this);
		m_bDestoryed = true;

		if (m_PlayView != null) {
			m_PlayView.onDestory();
			m_PlayView = null;
		}
	}

	@Override
	public void destroyView() {
		super.destroyView();

		m_nCurrentLayout = 0;
		MainController.getInstance().setCanCleanHold(true);
		m_Parent.askCleanHoldGame();

		SoundManager.getInstance().stopBackGroundSound();
	}

	/**
	 * Leaves the game screen by asking the parent controller to change to view 3.
	 */
	protected void close() {
		if (Logger.enabled) {
			Logger.debug(TAG, "close IN");
		}
		m_Parent.askChangeView(3);
	}

	/**
	 * Copies the parent's start parameters into the fields and publishes the match id in
	 * MatchState.currentMatchId. A null parameter leaves every field unchanged.
	 */
	protected void getStartGameParam() {
		StartGameParam param = m_Parent.getStartParam();
		if (param != null) {
			m_nStartType = param.m_nStartType;
			m_nMatchType = param.m_nMatchType;
			m_nProductId = param.m_nProductId;
			m_nMatchId = param.m_nMatchId;
			m_nTourneyId = param.m_nTourneyId;
			MatchState.currentMatchId = m_nMatchId;
			if (Logger.enabled) {
				Logger.debug(TAG, "getStartGameParam OUT, m_nStartType="
						+ m_nStartType + ", m_nMatchType=" + m_nMatchType
						+ ", m_nMatchId=" + m_nMatchId + ", m_nTourneyId="
						+ m_nTourneyId);
			}
		}
	}

	/**
	 * The same as the overload above, but it also keeps the parameter object as
	 * m_NewStartGameParam.
	 */
	public void getStartGameParam(StartGameParam param) {
		if (param != null) {
			m_NewStartGameParam = param;
			m_nStartType = param.m_nStartType;
			m_nMatchType = param.m_nMatchType;
			m_nProductId = param.m_nProductId;
			m_nMatchId = param.m_nMatchId;
			m_nTourneyId = param.m_nTourneyId;
			MatchState.currentMatchId = m_nMatchId;
			if (Logger.enabled) {
				Logger.debug(TAG, "getStartGameParam OUT, m_nStartType="
						+ m_nStartType + ", m_nMatchType=" + m_nMatchType
						+ ", m_nMatchId=" + m_nMatchId + ", m_nTourneyId="
						+ m_nTourneyId);
			}
		}
	}

	/**
	 * Handles only the first queued reconnect event on each call. Index 0 is removed even when its
	 * tourney has no product info, so an entry that cannot be resolved is dropped rather than
	 * retried. Start type 2 matches what a StartGameEvent builds.
	 */
	public void doReConnectMultiMatch() {
		List<StartGameEvent> list = m_Parent.getReConnectMatchList();

		if (list != null && list.size() > 0) {
			StartGameEvent event = list.get(0);
			if (event != null) {
				TourneyProductInfo tp = LobbyTourneyData.getInstance()
						.getProductInfoByTourneyId(event.getTourneyID());
				if (tp != null) {
					m_NewStartGameParam = new StartGameParam();
					m_NewStartGameParam.m_nStartType = 2;
					m_NewStartGameParam.m_nProductId = event.getProductID();
					m_NewStartGameParam.m_nTourneyId = event.getTourneyID();
					m_NewStartGameParam.m_nMatchType = tp.getMatchType();
					m_NewStartGameParam.m_nMatchId = event.getMatchID();
					onNewMatchStart(m_NewStartGameParam);
				}
			}
			m_Parent.removeReConnectMatch(0);
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		super.handleEvent(e);
		if (Logger.enabled) {
			Logger.debug(TAG, "handleEvent IN, e is " + e);
		}
		// The progress dialog is closed first because onReSignup opened it before the signup
		// request.
		if (e instanceof SignupResultEvent) {
			SignupResultEvent event = (SignupResultEvent) e;
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (event.isSuccess()) {
				String prompt = m_Context.getString(R.string.signup_success);
				int tourneyId = event.getTourneyID();
				TourneyProductInfo product = LobbyTourneyData.getInstance()
						.getProductInfoByTourneyId(tourneyId);
				if (product != null) {
					int nMatchType = product.getMatchType();
					if (Logger.enabled) {
						Logger.debug(TAG,
								"HandleMessage SignupResultEvent success, nMatchType="
										+ nMatchType);
					}
					// Worked cases. nMatchType 0 exits the current match, which is still the old
					// m_nMatchId because getStartGameParam runs afterwards, then adopts the
					// tourney and requests its start info. nMatchType 2 adopts the tourney without
					// exiting. Any other type adopts nothing and only builds a prompt.
					if (nMatchType == 0 || nMatchType == 2) {
						if (nMatchType != 2) {
							exitMatch(false);
						}
						StartGameParam param = new StartGameParam();
						param.m_nStartType = 1;
						param.m_nProductId = product.getProductID();
						param.m_nTourneyId = tourneyId;
						param.m_nMatchType = nMatchType;

						m_Parent.setStartGameParam(param);
						// 将身上的状态保存到本地
						getStartGameParam();
						m_bNeedExit = false;
						m_bNoQueryExitGame = false;
						setShowedHonor(false);
						JJServiceInterface.getInstance()
								.askGetSignupMatchStartInfo(tourneyId);
					}

					// The prompt is assembled only for types other than 2 and is written to the
					// debug log. It includes the re-signup fee that onReSignup recorded, when one
					// is set.
					if (nMatchType != 2) {
						if (m_reSignupFee != null) {
							prompt += m_reSignupFee + "，";
						}
						if (nMatchType == 0) {
							prompt += "比赛即将开始";
						} else {
							prompt = prompt
									+ MainController.getInstance()
											.getMatchStartPointPrompt(
													event.getMatchPoint());
						}
						Logger.debug(TAG,
								"HandleMessage SignupResultEvent prompt="
										+ prompt);
					}
				}
			} else {
				Logger.debug(TAG, "HandleMessage SignupResultEvent failed");
				JJUtil.prompt(m_Context, event.getAttachMsg());
			}
		} else if (e instanceof StartGameEvent) {

			// A started game ends the wait for re-signup. The dialog is closed and the pending
			// DrawRunnable is cancelled, but the runnable object is kept for reuse by
			// showCountDown.
			if (m_reSignupDialog != null) {
				m_reSignupDialog.dismiss();
				m_reSignupDialog = null;
			}
			if (runnable != null) {
				MainController.getHandler().removeCallbacks(runnable);
			}

			Logger.debug(TAG, "StartGameEvent, m_nCurrentLayout=" + m_nCurrentLayout);
			StartGameEvent event = (StartGameEvent) e;
			TourneyProductInfo info = JJServiceInterface.getInstance()
					.askGetProductInfo(event.getProductID());
			Logger.debug(TAG, "StartGameEvent, info=" + info);
			if (info != null) {
				// 结束NewMatchStart倒计时
				if (m_newMatchStartDialog != null
						&& m_newMatchStartDialog.isShowing()) {
					MainController.getHandler().removeCallbacks(
							m_NewMatchStartRunnable);
					exitNewMatch();
				}
				m_NewStartGameParam = new StartGameParam();
				m_NewStartGameParam.m_nStartType = 2;
				m_NewStartGameParam.m_nProductId = event.getProductID();
				m_NewStartGameParam.m_nTourneyId = event.getTourneyID();
				m_NewStartGameParam.m_nMatchType = info.getMatchType();
				m_NewStartGameParam.m_nMatchId = event.getMatchID();

				Logger.debug(TAG, "StartGameEvent, m_nMatchId=" + m_nMatchId);

				// With no current match, the event's match is adopted at once and started if
				// needed. Otherwise only a different, non-zero match id leads to the switch prompt
				// in onNewMatchStart; an event for the current match is ignored.
				if (m_nMatchId <= 0) {
					m_Parent.setStartGameParam(m_NewStartGameParam);
					getStartGameParam();
					startGameIfNeed();
					recover();

				} else {
					Logger.debug(
							TAG,
							"-----receive -StartGameEvent  --onNewMatchStart---event.getMatchID()="
									+ event.getMatchID() + ",m_nMatchId="
									+ m_nMatchId);
					if (event.getMatchID() != m_nMatchId && m_nMatchId != 0) {
						onNewMatchStart(m_NewStartGameParam);
					}
				}

			}
		} else if (e instanceof QueryCanStartGameEvent) {
			QueryCanStartGameEvent event = (QueryCanStartGameEvent) e;
			onQueryStartGame(event.getPrompt());
		} else if (e instanceof EnterRoundEvent) {
			m_bEnterRound = true;
			recover();
		} else if (e instanceof PlayerInfoEvent) {
			// 晋级信息
			GameData2 gd = getGameData();
			if (gd != null) {
				gd.setPromotion(true);
				gd.setCouldGetStageBout(true);
			}
			recover();
		} else if (e instanceof BeginHandEvent) {
		} else if (e instanceof GameOverEvent) {
			// Only the game kinds tested here rebuild their view when a game ends.
			if (JJUtil.isLord() || JJUtil.isLordHL() || JJUtil.isPKLord()) {
				recover();
			}
		} else if (e instanceof CloseMatchEvent) {
			// Records only that the match has closed; no view change follows.
			m_bNoQueryExitGame = true;
		} else if (e instanceof GameReliveEvent) {
			// Starts the revive wait. The tick time is taken here, and the relive flag is what
			// changeView reads.
			m_bWaitingRevive = true;
			m_lReviveStartTick = System.currentTimeMillis();
			getGameData().setRelive(true);
			recover();
		} else if (e instanceof PlayerReliveEvent) {
		} else if (e instanceof HistoryMsgBeginEvent) {
			if (JJUtil.isLord() || JJUtil.isTKThreeCard()) {
				recover();
			}
		} else if (e instanceof HistoryMsgEndEvent) {
			doHistoryEvent();
		} else if (e instanceof NotifyGuestRegisterEvent) {
			if (Logger.enabled) {
				Logger.debug(TAG,
						"receive NotifyGuestRegisterEvent getAutoRegister()="
								+ ((NotifyGuestRegisterEvent) e)
										.getAutoRegister());
			}
			// With auto-register the registration view is shown. Otherwise the player must leave:
			// m_bNeedExit is set, and the close-game dialog appears for match types other than 2.
			if (((NotifyGuestRegisterEvent) e).getAutoRegister()) {
				transferToRegister();
			} else {
				m_bNeedExit = true;
				if (m_nMatchType != 2) {
					askCreateDialog(DIALOG_ID_CLOSE_GAME);
				}
			}
		} else if (e instanceof GusetAutoRegisterResultEvent) {
			// Closes the progress dialog that askRegister opened. On failure the server's reason
			// is shown, and the generic register_fail text is used when the reason is null.
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (((GusetAutoRegisterResultEvent) e).isSuccess()) {
				transferToRegisterSuccess();

			} else {
				// 处理注册失败
				String reason = ((GusetAutoRegisterResultEvent) e)
						.getFailReason();
				if (reason != null) {
					JJUtil.prompt(m_Context, reason);
				} else {
					JJUtil.prompt(m_Context,
							m_Context.getString(R.string.register_fail));
				}
			}
		} else if (e instanceof SignoutResultEvent) {
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			SignoutResultEvent event = (SignoutResultEvent) e;
			if (Logger.enabled) {
				Logger.debug(TAG, "SignoutResultEvent IN, ID="
						+ event.getTourneyID() + ", TID=" + m_nTourneyId);
			}
			// The success toast appears for any tourney. The view reacts only when this screen has
			// no tourney (0) or the event's tourney matches it. Example: with m_nTourneyId 5, a
			// success event for tourney 7 only shows the toast.
			if (event.isSuccess()) {
				JJUtil.prompt(m_Context,
						m_Context.getString(R.string.exit_match_success));
			}
			if (event.isSuccess()
					&& (m_nTourneyId == 0 || (m_nTourneyId != 0 && event
							.getTourneyID() == m_nTourneyId))) {
				Logger.debug(TAG, "SignoutResultEvent IN currentView is "
						+ m_CurrentView);
				Logger.debug(TAG, "SignoutResultEvent IN currentLayout is "
						+ m_nCurrentLayout);
				// On layout 9 with a view, the screen stays and only the re-signup countdown is
				// stopped. Otherwise the game screen closes.
				if (m_CurrentView != null && m_nCurrentLayout == 9) {
					if (m_reSignupDialog != null) {
						m_reSignupDialog.dismiss();
						m_reSignupDialog = null;
					}
					if (runnable != null) {
						MainController.getHandler().removeCallbacks(runnable);
					}
				} else {
					close();
				}
			}
		} else if (e instanceof NetLazyEvent) {
			// 一段时间后，会有消息来消除界面提示，添加消息延迟处理
			if (Logger.enabled) {
				Logger.debug(TAG, "NetLazyEvent m_needDisplayNetWorkPoor = "
						+ m_needDisplayNetWorkPoor);
			}

			// The first NetLazyEvent turns the poor-network display on. A later one, arriving
			// while it is on, sets bNeedRemoveMessage instead. Either way setDisplayNetPoor
			// receives true, and a RankListener is posted 40 seconds later.
			if (!m_needDisplayNetWorkPoor) {
				m_needDisplayNetWorkPoor = true;
			} else {
				bNeedRemoveMessage = true;
			}
			setDisplayNetPoor(m_needDisplayNetWorkPoor);
			MainController.getHandler().postDelayed(new RankListener(this),
					NETWORK_POOR_PROMPTY_DELAY);
		} else if (e instanceof WareInfoChangeEvent) {
			// Only a diploma view refreshes, and only when the ware info has been fetched.
			if (((WareInfoChangeEvent) e).IsGetted()) {
				if (m_CurrentView instanceof DiplomaView) {
					((DiplomaView) m_CurrentView).refreshData();
				}
			}
		} else if (e instanceof GetSignupMatchStartInfoEvent) {
			// The signup start info drives the re-signup countdown only on layout 9. Anywhere else
			// the dialog is torn down and the runnable is nulled, so the next showCountDown
			// creates a new DrawRunnable.
			if ((m_CurrentView != null) && (m_nCurrentLayout == 9)) {
				GetSignupMatchStartInfoEvent event = (GetSignupMatchStartInfoEvent) e;
				int tourneyId = event.getTourneyId();
				TourneyProductInfo product = LobbyTourneyData.getInstance()
						.getProductInfoByTourneyId(tourneyId);
				if (product != null) {
					Logger.debug(TAG, "GetSignupMatchStartInfoEvent getMatchCreateInterval is "
									+ event.getMatchCreateInterval());
					setTimeToMatch(event.getMatchCreateInterval());
					int nMatchType = product.getMatchType();
					long lStartTime = product.getStartTime(JJServiceInterface
							.getInstance().askGetJJTime());
					showCountDown(nMatchType, lStartTime,
							event.getSignupPlayer(),
							event.getMatchPlayerCount(), tourneyId);
				}
			} else {
				if (m_reSignupDialog != null) {
					m_reSignupDialog.dismiss();
					m_reSignupDialog = null;
				}
				if (runnable != null) {
					MainController.getHandler().removeCallbacks(runnable);
					runnable = null;
				}
			}
		}
	}

	/**
	 * Receives true from each NetLazyEvent. Subclasses show or hide the poor-network prompt.
	 */
	protected abstract void setDisplayNetPoor(boolean bDispay);

	@Override
	public boolean onFunction(int a_nType) {
		return onFunction(a_nType, null);
	}

	@Override
	public boolean onFunction(int a_nType, HashMap a_param) {
		if (Logger.enabled) {
			Logger.debug(TAG, "onFunction IN, a_nType=" + a_nType);
		}
		switch (a_nType) {
		case 2:
			changeToCharge();
			break;
		case 3:
			exitGameDialog();
			break;
		case 20:
			sendMsgRetrieveEvent();
			break;
		case 21:
			toRevive(false);
			break;
		case 22:
			toRevive(true);
			break;
		case 23:
			toRevive(false);
			break;
		case 24:
			JJServiceInterface.getInstance().askSignoutMatch(m_nTourneyId);
			close();
			break;
		case 25:
			exitMatch(true);
			break;
		case 28:
			m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
			break;
		case 29:
			// 弹出排行榜
			MainController.getInstance().startRankActivity(2);
			break;
		// Destroying before creating throws away any cached diploma or daily-star dialog, so a
		// fresh diploma dialog is built even when the daily-star dialog held the shared field.
		case 30:
			// 强制移除残留窗口后再弹出晒到荣誉室窗口
			askDestroyDialog(DIALOG_ID_SHOW_DIPLOMA);
			askCreateDialog(DIALOG_ID_SHOW_DIPLOMA);
			break;
		case 31:
			RoarActivity.sendRoarUserStatReq("roar_roundwait", 1, null);
			MainController.getInstance().startRoarActivity(0);
			break;
		case 33:
			askCreateDialog(DIALOG_ID_DAILY_STAR);
			break;
		case 37:
			// The request parameter string is signed with ParamSigner before it is sent.
			RoarActivity.sendRoarUserStatReq("roar_promotionwait", 1,
					ParamSigner.sign("roar_promotionwait" + "&htis=" + 1
							+ "&JJ=1"));
			MainController.getInstance().startRoarActivity(7);
			break;
		case 40:
			askCreateDialog(DIALOG_ID_MATCH_DES);
			break;
		case 41:
			askDestroyDialog(DIALOG_ID_MATCH_DES);
			break;
		case 42:
			askCreateDialog(DIALOG_ID_MATCH_DES_NO_RANK);
			break;
		case 1008601:
			changToHelp();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public GameData2 getGameData() {
		return GameDataContainter.getGameData(m_nMatchId);
	}

	/**
	 * The leave request needs user info to carry the user id. The screen closes even when no
	 * request was sent.
	 */
	protected void onIslandLeave() {
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null) {
			JJServiceInterface.getInstance().askLeaveIsland(user.getUserID(),
					m_nMatchId);
		}
		close();
	}

	/**
	 * Declines the offered match by asking the service to enter and exit it. The flag is set even
	 * when no new start parameter exists.
	 */
	public void exitNewMatch() {

		Logger.debug(TAG, "exitNewMatch IN");
		if (m_NewStartGameParam != null) {
			Logger.debug(TAG, "exitNewMatch IN, matchId="
					+ m_NewStartGameParam.m_nMatchId);
			JJServiceInterface.getInstance().askEnterAndExitMatch(
					m_NewStartGameParam.m_nMatchId);
		}
		m_bExitedNewMatch = true;
	}

	/**
	 * Requires m_NewStartGameParam to be set. The old match is exited first. If the new match
	 * belongs to another game id, the parent receives the parameters and MainController starts
	 * that game, and this controller's fields stay as they were. Otherwise the match is adopted
	 * here, started, its exit flags are cleared and the view is rebuilt.
	 */
	final void gotoNewGame() {
		m_bExitedNewMatch = true;
		exitMatch(false);
		Logger.debug(TAG, "old m_nMatchId=" + m_nMatchId + ",new MathID="
				+ m_NewStartGameParam.m_nMatchId);
		// 本地查ID
		int nID = LobbyTourneyData.getInstance().getAppGameIdByMatchId(
				m_NewStartGameParam.m_nMatchId);
		Logger.debug(TAG, " new match gameId=" + nID);
		// 当前游戏类型与新比赛 类型不同，切换游戏
		if (MainController.getInstance().getActiveGameId() != nID) {
			MainController.getInstance().setActiveGameId(nID);
			Logger.debug(TAG, "   change to new gameID =" + nID);
			m_Parent.setStartGameParam(m_NewStartGameParam);
			MainController.getInstance().startOthersGameNewMatch(
					m_NewStartGameParam.m_nMatchId, nID);
		} else {
			m_Parent.setStartGameParam(m_NewStartGameParam);
			getStartGameParam();
			JJServiceInterface.getInstance().askStartMatch(m_nMatchId);
			m_bNeedExit = false;
			m_bNoQueryExitGame = false;
			recover();
		}
	}

	/**
	 * Asks the parent to stop holding events for this controller.
	 */
	protected void sendMsgRetrieveEvent() {
		m_Parent.askHoldEvent(false, this);
	}

	@Override
	public void askRegister(String name, String pw, String mobileNum) {
		JJServiceInterface.getInstance().askRegister(m_nMatchId, name, pw,
				mobileNum);
		m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
	}

	@Override
	public void askReturnLogin() {
		Logger.debug(TAG, "askReturnLogin after RegisterSuccess");

	}

	@Override
	public void onConfigChanged(String a_strKey) {
		if (a_strKey != null) {
			if (a_strKey.equals("BgSound")) {
				if (MainController.getInstance().getConfigManage()
						.getBgSound()
						&& (MainController.getInstance().getViewStack()
								.contains(100) || MainController
								.getInstance().getViewStack()
								.contains(301))) {
					startBgSound();
				}
			} else if (a_strKey.equals("soudn")) {
				if (MainController.getInstance().getConfigManage().getSound()
						&& (MainController.getInstance().getViewStack()
								.contains(100) || MainController
								.getInstance().getViewStack()
								.contains(301))) {
					startBgSound();
				}
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (Logger.enabled) {
			Logger.print("onKeyUp IN, keycode=" + keyCode + ", event=" + event);
		}
		// 点击音量按键时就强制同步系统中的音量
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			MainController.getInstance().getConfigManage().setSoundVolume();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Leaves the current match through the enter-and-exit request. It closes the screen only when
	 * needClose is true, which code 25 in onFunction passes.
	 */
	protected void exitMatch(boolean needClose) {
		JJServiceInterface.getInstance().askEnterAndExitMatch(m_nMatchId);
		Logger.debug(TAG, "----exitMatch ---old m_nMatchId=" + m_nMatchId);
		if (needClose) {
			close();
		}
	}

	/**
	 * Reset to 0 whenever the leave-island or exit-game dialog is first built.
	 */
	int m_nIslandClickOKNumber = 0;
	int m_nExitGameClickOKNumber = 0;

	@Override
	public boolean isSendDailyStar() {
		return m_bSendDailyStar;
	}

	@Override
	public void setSendDailyStar(boolean bSendDailyStar) {
		m_bSendDailyStar = bSendDailyStar;
	}

	@Override
	public boolean isShowedHonor() {
		return m_bShowedHonor;
	}

	@Override
	public void setShowedHonor(boolean bShowedHonor) {
		m_bShowedHonor = bShowedHonor;
	}

	protected void exitGameDialog() {
		askCreateDialog(DIALOG_ID_EXIT_GAME);
	}

	/**
	 * There are three outcomes. An unknown tourney is only logged, and the current match id is
	 * ignored. For any other match the name is stored and the countdown reset to 10. On layout 9
	 * the switch happens at once. Elsewhere a one-second countdown runnable starts and the
	 * will-start dialog is replaced by the start dialog.
	 */
	protected void onNewMatchStart(StartGameParam param) {
		TourneyProductInfo info = LobbyTourneyData.getInstance()
				.getProductInfoByTourneyId(param.m_nTourneyId);
		if (info == null) {
			Logger.error(TAG, "onNewMatchStart IN, info is NULL!!!");
		} else if (param.m_nMatchId == m_nMatchId) {
			Logger.error(TAG, "   the same matchId , not show confirm window");
		} else {
			String strMatchName = info.getProductName();
			if (Logger.enabled) {
				Logger.debug(TAG, "onNewMatchStart startType=" + param.m_nStartType
						+ ", nTourneyID=" + param.m_nTourneyId + ", MatchID="
						+ param.m_nMatchId + ", MatchType="
						+ param.m_nMatchType);
			}
			m_bExitedNewMatch = false;
			m_strMatchName = strMatchName;
			m_nDialogCountDown = UPDATE_DIALOG_COUNTDOWN_MAX;
			if (m_CurrentView != null && m_nCurrentLayout == 9) {
				gotoNewGame();
			} else {
				MainController.getHandler().postDelayed(m_NewMatchStartRunnable,
						1000);
				askDestroyDialog(DIALOG_ID_NEW_MATCH_WILL_START);
				askCreateDialog(DIALOG_ID_NEW_MATCH_START);
			}
		}
	}

	/**
	 * m_strMatchName holds the prompt text here, and it is formatted into new_match_prompt
	 * together with the countdown. The runnable is posted before the dialog is created.
	 */
	protected void onQueryStartGame(String prompt) {
		if (Logger.enabled) {
			Logger.debug(TAG, "onQueryStartGame prompt=" + prompt);
		}
		m_bExitedQueryStartGame = false;
		m_strMatchName = prompt;
		m_nDialogCountDown = UPDATE_DIALOG_COUNTDOWN_MAX;
		MainController.getHandler().postDelayed(m_QueryStartGameRunnable, 1000);
		askCreateDialog(DIALOG_ID_QUERY_START_GAME);
	}

	protected boolean m_bEnterRound = false;
	/**
	 * Filled by StartGameEvent, doReConnectMultiMatch or the two-argument getStartGameParam.
	 * gotoNewGame and exitNewMatch read it.
	 */
	public StartGameParam m_NewStartGameParam = null;
	boolean m_bExitedNewMatch = false;
	boolean bNeedRemoveMessage = false;
	boolean m_bExitedQueryStartGame = false;
	/**
	 * Each runnable is created once per controller, so removeCallbacks in handleEvent removes the
	 * same instance that was posted.
	 */
	Runnable m_NewMatchStartRunnable = new NewMatchStartRunnable(this);
	Runnable m_QueryStartGameRunnable = new QueryStartGameRunnable(this);

	public void recover() {
		// A closed game screen has nothing to rebuild (a delayed recover may run after it is gone).
		if (m_bDestoryed) {
			return;
		}
		// Pops views until the top entry's identifier is 100 or 301, which closes any screens
		// stacked over the game.
		ViewStack viewStack = MainController.getInstance().getViewStack();
		if (viewStack != null && viewStack.getTop() != null) {
			while (viewStack.getTop().getIdentifier() != 100
					&& viewStack.getTop().getIdentifier() != 301) {
				MainController.getInstance().askReturnUpper();
			}
		}
		// Roar and rank activities, progress dialogs and the three side dialogs are closed before
		// changeView so that the new layout is not covered.
		MainController.getInstance().finishRoarActivity();
		MainController.getInstance().finishRankActivity();
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
		
		askDestroyDialog(DIALOG_ID_SHOW_DIPLOMA);
		askDestroyDialog(DIALOG_ID_MATCH_DES);
		askDestroyDialog(DIALOG_ID_MATCH_RESIGNUP);
		changeView();
	}

	/**
	 * Implemented by subclasses.
	 */
	protected abstract boolean isDiploma();

	/**
	 * Sends the signout for the stored tourney. SignoutResultEvent handles the result.
	 */
	public void onSignOut() {
		JJServiceInterface.getInstance().askSignoutMatch(m_nTourneyId);
	}

	@Override
	public String getComplianContent() {
		return m_complainContent;
	}

	@Override
	public void askExitMatch() {
		exitMatch();
		close();
	}

	@Override
	public void onReSignup() {
		resetSignupFee();
		Logger.debug(TAG, "onClick IN, onReSignup ");

		TourneyProductInfo product = LobbyTourneyData.getInstance()
				.getCheckedProductInfoByTourneyId(getTourneyID());
		if (product != null) {
			int nState = product.getStatus();
			Logger.debug(TAG,
					"onClick IN, m_nTourneyId = " + product.getTourneyID()
							+ ", state=" + nState);
			if (nState == 1) {
				List<EntryFeeItem> feeList = product.getEntryFee();
				int nType = 0;
				EntryFeeItem item = null;
				if (feeList != null) {
					for (EntryFeeItem efi : feeList) {
						if (efi.getUseable()) {
							item = efi;
							nType = efi.getType();
							break;
						}
					}
				}
				if (item != null) {
					String note = item.getNote();
					if (note != null) {
						// A note containing the word for free is replaced by the product's minimum
						// gold cost followed by the gold unit text, for example 100 followed by
						// that text. Any other note is used as it is.
						if (note.contains("免费")) {
							m_reSignupFee = product.getMinGoldCost() + "金币";
						} else {
							m_reSignupFee = note;
						}
					}
				}
				Logger.debug(TAG, "onClick IN, m_nTourneyId = "
						+ product.getTourneyID() + ", state=" + nState
						+ ", signupType=" + nType);
				m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
				JJServiceInterface.getInstance().askSignupMatch(
						product.getTourneyID(), nType, 0, true);
			} else if (nState == 4 || nState == 6) {
				JJUtil.prompt(m_Context, "您已经报名");
			} else {
				JJUtil.prompt(m_Context,
						m_Context.getString(R.string.can_not_signup));
			}
		}
	}

	/**
	 * Inputs to the re-signup dialog. showCountDown fills them, and they are copied into a newly
	 * built dialog or into the live view.
	 */
	private int timeToMatchStartAvg = 0;
	private int timeToMatchStartLast = 0;
	private int currentSignupCount = 0;
	private int totalSignupCount = 0;

	/**
	 * The single DrawRunnable shared by the countdown. StartGameEvent and the signout and
	 * start-info branches cancel it.
	 */
	private Runnable runnable = null;

	public void setTimeToMatch(int timeAvg) {
		timeToMatchStartAvg = timeAvg;
	}

	/**
	 * The parameter shadows the field, so the tourney id is written through this. Remaining time
	 * is the average scaled by the open seats. Example: average 120, maxPlayer 6, currentPlayer 4
	 * gives 120/6*2 = 40. A full match gives 0, which is raised to 1.
	 */
	private void showCountDown(int matchType, long startTime,
			int currentPlayer, int maxPlayer, int m_nTourneyId) {
		this.m_nTourneyId = m_nTourneyId;
		Logger.debug(TAG, "showCountdown island currentPlayer is "
				+ currentPlayer);
		Logger.debug(TAG, "showCountdown island maxPlayer is " + maxPlayer);
		timeToMatchStartLast = (int) (timeToMatchStartAvg / (float) maxPlayer
				* (maxPlayer - currentPlayer));
		Logger.debug(TAG, "showCountdown island timeToMatchStartLast is "
				+ timeToMatchStartLast);
		Logger.debug(TAG, "showCountdown island timeToMatchStartAvg is "
				+ timeToMatchStartAvg);
		if (timeToMatchStartLast < 1) {
			timeToMatchStartLast = 1;
		}
		currentSignupCount = currentPlayer;
		totalSignupCount = maxPlayer;
		if (m_reSignupDialog == null) {
			askCreateDialog(DIALOG_ID_MATCH_RESIGNUP);
		} else {
			if (m_reSignupView != null) {
				m_reSignupView.setStartMatchAvgTime(timeToMatchStartAvg);
				m_reSignupView.setStartMatchLastTime(timeToMatchStartLast);
				m_reSignupView.setPercent(currentSignupCount, totalSignupCount);
			}
		}

		// The runnable is created only once and reused. Each call posts it again with a
		// three-second delay.
		if (runnable == null) {
			runnable = new DrawRunnable(this, m_nTourneyId);
		}
		MainController.getHandler().postDelayed(runnable,
				1000 * 3);
	}

	@Override
	public int getProductId() {
		return m_nProductId;
	}

	@Override
	public int getTourneyID() {
		return m_nTourneyId;
	}

	@Override
	public long getSignupStartTime() {
		return m_lSignupStartTime;
	}

	@Override
	public void setSignupStartTime(long startTime) {
		if (m_lSignupStartTime == 0) {
			m_lSignupStartTime = startTime;
		}
	}

	private long m_lSignupStartTime = 0;

	/**
	 * Text describing the fee of the last re-signup. The next successful SignupResultEvent appends
	 * it to the prompt.
	 */
	private String m_reSignupFee = null;

	public void resetSignupFee() {
		m_reSignupFee = null;
	}

	@Override
	public void askCreateDialog(int a_nId) {
		Activity activity = m_Parent.getActivity();
		switch (a_nId) {
		case DIALOG_ID_LEAVE_ISLAND:
			if (m_leaveIslandDialog == null) {
				m_leaveIslandDialog = new CommonAlertDialog(activity);
				m_leaveIslandDialog.setTitle(MainController
						.getString(R.string.prompt));
				m_nIslandClickOKNumber = 0;
				// This class returns null, so the exit_lord_prompt text is shown unless a subclass
				// provides a prompt.
				String prompt = getLeaveIslandPrompt();
				if (prompt != null) {
					m_leaveIslandDialog.setMessage(prompt);
				} else {
					m_leaveIslandDialog.setMessage(m_Context
							.getString(R.string.exit_lord_prompt));
				}
				m_leaveIslandDialog.setButton1(
						m_Context.getString(R.string.ok),
						new LeaveIslandOkListener(this));
				m_leaveIslandDialog.setButton2(
						m_Context.getString(R.string.cancel),
						new LeaveIslandCancelListener(this));
				m_leaveIslandDialog
						.setOnCancelListener(new LeaveIslandDismissListener(this));
			} else {
				String prompt = getLeaveIslandPrompt();
				if (prompt != null) {
					m_leaveIslandDialog.setMessage(prompt);
				} else {
					m_leaveIslandDialog.setMessage(m_Context
							.getString(R.string.exit_lord_prompt));
				}
			}
			m_leaveIslandDialog.show();
			break;
		case DIALOG_ID_NEW_MATCH_START:
			if (m_newMatchStartDialog == null) {
				m_newMatchStartDialog = new CommonAlertDialog(activity);
				m_newMatchStartDialog.setTitle(m_Context
						.getString(R.string.prompt));
				m_newMatchStartDialog.setCancelable(false);
				// Not cancelable, so the player must choose a button. Poker games replace the text
				// and the button labels.
				String message = m_Context.getString(
						R.string.new_match_prompt, m_strMatchName,
						Integer.valueOf(m_nDialogCountDown));
				String okText = "参加新比赛";
				String cancelText = "继续当前比赛";
				if (JJUtil.isPoker()) {
					message = "您报名的比赛" + m_strMatchName
							+ "已经开始，是否前往？请在" + m_nDialogCountDown
							+ "s内选择";
					okText = "是";
					cancelText = "否";
				}
				m_newMatchStartDialog.setMessage(message);
				m_newMatchStartDialog.setButton1(okText,
						new NewMatchStartOkListener(this));
				m_newMatchStartDialog.setButton2(cancelText,
						new NewMatchStartContinueListener(this));
				m_newMatchStartDialog
						.setOnCancelListener(new NewMatchStartDismissListener(this));
			} else {
				// On later calls only the message is rebuilt, with the current m_nDialogCountDown.
				String message = m_Context.getString(
						R.string.new_match_prompt, m_strMatchName,
						Integer.valueOf(m_nDialogCountDown));
				String text = JJUtil.isPoker() ? "您报名的比赛" + m_strMatchName
						+ "已经开始，是否前往？请在" + m_nDialogCountDown + "s内选择"
						: message;
				m_newMatchStartDialog.setMessage(text);
			}
			// At a count of 0 the message is still updated but the dialog is not shown.
			if (m_nDialogCountDown > 0) {
				m_newMatchStartDialog.show();
			}
			break;
		case DIALOG_ID_NEW_MATCH_WILL_START:
			if (m_newMatchWillStartDialog == null) {
				m_newMatchWillStartDialog = new CommonAlertDialog(activity);
				m_newMatchWillStartDialog.setTitle(m_Context
						.getString(R.string.prompt));
				m_newMatchWillStartDialog.setCancelable(true);
				if (JJUtil.isPoker()) {
					m_newMatchWillStartDialog.setMessage("您报名的比赛"
							+ m_strProductName + "即将开始，是否要退赛？");
					m_newMatchWillStartDialog.setButton2("否",
							new WillStartNoListener(this));
					m_newMatchWillStartDialog.setButton1("是",
							new WillStartYesListener(this));
					m_newMatchWillStartDialog
							.setOnCancelListener(new WillStartCancelListener(this));
				} else {
					m_newMatchWillStartDialog.setMessage(m_Context.getString(
							R.string.new_match_will_prompt, m_strProductName));
					m_newMatchWillStartDialog.setButton1("不管",
							new WillStartIgnoreListener(this));
					m_newMatchWillStartDialog.setButton2("取消未开比赛",
							new WillStartCancelMatchListener(this));
					m_newMatchWillStartDialog
							.setOnCancelListener(new WillStartDismissListener(this));
				}
			} else {
				// On reuse the message is set to the quit-prompt text whether or not the game is
				// poker.
				m_newMatchWillStartDialog.setMessage("您报名的比赛"
						+ m_strProductName + "即将开始，是否要退赛？");
			}
			m_newMatchWillStartDialog.show();
			break;
		case DIALOG_ID_CLOSE_GAME:
			if (m_closeGameDialog == null) {
				m_closeGameDialog = new CommonAlertDialog(activity);
				m_closeGameDialog.setTitle(m_Context.getString(R.string.prompt));
				// The message is fixed when the dialog is built. A later change to m_strTipExitMsg
				// appears only after the dialog is destroyed and rebuilt.
				if (m_strTipExitMsg != null) {
					m_closeGameDialog.setMessage(m_strTipExitMsg);
				} else {
					m_closeGameDialog.setMessage(m_Context
							.getString(R.string.game_over_prompt));
				}
				m_closeGameDialog.setCancelable(false);
				m_closeGameDialog.setButton1("确定",
						new CloseGameOkListener(this));
				m_closeGameDialog
						.setOnCancelListener(new CloseGameDismissListener(this));
			}
			m_closeGameDialog.show();
			break;
		case DIALOG_ID_EXIT_GAME:
			if (m_exitGameDialog == null) {
				m_nExitGameClickOKNumber = 0;
				m_exitGameDialog = new CommonAlertDialog(activity);
				m_exitGameDialog.setTitle(m_Context.getString(R.string.prompt));
				m_exitGameDialog.setMessage(m_Context
						.getString(R.string.exit_lord_prompt));
				m_exitGameDialog.setCancelable(true);
				m_exitGameDialog.setButton1(m_Context.getString(R.string.exit),
						new ExitGameOkListener(this));
				m_exitGameDialog.setButton2(
						m_Context.getString(R.string.cancel),
						new ExitGameCancelListener(this));
				m_exitGameDialog
						.setOnCancelListener(new ExitGameDismissListener(this));
			}
			m_exitGameDialog.show();
			break;
		case DIALOG_ID_SHOW_DIPLOMA:
			if (m_showDiplomaDialog == null) {
				View view = ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.diploma_show_diploma_comment_input,
								null);
				m_tvEditPrompt = (TextView) view
						.findViewById(R.id.show_diploma_input_prompt);
				m_etComment = (EditText) view
						.findViewById(R.id.show_diploma_comment_input);
				m_etComment.setSelectAllOnFocus(false);
				m_etComment.addTextChangedListener(new DiplomaTextWatcher(this));
				// Restores the draft held in m_strShowDiplomaInput into the new input box.
				m_etComment.setText(m_strShowDiplomaInput);
				m_showDiplomaDialog = new CommonAlertDialog(activity);
				m_showDiplomaDialog.setView(view);
				m_showDiplomaDialog.setTitle("晒到荣誉室");
				m_showDiplomaDialog.setButton1(
						m_Context.getString(R.string.cancel),
						new DiplomaCancelListener(this));
				m_showDiplomaDialog.setButton2(
						m_Context.getString(R.string.submit),
						new DiplomaSubmitListener(this));
				m_showDiplomaDialog
						.setOnCancelListener(new DiplomaDismissListener(this));
				m_showDiplomaDialog.removeFadingEdgeLength();
				m_showDiplomaDialog.setCancelable(true);
			}
			m_showDiplomaDialog.show();
			break;
		case DIALOG_ID_DAILY_STAR:
			// Shares m_showDiplomaDialog with the diploma dialog. When the field is already set,
			// the dialog it holds is shown as it is, so a caller must destroy it first to switch
			// between the two.
			if (m_showDiplomaDialog == null) {
				if (m_nDailyStarIndex == -1) {
					m_nDailyStarIndex = (int) (Math.random() * DAILY_STAR_PROMPT.length);
				}
				View view = ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.diploma_show_daily_star_comment_input,
								null);
				TextView tvPrompt = (TextView) view
						.findViewById(R.id.show_daily_star_prompt);
				if (tvPrompt != null) {
					tvPrompt.setText(DAILY_STAR_PROMPT[m_nDailyStarIndex]);
				}
				m_tvEditPrompt = (TextView) view
						.findViewById(R.id.show_diploma_input_prompt);
				m_etComment = (EditText) view
						.findViewById(R.id.show_diploma_comment_input);
				m_etComment.setSelectAllOnFocus(false);
				m_etComment.addTextChangedListener(new DailyStarTextWatcher(this));
				m_etComment.setText(m_strShowDiplomaInput);
				m_showDiplomaDialog = new CommonAlertDialog(activity);
				m_showDiplomaDialog.setView(view);
				m_showDiplomaDialog.setTitle("恭喜您成为每日之星");
				m_showDiplomaDialog.setButton1(
						DAILY_STAR_CANCEL[m_nDailyStarIndex],
						new DailyStarCancelListener(this));
				m_showDiplomaDialog.setButton2(
						DAILY_STAR_SURE[m_nDailyStarIndex],
						new DailyStarSureListener(this));
				m_showDiplomaDialog
						.setOnCancelListener(new DailyStarDismissListener(this));
				m_showDiplomaDialog.setCancelable(false);
			}
			m_showDiplomaDialog.show();
			break;
		case DIALOG_ID_QUERY_START_GAME:
			if (m_queryStartGame == null) {
				m_queryStartGame = new CommonAlertDialog(activity);
				m_queryStartGame.setTitle(m_Context.getString(R.string.prompt));
				m_queryStartGame.setMessage(m_Context.getString(
						R.string.new_match_prompt, m_strMatchName,
						Integer.valueOf(m_nDialogCountDown)));
				m_queryStartGame.setCancelable(false);
				m_queryStartGame.setButton1("参加新比赛",
						new QueryStartGameJoinListener(this));
				m_queryStartGame.setButton2("继续当前比赛",
						new QueryStartGameContinueListener(this));
				m_queryStartGame
						.setOnCancelListener(new QueryStartGameDismissListener(this));
			} else {
				m_queryStartGame.setMessage(m_Context.getString(
						R.string.new_match_prompt, m_strMatchName,
						Integer.valueOf(m_nDialogCountDown)));
			}
			m_queryStartGame.show();
			break;
		case DIALOG_ID_MATCH_DES:
		case DIALOG_ID_MATCH_DES_NO_RANK:
			// Both ids share one dialog. The last constructor argument is true only for
			// DIALOG_ID_MATCH_DES. A cached dialog keeps the variant it was built with.
			if (m_matchdesDialog == null) {
				m_matchdesDialog = new Dialog(activity,
						R.style.Dialog_Fullscreen);
				ProductInfo productInfo = LobbyTourneyData.getInstance()
						.getProductInfoByTourneyId(getTourneyID());
				m_matchdesView = new MatchDescription(activity, this,
						new MatchDescriptionListener(this), productInfo, true,
						a_nId == DIALOG_ID_MATCH_DES);
				m_matchdesDialog.setContentView(m_matchdesView);
				m_matchdesDialog
						.setOnCancelListener(new MatchDescriptionDismissListener(this));
			}
			m_matchdesDialog.show();
			break;
		case DIALOG_ID_MATCH_RESIGNUP:
			if (m_reSignupDialog == null) {
				m_reSignupDialog = new Dialog(activity,
						R.style.NoteAndMsgDialog);
				m_reSignupView = new MatchReSignupDialogView(m_Context, this);
				m_reSignupView.setStartMatchAvgTime(timeToMatchStartAvg);
				m_reSignupView.setStartMatchLastTime(timeToMatchStartLast);
				m_reSignupView.setPercent(currentSignupCount, totalSignupCount);
				m_reSignupDialog.setContentView(m_reSignupView);
				m_reSignupDialog
						.setOnCancelListener(new ReSignupDismissListener(this));
				// The window is sized to 518 by 320 base units, scaled by JJDimen.getRatePx for
				// the screen.
				Window window = m_reSignupDialog.getWindow();
				if (window != null) {
					WindowManager.LayoutParams attributes = window
							.getAttributes();
					if (attributes != null) {
						attributes.width = JJDimen.getRatePx(518);
						attributes.height = JJDimen.getRatePx(320);
						m_reSignupDialog.onWindowAttributesChanged(attributes);
					}
				}
			}
			m_reSignupDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void askDestroyDialog(int a_nId) {
		if (Logger.enabled) {
			Logger.debug(TAG, "askDestroyDialog IN, id=" + a_nId);
		}
		switch (a_nId) {
		case DIALOG_ID_SHOW_DIPLOMA:
		case DIALOG_ID_DAILY_STAR:
			if (m_showDiplomaDialog != null) {
				m_showDiplomaDialog.dismiss();
			}
			m_showDiplomaDialog = null;
			break;
		case DIALOG_ID_LEAVE_ISLAND:
			if (m_leaveIslandDialog != null)
				m_leaveIslandDialog.dismiss();
			m_leaveIslandDialog = null;
			break;
		case DIALOG_ID_NEW_MATCH_START:
			if (m_newMatchStartDialog != null)
				m_newMatchStartDialog.dismiss();
			m_newMatchStartDialog = null;
			break;
		case DIALOG_ID_NEW_MATCH_WILL_START:
			if (m_newMatchWillStartDialog != null)
				m_newMatchWillStartDialog.dismiss();
			m_newMatchWillStartDialog = null;
			break;
		case DIALOG_ID_CLOSE_GAME:
			if (m_closeGameDialog != null)
				m_closeGameDialog.dismiss();
			m_closeGameDialog = null;
			break;
		case DIALOG_ID_EXIT_GAME:
			if (m_exitGameDialog != null)
				m_exitGameDialog.dismiss();
			m_exitGameDialog = null;
			break;
		case DIALOG_ID_QUERY_START_GAME:
			if (m_queryStartGame != null)
				m_queryStartGame.dismiss();
			m_queryStartGame = null;
			break;
		case DIALOG_ID_LAST_HAND:
			if (m_lastHandDialog != null) {
				m_lastHandDialog.dismiss();
			}
			m_lastHandDialog = null;
			break;
		case DIALOG_ID_MATCH_DES:
		case DIALOG_ID_MATCH_DES_NO_RANK:
			if (m_matchdesDialog != null)
				m_matchdesDialog.dismiss();
			m_matchdesDialog = null;
			if (m_matchdesView != null) {
				m_matchdesView = null;
			}
			break;
		case DIALOG_ID_MATCH_RESIGNUP:
			if (m_reSignupDialog != null) {
				m_reSignupDialog.dismiss();
				m_reSignupDialog = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Used by askExitMatch. Unlike exitMatch(boolean), it never closes the screen.
	 */
	private void exitMatch() {
		JJServiceInterface.getInstance().askEnterAndExitMatch(m_nMatchId);
	}

	@Override
	public int getMatchId() {
		return m_nMatchId;
	}

	/**
	 * Does nothing while background sound is disallowed. Track index 1 plays after a promotion and
	 * index 0 plays otherwise. The two mahjong variants always use 0.
	 */
	public void startBgSound() {
		if (Logger.enabled) {
			Logger.debug(TAG, "startBgSound IN, m_bAllowBgSound="
					+ m_bAllowBgSound);
		}
		if (m_bAllowBgSound) {
			boolean promotion = false;
			GameData2 gd = getGameData();
			if (gd != null && gd.isAfterPromotion()) {
				promotion = true;
			}
			if (JJUtil.isTwoMahjong() || JJUtil.isFourMahjong()) {
				promotion = false;
			}
			int index;
			if (promotion) {
				index = 1;
			} else {
				index = 0;
			}
			SoundManager.getInstance().startSound(index);
		}
	}

	@Override
	public void setAllowBgSound(boolean a_bAllow) {
		m_bAllowBgSound = a_bAllow;
	}

	public int getMatchType() {
		return m_nMatchType;
	}

	/**
	 * Forwarded only when the current view is a DiplomaView.
	 */
	protected void sendDailyStar(String sDailyStar) {
		if (m_CurrentView instanceof DiplomaView) {
			((DiplomaView) m_CurrentView).sendDailyStar(sDailyStar);
		}
	}

	/**
	 * Sets the call-score flag before recover so that changeView sees it, then runs function code
	 * 0.
	 */
	protected void doHistoryEvent() {
		m_bDisplayCallScore = true;
		recover();
		onFunction(0);
	}

	protected void showToHonorRoom(String prompt) {
		if (m_CurrentView instanceof DiplomaView) {
			((DiplomaView) m_CurrentView).showToHonorRoom(prompt);
		}
	}

	@Override
	public void askCharge() {
		changeToCharge();
	}

	@Override
	public Activity getActivity() {
		return m_Parent.getActivity();
	}

	@Override
	public String getLeaveIslandPrompt() {
		return null;
	}

	@Override
	public long getReviveStartTick() {
		return m_lReviveStartTick;
	}

	/**
	 * Draft text restored into the comment box each time the diploma or daily-star dialog is
	 * built.
	 */
	String m_strShowDiplomaInput;

	/**
	 * Implemented by subclasses.
	 */
	protected abstract boolean isPlayView();
}
