/*
 * Controls the registration screen: it fetches a verify-code image and forwards login-name and
 * nickname checks to NormalRegisterView. It submits either a new-account registration or a binding
 * of an unregistered mobile account, depending on m_Parent.getBindNoRegMobile(). The values
 * entered in onRegister are kept in mLoginParam. When a RegisterEvent reports param 0, the service
 * records that user and stores them as login parameters. A success dialog is then shown, and its
 * confirm button triggers a relogin. The m_TimeFound value from the last GetVerifyCodeEvent is
 * sent with each submission, so a code is requested before anything else.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.NormalRegisterView;
import cn.jj.mobile.games.view.registerUserRegisterPopSuccess;
import cn.jj.mobile.games.view.registerUserRegisterPopSuccess.OnClickCirfirmBtnListener;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetVerifyCodeEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.lobby.VerifyLoginnameEvent;
import cn.jj.service.events.lobby.VerifyNicknameEvent;
import cn.jj.service.events.net.NetStatusEvent;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

/**
 * @ClassName: NormalRegisterViewController
 * @Description: 注册界面控制器
 */
public class NormalRegisterViewController extends ViewController implements
		OnClickCirfirmBtnListener {
	private static final String TAG = "NormalRegisterViewController";

	/**
	 * Value delivered with the last verify-code image and sent back when registering or binding;
	 * it stays 0 until a code arrives.
	 */
	private int m_TimeFound = 0;

	private Drawable m_dbVerify = null;// 验证码图片

	private String m_LoginName = null;// 登录名

	/**
	 * Filled by onRegister and read again when the RegisterEvent arrives, so the saved login
	 * matches what was submitted.
	 */
	private LoginParam mLoginParam = null;// 登录信息

	/**
	 * The success dialog currently shown, or null once dismissDialog has run.
	 */
	private Dialog m_ShowRegisterSuccessDialog = null;

	public NormalRegisterViewController(Context context,
			MainController parent) {
		super(context, parent, 34);
		// With login state 0 the network is connected first, and the code is requested later when
		// NetStatusEvent arrives; otherwise the code is requested at once.
		if (m_Parent.getLoginState() == 0) {
			JJServiceInterface.getInstance().askConnectNetwork();// 连接网络
		} else {
			JJServiceInterface.getInstance().askSendMsg(
					MessageBuilder.buildGetVerifyCodeMsg());
		}
		mLoginParam = new LoginParam();
	}

	/**
	 * May run more than once per dialog: the dismiss and cancel listeners call it again after the
	 * dialog closes, and the null check makes those repeat calls only reset the field.
	 */
	final void dismissDialog() {
		if (m_ShowRegisterSuccessDialog != null) {
			m_ShowRegisterSuccessDialog.dismiss();
		}
		m_ShowRegisterSuccessDialog = null;
	}

	/**
	 * Relogs with the login parameters held by the service, which the success path set from
	 * mLoginParam.
	 */
	private void onClickLogin(LoginParam param) {
		MainController.getInstance().setRegisetFinishNotCheckMJJ(false);
		m_Parent.reLogin(JJServiceInterface.getInstance()
				.askGetLoginParam());
	}

	/**
	 * @Title: updateVerifyCode
	 * @Description: 更新验证码显示
	 */
	private void updateVerifyCode() {
		if (m_View != null) {
			((NormalRegisterView) m_View).updateVerifyCode(m_dbVerify);
		}
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View =  JJGameSpcAPI.createNormalRegisterView(m_Context, this);
		}
	}

	/**
	 * 验证码
	 */
	public Drawable getVerify() {
		return m_dbVerify;
	}

	@Override
	public void handleEvent(IJJEvent event) {
		super.handleEvent(event);
		// Any network status event triggers a new verify-code request, whatever status it carries.
		if (event instanceof NetStatusEvent) {
			// 网络连接后获取验证码
			JJServiceInterface.getInstance().askSendMsg(
					MessageBuilder.buildGetVerifyCodeMsg());
		} else if (event instanceof GetVerifyCodeEvent) {// 验证码信息反馈
			m_TimeFound = ((GetVerifyCodeEvent) event).getTimefound();
			try {
				// Decodes the first getLen() bytes of the image buffer; an exception here is
				// printed and leaves m_dbVerify unchanged.
				Bitmap bmp = BitmapFactory.decodeByteArray(
						((GetVerifyCodeEvent) event).getBmp(), 0,
						((GetVerifyCodeEvent) event).getLen());
				m_dbVerify = new BitmapDrawable(bmp);
				updateVerifyCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (event instanceof VerifyLoginnameEvent) {// 登录名验证事件
			if (m_View != null) {// 更新界面
				((NormalRegisterView) m_View).verifyLoginname(
						((VerifyLoginnameEvent) event).getLoginname(),
						((VerifyLoginnameEvent) event).getParam());
			}
		} else if (event instanceof VerifyNicknameEvent) {// 昵称验证
			if (m_View != null) {
				((NormalRegisterView) m_View).verifyNickname(
						((VerifyNicknameEvent) event).getNickname(),
						((VerifyNicknameEvent) event).getParam());
			}
		} else if (event instanceof RegisterEvent) {// 注册反馈
			// Re-enabled on every register reply, success or not, so the user can submit again.
			if (m_View != null) {
				((NormalRegisterView) m_View).setRegisterBtnEnabled(true);
			}
			Logger.info(
					TAG,
					"handleEvent in,"
							+ m_Parent.getBindNoRegMobile()
							+ ",param="
							+ ((RegisterEvent) event).getParam());
			if (m_Parent.getBindNoRegMobile()) {

				// In bind mode param 0 means the account was created. After storing the user, the
				// no-register gold prompt flag and login count are reset. Any other value shows a
				// fixed failure prompt.
				if (((RegisterEvent) event).getParam() == 0) {// 注册创建帐号成功
					JJUtil.prompt(
							m_Context,
							"\u60a8\u7684\u8d26\u6237\u91d1\u5e01\u548c\u6240\u6709\u7269\u54c1\u4f1a\u7ee7\u7eed\u4fdd\u7559\uff0c\u767b\u5f55\u65f6\u9009\u62e9\u60a8\u7684Acme\u624b\u673a\u8d26\u53f7\u5373\u53ef\u3002",
							1);

					MainController.getInstance().cleanNormalRegisterParam();

					MainController.getInstance().setRegisterSuc(true);

					JJServiceInterface.getInstance().askRecordUser(
							mLoginParam.m_strUserName,
							mLoginParam.m_strPassword,
							true,
							true,
							0,
							null,
							null);

					JJServiceInterface.getInstance().askSetLoginParam(
							mLoginParam);

					m_Parent.getConfigManage().setNoRegGoldPrompt(false);
					m_Parent.getConfigManage().setNoRegLoginCount(0);

					showDialog();
				} else {
					JJUtil.prompt(
							m_Context,
							"\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
				}

			} else {
				// Only param 0 records the user and saves mLoginParam with remember-password and
				// auto-login turned on and the nickname from the reply. The server's prompt is
				// shown in every case.
				if (((RegisterEvent) event).getParam() == 0) {// 注册创建帐号成功，则记录
					JJServiceInterface.getInstance().askRecordUser(
							mLoginParam.m_strUserName,
							mLoginParam.m_strPassword, true, true,
							0, null, null);
					mLoginParam.m_bRemPwd = true;
					mLoginParam.m_bAutoLogin = true;
					mLoginParam.m_strnickName = ((RegisterEvent) event).getNickname();

					// 注册登录成功后，记录玩家账号
					JJServiceInterface.getInstance().askSetLoginParam(
							mLoginParam);

					MainController.getInstance().cleanNormalRegisterParam();

					MainController.getInstance().setRegisterSuc(true);

					showDialog();
				}
				JJUtil.prompt(m_Context, ((RegisterEvent) event).getPrompt());
			}
		}
	}

	/**
	 * Clears the current image first, so the view shows none until the next GetVerifyCodeEvent
	 * supplies one.
	 */
	public void onClickUpdateVerify() {
		m_dbVerify = null;
		JJServiceInterface.getInstance().askSendMsg(
				MessageBuilder.buildGetVerifyCodeMsg());// 获取验证码
		updateVerifyCode();
	}

	@Override
	public void onClick_Cirfirm_Btn(LoginParam m_LoginParam) {
		dismissDialog();
		onClickLogin(m_LoginParam);
	}

	@Override
	public void onInactive() {
		super.onInactive();
		dismissDialog();
	}

	/**
	 * Copies the entered values into mLoginParam before sending, because the RegisterEvent handler
	 * records the user from mLoginParam rather than from the reply.
	 */
	public void onRegister(String username, String nickname, String password,
			String verify) {
		m_LoginName = username;// 登陆帐号
		if (mLoginParam != null) {
			mLoginParam.m_strnickName = nickname;
			mLoginParam.m_strPassword = password;
			mLoginParam.m_strUserName = username;
			mLoginParam.m_nMode = 0;
		}
		if (m_Parent.getBindNoRegMobile()) {// 绑定逻辑帐号
			JJServiceInterface.getInstance().askNoRegBindDefault(username,
					nickname, password, verify, m_TimeFound);
		} else {// 注册新帐号

			JJServiceInterface.getInstance().askSendMsg(
					MessageBuilder.buildRegisterMsg(username, nickname, password, verify, m_TimeFound,
							NetworkUtil.getClientInfo(m_Context)));
		}
	}

	/**
	 * Does nothing when the parent has no activity. The dialog is sized 454 by 303 scaled through
	 * JJDimen.getRatePx, and both dismiss and cancel clear the stored reference.
	 */
	public void showDialog() {
		Activity ac = m_Parent.getActivity();
		if (ac != null) {
			registerUserRegisterPopSuccess view = new registerUserRegisterPopSuccess(
					ac);

			view.setOnClickOKListener(this);
			m_ShowRegisterSuccessDialog = new Dialog(ac, R.style.DimNoTitleDialog);
			m_ShowRegisterSuccessDialog.setContentView(view);
			m_ShowRegisterSuccessDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dismissDialog();
						}
					});

			m_ShowRegisterSuccessDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dismissDialog();
						}
					});

			WindowManager.LayoutParams lp = m_ShowRegisterSuccessDialog
					.getWindow().getAttributes();

			if (lp != null) {
				lp.width = JJDimen.getRatePx(454);
				lp.height = JJDimen.getRatePx(303);
				m_ShowRegisterSuccessDialog.onWindowAttributesChanged(lp);
			}
			m_ShowRegisterSuccessDialog.show();
		}
	}

}
