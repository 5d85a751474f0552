/*
 * Drives the welcome screen: it shows the view, waits 1.5 s for the intro animation, and then
 * gates startup through checkState. checkState runs again from createView, refresh,
 * AutoUpdateEvent and LoadingStateEvent, and also from the runnables it schedules. Each pass stops
 * early while the exit dialog exists, while the mobile-data prompt is pending or showing, while
 * the animation is unfinished or while an update is running. After that it shows a network error,
 * starts an update, enters the main screen after 100 ms or schedules another check. Dialogs are
 * created lazily, reused until destroyed, and closed together in onInactive.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.WelcomeView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.update.AppUpdateController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.WelcomeUseNetPromptDialog;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.DownloadFileProgressEvent;
import cn.jj.service.events.lobby.LoadingStateEvent;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

/**
 * 欢迎画面类
 */
public class WelcomeController extends ViewController{

	private static final String TAG = "WelcomeController";
	private static final int DIALOG_ID_NET_ERROR = 13;				//网络错误
	private static final int DIALOG_ID_LOADING = 14;				//正在加载
	private static final int DIALOG_ID_USE_NET = 15;				//流量提示
	private static final int DIALOG_ID_ASK_EXIT = 16;				//退出
	
	private CommonAlertDialog m_netErrorDialog;
	private CommonProgressDialog m_loadingDialog;
	private WelcomeUseNetPromptDialog m_useNetDialog;
	private CommonAlertDialog m_askExitDialog;
	/**
	 * True only until the first createView, which schedules the animation-done runnable instead of
	 * checking state.
	 */
	private boolean m_bShowAnim = true;
	boolean m_bAnimOver = false;
    boolean m_bUseNetPromptChx = false;
    /**
     * Stays true until a checkState pass gets past the mobile-data prompt stage.
     */
    boolean m_bWaitUseNet = true;
    boolean m_bWaitExit = false;//是否等待退出
    /**
     * Assigned in createView; checkState and handleEvent use it without a null check, so
     * createView must run first.
     */
    private AppUpdateController m_updController = null;//自动更新控制器
    boolean m_bCancelUpd = false;
	
    /**
     * 构造函数
     */
	public WelcomeController(Context context, MainController parent) {
		super(context, parent, 0);
        SoundManager.getInstance().loadButtonPool(MainController.getInstance().getContext());
	}

	//check state of the application, update, show...
	final void checkState() {
		if(Logger.enabled){
			String fmt = "checkState IN," +
					"m_bAnimOver=%s, m_bWaitUseNet=%s, m_bWaitExit=%s, m_askExitDialog=%s";
			String msg = String.format(fmt, 
				m_bAnimOver, m_bWaitUseNet, m_bWaitExit, m_askExitDialog);
			Logger.i(TAG, msg);
		}
		// Once the exit dialog exists, checkState does nothing until askDestroyDialog clears it.
		if(m_askExitDialog != null){//退出页面显示后，直接返回
			return;
		}
        if(m_bWaitUseNet){
            // The prompt dialog is created only when JJDimen.getRate() is non-zero. In either case
            // the pass stops here with m_bWaitUseNet still true, so a later pass asks again.
            if(needUseNetPrompt()){
                if(JJDimen.getRate() != 0){
                    MainController.getInstance().setNeedStart(false);
                    askCreateDialog(DIALOG_ID_USE_NET);
                }
                return;
            }
            Logger.i(TAG, "------StartNet 1-----");
            // The network starts only when the service is bound and a start is still pending.
            // Clearing the pending flag first prevents a second start.
            if(JJServiceInterface.getInstance().isBinder() && 
            		MainController.getInstance().getNeedStart()){
            	Logger.i(TAG, "------StartNet 1 OK-----");
	            MainController.getInstance().setNeedStart(false);
	            JJServiceInterface.getInstance().askSetStartNet(true);
            }
            // Cleared even if the service was not bound; the else branch below retries the start
            // on later passes.
            m_bWaitUseNet = false;
        }
        else{
            if(MainController.getInstance().getNeedStart()){
                Logger.i(TAG, "------StartNet 2-----");
                if(JJServiceInterface.getInstance().isBinder()){
                	Logger.i(TAG, "------StartNet 2 OK-----");
                    MainController.getInstance().setNeedStart(false);
                    JJServiceInterface.getInstance().askSetStartNet(true);
                }
            }
        }
        if(m_useNetDialog != null && m_useNetDialog.isShowing()){
        	Logger.i(TAG, "checkState IN, m_useNetDialog != null, don't checkstate");
            return;
        }
		if(!m_bAnimOver || m_updController.isUpdating()){
			return;
		}
		//检查网络是否可用, 不可用?
		if(JJUtil.checkNetwork(m_Context) == 0  && !JJUtil.isLord() && !JJUtil.isLordCollection()){
			askCreateDialog(DIALOG_ID_NET_ERROR);
		}
		else{//网络可用，检查数据加载、更新状态
			//检查update状态，未处理?
			if(m_updController.hasUpdEvent()){//有更新事件，原来有未处理事件
				askDestroyDialog(DIALOG_ID_LOADING);
				if(m_updController.canUpdate() && !m_bCancelUpd){//有更新包, 且未取消更新
					m_updController.startUpdate(true, new WelcomeUpdateCallback(this));
					return;
				}
				//已经是最新版, 进入主界面
				if(m_View != null && m_View instanceof WelcomeView){
					Logger.i(TAG, "setProgressWidth set width");
					Logger.i(TAG, "setProgressWidth total width is "+((WelcomeView) m_View).getProgressTotalWidth());
					((WelcomeView) m_View).setProgressWidth(((WelcomeView) m_View).getProgressTotalWidth());
				}
				MainController.getHandler().postDelayed(new WelcomeEnterMainRunnable(this), 100);
				return;
			}
			//数据加载与更新检测?
			MainController.getHandler().postDelayed(new WelcomeRecheckStateRunnable(this), 100);
		}
	}

