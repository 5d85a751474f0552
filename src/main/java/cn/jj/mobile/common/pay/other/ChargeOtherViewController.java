/*
 * Runs the "other payment" web screen: it signs the user in through a one-time ticket and then
 * browses the payment site inside ChargeOtherView. startLoad clears cookies, shows the sign-on
 * dialog and asks the service for a ticket. handleEvent gets the GetTicketTempExEvent reply,
 * builds the sign-on URL and loads it. Page start and finish callbacks from the WebView client
 * open and close the loading dialog. The three dialogs are built lazily, cached in fields and
 * rebuilt after each destroy. Back and the upper button both ask before leaving the screen.
 */
package cn.jj.mobile.common.pay.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

public class ChargeOtherViewController extends ViewController {

	private static final String TAG = "ChargeOtherViewController";

	/**
	 * 页面加载中
	 */
	private static final int DIALOG_ID_PROGRESS_LOAD = 60;

	/**
	 * 获取SSO
	 */
	private static final int DIALOG_ID_PROGRESS_SSO = 61;

	/**
	 * 确认返回充值中心
	 */
	private static final int DIALOG_ID_ASK_EXIT = 62;

	/**
	 * Each dialog field stays null until askCreateDialog builds it and goes back to null when
	 * askDestroyDialog dismisses it.
	 */
	private Dialog m_progressLoadDialog = null;
	private Dialog m_progressSSODialog = null;
	private Dialog m_OtherPayAskExitDialog = null;

	/**
	 * 通过GetTicketTempEx获取SSO后，用以跳转的URL
	 */
	private String m_strURL = "http://pay.vendor.example/mob_index.php";

	/**
	 * 是否已开始获取SSO，发送GetTicketTempEx的标志
	 */
	private boolean m_bIsGetSSO = false;

	/**
	 * 页面是否在加载中，网页加载开始至加载结束为true
	 */
	boolean m_bIsLoading = false;

	public ChargeOtherViewController(Context c, MainController p) {

		super(c, p, 70);

	}

	@Override
	public void askCreateDialog(int id) {
		if (Logger.DEBUG) {
			Logger.log(TAG, "askCreateDialog IN, id=" + id);
		}

		// Records the last requested id so onPause can tell which dialog may need to be shown
		// again.
		m_createDialogID = id;
		Activity ctx = m_Parent.getActivity();

		if (ctx != null) {
			switch (id) {
				case DIALOG_ID_PROGRESS_LOAD:
					// Built once and reused, so repeated page starts show the same loading dialog
					// instead of making new ones.
					if (m_progressLoadDialog == null) {
						m_progressLoadDialog = new ProgressDialog(ctx);
						((ProgressDialog) m_progressLoadDialog)
								.setMessage("正在加载页面，请稍候...");
						// Cancelable, so the user can back out of a slow load; the cancel listener
						// gets this controller.
						m_progressLoadDialog.setCancelable(true);
						((ProgressDialog) m_progressLoadDialog)
								.setIndeterminate(true);
						((ProgressDialog) m_progressLoadDialog)
								.setOnCancelListener(new LoadDialogCancelListener(
										this));
					}

					m_progressLoadDialog.show();

				break;
				case DIALOG_ID_PROGRESS_SSO:
					if (m_progressSSODialog == null) {
						m_progressSSODialog = new ProgressDialog(ctx);
						((ProgressDialog) m_progressSSODialog)
								.setMessage("正在登录，请稍候...");
						m_progressSSODialog.setCancelable(true);
						((ProgressDialog) m_progressSSODialog)
								.setIndeterminate(true);
						((ProgressDialog) m_progressSSODialog)
								.setOnCancelListener(new SsoDialogCancelListener(
										this));
					}

					m_progressSSODialog.show();

				break;
				case DIALOG_ID_ASK_EXIT:
					if (m_OtherPayAskExitDialog == null) {
						m_OtherPayAskExitDialog = new AlertDialog.Builder(ctx)
								.setMessage("确认要返回充值中心么？").create();
						m_OtherPayAskExitDialog
								.setTitle(m_Context
										.getString(R.string.prompt));
						((AlertDialog) m_OtherPayAskExitDialog).setButton(
								m_Context.getString(R.string.ok),
								new ExitDialogOkListener(this));
						((AlertDialog) m_OtherPayAskExitDialog).setButton2(
								m_Context.getString(R.string.cancel),
								new ExitDialogCancelListener(this));

						m_OtherPayAskExitDialog.setCancelable(true);
					}

					m_OtherPayAskExitDialog.show();

				break;
			}
		}
	}

