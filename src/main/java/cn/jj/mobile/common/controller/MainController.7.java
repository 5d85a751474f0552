package cn.jj.mobile.common.controller;
import android.app.Dialog;
import android.content.Context;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.controller.AboutViewController;
import cn.jj.mobile.common.lobby.controller.AccountListViewController;
import cn.jj.mobile.common.lobby.controller.BindMobileViewController;
import cn.jj.mobile.common.lobby.controller.ChargeViewController;
import cn.jj.mobile.common.lobby.controller.DrawMoneyViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeDetailViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeViewContrller;
import cn.jj.mobile.common.lobby.controller.GetBackPasswdViewController;
import cn.jj.mobile.common.lobby.controller.GetJoinMatchCardViewController;
import cn.jj.mobile.common.lobby.controller.InventoryViewController;
import cn.jj.mobile.common.lobby.controller.JJLoginViewController;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.LoginInputController;
import cn.jj.mobile.common.lobby.controller.MobileRegisterViewController;
import cn.jj.mobile.common.lobby.controller.ModifyNickNameViewController;
import cn.jj.mobile.common.lobby.controller.MoreGameViewController;
import cn.jj.mobile.common.lobby.controller.NormalRegisterViewController;
import cn.jj.mobile.common.lobby.controller.PersonalCenterViewController;
import cn.jj.mobile.common.lobby.controller.RealNameAuthenticationViewController;
import cn.jj.mobile.common.lobby.controller.SettingViewController;
import cn.jj.mobile.common.lobby.controller.SwitchAccountViewController;
import cn.jj.mobile.common.lobby.controller.TopicViewController;
import cn.jj.mobile.common.lobby.controller.WareComposeViewController;
import cn.jj.mobile.common.lobby.controller.WelcomeController;
import cn.jj.mobile.common.lobby.view.LotteryView;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayManager;
import cn.jj.mobile.common.pay.g10086.controller.CmccSMSViewController;
import cn.jj.mobile.common.pay.g10086.event.CmccSmsLoginResultEvent;
import cn.jj.mobile.common.pay.other.ChargeOtherViewController;
import cn.jj.mobile.common.pay.szf.SZFChargeViewController;
import cn.jj.mobile.common.push.PushManager;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.task.JJTaskData;
import cn.jj.mobile.common.update.AppUpdateController;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.product.TourneyProductInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.config.AppConfig;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.TaskConfigItem;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.SingleAckEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.CommonDownloadFileProgressEvent;
import cn.jj.service.events.lobby.CommonWebAckEvent;
import cn.jj.service.events.lobby.ConvertAwardSubmitEvent;
import cn.jj.service.events.lobby.DownloadFileProgressEvent;
import cn.jj.service.events.lobby.DrawMoneyEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.ExchangeMoneyActionEvent;
import cn.jj.service.events.lobby.ExchangeMoneyQueryEvent;
import cn.jj.service.events.lobby.GetAccessTokenEvent;
import cn.jj.service.events.lobby.GetAccountStatementEvent;
import cn.jj.service.events.lobby.GetHeadImgEvent;
import cn.jj.service.events.lobby.GetMoreGameEvent;
import cn.jj.service.events.lobby.GetPushEvent;
import cn.jj.service.events.lobby.GetRandomPWEvent;
import cn.jj.service.events.lobby.GetRealRegStatusEvent;
import cn.jj.service.events.lobby.GetSMSCodeEvent;
import cn.jj.service.events.lobby.GetSignupMatchStartInfoEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.events.lobby.GetVerifyCodeEvent;
import cn.jj.service.events.lobby.GrowChangedEvent;
import cn.jj.service.events.lobby.InquiryDrawMoneyEvent;
import cn.jj.service.events.lobby.LcPushAlowSysBoardEvent;
import cn.jj.service.events.lobby.LoadingStateEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.MatchConfigChangeEvent;
import cn.jj.service.events.lobby.MatchTableInfoChangeEvent;
import cn.jj.service.events.lobby.MatchTablePlayerInfoChangeEvent;
import cn.jj.service.events.lobby.ModifyFigureAckEvent;
import cn.jj.service.events.lobby.ModifyNickNameAckEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.NotifyNoteUpdate;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.events.lobby.PurchaseCardOrderEvent;
import cn.jj.service.events.lobby.QueryCanStartGameEvent;
import cn.jj.service.events.lobby.RankInMatchEvent;
import cn.jj.service.events.lobby.ReceiveChargeSMSEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.lobby.RequirementCheckedEvent;
import cn.jj.service.events.lobby.RoarApplyGroupEvent;
import cn.jj.service.events.lobby.RoarDeleteEvent;
import cn.jj.service.events.lobby.RoarFeedBackEvent;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;
import cn.jj.service.events.lobby.RoarGroupChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;
import cn.jj.service.events.lobby.RoarGroupDetailInfoEvent;
import cn.jj.service.events.lobby.RoarGroupMemberChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupSdkCloudEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;
import cn.jj.service.events.lobby.ShowSilverLeafPromptEvent;
import cn.jj.service.events.lobby.SignoutResultEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.lobby.SignupRequirementEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.events.lobby.TGPDataChangeEvent;
import cn.jj.service.events.lobby.TGPnewCompOBJEvent;
import cn.jj.service.events.lobby.TechStatisticsEvent;
import cn.jj.service.events.lobby.TerminateNotifyEvent;
import cn.jj.service.events.lobby.TokenErrEvent;
import cn.jj.service.events.lobby.TopicUpdateEvent;
import cn.jj.service.events.lobby.URSSendRegSMSCodeEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;
import cn.jj.service.events.lobby.UserWareChangedEvent;
import cn.jj.service.events.lobby.VerifyLoginnameEvent;
import cn.jj.service.events.lobby.VerifyNicknameEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;
import cn.jj.service.events.lobby.WareInfoChangeEvent;
import cn.jj.service.events.lobby.WoRankChangedEvent;
import cn.jj.service.events.net.NetStatusEvent;

