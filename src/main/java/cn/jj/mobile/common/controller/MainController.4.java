package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.controller.LoginInputController;
import cn.jj.mobile.common.lobby.controller.WelcomeController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager.OnYunManagerFileOper_Complete_Listener;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener;
import cn.jj.mobile.games.view.NoteAndMsgView.OnClickNoteAndMsgViewListener;
import cn.jj.service.data.tourney.TourneyProductInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.protocol.http.HeadImgRequest;
import cn.jj.service.protocol.hbase.HbaseAckParser;
import cn.jj.service.protocol.hbase.TechStatisticsRequest;
import cn.jj.service.protocol.msg.MessageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description 主控函数，目前平台中所有数据都会经过这里，在这里分发到
 *              主逻辑、大厅、游戏View中进行呈现。
 */
public class MainController implements OnYunManagerFileOper_Complete_Listener,
        OnClickToGoAndSeeListener, OnClickNoteAndMsgViewListener {
    // the following two parameters must be set, to where the App showed
    Context m_Context = null;
    Activity m_Activity = null;

    // 是否可用，首先判断是否可用
    boolean m_bUsable = false;

    // 用于判断是否是程序刚启动
    private boolean m_bFirstLaunch = true;

    /**
     * These timestamps start at 0, so each timed check fires on its first call with a large
     * current time.
     */
    private long m_lLastCheckRecomMatch = 0;

    private long m_lLastCheckTourneyList = 0;
    private long m_lLastCheckNote = 0;
    private long m_lLastCheckHallMatchs = 0;

    // the lists of the preservation state,
    // used when you switch between states.
    ViewStack m_ViewStack = new ViewStack();

    /*
     * **************************View对话框****************************
     */
    private CommonAlertDialog m_toRegisterDialog = null;
    /**
     * This field is used only by id 7. It is a separate field from m_progressDialog below, which
     * ids 0 and 2 close.
     */
    private CommonProgressDialog m_ProgressDialog = null;

    private CommonProgressDialog m_progressDialog;

    private Dialog m_TaskCompDialog = null;

    private Dialog m_TaskDayLoginDialog = null;
    
    private Dialog m_LotteryDialog = null;

    private CommonProgressDialog m_LoadLibDialog = null;

    /**
     * 提示比赛对话框
     */
    private CommonAlertDialog m_promptRecomMatchDialog;

    int m_nRecomTourneyId = 0;
    int m_nRecomSignupType = 0;
    String m_strRecomSignupEntryFee;

    private CommonAlertDialog m_comfirmSignupDialog;

    private CommonAlertDialog m_netConfigDialog;

    private CommonAlertDialog m_changeNameDialog;
    /*
     * **************************View对话框****************************
     */

    /**
     * ***************************start侦听类***************************
     */
    private Vector powerChangeListeners = null;

    private Vector networkStateChangeListeners = null;

    // 0: WIFI
    int connectType;
    int m_nWIFIStrength;
    int m_nGsmStrength;

    /**
     * 1001 is the default until setActiveGameId runs. It is also the id forced in lobby-and-lord
     * mode.
     */
    int m_nActiveGameId = 1001;

    private byte[] startgameclientmsg;

    private CommonAlertDialog m_exchangePrizeDialog;
    private Dialog m_ShowFirstSilverLeafDialog;
    
    private Dialog m_noteAndMsgDialog;
    
    private CommonAlertDialog m_singupDialog;
    
    private CommonAlertDialog m_RealNameAuthenTicationPromptDialog;

    /*
     * **************************断线重连相关****************************
     */
    private List reConnectMatchList;
    
    /*
     * **************************断线重连相关****************************
     */

    private String mobileRegisterNo;
    private String mobileRegisterNickname;
    private String mobileRegisterPW;
    private String mobileRegisterPWR;
    private String mobileRegisterSMSCode;

    private String normalRegisterLoginName;
    private String normalRegisterNickname;
    private String normalRegisterPW;
    private String normalRegisterPWR;
    private String normalRegisterVerify;

    /*
     * *********************************通信暂停相关*********************************
     */
    AtomicBoolean m_bPause;

    // 队列
    private ConcurrentLinkedQueue msgQueue;

    private ArrayList m_HoldGameHandler;
    // 是否可以清空Hold数据
    private boolean m_bCanCleanHold;

    /**
     * Ids 0 and 2 both close m_progressDialog, and 12 and 13 both close m_noteAndMsgDialog.
     * Unknown ids are ignored. A dismiss failure is logged and swallowed.
     */
    public void askDestroyDialog(int id) {
    	if (Logger.enabled)
            Logger.log("MainController", "askDestroyDialog IN, id=" + id);
		switch (id) {
        case 0:
        case 2:
            try {
                // For ids 0, 2, 3, 4, 5, 6, 8 and 9 the field is cleared only when the dialog was
                // showing, so a hidden dialog keeps its reference.
                if (m_progressDialog != null && m_progressDialog.isShowing()) {
                    m_progressDialog.dismiss();
                    m_progressDialog = null;

                }
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
        case 5:
            try {
				if (m_netConfigDialog != null && m_netConfigDialog.isShowing()) {
					m_netConfigDialog.dismiss();
					m_netConfigDialog = null;
				}
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
        	break;
		case 3:
			try {
				if (m_promptRecomMatchDialog != null && m_promptRecomMatchDialog.isShowing()) {
					m_promptRecomMatchDialog.dismiss();
					m_promptRecomMatchDialog = null;
				}
			} catch (Exception e) {
				Logger.log("MainController", "askDestoryDialog error!");
				e.printStackTrace();
			}
			break;
        case 4:
            try {
				if (m_comfirmSignupDialog != null && m_comfirmSignupDialog.isShowing()) {
				    m_comfirmSignupDialog.dismiss();
				    m_comfirmSignupDialog = null;
				}
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
        	break;
        case 6:
            try {
			    if (m_toRegisterDialog != null && m_toRegisterDialog.isShowing()) {
			        m_toRegisterDialog.dismiss();
			        m_toRegisterDialog = null;
			    }
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
            break;
        case 7:
            try {
			    // For ids 7, 10, 11 and 12 to 18 the field is cleared whether or not the dialog
			    // was showing.
			    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
			        m_ProgressDialog.dismiss();
			    }
            	m_ProgressDialog  = null;
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
            break;
        case 8:
        	try {
        		if (m_TaskCompDialog != null && m_TaskCompDialog.isShowing()) {
        			m_TaskCompDialog.dismiss();
        			m_TaskCompDialog = null;
        		}
        	} catch (Exception e) {
        		Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
        	}
        	break;
        case 9:
        	try {
        		if (m_TaskDayLoginDialog != null && m_TaskDayLoginDialog.isShowing()) {
        			m_TaskDayLoginDialog.dismiss();
        			m_TaskDayLoginDialog = null;
        		}
        	} catch (Exception e) {
        		Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
        	}
        	break;
        case 10:
        	try {
        		if (m_LotteryDialog != null && m_LotteryDialog.isShowing()) {
        			m_LotteryDialog.dismiss();
        		}
        		m_LotteryDialog = null;
        	} catch (Exception e) {
        		Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
        	}
        	break;
  		case 11:
  			try {
	  			if ((m_exchangePrizeDialog != null)&&(m_exchangePrizeDialog.isShowing())) {
	  			    m_exchangePrizeDialog.dismiss();
	  			}
	  			m_exchangePrizeDialog = null;
  			} catch (Exception e) {
  				Logger.log("MainController", "askDestoryDialog error!");
  				e.printStackTrace();
			}
  			break;
  		case 12:
  		case 13:
  		    try {
                if ((m_noteAndMsgDialog != null)&&(m_noteAndMsgDialog.isShowing())) {
                    m_noteAndMsgDialog.dismiss();
                }
                m_noteAndMsgDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
  		    break;
  		case 14:
  			try {
  				if (m_changeNameDialog != null && m_changeNameDialog.isShowing()) {
  				    m_changeNameDialog.dismiss();
  				}
  				m_changeNameDialog = null;
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
  			break;
  		case 15: //单场比赛报名费
  			try {
  				if (m_singupDialog != null && m_singupDialog.isShowing()) {
  				    m_singupDialog.dismiss();
  				}
  				m_singupDialog = null;
			} catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
			}
  			break;
        case 16:
            try {
                if (m_LoadLibDialog != null && m_LoadLibDialog.isShowing()) {
                    m_LoadLibDialog.dismiss();
                }
                m_LoadLibDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
        case 17:
            try {
                if (m_ShowFirstSilverLeafDialog != null && m_ShowFirstSilverLeafDialog.isShowing()) {
                    m_ShowFirstSilverLeafDialog.dismiss();
                }
                m_ShowFirstSilverLeafDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
        case 18:
            try {
                if (m_RealNameAuthenTicationPromptDialog != null && m_RealNameAuthenTicationPromptDialog.isShowing()) {
                    m_RealNameAuthenTicationPromptDialog.dismiss();
                }
                m_RealNameAuthenTicationPromptDialog = null;
            } catch (Exception e) {
                Logger.log("MainController", "askDestoryDialog error!");
                e.printStackTrace();
            }
            break;
		default:
			break;
		}
    }
    
    public void askExitApp() {
    	onExitApp();
    }
    
    public void askGetHeadImg(int headId) {
        HeadImgRequest req = new HeadImgRequest();
        req.setHeadId(headId);
        // The token defaults to the decimal head id. When a URL is known, it becomes the saved
        // file name up to its first dot, e.g. "1234.png" gives "1234"; a name without a dot is
        // used whole.
        String strToken = String.valueOf(headId);
        String strUrl = HeadImgData.getInstance().getHeadImgUrl(headId);
        if (strUrl != null) {
            strToken = HeadImgData.getInstance().getSaveImgName(strUrl);
            if (strToken.contains(".")) {
                strToken = strToken.substring(0, strToken.indexOf("."));
            }
        }
        Logger.log("MainController", "askGetHeadImg in,headId=" + headId + ",token=" + strToken);
        req.setToken(strToken);
        // The service is addressed with JJUtil.getGameID(), not with any game tied to the head
        // image.
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), req);
    }

    public void askGetTechStatistics(int nGameId, int nStatType) {
        TechStatisticsRequest req = new TechStatisticsRequest();
        req.setStatType(nStatType);
        req.setGameId(nGameId);
        String strReq = HbaseAckParser.format(req);
        Logger.log("MainController", "askTechStatistics in,strReq=" + strReq);
        // The routing id is JJUtil.getGameID(); nGameId travels only inside the request body.
        JJServiceInterface.getInstance().askSendCommonHttpMsg(JJUtil.getGameID(), req.getRequestId(),
                MessageBuilder.create(strReq).build());
    }
    
    
    /**
     * Any non-empty set of hold keys pauses event delivery. m_HoldGameHandler and m_bPause must
     * both be non-null before the first call.
     */
    public void askHoldEvent(boolean a_bFlag, Object key) {
    	if (Logger.enabled)
            Logger.log("MainController", "holdGameEvent IN, a_bFlag=" + a_bFlag + ", key=" + key);
		if (a_bFlag && !m_HoldGameHandler.contains(key)) {
			m_HoldGameHandler.add(key);
		} else {
			m_HoldGameHandler.remove(key);
		}
        // Only releasing the last holder clears the pause and calls sendEvent(null); while another
        // key is still held, nothing is sent.
        if (m_HoldGameHandler.size() > 0) {
            m_bPause.set(true);
        } else {
        	m_bPause.set(false);
            sendEvent(null);
        }
    }
    
    public void askIsBindMobile(int from) {
        ArrayList params = new ArrayList();
        params.add(String.valueOf(from));
        JJServiceInterface.getInstance().askCommonWebReq(0, params);
    }
    
    /**
     * 返回上一页面
     */
    public void askReturnUpper() {
        // With more than one view, the top is popped. With exactly one, only the welcome view
        // exits the app and the login input view handles its own exit. Any other single view, an
        // empty stack or a missing activity does nothing.
        if (m_Activity != null) {
            if (m_ViewStack.size() > 0) {
                if (m_ViewStack.size() > 1) {
                    m_ViewStack.pop();
                } else {
                    if (m_ViewStack.getTop() instanceof WelcomeController) {
                        onExitApp();
                        return;
                    } else if ((m_ViewStack.getTop() != null)
                            && (m_ViewStack.getTop() instanceof LoginInputController)) {
                        LoginInputController vc = (LoginInputController) m_ViewStack.getTop();
                        vc.askExitApp();
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * The Vector is created on first use, and adding the same listener twice keeps two entries.
     */
    public void attachNetworkStateChangeListener(
            NetworkStateChangeListener listener) {
        if (networkStateChangeListeners == null) {
            networkStateChangeListeners = new Vector();
        }
        if (networkStateChangeListeners != null) {
            networkStateChangeListeners.add(listener);
        }
        // The current state is reported at once: type 0 (WIFI) comes with the WIFI strength, any
        // other type with the GSM strength.
        if (connectType == 0) {
            notifyNetStateChange(connectType, m_nWIFIStrength);
        } else {
            notifyNetStateChange(connectType, m_nGsmStrength);
        }
    }

    public void attachPowerChangeListener(PowerChangeListener listener) {
        if (powerChangeListeners == null) {
            powerChangeListeners = new Vector();
        }
        if (powerChangeListeners != null) {
            powerChangeListeners.add(listener);
        }
    }
    
    public void bindJJAccount(boolean a_bNoRegMobile) {
        setBindNoRegMobile(a_bNoRegMobile);
        // View 33 is used when mobile registration is shown, otherwise view 34; the bind flag is
        // stored first in both cases.
        if (JJUtil.isShowMobileReg()) {
            askChangeView(33);
        } else {
            askChangeView(34);
        }
    }
    

    public boolean canCleanHold() {
        return m_bCanCleanHold;
    }

    /**
     * The game view can be recovered when the stack has no top or the top is view 100, the id
     * doReConnect switches to.
     */
    public boolean canRecoverGameView() {
        boolean bResult = false;
        ViewController vc = m_ViewStack.getTop();
        if ((vc == null) || vc.getIdentifier() == 100) {
            bResult = true;
        }
        return bResult;
    }

    public void checkRecomMatchPrompt(long a_lCurrTime) {
        // At most one check per 60000 units of the caller's clock. The timestamp is updated even
        // when no prompt is shown. Because it starts at 0, the first call with a current time
        // above 60000 fires at once.
        if (a_lCurrTime - m_lLastCheckRecomMatch > 60000L) {
            Logger.log("MainController","checkRecomMatchPrompt IN!");
            m_lLastCheckRecomMatch = a_lCurrTime;
            ViewController lobbyVc = this.getViewStack().get(3);
            ViewController gameVc = this.getViewStack().get(100);
            if (Logger.enabled)
                Logger.log("checkRecomMatchPrompt", "lobbyVc = " + lobbyVc + ",gameVc = " + gameVc);
            // The prompt is shown only while view 3 is on the stack and no view 100 is.
            if (lobbyVc != null && gameVc == null) {
                Logger.log("checkRecomMatchPrompt","prompt!~~~~~~~~~~~~~~~~~~");
                // 在定时中检测
                promptRecomMatch();
            }
        }
    }

    public void checkUpdateHallMatchs(long a_lCurrTime) {
        if (a_lCurrTime - m_lLastCheckHallMatchs > 180000L) {
            Logger.log("MainController", "checkHallMatchs");
            m_lLastCheckHallMatchs = a_lCurrTime;
            JJGameSpcAPI.hallSendGetSpecificTourneyInfoReq();
        }
    }

    public void checkUpdateNote(long a_lCurrTime) {
        if (a_lCurrTime - m_lLastCheckNote > 180000L) {
            Logger.log("MainController", "checkUpdateMatchConfig");
            m_lLastCheckNote = a_lCurrTime;
            getNoteByLua();
        }
    }

    /**
     * Unlike the other check methods, the first branch is not throttled. Until LobbyTourneyData
     * reports a tourney, every call sends the full info requests again.
     */
    public void checkUpdateTourneyList(long a_lCurrTime) {
        int nGameId = JJUtil.getGameID();
        // The lobby-and-lord test is checked before the collection test, so in lobby mode 1001
        // wins over m_nActiveGameId.
        if (JJUtil.isLobbyAndLord() && isAtGameInLobbyMode()) {
            nGameId = 1001;
        } else if (JJUtil.isLordCollection()) {
            nGameId = m_nActiveGameId;
        }
        if (!LobbyTourneyData.getInstance().isHasTourney()) {
            Logger.log("MainController", "checkUpdateTourneyList, First Time");
            // The full first fetch asks for every game id of the package. The timed refresh below
            // only asks for nGameId, which for a collection is the active game.
            if (JJUtil.isFourMahjong()) {
                // 转发给service
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1002);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1017);

            } else if (JJUtil.isLordCollection()) {

                // 转发给service
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1001);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1019);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1035);
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(1010);
            } else {
                JJServiceInterface.getInstance().askUpdateAllTourneyInfo(nGameId);
            }
            m_lLastCheckTourneyList = a_lCurrTime;
        } else if (a_lCurrTime - m_lLastCheckTourneyList > 180000L) {
            Logger.log("MainController", "checkUpdateTourneyList");
            m_lLastCheckTourneyList = a_lCurrTime;
            if (JJUtil.isFourMahjong()) {
                // 转发给service
                JJServiceInterface.getInstance().askUpdateTourneyList(1002);
                JJServiceInterface.getInstance().askUpdateTourneyList(1017);
                // 设置按gameid分的比赛人数
                JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(1002);
                // 设置按gameid分的比赛人数
                JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(1017);
            } else {
                // 转发给service
                JJServiceInterface.getInstance().askUpdateTourneyList(nGameId);
                // 设置按gameid分的比赛人数
                JJServiceInterface.getInstance().askUpdateMatchPlayerAmount(nGameId);
            }
        }
    }

    
    public void cleanMobileRegisterParam() {
        mobileRegisterNo = null;
        mobileRegisterPWR = null;
        mobileRegisterPW = null;
        mobileRegisterNickname = null;
        mobileRegisterSMSCode = null;
    }

    public void cleanMsg() {
        if (msgQueue != null) {
            msgQueue.clear();
        }
    }

    public void cleanNormalRegisterParam() {
        normalRegisterLoginName = null;
        normalRegisterPWR = null;
        normalRegisterPW = null;
        normalRegisterNickname = null;
        normalRegisterVerify = null;
    }


    public void cleanStartGameClientMsg() {
        startgameclientmsg = null;
    }


    /**
     * The list is dropped, not just emptied, so later callers of getReConnectMatchList must handle
     * null, as doReConnect does.
     */
    public void clearStartGameEvent() {
        if (reConnectMatchList != null) {
            reConnectMatchList.clear();
            reConnectMatchList = null;
        }
    }

    public void closeOptionsMenu() {
        if (m_Activity != null)
            m_Activity.closeOptionsMenu();
    }

    /**
     * The values are stored before dialog 4 is created. Id 4 is the same dialog that
     * askDestroyDialog(4) closes.
     */
    public void creatComfirmSignupDialog(int recomTourneyId, int matchType, String entryFee){
        m_nRecomTourneyId = recomTourneyId;
        m_nRecomSignupType = matchType;
        m_strRecomSignupEntryFee = entryFee;
        askCreateDialog(4);
    }
    

    public void dettachNetworkStateChangeListener(
            NetworkStateChangeListener listener) {
        if (networkStateChangeListeners != null) {
            networkStateChangeListeners.remove(listener);
        }
    }

    public void dettachPowerChangeListener(PowerChangeListener listener) {
        if (powerChangeListeners != null) {
            powerChangeListeners.remove(listener);
        }
    }
    
    /**
     * The need-start and disconnected flags are set before the service is asked to drop the link.
     */
    public void disconnectNetwork() {
        setNeedStart(true);
        setConnected(false);
        JJServiceInterface.getInstance().askDisconnectNetwork();
    }
    

    /**
     * Only the first queued start event is tried. If no product info is known for its tourney, the
     * event stays queued and nothing changes.
     */
    public void doReConnect() {
        List matchList = getReConnectMatchList();
        if (matchList != null && matchList.size() > 0) {
            StartGameEvent startEvent = (StartGameEvent) matchList.get(0);
            if (startEvent != null) {
                Logger.log("MainController", "Start reconnect game!!!");
                TourneyProductInfo info= LobbyTourneyData.getInstance().getProductInfoByTourneyId(startEvent.getTourneyID());
                if (info != null) {
                    StartGameParam param = new StartGameParam();
                    // Start type 2 marks this start as a reconnect.
                    param.m_nStartType = 2;
                    param.m_nProductId = startEvent.getProductID();
                    param.m_nTourneyId = startEvent.getTourneyID();
                    param.m_nMatchType = info.getMatchType();
                    param.m_nMatchId = startEvent.getMatchID();
                    // The start parameter and the active game id are set before switching to view
                    // 100, which is the view that starts the match.
                    this.setStartGameParam(param);
                    // The event is removed only after its fields have been copied into the param.
                    removeReConnectMatch(0);
                    setActiveGameId(info.getGameID());
                    askChangeView(100);
                    if (getBackground()) {
                        JJUtil.notification(m_Context, 1);
                    }
                }
            }
        }
    }

    /**
     * Receivers, the service binding and the shared data holders are released before the view
     * stack is emptied.
     */
    public void finish() {
        // 释放线程资源; 定时释放一些资源;
        unRegisterAllTimeTick();

        unregisterReceiveSMSIntent();

        unRegisterBatteryReceiver();

        unRegisterConnectivity();

        unregisterConnectState();

        unbindService();
        
        ParamData.getInstance().destory();
        
        UpdateTourneyDataThread.getInstance().destory();

        m_ViewStack.removeAll();
        m_bUsable = false;
        m_bFirstLaunch = true;

        // This ends the process, so nothing after finish() runs; the reset flags matter only to
        // code that ran before this line.
        System.exit(0);

    }

    public void finishRankActivity() {
        if (getRankActivity() != null) {
            Logger.log("MainController", "finishRankActivity IN");
            getRankActivity().finish();
        }
    }
}