	@Override
	public void askDestroyDialog(int id) {
		if (Logger.DEBUG) {
			Logger.log(TAG, "askDestroyDialog IN, id=" + id);
		}

		switch (id) {
			case DIALOG_ID_PROGRESS_LOAD:
				if (m_progressLoadDialog != null) {
					m_progressLoadDialog.dismiss();
					// Nulling the field makes the next askCreateDialog build a fresh dialog bound
					// to the current Activity.
					m_progressLoadDialog = null;
				}
			break;

			case DIALOG_ID_PROGRESS_SSO:
				if (m_progressSSODialog != null) {
					m_progressSSODialog.dismiss();
					m_progressSSODialog = null;
				}
			break;

			case DIALOG_ID_ASK_EXIT:
				if (m_OtherPayAskExitDialog != null) {
					m_OtherPayAskExitDialog.dismiss();
					m_OtherPayAskExitDialog = null;
				}
			break;
		}

	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new ChargeOtherView(m_Context, this, m_Parent
					.getActivity());
		}
	}

	@Override
	public void destroyView() {
		super.destroyView();
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (Logger.DEBUG) {
			Logger.log(TAG, "handleEvent IN, e is " + e);
		}

		if (e instanceof GetTicketTempExEvent) {
			// Cleared so a later startLoad can ask for a new ticket.
			m_bIsGetSSO = false;
			askDestroyDialog(DIALOG_ID_PROGRESS_LOAD);
			askDestroyDialog(DIALOG_ID_PROGRESS_SSO);
			GetTicketTempExEvent gtte = (GetTicketTempExEvent) e;

			// Each sign-on lands on the fixed landing page, not on the page recorded by
			// webViewOnPagefinished.
			m_strURL = "http://pay.vendor.example/mob_index.php";

			// The sign-on URL carries the user id, the ticket's creation time, the ticket and its
			// type, plus the landing page with the promoter appended.
			String strURLTemp = "https://vendor.example/lobby/ssologin.php?j="
					+ gtte.getUserID() + "&d=" + gtte.getTicketCreateTime()
					+ "&p=" + gtte.getTicket() + "&t=" + gtte.getType()
					+ "&g=" + m_strURL + "?promoter="
					+ NetworkUtil.getPromoter(m_Context);

			if (Logger.DEBUG) {
				Logger
						.log(TAG, "GetTicketTempExEvent IN, URL="
								+ m_strURL);
			}

			// If the view has not been created yet, the ticket is used for nothing and no page
			// loads.
			if (m_View != null && strURLTemp != null) {
				((ChargeOtherView) m_View).loadUrl(strURLTemp);
			}
		}

	}

	@Override
	public boolean onBackPressed() {
		askCreateDialog(DIALOG_ID_ASK_EXIT);
		// Returning true consumes the back key; leaving happens only through the exit dialog.
		return true;
	}

	public void onClickBottomBtn5() {
		m_Parent.askReturnUpper();
	}

	@Override
	public void onClickUpper() {
		askCreateDialog(DIALOG_ID_ASK_EXIT);
	}

	@Override
	public void onInactive() {
		super.onInactive();

		// Dismisses all three dialogs; a showing dialog is not kept for later here.
		askDestroyDialog(DIALOG_ID_PROGRESS_LOAD);
		askDestroyDialog(DIALOG_ID_PROGRESS_SSO);
		askDestroyDialog(DIALOG_ID_ASK_EXIT);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only the dialog created most recently is checked; if it is still showing, its id goes
		// into m_needShowDialogID.
		switch (m_createDialogID) {
			case DIALOG_ID_PROGRESS_LOAD:
				if (m_progressLoadDialog != null
						&& m_progressLoadDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			break;
			case DIALOG_ID_PROGRESS_SSO:
				if (m_progressSSODialog != null
						&& m_progressSSODialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			break;
			case DIALOG_ID_ASK_EXIT:
				if (m_OtherPayAskExitDialog != null
						&& m_OtherPayAskExitDialog.isShowing()) {
					m_needShowDialogID = m_createDialogID;
				}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void startLoad() {
		if (Logger.DEBUG) {
			Logger.log(TAG, "startLoad IN, m_bIsGetSSO=" + m_bIsGetSSO);
		}

		// While a ticket request is pending, repeat calls do nothing.
		if (!m_bIsGetSSO) {
			CookieSyncManager.createInstance(m_Context);
			CookieManager cookieMgr = CookieManager.getInstance();
			// Clears every cookie so the new sign-on does not reuse an earlier session.
			cookieMgr.removeAllCookie();

			Logger.log(TAG, "startLoad IN, Try to get SSO");

			m_bIsGetSSO = true;
			askCreateDialog(DIALOG_ID_PROGRESS_SSO);

			UserInfoBean u = JJServiceInterface.getInstance().askGetUserInfo();
			// Without user info no request is sent, yet the flag and the sign-on dialog stay set
			// until the dialog is cancelled or a page finishes.
			if (u != null) {
				JJServiceInterface.getInstance().askGetSSO(u.getUserID());
			}
		}
	}

	public void webViewOnPageStarted() {
		Logger.log(TAG, "webViewOnPageStarted IN");
		m_bIsLoading = true;
		// Each page start, including redirects, shows the loading dialog again.
		askCreateDialog(DIALOG_ID_PROGRESS_LOAD);
	}

	public void webViewOnPagefinished(String url) {
		if (Logger.DEBUG) {
			Logger.log(TAG, "onPageFinished IN, url=" + url);
		}

		// 页面刷新完毕，取消弹框
		m_bIsLoading = false;
		askDestroyDialog(DIALOG_ID_PROGRESS_LOAD);
		askDestroyDialog(DIALOG_ID_PROGRESS_SSO);
		// Reset so no dialog is queued to reappear after the page has loaded.
		m_needShowDialogID = 0;
		// Remembers the last ordinary page, skipping the sign-on page and any URL carrying
		// "userid=".
		if (url != null && !url.contains("https://vendor.example/lobby/ssologin.php")
				&& !url.contains("userid=")) {
			m_strURL = url;
		}
	}
}