	/**
	 * 构建使用流量层的内容视图
	 * */
    private View createUseNetPromtView(Activity activity){
        LayoutInflater inflater = (LayoutInflater)activity.
        	getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The network type picks the layout through JJUtil.isGionee. The same value, when it
        // equals 40011, also replaces the prompt text below.
        final int netType = NetworkUtil.getNetType(m_Context);
        View layout = inflater.inflate(JJUtil.isGionee(netType)?
        		R.layout.common_use_net_prompt_p42022 :
        		R.layout.common_use_net_prompt,
        	null);
        CheckBox cb = (CheckBox)layout.findViewById(R.id.use_net_prompt_checkbox);
        if(cb != null){
            // The checkbox listener receives this controller, so it can act on the
            // m_bUseNetPromptChx flag.
            cb.setOnCheckedChangeListener(new UseNetPromptCheckListener(this));
        }
        if(netType == 40011){
            TextView tv = (TextView)layout.findViewById(R.id.use_net_prompt_text);
            if(tv != null){
                tv.setText("您将要开始使用的应用是由示例互娱开发、拥有、运营的示例斗地主。华为不承担该应用任何方面的任何责任" +
                        "，包括但不限于其性能、知识产权、安全、支持、服务、内容及收费等。该应用在使用过程中可能产生的数据" +
                        "流量或WLAN费用请参看相关运营商公布的收费标准。");
            }
        }
        return layout;
    }
	
    /**
     * 获取加载中的信息
     */
	final String getLoadingDialogPrompt() {
		// States 1 and 2 each add 154 px to the progress width, and state 3 jumps to the full
		// width. For example, from 0, state 1 gives 154 and then state 2 gives 308. Because this
		// runs on every loading-dialog show, showing it again in the same state adds another 154.
		int state = JJServiceInterface.getInstance().askGetLoadingState();
		String msg = null;
		switch(state){
			case 1:{
				msg = m_Context.getString(R.string.loading_init_data);
				if(m_View != null && m_View instanceof WelcomeView){
					((WelcomeView)m_View).setProgressWidth(((WelcomeView)m_View).getProgressWidth()+154);
					Logger.i(TAG, "setProgressWidth getProgressWidth is "+((WelcomeView)m_View).getProgressWidth());
				}
				break;
			}
			case 2:{
				msg = m_Context.getString(R.string.loading_download);
				if(m_View != null && m_View instanceof WelcomeView){
					((WelcomeView)m_View).setProgressWidth(((WelcomeView)m_View).getProgressWidth()+154);
					Logger.i(TAG, "setProgressWidth getProgressWidth is "+((WelcomeView)m_View).getProgressWidth());
				}
				break;
			}
			case 3:{
				msg = m_Context.getString(R.string.loading_update_data);
				if(m_View != null && m_View instanceof WelcomeView){
					((WelcomeView)m_View).setProgressWidth(((WelcomeView)m_View).getProgressTotalWidth());
					Logger.i(TAG, "setProgressWidth getProgressWidth is "+((WelcomeView)m_View).getProgressWidth());
				}
				break;
			}
			default:{
				msg = m_Context.getString(R.string.loading_dialog_message);
				break;
			}
		}
		if(Logger.enabled){
			String fmt = "getLoadingDialogPrompt OUT, msg=%s";
			Logger.i(TAG, String.format(fmt, msg));
		}
		return msg;
	}

