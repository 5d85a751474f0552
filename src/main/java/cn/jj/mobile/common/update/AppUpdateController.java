/*
 * Runs the in-app client update flow through one shared controller. An update event passed to
 * setUpdateEvent decides whether an update is offered. startUpdate then shows either a confirm
 * prompt or, when the package is already fully downloaded, an install prompt, and update asks the
 * service to download the file. Service events reach handleEvent, which moves the download state
 * between none, downloading and failed, refreshes the progress dialog, and on completion either
 * installs and exits or shows an install prompt. Each dialog is built lazily, kept in a field and
 * reused until askDestroyDialog dismisses and clears it, while the background flag suppresses the
 * progress and failure dialogs.
 */
package cn.jj.mobile.common.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.DownloadFileProgressEvent;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.io.File;

/**
 * 客户端更新
 */
public class AppUpdateController {
	//更新确认提示框
	private static final int		DIALOG_ID_UPDATE_PROMPT = 10;
	//下载进度条
	private static final int		DIALOG_ID_DOWNLOAD_PROGRESS = 11;
	//下载失败提示框
	private static final int		DIALOG_ID_UPDATE_FAIL = 12;
	//安装提示框
	private static final int		DIALOG_ID_INSTALL_PROMPT = 13;
	
	//下载状态
	static final int		DOWNLOAD_STATE_NONE = 0;  
	/**
	 * Only while in this state does handleEvent act on download events; events arriving in any
	 * other state are dropped.
	 */
	private static final int		DOWNLOAD_STATE_DOWNLOADING = 2;
	private static final int		DOWNLOAD_STATE_FAILED = 3;
	
	//下载失败原因
	private static final int		LOADING_NET_ERROR = 1;								// 网络错误
	private static final int		LOADING_FILE_ERROR = 2;								// 文件错误
	private static final int		LOADING_CLIENT_ERROR = 3;							// 客户端错误
	
	/**
	 * Package-visible, so other code in this package can read and reset it; NONE means idle and is
	 * restored after completion and after a background cancel.
	 */
	int							m_nDownloadState = DOWNLOAD_STATE_NONE;				// 下载状态
	/**
	 * Downloaded size from the latest progress event, pushed into the progress dialog when that
	 * dialog already exists.
	 */
	private int						m_nDownloadSize = 0;								//下载大小
	/**
	 * Holds one of the LOADING_* reasons, or 0 for a reason the service does not map;
	 * getUpdateFailPrompt picks its message from it.
	 */
	private int						m_downFailedState = 0;		        				//下载失败原因
	/**
	 * Used only with LOADING_CLIENT_ERROR, where it is formatted into the failure message.
	 */
	private int						clientErrorCode = 0;								//客户端错误码
	/**
	 * 本次更新是否必须更新 
	 */
	boolean 					m_bMustUpd = false; 								

	/**
	 * Created on first getInstance call, with no locking.
	 */
	private static AppUpdateController				self = null;
	
	/**
	 * Supplies the Activity for every dialog and the askExitApp call after a foreground install
	 * starts.
	 */
	MainController m_controller = null;
	
	private CommonAlertDialog 		m_updatePromptDialog = null;				//更新确认提示框
	private ProgressDialog 		    m_downloadProgressDialog;					//下载进度条
	private CommonAlertDialog 		m_updateFailDialog;							//下载失败提示框
	private CommonAlertDialog 		m_installPromptDialog;						//安装提示框
	
	DialogInterface.OnCancelListener	m_listener = null;
	
	/**
	 * Path of the finished package, taken from the update event when startUpdate finds it fully
	 * downloaded, or from the completion event; installNewAPK does nothing while it is unset.
	 */
	private String					m_downloadFile = null;
	/**
	 * true表示是否下载安装包并安装
	 */
	private boolean				m_bDownInstall = false;
	
	/**
	 * 后台下载标志
	 */
	boolean						m_backgroundDown;
	
	/**
	 * 版本更新事件
	 */
	private AutoUpdateEvent			m_UpdateEvent = null;
	

