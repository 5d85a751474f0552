/*
 * A registration form screen that collects login name, optional nickname, password twice and a
 * verification code, and hands them to NormalRegisterViewController once they pass local checks.
 * The constructor styles the register button, sizes the widgets and refills the fields from draft
 * values held in MainController; onDestory writes the draft back unless registration succeeded.
 * Focus listeners created in setupListen receive this view and call back into checkPassword and
 * the refresh methods. The controller reports asynchronous results through verifyLoginname,
 * verifyNickname, updateVerifyCode and setRegisterBtnEnabled. Clicks on the verification image or
 * its prompt ask the controller for a new image.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.NormalRegisterViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class NormalRegisterView extends MainFrameView {
	private static final String TAG = "NormalRegisterView";
	/**
	 * Receives the register request and verification-image refreshes; also supplies any image it
	 * already holds when the fields are first filled.
	 */
	NormalRegisterViewController controller;

	public NormalRegisterView(Context context,
			NormalRegisterViewController controller) {
		super(context);
		this.controller = controller;
		// Styling, sizing, then filling: initData runs last and may show a cached verification
		// image on the already-sized image view.
		completeView();
		setLayout();
		initData();
	}

	/**
	 * Validates both password fields independently in the same order (empty, under 8 characters,
	 * contains a space, JJUtil.checkPassword) and sets each field's own prompt and icon. An empty
	 * field clears its prompt without any red text but still counts as an error. The fields are
	 * compared only when both pass on their own. For example, "abcd1234" and "abcd1235" each pass,
	 * then reach the mismatch branch, and both prompts show the mismatch text.
	 */
	final void checkPassword() {
		// Shared by both checks, so an error in either field suppresses the match check and the
		// green icons.
		boolean hasError = false;
		TextView errPWPrompt = (TextView) findViewById(R.id.normal_register_password_prompt);
		ImageView errPWIcon = (ImageView) findViewById(R.id.normal_register_password_icon);
		TextView errPWV1Prompt = (TextView) findViewById(R.id.normal_register_password_verify_prompt);
		ImageView errPWV1Icon = (ImageView) findViewById(R.id.normal_register_password_verify_icon);

		// 检查密码格式
		String password = getPassword();
		String passwordVerify1 = getPasswordVerify();

		// 检查密码
		if (password == null || password.length() == 0) {
			errPWPrompt.setText("");
			errPWIcon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else if (password.length() < 8) {
			errPWPrompt.setText("密码最少8位");
			errPWPrompt.setTextColor(Color.RED);
			errPWIcon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else if (password.contains(" ")) {
			errPWPrompt.setText("密码不支持空格哦");
			errPWPrompt.setTextColor(Color.RED);
			errPWIcon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else if (!JJUtil.checkPassword(password)) {
			errPWPrompt.setText("密码必须包括数字、字母和符号的其中两类");
			errPWPrompt.setTextColor(Color.RED);
			errPWIcon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else {
			errPWPrompt.setText("");
		}

		// 检查验证密码
		if (passwordVerify1 == null || passwordVerify1.length() == 0) {
			errPWV1Prompt.setText("");
			errPWV1Icon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else if (passwordVerify1.length() < 8) {
			errPWV1Prompt.setText("密码最少8位");
			errPWV1Prompt.setTextColor(Color.RED);
			errPWV1Icon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else if (passwordVerify1.contains(" ")) {
			errPWV1Prompt.setText("密码不支持空格哦");
			errPWV1Prompt.setTextColor(Color.RED);
			errPWV1Icon.setVisibility(android.view.View.GONE);
			hasError = true;
		} else if (!JJUtil.checkPassword(passwordVerify1)) {
			errPWV1Prompt.setText("密码必须包括数字、字母和符号的其中两类");
			errPWV1Prompt.setTextColor(Color.RED);
			errPWV1Icon.setVisibility(View.GONE);
			hasError = true;
		} else {
			errPWV1Prompt.setText("");
		}

		// When both fields are valid and equal, each field gets the register_right icon. Otherwise
		// neither icon is made visible here.
		if (!hasError) {
			if (password.equals(passwordVerify1)) {
				errPWIcon.setVisibility(android.view.View.VISIBLE);
				errPWIcon.setBackgroundResource(R.drawable.register_right);

				errPWV1Icon.setVisibility(android.view.View.VISIBLE);
				errPWV1Icon.setBackgroundResource(R.drawable.register_right);
			} else {
				errPWPrompt.setText("两次密码不一致");
				errPWPrompt.setTextColor(Color.RED);
				errPWIcon.setVisibility(android.view.View.GONE);

				errPWV1Prompt.setText("两次密码不一致");
				errPWV1Prompt.setTextColor(Color.RED);
				errPWV1Icon.setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * Final gate before submitting. The first failing rule shows a toast-style prompt and stops.
	 * Unlike checkPassword, the space test comes after the equality test, so two identical
	 * passwords with spaces reach the space message.
	 */
	private void clickRegister() {
		String loginName = getLoginName();
		String nickname = getNickName();
		String password = getPassword();
		String passwordVerify = getPasswordVerify();
		String verify = getVerify();

		if (loginName == null || loginName.length() < 4) {
			JJUtil.prompt(getContext(), "用户名不正确！");
		} else if (nickname != null && nickname.length() > 0
				&& nickname.length() < 4) {
			JJUtil.prompt(getContext(), "昵称不正确！");
		} else if (password == null || password.length() < 8) {
			if (password == null || password.equals("")) {
				JJUtil.prompt(getContext(), "请输入密码！");
			} else {
				JJUtil.prompt(getContext(), "密码最少8位！");
			}
		} else if (passwordVerify == null || passwordVerify.length() < 8) {
			if (passwordVerify == null || passwordVerify.equals("")) {
				JJUtil.prompt(getContext(), "请输入确认密码！");
			} else {
				JJUtil.prompt(getContext(), "密码最少8位！");
			}
		} else if (!JJUtil.checkPassword(password)) {
			JJUtil.prompt(getContext(), "密码必须包括数字、字母和符号的其中两类");
		} else if (!password.equals(passwordVerify)) {
			JJUtil.prompt(getContext(), "两次密码不一致！");
		} else if (password.contains(" ") || passwordVerify.contains(" ")) {
			JJUtil.prompt(getContext(), "密码不支持空格哦！");
		} else if (verify == null || verify.length() != 4) {
			JJUtil.prompt(getContext(), "验证码填写错误！");
		} else {
			// Disabled before the request so repeated taps cannot send duplicate registrations. It
			// stays disabled until something calls setRegisterBtnEnabled(true).
			setRegisterBtnEnabled(false);
			controller.onRegister(loginName, nickname, password, verify);
		}
	}

	private void completeView() {
		// Gives the register button a selector built from a normal and a second state drawable
		// from the shared ImageCache.
		setViewBg(
				R.id.normal_register_register,
				ImageCache.getInstance().getSelector(
						R.drawable.common_btn_long_green_n,
						R.drawable.common_btn_long_green_d));
	}

	/**
	 * Each getter below returns null only when the view is missing from the layout; an untouched
	 * field yields an empty string.
	 */
	private String getLoginName() {
		EditText loginname = (EditText) findViewById(R.id.normal_register_loginname);
		return loginname != null ? loginname.getText().toString() : null;
	}

	private String getNickName() {
		EditText nickname = (EditText) findViewById(R.id.normal_register_nickname);
		return nickname != null ? nickname.getText().toString() : null;
	}

	private String getPassword() {
		EditText pw = (EditText) findViewById(R.id.normal_register_password);
		return pw != null ? pw.getText().toString() : null;
	}

	private String getPasswordVerify() {
		EditText pwV = (EditText) findViewById(R.id.normal_register_password_verify);
		return pwV != null ? pwV.getText().toString() : null;
	}

	private String getVerify() {
		EditText verify = (EditText) findViewById(R.id.normal_register_verify);
		return verify != null ? verify.getText().toString() : null;
	}

	/**
	 * Restores draft values saved by saveData. A hint is shown only when no saved login name or
	 * password exists, so a restored value is never covered by a hint.
	 */
	private void initData() {
		EditText loginname = (EditText) findViewById(R.id.normal_register_loginname);
		if (loginname != null) {
			String name = MainController.getInstance().getNormalRegisterLoginName();
			if(null!=name && !"".equals(name)){
				loginname.setText(name);
			}
			else{
				loginname.setHint("4-18位数字、字母和下划线");
			}
		}

		EditText nickname = (EditText) findViewById(R.id.normal_register_nickname);
		if (nickname != null) {
			nickname.setText(MainController.getInstance().getNormalRegisterNickname());
		}

		EditText pw = (EditText) findViewById(R.id.normal_register_password);
		if (pw != null) {
			String str = MainController.getInstance().getNormalRegisterPW();
			if(null!=str&&!"".equals(str)){
				pw.setText(MainController.getInstance().getNormalRegisterPW());
			}
			else{
				pw.setHint("8-18位数字、字母和下划线组合");
			}
		}

		EditText verify = (EditText) findViewById(R.id.normal_register_verify);
		if (verify != null) {
			verify.setText(MainController.getInstance().getNormalRegisterVerify());
		}
		
		// If the controller has no image yet, the image view keeps its layout state until
		// updateVerifyCode is called.
		Drawable bg = controller.getVerify();
		if (bg != null) {
			updateVerifyCode(bg);
		}
	}

	/**
	 * An icon of 0 clears the background and hides the image; a null text hides the prompt.
	 * Passing a drawable id with null text therefore shows only the icon, as verifyLoginname does
	 * on success.
	 */
	final void refreshLoginnamePrompt(int icon, String text, int color) {
		Logger.debug(TAG, "refreshLoginnamePrompt, icon=" + icon + ", prompt=" + text);
		TextView prompt = (TextView) findViewById(R.id.normal_register_loginname_prompt);
		ImageView img = (ImageView) findViewById(R.id.normal_register_loginname_icon);
		
		// Does nothing if either view is absent, so the icon and prompt are never updated
		// separately.
		if (null != prompt && null != img) {
			img.setBackgroundResource(icon);
			if (icon != 0) {
				img.setVisibility(android.view.View.VISIBLE);
			} else {
				img.setVisibility(android.view.View.GONE);
			}

			if (text != null) {
				prompt.setVisibility(android.view.View.VISIBLE);
				prompt.setText(text);
				prompt.setTextColor(color);
			} else {
				prompt.setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * Same contract as refreshLoginnamePrompt, applied to the nickname icon and prompt.
	 */
	final void refreshNicknamePrompt(int icon, String text, int color) {
		Logger.debug(TAG, "refreshNicknamePrompt, icon=" + icon + ", prompt=" + text);
		TextView prompt = (TextView) findViewById(R.id.normal_register_nickname_prompt);
		ImageView img = (ImageView) findViewById(R.id.normal_register_nickname_icon);
		
		if (null != prompt && null != img) {
			img.setBackgroundResource(icon);
			if (icon != 0) {
				img.setVisibility(android.view.View.VISIBLE);
			} else {
				img.setVisibility(android.view.View.GONE);
			}

			if (text != null) {
				prompt.setVisibility(android.view.View.VISIBLE);
				prompt.setText(text);
				prompt.setTextColor(color);
			} else {
				prompt.setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * Keeps the typed values in the MainController singleton so a new instance of this screen can
	 * refill them. It is skipped after a successful registration, which leaves the earlier draft
	 * in place.
	 */
	private void saveData() {
		if(!MainController.getInstance().isRegisterSuc()){
			MainController.getInstance().setNormalRegisterLoginName(getLoginName());
			MainController.getInstance().setNormalRegisterNickname(getNickName());
			MainController.getInstance().setNormalRegisterPW(getPassword());
			MainController.getInstance().setNormalRegisterPWR(getPasswordVerify());
			MainController.getInstance().setNormalRegisterVerify(getVerify());
		}
	}

	private void setLayout() {
		// Sizes are passed to MainFrameView helpers; the values are the ones this screen uses with
		// those helpers.
		setLayoutTopMargin(R.id.register_normal_layout, 80);

		setLayoutWidth(R.id.normal_register_verify, 79);
		setLayoutHeight(R.id.normal_register_verify, 38);
		setLayoutLeftPadding(R.id.normal_register_verify, 8);
		setLayoutWidth(R.id.normal_register_verify_code, 138);
		setLayoutHeight(R.id.normal_register_verify_code, 41);
		setLayoutLeftMargin(R.id.normal_register_verify_code, 2);

		setLayoutWidth(R.id.normal_register_register, 234);
		setLayoutHeight(R.id.normal_register_register, 68);
		setLayoutTopMargin(R.id.normal_register_register, 4);
		setLayoutTextSize(R.id.normal_register_register, 24);

		setLayoutWidth(R.id.normal_register_loginname, 365);
		setLayoutHeight(R.id.normal_register_loginname, 68);
		setLayoutTextSize(R.id.normal_register_loginname, 24);

		setLayoutWidth(R.id.normal_register_password, 365);
		setLayoutHeight(R.id.normal_register_password, 68);
		setLayoutTextSize(R.id.normal_register_password, 24);

		setLayoutWidth(R.id.normal_register_password_verify, 365);
		setLayoutHeight(R.id.normal_register_password_verify, 68);
		setLayoutTextSize(R.id.normal_register_password_verify, 24);

		setLayoutWidth(R.id.normal_register_nickname, 365);
		setLayoutHeight(R.id.normal_register_nickname, 68);
		// This second sizing of normal_register_verify runs later, so 227 x 68 is what remains in
		// effect, not 79 x 38.
		setLayoutWidth(R.id.normal_register_verify, 227);
		setLayoutHeight(R.id.normal_register_verify, 68);
		setLayoutTextSize(R.id.normal_register_verify, 24);
		
		setLayoutWidth(R.id.normal_register_loginname_icon, 30);
		setLayoutHeight(R.id.normal_register_loginname_icon, 30);

		setLayoutWidth(R.id.normal_register_password_icon, 30);
		setLayoutHeight(R.id.normal_register_password_icon, 30);
		
		setLayoutWidth(R.id.normal_register_password_verify_icon, 30);
		setLayoutHeight(R.id.normal_register_password_verify_icon, 30);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.register_normal_register;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.register_normal_register_title;
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first, then this screen's own buttons.
		super.onClick(v);
		int id = v.getId();
		if (Logger.enabled)
			Logger.debug(TAG, "onClick IN, id=" + id);
		// The image and its prompt both request a new verification image; updateVerifyCode makes
		// the prompt unclickable while no image is shown.
		if (id == R.id.normal_register_verify_code
				|| id == R.id.normal_register_verify_prompt) {
			controller.onClickUpdateVerify();
		} else if (id == R.id.normal_register_register) {
			clickRegister();
		}
	}


	@Override
	public void onDestory() {
		super.onDestory();
		// Saves after the base teardown, reading the field texts through findViewById.
		saveData();
	}

	/**
	 * Public so the controller can re-enable the button after clickRegister disabled it.
	 */
	public void setRegisterBtnEnabled(boolean enabled) {
		Button register = (Button) findViewById(R.id.normal_register_register);
		if (register != null)
			register.setEnabled(enabled);
	}

	@Override
	protected void setupListen() {
		// Focus listeners get this view so they can run its validation methods when a field
		// changes focus; the verification-code field gets no listener.
		super.setupListen();
		EditText loginname = (EditText) findViewById(R.id.normal_register_loginname);
		if (loginname != null)
			loginname.setOnFocusChangeListener(new LoginNameFocusListener(this));
		
		EditText nickname = (EditText) findViewById(R.id.normal_register_nickname);
		if (nickname != null)
			nickname.setOnFocusChangeListener(new NormalRegisterNicknameFocusListener(this));
		
		EditText pw = (EditText) findViewById(R.id.normal_register_password);
		if (pw != null)
			pw.setOnFocusChangeListener(new NormalRegisterPasswordFocusListener(this));
		
		EditText pwV1 = (EditText) findViewById(R.id.normal_register_password_verify);
		if (pwV1 != null)
			pwV1.setOnFocusChangeListener(new NormalRegisterPasswordVerifyFocusListener(this));

		ImageView verifycode = (ImageView) findViewById(R.id.normal_register_verify_code);
		if (verifycode != null)
			verifycode.setOnClickListener(this);
		
		TextView verifyprompt = (TextView) findViewById(R.id.normal_register_verify_prompt);
		if (verifyprompt != null)
			verifyprompt.setOnClickListener(this);
		
		Button register = (Button) findViewById(R.id.normal_register_register);
		if (register != null)
			register.setOnClickListener(this);
	}

	/**
	 * A null drawable means the image is still being fetched: the image is hidden and the prompt
	 * shows a loading text and stops accepting clicks. A drawable shows the image and turns the
	 * prompt back into a clickable refresh link.
	 */
	public void updateVerifyCode(Drawable bg) {
		ImageView verifycode = (ImageView) findViewById(R.id.normal_register_verify_code);
		if (verifycode != null) {
			if (bg == null) {
				verifycode.setVisibility(android.view.View.GONE);
			} else {
				verifycode.setBackgroundDrawable(bg);
				verifycode.setVisibility(android.view.View.VISIBLE);
			}
		}
		
		TextView verifyprompt = (TextView) findViewById(R.id.normal_register_verify_prompt);
		if (verifyprompt != null) {
			if (bg == null) {
				verifyprompt.setText("正在获取验证码...");
				verifyprompt.setClickable(false);
			} else {
				verifyprompt.setText("点击换一张");
				verifyprompt.setClickable(true);
			}
		}
	}

	/**
	 * Applies a server check result only if the field still holds the name that was checked, so a
	 * late reply for an older entry is ignored. Status 0 shows the success icon; 10 and 12 choose
	 * specific red messages, and any other value a generic one.
	 */
	public void verifyLoginname(String loginname, int status) {
		String cur = getLoginName();

		Logger.debug(TAG, "verifyLoginname IN loginname is " + loginname + " param is " + status);
		Logger.debug(TAG, "verifyLoginname IN getLoginName is " + cur);
		if (cur != null && cur.equals(loginname)) {
			if (status == 0) {
				refreshLoginnamePrompt(R.drawable.register_right, null, 0);
			} else {
				String t = null;
				if (status == 10) {
					t = "用户名已存在";
				} else if (status == 12) {
					t = "用户名非法";
				} else {
					t = "用户名不能使用";
				}
				refreshLoginnamePrompt(0, t, Color.RED);
			}
		}
	}

	/**
	 * Same stale-result guard and status mapping as verifyLoginname, applied to the nickname
	 * prompt.
	 */
	public void verifyNickname(String nickname, int status) {
		String cur = getNickName();
		if (cur != null && cur.equals(nickname)) {
			if (status == 0) {
				refreshNicknamePrompt(R.drawable.register_right, null, 0);
			} else {
				String t = null;
				if (status == 10) {
					t = "昵称已存在";
				} else if (status == 12) {
					t = "昵称非法";
				} else {
					t = "昵称不能使用";
				}
				refreshNicknamePrompt(0, t, Color.RED);
			}
		}
	}
}