    /**
     * 判断是不是需要显示提示
     */
	private boolean needUseNetPrompt(){

		boolean bNeed = false;
		final int netType = NetworkUtil.getNetType(m_Context);
		// For example, type 40005 or 42500 uses the stored prompt setting, while 41000 returns
		// false.
		if((netType >= 40001 && netType <= 40011) ||
				(netType >= 42000 && netType <= 42999)){//流量网络
			bNeed = MainController.getInstance().getConfigManage().getUseNetPrompt();
		}
		return bNeed;
	}
	
    /**
     * 创建对话框，parent持有的唯一dialog
     * @param id 对话框ID
     */
	@Override
	public void askCreateDialog(int id) {
		if(Logger.enabled){
			Logger.i(TAG, "askCreateDialog IN, id=" + id);
		}
		// Recorded before the activity check so that onPause sees the requested ID.
		m_createDialogID = id;
        Activity activity = m_Parent.getActivity();
        if(null == activity){
        	return;
        }
        switch(id){
			case DIALOG_ID_NET_ERROR:{
				// Built only once and reused until askDestroyDialog clears it. The wap and error
				// message is therefore chosen when the dialog is first created, not on later
				// shows.
				if(m_netErrorDialog == null){
					m_netErrorDialog = new CommonAlertDialog(activity);
					m_netErrorDialog.setTitle(MainController.getString(R.string.prompt));
					// A checkNetwork result of 1 gets the wap message; any other value gets the
					// general error text.
					if(JJUtil.checkNetwork(m_Context) == 1){//wap
						m_netErrorDialog.setMessage(m_Context.getString(R.string.net_type_wap));
					}
					else{
						m_netErrorDialog.setMessage(m_Context.getString(R.string.net_error_prompt));
					}
					m_netErrorDialog.setButton1(
			            	m_Context.getString(R.string.network_setting),
			            	new NetErrorSettingListener(this));
					// The back key cannot dismiss this dialog, so the user must choose network
					// settings or exit.
					m_netErrorDialog.setCancelable(false);
					m_netErrorDialog.setButton2(
			            	m_Context.getString(R.string.exit),
			            	new NetErrorExitListener(this));
					m_netErrorDialog.setOnCancelListener(new NetErrorCancelListener(this));
				}
				m_netErrorDialog.show();
				break;
			}
			case DIALOG_ID_LOADING:{
				if(m_loadingDialog == null){
					m_loadingDialog = new CommonProgressDialog(activity);
					m_loadingDialog.setCanceledOnTouchOutside(false);
					m_loadingDialog.setCancelable(true);
					m_loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
				}
				// The message is refreshed on every show, and this also advances the progress bar
				// through getLoadingDialogPrompt.
				m_loadingDialog.setMessage(getLoadingDialogPrompt());
				m_loadingDialog.show();
				keepScreenOn();
				break;
			}
			case DIALOG_ID_ASK_EXIT:{
				if(m_askExitDialog == null){
					// Set only when the exit dialog is first built. A reused dialog does not set
					// it again.
					m_bWaitExit = true;
					m_askExitDialog = new CommonAlertDialog(activity);
					m_askExitDialog.setMessage(m_Context.getString(R.string.exit_app_prompt));
					m_askExitDialog.setTitle(m_Context.getString(R.string.prompt));
					m_askExitDialog.setButton1("确定", new AskExitConfirmListener(this));
					m_askExitDialog.setButton2(
			            	m_Context.getString(R.string.cancel),
			            	new AskExitButtonCancelListener(this));
					m_askExitDialog.setOnCancelListener(new AskExitDialogCancelListener(this));
					m_askExitDialog.setCancelable(true);
				}
				m_askExitDialog.show();
				break;
			}
			case DIALOG_ID_USE_NET:{
				Logger.i(TAG, "carete dialog, m_useNetDialog=" + m_useNetDialog);
				if(m_useNetDialog == null){
					m_useNetDialog = new WelcomeUseNetPromptDialog(activity);
					m_useNetDialog.setTitle(MainController.getString(R.string.prompt));
					// The content view is built once, with the dialog.
					m_useNetDialog.setView(createUseNetPromtView(activity));
					m_useNetDialog.setCancelable(true);
					m_useNetDialog.setCanceledOnTouchOutside(false);
					m_useNetDialog.setButton1("确定", new UseNetConfirmListener(this));
					m_useNetDialog.setButton2("退出", new UseNetExitListener(this));
					m_useNetDialog.setOnCancelListener(
							new UseNetCancelListener(this));
				}
				m_useNetDialog.show();
				break;
			}
		}
	}