	public AppUpdateController() {
		super();

		m_controller = MainController.getInstance();
	}

	/**
	 * 关闭对应的对话框
	 */
	final void askDestroyDialog(int nDlgID) {
		// Each case dismisses the dialog if present and always clears its field, so the next
		// askCreateDialog builds a fresh dialog.
		switch (nDlgID) {
		case DIALOG_ID_UPDATE_PROMPT:
			if(m_updatePromptDialog != null)
				m_updatePromptDialog.dismiss();		
			m_updatePromptDialog = null;
			break;
		case DIALOG_ID_DOWNLOAD_PROGRESS:
			if(m_downloadProgressDialog != null)
				m_downloadProgressDialog.dismiss();	
			m_downloadProgressDialog = null;
			break;
		case DIALOG_ID_UPDATE_FAIL:
			if(m_updateFailDialog != null)
				m_updateFailDialog.dismiss();		
			m_updateFailDialog = null;
			break;
		case DIALOG_ID_INSTALL_PROMPT:
			if(m_installPromptDialog != null)
				m_installPromptDialog.dismiss();	
			m_installPromptDialog = null;
		}
	}

	/**
	 * 创建下载更新提示对话框
	 */
	private void createDownloadDlg() {
		
		// The first call builds the bar with its maximum set to the event's file size (0 with no
		// event); later calls only set the progress, e.g. 512 downloaded of 2048 fills a quarter
		// of the bar.
		if ( m_downloadProgressDialog == null ) {
			m_downloadProgressDialog = new ProgressDialog( m_controller.getActivity() );
			m_downloadProgressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
			m_downloadProgressDialog.setTitle(m_controller.getActivity().getString(R.string.version_update));
			m_downloadProgressDialog.setMessage(m_controller.getActivity().getString(R.string.downloading_prompt));
			m_downloadProgressDialog.setMax( m_UpdateEvent!=null?m_UpdateEvent.getFileSize():0 );
			m_downloadProgressDialog.setIndeterminate( false );
			m_downloadProgressDialog.setCancelable( false );
			m_downloadProgressDialog.setButton(m_controller.getActivity().getString(R.string.cancel), new CancelDownloadListener(this));
		} else {
			m_downloadProgressDialog.setProgress( m_nDownloadSize );
		}
		m_downloadProgressDialog.show();

	}

	/**
	 * 创建安装提示对话框
	 */
	private void createInstallPromptDlg() {
		String message;
		String strNet = "";
		String strLater = "";
		String title = "";
		if (m_installPromptDialog == null) {
			m_installPromptDialog = new CommonAlertDialog(m_controller.getActivity());
			// The texts depend on m_bDownInstall, which startUpdate clears when the package is
			// already downloaded; they are fixed when the dialog is first built and are not
			// changed when it is shown again.
			if(m_bDownInstall)
			{
				title = "升级版本";
				message = "安装包已经下载完成，点是将退出当前游戏并安装，点否下次启动时安装";
				strNet = "是";
				strLater = "否";
			}
			else
			{
				title = "有新版本啦";
				message = "检测到新版已下载完成，是否安装";
				strNet = "现在安装";
				strLater = "下次启动时安装";
			}
			m_installPromptDialog.setTitle(title);
			m_installPromptDialog.setMessage(message);
			m_installPromptDialog.setButton1(strNet, new InstallNowListener(this));
			m_installPromptDialog.setButton2(strLater, new InstallLaterListener(this));
			m_installPromptDialog.setCancelable(false);
		}
		m_installPromptDialog.show();
	}

