package cn.jj.mobile.common.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.qihoo.QiHooAdapter;
import cn.jj.mobile.common.roar.common.DetailImgShowController;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager.OnYunManagerFileOper_Complete_Listener;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener;
import cn.jj.mobile.games.view.NoteAndMsgView.OnClickNoteAndMsgViewListener;
import cn.jj.service.game.GameModeChecker;
import cn.jj.service.match.product.TourneyProductInfo;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.log.Logger;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;

import rank.jj.mobile.view.RankActivity;
import rank.jj.service.data.db.RankDataAdapter;
import rank.jj.service.msg.commonprotocol.CPRankRuleReq;
import rank.jj.service.msg.commonprotocol.CPRankUtil;

/**
 * Description: 主要控制器
 */
public class MainController implements OnYunManagerFileOper_Complete_Listener,
		OnClickToGoAndSeeListener, OnClickNoteAndMsgViewListener {

	int startMode = 0;

	public void setStartMode(int mode) {
		startMode = mode;
	}

	// 程序入口
	private JJApplication m_App = null;

	// APP 上下文
	Context m_Context = null;

	// 时间点监听
	ArrayList m_TimeTickListen;

	private BroadcastReceiver m_TimeTickReceiver;

	private boolean m_bAllowRoarExist;

	private StartGameParam m_StartGameParam;

	// 发送送花排行榜的日期
	private String m_nSendFlowerRankingDate = null;

	// 当前游戏选择的场次ID
	private int m_SelectTableTourneyId;

	// ImageViewer Activity
	private DetailImgShowController m_RoarImgActivity = null;

	// 视图栈
	ViewStack m_ViewStack = new ViewStack();

	// 短信接收监听
	private BroadcastReceiver m_IntentReceiver;
	/**
	 * 兑换提示是否已校验
	 */
	private boolean m_bCheckExchange = false;
	
	/**
	 * 推荐比赛是否已校验
	 */
	private boolean m_bCheckRecomMatch = false;

	// 是否显示名词解释
	private boolean bShowNounExplain;

	private boolean showMoreGame = false;

	/**
	 * 是否是切换账号
	 */
	private boolean isSwichAccount = false;
	
	private AutoUpdateEvent m_UpdateEvent;

	public void setRoarImgActivity(DetailImgShowController roarImgActivity) {
		// 关闭之前的
		if (m_RoarImgActivity != null) {
			// Only one image viewer is kept. The previous one is finished before it is replaced.
			m_RoarImgActivity.finish();
		}

		m_RoarImgActivity = roarImgActivity;
		askDestroyDialog(3);
		askDestroyDialog(4);
	}

	public void setSelectTableTourneyId(int a_nSelectTableTourneyId) {
		m_SelectTableTourneyId = a_nSelectTableTourneyId;
	}

	/**
	 * 设置送鲜花排行榜日期
	 * 
	 * @param a_nDate
	 */
	public void setSendFlowerRankingDate(String a_nDate) {
		m_nSendFlowerRankingDate = a_nDate;
	}

	public void setShowMoreGame(boolean showMoreGame) {
		this.showMoreGame = showMoreGame;
	}

	public void setShowNounExplain(boolean bShowNounExplain) {
		this.bShowNounExplain = bShowNounExplain;
	}

	public void setStartGameParam(StartGameParam startGameParam) {
		m_StartGameParam = startGameParam;
	}

	public void setSwichAccount(boolean isSwichAccount) {
		this.isSwichAccount = isSwichAccount;
	}

	public void setUpdateEvent(AutoUpdateEvent updateEvent) {
		m_UpdateEvent = updateEvent;
	}
	
	/**
	 * 显示CM退出界面
	 */
	public void showCMExitView() {
		askChangeView(43);
	}

	/**
	 * 重新弹出下注抽奖对话框
	 */
	public void showLottery() {
		// Destroying first makes every call show a newly created dialog.
		askDestroyDialog(10);
		askCreateDialog(10);
	}

	public void unregisterReceiveSMSIntent() {
		if (Logger.isDebug) {
			Logger.debug("MainController", "unregisterReceiveSMSIntent m_IntentReceiver = " + m_IntentReceiver);
		}
		// The null check stops a second unregister, which Android rejects with an exception.
		// Clearing the field makes later calls do nothing.
		if (m_IntentReceiver != null) {
			m_App.unregisterReceiver(m_IntentReceiver);
			m_IntentReceiver = null;
		}
	}

	/**
	 * Each call shows at most one prompt, in this order of priority: lottery, note, exchange,
	 * real-name guide, daily recommendation.
	 */
	public void showPrompt() {
		ViewController viewController = m_ViewStack.getTop();
		Logger.print("showPrompt IN allowLottery is " + allowLottery() + " getNeedShowNote is " + getNeedShowNote()
		+ " bCheckExchange is "
				+ m_bCheckExchange + " getRegisetFinishNotCheckMJJ is " + getInstance().getRegisetFinishNotCheckMJJ());

		// 如果该下注抽奖，优先下注抽奖
		if (allowLottery()) {
			showLottery();
		} else if (getNeedShowNote() && (null != viewController && !(viewController instanceof GameViewController))
				&& getLoginState() == 2) {
			// If a note is due but there is no tourney, this branch is still taken, so no
			// lower-priority prompt is shown on this call.
			Logger.print("showPrompt isHasTourney is " + LobbyTourneyData.getInstance().isHasTourney());
			if (LobbyTourneyData.getInstance().isHasTourney()) {
				showNote();
			}
		} else if (m_bCheckExchange == false) {
			exchangePrompt();
		} else if (getInstance().getRegisetFinishNotCheckMJJ() == false && getLoginState() == 2) {
			// 判断是否实名制过，如果还没实名制过，则弹出
			guideMJJtoChangeName();
		} else if ( m_bCheckRecomMatch == false )
		{
			// The flag is set before the check, so later calls skip the daily recommendation
			// branch.
			m_bCheckRecomMatch = true;
			// 每日推荐
			getInstance().checkRecomMatchPrompt(JJServiceInterface.getInstance().askGetJJTime());
		}
	}

	/**
	 * Description: 报名参赛
	 * 
	 * @param TourneyID
	 * @param a_nSignUpType
	 */
	public void signup(int TourneyID, int a_nSignUpType, int a_nServiceID) {
		// If no product matches the ID, nothing is sent and no prompt is shown.
		TourneyProductInfo productInfo = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(TourneyID);
		// 判断该比赛当前状态 如果处于报名中则报名、如果处于取消报名中则取消报名、其他状态则提示不能报名
		if (null != productInfo) {
			// 询问比赛状态
			int nState = productInfo.getStatus();
			if (Logger.isDebug) {
				Logger.debug("MainController", "signup IN, TourneyID = " + TourneyID + ", a_nSignUpType=" + a_nSignUpType + ", state="
						+ nState);
			}
			// In state 1 the dialog opens before the signup request. In state 4 the signout
			// request is sent before the dialog.
			if (nState == 1) {
				// 报名弹窗
				askCreateDialog(0);
				JJServiceInterface.getInstance().askSignupMatch(TourneyID, a_nSignUpType, a_nServiceID, false);
			} else if (nState == 4) {
				JJServiceInterface.getInstance().askSignoutMatch(TourneyID);
				askCreateDialog(0);
			} else {
				JJUtil.prompt(m_Context, m_Context.getString(R.string.can_not_signup));
			}
		}
	}

	/**
	 * 登录游戏
	 */
	public void startLogin() {
		LoginParam LPam = JJServiceInterface.getInstance().askGetLoginParam();
		if (null != LPam) {
			Logger.debug("LoginFlow",
					"startLogin, mode=" + LPam.m_nMode + ", access=" + (LPam.accessToken != null) + ",username=" + LPam.m_strUserName);
			// 请求登录
			if (LPam.m_nMode == 5) {
				Logger.debug("LoginFlow", "startLogin, access=" + (LPam.accessToken != null) + ", refresh=" + (LPam.refreshToken != null));
				// With no access token, one is requested using the SSO token and the manifest key.
				// This sends no login request itself.
				if (null == LPam.accessToken) {
					try {
						// 取当前应用的ApplicationInfo，通过此应用程序的包名
						ApplicationInfo appInfo =
								m_App.getPackageManager().getApplicationInfo(
										m_App.getPackageName(),
										// 注意这里：必须使用GET_META_DATA
										PackageManager.GET_META_DATA);
						// 得到应用程序的AndroidManifest.xml里<application>节点下指定的<meta-data>
						String qhKey = appInfo.metaData.getString("QHOPENSDK_APPKEY");
						JJServiceInterface.getInstance().askGetAccessToken(
								"authorization_code",
								QiHooAdapter.getInstance().getSsoToken(),
								qhKey);
					} catch (Exception e) {
						// If this fails, only the stack trace is printed and no login request goes
						// out.
						e.printStackTrace();
					}
				} else {
					// The stored password must parse as an integer here. Otherwise
					// NumberFormatException escapes this method, because it is outside the try.
					JJServiceInterface.getInstance().askOpenPartnerLoginReq(LPam.m_strUserName,
							Integer.valueOf(LPam.m_strPassword),
							LPam.accessToken,
							LPam.refreshToken);
				}
			} else {
				JJServiceInterface.getInstance().askLogin(LPam.m_strUserName, LPam.m_strPassword, LPam.m_nMode,
						NetworkUtil.getNetworkType(getContext()));// 请求登录
			}
		}
	}

	/**
	 * 在其他游戏中开始新比赛
	 * 
	 * @param TourneyID
	 * @param gameId
	 */
	public void startOthersGameNewMatch(int TourneyID, int gameId) {
		// The order is: leave the current view, set the game, switch the view, and only then start
		// the match.
		MainController.getInstance().askReturnUpper();
		setActiveGameId(gameId);
		askChangeView(100);
		JJServiceInterface.getInstance().askStartMatch(TourneyID);
	}

	/**
	 * 跳转到排行榜Activity
	 * 
	 * @param rankType
	 */
	public void startRankActivity(int rankType) {
		// 跳转到排行榜Activity
		if (null != getActivity()) {
			RankActivity.startRankActivity(getActivity(), rankType,setRankListen());
		}
	}

	/**
	 * 跳转到RoarActivity
	 * 
	 * @param type  
	 */
	public void startRoarActivity(int type) {
		if (null != getActivity()) {
			Intent intent = new Intent(getActivity(), RoarActivity.class);
			intent.putExtra("type", type);
			getActivity().startActivity(intent);
		}
		// Set even when there is no activity, so no RoarActivity was started.
		m_bAllowRoarExist = true;
	}

	/**
	 * Description: 取消每分钟时间变化监听
	 * 
	 */
	public void unRegisterTimeTick(TimeTickListen a_TimeTickListen) {
		// The shared receiver is unregistered only when the last listener is removed. Clearing the
		// field lets a later registration create a new one. If the listener was never in the list,
		// this still unregisters when the list is empty.
		m_TimeTickListen.remove(a_TimeTickListen);
		if (m_TimeTickListen.size() == 0 && m_TimeTickReceiver != null) {
			m_App.unregisterReceiver(m_TimeTickReceiver);
			m_TimeTickReceiver = null;
		}
	}

	/**
	 * Game ID 1 sends a request for every lobby game. A lord collection sends a request for the
	 * four listed IDs. Any other ID sends a request for that game only.
	 */
	public void updateRankingRuleReq(int a_nGameId) {
		Logger.debug("MainController", "updateRankingRuleReq gameId=" + a_nGameId);
		
		if (a_nGameId == 1) {
			Logger.debug("MainController", "updateRankingRuleReq JJ_LOBBY");
			int[] gameArr = GameModeChecker.lobbyGameIds;
			for (int gameId : gameArr) {
				CPRankRuleReq request = new CPRankRuleReq();
				request.setRuleUpTime(RankDataAdapter.getInstance()
						.getRankRuleLastUpdate(gameId));
				request.setMatchUpTime(RankDataAdapter.getInstance()
						.getRankMatchCreditLastUpdate(gameId));
				request.setGameid(gameId);
				try {
					// A request is registered as waiting only after sending it raises no
					// exception. A failure for one ID is logged, and the loop goes on to the next.
					JJServiceInterface.getInstance().askCommonHttpReqForStr(
							gameId, request.getMsgId(), request.build());
					CPRankUtil.addWaitMsg(request.getMsgId(), request);
				} catch (Exception e) {
					Logger.error("MainController", "updateRankingRuleReq build, msg=" + e.getMessage());
					e.printStackTrace();
				}
			}
			// The return keeps the single-game request below from also being sent.
			return;
		}
		
		// This check uses the app's own game ID, not the argument.
		if (GameModeChecker.isLordCollection(JJUtil.getGameID())) {
			Logger.debug("MainController", "updateRankingRuleReq isLordCollection");
			int[] gameArr = new int[]{1001, 1019, 1035, 1010};
			for (int gameId : gameArr) {
				CPRankRuleReq request = new CPRankRuleReq();
				request.setRuleUpTime(RankDataAdapter.getInstance()
						.getRankRuleLastUpdate(gameId));
				request.setMatchUpTime(RankDataAdapter.getInstance()
						.getRankMatchCreditLastUpdate(gameId));
				request.setGameid(gameId);
				try {
					JJServiceInterface.getInstance().askCommonHttpReqForStr(
							gameId, request.getMsgId(), request.build());
					CPRankUtil.addWaitMsg(request.getMsgId(), request);
				} catch (Exception e) {
					Logger.error("MainController", "updateRankingRuleReq build, msg=" + e.getMessage());
					e.printStackTrace();
				}
			}
			return;
		}
		
		Logger.debug("MainController", "updateRankingRuleReq single game");
		CPRankRuleReq request = new CPRankRuleReq();
		request.setRuleUpTime(RankDataAdapter.getInstance()
				.getRankRuleLastUpdate(a_nGameId));
		request.setMatchUpTime(RankDataAdapter.getInstance()
				.getRankMatchCreditLastUpdate(a_nGameId));
		request.setGameid(a_nGameId);
		try {
			JJServiceInterface.getInstance().askCommonHttpReqForStr(
					a_nGameId, request.getMsgId(), request.build());
			CPRankUtil.addWaitMsg(request.getMsgId(), request);
		} catch (Exception e) {
			Logger.error("MainController", "updateRankingRuleReq build, msg=" + e.getMessage());
			e.printStackTrace();
		}
	}
}