    /**
     * 销毁对话框，自身持有的唯一dialog
     * @param id 对话框ID
     */
	@Override
	public void askDestroyDialog(int id) {
		if(Logger.enabled){
			Logger.i(TAG, "askDestroyDialog IN, id=" + id);
		}
		switch(id){
			case DIALOG_ID_NET_ERROR:{//网络错误
				if(m_netErrorDialog != null){
					m_netErrorDialog.dismiss();
				}
				// Fields are cleared even if no dialog existed, so the next create always builds a
				// new one. Clearing m_askExitDialog also lets checkState proceed again.
				m_netErrorDialog = null;
				break;
			}
			case DIALOG_ID_LOADING:{//正在加载
				if(m_loadingDialog != null){
					m_loadingDialog.dismiss();
				}
				m_loadingDialog = null;
				break;
			}
			case DIALOG_ID_USE_NET:{
				if(m_useNetDialog != null){
					m_useNetDialog.dismiss();
				}
				m_useNetDialog = null;
				break;
			}
			case DIALOG_ID_ASK_EXIT:{
				if(m_askExitDialog != null){
					m_askExitDialog.dismiss();
				}
				m_askExitDialog = null;
				break;
			}
		}
	}

    /**
     * 创建View
     */
	@Override
	protected void createView() {
		if(m_View == null){
			m_View = new WelcomeView(m_Context, this);
		}
		if(m_updController == null){
			m_updController = AppUpdateController.getInstance();	
		}
		// The first call delays 1500 ms for the animation. Later calls mark the animation as over
		// and check state at once, unless the app is in the background.
		if(m_View != null && m_bShowAnim){
			m_bShowAnim = false;
			MainController.getHandler().postDelayed(new WelcomeAnimDoneRunnable(this), 1500);
		}
		else{
			m_bAnimOver = true;
	        if(!MainController.getBackground()){
	            checkState();
	        }
		}
	}

    /**
     * 处理事件
     * @param e 事件
     */
	@Override
	public void handleEvent(IJJEvent e) {
		if(Logger.enabled){
			Logger.i(TAG, "handleEvent IN, e is " + e);
		}
		if(e instanceof AutoUpdateEvent){
			checkState();
		}
		else if(e instanceof DownloadFileProgressEvent && m_updController.isUpdating()){
			m_updController.handleEvent(e);
		}
		else if(e instanceof LoadingStateEvent){
			checkState();
		}
	}

    /**
     * 活动不可见，父类虚方法
     */
	@Override
	public void onInactive() {
		super.onInactive();
	    if(m_updController != null){
	    	// The update controller's own dialog is closed along with the four local dialogs.
	    	m_updController.destoryDlg();
	    }
		askDestroyDialog(DIALOG_ID_NET_ERROR);
		askDestroyDialog(DIALOG_ID_LOADING);
		askDestroyDialog(DIALOG_ID_USE_NET);
		askDestroyDialog(DIALOG_ID_ASK_EXIT);
	}

    /**
     * 发送Pause消息时调用
     */
	@Override
	public void onPause() {
		super.onPause();
		// Only the last created dialog is checked; its ID is saved only if it is still showing.
		switch (m_createDialogID) {
		case DIALOG_ID_NET_ERROR:
			if(m_netErrorDialog != null && m_netErrorDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		case DIALOG_ID_LOADING:
			if(m_loadingDialog != null && m_loadingDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		case DIALOG_ID_USE_NET:
			if(m_useNetDialog != null && m_useNetDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		case DIALOG_ID_ASK_EXIT:
			if(m_askExitDialog != null && m_askExitDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发送Resume消息时调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The resume work is posted to the main handler instead of running inside this callback.
		MainController.getHandler().post(new WelcomeResumeRunnable(this));
	}

	/**
	 * 刷新界面
	 * */
    public void refresh(){
		checkState();
	}
}