	/**
	 * 创建更新失败对话框
	 */
	private void createUpdFailDlg() {
		if (m_updateFailDialog == null) {
			m_updateFailDialog = new CommonAlertDialog(m_controller.getActivity());
			// The message is recomputed on every later show too, so a retry that fails for a
			// different reason shows the new reason.
			m_updateFailDialog.setMessage(getUpdateFailPrompt());//应该获得当前下载失败的原因
			m_updateFailDialog.setTitle(m_controller.getActivity().getString(R.string.update_failed));
			m_updateFailDialog.setButton1(m_controller.getActivity().getString(R.string.retry),new RetryUpdateListener(this));
			
			String exit = m_controller.getActivity().getString(R.string.cancel);
			// For a compulsory update, the second button reads exit instead of cancel.
			if(m_bMustUpd ){
				exit = m_controller.getActivity().getString(R.string.exit);
			}
			m_updateFailDialog.setButton2(exit, new ExitUpdateListener(this));
			m_updateFailDialog.setCancelable(false);
			m_nDownloadState = DOWNLOAD_STATE_FAILED;
		} else {
			m_updateFailDialog.setMessage(getUpdateFailPrompt());
		}
		m_updateFailDialog.show();

	}
	
	/**
	 * 创建更新提示对话框
	 */
	private void createUpdatePromptDlg() {
		if (m_updatePromptDialog == null) {
			m_updatePromptDialog = new CommonAlertDialog(m_controller.getActivity());
			if(m_UpdateEvent != null)
			{
				// A non-empty comment from the update event is preferred; otherwise the default
				// prompt string is used.
				if(m_UpdateEvent.getComment() != null && m_UpdateEvent.getComment().length() > 0 )
				{
					m_updatePromptDialog.setMessage(m_UpdateEvent.getComment());
				}
				else
				{
					m_updatePromptDialog.setMessage(m_controller.getActivity().getString(R.string.update_prompt));
				}
		
			}
			else
			{
				m_updatePromptDialog.setMessage(m_controller.getActivity().getString(R.string.update_prompt));
			}
			
			m_updatePromptDialog.setTitle(m_controller.getActivity().getString(R.string.version_update));// 版本升级
			m_updatePromptDialog.setButton1(m_controller.getActivity().getString(R.string.update),new UpdateNowListener(this));
			// A compulsory update turns the decline button into exit.
			int not_update = R.string.not_update; 
			if(m_bMustUpd ){
				not_update = R.string.exit; 
			}
			m_updatePromptDialog.setButton2(m_controller.getActivity().getString(not_update), new NotUpdateListener(this));
			m_updatePromptDialog.setCancelable(false);
		}
		m_updatePromptDialog.show();
	}
	
	public static AppUpdateController getInstance(){
		if( self==null ){
			self = new AppUpdateController();
		}
		return self;
	}
	
	/**
	 * 下载失败显示不同的提示
	 */
	private String getUpdateFailPrompt() {
		String failedPrompt = null;
		// Background downloads get no failure text, and the method returns null.
		if(m_backgroundDown)
			return null;
		switch (m_downFailedState) {
			case AppUpdateController.LOADING_FILE_ERROR:
				failedPrompt = m_controller.getActivity().getString(R.string.loading_file_error);
				break;
	
			case AppUpdateController.LOADING_NET_ERROR:
				failedPrompt = m_controller.getActivity().getString(R.string.loading_net_error);
				break;
				
			case AppUpdateController.LOADING_CLIENT_ERROR:
				// The client error code is inserted into the resource's format string, e.g. code 7
				// fills its placeholder with 7.
				failedPrompt = String.format(m_controller.getActivity().getString(R.string.loading_client_error),clientErrorCode);
				break;		
				
			default:
				failedPrompt = m_controller.getActivity().getString(R.string.update_failed_prompt);
				break;
		}
		return failedPrompt;
	
	}  
		
	
	/**
	 * 安装新程序
	 */
	final void installNewAPK() {
		if(m_downloadFile != null)
		{
			// ACTION_VIEW with the package-archive MIME type hands the file to the system
			// installer; nothing starts when the controller has no Activity.
			Intent intent = new Intent(Intent.ACTION_VIEW); 
			intent.setDataAndType(Uri.fromFile(new File(m_downloadFile)), "application/vnd.android.package-archive"); 

			Activity activity = m_controller.getActivity();
			if (activity != null) {
				activity.startActivity(intent);
			}
		}
	}
	
	
	/**
	 * 按对话框ID创建并显示对应的对话框
	 */
	protected void askCreateDialog(int nDlgID) {
		switch (nDlgID) {
		case DIALOG_ID_UPDATE_PROMPT:
			createUpdatePromptDlg();
			break;
		case DIALOG_ID_DOWNLOAD_PROGRESS:
			// Background downloads run without progress or failure dialogs.
			if(!m_backgroundDown)
				createDownloadDlg();
			break;
		case DIALOG_ID_UPDATE_FAIL:
			if(!m_backgroundDown)
				createUpdFailDlg();
			break;
		case DIALOG_ID_INSTALL_PROMPT:
			createInstallPromptDlg();
		}
	}

