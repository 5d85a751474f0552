/*
 * Drives the real-name authentication web page. startLoad clears the WebView cookies, shows the
 * SSO progress dialog and asks the service for an SSO ticket for the current user. The
 * GetTicketTempExEvent reply closes both dialogs, clears the pending-SSO flag and builds an SSO
 * login URL that redirects to the authentication page, which the view then loads. The view reports
 * page start and finish back here: the load dialog is shown on start, and both dialogs close on
 * finish. Dialogs are built on first use and reused until askDestroyDialog dismisses and nulls
 * them.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.RealNameAuthenticationView;
import cn.jj.service.data.config.ServerConfig;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

/**
 * 网页实名
 */
public class RealNameAuthenticationViewController extends ViewController {

	/**
	 * 加载界面进度条
	 */
	public static final int DIALOG_ID_WEBVIEW_PROGRESS_LOAD = 1;

	/**
	 * SSO进度条
	 */
	public static final int DIALOG_ID_WEBVIEW_PROGRESS_SSO = 2;
	
	private static final int SUCCESS = 10001;
	private static final int FAIL = 10002;
	public static final int SET_PAGE = 10003;
	public static final int UPDATE_HALL_MAIN_PAGE = 10004;

	/**
	 * Log tag, taken from the class's simple name.
	 */
	static final String TAG = RealNameAuthenticationViewController.class.getSimpleName();

	/**
	 * 进度对话框
	 */
	private Dialog m_progressLoadDialog;
	
	/**
	 * SSO进度对话框
	 */
	private Dialog m_progressSSODialog;
	
	/**
	 * 用于登陆、跳转的URL
	 */
	private String m_strURL = ServerConfig.getInstance().getMyJJURL();

	/**
	 * 用户信息ID
	 */
	private int userId = 0;

	/**
	 * 是否获取了SSO
	 */
	private boolean m_bIsGetSSO = false;
	
	boolean isGetCookie = false;

	/**
	 * 是否在加载中
	 */
	boolean m_bIsLoading = false;

	boolean isback = true;
	
	String cookie = "";
	String cookie1 = "";
	String cookie2 = "";
	String cookie3= "";
	String cookie4 = "";
	String cookie5 = "";
	String cookie6 = "appID=<APP_ID>";
	
	/**
	 * web view 对象
	 */
	private WebView m_WebView = null;

	/**
	 * 消息处理Handler
	 */
	public Handler handler = new RealNameAuthenticationHandler(this);

	/**
	 * 构造函数
	 */
	public RealNameAuthenticationViewController(Context context,
			MainController parent) {
		super(context, parent, 36);
		Logger.log(TAG, "----init----");
	}

