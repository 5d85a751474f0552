/*
 * Shows a phone-number registration form, checks its fields locally and passes a complete, valid
 * form to the controller. The constructor styles the buttons, sizes the widgets, then refills the
 * fields from the registration draft kept in MainController, and onDestory writes the draft back
 * there until registration succeeds. The login-name check is sent to JJServiceInterface once a
 * connection exists, and its answer arrives through verifyLoginname, as nickname answers arrive
 * through verifyNickname. The SMS button hands the number to the controller, updateTimer shows the
 * countdown, and the register button runs clickRegister's chain of checks before calling
 * onRegister.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.MobileRegisterViewController;
import cn.jj.mobile.common.lobby.view.impl.IMobileRegisterView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * Field values are always read fresh from the widgets through findViewById, so the EditTexts, not
 * this object, hold the form state.
 */
public class MobileRegisterView extends MainFrameView implements IMobileRegisterView {
	private static final String TAG = "MobileRegisterView";

	/**
	 * Set once by the constructor and used without a null check by onClick and clickRegister, so
	 * callers must pass a non-null controller.
	 */
	private MobileRegisterViewController controller = null;
	private String mPhoneNum;

	/**
	 * The widgets are styled and sized before initData puts the saved draft into them.
	 */
	public MobileRegisterView(Context context, MobileRegisterViewController controller) {
		super(context);

		this.controller = controller;
		completeView();
		setLayout();
		initData();
	}

	/**
	 * Returns silently when the number fails JJUtil.isMobileNum or there is no connection;
	 * onConnected calls this again, so a number typed while offline is checked once the link is
	 * up. The yellow prompt is shown with icon resource 0, which hides the icon until
	 * verifyLoginname replaces it.
	 */
	final void checkMobile() {
		String mNumber = getMobile();

		if (!JJUtil.isMobileNum(mNumber))
			return;

		if (!MainController.getInstance().getConnected())
			return;

		refreshLoginnamePrompt(0, "正在检查用户名...", Color.YELLOW);
		JJServiceInterface.getInstance().askVerifyLoginName(mNumber);
	}