	/**
	 * 是否可以更新
	 */
	public boolean canUpdate() {
		boolean flag = true;

			// Returns false with no event or with a file size of zero or less; a compulsory event
			// skips the service's askCanUpdate check.
			if(m_UpdateEvent != null)
			{
				Logger.debug("getFileSize is "+m_UpdateEvent.getFileSize());
				if(m_UpdateEvent.getFileSize() <= 0)
				{
					return false;
				}
				flag = m_UpdateEvent.isCompulsory() || JJServiceInterface.getInstance().askCanUpdate();
				return flag;
			}
			else
			{
				return false;
			}

	}
	
	public void cancelUpdate()
	{
		// Only a background download that has left the NONE state is cancelled here, and the state
		// is reset so late events are ignored.
		if(m_backgroundDown && m_nDownloadState != DOWNLOAD_STATE_NONE)
		{
			JJServiceInterface.getInstance().askCancelDownloadFile();
			m_nDownloadState = DOWNLOAD_STATE_NONE;
		}
	}
	
	/**
	 * Dismisses and clears all four tracked dialogs.
	 */
	public void destoryDlg(){
		askDestroyDialog(DIALOG_ID_UPDATE_PROMPT);
		askDestroyDialog(DIALOG_ID_DOWNLOAD_PROGRESS);
		askDestroyDialog(DIALOG_ID_UPDATE_FAIL);
		askDestroyDialog(DIALOG_ID_INSTALL_PROMPT);
	}
    
	/**
	 * 获取版本更新事件
	 */
	public AutoUpdateEvent getUpdateEvent()
	{
		return m_UpdateEvent;	
	}


	public void handleEvent(IJJEvent event) {

		if( event instanceof DownloadFileProgressEvent ){
			DownloadFileProgressEvent _e = (DownloadFileProgressEvent)event;
			// Progress or result events after a cancel or failure are ignored, so they cannot
			// reopen a dialog.
			if( m_nDownloadState!=DOWNLOAD_STATE_DOWNLOADING){
				return ;
			}
			
			switch(_e.getDownloadType())//下载的类型
			{
			case 1:
				// 下载中，更新进度
				m_nDownloadSize = _e.getDownloadedFileSize();
				// askCreateDialog reuses the existing progress dialog and only updates its bar.
				askCreateDialog(DIALOG_ID_DOWNLOAD_PROGRESS);
				break;
			case 2:
				// 下载完成
				AppUpdateController.this.askDestroyDialog(AppUpdateController.DIALOG_ID_DOWNLOAD_PROGRESS);
				m_nDownloadState = DOWNLOAD_STATE_NONE;
				m_downloadFile = _e.getDownloadPath();
				
				// In a foreground download the package is installed at once and the app exits; in
				// a background download the user is asked first.
				if(!m_backgroundDown)
				{
					installNewAPK();
					m_controller.askExitApp();
				} else
					askCreateDialog(DIALOG_ID_INSTALL_PROMPT);
				break;
				
			case 3:
				// 下载失败
				AppUpdateController.this.askDestroyDialog(AppUpdateController.DIALOG_ID_DOWNLOAD_PROGRESS);
				int errCode = _e.getFailReason();
				// Maps the service's fail reason 1, 3 or 2 to the net, client or file error; any
				// other value resets to 0, which selects the generic failure message.
				if(errCode == 1)
				{
					m_downFailedState = AppUpdateController.LOADING_NET_ERROR;
				}
				else 
				if(errCode == 3)
				{
					m_downFailedState = AppUpdateController.LOADING_CLIENT_ERROR;
					clientErrorCode = _e.getErrorCode();
				}
				else
				if(errCode == 2)
				{
					m_downFailedState = AppUpdateController.LOADING_FILE_ERROR;
				}
				else
				{
					m_downFailedState = 0;
				}
				AppUpdateController.this.askCreateDialog(AppUpdateController.DIALOG_ID_UPDATE_FAIL);
				m_nDownloadState = AppUpdateController.DOWNLOAD_STATE_FAILED;
				break;
		
			default:
				break;
			}
		}
	}
	