	@Override
	protected void createView() {
		// Only the first call builds the view; later calls keep the existing one, so any loaded
		// page survives.
		if (null != m_View) {
			return;
		}
		m_View = JJGameSpcAPI.createRealNameAuthentication(m_Context, this);
	}

	
	@Override
	public void askCreateDialog(int iID) {
		super.askCreateDialog(iID);
		// With no activity attached, no dialog is built or shown for either id.
		Activity act = m_Parent.getActivity();
		if (act != null) {
			switch (iID) {
			case DIALOG_ID_WEBVIEW_PROGRESS_LOAD:
				// The dialog is built once and reused; asking again while it exists only calls
				// show again.
				if (m_progressLoadDialog == null) {
					m_progressLoadDialog = new CommonProgressDialog(act);
					((CommonProgressDialog) m_progressLoadDialog)
							.setMessage(m_Context.getString(R.string.myjj_loading_web_view));
					// The back key can dismiss it, but the cancel listener is empty, so cancelling
					// only hides the dialog and leaves m_bIsGetSSO and m_bIsLoading as they were.
					m_progressLoadDialog.setCancelable(true);
					((CommonProgressDialog) m_progressLoadDialog).
							setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {

								}
							});
				}
				m_progressLoadDialog.show();
				break;
			case DIALOG_ID_WEBVIEW_PROGRESS_SSO:
				if (m_progressSSODialog == null) {
					m_progressSSODialog = new CommonProgressDialog(act);
					((CommonProgressDialog) m_progressSSODialog)
							.setMessage(m_Context.getString(R.string.myjj_login));
					m_progressSSODialog.setCancelable(true);
					((CommonProgressDialog) m_progressSSODialog)
							.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									
								}
							});
				}
				m_progressSSODialog.show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void askDestroyDialog(int id) {
		if (Logger.enabled)
			Logger.log(TAG, "askDestroyDialog IN, id=" + id);
		// The dialog is dismissed and nulled, so the next create builds a new one; unknown ids, or
		// a dialog already gone, do nothing.
		switch (id) {
		case DIALOG_ID_WEBVIEW_PROGRESS_LOAD:
			if (m_progressLoadDialog != null) {
				m_progressLoadDialog.dismiss();
				m_progressLoadDialog = null;
			}
			break;
		case DIALOG_ID_WEBVIEW_PROGRESS_SSO:
			if (m_progressSSODialog != null) {
				m_progressSSODialog.dismiss();
				m_progressSSODialog = null;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void handleEvent(IJJEvent e) {
		super.handleEvent(e);
		if (Logger.enabled)
			Logger.log(TAG, "handleEvent IN, this=" + this + ", e=" + e);
		// This event is the reply to the askGetSSO request sent from startLoad.
		if (e instanceof GetTicketTempExEvent) {
			askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_LOAD);
			askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_SSO);
			// Clearing the flag lets a later startLoad ask for a new ticket.
			m_bIsGetSSO = false;
			
			GetTicketTempExEvent evt = (GetTicketTempExEvent) e;
			// The target page is always re-read here, so a URL saved from an earlier page finish
			// does not become the redirect target.
			m_strURL = JJUtil.getRealNameAuthenticationWebUrl();
			// The URL carries j user id, d ticket creation time, p ticket, t type and g target
			// page, with the promoter appended to the target, e.g.
			// ...?j=123&d=456&p=abc&t=1&g=<page>?promoter=<promoter>.
			String url = "https://sso.example/lobby/ssologin.php?j="
					+ evt.getUserID() + "&d="
					+ evt.getTicketCreateTime() + "&p="
					+ evt.getTicket() + "&t="
					+ evt.getType()+ "&g=" + m_strURL
				 	+ "?promoter=" + NetworkUtil.getPromoter(m_Context)
					;
			Logger.log(TAG, "GetTicketTempExEvent IN, URL="+url);
			// The URL is only loaded once the view exists; before createView the reply changes
			// state but loads nothing.
			if (m_View != null && url != null) {
				((RealNameAuthenticationView) m_View).loadUrl(url);
			}
		}
	}

	@Override
	public void onActive() {
		super.onActive();

	}

	@Override
	public void onInactive() {
		super.onInactive();
		// Leaving the screen closes both progress dialogs so neither stays over the next view.
		askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_LOAD);
		askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_SSO);
	}
	

	@Override
	public void onPause() {
		super.onPause();

		// If the dialog matching m_createDialogID is still showing, its id is kept in
		// m_needShowDialogID; a closed or never-built dialog leaves that field unchanged.
		switch (m_createDialogID) {
		case DIALOG_ID_WEBVIEW_PROGRESS_LOAD:
			if (m_progressLoadDialog != null
					&& m_progressLoadDialog.isShowing()) {
				m_needShowDialogID = m_createDialogID;
			}
			break;
		case DIALOG_ID_WEBVIEW_PROGRESS_SSO:
			if (m_progressSSODialog != null 
					&& m_progressSSODialog.isShowing()) {
				m_needShowDialogID = m_createDialogID;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 开始登陆
	 */
	public void startLoad() {
		if (Logger.enabled)
			Logger.log(TAG, "startLoad IN, m_bIsGetSSO=" + m_bIsGetSSO);
		// The flag blocks a second SSO request while one is pending; it is cleared by the reply,
		// or below when no user info exists.
		if (!m_bIsGetSSO) {
			// A cookie manager is created for the context and all its cookies are removed, so the
			// SSO login starts with no cookies from an earlier session.
			CookieSyncManager.createInstance(m_Context);
			CookieManager.getInstance().removeAllCookie();
			Logger.log(TAG, "startLoad IN, Try to get SSO");
			m_bIsGetSSO = true;
			askCreateDialog(DIALOG_ID_WEBVIEW_PROGRESS_SSO);
			UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
			// Without user info no request is sent: the flag is undone and the dialog closed, so a
			// later startLoad can try again.
			if (uib != null) {
				JJServiceInterface.getInstance().askGetSSO(uib.getUserID());
			} else {
				m_bIsGetSSO = false;
				askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_SSO);
			}
		}
	}

	/**
	 * web view onPageStarted 回调
	 * 
	 */
	public void webViewOnPageStarted() {
		Logger.log(TAG, "webViewOnPageStarted IN");
		m_bIsLoading = true;
		askCreateDialog(DIALOG_ID_WEBVIEW_PROGRESS_LOAD);
	}

	/**
	 * web view onPageFinished 回调
	 * 
	 * @param url 加载完成的页面地址
	 */
	public void webViewOnPagefinished(String url) {
		if (Logger.enabled)
			Logger.log(TAG, "onPageFinished IN, url=" + url);
		m_bIsLoading = false;
		askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_LOAD);
		askDestroyDialog(DIALOG_ID_WEBVIEW_PROGRESS_SSO);
		// Both dialogs are now closed, so any re-show recorded by onPause is dropped.
		m_needShowDialogID = 0;

		// 当url确定为页面跳转时，更新url，以免出现登陆或获取SSO失败后的错误跳转
		if (url != null 
				&& !url.contains("https://sso.example/lobby/ssologin.php")
				&& !url.contains("userid=")) {
			m_strURL = url;
		}
	}
	
}
