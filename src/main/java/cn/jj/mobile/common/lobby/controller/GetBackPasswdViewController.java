/*
 * Runs a password recovery flow in steps: the user looks up an account and its bound phone,
 * requests an SMS code, then submits a new password together with that code. Every server call
 * goes through askCommonWebReq with a type: 4 from onClickNext or after AnonymousBrowseEvent, 5
 * from onClickGetSmsCode, and 6 from onResetPasswd. handleEvent dispatches each CommonWebAckEvent
 * on the same type. A type 5 ack supplies m_nFcode and m_nOrderID, and a reset is refused until
 * both are set. The SMS cooldown timestamp lives in MainController, so the countdown shown by
 * doTimer survives this controller going inactive and active again.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.GetBackPasswdView;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.CommonWebAckEvent;
import cn.jj.service.events.lobby.GetVerifyCodeEvent;
import cn.jj.service.protocol.message.MessageBuilder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetBackPasswdViewController extends ViewController
{
	private static final String TAG = "GetBackPasswdViewController";

	private static final int DIALOG_ID_RESULT = 1;
	private static final int DIALOG_ID_PROGRESS_CANCELABLE = 2;
	private static final int DIALOG_ID_NOT_BIND_PROMPT = 3;
	/**
	 * Minimum gap between SMS requests, in ms (60 s); also the span the countdown display covers.
	 */
	private static final long GET_SMS_CODE_INTERVAL = 60000L;

	public static final int STEP_1 = 0;
	public static final int STEP_2 = 1;
	public static final int STEP_3 = 2;

	/* dialog data */
	private String m_strCurDialogTitle;
	private String m_strCurDialogContent;

	/* Events */
	private CommonWebAckEvent event = null;

	/* bitmap data */
	private Drawable m_dbVerify = null;

	private int m_TimeFound = 0;

	/* Temporary data before confirmed by the server */
	private String m_nFcode = null;
	/**
	 * Together with m_nFcode, this is filled as a decimal string from a successful type 5 ack, and
	 * onResetPasswd will not submit while either is null.
	 */
	private String m_nOrderID = null;

	/* Dialogs */
	private CommonAlertDialog m_ResultTypeDialog = null;
	private CommonProgressDialog m_ProgressDialog = null;
	private CommonAlertDialog m_askBindDialog = null;

	/* flow control */
	boolean m_bSuccess = false;
	/* page data */
	private String m_strLoginname = null;
	private String m_PhoneNumber = null;
	private int m_nCurrentStep = STEP_1;
	private String new_password = null;
	private String password_verify = null;
	private String mSmsVerify = null;
	/**
	 * Set while doTimer keeps the countdown going; cleared when the window expires, when a reset
	 * fails and in onInactive.
	 */
	boolean timerRun = false;
	// the timer of the SMS code button countdown
	private SmsCountdownRunnable timer = new SmsCountdownRunnable(this);

	public GetBackPasswdViewController(Context context, MainController parent)
	{
		super(context, parent, 49);
	}

	/**
	 * Resets the SMS cooldown after a failed reset. It cancels the pending countdown post, shows 0
	 * on the view and zeroes the shared timestamp, so onClickGetSmsCode accepts a new request at
	 * once (now - 0 is well over 60 000).
	 */
	private void GetBackPasswdUnsuccess()
	{
		Logger.debug(TAG, "GetBackPasswdUnsuccess in");
		timerRun = false;
		MainController.getHandler().removeCallbacks(timer);
		if (m_View != null)
			((GetBackPasswdView) m_View).updateTimer(0);

		MainController.getInstance().setLastGetSMSCode(0);
	}

	final void doTimer()
	{
		// Elapsed time since the last SMS request. Example: a request 15 000 ms ago shows (60000 -
		// 15000) / 1000 = 45 seconds. A zeroed timestamp, or a negative value from a clock moved
		// back, stops the countdown.
		long past = System.currentTimeMillis() - MainController.getInstance().getLastGetSMSCode();
		Logger.debug(TAG, "doTimer IN, past=" + past);
		if (past >= 0 && past < GET_SMS_CODE_INTERVAL)
		{
			if (m_View != null)
				((GetBackPasswdView) m_View).updateTimer((int) ((GET_SMS_CODE_INTERVAL - past) / 1000));
			timerRun = true;
			// The timer runnable is posted again every 200 ms while the window lasts;
			// removeCallbacks in GetBackPasswdUnsuccess cancels the pending post.
			MainController.getHandler().postDelayed(timer, 200);
		} else
		{
			timerRun = false;
		}
	}

	private void updateVerifyCode()
	{
		if (m_View != null)
			((GetBackPasswdView) m_View).updateVerifyCode(m_dbVerify);
	}

	@Override
	public void askCreateDialog(int id)
	{
		if (Logger.isDebug)
		{
			Logger.debug(TAG, "askCreateDialog IN, id=" + id);
		}
		m_createDialogID = id;
		Activity act = m_Parent.getActivity();
		if (act != null)
		{
			switch (id)
			{
				case DIALOG_ID_RESULT:
					// A result dialog that is still showing is dismissed and replaced, so only the
					// latest title and content are on screen.
					if (m_ResultTypeDialog != null && m_ResultTypeDialog.isShowing())
					{
						askDestroyDialog(DIALOG_ID_RESULT);
					}

					m_ResultTypeDialog = new CommonAlertDialog(act);
					m_ResultTypeDialog.setTitle(m_strCurDialogTitle);
					m_ResultTypeDialog.setCanceledOnTouchOutside(true);
					m_ResultTypeDialog.setMessage(m_strCurDialogContent);
					m_ResultTypeDialog.setButton1("确定", new ResultDialogOkListener(this));
					m_ResultTypeDialog.setOnCancelListener(new ResultDialogCancelListener(this));

					m_ResultTypeDialog.show();
					break;
				case DIALOG_ID_PROGRESS_CANCELABLE:
					// Any existing progress dialog is dropped first, so the null check below
					// always builds a new one; it is not cancelable and closes only through
					// askDestroyDialog.
					askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);
					if (m_ProgressDialog == null)
					{
						m_ProgressDialog = new CommonProgressDialog(act);
						m_ProgressDialog.setMessage("请稍候...");
						m_ProgressDialog.setCancelable(false);
						m_ProgressDialog.show();
					}

					break;
				case DIALOG_ID_NOT_BIND_PROMPT:
					// Dropped first for the same reason, so each request builds and shows a fresh
					// prompt.
					askDestroyDialog(DIALOG_ID_NOT_BIND_PROMPT);
					if (m_askBindDialog == null)
					{
						m_askBindDialog = new CommonAlertDialog(act);
						m_askBindDialog.setMessage("您的账号尚未绑定密保手机，请登录www.portal.example通过其他方式找回。");
						m_askBindDialog.setTitle("提示");
						m_askBindDialog.setButton1("确定", new BindPromptOkListener(this));
						m_askBindDialog.setCancelable(true);
						m_askBindDialog.setCanceledOnTouchOutside(true);
						m_askBindDialog.setOnCancelListener(new BindPromptCancelListener(this));
					}
					m_askBindDialog.show();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void askDestroyDialog(int id)
	{
		// Each case dismisses the dialog if present and always clears the reference, so destroying
		// a dialog that was never built does nothing else.
		switch (id)
		{
			case DIALOG_ID_RESULT:
				if (m_ResultTypeDialog != null)
					m_ResultTypeDialog.dismiss();
				m_ResultTypeDialog = null;
				break;
			case DIALOG_ID_PROGRESS_CANCELABLE:
				if (m_ProgressDialog != null)
					m_ProgressDialog.dismiss();
				m_ProgressDialog = null;
				break;
			case DIALOG_ID_NOT_BIND_PROMPT:
				if (m_askBindDialog != null)
					m_askBindDialog.dismiss();
				m_askBindDialog = null;
				break;
			default:
				break;
		}

	}

	@Override
	protected void createView()
	{
		if (m_View == null)
		{
			m_View = JJGameSpcAPI.createGetBackPasswdView(m_Context, this);
		}
	}

	public String getAccountName()
	{
		Logger.debug(TAG, "getAccountName " + " loginname=" + m_strLoginname);
		return m_strLoginname;
	}

	public int getCurrentStep()
	{
		return m_nCurrentStep;
	}

	public String getNewPasswd()
	{
		return new_password;
	}

	public String getNewPasswdVerify()
	{
		return password_verify;
	}

	public String getPhoneNumber()
	{
		return m_PhoneNumber;
	}

	public String getSmsVerify()
	{
		return mSmsVerify;
	}

	public Drawable getVerify()
	{
		return m_dbVerify;
	}

	@Override
	public void handleEvent(IJJEvent event)
	{
		super.handleEvent(event);
		Logger.debug(TAG, "handleEvent in," + "event : " + event);
		// Sends the same type 4 lookup that onClickNext sends directly when the login state is 2,
		// using the stored account name.
		if (event instanceof AnonymousBrowseEvent)
		{
			if (m_strLoginname != null)
			{
				Logger.debug(TAG, "m_loginname=" + m_strLoginname);
				ArrayList<String> data = new ArrayList<String>();
				data.add(m_strLoginname);
				JJServiceInterface.getInstance().askCommonWebReq(4, data);
			}
		} else if (event instanceof GetVerifyCodeEvent)
		{
			// verify code events are not handled here
		} else if (event instanceof CommonWebAckEvent)
		{
			// The ack is kept in a field; its result is applied only while the view exists, and is
			// otherwise dropped.
			this.event = (CommonWebAckEvent) event;
			if (m_View != null)
			{
				if (this.event.isSuccess())
				{
					Logger.debug(TAG, "---isSuccess-- type=" + this.event.getType());
					// On a type 4 success the progress dialog opened by onClickNext is closed, and
					// the returned phone number goes to the view.
					if (this.event.getType() == 4)
					{
						Logger.debug(TAG, "---mobile=" + this.event.getPhoneNumber());
						askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);
						((GetBackPasswdView) m_View).initAccountAndMobileInfo(this.event.getPhoneNumber());
					} else if (this.event.getType() == 5)
					{
						// No progress dialog is open for a type 5 request, so nothing is dismissed
						// here; the two values are kept for onResetPasswd.
						m_nFcode = "" + this.event.getFcode();
						m_nOrderID = "" + this.event.getOrderID();
						Logger.debug(TAG, "m_nFcode=" + m_nFcode + ",m_nOrderID=" + m_nOrderID);
					} else if (this.event.getType() == 6)
					{
						askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);

						// On a type 6 success the result dialog opens with a success title and
						// content.
						m_bSuccess = true;
						m_strCurDialogTitle = "操作成功！";
						m_strCurDialogContent = "成功设置新密码！";
						askCreateDialog(DIALOG_ID_RESULT);
					}
				} else
				{
					Logger.debug(TAG, "  ...error... msg=" + this.event.getMsg());
					askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);
					if (this.event.getType() == 4)
					{
						String strets = this.event.getMsg();
						if (strets != null)
						{
							// A type 4 error whose message contains the phrase on this line opens
							// the not-bound dialog; any other message is shown as a prompt.
							Pattern p = Pattern.compile("暂没绑定");
							Matcher m = p.matcher(strets);
							if (m.find())
							{
								askCreateDialog(DIALOG_ID_NOT_BIND_PROMPT);
							} else
							{
								JJUtil.prompt(m_Context, strets);
							}
						} else
						{
							JJUtil.prompt(m_Context, "帐号不存在或没有绑定手机，请重新输入!");
						}
					} else if (this.event.getType() == 5)
					{
						String strets = this.event.getMsg();
						if (strets != null)
						{
							JJUtil.prompt(m_Context, strets);
						} else
						{
							JJUtil.prompt(m_Context, "短信验证码不正确，请重新输入!");
						}
					} else if (this.event.getType() == 6)
					{
						String strets = this.event.getMsg();
						if (strets != null)
						{
							m_bSuccess = false;
							m_strCurDialogTitle = "操作失败！";
							m_strCurDialogContent = strets;
							askCreateDialog(DIALOG_ID_RESULT);
						} else
						{
							JJUtil.prompt(m_Context, "对不起，密码修改不成功，请稍后再试!");
						}

						// A failed reset also clears the SMS cooldown, so a fresh code can be
						// requested right away; the stored fcode and order id are kept.
						GetBackPasswdUnsuccess();
					}

					((GetBackPasswdView) m_View).reinit();
					Logger.debug(TAG, "---isError--msg=" + this.event.getMsg());
				}
			}
		}
	}

	@Override
	public void onActive()
	{
		super.onActive();
		if (m_View != null)
			((GetBackPasswdView) m_View).initData();
		// On returning to STEP_3 the countdown restarts from the shared timestamp, showing
		// whatever time is left.
		if (getCurrentStep() == STEP_3)
		{
			doTimer();
		}
	}

	public void onClickGetSmsCode(String loginname)
	{
		long now = System.currentTimeMillis();
		// More than 60 s must have passed; at exactly 60 000 ms the request is refused. The
		// timestamp is saved before doTimer, so the countdown starts at about 60 seconds.
		if (now - MainController.getInstance().getLastGetSMSCode() > GET_SMS_CODE_INTERVAL)
		{
			JJUtil.prompt(m_Context, "正在请求验证短信...");
			ArrayList<String> inputdata = new ArrayList<String>();
			inputdata.add(loginname);
			JJServiceInterface.getInstance().askCommonWebReq(5, inputdata);
			MainController.getInstance().setLastGetSMSCode(now);
			doTimer();
		} else
		{
			JJUtil.prompt(m_Context, "正在获取验证短信，请耐心等待...");
		}
	}

	public void onClickNext(String account)
	{
		setAccountName(account);
		// With login state 2 the lookup is sent at once behind the progress dialog; otherwise only
		// a reconnect is requested, with the progress dialog left open.
		if (m_Parent.getLoginState() == 2)
		{
			if (m_strLoginname != null)
			{
				Logger.debug(TAG, "m_loginname=" + m_strLoginname);
				ArrayList<String> data = new ArrayList<String>();
				data.add(m_strLoginname);
				askCreateDialog(DIALOG_ID_PROGRESS_CANCELABLE);
				JJServiceInterface.getInstance().askCommonWebReq(4, data);
			} else
			{
				JJUtil.prompt(m_Context, "帐号不能为空，请先输入帐号！");
			}
		} else
		{
			if (JJUtil.checkNetwork(m_Context) == 0)
			{
				askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);
				JJUtil.prompt(m_Context, "当前网络不给力，请稍后重试！");

			} else
			{
				askCreateDialog(DIALOG_ID_PROGRESS_CANCELABLE);
				JJServiceInterface.getInstance().askDisconnectNetwork();
				JJServiceInterface.getInstance().askConnectNetwork();
			}
		}
	}

	public void onClickUpdateVerify()
	{
		// The old image is cleared and the view updated with null before a new verify code
		// arrives.
		m_dbVerify = null;
		MessageBuilder.requestVerifyCode();
		updateVerifyCode();
	}

	@Override
	public void onInactive()
	{
		super.onInactive();

		// The posted countdown and the shared timestamp are left in place, so onActive can resume
		// the countdown.
		timerRun = false;
		askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);
	}

	public void onResetPasswd(String newPasswd, String smsVerify)
	{
		Logger.debug(TAG, "onResetPasswd " + " loginname=" + getAccountName());
		// A missing fcode or order id, a null SMS code, or one shorter than 4 characters all fail
		// with the prompt to request again. The second check then only catches a null account name
		// or password.
		if (m_nFcode == null || m_nOrderID == null || smsVerify == null || (smsVerify != null && (smsVerify.length() < 4)))
		{
			askDestroyDialog(DIALOG_ID_PROGRESS_CANCELABLE);
			JJUtil.prompt(m_Context, "短信验证码不正确，请重新获取!");
			return;
		}
		if (m_nFcode == null || m_nOrderID == null || getAccountName() == null || smsVerify == null || newPasswd == null)
		{
			return;
		}
		askCreateDialog(DIALOG_ID_PROGRESS_CANCELABLE);
		// The type 6 request carries, in order: account, new password, fcode, SMS code and order
		// id.
		ArrayList<String> data = new ArrayList<String>();
		data.add(getAccountName());
		data.add(newPasswd);
		data.add(m_nFcode);
		data.add(smsVerify);
		data.add(m_nOrderID);
		JJServiceInterface.getInstance().askCommonWebReq(6, data);
	}

	public void setAccountName(String loginname)
	{
		Logger.debug(TAG, "setAccountName " + "loginname=" + loginname);
		// A null name is ignored and the previous account is kept, so onClickNext(null) reuses the
		// last entered name.
		if (loginname != null)
			m_strLoginname = loginname;
	}

	public void setCurrentStep(int step)
	{
		m_nCurrentStep = step;
	}

	public void setNewPasswd(String newpasswd)
	{
		new_password = newpasswd;
	}

	public void setNewPasswdverify(String newpasswdverify)
	{
		password_verify = newpasswdverify;
	}

	public void setPhoneNumber(String phone)
	{
		m_PhoneNumber = phone;
	}

	public void setSmsverify(String smsverify)
	{
		mSmsVerify = smsverify;
	}
}
