package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.TopicViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.MatchAwardItem;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.http.request.CcpAppConfigReq;
import cn.jj.service.log.Logger;
import cn.jj.service.tourney.product.TourneyProductInfo;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MainController implements YunStorageManager.OnYunManagerFileOper_Complete_Listener,
		ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener,
		NoteAndMsgView.OnClickNoteAndMsgViewListener {
	private static MainController m_Instance = null;
	private static Handler m_Handler = null;

	private JJApplication m_App = null;
	Context m_Context = null;
	Activity m_Activity = null;

	ViewStack m_ViewStack = new ViewStack();

	private Spanned m_RecomMatchComtent = null;
	int m_nRecomTourneyId = 0;
	String m_strRecomSignupEntryFee;
	int m_nRecomSignupType = 0;

	private Vector powerChangeListeners = null;
	private Vector networkStateChangeListeners = null;

	private boolean m_bCheckLottery = false;
	private boolean m_bCheckExchange = false;
	private boolean m_bCheckRecomMatch = false;
	private boolean m_bCheckMJJ = false;

	private NoteAndMsgView m_NoteAndMsgView = null;

	private String m_strExchangeDialogContent;

	private static boolean m_bBackground = true;

	private String m_strCurNickname = null;

	private static Resources m_Res = null;

	BatteryChangeReceiver batteryReceiver;
	private SignalStrengthListener phoneStateListener;
	private WifiRssiReceiver wifiReceiver;
	private TelephonyManager telManager;
	private ConnectionChangeReceiver connectListener;

	/**
	 * The instance is created on the first call; every later call returns that same object.
	 */
	public static MainController getInstance() {
		if (m_Instance == null) {
			m_Instance = new MainController();
		}
		return m_Instance;
	}

	/**
	 * Lists the prizes still waiting for exchange in dialog 11. With wares a and b the text reads
	 * "您的：【a，b】还没有兑奖，请及时兑换". When nothing can be exchanged, it moves on to the next check through
	 * showPrompt.
	 */
	private void exchangePrompt() {
		Logger.debug("MainController", "exchangePrompt IN");
		m_bCheckExchange = true;

		int canExchangeCount = JJServiceInterface.getInstance()
				.askGetCanExchangePrizeWareCount();
		Logger.debug("MainController",
				"exchangePrompt IN count is " + canExchangeCount);

		if (canExchangeCount > 0) {
			List warelist = JJServiceInterface.getInstance()
					.askGetCanExchangePrizeWares();
			if (warelist != null && warelist.size() > 0) {
				int ware_count = 0;
				m_strExchangeDialogContent = "您的：【";
				Iterator it = warelist.iterator();
				while (it.hasNext()) {
					String ware = (String) it.next();
					if (ware_count != 0) {
						m_strExchangeDialogContent += "，" + ware;
					} else {
						m_strExchangeDialogContent += ware;
					}
					ware_count++;
				}
				m_strExchangeDialogContent += "】还没有兑奖，请及时兑换";
			}
			// Destroying first makes dialog 11 rebuild with the newly built text rather than reuse
			// an old instance.
			askDestroyDialog(11);
			askCreateDialog(11);
		} else {
			showPrompt();
		}
	}

	public static boolean getBackground() {
		return m_bBackground;
	}

	/**
	 * The getColor, getDimen, getDimensionPixelSize, getOneDP and getString helpers return 0, 0.0f
	 * or null until m_Res is set.
	 */
	public static int getColor(int resID) {
		int nColor = 0;
		if (m_Res != null) {
			nColor = m_Res.getColor(resID);
		}
		return nColor;
	}

	public static int getDimen(int resID) {
		int nDimen = 0;
		if (m_Res != null) {
			nDimen = (int) m_Res.getDimension(resID);
		}
		return nDimen;
	}

	public static int getDimensionPixelSize(int resID) {
		int nDimen = 0;
		if (m_Res != null) {
			nDimen = m_Res.getDimensionPixelSize(resID);
		}
		return nDimen;
	}

	/**
	 * The Handler is created on the first call and bound to that thread's Looper, so the first
	 * call must come from a thread that has one.
	 */
	public static Handler getHandler() {
		if (m_Handler == null) {
			m_Handler = new Handler();
		}
		return m_Handler;
	}

	public static float getOneDP() {
		float fOne = 0.0f;
		if (m_Res != null) {
			fOne = m_Res.getDimension(R.dimen.screen_one_point_size);
		}
		return fOne;
	}

	private void getRoarGroupCcpAppConfigReq() {
		Logger.debug("MainController", "getRoarGroupCcpAppConfigReq IN");
		int isrecom = JJServiceInterface.getInstance().askGetRoarGroupThirdVer(
				JJUtil.getGameID());
		if (1 == isrecom) {
			Logger.debug("MainController",
					"getRoarGroupCcpAppConfigReq IN 1");
			CcpAppConfigReq ccp = new CcpAppConfigReq();

			ccp.setType(1);
			JJServiceInterface.getInstance()
					.askCommonHttpReq(JJUtil.getGameID(), ccp);
		}
	}

	public static String getString(int resID) {
		String strRet = null;
		if (m_Res != null) {
			strRet = m_Res.getString(resID);
		}
		return strRet;
	}

	/**
	 * Shows dialog 14 only for non-mode-2 logins whose nickname starts with one of the default
	 * prefixes, and only once the configured deadline has passed. The not-check flag is set before
	 * anything else. With no user info, neither the dialog nor showPrompt is reached.
	 */
	private void guideMJJtoChangeName() {
		setRegisetFinishNotCheckMJJ(true);
		Logger.debug("MainController", "guideMJJtoChangeName  in");
		UserInfoBean userInfoBean = JJServiceInterface.getInstance()
				.askGetUserInfo();
		boolean isPastDeadline = false;
		if (userInfoBean != null) {
			m_strCurNickname = userInfoBean.getNickname();
			if (getConfigManage().getMJJPromptDeadline() < System
					.currentTimeMillis()) {
				isPastDeadline = true;
			}
			LoginParam loginParam = JJServiceInterface.getInstance()
					.askGetLoginParam();
			Logger.debug("MainController",
					"guideMJJtoChangeName getLoginState=" + getLoginState()
							+ " LoginParam.mode="
							+ (loginParam != null ? loginParam.m_nMode : -1)
							+ ",nickname=" + m_strCurNickname
							+ " isPastDeadline=" + isPastDeadline);
			boolean bApi = false;
			if (loginParam != null
					&& loginParam.m_nMode == 2) {
				bApi = true;
			}
			if (bApi == false
					&& (m_strCurNickname.startsWith("mjj")
							|| m_strCurNickname.startsWith("新手")
							|| m_strCurNickname.startsWith("来宾") || m_strCurNickname
								.startsWith("jjqhf_")) && isPastDeadline) {
				askCreateDialog(14);
			} else {
				showPrompt();
			}

		}
	}

	/**
	 * Listeners are called in the order they were added. Nothing happens while the list is still
	 * null.
	 */
	final void notifyNetStateChange(int nNetState, int nNetType) {
		if (networkStateChangeListeners != null) {
			for (Enumeration em = networkStateChangeListeners.elements(); em
					.hasMoreElements();) {
				NetworkStateChangeListener listener = (NetworkStateChangeListener) em
						.nextElement();
				listener.onNetWorkStateChanged(nNetState, nNetType);
			}
		}
	}

	final void notifyPowerChange(int a_nPower) {
		if (powerChangeListeners != null) {
			for (Enumeration em = powerChangeListeners.elements(); em
					.hasMoreElements();) {
				PowerChangeListener listener = (PowerChangeListener) em
						.nextElement();
				listener.onPowerChanged(a_nPower);
			}
		}
	}

	/**
	 * Switches to view a_nViewId by pushing a new controller or unwinding the stack to an existing
	 * one. Dialogs 3 and 4 are closed first, and asking for the view already on top only logs and
	 * returns.
	 */
	final void onChangeView(int a_nViewId) {
		askDestroyDialog(3);
		askDestroyDialog(4);

		ViewController controller = null;
		int nCurrentViewId = -1;
		controller = m_ViewStack.getTop();
		if (controller != null) {
			nCurrentViewId = controller.getIdentifier();
		}

		if (Logger.isDebug) {
			Logger.debug("MainController", "onChangeView IN, a_nViewId="
					+ a_nViewId + ", nCurrentViewId=" + nCurrentViewId);
		}

		if (a_nViewId == nCurrentViewId) {
			Logger.error("MainController", "onChangeView OUT, No need change!!!");
			return;
		}

		// Garbage collection is requested before and after the stack change, when controllers have
		// just been created or dropped.
		System.gc();
		switch (a_nViewId) {
		// Coming from view 0 or 57, view 1 is pushed before those entries are removed, so the
		// stack never goes empty in between. From anywhere else, an existing view 1 is reached by
		// dropping the entries under the top until it is second from top, then returning upper.
		case 1:
			if (nCurrentViewId != 0
					&& 57 != nCurrentViewId) {
				if (!m_ViewStack.contains(1)) {
					m_ViewStack.remove(3);
					m_ViewStack.remove(201);
					m_ViewStack.push(m_App
							.createViewController(a_nViewId));
				} else {
					controller = null;
					do {
						controller = m_ViewStack.getSecondTop();
						if (controller != null
								&& a_nViewId == controller.getIdentifier()) {
							askReturnUpper();
							break;
						}
						// This loop only ends once view 1 is found second from top, so it relies
						// on the contains(1) check above.
						m_ViewStack.remove(controller.getIdentifier());
					} while (true);
				}
			} else {
				m_ViewStack.push(m_App
						.createViewController(a_nViewId));
				m_ViewStack.remove(0);
				if (JJUtil.isG10086Direct(m_Context)) {
					m_ViewStack.remove(41);
				}
				m_ViewStack.remove(57);
			}
			break;
		case 3:
			Logger.debug("MainController", "onChangeView"
							+ ", IDENTIFIER_LOBBY, m_nState="
							+ getLoginState());

			if (!m_ViewStack.contains(3)) {
				m_ViewStack
						.push(m_App.createViewController(a_nViewId));
				m_ViewStack.remove(6);
				m_ViewStack.remove(201);
				m_ViewStack.remove(100);
				m_ViewStack.remove(56);
			} else {
				controller = m_ViewStack.getTop();
				if (controller != null) {
					nCurrentViewId = controller.getIdentifier();
				} else {
					nCurrentViewId = -1;
				}
				// In the lobby a fresh lobby controller is pushed even though one is already on
				// the stack; otherwise the stack is unwound down to the existing one.
				if (JJUtil.isLobby()) {
					m_ViewStack
							.push(m_App.createViewController(a_nViewId));
				} else {
					while (nCurrentViewId != a_nViewId && nCurrentViewId != -1) {
						m_ViewStack.remove(nCurrentViewId);
						controller = m_ViewStack.getTop();
						if (controller != null) {
							nCurrentViewId = controller.getIdentifier();
						} else {
							nCurrentViewId = -1;
						}
					}
					controller = m_ViewStack.getTop();
					if (controller != null) {
						controller.onActive();
					}
				}
			}
			break;
		case 6:
			m_ViewStack.push(m_App
					.createViewController(a_nViewId));
			break;
		case 33:
		case 34:
		case 51:
			if (!m_ViewStack.contains(a_nViewId)) {
				m_ViewStack
						.push(m_App.createViewController(a_nViewId));
			} else {
				// If the requested view sits directly under the top, a normal return upper is
				// enough; deeper entries are unwound and the revealed controller is reactivated.
				controller = m_ViewStack.getSecondTop();
				if (controller != null && a_nViewId == controller.getIdentifier()) {
					askReturnUpper();
				} else {
					controller = m_ViewStack.getTop();
					if (controller != null) {
						nCurrentViewId = controller.getIdentifier();
					} else {
						nCurrentViewId = -1;
					}
					while (nCurrentViewId != a_nViewId && nCurrentViewId != -1) {
						m_ViewStack.remove(nCurrentViewId);
						controller = m_ViewStack.getTop();
						if (controller != null) {
							nCurrentViewId = controller.getIdentifier();
						} else {
							nCurrentViewId = -1;
						}
					}
					controller = m_ViewStack.getTop();
					if (controller != null) {
						controller.onActive();
					}
				}
			}
			break;
		case 100:
			m_ViewStack.remove(201);
			m_ViewStack.push(m_App
					.createViewController(a_nViewId));
			break;
		case 200:
			controller = m_ViewStack.getTop();
			if (controller != null) {
				nCurrentViewId = controller.getIdentifier();
			} else {
				nCurrentViewId = -1;
			}
			while (nCurrentViewId != a_nViewId
					&& nCurrentViewId != -1) {
				m_ViewStack.remove(nCurrentViewId);
				controller = m_ViewStack.getTop();
				if (controller != null) {
					nCurrentViewId = controller.getIdentifier();
				} else {
					nCurrentViewId = -1;
				}
			}
			// If unwinding emptied the stack, view 200 was never on it, so a new one is created.
			controller = m_ViewStack.getTop();
			if (controller != null) {
				controller.onActive();
			} else {
				m_ViewStack
						.push(m_App.createViewController(a_nViewId));
			}
			break;
		default:
			m_ViewStack
					.push(m_App.createViewController(a_nViewId));
			break;
		}

		System.gc();
		if (Logger.isDebug) {
			Logger.debug("MainController", "m_ViewStack size="
					+ m_ViewStack.size());
		}
	}

	/**
	 * Finishes the main activity, the roar and rank activities and the head image data before the
	 * application's own exit.
	 */
	final void onExitApp() {
		Logger.debug("MainController", "onExitApp IN");

		if (m_Activity != null) {
			m_Activity.finish();
		}
		finishRoarActivity();
		finishRankActivity();
		HeadImgData.getInstance().destroy();
		m_App.onExit();

	}

	private void onSignupResult(SignupResultEvent _event, boolean bShowDefaultPrompt) {
		Logger.debug("MainController", "onSignupResult IN");
		askDestroyDialog(0);
		if (_event.isSuccess()) {
			// 报名成功
			String strPrompt = m_Context
					.getString(R.string.signup_success);
			TourneyProductInfo productInfo = LobbyTourneyData.getInstance()
					.getProductInfoByTourneyId(_event.getTourneyID());
			if (productInfo != null) {
				int nMatchType = productInfo.getMatchType();
				if (Logger.isDebug) {
					Logger.debug("MainController", "HandleMessage "
							+ "SignupResultEvent success, " + "nMatchType="
							+ nMatchType);
				}

				// Match types 0 and 2 go straight into the game through view 100. Other types only
				// get the start-point note appended to the prompt.
				if (nMatchType == 0 || nMatchType == 2) {
					StartGameParam param = new StartGameParam();
					param.m_nStartType = 1;
					param.m_nProductId = productInfo.getProductID();
					param.m_nTourneyId = _event.getTourneyID();
					param.m_nMatchType = nMatchType;
					setStartGameParam(param);
					askChangeView(100);
				} else {

					strPrompt += getMatchStartPointPrompt(_event.getMatchPoint());
				}
			}
			// The prompt goes to the roar activity when one exists; otherwise it is shown on
			// m_Context.
			if (bShowDefaultPrompt) {
				if (getRoarActivity() == null) {
					JJUtil.prompt(m_Context, strPrompt);
				} else {
					getRoarActivity().prompt(
							getRoarActivity().getApplicationContext(),
							strPrompt);
				}
			}
		} else {
			Logger.debug("MainController", "HandleMessage "
					+ "SignupResultEvent failed");
			// 报名失败
			if (getRoarActivity() == null) {
				JJUtil.prompt(m_Context, _event.getAttachMsg());
			} else {
				getRoarActivity().prompt(
						getRoarActivity().getApplicationContext(),
						_event.getAttachMsg());
			}
		}

		// The lobby controller, if one is on the stack, refreshes its row for this tourney whether
		// signup succeeded or failed.
		ViewController controller = m_ViewStack.get(3);
		if (controller != null) {
			((LobbyViewController) controller)
					.updateMatchDataItem(_event.getTourneyID());
		}

		// A topic view on top handles the event itself; in every other case the shared MatchData
		// entry is refreshed instead.
		controller = m_ViewStack.getTop();
		if (controller != null && controller instanceof TopicViewController) {
			controller.handleEvent(_event);
		} else {
			MatchData.getInstance()
					.updateTourneyData(_event.getTourneyID());
		}
	}

	private void promptRecomMatch() {
		Logger.debug("MainController", "promptRecomMatch IN");

		if (getConfigManage().getRecomMatchPrompt()) {
			TourneyProductInfo recomProduct = LobbyTourneyData.getInstance()
					.getMatchPromptProductInfo();

			if (recomProduct != null) {
				int nRecomTourneyId = recomProduct.getTourneyID();

				boolean bShow = true;

				ViewController controller = m_ViewStack.get(3);
				if (controller != null
						&& controller instanceof LobbyViewController) {
					
					HashMap<Integer, Long> promptedMap = ((LobbyViewController) controller).getPromptedTourneyMap();
					
					long longStart = recomProduct
							.getSignupTime(JJServiceInterface.getInstance()
									.askGetJJTime());
					for (Integer nTourneyId : promptedMap.keySet()) {
						// A tourney counts as already prompted only if both its id and its signup
						// time match, so the same tourney with a new signup time is prompted
						// again.
						if (nTourneyId == nRecomTourneyId
								&& promptedMap.get(nTourneyId) == longStart) {
							bShow = false;

							if (Logger.isDebug) {
								Logger.debug("MainController",
										"promptRecomMatch ,has prompted! return! tourneyId = "
												+ nRecomTourneyId
												+ ",startTime = " + longStart);
							}

							break;
						}
					}
					if (bShow) {
						// The tourney is recorded before the dialog is built, so it is not offered
						// twice even if the user never answers.
						promptedMap.put(nRecomTourneyId, longStart);
					} else {
						return;
					}

				}
				String strAwardDescription = "";
				ArrayList<MatchAwardItem> awardItemList = recomProduct
						.getAwardSchema();
				if (awardItemList != null && awardItemList.size() > 0) {
					strAwardDescription = awardItemList.get(0).getDescription();
				}

				String strPromptEntryFee = "";

				ArrayList<EntryFeeItem> entryFeeList = recomProduct
						.getEntryFee();
				if (entryFeeList != null) {
					EntryFeeItem item = null;
					// a free entry ends the search; otherwise the first usable fee is taken
					boolean bFree = false;
					// After this loop, item is either the free entry, the first usable fee, or the
					// last entry when none is usable; the fee text is only used in the usable
					// case.
					for (Iterator ifee = entryFeeList.iterator(); ifee
							.hasNext();) {
						item = (EntryFeeItem) ifee.next();
						if ("来宾玩家免费".equals(item.getNote())
								|| "免费".equals(item.getNote())) {
							strPromptEntryFee = "免费报名";
							m_strRecomSignupEntryFee = null;
							m_nRecomSignupType = 0;
							bFree = true;
							break;
						}
						if (item.getUseable()) {
							break;
						}
					}
					if (!bFree && item != null && item.getUseable()) {
						if (item.getNote() != null) {
							String fee = item.getNote();
							// Drops the two-character prefix so that, for example, "扣除5金币" is
							// shown as "报名费：5金币".
							if (fee.startsWith("扣除")) {
								fee = fee.substring(2, fee.length());
							}
							strPromptEntryFee = "报名费：" + fee;
						}
						m_strRecomSignupEntryFee = item.getNote();
						m_nRecomSignupType = item.getType();
					}
				}
				m_nRecomTourneyId = nRecomTourneyId;
				// Dialog 3 reads this content, the tourney id and the signup fee and type set
				// here, so all of them must be assigned before askCreateDialog(3).
				m_RecomMatchComtent = Html.fromHtml(String.format(
						getString(R.string.recom_match_prompt_content),
						recomProduct.getProductName(), strAwardDescription,
						strPromptEntryFee));
				askCreateDialog(3);
				if (Logger.isDebug) {
					Logger.debug("MainController", "getMatchPromptProductInfo||| id="
							+ recomProduct.getProductID() + ",name="
							+ recomProduct.getProductName());
				}
			}
		}
	}

	/**
	 * The receiver is registered on the application. ACTION_BATTERY_CHANGED is sticky, so the
	 * current battery state arrives right away.
	 */
	final void registerBatteryReceiver() {
		batteryReceiver = new BatteryChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
		intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		m_App.registerReceiver(batteryReceiver, intentFilter);
	}

	private void registerConnectState() {
		connectListener = new ConnectionChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		m_Context.registerReceiver(connectListener, intentFilter);
	}

	final void registerConnectivity() {
		registerConnectState();
		registerGSMStrength();
		registerWifiStrength();
	}

	private void registerGSMStrength() {
		// "phone" is the same service name as Context.TELEPHONY_SERVICE.
		telManager = (TelephonyManager) m_Context
				.getSystemService("phone");
		phoneStateListener = new SignalStrengthListener(this);
		telManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void registerWifiStrength() {
		wifiReceiver = new WifiRssiReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				WifiManager.RSSI_CHANGED_ACTION);
		m_Context.registerReceiver(wifiReceiver, intentFilter);
	}

	/**
	 * Clearing all four flags lets every prompt check run again.
	 */
	private void resetAllCheckPromptFlag() {
		m_bCheckLottery = false;
		m_bCheckRecomMatch = false;
		m_bCheckMJJ = false;
		m_bCheckExchange = false;
	}

	/**
	 * The view reference is dropped before showPrompt, so the next prompt does not see the
	 * dismissed view as still open.
	 */
	final void sendMsgNoteDialogDismiss() {
		Logger.print("sendMsgNoteDialogDismiss IN");
		m_NoteAndMsgView = null;
		showPrompt();
	}
}