import com.mivinix.www.ddz.R;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import rank.jj.service.data.db.RankDataAdapter;

/**
 * Central event dispatcher. onEvent sends each service event to the view controller on top of
 * m_ViewStack, or to one looked up by identifier. It also serves as the listener for cloud-storage
 * file operations, the silver-leaf prompt view and note/message view clicks.
 */
public class MainController implements YunStorageManager.OnYunManagerFileOper_Complete_Listener,
											ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener,
											NoteAndMsgView.OnClickNoteAndMsgViewListener {
	int startMode = 0;
	private JJApplication m_App = null;
	Context m_Context = null;
	private long m_lLastCheckTopic = 0;
	private int m_nCurPromptTaskOBJId;
	private int m_nTaskPromptType;
	LotteryView m_LotteryView;
	private Dialog m_LotteryDialog;
	ViewStack m_ViewStack = new ViewStack();
	private boolean m_bTerminate = false;
	
	int m_nActiveGameId = 1001;
	SignupAlertEvent m_SignupAlertEvent = null;
	public IRemoteCallback callback;

	/**
	 * The first matching instanceof branch wins, so moving a branch or widening its type can
	 * change where an event ends up. Most branches drop the event silently when the expected
	 * controller isn't on top. Anything no branch matches falls through to controller 100, and
	 * only if it is on the stack. The disconnect path calls this method recursively with a
	 * ProductInfoChangedEvent.
	 */
	public void onEvent(IJJEvent e) {
		if (Logger.DEBUG) {
			Logger.debug("MainController", "onEvent IN, e is " + e);
		}
		if (e instanceof NetStatusEvent) {
			NetStatusEvent nse = (NetStatusEvent) e;
			// 断开网络
			if (nse.getStatus() == 3) {
				setNeedPromptNoRegBind(false);
				// Auto-relogin is armed only when the user was logged in (state 2), not idle, and
				// no TerminateNotifyEvent has set m_bTerminate. A session the server ended itself
				// is not re-entered automatically.
				if (!isNoAction() && getLoginState() == 2 && !m_bTerminate) {
					Logger.debug("MainController", "!isNoAction() && getLoginState() == JJService.STATE_LOGIN && !m_bTerminate");
					setNeedAutoRelogin(true);
					m_bTerminate = false;
				}
				// The login state is cleared before any view handles the event, so views read it
				// as logged out.
				setLoginState(0);
				// getConnected() still holds the state from before this event, because
				// setConnected runs only at the end of the NetStatusEvent branch. A drop from a
				// live connection therefore shows the break message, while a connection that never
				// came up shows the timeout message.
				if (getConnected()) {
					JJUtil.prompt(m_Context, m_Context.getString(R.string.net_status_break));
				} else {
					JJUtil.prompt(m_Context, m_Context.getString(R.string.net_status_timed_out));
				}
				finishRoarActivity();
				finishRankActivity();

				// Disconnect routing by top view: login screens and account switching refresh
				// themselves, the welcome screen ignores it, the lobby build goes back to view
				// 200, and the other builds reconnect or exit.
				ViewController vc = m_ViewStack.getTop();
				// 在登录页面需要刷新页面
				if (vc != null && (vc instanceof LoginInputController || vc instanceof JJLoginViewController)) {
					vc.handleEvent(e);
				}
				else if (vc != null && vc instanceof SwitchAccountViewController) {
					vc.handleEvent(e);
				}
				else if (vc != null && vc instanceof WelcomeController) {
					// 欢迎页面不处理
				}
				else if (JJUtil.isLobby()) {
					// Views 200 and 204 handle the drop in place. Any other lobby view is replaced
					// by 200.
					if (vc != null && (vc.getIdentifier() == 200 || vc.getIdentifier() == 204)) {
						vc.handleEvent(e);
					} else {
						onChangeView(200);
					}
				}
				else {
					// Start mode 0 retries after 1000 ms unless in single mode. Every other start
					// mode exits the app instead of reconnecting.
					if (startMode == 0) {
						if (!isSingleMode()) {
							// 延迟1秒后执行
							getHandler().postDelayed(new ReconnectRunnable(this), 1000);
						}
					} else {
						onExitApp();
					}
				}
			}
			// 网络连接正常
			else if (nse.getStatus() == 1) {
				// Connection restored: the registration-success flag and any pending auto-relogin
				// are cleared, and rank data, ranking rules and the roar group config are
				// requested again on every connect.
				MainController.getInstance().setRegisterSuc(false);
				setConnected(nse.isConnected());
				
				setNeedAutoRelogin(false);
				// 初始化排行相关数据
        		RankDataAdapter.getInstance().init(m_Context
        				, 0
        				, AppConfig.getRankDataKey(m_Context)
        				, JJUtil.getGameID());
        		
        		// 获取排行规则
        		updateRankingRuleReq(m_nActiveGameId);
        		
        		getRoarGroupCcpAppConfigReq();
        		
				ViewController vc = m_ViewStack.getTop();
				// instanceof is false for null, so an empty stack forwards nothing here.
				if (vc instanceof MobileRegisterViewController
						|| vc instanceof NormalRegisterViewController
						|| vc instanceof JJLoginViewController
						|| vc instanceof SwitchAccountViewController) {
					vc.handleEvent(nse);
				}

			}
			else if (nse.getStatus() == 2) {
				setLoginState(0);
				ViewController vc = m_ViewStack.getTop();
				if (vc instanceof LoginInputController || vc instanceof SwitchAccountViewController) {
					vc.handleEvent(e);
				}
			}
			// This runs for any status whose event reports no connection. Signed-up matches are
			// marked status 0 and announced through one type-2 ProductInfoChangedEvent before the
			// containers are reset. The reset has to come after, because it empties
			// getSignupedMatchs(). Example: signed up to tourneys 5 and 9 gives one event carrying
			// ids 5 and 9.
			if (!nse.isConnected()) {
				m_lLastCheckTopic = 0;
				Map<Integer, ?> signupedList = MatchDataContainer.getInstance().getSignupedMatchs();
				if (signupedList != null && signupedList.keySet() != null && signupedList.keySet().size() > 0) {
					ProductInfoChangedEvent productInfoChangedEvt = new ProductInfoChangedEvent(2);
					Iterator<Integer> iter = signupedList.keySet()
							.iterator();
					while (iter.hasNext()) {
						Integer tourneyID = iter.next();
						ProductInfo productInfo = LobbyTourneyData.getInstance().getProductInfoByTourneyId(tourneyID);
						if (productInfo != null) {
							productInfo.setStatus(0);
						}
						productInfoChangedEvt.addTourneyId(tourneyID);
					}
					// Re-enters onEvent. The event is handled by the ProductInfoChangedEvent
					// branch: controller 3 if it is present, otherwise a MatchData refresh per id.
					onEvent(productInfoChangedEvt);
				}
				LobbyTourneyData.getInstance().clearCheckedProductInfo();
				MatchDataContainer.getInstance().reset();
				JJTaskData.getInstance().reset();
			}
			// Kept last so the disconnect branch above can still read the previous connection
			// state.
			setConnected(nse.isConnected());
		}
		// 推送消息
		else if (e instanceof GetPushEvent) {
			PushManager.getInstance(m_Context).schedule();
		}
		// 版本升级及加载状态
		else if (e instanceof AutoUpdateEvent || e instanceof LoadingStateEvent) {
			if (e instanceof AutoUpdateEvent) {
				AppUpdateController.getInstance().setUpdateEvent((AutoUpdateEvent)e);
			}
			// In the lobby build, a LoadingStateEvent with state 2 refreshes the game and match
			// configuration before the views see the event.
			if (JJUtil.isLobby() && e instanceof LoadingStateEvent && ((LoadingStateEvent) e).getState() == 2)
			{
				JJGameSpcAPI.hallUpdateGameConfig();
				JJGameSpcAPI.hallUpdateMatchsConfig();
			}
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof WelcomeController || vc instanceof AboutViewController
					|| vc instanceof LoginInputController)) {
				vc.handleEvent(e);
			}
		}
		// 进度
		else if(e instanceof DownloadFileProgressEvent){
			AppUpdateController.getInstance().handleEvent(e);
		}
		// 获取验证码
		else if (e instanceof GetVerifyCodeEvent) {
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 验证账号是否已经存在
		else if (e instanceof VerifyLoginnameEvent) {
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 验证昵称是否已经存在
		else if (e instanceof VerifyNicknameEvent) {
			ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 注册事件
		else if(e instanceof RegisterEvent){
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 发送短信验证码
		else if(e instanceof URSSendRegSMSCodeEvent){
		    ViewController vc = m_ViewStack.getTop();
			if(vc != null
					&& (vc instanceof NormalRegisterViewController || vc instanceof MobileRegisterViewController)){
				vc.handleEvent(e);
			}
		}
		// 登录大厅结果
		else if (e instanceof LoginResultEvent
				|| e instanceof EnterLobbyEvent
				|| e instanceof AnonymousBrowseEvent
				|| e instanceof GetAccessTokenEvent
				|| e instanceof TokenErrEvent) {
			if (e instanceof LoginResultEvent) {
				// MatchData is initialised for the current game id only in builds that are neither
				// the lord collection nor the lobby.
				if (!JJUtil.isLordCollection() && !JJUtil.isLobby()) {
					MatchData.getInstance().init(JJUtil.getGameID());
				}
				LoginResultEvent event = (LoginResultEvent) e;
				if (event.isSuccess()) {
					LoginParam param = JJServiceInterface.getInstance().askGetLoginParam();
					// The user is recorded with the tokens from the event only on success and only
					// when the service returns login parameters. Otherwise nothing is stored.
					if (param != null) {
						JJServiceInterface.getInstance().askRecordUser(
								param.m_strUserName,
								param.m_strPassword,
								param.m_bRemPwd,
								param.m_bAutoLogin,
								param.m_nMode,
								event.getAccessToken(),
								event.getRefreshToken());
					}
				}
			}
			ViewController vc = m_ViewStack.getTop();
			// 进入大厅事件,第一次进入界面需要重置所有检查点的取值
			if (e instanceof EnterLobbyEvent) {
				// Check-prompt flags are reset only when the lobby is entered from
				// JJLoginViewController. showPrompt runs on every EnterLobbyEvent.
				if (vc != null && vc instanceof JJLoginViewController) {
					resetAllCheckPromptFlag();
				}
				showPrompt();
			}
			// Routing order: login screens, then 204, account switching, 206, 200, and finally
			// 201/202. Under view 200, an AnonymousBrowseEvent starts login instead of being
			// forwarded.
			if (vc == null) {
				// 没有页面时不处理
			}
			else if (vc instanceof LoginInputController
					|| vc instanceof JJLoginViewController
					|| vc instanceof GetBackPasswdViewController) {
				vc.handleEvent(e);
			}
			else if (vc.getIdentifier() == 204) {
				vc.handleEvent(e);
			}
			else if (vc !=null && vc instanceof SwitchAccountViewController) {
				vc.handleEvent(e);
			}
			else if (vc.getIdentifier() == 206) {
				vc.handleEvent(e);
			}
			else if (vc.getIdentifier() == 200) {
				if (e instanceof AnonymousBrowseEvent) {
					startLogin();
					if (JJUtil.isLobby()) {
						// The lobby build also checks for hall match updates, using the service
						// clock from askGetJJTime.
						checkUpdateHallMatchs(JJServiceInterface.getInstance().askGetJJTime());
					}
				} else {
					vc.handleEvent(e);
				}
			}
			else if (vc.getIdentifier() == 202 || vc.getIdentifier() == 201) {
				vc.handleEvent(e);
			}
			
			// The hao123 visit needs all three: an EnterLobbyEvent, a hao123 build, and the
			// per-game global config allowing it.
			if (e instanceof EnterLobbyEvent
				&& JJUtil.isHao123()
				&& JJServiceInterface.getInstance().askGetGlobalConfigHao123(JJUtil.getGameID()))
			{
				JJUtil.visitHao123();
			}

		}
		else if (e instanceof LcPushAlowSysBoardEvent
				|| e instanceof PlayerAmountChangeEvent
				|| e instanceof ProductInfoChangedEvent
				|| e instanceof SignoutResultEvent
				|| e instanceof SignupAlertEvent
				|| e instanceof SignupRequirementEvent
				|| e instanceof SignupResultEvent
				|| e instanceof MatchTableInfoChangeEvent
				|| e instanceof MatchTablePlayerInfoChangeEvent
				|| e instanceof MatchConfigChangeEvent
				|| e instanceof GrowChangedEvent
				|| e instanceof RequirementCheckedEvent) {
			if (JJUtil.isLobby() && e instanceof PlayerAmountChangeEvent) {
				ViewController vc = m_ViewStack.get(200);
				if (vc != null) {
					vc.handleEvent(e);
				}
			}
			// 比赛配置发生变化
			if (e instanceof MatchConfigChangeEvent) {
				List<Integer> pList = ((MatchConfigChangeEvent) e).getChangedProductIdList();
				// A null list or a null id is skipped. Each changed product id updates both
				// LobbyTourneyData and MatchData.
				if (pList != null) {
					if (Logger.DEBUG) Logger.debug("MainController", "changedMatchList size = " + pList.size() + ",changedMatchList = "+pList);
					if (pList.size() > 0) {
						for (Integer pId : pList) {
							if (pId != null) {
								LobbyTourneyData.getInstance().modifyProductList(pId);
								MatchData.getInstance().updateMatchConfig(pId);
							}
						}
					}
				}
			}
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc.getIdentifier() == 55
					&& (e instanceof MatchTableInfoChangeEvent || e instanceof MatchTablePlayerInfoChangeEvent)) {
				vc.handleEvent(e);
			}
			// 报名提醒事件
			if (vc != null && vc.getIdentifier() == 55
					&& e instanceof SignupAlertEvent) {
				vc.handleEvent(e);
			}
			// In the lobby build with view 200 on top, these five event types go only to that
			// view. The else-if chain below is skipped, so no dialog is dismissed and no signup
			// prompt is shown.
			if (JJUtil.isLobby()
					&& vc != null && vc.getIdentifier() == 200
					&& (e instanceof SignupResultEvent
							|| e instanceof SignupAlertEvent
							|| e instanceof SignoutResultEvent
							|| e instanceof PlayerAmountChangeEvent
							|| e instanceof MatchConfigChangeEvent))
			{
				vc.handleEvent(e);
			}
			// 报名结果
			else if (e instanceof SignupResultEvent) {
				// Dialog 0 is dismissed whatever view is on top, and even when the stack is empty.
				askDestroyDialog(0);
				if (vc != null) {
					if (vc instanceof GameViewController) {
						vc.handleEvent(e);
					}
					// 如果当前是大厅页面，更新大厅
					else if (vc instanceof LobbyViewController) {
						SignupResultEvent evt = (SignupResultEvent) e;
						((LobbyViewController) vc).updateMatchDataItem(evt.getTourneyID());
						MatchData.getInstance().updateTourneyData(evt.getTourneyID());
						vc.handleEvent(e);
					}
					else {
						// Views other than game and lobby get the generic signup-result handling,
						// and a topic view additionally sees the raw event first.
						if (vc instanceof TopicViewController) {
							vc.handleEvent(e);
						}
						onSignupResult((SignupResultEvent) e, true);
					}
				}
			}
			// 退报名结果
			else if (e instanceof SignoutResultEvent) {
				askDestroyDialog(0);
				if (vc != null) {
					if (vc instanceof GameViewController) {
						vc.handleEvent(e);
					}
					// 如果当前是大厅页面，更新大厅
					else if (vc instanceof LobbyViewController) {
						SignoutResultEvent evt = (SignoutResultEvent) e;
						((LobbyViewController) vc).updateMatchDataItem(evt.getTourneyID());
						MatchData.getInstance().updateTourneyData(evt.getTourneyID());
						vc.handleEvent(e);
					}
				}
			}
			// 更新比赛数据
			else if (e instanceof ProductInfoChangedEvent) {
				// vc is replaced here. Controller 3 takes the event whenever it is on the stack.
				// Otherwise MatchData is updated directly: type 1 deletes items, type 2 refreshes
				// them, and any other type is ignored.
				vc = m_ViewStack.get(3);
				if (vc != null) {
					vc.handleEvent(e);
				} else {
					ProductInfoChangedEvent productEvt = (ProductInfoChangedEvent) e;
					List<Integer> pList = productEvt.getTourneyIdList();
					switch (productEvt.getType()) {
					case 1: {
						int spID = 0;
						if (pList != null && pList.size() > 0) {
							for (Integer pId : pList) {
								spID = pId.intValue();
								MatchData.getInstance().delMatchItem(spID);
							}
						}
						}
						break;
					case 2: {
						int spID = 0;
						if (pList != null && pList.size() > 0) {
							for (Integer pId : pList) {
								spID = pId.intValue();
								MatchData.getInstance().updateTourneyData(spID);
							}
						}
						}
						break;
					}
				}
			}
			// 报名提示
			else if (e instanceof SignupAlertEvent) {
				askDestroyDialog(0);
				SignupAlertEvent evt = (SignupAlertEvent) e;
				// 可选择时弹出对话框
				if (evt.isSlectable()) {
					// The event is kept in m_SignupAlertEvent for dialog 15. An alert that offers
					// no choice is only prompted as text.
					m_SignupAlertEvent = evt;
					askCreateDialog(15);
				}
				// 否则直接提示消息
				else {
					JJUtil.prompt(m_Context, evt.getMessage());
				}
			}
			// 在线人数发生变化
			else if (e instanceof PlayerAmountChangeEvent) {
				// 更新登录界面在线人数信息
				if (vc != null && (vc instanceof LoginInputController || vc instanceof JJLoginViewController)) {
					vc.handleEvent(e);
				}
				else if (vc.getIdentifier() == 202
						|| vc.getIdentifier() == 201) {
					vc.handleEvent(e);
				}
			}
			// 成长值变化
			else if (e instanceof GrowChangedEvent) {
				UpdateTourneyDataThread.getInstance().askUpdateByType(2);
				// 刷新登录页面
				if (vc != null && (vc instanceof LoginInputController) || vc instanceof LobbyViewController) {
					vc.handleEvent(e);
				}
			}
			// 获取的比赛需要的数据返回
			else if (e instanceof RequirementCheckedEvent) {
				Logger.log("RequirementCheckedEvent isHasTourney is "+LobbyTourneyData.getInstance().isHasTourney());
				// 如果存在比赛，则发重登录
				if (LobbyTourneyData.getInstance().isHasTourney()) {
					doReConnect();
					showPrompt();
				}
				// 如果为登录界面,通知更新数据
				if (vc != null && vc instanceof LoginInputController) {
					vc.handleEvent(e);
				}
			}
		}
		else if (e instanceof StartGameEvent) {
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof LobbyViewController) {
				vc.handleEvent(e);
			}
			// Controller 100 takes the event first, then 301. Only when neither is on the stack
			// does this method decide whether to start the game itself.
			vc = m_ViewStack.get(100);
			Logger.debug("MainController", "StartGameEvent, vc=" + vc);
			if (vc != null) {
				vc.handleEvent(e);
			} else {
				vc = m_ViewStack.get(301);
				if (vc != null) {
					vc.handleEvent(e);
				} else {
					boolean startGame = true;
					// Without controller 3, an anonymous lord-lobby user gets view 201 removed and
					// controller 3 pushed. A registered user is switched to 201 with game 1001
					// made active, and the event is queued instead of starting.
					if (m_ViewStack.get(3) == null) {
						UserInfoBean userInfo = JJServiceInterface.getInstance()
								.askGetUserInfo();
						Logger.debug("MainController", "StartGameEvent, startMode=" + getStartMode() + ", state=" + getLoginState());
						// 地主大厅状态下
						if (JJUtil.isLobbyAndLord()) {
							// 如果是匿名用户
							if (userInfo != null && userInfo.isAnonymouse()) {
								m_ViewStack
										.remove(201);
								m_ViewStack
										.push(m_App.createViewController(3));
								startGame = true;
							}
							// 非匿名用户
							else {
								JJServiceInterface.getInstance().askRegisterCallback(1001, callback);
								JJServiceInterface.getInstance().askSetActiveGameId(1001);
								seAtGameInLobbyMode(true);
								addStartGameEvent((StartGameEvent) e);
								onChangeView(201);
								startGame = false;
							}

						}
						// 普通模式
						else {
							if (getStartMode() == 2) {
								m_ViewStack.remove(201);
								m_ViewStack.push(m_App.createViewController(3));
								startGame = true;
							}
							else if (getLoginState() == 1) {
								addStartGameEvent((StartGameEvent) e);
								startGame = false;
							}
							// This check is separate from the chain above, so with login state 2
							// and no tourney data the event is queued even after start mode 2 has
							// pushed controller 3.
							if (getLoginState() == 2
									&& !LobbyTourneyData.getInstance().isHasTourney()) {
								addStartGameEvent((StartGameEvent) e);
								startGame = false;
							}
						}
					}
					Logger.debug("MainController", "StartGameEvent, startGame=" + startGame);
					if (startGame) {
						finishRankActivity();
						StartGameEvent evt = (StartGameEvent) e;
						TourneyProductInfo productInfo = LobbyTourneyData
								.getInstance().getProductInfoByTourneyId(
										evt.getTourneyID());
						// Without tourney product info no view is opened, but the background
						// notification below is still raised.
						if (productInfo != null) {
							StartGameParam param = new StartGameParam();
							param.m_nStartType = 2;
							param.m_nProductId = evt.getProductID();
							param.m_nTourneyId = evt.getTourneyID();
							param.m_nMatchType = productInfo.getMatchType();
							param.m_nMatchId = evt.getMatchID();
							LobbyTourneyData
									.getInstance()
									.getAppGameIdByTourneyId(evt.getTourneyID());
							ProductInfo pInfo = JJServiceInterface
									.getInstance().askGetProductInfo(
											evt.getProductID());
							// Desk count falls back to 0 when the service has no product info for
							// this id.
							if (pInfo != null) {
								param.m_nDesk = pInfo.getDesk();
								Logger.debug("MainController", "Start Game desk="+param.m_nDesk);
							} else {
								Logger.error("MainController", "ERROR: productInfo==null, set desk=0 ");
								param.m_nDesk = 0;
							}
							setStartGameParam(param);
							
							onChangeView(100);
						}

						if (getBackground()) {
							JJUtil.notification(m_Context,
									1);
						}
					}
				}
			}
		}
		// 账户更新
		else if (e instanceof UserAccountChangedEvent) {
			// 开始更新网络数据
			UpdateTourneyDataThread.getInstance().askUpdateByType(
					1);
			UpdateTourneyDataThread.getInstance().askUpdateByType(
					4);
			int nLoginMode = JJServiceInterface.getInstance().askGetLastLoginMode();
			Logger.debug("MainController", "init, loginMode=" + nLoginMode);
			// The bind prompt is armed only for login mode 2, when it hasn't been turned off, and
			// at 2000 gold or more. Example: 1999 gold does not arm it, 2000 does.
			if (nLoginMode == 2
					&& !getConfigManage().getNoRegGoldPrompt()) {
				UserInfoBean userInfoBean = JJServiceInterface.getInstance()
						.askGetUserInfo();
				if (userInfoBean != null
						&& userInfoBean.getGold() >= 2000) {
					setNeedPromptNoRegBind(true);
				}
			}
			ViewController vc = m_ViewStack.getTop();
			// 个人中心界面
			if (vc != null
					&& (vc instanceof PersonalCenterViewController || vc instanceof DrawMoneyViewController)) {
				vc.handleEvent(e);
			}
			else if (vc != null && vc.getIdentifier() == 200) {
				vc.handleEvent(e);
			}
			// 充值处理
			else if (vc != null && (vc instanceof LoginInputController
					|| vc instanceof ChargeViewController
					|| vc instanceof ChargeListViewController)) {
				vc.handleEvent(e);
			}
			// Controller 3 also gets account changes wherever it sits in the stack, not only when
			// it is on top.
			if (m_ViewStack.contains(3)) {
				vc = m_ViewStack.get(3);
				if (vc != null) {
					vc.handleEvent(e);
				}
			}
		}
		// 星砾相关
		else if(e instanceof RoarInfoChangedEvent 
				|| e instanceof RoarFeedBackEvent
				|| e instanceof RoarGetUserInfoEvent
				|| e instanceof RoarDeleteEvent
				|| e instanceof RoarGroupChangeInfoEvent
				|| e instanceof RoarGroupCommonEvent
				|| e instanceof RoarApplyGroupEvent
				|| e instanceof RoarGroupMemberChangeInfoEvent
				|| e instanceof RoarGroupDetailInfoEvent
				|| e instanceof RoarGroupSdkCloudEvent) {
			if (Logger.DEBUG) Logger.debug("MainController", "handleEvent RoarInfoChangedEvent /RoarFeedBackEvent/RoarGetUserInfoEvent/RoarDeleteEvent/RoarGroupChangeInfoEvent/RoarGroupCommonEvent");
			if (getRoarActivity() != null) {
				getRoarActivity().handleEvent(e);
			}
		}
		// 支付
		else if (e instanceof PayCommonOrderEvent) {
			PayManager.getInstance().handleEvent((PayCommonOrderEvent)e);
		}
		else if (e instanceof ModifyNickNameAckEvent) {
			// 修改昵称
			ViewController vc = m_ViewStack.get(14);
			// Controller 14 is fetched by id but used only if it really is a nickname controller.
			if (vc != null && vc instanceof ModifyNickNameViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof NotifyNoteUpdate) {
			setNeedShowNote(true);
			showPrompt();
		}
		else if (e instanceof NotifyMsgUpdate) {
			ViewController vc = m_ViewStack.getTop();
			
			if (vc != null && (vc instanceof LobbyViewController || vc instanceof LoginInputController)) {
				vc.handleEvent(e);
			}
			
			if(getRoarActivity() != null){
				getRoarActivity().handleEvent(e);
			}
			
		}
		//充值返回
		else if(e instanceof PurchaseCardOrderEvent){
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc instanceof SZFChargeViewController) {
				vc.handleEvent(e);
			}else{
				// A purchase result with no SZF charge view on top is reported as a generic
				// prompt.
				JJUtil.prompt(getContext(), "充值提交完成，稍候到账！");
			}
		}
		else if (e instanceof WareInfoChangeEvent) {
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof InventoryViewController
				|| vc instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		else if (e instanceof WareComposeEcaAckResultEvent) {
			Logger.debug("MainController", "  app WareComposeEcaAckResultEvent");
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof WareComposeViewController
					|| vc instanceof LobbyViewController
					|| vc instanceof ExchangePrizeViewContrller)){
				vc.handleEvent(e);
			}
			else if (m_LotteryDialog != null && m_LotteryDialog.isShowing()
					&& m_LotteryView != null) {
				m_LotteryView.handleEvent(e);
			}
		}
		else if (e instanceof TerminateNotifyEvent) {
			// The flag is read on the next disconnect to suppress auto-relogin.
			m_bTerminate = true;
			JJUtil.prompt(m_Context,  ((TerminateNotifyEvent) e)
					.getResult());
		}
		else if (e instanceof GetSMSCodeEvent || e instanceof ConvertAwardSubmitEvent) {
			ViewController vc = m_ViewStack.getTop();
			// 兑换奖品详情页面
			if (vc instanceof ExchangePrizeDetailViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof GetAccountStatementEvent) {
			ViewController vc = m_ViewStack.getTop();
			// 出入账查询页面
			if(vc instanceof AccountListViewController){
				vc.handleEvent(e);
			}
		}
		else if(e instanceof ExchangeMoneyQueryEvent || e instanceof ExchangeMoneyActionEvent){
			Logger.debug("MainController", "handle event e="+e);
			// 获取栈顶页面
			ViewController vc = m_ViewStack.getTop();
			Logger.debug("MainController", "handle event vc="+vc);
			// 当前页面执行刷新
			if (vc instanceof ExchangePrizeViewContrller
					|| vc instanceof InventoryViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof CommonDownloadFileProgressEvent) {
			ViewController vc = m_ViewStack.get(200);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof QueryCanStartGameEvent) {
			ViewController vc = m_ViewStack.get(100);
			if (vc != null) {
				vc.handleEvent(e);
			} else {
				// With no controller 100, the query is answered with true, and builds other than
				// the lobby exit the app.
				JJServiceInterface.getInstance().askQueryStartGame(true);
				if (!JJUtil.isLobby()) {
					Logger.debug("MainController", "-----call exit app----");
					onExitApp();
				}
			}
		}
		// 提现
		else if (e instanceof InquiryDrawMoneyEvent || e instanceof DrawMoneyEvent) {
			ViewController vc = m_ViewStack.get(45);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		// 微游戏排行相关
		else if(e instanceof WoRankChangedEvent){
			WoManager.getInstance().submitRank();
		}
		else if (e instanceof SingleAckEvent) {
			ViewController vc = m_ViewStack.get(301);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		// 获取头像
		else if (e instanceof GetHeadImgEvent) {
			Logger.debug("MainController", "  onEvent GetHeadImgEvent");
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof PersonalCenterViewController || vc instanceof LoginInputController)) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof CommonWebAckEvent) {
			Logger.debug("MainController", "--CommonWebAckEvent--");
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof GetBackPasswdViewController
					|| vc instanceof GetJoinMatchCardViewController || vc instanceof BindMobileViewController)){
				vc.handleEvent(e);
			}
		}
		else if (e instanceof GetRandomPWEvent) {
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc instanceof JJLoginViewController){
				vc.handleEvent(e);
			}
		}
		else if (e instanceof TGPDataChangeEvent) {
			// 任务进度数据变化，更新任务数据并刷新任务界面
			TGPDataChangeEvent tgpDataChangeEvt = (TGPDataChangeEvent)e;
			JJTaskData.getInstance().updateTGPDate(tgpDataChangeEvt.getFSMId());
			ViewController vc = m_ViewStack.get(52);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof TGPnewCompOBJEvent) {
			// 任务完成，弹出提示框
			//只有斗地主进程才响应任务完成提示
			if (JJUtil.isLord()) {
				TGPnewCompOBJEvent tgpnewCompOBJEvt = (TGPnewCompOBJEvent)e;
				m_nTaskPromptType = tgpnewCompOBJEvt.getPromptType();
				m_nCurPromptTaskOBJId = tgpnewCompOBJEvt.getOBJId();
				Logger.debug("MainController", "onEvent,TGPnewCompOBJEvent,m_nTaskPromptType = "+m_nTaskPromptType
						+",m_nCurPromptTaskOBJId = "+m_nCurPromptTaskOBJId);
				TaskConfigItem item = JJServiceInterface.getInstance().askGetTaskConfigItem(tgpnewCompOBJEvt.getOBJId());
				// An unknown task id produces no prompt. Type 1 increments the new-completion
				// count for the task's type, for example 3 becomes 4. FSM id 200111000 then opens
				// dialog 9 instead of 8. Type 2 only reopens dialog 8.
				if (item != null) {
					if (m_nTaskPromptType == 1) {
						// Dialog 8 is dismissed first so a prompt already showing is replaced by a
						// new one.
						askDestroyDialog(8);
						int n = JJTaskData.getInstance().getTaskNewCompCount(item.getType());
						JJTaskData.getInstance().setTaskNewCompCount(item.getType(), ++n);
						Logger.debug("MainController", "onEvent,TGPnewCompOBJEvent,item FSMId = "+item.getFSMId());
						if (item.getFSMId() == 200111000) {
							askCreateDialog(9);
						}else {
							askCreateDialog(8);
						}
					}
					else if (m_nTaskPromptType == 2) {
						askDestroyDialog(8);
						askCreateDialog(8);
					}
				}
			}
		}
		else if (e instanceof TechStatisticsEvent) {
			Logger.debug("MainController", "  onEvent TechStatisticsEvent");
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && (vc instanceof PersonalCenterViewController
					|| vc  instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		//头像设置返回
		else if (e instanceof ModifyFigureAckEvent) {
			Logger.debug("MainController", "  onEvent ModifyFigureAckEvent");
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && vc  instanceof PersonalCenterViewController ){
				vc.handleEvent(e);
			}
		}
		//比赛中排名变化
		else if (e instanceof RankInMatchEvent) {
			Logger.debug("MainController", "  onEvent RankInMatchEvent");
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof PersonalCenterViewController || vc
					instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		//道具变化
		else if (e instanceof UserWareChangedEvent) {
			Logger.debug("MainController", "  onEvent UserWareChangedEvent");
			//道具变化，先更新比赛列表数据，再刷新道具背包
			UpdateTourneyDataThread.getInstance().askUpdateByType(
					3);
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof InventoryViewController
					|| vc instanceof ExchangePrizeViewContrller
					|| vc instanceof WareComposeViewController) {
				vc.handleEvent(e);
			}
		}
		//更多游戏相关
		else if(e instanceof GetMoreGameEvent){
			ViewController vc = m_ViewStack.getTop();
			if(vc instanceof MoreGameViewController || vc instanceof LoginInputController || vc instanceof SettingViewController){
				vc.handleEvent(e);
			}
		}
		// 话题更新
		else if(e instanceof TopicUpdateEvent){
			ViewController vc = m_ViewStack.getTop();
			// 当前在大厅 ||  在登录页
			if (vc instanceof LobbyViewController
					|| vc instanceof LoginInputController) {
				vc.handleEvent(e);
			}
		} else if (e instanceof ReceiveChargeSMSEvent) {
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof MobileRegisterViewController
					|| vc instanceof BindMobileViewController) {
			} else if (vc instanceof ExchangePrizeDetailViewController) {
			}
		}
		else if (e instanceof CmccSmsLoginResultEvent) {
			Logger.debug("MainController", "  onEvent CmccSmsLoginResultEvent");
			ViewController vc = m_ViewStack.getTop();
			if (vc instanceof CmccSMSViewController) {
				vc.handleEvent(e);
			}
		}
		else if (e instanceof GetTicketTempExEvent) {
			ViewController vc = m_ViewStack.getTop();
			if (vc != null && vc instanceof LobbyViewController){
				vc.handleEvent(e);
			}else if (vc != null && vc instanceof RealNameAuthenticationViewController){
				vc.handleEvent(e);
			}else if (vc != null && vc instanceof ChargeOtherViewController){
				vc.handleEvent(e);
			}
			else{
				// GetTicketTempExEvent falls back to controller 100 when none of the three listed
				// views is on top.
				vc = m_ViewStack.get(100);
				if (vc != null) {
					vc.handleEvent(e);
				}
			}
		}
		else if(e instanceof GetSignupMatchStartInfoEvent){
			ViewController vc = m_ViewStack.getTop();
			if(vc != null && (vc instanceof LobbyViewController
					|| vc instanceof GameViewController)){
				vc.handleEvent(e);
			}
		}
		//实名认证
		else if(e instanceof GetRealRegStatusEvent){
			Logger.debug("MainController", "--GetRealRegStatusEvent---");
			int a_nStatus = ((GetRealRegStatusEvent)e).getStatus();
			Logger.debug("MainController", "--a_nStatus=" + a_nStatus);
			// Only status 7 opens dialog 18. Every other status is only logged.
			if(a_nStatus == 7){
				askCreateDialog(18);
			}
		}
		else if(e instanceof ShowSilverLeafPromptEvent){
			Logger.debug("MainController", "--ShowSilverLeafPromptEvent---");
			askCreateDialog(17);
		}
		else {
			// Catch-all: unmatched events reach controller 100 only if it is on the stack, and are
			// dropped otherwise.
			ViewController vc = m_ViewStack.get(100);
			if (vc != null) {
				vc.handleEvent(e);
			}
		}
	}

}