	/*
	 * 文件是否下载并可以安装了
	 */
	public boolean hasInstallFile() {
		// True only for a background download whose package path is known.
		return m_backgroundDown && m_downloadFile!=null;
	}
	
	/*
	 * 是否有更新事件
	 */
	public boolean hasUpdEvent(){
		return m_UpdateEvent!=null;
	}
	
	/*
	 * 是否正在更新文件
	 */
	public boolean isUpdating() {
		// Background downloads are not reported as updating.
		return m_nDownloadState!=DOWNLOAD_STATE_NONE  && !m_backgroundDown;
	}

	public void setUpdateEvent(AutoUpdateEvent updateEvent) {
		this.m_UpdateEvent = updateEvent;
	}

	/**
	 * Builds a one-off dialog that is not kept in a field, so askDestroyDialog cannot close it;
	 * the cancel listener receives the dialog and the caller's listener.
	 */
	public void showInstallPrompt(final DialogInterface.OnCancelListener l) {
		CommonAlertDialog installPromptDialog = new CommonAlertDialog(m_controller.getActivity());
		installPromptDialog.setTitle("升级版本");
		installPromptDialog.setMessage("检测到新版已下载完成，是否安装");
		installPromptDialog.setButton1("是", new InstallConfirmListener(this, l));
		installPromptDialog.setButton2("否", new InstallCancelListener(this, installPromptDialog, l));
		installPromptDialog.setCancelable(false);
		installPromptDialog.show();
	}
	
	public void showNewestPrompt() {
		JJUtil.prompt(m_controller.getActivity(), "恭喜！当前使用的是最新版本");
	}
	
	public void startUpdate(final boolean compulsory, final DialogInterface.OnCancelListener l)
	{
		// The compulsory flag holds only if both the caller and the event mark the update as
		// compulsory.
		m_bMustUpd = compulsory;
		m_listener = l;
		m_backgroundDown = false;
		m_bDownInstall = true;
		if(m_UpdateEvent != null) {
			m_bMustUpd &= m_UpdateEvent.isCompulsory();
			// A complete earlier download skips straight to installing, e.g. downSize 2048 equal
			// to fileSize 2048; equal sizes of 0 still count as not downloaded.
			if(m_UpdateEvent.getDownSize() == m_UpdateEvent.getFileSize() && m_UpdateEvent.getDownSize() != 0)
			{
				m_bDownInstall = false;
				m_downloadFile = m_UpdateEvent.getDownFile();
			}
		}
		if( m_bDownInstall ){
			askCreateDialog(AppUpdateController.DIALOG_ID_UPDATE_PROMPT);
		} else {
			askCreateDialog(AppUpdateController.DIALOG_ID_INSTALL_PROMPT);
		}
	}
	
	public void update(){
		if(m_UpdateEvent != null)
		{
			// Requests the download, then marks the state as downloading before showing the
			// progress dialog, so that handleEvent accepts the progress events that follow.
			JJServiceInterface.getInstance().askDownloadFile(m_UpdateEvent.getUrl(),m_UpdateEvent.getFileSize());
			m_nDownloadState = AppUpdateController.DOWNLOAD_STATE_DOWNLOADING;
			askCreateDialog(AppUpdateController.DIALOG_ID_DOWNLOAD_PROGRESS);
		}
	}

}
