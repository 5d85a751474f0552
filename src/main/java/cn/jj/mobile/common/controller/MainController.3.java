package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.LotteryView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.ServiceBinder;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.lobby.StartGameEvent;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows and tears down the app's dialogs by numeric id and releases the receivers, service binding
 * and callback it holds. The dialog ids are those handled in askCreateDialog.
 */
public class MainController implements YunStorageManager.OnYunManagerFileOper_Complete_Listener,
		ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener, NoteAndMsgView.OnClickNoteAndMsgViewListener
{
	private JJApplication m_App = null;
	
	ServiceBinder binder;
	public IRemoteCallback callback;
	
	protected int m_createDialogID = 0; //当前create的dialog id

	Context m_Context = null;
	
	//实名认证提示框
	private CommonAlertDialog m_RealNameAuthenTicationPromptDialog;
	//领取银叶子提示框
	private Dialog m_ShowFirstSilverLeafDialog;
	Activity m_Activity = null;

	ServiceConnection serviceConnection;
	LotteryView m_LotteryView;
	AtomicBoolean m_bPause;
	
	//signup
	private CommonAlertDialog m_comfirmSignupDialog;
	private CommonAlertDialog m_promptRecomMatchDialog;
	BatteryChangeReceiver batteryReceiver;

	/**
	 * Backs dialog ids 0 and 2. The field below, differing only in case, backs id 7.
	 */
	private CommonProgressDialog m_progressDialog;
	private CommonProgressDialog m_ProgressDialog = null;
	ArrayList m_TimeTickListen;
	private BroadcastReceiver m_TimeTickReceiver;

	private WifiRssiReceiver wifiReceiver;
	private Dialog m_noteAndMsgDialog;
	private Spanned m_RecomMatchComtent = null;
	private CommonAlertDialog m_toRegisterDialog = null;
	private Dialog m_TaskCompDialog = null;
	private Dialog m_TaskDayLoginDialog = null;
	private Dialog m_LotteryDialog;
	private int m_nCurPromptTaskOBJId;
	private int m_nTaskPromptType;
	private CommonAlertDialog m_exchangePrizeDialog;
	private String m_strExchangeDialogContent;
	private NoteAndMsgView m_NoteAndMsgView = null;

	private String m_strCurNickname = null;
	private ConcurrentLinkedQueue msgQueue;
	String m_strRecomSignupEntryFee;
	private CommonAlertDialog m_changeNameDialog;
	private CommonAlertDialog m_singupDialog;
	SignupAlertEvent m_SignupAlertEvent = null;
	private CommonAlertDialog m_netConfigDialog;
	private ConnectionChangeReceiver connectListener;
	private int m_nLastLoginUserID=0;
	private List reConnectMatchList;
	private ArrayList m_HoldGameHandler;
	private boolean m_bCanCleanHold;
	
	/**
	 * Clears the flag first, then destroys before creating, so id 12 builds a new note view in
	 * mode 0 instead of reusing an open dialog that may hold mode 1.
	 */
	private void showNote()
	{
		setNeedShowNote(false);
		askDestroyDialog(12);
		askCreateDialog(12);
	}
	/**
	 * After clear() the size is always 0, so the receiver, if set, is always unregistered here.
	 */
	private void unRegisterAllTimeTick()
	{
		m_TimeTickListen.clear();
		if (m_TimeTickListen.size() == 0)
		{
			if (m_TimeTickReceiver != null)
			{
				// Nulling the field makes a second call a no-op. Android throws when a receiver
				// that is not registered is unregistered.
				m_App.unregisterReceiver(m_TimeTickReceiver);
				m_TimeTickReceiver = null;
			}
		}
	}
	private void unRegisterBatteryReceiver()
	{
		if (batteryReceiver != null){
			m_App.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}
	private void unRegisterConnectivity(){
		if (wifiReceiver != null){
			m_App.unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
	}
	/**
	 * The remote callback is unregistered before the connection is unbound, while the service is
	 * still reachable. Nothing happens when binder is null.
	 */
	private void unbindService(){
		Logger.log("MainController", "unbindService");
		if(binder!=null){
			JJServiceInterface.getInstance().askUnregisterCallback(JJUtil.getGameID(), callback);
			m_Context.unbindService(serviceConnection);
		}
	}
	private void unregisterConnectState()
	{
		if (connectListener != null)
		{
			m_Context.unregisterReceiver(connectListener);
		}
	}
	
	public int GetLastLoginUserID()
	{
		return m_nLastLoginUserID;
	}

	/**
	 * Events are dropped without notice while msgQueue is null.
	 */
	public void addMsg(IJJEvent event)
	{
		if (msgQueue != null)
		{
			msgQueue.add(event);
		}
	}
	/**
	 * The list is created on first use. Duplicate events are kept, in arrival order.
	 */
	public void addStartGameEvent(StartGameEvent event){
		if(reConnectMatchList==null){
			reConnectMatchList = new ArrayList();
		}
		reConnectMatchList.add(event);
	}
	public void askChangeView(int viewId)
	{
		onChangeView(viewId);
	}
	
	/**
	 * Does nothing unless m_bCanCleanHold is set. Otherwise it clears the held handlers, lifts the
	 * pause and then calls sendEvent(null). m_bPause must already be created.
	 */
	public void askCleanHoldGame(){
		Logger.log("MainController", "cleanHoldGame IN, m_bCanCleanHold="+m_bCanCleanHold);
		if(m_bCanCleanHold){
			if(m_HoldGameHandler!=null){
				m_HoldGameHandler.clear();
			}
			m_bPause.set(false);
			sendEvent(null);
		}
	}
	
	/**
	 * Returns without recording the id when there is no activity. Any other id, including unknown
	 * ones, is stored in m_createDialogID before the switch.
	 */
	public void askCreateDialog(int nDialogID)
	{
		if (m_Activity == null){
			return;
		}
		m_createDialogID = nDialogID;
		switch (nDialogID)
		{
		// The dialog is built and shown only when none exists. A repeat request while one is held
		// shows nothing. Id 2 is user-cancelable, id 0 is not.
		case 0:
		case 2:
			if (m_progressDialog == null)
			{
				m_progressDialog = new CommonProgressDialog(m_Activity);
				m_progressDialog.setMessage(m_Context.getString(R.string.loading_dialog_message));
				m_progressDialog.setCancelable(false);
				if (nDialogID == 2) {
					m_progressDialog.setCancelable(true);					
				}
				m_progressDialog.setOnCancelListener(new ProgressCancelListener(this));
				m_progressDialog.show();
			}
			break;
		case 5:
			askDestroyDialog(5);
			if (m_netConfigDialog == null)
			{
				m_netConfigDialog = new CommonAlertDialog(m_Activity);
				m_netConfigDialog.setTitle(getString(R.string.prompt));
				m_netConfigDialog.setMessage(m_Context.getString(R.string.net_error_prompt));
				m_netConfigDialog.setButton1(m_Context.getString(R.string.network_setting), new NetSettingListener(this));
				m_netConfigDialog.setButton2(m_Context.getString(R.string.cancel), new NetCancelListener(this));
				m_netConfigDialog.setOnCancelListener(new NetDismissListener(this));
			}
			m_netConfigDialog.show();
			break;
		// The message is read only when the dialog is first built. Later changes to
		// m_strExchangeDialogContent appear only once the field is null again.
		case 11://兑奖提示
			if (m_exchangePrizeDialog == null)	
			{
				m_exchangePrizeDialog = new CommonAlertDialog(m_Activity);
				m_exchangePrizeDialog.setTitle("兑奖提示");
				m_exchangePrizeDialog.setMessage(m_strExchangeDialogContent);
				m_exchangePrizeDialog.setCanceledOnTouchOutside(true);
				m_exchangePrizeDialog.setButton1("兑奖", new ExchangeConfirmListener(this));
				m_exchangePrizeDialog.setButton2(m_Context.getString(R.string.cancel), new ExchangeCancelListener(this));
				m_exchangePrizeDialog.setOnCancelListener(new ExchangeDismissListener(this));
			}
			m_exchangePrizeDialog.show();
			break;
		case 3:	
			// Dialog 4, the signup confirmation, is asked to close too, so both recommend-match
			// steps are not on screen together.
			askDestroyDialog(4);
			askDestroyDialog(3);
			if (m_promptRecomMatchDialog == null)
			{
				// The roar activity is preferred as the owner when present. Otherwise the main
				// activity is used.
				m_promptRecomMatchDialog = new CommonAlertDialog(getRoarActivity() == null? m_Activity:getRoarActivity());
				m_promptRecomMatchDialog.setTitle("推荐比赛");
				m_promptRecomMatchDialog.setMessage(m_RecomMatchComtent);
				m_promptRecomMatchDialog.setCancelable(true);
				m_promptRecomMatchDialog.setButton1("报名", new RecomSignupListener(this));
				m_promptRecomMatchDialog.setButton2(m_Context.getString(R.string.charge_confirm_cancel_btn), new RecomCancelListener(this));
				m_promptRecomMatchDialog.setOnCancelListener(new RecomDismissListener(this));
			}
			m_promptRecomMatchDialog.show();
			break;
		case 4:
			askDestroyDialog(4);
			if (m_comfirmSignupDialog == null)
			{
				m_comfirmSignupDialog = new CommonAlertDialog(getRoarActivity()== null?m_Activity:getRoarActivity());
				m_comfirmSignupDialog.setTitle("确认报名");
				// The entry fee text is fixed when the dialog is built, so
				// m_strRecomSignupEntryFee must be set before the first request.
				m_comfirmSignupDialog.setMessage("报名该比赛需" + m_strRecomSignupEntryFee + "，是否报名？");
				m_comfirmSignupDialog.setCancelable(true);
				m_comfirmSignupDialog.setButton1("报名", new SignupConfirmListener(this));
				m_comfirmSignupDialog.setButton2(m_Context.getString(R.string.charge_confirm_cancel_btn), new SignupCancelListener(this));
				m_comfirmSignupDialog.setOnCancelListener(new SignupDismissListener(this));
			}
			m_comfirmSignupDialog.show();
			break;
		case 6:
			askDestroyDialog(6);
			if (m_toRegisterDialog == null){
				// The no-register charge prompt flag is set only when a new dialog is built, not
				// on each show.
				getInstance().getConfigManage().setNoRegChargePrompt(true);
					m_toRegisterDialog = new CommonAlertDialog(m_Activity);
					m_toRegisterDialog.setTitle(getString(R.string.prompt));
					m_toRegisterDialog.setMessage("亲，建议您注册升级成JJ账号，可自动保留当前账号所有财物和账户信息，JJ账号方便又安全，还可多端登陆。");
					m_toRegisterDialog.setButton1("以后再说", new RegisterLaterListener(this));
					m_toRegisterDialog.setButton2("马上注册", new RegisterNowListener(this));
					m_toRegisterDialog.setOnCancelListener(new RegisterCancelListener(this));
			}
			m_toRegisterDialog.show();
			break;
		case 7:
			askDestroyDialog(7);
			if (m_ProgressDialog == null)
			{
				m_ProgressDialog = new CommonProgressDialog(m_Activity);
				m_ProgressDialog.setMessage("正在生成订单，请稍候...");
			}
			// The cancel listener is set on every request, including when the existing dialog is
			// reused.
			m_ProgressDialog.setOnCancelListener(new ProgressDismissListener(this));
			m_ProgressDialog.show();
			break;
		case 8:
			askDestroyDialog(8);
			if (m_TaskCompDialog == null)
			{
				m_TaskCompDialog = new Dialog(m_Activity, R.style.Result_Dialog);
				m_TaskCompDialog.setCanceledOnTouchOutside(true);
			}
			// The content view is rebuilt on every request, so m_nCurPromptTaskOBJId and
			// m_nTaskPromptType must be set before asking for id 8.
			m_TaskCompDialog.setContentView(JJGameSpcAPI.createJJTaskCompleteView(m_Context, m_nCurPromptTaskOBJId, m_nTaskPromptType, new TaskCompleteListener(this)));
			m_TaskCompDialog.setOnCancelListener(new TaskCompleteCancelListener(this));
			Window window = m_TaskCompDialog.getWindow();
			if (window != null)
			{
				WindowManager.LayoutParams lp = window.getAttributes();
				if (lp != null)
				{
					lp.gravity = Gravity.CENTER;
					lp.width = JJDimen.getRatePx(454);
					lp.height = JJDimen.getRatePx(156);
					window.setAttributes(lp);
				}
			}
			m_TaskCompDialog.show();
			break;
		case 9:
			askDestroyDialog(9);
			if (m_TaskDayLoginDialog == null)
			{
				m_TaskDayLoginDialog = new Dialog(m_Activity, R.style.Result_Dialog);
				m_TaskDayLoginDialog.setCanceledOnTouchOutside(true);
			}
			m_TaskDayLoginDialog.setContentView(JJGameSpcAPI.createJJTaskDayLoginView(m_Context, new TaskDayLoginListener(this)));
			m_TaskDayLoginDialog.setOnCancelListener(new TaskDayLoginCancelListener(this));
			Window windowTaskDayLogin = m_TaskDayLoginDialog.getWindow();
			if (windowTaskDayLogin != null)
			{
				WindowManager.LayoutParams lp = windowTaskDayLogin.getAttributes();
				if (lp != null)
				{
					lp.gravity = Gravity.CENTER;
					lp.width = JJDimen.getRatePx(642);
					lp.height = JJDimen.getRatePx(345);
					windowTaskDayLogin.setAttributes(lp);
				}
			}
			this.m_TaskDayLoginDialog.show();
			break;
		case 10:
			askDestroyDialog(10);
			if (m_LotteryDialog == null)
			{
				m_LotteryDialog = new Dialog(m_Activity, R.style.NoteAndMsgDialog);
				m_LotteryView = new LotteryView(m_Activity, new LotteryListener(this));
				this.m_LotteryDialog.setContentView(this.m_LotteryView);
				WindowManager.LayoutParams lp = this.m_LotteryDialog.getWindow().getAttributes();
				if (lp != null)
				{
					lp.width = JJDimen.getRatePx(664);
					lp.height = JJDimen.getRatePx(418);
					this.m_LotteryDialog.onWindowAttributesChanged(lp);
				}
				this.m_LotteryDialog.setCanceledOnTouchOutside(false);
				this.m_LotteryDialog.setOnCancelListener(new LotteryCancelListener(this));
			}
			// This replaces the cancel listener set at creation, on every request, so this one is
			// the listener in effect when the dialog is shown.
			this.m_LotteryDialog.setOnCancelListener(new LotterySetCancelListener(this));
			this.m_LotteryDialog.show();
			break;
		case 12:
		case 13:
			// The view mode, 0 for id 12 and 1 for id 13, is chosen only when the dialog is built.
			// A later request for the other id shows the mode built first.
			if (m_noteAndMsgDialog == null)
			{
				m_noteAndMsgDialog = new Dialog(m_Activity, R.style.NoteAndMsgDialog);
				
				// the view mode follows the requested dialog id
				if (nDialogID == 12)
				{
					m_NoteAndMsgView = new NoteAndMsgView(m_Activity, 0, this);
				}
				else
				{
					m_NoteAndMsgView = new NoteAndMsgView(m_Activity, 1, this);
				}
				this.m_noteAndMsgDialog.setContentView(this.m_NoteAndMsgView);
				this.m_noteAndMsgDialog.setCanceledOnTouchOutside(true);
				this.m_noteAndMsgDialog.setOnCancelListener(new NoteCancelListener(this));
				// The custom size is applied only when CommonDimen.m_ScreenSize is non-zero.
				// Otherwise the window keeps the style's size.
				if (CommonDimen.m_ScreenSize != 0)
				{	
					Window window_note_msg = m_noteAndMsgDialog.getWindow();
					if (window_note_msg != null)
					{
						WindowManager.LayoutParams lp = window_note_msg.getAttributes();
						if (lp != null)
						{
							lp.width = JJDimen.getRatePx(642);
							lp.height = JJDimen.getRatePx(345);
							this.m_noteAndMsgDialog.onWindowAttributesChanged(lp);
						}
					}
				}
			}
			this.m_noteAndMsgDialog.show();
			break;
		case 14:
			askDestroyDialog(14);
			if(m_changeNameDialog ==null)
			{
				m_changeNameDialog  = new  CommonAlertDialog(m_Activity);
				m_changeNameDialog.setTitle(m_Context.getString(R.string.prompt));
				// The current nickname is baked in at creation, so m_strCurNickname must be set
				// before the first request for id 14.
				m_changeNameDialog.setView(createMJJPromptView(m_Activity,
						m_Context.getString(R.string.modify_nickname_guide, m_strCurNickname)));
				m_changeNameDialog.setButton1(m_Context.getString(R.string.modify), new ChangeNameConfirmListener(this));
				m_changeNameDialog.setButton2(m_Context.getString(R.string.cancel), new ChangeNameCancelListener(this));
				m_changeNameDialog.setCancelable(true);
				m_changeNameDialog.setCanceledOnTouchOutside(true);
				m_changeNameDialog.setOnCancelListener(new ChangeNameDismissListener(this));
			}
			m_changeNameDialog.show();
			break;
		case 15:
			askDestroyDialog(15);
			if (m_singupDialog == null) {
				m_singupDialog = new CommonAlertDialog(m_Activity);
				m_singupDialog.setTitle(m_Context.getString(R.string.prompt));
				// m_SignupAlertEvent must be non-null here. Unlike the other alerts, the message
				// is refreshed when the dialog is reused.
				m_singupDialog.setMessage(m_SignupAlertEvent.getMessage());
				m_singupDialog.setButton1(m_Context.getString(R.string.ok), new SignupOkListener(this));
				m_singupDialog.setButton2(m_Context.getString(R.string.cancel), new SignupCancelListener2(this));
				m_singupDialog.setCancelable(true);
				m_singupDialog.setCanceledOnTouchOutside(true);
				m_singupDialog.setOnCancelListener(new SignupDismissListener2(this));
			} else {
				m_singupDialog.setMessage(m_SignupAlertEvent.getMessage());
			}
			m_singupDialog.show();
			break;
		case 17://第一次提示首次领取银叶子
			// A new view and dialog are built on every request, with no destroy and no reuse. The
			// field holds only the most recent dialog.
			ExchangePrizeFirstSilverLeafPromptView exchangePrizeFirstSilverLeafPromptView = new ExchangePrizeFirstSilverLeafPromptView(m_Activity);
			exchangePrizeFirstSilverLeafPromptView.setOnClickToGoAndSeeListener(this);
			m_ShowFirstSilverLeafDialog = new Dialog(m_Activity, R.style.DimNoTitleDialog);
			m_ShowFirstSilverLeafDialog.setContentView(exchangePrizeFirstSilverLeafPromptView);
			m_ShowFirstSilverLeafDialog.setCancelable(true);
			WindowManager.LayoutParams silverLeafLp = m_ShowFirstSilverLeafDialog.getWindow().getAttributes();
			if (silverLeafLp != null)
			{
				silverLeafLp.width = JJDimen.getRatePx(454);
				silverLeafLp.height = JJDimen.getRatePx(303);
				m_ShowFirstSilverLeafDialog.onWindowAttributesChanged(silverLeafLp);
			}
			m_ShowFirstSilverLeafDialog.setOnDismissListener(new SilverLeafDismissListener(this));
			m_ShowFirstSilverLeafDialog.setOnCancelListener(new SilverLeafCancelListener(this));
			m_ShowFirstSilverLeafDialog.show();
			break;
		case 18://防沉迷提示
			askDestroyDialog(18);
			if(m_RealNameAuthenTicationPromptDialog==null)
			{
				m_RealNameAuthenTicationPromptDialog = new  CommonAlertDialog(m_Activity);
				m_RealNameAuthenTicationPromptDialog.setMessage("根据国家《网络游戏管理暂行办法》规定，网络游戏用户需使用有效身份证件进行实名注册，为了保证流畅游戏体验，享受健康游戏生活，请您尽快进行实名认证。");
				m_RealNameAuthenTicationPromptDialog.setTitle("防沉迷提示");
				m_RealNameAuthenTicationPromptDialog.setButton1("以后再说", new RealNameLaterListener(this));
				m_RealNameAuthenTicationPromptDialog.setButton2("马上认证", new RealNameAuthListener(this));
				m_RealNameAuthenTicationPromptDialog.setCancelable(true);
				m_RealNameAuthenTicationPromptDialog.setCanceledOnTouchOutside(true);
				m_RealNameAuthenTicationPromptDialog.setOnCancelListener(new RealNameDismissListener(this));
			}
			m_RealNameAuthenTicationPromptDialog.show();
			break;
		default:
			break;
		}
	}
}