	/**
	 * Both fields go through the same checks in the same order: fewer than 8 characters, then a
	 * space, then JJUtil.checkPassword; the first failure shows its red message and hides the
	 * icon. For example, "abc12345" in both fields passes every check and both icons get
	 * register_right, while "abc12345" against "abc12346" puts the mismatch message under both
	 * fields.
	 */
	final void checkPassword() {
		TextView prompt1 = (TextView)findViewById(R.id.mobile_register_password_prompt);
		ImageView icon1  = (ImageView)findViewById(R.id.mobile_register_password_icon);
		TextView prompt2 = (TextView)findViewById(R.id.mobile_register_password_verify_prompt);
		ImageView icon2  = (ImageView)findViewById(R.id.mobile_register_password_verify_icon);
		String sPWR = getPasswordVerify();
		String sPW = getPassword();
		boolean bInvalid = false;
		// 两个输入框都合法时才比较是否一致
		boolean bSkipCompare = true;

		// An empty or null first field clears its prompt but counts as invalid, so no comparison
		// will be made.
		if (null!=sPW && sPW.length()!=0) {
			if (sPW.length() < 8) {
				prompt1.setText("密码最少8位");
				prompt1.setTextColor(Color.RED);
				icon1.setVisibility(View.GONE);
				bInvalid = true;
			} else if (sPW.contains(" ")) {
				// 不应该含空格
				prompt1.setText("密码不支持空格哦");
				prompt1.setTextColor(Color.RED);
				icon1.setVisibility(View.GONE);
				bInvalid = true;
			} else if (false==JJUtil.checkPassword(sPW)) {
				prompt1.setText("密码必须包括数字、字母和符号的其中两类");
				prompt1.setTextColor(Color.RED);
				icon1.setVisibility(View.GONE);
				bInvalid = true;
			} else prompt1.setText("");
		} else {
			prompt1.setText("");
			icon1.setVisibility(View.GONE);
			bInvalid = true;
		}

		if (null!=sPWR && sPWR.length()!=0) {
			if (sPWR.length() < 8) {
				prompt2.setText("密码最少8位");
				prompt2.setTextColor(Color.RED);
				icon2.setVisibility(View.GONE);
			} else if (sPWR.contains(" ")) {
				// 不应该含空格
				prompt2.setText("密码不支持空格哦");
				prompt2.setTextColor(Color.RED);
				icon2.setVisibility(View.GONE);
			} else if (false==JJUtil.checkPassword(sPWR)) {
				prompt2.setText("密码必须包括数字、字母和符号的其中两类");
				prompt2.setTextColor(Color.RED);
				icon2.setVisibility(View.GONE);
			} else {
				 prompt2.setText("");
				 // The comparison is enabled only when bInvalid is false, i.e. the first field
				 // reached its valid branch too.
				 bSkipCompare = bInvalid;
			}
		} else {
			prompt2.setText("");
			icon2.setVisibility(View.GONE);
		}

		if (!bSkipCompare) {
			// sPW cannot be null here, because bSkipCompare is false only when the first field was
			// non-empty and valid.
			if (sPW.equals(sPWR)) {
				icon1.setVisibility(View.VISIBLE);
				icon1.setBackgroundResource(R.drawable.register_right);
				icon2.setVisibility(View.VISIBLE);
				icon2.setBackgroundResource(R.drawable.register_right);
			} else {		// 提示
				prompt1.setText("两次密码不一致");
				prompt1.setTextColor(Color.RED);
				icon1.setVisibility(View.GONE);
				prompt2.setText("两次密码不一致");
				prompt2.setTextColor(Color.RED);
				icon2.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Checks stop at the first failure and show a toast. The nickname is optional: an empty one
	 * skips both nickname checks, "abc" (3 characters) is rejected, and four or more characters
	 * must make JJUtil.isLegalNickName return "ok". The SMS code must be exactly 4 characters.
	 */
	private void clickRegister() {
		String sMobileNum  = this.getMobile();
		String sNickName   = this.getNickName();
		String sPW		   = this.getPassword();
		String sPWR		   = this.getPasswordVerify();
		String sVerifyCode = this.getSMSCode();
		
		if (sMobileNum==null || !JJUtil.isMobileNum(sMobileNum)) {
			JJUtil.prompt(getContext(), "手机号码不存在！");
		} else if (null != sNickName && sNickName.length() > 0 && sNickName.length() < 4) {
			JJUtil.prompt(getContext(), "昵称不正确！");
		} else if (null != sNickName && sNickName.length() >= 4 && !"ok".equals(JJUtil.isLegalNickName(sNickName))) {
			JJUtil.prompt(getContext(), "昵称不正确！");
		} else if (false == JJUtil.checkPassword(sPW)) {
			JJUtil.prompt(getContext(), "密码必须包括数字、字母和符号的其中两类");
		} else if (null==sPW || 8>sPW.length()) {
			JJUtil.prompt(getContext(), "密码最少8位！");
		} else if (null==sPWR || 8>sPWR.length()) {
			JJUtil.prompt(getContext(), "确认密码最少8位！");
		} else if (false == sPW.equals(sPWR)) { // 密码不相同，提示用户
			JJUtil.prompt(getContext(), "两次密码不一致！");
		} else if (sPW.contains(" ") || sPWR.contains(" ")) {
			JJUtil.prompt(getContext(), "密码不支持空格哦！");
		} else if (sVerifyCode==null || sVerifyCode.length() != 4) {
			JJUtil.prompt(getContext(), "验证短信填写错误！");
		} else {
			// 只有确认输入正确，才能进行注册
			this.setRegisterBtnEnabled(false);
			controller.onRegister(sMobileNum, sNickName, sPW, sVerifyCode);
		}
	}

	/**
	 * Each button gets a two-image selector built by ImageCache from the _n and _d drawables.
	 */
	private void completeView() {
		setViewBg(R.id.mobile_register_get_sms_verify, ImageCache.getInstance().getSelector(R.drawable.common_btn_get_smscode_n, R.drawable.common_btn_get_smscode_d));
		setViewBg(R.id.mobile_register_register, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n, R.drawable.common_btn_long_green_d));
	}

	/**
	 * Like the other getters, this returns null only when the widget is not in the layout; an
	 * empty field gives an empty string.
	 */
	private String getMobile() {
		EditText mEdit = (EditText) findViewById(R.id.mobile_register_mobile);
		String mobileNum = null;

		if (null != mEdit) {
			Editable editable = mEdit.getEditableText();
			mobileNum = editable.toString();
		}

		return mobileNum;
	}

	private String getNickName() {
		EditText mEdit = (EditText) findViewById(R.id.mobile_register_nickname);
		String nickName = null;

		if (null != mEdit)
			nickName = mEdit.getText().toString();

		return nickName;
	}

	private String getPassword() {
		EditText mPassword = (EditText) findViewById(R.id.mobile_register_password);
		String pw = null;

		if (null != mPassword)
			pw = mPassword.getText().toString();

		return pw;
	}

	private String getPasswordVerify() {
		EditText mPasswordVerify = (EditText) findViewById(R.id.mobile_register_password_verify);
		String pwr = null;

		if (null != mPasswordVerify)
			pwr = mPasswordVerify.getText().toString();

		return pwr;
	}

	private String getSMSCode() {
		EditText mPasswordVerify = (EditText) findViewById(R.id.mobile_register_verify);
		String verifyCode = null;

		if (null != mPasswordVerify)
			verifyCode = mPasswordVerify.getText().toString();

		return verifyCode;
	}
	
	/**
	 * The mobile number and password fall back to hint text when the stored value is null or
	 * empty, whereas the nickname, confirmation and SMS code are set directly from whatever
	 * MainController returns.
	 */
	private void initData() {
		// 手机号码
		EditText mMobileNumber = (EditText) findViewById(R.id.mobile_register_mobile);
		if (null != mMobileNumber) {
			String nummobile = MainController.getInstance().getMobileRegisterNo();
			if (null != nummobile && !"".equals(nummobile))
				mMobileNumber.setText(MainController.getInstance().getMobileRegisterNo());
			else mMobileNumber.setHint("输入手机号码");
		}
		
		// 昵称
		EditText mNickName = (EditText) findViewById(R.id.mobile_register_nickname);
		if (null != mNickName) {
			mNickName.setText(MainController.getInstance().getMobileRegisterNickName());
		}

		// 密码
		EditText mPW = (EditText) findViewById(R.id.mobile_register_password);
		if (null != mPW) {
			String pw = MainController.getInstance().getMobileRegisterPW();
			if (null != pw && !"".equals(pw))
				mPW.setText(pw);
			else mPW.setHint("8-18位数字、字母和下划线组合");
		}

		// 确认密码
		EditText mPWR = (EditText) findViewById(R.id.mobile_register_password_verify);
		if (null != mPWR) {
			mPWR.setText(MainController.getInstance().getMobileRegisterPWR());
		}

		// 验证短信
		EditText mVerify = (EditText) findViewById(R.id.mobile_register_verify);
		if (null != mVerify) {
			mVerify.setText(MainController.getInstance().getMobileRegisterSMSCode());
		}
	}

	/**
	 * Does nothing unless both the prompt and the icon views exist. nRes 0 hides the icon and a
	 * null sInfo hides the text, so verifyLoginname's success call (register_right, null, 0)
	 * leaves only the tick visible.
	 */
	final void refreshLoginnamePrompt(int nRes, String sInfo, int nColor) {
		Logger.log(TAG, "refreshLoginnamePrompt, icon=" + nRes + ", prompt=" + sInfo);
		TextView prompt = (TextView)findViewById(R.id.mobile_register_loginname_prompt);
		ImageView icon  = (ImageView)findViewById(R.id.mobile_register_loginname_icon);

		if (null!=prompt && null!=icon) {
			icon.setBackgroundResource(nRes);
			// 再更新文本和可见性
			if (0 == nRes) icon.setVisibility(View.GONE);
			else icon.setVisibility(View.VISIBLE);
			if (null != sInfo) {
				prompt.setVisibility(View.VISIBLE);
				prompt.setText(sInfo);
				prompt.setTextColor(nColor);
			} else prompt.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rules as refreshLoginnamePrompt, applied to the nickname widgets.
	 */
	final void refreshNicknamePrompt(int nRes, String sInfo, int nColor) {
		Logger.log(TAG, "refreshNicknamePrompt, icon=" + nRes + ", prompt=" + sInfo);
		TextView prompt = (TextView)findViewById(R.id.mobile_register_nickname_prompt);
		ImageView icon  = (ImageView)findViewById(R.id.mobile_register_nickname_icon);

		if (null!=prompt && null!=icon) {
			icon.setBackgroundResource(nRes);
			// 再更新文本和可见性
			if (0 == nRes) icon.setVisibility(View.GONE);
			else icon.setVisibility(View.VISIBLE);
			if (null != sInfo) {
				prompt.setVisibility(View.VISIBLE);
				prompt.setText(sInfo);
				prompt.setTextColor(nColor);
			} else prompt.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on destroy; while isRegisterSuc() is false every field is copied into MainController,
	 * so a reopened view comes back filled by initData.
	 */
	private void saveData() {
		if (false == MainController.getInstance().isRegisterSuc()) {
			MainController.getInstance().setMobileRegisterNo(this.getMobile());
			MainController.getInstance().setMobileRegisterNickName(this.getNickName());
			MainController.getInstance().setMobileRegisterPW(this.getPassword());
			MainController.getInstance().setMobileRegisterPWR(this.getPasswordVerify());
			MainController.getInstance().setMobileRegisterSMSCode(this.getSMSCode());
		}
	}

	/**
	 * The numbers are passed to the inherited setLayout helpers, which decide how they are
	 * applied; the widths and heights here fix the size of the inputs, buttons and 30-by-30 status
	 * icons.
	 */
	private void setLayout() {
		setLayoutTopMargin(R.id.register_mobile_scroll, 80);			// 滚动条
		setLayoutLeftMargin(R.id.mobile_register_loginname_prompt, 10);
		setLayoutTopMargin(R.id.mobile_register_verify_layout, 4);
		setLayoutWidth(R.id.mobile_register_mobile, 365);
		setLayoutHeight(R.id.mobile_register_mobile, 68);
		setLayoutTextSize(R.id.mobile_register_mobile, 24);
		setLayoutWidth(R.id.mobile_register_password, 365);
		setLayoutHeight(R.id.mobile_register_password, 68);
		setLayoutTextSize(R.id.mobile_register_password, 22);
		setLayoutWidth(R.id.mobile_register_password_verify, 365);
		setLayoutHeight(R.id.mobile_register_password_verify, 68);
		setLayoutTextSize(R.id.mobile_register_password_verify, 22);
		setLayoutWidth(R.id.mobile_register_nickname, 365);
		setLayoutHeight(R.id.mobile_register_nickname, 68);
		setLayoutWidth(R.id.mobile_register_verify, 240);
		setLayoutHeight(R.id.mobile_register_verify, 68);
		setLayoutLeftPadding(R.id.mobile_register_verify, 8);
		setLayoutTextSize(R.id.mobile_register_verify, 24);
		setLayoutHeight(R.id.mobile_register_get_sms_verify, 68);
		setLayoutTextSize(R.id.mobile_register_get_sms_verify, 18);
		setLayoutLeftMargin(R.id.mobile_register_verify_prompt, 2);
		setLayoutTopMargin(R.id.mobile_register_password_layout, 4);
		setLayoutTopMargin(R.id.mobile_register_password_verify_layout, 4);
		setLayoutTopMargin(R.id.mobile_register_nickname_layout, 4);
		setLayoutLeftMargin(R.id.mobile_register_nickname_icon, 10);
		setLayoutLeftMargin(R.id.mobile_register_nickname_prompt, 10);
		
		setLayoutWidth(R.id.mobile_register_register, 234);
		setLayoutHeight(R.id.mobile_register_register, 68);
		setLayoutTextSize(R.id.mobile_register_register, 24);
		setLayoutTopMargin(R.id.mobile_register_register, 4);
		
		setLayoutWidth(R.id.mobile_register_loginname_icon, 30);
		setLayoutHeight(R.id.mobile_register_loginname_icon, 30);
		setLayoutWidth(R.id.mobile_register_password_icon, 30);
		setLayoutHeight(R.id.mobile_register_password_icon, 30);
		setLayoutWidth(R.id.mobile_register_password_verify_icon, 30);
		setLayoutHeight(R.id.mobile_register_password_verify_icon, 30);
		setLayoutTextSize(R.id.mobile_register_verify_prompt, 18);

		setLayoutWidth(R.id.mobile_register_prompt_content, 500);
		setLayoutTextSize(R.id.mobile_register_prompt_content, 22);
		setLayoutTopMargin(R.id.mobile_register_mobile_number_layout, 5);
		
		setLayoutPadding(R.id.mobile_register_get_sms_verify, 15, 2, 15, 12);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.register_mobile_register;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.register_mobile_register_title;
	}

	/**
	 * The base class handles the click first. The SMS button records the number and asks the
	 * controller for a code only when the number passes JJUtil.isMobileNum; tapping the delay
	 * prompt shows a long toast about late or blocked messages.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		if (Logger.DEBUG)
			Logger.log(TAG, "onClick IN, id=" + i);
		if (i == R.id.mobile_register_get_sms_verify) {// 获取短信验证码
			mPhoneNum = getMobile();
			if (null != mPhoneNum && JJUtil.isMobileNum(mPhoneNum)) {
				controller.onClickGetSmsCode(mPhoneNum);
			} else {
				JJUtil.prompt(getContext(), "请输入正确的手机号");
			}
		} else if (i == R.id.mobile_register_register) {// 点击注册
			clickRegister();
		} else if (i == R.id.mobile_register_get_sms_verify_prompt) {
			// 短信延迟提示提示
			JJUtil.prompt(getContext(), "短信可能会有延迟，请耐心等待，如果您长时间没有收到短信，请点击“重新获取确认码”。智能手机可能会拦截该短信，请在您手机的拦截记录里查找", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Reruns the login-name check that checkMobile skipped while there was no connection.
	 */
	@Override
	public void onConnected() {
		checkMobile();
	}

	@Override
	public void onDestory() {
		super.onDestory();
		saveData();
	}

	@Override
	public void setRegisterBtnEnabled(boolean flag){
		Button mBtn = (Button) findViewById(R.id.mobile_register_register);
		if (null != mBtn) {
			mBtn.setEnabled(flag);
		}
	}

	/**
	 * Puts the given text into the SMS code field, where clickRegister will read it.
	 */
	public void setVerifyCode(String context) {
		EditText mVerify = (EditText) findViewById(R.id.mobile_register_verify);
		if (null != mVerify) {
			mVerify.setText(context);
		}
	}

	/**
	 * Focus listeners go on the four input fields and a text watcher on the mobile field; this
	 * view itself handles clicks on both buttons and on the delay prompt.
	 */
	@Override
	protected void setupListen() {
		super.setupListen();

		// 焦点查询
		EditText mPhoneNum = (EditText)findViewById(R.id.mobile_register_mobile);
		if (null != mPhoneNum) {
			mPhoneNum.setOnFocusChangeListener(new MobileFocusListener(this));
		}
		mPhoneNum.addTextChangedListener(new MobileTextWatcher(this));

		EditText mNickName = (EditText) findViewById(R.id.mobile_register_nickname);
		if (null != mNickName) {
			mNickName.setOnFocusChangeListener(new NicknameFocusListener(this));
		}

		EditText mPassword = (EditText) findViewById(R.id.mobile_register_password);
		if (null != mPassword) {
			mPassword.setOnFocusChangeListener(new PasswordFocusListener(this));
		}

		EditText mPasswordVerify = (EditText) findViewById(R.id.mobile_register_password_verify);
		if (null != mPasswordVerify) {
			mPasswordVerify.setOnFocusChangeListener(new PasswordVerifyFocusListener(this));
		}

		Button mVerifyBtn = (Button) findViewById(R.id.mobile_register_get_sms_verify);
		if (null != mVerifyBtn) {
			mVerifyBtn.setOnClickListener(this);
		}

		Button mRegisterBtn = (Button) findViewById(R.id.mobile_register_register);
		if (null != mRegisterBtn) {
			mRegisterBtn.setOnClickListener(this);
		}

		TextView mVerifyPrompt = (TextView) findViewById(R.id.mobile_register_get_sms_verify_prompt);
		if (null != mVerifyPrompt) {
			mVerifyPrompt.getPaint().setFlags(11);
			mVerifyPrompt.setOnClickListener(this);
		}
	}

	@Override
	public void updateTimer(int time) {
		Button mBtn = (Button) findViewById(R.id.mobile_register_get_sms_verify);
		TextView mVerifyPrompt = (TextView) findViewById(R.id.mobile_register_get_sms_verify_prompt);
		if (null != mBtn) {
			if (time <= 0) {
				mBtn.setEnabled(true);
				mBtn.setText("获取验证码");
				if (null != mVerifyPrompt) {
					mVerifyPrompt.setVisibility(View.VISIBLE);
				}
			} else {
				mBtn.setEnabled(false);
				mBtn.setText("再次获取验证码(" + time + "s)");				
				if (null != mVerifyPrompt) {
					mVerifyPrompt.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void verifyLoginname(String loginName, int code) {
		String sNum = getMobile();
		if (null!=sNum && sNum.equals(loginName)) {
			if (code == 0)
				refreshLoginnamePrompt(R.drawable.register_right, null, 0);
			else refreshLoginnamePrompt(0, code==10? "手机号已存在":(code==12? "手机号非法":"手机号不能使用"), Color.RED);
		}
	}

	@Override
	public void verifyNickname(String nickName, int code) {
		String sName = getNickName();
		if (null!=sName && sName.equals(nickName)) {
			if (code == 0)
				refreshNicknamePrompt(R.drawable.register_right, null, 0);
			else refreshNicknamePrompt(0, code==10? "昵称已存在":(code==12? "昵称非法":"昵称不能使用"), Color.RED);
		}
	}
	
}
