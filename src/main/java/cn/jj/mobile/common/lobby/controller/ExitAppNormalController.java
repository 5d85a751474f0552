/*
 * Drives the exit screen: it builds its view through JJGameSpcAPI and routes the screen's buttons
 * to view changes, external game portals, the network config dialog or account binding. Both the
 * back key and the upper button go through onExitApp, which shows a confirmation dialog. That
 * dialog is built lazily and reused until onInactive or askDestroyDialog dismisses it and drops
 * the reference, so the next request builds a fresh one on the parent's current activity.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LoginParam;

public class ExitAppNormalController extends ViewController
{

	public final static String Tag = "ExitAppNormalController";

	/* class members */

	public final static int USER_NOT_LOGIN = 0; // 未登录
	public final static int USER_NOT_REGISTER = 1; // 无密保
	public final static int USER_NORMAL_USER = 2; // 普通用户

	public final static int DIALOG_ID_EXIT_APP = 0; // 确认退出对话框

	private CommonAlertDialog m_ExitAppDialog = null;

	public ExitAppNormalController(Context context, MainController parent)
	{
		super(context, parent, 56);
	}

	/**
	 * Maps the parent's login state to a status constant. State 0 gives USER_NOT_LOGIN. State 2
	 * gives USER_NOT_REGISTER when the service returns a login param with mode 2, and
	 * USER_NORMAL_USER otherwise. Any other state keeps the initial USER_NOT_LOGIN.
	 */
	public int getLoginStatus()
	{
		int nRet = USER_NOT_LOGIN;
		LoginParam loginParam = JJServiceInterface.getInstance().askGetLoginParam();
		if (m_Parent.getLoginState() == 0)
		{
			nRet = USER_NOT_LOGIN;
		} else if (m_Parent.getLoginState() == 2 && loginParam != null
				&& loginParam.m_nMode == 2)
		{
			nRet = USER_NOT_REGISTER;
		} else if (m_Parent.getLoginState() == 2)
		{
			nRet = USER_NORMAL_USER;
		}

		return nRet;
	}

	@Override
	public void onClickUpper()
	{
		onExitApp();
	}

	public void onExitApp()
	{
		askCreateDialog(DIALOG_ID_EXIT_APP);
	}

	public void onClickMoreGame()
	{
		// The channel checks run in this order, so a build matching several goes to the first
		// match; only when none matches does the parent switch to view 46.
		if (JJUtil.isG10086())
		{
			JJUtil.visitG10086();
		} else if (JJUtil.isEgame())
		{
			JJUtil.visitEgame();
		} else if (JJUtil.isG10010())
		{
			JJUtil.visitG10010();
		} else
		{
			m_Parent.askChangeView(46);
		}
	}

	public void onClickJJLogin()
	{
		// A checkNetwork result of 0 stops here with a prompt; otherwise the target view depends
		// on whether the login state is 2.
		if (JJUtil.checkNetwork(m_Context) == 0)
		{
			JJUtil.prompt(m_Context, "当前网络不给力，请稍后重试！");
		} else
		{
			if (m_Parent.getLoginState() == 2)
			{
				m_Parent.askChangeView(3);
			} else
				m_Parent.askChangeView(1);
		}
	}

	public void onSelectNetWork()
	{
		m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
	}

	public void onClickSelectAccount()
	{
		m_Parent.askChangeView(51);
	}

	public void onClickRegister()
	{
		// Binding is requested only when both the login state and the last login mode are 2; in
		// any other case the click does nothing.
		if (m_Parent.getLoginState() == 2
				&& JJServiceInterface.getInstance().askGetLastLoginMode() == 2)
		{
			MainController.getInstance().bindJJAccount(true);
		}
	}

	private void autoLogin()
	{
		if (m_Parent.getLoginState() == 0)
		{
			if (JJUtil.checkNetwork(m_Context) == 0)
			{
				m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
			} else
			{
				login();
			}
		}
	}

	private void login()
	{
		m_Parent.onLogin();
	}

	@Override
	public boolean onBackPressed()
	{
		onExitApp();
		// Returning true consumes the back press, so the confirmation dialog replaces the default
		// back handling.
		return true;
	}

	@Override
	public void onInactive()
	{
		super.onInactive();
		// Keeps the confirmation dialog from staying on screen after this controller leaves, and
		// clears it so the next exit request rebuilds it.
		askDestroyDialog(DIALOG_ID_EXIT_APP);
	}

	@Override
	protected void createView()
	{
		if (m_View == null)
		{
			m_View = JJGameSpcAPI.createExitAppView(m_Context, this);
		}
	}

	@Override
	public void askCreateDialog(int id)
	{
		super.askCreateDialog(id);
		super.askCreateDialog(id);
		// Without an activity there is nothing to build the dialog on, so the request is ignored.
		Activity act = m_Parent.getActivity();
		if (act != null)
		{
			switch (id)
			{
				case DIALOG_ID_EXIT_APP:// ExitAppDialog

					// The dialog is built once and shown again on later requests; only
					// askDestroyDialog clears the reference.
					if (m_ExitAppDialog == null)
					{
						m_ExitAppDialog = new CommonAlertDialog(act);

						m_ExitAppDialog.setTitle("确认退出");
						m_ExitAppDialog.setMessage("确认退出吗?");
						m_ExitAppDialog.setButton1("是", new ExitConfirmListener(this));
						m_ExitAppDialog.setButton2("否", new ExitCancelListener(this));

						m_ExitAppDialog.setCanceledOnTouchOutside(true);
						m_ExitAppDialog.setOnCancelListener(new ExitDialogCancelListener(this));
					}
					m_ExitAppDialog.show();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void askDestroyDialog(int id)
	{
		if (id == DIALOG_ID_EXIT_APP && m_ExitAppDialog != null)
		{
			m_ExitAppDialog.dismiss();
			m_ExitAppDialog = null;
		}
	}
}
