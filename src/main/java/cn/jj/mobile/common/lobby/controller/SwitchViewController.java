/*
 * Drives the screen shown while the client connects and logs in. It posts a one-second timer once
 * the service is bound and the view is visible, and it reacts to lobby events such as anonymous
 * browse, player counts, login result, lobby entry, network status and signup result. It picks the
 * next view through the parent controller. On lobby entry, an anonymous user is signed up for the
 * first tourney found among the configured anonymous products, while a registered user's login is
 * counted and routed. Visibility changes and the service connection both go through
 * checkStartTimer, which keeps timerState and the posted Runnable in step.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.alarm.JJAlarmManager;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.MsgController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.lobby.LobbyData;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.http.request.MoreGameRequest;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.MessageBuilder;

import java.util.List;

public class SwitchViewController extends ViewController {
	private static final String TAG = "SwitchViewController";
	private boolean viewVisibility = false;
	/**
	 * timerState is package-visible, so other code in this package can read or change it; inside
	 * this class only NONE and START are ever assigned.
	 */
	int timerState = TIMER_STATE_NONE;
	public static final int TIMER_STATE_NONE = 0;	// 没开启定时器
	public static final int TIMER_STATE_START = 1;	// 已经post到Handler中，但还没执行
	public static final int TIMER_STATE_RUN = 2;	// Handler正在执行
	/**
	 * One Runnable instance is reused so that removeCallbacks in stopTimer can find the exact
	 * object that startTimer posted.
	 */
	private Runnable timer = new TimerRunnable(this);
	
	public SwitchViewController(final Context context, final MainController parent) {
		// The match alarm cancelled here is set again by onClickCancel when the user leaves this
		// screen.
		super(context, parent, 201);
		// 初始化SoundManager
		SoundManager.getInstance().init();
		
		// 取消抢购场后台提醒
		JJAlarmManager.getInstance().cancelMatchAlarm(context);
	}
	
	/**
	 * 匿名游戏开始
	 */
	private void doAnonymStartGame() {
		Logger.log(TAG, "doAnonymStartGame IN");
		int activeGameID = JJUtil.getGameID();
		
		// 斗地主游戏 限制匿名玩家只注册斗地主
		if (activeGameID == 1 && JJUtil.isLobbyAndLord()) {
			// Example: game ID 1 in a lobby-and-lord build looks up the anonymous product list for
			// 1001 instead of 1.
			activeGameID = 1001;			
		}
		
		int intProductIds[] = JJServiceInterface.getInstance().askGetGlobalConfigAnonymousList(activeGameID);
		
		boolean flag = false;
		int nTourneyID = 0;
		// A null or empty product-ID array leaves flag false, so the user is sent to view 3 with
		// the new-user guide.
		if (intProductIds != null && intProductIds.length > 0) {
			// IDs are tried in configured order; the first ID with any matching product wins, and
			// only that list's first product supplies the tourney ID.
			for (int i = 0; i < intProductIds.length; i++) {
				List<ProductInfo> productList = LobbyTourneyData.getInstance().getProductInfoListByProductId(intProductIds[i]);
				if (productList != null && productList.size() > 0) {
					nTourneyID = productList.get(0).getTourneyID();
					flag = true;
					break;
				}
			}
		}
			
		if (flag) {
			// A failed signup comes back as SignupResultEvent, which shows the message and also
			// falls back to view 3.
			JJServiceInterface.getInstance().askSignupMatch(nTourneyID,1,0,false);
		} else {
			MainController.getInstance().setNeedShowNewGuide(true);
			m_Parent.askChangeView(3);
		}
	}
	
	private void doCancelLogin() {
		m_Parent.disconnectNetwork();
	}
	
	private void startTimer() {
		Logger.log(TAG, "startTimer");
		// The state is set before posting so that a checkStartTimer call arriving before the timer
		// fires sees START and can cancel it.
		timerState = TIMER_STATE_START;
		MainController.getHandler().postDelayed(timer, 1000);
	}
	
	private void stopTimer() {
		Logger.log(TAG, "stopTimer");
		timerState = TIMER_STATE_NONE;
		// removeCallbacks only withdraws a post that has not yet run; checkStartTimer calls this
		// only in the START state.
		MainController.getHandler().removeCallbacks(timer);
	}
	
	private void userLoginFailed(final String strAttachMsg) {
		Logger.log(TAG, "userLoginFailed IN");
		// The failure text attached to LoginResultEvent is shown as-is, and then the page goes
		// back one level.
		JJUtil.prompt(m_Context, strAttachMsg);
		// 失败后返回上级页面
		m_Parent.askReturnUpper();
	}

	/**
	 * 已登录大厅
	 */
	private void userLoginSuccess() {
		Logger.log(TAG, "userLoginSuccess IN");
		
		// 登录成功
		JJServiceInterface.getInstance().askGetLoginParam().m_bLoginSuccess = true;

		// With no user info the method stops after marking the login successful, and no view
		// change is requested.
		final UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (userInfo != null) {
			// 登录用户为匿名用户
			if (userInfo.isAnonymouse()) {
				// Anonymous users skip the login counting and routing below; doAnonymStartGame
				// decides their next view.
				doAnonymStartGame();
			} else {
				// 每次登录都重新设置一次模式
				int gameId = MainController.getInstance().getConfigManage().getMode();
				MainController.getInstance().getConfigManage().setMode(gameId);
				// The real login count is incremented before the checks, so nCount is this login's
				// number. On the first login (0→1) the guide is shown, plus view 6 with Baidu
				// support. On the second (1→2) only the guide is shown, and from the third (2→3)
				// neither.
				int nCount = LobbyData.getInstance().getRealLoginCount();
				Logger.log(TAG, "m_nLoginCount =" + nCount);
				LobbyData.getInstance().setRealLoginCount(++nCount);
				if (nCount <= 2) {
					// 告诉Controller要显示新手指导
					MainController.getInstance().setNeedShowNewGuide(true);
				}
				// 第一次登录，百度
				if (JJUtil.isSupportBaidu() && nCount <= 1) {
					m_Parent.askChangeView(6);
					// 斗地主大厅界面
				} else if (JJUtil.isLobbyAndLord()) {
					// Login state 2 is what PlayerAmountChangeEvent checks to go straight to view
					// 3 instead of starting another login.
					m_Parent.setLoginState(2);
					if(JJServiceInterface.getInstance().askGetActiveGameId() == 1001){
						m_Parent.askChangeView(3);
					}else{
						m_Parent.askChangeView(200);
					}
				} else {
					m_Parent.askChangeView(3);
				} 

				Logger.log(TAG, "-----sendGetRealRegStatusReq---- ");
				// 需要实名认证且登录用户有变化时，发送是否需要认证请求
				if (JJUtil.isShowRealNameAuthentication()
						&& MainController.getInstance().GetLastLoginUserID() != userInfo.getUserID()) {
					byte[] byteRealNameReq = MessageBuilder.buildRealRegStatusReq(
							userInfo.getUserID());
					JJServiceInterface.getInstance().askSendMsg(byteRealNameReq);
					// Recording the user ID means the real-name status request is sent once per
					// change of user, not on every login of the same user.
					MainController.getInstance().setLastLoginUserID(
							userInfo.getUserID());
				}
				
				// The more-games request goes out on every registered login, after the view change
				// has already been requested.
				askIsShowMoreGame();
			}
		}
	}
	
	public void askIsShowMoreGame() {
		MoreGameRequest request = new MoreGameRequest();
		request.setType(1);
		JJServiceInterface.getInstance().askCommonHttpReqByLua(JJUtil.getGameID(), request);
	}
	
	public void checkStartTimer() {
		// Logo页面可见，JJService已经正常启动，则启动定时器
		Logger.log(TAG, "checkStartTimer, binder=" + JJServiceInterface.getInstance().isBinder()
				+ ", view=" + isViewVisibility() + ", timerState=" + timerState);
		// A timer is posted only with a bound service, a visible view and no timer already posted
		// or running, so repeated calls never post a second copy. A timer in the RUN state is left
		// alone even when the view is hidden. Example: if the view is hidden while START, the
		// timer is cancelled and the state returns to NONE; showing the view again with the
		// service bound posts a fresh timer.
		if (JJServiceInterface.getInstance().isBinder() && isViewVisibility()
				&& timerState == TIMER_STATE_NONE) {
			startTimer();
		} else if (!isViewVisibility() && timerState == TIMER_STATE_START) {
			// 页面不可见且定时器尚未执行时停止定时器
			stopTimer();
		}
	}

	@Override
	protected void createView() {
		// The view is built once and reused by later createView calls.
		if (m_View == null) {
			m_View = JJGameSpcAPI.createSwitchView(m_Context, this);
		}
	}

	@Override
	public void handleEvent(final IJJEvent e) {
		if (Logger.enabled) {
			Logger.log(TAG, "handleEvent IN, e is " + e);
		}
		if (e instanceof AnonymousBrowseEvent) {
			Logger.log(TAG, "AnonymousBrowseEvent, flag=" + JJUtil.isLobbyAndLord() + ", gameId=" + JJServiceInterface.getInstance().askGetActiveGameId());
			// For game 1001 in a lobby-and-lord build, this branch only fetches or refreshes the
			// tourney list and player counts; login is started from the PlayerAmountChangeEvent
			// branch.
			if (JJUtil.isLobbyAndLord() && JJServiceInterface.getInstance().askGetActiveGameId() == 1001) {
				// 斗地主大厅，检查本地存储的比赛列表
				if (!LobbyTourneyData.getInstance().isHasTourney()) {
					// 本地没有比赛列表，则下载比赛列表
					MainController.getInstance().checkUpdateTourneyList(JJServiceInterface.getInstance().askGetJJTime());
				} else {
					// 更新本地存储的比赛列表
					JJServiceInterface.getInstance().askUpdateTourneyList(1001);
					// 更新比赛人数
					JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(1001);	
				}
			} else {		
				// Otherwise login starts at once, unless a non-lobby build has no stored tourneys,
				// in which case the list is fetched first.
				if (!LobbyTourneyData.getInstance().isHasTourney() && !JJUtil.isLobby()) {
					MainController.getInstance().checkUpdateTourneyList(JJServiceInterface.getInstance().askGetJJTime());
				} else {
					m_Parent.startLogin();
				}
			}
		} else if (e instanceof PlayerAmountChangeEvent) {
			Logger.log(TAG, "PlayerAmountChangeEvent, flag=" + JJUtil.isLobbyAndLord() + ", gameId=" + JJServiceInterface.getInstance().askGetActiveGameId());
			// The start-mode branches run only when this condition fails: mode 1 opens view 1,
			// mode 2 replays a stored start-game message, mode 3 logs in as a guest while the
			// login state is 0, and any other mode does nothing.
			if(JJUtil.isLobbyAndLord() && JJServiceInterface.getInstance().askGetActiveGameId() == 1001){
				// 获取比赛列表及比赛人数后 仍然处于登录状态 进入游戏列表，否则开始登录
				if(m_Parent.getLoginState() == 2){
					m_Parent.askChangeView(3);
				}else{
					m_Parent.startLogin();				
				}
			}else{
				// 进入大厅
				if(MainController.getInstance().getStartMode() == 1){
					Logger.log(TAG, "PlayerAmountChangeEvent, to Lobby");
					m_Parent.askChangeView(1);
				}else if(MainController.getInstance().getStartMode() == 2){
					// 启动游戏，在登录完成后，要判断请求的比赛是否存在
					Logger.log(TAG, "PlayerAmountChangeEvent, to game");
					byte[] startGameClientMsg = MainController.getInstance().getStartGameClientMsg();
					// A null stored message means there is nothing to replay, and the event has no
					// further effect.
					if(startGameClientMsg != null){
						try {
							LobbyAckMsg lobbyAckMsg = LobbyAckMsg.parseFrom(startGameClientMsg);
							if(lobbyAckMsg.hasAck()){
								GameStartInfo gameStartInfo = lobbyAckMsg.getAck().getGameStartInfo();
								// The stored message is dispatched and cleared only when its
								// tourney is known locally; otherwise it stays stored, so a later
								// PlayerAmountChangeEvent tries it again.
								if(LobbyTourneyData.getInstance().getProductInfoByTourneyId(gameStartInfo.getTourneyId()) != null){
									MsgController.handleMsg(lobbyAckMsg);
									MainController.getInstance().cleanStartGameClientMsg();
								}
							}
						} catch (Exception ex) {
							// A parse failure is only printed and the stored bytes are not
							// cleared, so each later event retries the same parse.
							ex.printStackTrace();
						}						
					}
				}else if(MainController.getInstance().getStartMode() == 3 && m_Parent.getLoginState() == 0){
					// a player-count update starts the login only while none is under way (state 1) or done (2)
					Logger.log(TAG, "PlayerAmountChangeEvent, start login");
					// the anonymous start logs in as a guest (login mode 2)
					LoginParam guest = new LoginParam();
					guest.m_nMode = 2;
					JJServiceInterface.getInstance().askSetLoginParam(guest);
					m_Parent.startLogin();
				}
			}
		} else if (e instanceof LoginResultEvent) {
			final LoginResultEvent evt = (LoginResultEvent) e;
			// A successful LoginResultEvent does nothing here; routing after login happens on
			// EnterLobbyEvent.
			if (!evt.isSuccess()) {
				userLoginFailed(evt.getAttachMsg());
			}
		} else if (e instanceof EnterLobbyEvent) {
			// 推送注册
			PushManager.getInstance(m_Context).schedule();
			// Push scheduling and userLoginSuccess run on every lobby entry, for anonymous and
			// registered users alike.
			userLoginSuccess();

			// 用户每登录一次，使用次数+1
			int nCount = MainController.getInstance().getConfigManage().getLoginCount();
			// 用户使用次数超过5次之后，不再增加
			if (nCount <= 5) {
				// This config login count is separate from LobbyData's real login count and stops
				// growing at 6: a stored 5 becomes 6, and 6 is not incremented again.
				nCount++;
				MainController.getInstance().getConfigManage().setLoginCount(nCount);
			}
			// during login, network is disconnected, cancel login
		} else if (e instanceof NetStatusEvent) {
			final NetStatusEvent evt = (NetStatusEvent) e;
			// Only status 3 is acted on; every other network status is ignored here.
			if (evt.getStatus() == 3) {
				m_Parent.askReturnUpper();
			}
		} else if (e instanceof SignupResultEvent) {
			final SignupResultEvent evt = (SignupResultEvent) e;
			// A successful signup needs no action here; a failure shows the attached text and
			// falls back to view 3.
			if (!evt.isSuccess()) {
				Logger.log(TAG, "HandleMessage SignupResultEvent failed");
				JJUtil.prompt(m_Context, evt.getAttachMsg());
				m_Parent.askChangeView(3);
			}
		}
	}
	
	public boolean isViewVisibility() {
		return viewVisibility;
	}

	@Override
	public boolean onBackPressed() {
		onClickCancel();
		// Back is always consumed, so default back handling never runs for this view, even when
		// onClickCancel matches none of its branches.
		return true;
	}
	
	public void onClickCancel() {
		Logger.log(TAG, "m_exitLobbyDialog select OK");
		// The alarm is set on every cancel, before the branches, including a lobby build that is
		// not lobby-and-lord, where no branch runs.
		JJAlarmManager.getInstance().setMatchAlarm(m_Context);
		// 非大厅且启动模式为0时，登出并返回上级
		if (!JJUtil.isLobby() && MainController.getInstance().getStartMode() == 0){
			// In start mode 0 outside the lobby, the user is always logged out before going back
			// one level.
			m_Parent.logout();
			m_Parent.askReturnUpper();
		// 非大厅且由其他模式启动时，退出为退出应用
		}else if(!JJUtil.isLobby() && MainController.getInstance().getStartMode() != 0){
			// Other start modes outside the lobby exit the app; only anonymous users are logged
			// out first, and registered users exit without a logout call.
			UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
			// 匿名用户直接登出
			if (userInfo != null && userInfo.isAnonymouse())
			{
				m_Parent.logout();
			}
			m_Parent.askExitApp();
		}
		// 斗地主大厅，退出后返回上级
		else if (JJUtil.isLobbyAndLord()) {
			// The lobby-and-lord case goes back one level instead of exiting, again logging out
			// only anonymous users.
			UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
			// 匿名用户直接登出
			if (userInfo != null && userInfo.isAnonymouse())
			{
				m_Parent.logout();
			}
			m_Parent.askReturnUpper();
		}
	}
	
	public void onServiceConnected() {
		Logger.log(TAG, "onServiceConnected");
		int activeGameID = JJUtil.getGameID();
		// 斗地主游戏，获取globalconfig传gameID=1001
		if (JJUtil.isLobbyAndLord()) {
			// In a lobby-and-lord build the global config is always requested for 1001, whatever
			// JJUtil.getGameID returns.
			activeGameID = 1001;
		}
		// 下载全局配置信息
		JJServiceInterface.getInstance().askUpdateGlobalConfig(activeGameID);
		// The service is now bound, so if the view is already visible this call can be the one
		// that starts the timer.
		checkStartTimer();
	}
	
	public void setViewVisibility(boolean viewVisibility) {
		this.viewVisibility = viewVisibility;
		// Every visibility change re-runs the timer check: showing the view may start the timer,
		// and hiding it may cancel one that is still pending.
		checkStartTimer();
	}

}
