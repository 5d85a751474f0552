/*
 * Drives the bind-mobile screen: the user types a phone number, requests an SMS code with the
 * verify button, then submits the code with the bind button. Clicks check the input and hand off
 * to BindMobileViewController. onDestory stores both typed values in the controller and
 * recoverData writes them back, so the input survives the view being rebuilt. updateTimer,
 * setVerifyCode, reinit and runBindMoble are public entry points for updating the screen and
 * continuing the bind from outside.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.lobby.controller.BindMobileViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 
 * 绑定手机界面
 *
 *
 */
public class BindMobileView extends MainFrameView {
	private static final String TAG = "BindMobleView";
	private BindMobileViewController m_Controller = null;
	/**
	 * Last phone number read from the input, refreshed on each verify or bind click and in
	 * onDestory; runBindMoble sends this cached value rather than rereading the field.
	 */
	private String 					 mPhoneNum = null;
	/**
	 * Last SMS code read from its field; it is set by the bind click, onDestory and recoverData.
	 */
	private String					 smsVerify = null;
	
	public BindMobileView(Context context, BindMobileViewController controller) {
		super(context);
		this.m_Controller = controller;
		completeView();
		setLayout();
	}
	
	private void completeView() {
		setViewBg(R.id.pcenter_bind_mobile_verify_btn, 
				  ImageCache.getInstance().getSelector(R.drawable.common_btn_get_smscode_n, 
						  							   R.drawable.common_btn_get_smscode_d));
		setViewBg(R.id.pcenter_bind_mobile_bind_btn, 
				  ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n, 
						  							   R.drawable.common_btn_long_green_d));
	}
	
	private String getPhoneNumber() {
		EditText editText = (EditText)this.findViewById(R.id.pcenter_bind_mobile_number_edit);
		if (editText != null) {
			// Once the field exists this never yields null; an empty field gives an empty string,
			// so only a missing view makes this method return null.
			return editText.getEditableText().toString();
		}
		return null;
	}
	
	private String getSmsVerify() {
		EditText editText = (EditText)this.findViewById(R.id.pcenter_bind_mobile_smscode_edit);
		if(editText != null) {
			return editText.getText().toString();
		}
		return null;
	}
	
	private void setLayout() {
		// 边框
		setLayoutTopMargin(R.id.bind_mobile_frame, 60);
		// 验证框
		setLayoutBottomMargin(R.id.bind_mobile_layout, 40);
		// 提示信息一 手机号码
		setLayoutWidth(R.id.pcenter_bind_mobile_number_prompt_tv, 120);
		setLayoutTopMargin(R.id.pcenter_bind_mobile_number_prompt_tv, 3);
		setLayoutWidth(R.id.pcenter_bind_mobile_number_edit, 300);
		setLayoutHeight(R.id.pcenter_bind_mobile_number_edit, 68);
		setLayoutLeftPadding(R.id.pcenter_bind_mobile_number_edit, 10);
		//提示信息三 短信验证码
		setLayoutWidth(R.id.pcenter_bind_mobile_smscode_edit, 173);
		setLayoutHeight(R.id.pcenter_bind_mobile_smscode_edit, 68);
		setLayoutTopMargin(R.id.pcenter_bind_mobile_edit_layout, 10);
		// 提示信息四
		setLayoutWidth(R.id.pcenter_bind_mobile_verify_prompt_tv, 120);
		setLayoutTopMargin(R.id.pcenter_bind_mobile_verify_prompt_tv, 3);
		setLayoutLeftPadding(R.id.pcenter_bind_mobile_smscode_edit, 10);
		setLayoutHeight(R.id.pcenter_bind_mobile_verify_btn, 68);
		setLayoutLeftMargin(R.id.pcenter_bind_mobile_verify_btn, 2);
		setLayoutLeftMargin(R.id.pcenter_bind_mobile_verify_prompt, 2);
		// 绑定按钮宽高
		setLayoutWidth(R.id.pcenter_bind_mobile_bind_btn, 234);
		setLayoutHeight(R.id.pcenter_bind_mobile_bind_btn, 68);
		setLayoutTopMargin(R.id.pcenter_bind_mobile_bind_btn, 20);
		// 绑定背景宽高
		setLayoutWidth(R.id.pcenter_bind_mobile_step1_layout, 580);
		// 绑定字体大小
		setLayoutTextSize(R.id.bind_mobile_help, 20);
		setLayoutTextSize(R.id.pcenter_bind_mobile_number_prompt_tv, 24);
		setLayoutTextSize(R.id.pcenter_bind_mobile_number_edit, 22);
		setLayoutTextSize(R.id.pcenter_bind_mobile_verify_prompt_tv, 24);
		setLayoutTextSize(R.id.pcenter_bind_mobile_smscode_edit, 22);
		setLayoutTextSize(R.id.pcenter_bind_mobile_verify_btn, 18);
		setLayoutTextSize(R.id.pcenter_bind_mobile_bind_btn, 22);
		// 按钮填充
		setLayoutPadding(R.id.pcenter_bind_mobile_verify_btn, 15, 2, 15, 12);
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		
		Button btn = (Button)this.findViewById(R.id.common_main_frame_return_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		btn = (Button)this.findViewById(R.id.pcenter_bind_mobile_bind_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		btn = (Button)this.findViewById(R.id.pcenter_bind_mobile_verify_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		TextView tv = (TextView)this.findViewById(R.id.pcenter_bind_mobile_verify_prompt);
		if (tv != null) {
			// setFlags replaces the paint's flags with underline, bitmap filtering and
			// anti-aliasing, so the help prompt reads as a link.
			tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
			tv.setOnClickListener(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pcenter_bind_mobile_view;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.bind_mobile_tile;
	}
	
	public void initData() {
		// Reached from the bind button after the checks pass. If the service returns user info,
		// onBindMobileSMSCodeReq is called with the user ID; otherwise nothing is sent.
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		
		if(userInfo != null) {
			m_Controller.onBindMobileSMSCodeReq(userInfo.getUserID());
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (Logger.enabled) Logger.debug(TAG, "onClick IN, id=" + v.getId());
		if (v.getId() == R.id.pcenter_bind_mobile_verify_btn) {
			mPhoneNum = getPhoneNumber();
			// A number that passes JJUtil.isMobileNum is not sent straight away; the controller is
			// first asked to check it against its limit.
			if (mPhoneNum != null && JJUtil.isMobileNum(mPhoneNum)) {
				m_Controller.onCheckOutOfLimitReq(mPhoneNum);
			} else {
				JJUtil.prompt(getContext(), "请输入正确的手机号");
			}
			
		} else if (v.getId() == R.id.pcenter_bind_mobile_bind_btn) {
			mPhoneNum = getPhoneNumber();
			if (mPhoneNum != null && JJUtil.isMobileNum(mPhoneNum)) {
				smsVerify = getSmsVerify();
				// The code must be exactly 4 characters; "123" or "12345" shows the prompt and
				// stops before initData.
				if (smsVerify == null || smsVerify.length() != 4) {
					JJUtil.prompt(getContext(), "请重新输入短信验证码!");
					return;
				}
				initData();
			} else {
				// getPhoneNumber only returns null when the field is missing, so an empty field
				// gets the "correct number" prompt instead of this one.
				if (mPhoneNum == null) {
					JJUtil.prompt(getContext(), "请输入手机号码!");
				} else {
					JJUtil.prompt(getContext(), "请输入正确的手机号!");
				}
			}
		}
		else if(v.getId() == R.id.pcenter_bind_mobile_verify_prompt)
		{
			String msg = "短信可能会有延迟，请耐心等待，如果您长时间没有收到短信，请点击“重新获取确认码”。智能手机可能会拦截该短信，请在您手机的拦截记录里查找";
			JJUtil.prompt(getContext(), msg, 1);
		}
	}
	
	@Override
	public void onDestory() {
		// Both fields are saved into the controller as the view goes away, for recoverData to read
		// back later.
		smsVerify = getSmsVerify();
		m_Controller.setSmsverify(smsVerify);
		mPhoneNum = getPhoneNumber();
		m_Controller.setPhoneNumber(mPhoneNum);
	}
	
	public void recoverData() {
		mPhoneNum = m_Controller.getPhoneNumber();
		smsVerify = m_Controller.getSmsVerify();
		EditText editText = null;
		// Only non-null saved values are written, so a field keeps its layout default when nothing
		// was saved.
		if (mPhoneNum != null) {
			editText = (EditText)findViewById(R.id.pcenter_bind_mobile_number_edit);
			if (editText != null) {
				editText.setText(mPhoneNum);
			}
		}
		if (smsVerify != null) {
			editText = (EditText)findViewById(R.id.pcenter_bind_mobile_smscode_edit);
			if (editText != null) {
				editText.setText(smsVerify);
			}
		}
	}
	
	public void reinit() {
		// Resets the verify button to its initial enabled state and label without touching the
		// help prompt, unlike updateTimer.
		Button btn = (Button)findViewById(R.id.pcenter_bind_mobile_verify_btn);
		if (btn != null) {
			btn.setEnabled(true);
			btn.setText("获取验证码");
		}
	}
	
	public void runBindMoble() {
		// When the controller's out-of-limit flag is set, its limit prompt is shown and no bind
		// request goes out. Otherwise the cached mPhoneNum is sent together with a fresh read of
		// the code field.
		if (m_Controller.getMobileNumberOutofLimitFlag()) {
			m_Controller.showMobileNumberOutOfLimitPrompt();
		} else {
			m_Controller.onBindMobileSMSCodeReq(mPhoneNum, getSmsVerify());
		}
	}
	
	public void setVerifyCode(String code) {
		EditText editText = (EditText)this.findViewById(R.id.pcenter_bind_mobile_smscode_edit);
		if(editText != null) {
			editText.setText(code);
		}
	}
	
	/**
	 * 更新获取验证码按钮的倒计时
	 * 
	 * @param time 剩余秒数
	 */
	public void updateTimer(int time) {
		Button btn = (Button)this.findViewById(R.id.pcenter_bind_mobile_verify_btn);
		if (btn != null) {
			// Zero or a negative time ends the countdown: the button is re-enabled and the help
			// prompt shown. updateTimer(45) instead disables the button, labels it with "(45s)"
			// and hides the prompt.
			if (time <= 0) {
				btn.setEnabled(true);
				btn.setText("获取验证码");
				TextView tv_update = (TextView)this.findViewById(R.id.pcenter_bind_mobile_verify_prompt);
				if (tv_update != null) {
					tv_update.setVisibility(VISIBLE);
				}
			} else {
				btn.setEnabled(false);
				btn.setText("再次获取验证码(" + time + "s)");
				TextView tv_update = (TextView)this.findViewById(R.id.pcenter_bind_mobile_verify_prompt);
				if (tv_update != null) {
					tv_update.setVisibility(GONE);
				}
			}
		}
	}
}
