/*
 * Runs a password-recovery screen in four panels: account entry with a captcha image, a display of
 * the account and its phone number, entry of a new password with an SMS code, and a result panel.
 * GetBackPasswdViewController keeps the current step (0, 1 or 2) and the saved inputs. initData
 * reads them to choose the visible panel and refill fields, and onDestory writes the fields back,
 * so typed values survive when the view is rebuilt. The constructor applies backgrounds and sizes,
 * then fills data, then attaches listeners. Every click comes back to onClick, which sorts it by
 * view id, checks input and hands the real work to the controller. The controller in turn calls
 * the public update methods to move panels, refresh the captcha and run the SMS countdown.
 */
package cn.jj.mobile.games.view;

import android.app.Service;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.GetBackPasswdViewController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 *  找回密码主界面
 */
public class GetBackPasswdView extends JJFullScreenView{
	/**
	 * Log tag for every Logger call in this class.
	 */
	private static final String TAG = "GetBackPasswdView";
	/**
	 * Kept for the layout inflater lookup in the constructor.
	 */
	private Context m_Context=null; 
	/**
	 * Source of the current step and saved inputs, and target of every user action. Most methods
	 * dereference it without a null check, so the constructor expects a non-null controller.
	 */
	private GetBackPasswdViewController m_Controller=null;
	
	private LoginParam mLoginParam=new LoginParam();
    /**
     * Account name read from the controller or the account box. It is shown on the phone panel by
     * initData and initAccountAndMobileInfo, and on the result panel by
     * display_modifypasswd_result.
     */
    private String m_loginname=null;
    /**
     * Phone number set from the controller in initData or passed into initAccountAndMobileInfo,
     * and handed back to the controller by onDestory.
     */
    private String m_phoneNumber=null;
    /**
     * Last new password read by checkPassword.
     */
    private String password=null;
    /**
     * Step-2 values copied out of the controller by initData and into it by onDestory.
     */
    private String new_password=null;
    private String password_verify=null;
    private String smsVerify=null;
	
	public GetBackPasswdView(Context  context,GetBackPasswdViewController   controller)
	{
		super(context);
		m_Context=context;
		m_Controller=controller;
		// Inflates the layout with this view as parent, so every findViewById below searches the
		// inflated panels.
		LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pcenter_getback_passwd, this);
		// Order matters: backgrounds and sizes go on before initData picks the visible panel.
		// findViews runs last and only registers click handlers, so no click can reach onClick
		// during setup.
		completeView();
        setLayout();
        
        initData();
        setupListen();
	    findViews();
	}
	
	/**
	 * Each button gets a two-drawable selector from ImageCache as its background, and the title
	 * gets a plain drawable.
	 */
	private void completeView()
	{
		
		setViewBg(R.id.pcenter_getbackpasswd_title,R.drawable.getbackpasswd_tile);
		setViewBg(R.id.pcenter_getbackpasswd_return_btn,ImageCache.getInstance().getSelector(R.drawable.common_btn_title_return_n,R.drawable.common_btn_title_return_d));
		setViewBg(R.id.pcenter_getback_passwd_next_btn,ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n,R.drawable.common_btn_long_green_d));
		setViewBg(R.id.pcenter_getback_passwd_disp_next_btn,ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n,R.drawable.common_btn_long_green_d));
		setViewBg(R.id.pcenter_getback_passwd_step3_next_btn,ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n,R.drawable.common_btn_long_green_d));
		setViewBg(R.id.pcenter_getbackpasswd_getsmscode_btn,ImageCache.getInstance().getSelector(R.drawable.common_btn_get_smscode_n,R.drawable.common_btn_get_smscode_d));
		setViewBg(R.id.pcenter_getback_passwd_finish_ok_btn,ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n,R.drawable.common_btn_long_green_d));
	}

	/**
	 * Makes this view the click listener for each button, the captcha image and the SMS help text,
	 * so all clicks go through onClick. The null checks skip any view that is missing from the
	 * layout.
	 */
	private void findViews()
	{
		Button  button = (Button)findViewById(R.id.pcenter_getbackpasswd_return_btn);
		if( button != null )
			button.setOnClickListener(this);
		button = (Button)findViewById(R.id.pcenter_getback_passwd_next_btn);
		if( button != null )
			button.setOnClickListener(this);
		button = (Button)findViewById(R.id.pcenter_getback_passwd_disp_next_btn);
		if( button != null )
			button.setOnClickListener(this);
		button = (Button)findViewById(R.id.pcenter_getback_passwd_finish_ok_btn);
		if( button != null )
			button.setOnClickListener(this);
		button = (Button)findViewById(R.id.pcenter_getback_passwd_step3_next_btn);
		if( button != null )
			button.setOnClickListener(this);
		
		ImageView image=(ImageView)findViewById(R.id.pcenter_getbackpasswd_verify_btn);
		if( image != null )
			image.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.pcenter_getbackpasswd_getsmscode_btn);
		if( button != null )
			button.setOnClickListener(this);
		
		TextView prompt = (TextView)findViewById(R.id.pcenter_getbackpasswd_get_sms_verify_prompt);
		if( prompt != null ){
			// setFlags replaces the whole flag set, so the prompt text is drawn anti-aliased with
			// bitmap filtering and underlined, which marks it as tappable.
			prompt.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.UNDERLINE_TEXT_FLAG);
			prompt.setOnClickListener(this);
		}
	}
	
	/**
	 * 	重置界面Layout
	 */
	private void setLayout()
	{
		// 标题
		setLayoutWidth(R.id.pcenter_getbackpasswd_title,250);
		// The numbers are raw values passed to size and margin helpers inherited from
		// JJFullScreenView, grouped below by the panel they belong to.
		setLayoutHeight(R.id.pcenter_getbackpasswd_title,50);
		
		// 返回按钮
		setLayoutWidth(R.id.pcenter_getbackpasswd_return_btn,100);
		setLayoutHeight(R.id.pcenter_getbackpasswd_return_btn,70);
		
		// 持有界面Frame
		setLayoutTopMargin(R.id.pcenter_getback_passwd_frame_scroll, 6);
		setLayoutBottomMargin(R.id.pcenter_getback_passwd_frame_scroll, 60);
		
		/** 第一部分 帐号验证*/
		// 帐号输入界面
		setLayoutLeftMargin(R.id.pcenter_getbackpasswd_step1_layout, 3);
		// The account panel and the display panel share the same top offset, so whichever one
		// shows sits in the same place.
		setLayoutTopMargin(R.id.pcenter_getbackpasswd_step1_layout, 80);
		setLayoutTopMargin(R.id.pcenter_getbackpasswd_display_layout, 80);
		// 帐号名输入框
		setLayoutWidth(R.id.getback_passwd_accounts_edit, 365);
		setLayoutHeight(R.id.getback_passwd_accounts_edit, 68);
		setLayoutLeftPadding(R.id.getback_passwd_accounts_edit, 10);
		setLayoutTextSize(R.id.getback_passwd_accounts_edit, 24);
		//验证码输入框
		setLayoutLeftMargin(R.id.pcenter_getbackpasswd_captcha_layout, 10);
		setLayoutWidth(R.id.pcenter_getbackpasswd_captcha_edit, 100);
		// 验证码图片
		setLayoutWidth(R.id.pcenter_getbackpasswd_verify_btn, 100);
		//下一步按钮
		setLayoutWidth(R.id.pcenter_getback_passwd_next_btn, 234);
		setLayoutHeight(R.id.pcenter_getback_passwd_next_btn, 68);
		setLayoutTopMargin(R.id.pcenter_getback_passwd_next_btn, 10);
		setLayoutTextSize(R.id.pcenter_getback_passwd_next_btn, 24);

		/** 第二部分 手机验证*/
		// 手机号码显示界面
		setLayoutBottomMargin(R.id.pcenter_getbackpasswd_step2_layout, 40);
		setLayoutTopMargin(R.id.pcenter_getbackpasswd_mobile_layout, 10);
		//下一步按钮
		setLayoutWidth(R.id.pcenter_getback_passwd_disp_next_btn, 234);
		setLayoutHeight(R.id.pcenter_getback_passwd_disp_next_btn, 68);
		setLayoutTopMargin(R.id.pcenter_getback_passwd_disp_next_btn, 10);
		setLayoutTextSize(R.id.pcenter_getback_passwd_disp_next_btn, 24);
		// 短信验证码输入网框
		setLayoutHeight(R.id.pcenter_getbackpasswd_getsmsverify_layout,68);
		setLayoutWidth(R.id.pcenter_getbackpasswd_getsmsverify_edit,140);
		setLayoutHeight(R.id.pcenter_getbackpasswd_getsmsverify_edit,68);
		setLayoutLeftPadding(R.id.pcenter_getbackpasswd_getsmsverify_edit,10);
		/** 获取验证码按钮*/
		setLayoutHeight(R.id.pcenter_getbackpasswd_getsmscode_btn,70);
		setLayoutPadding(R.id.pcenter_getbackpasswd_getsmscode_btn,15,2,15,12);
		
		/** 第三部分 密码重置*/
		// 密码输入框
		setLayoutWidth(R.id.getback_passwd_newpasswd_edit,365);
		setLayoutHeight(R.id.getback_passwd_newpasswd_edit,68);
		setLayoutLeftPadding(R.id.getback_passwd_newpasswd_edit,10);
		setLayoutTextSize(R.id.getback_passwd_newpasswd_edit, 24);
		//确认密码
		setLayoutWidth(R.id.getback_passwd_confirm_newpasswd_edit,365);
		setLayoutHeight(R.id.getback_passwd_confirm_newpasswd_edit,68);
		setLayoutLeftPadding(R.id.getback_passwd_confirm_newpasswd_edit,10);
		setLayoutTextSize(R.id.getback_passwd_confirm_newpasswd_edit, 24);
		//完成按钮
		setLayoutWidth(R.id.pcenter_getback_passwd_step3_next_btn,234);
		setLayoutHeight(R.id.pcenter_getback_passwd_step3_next_btn,68);
		setLayoutTopMargin(R.id.pcenter_getback_passwd_step3_next_btn, 10);
		setLayoutTextSize(R.id.pcenter_getback_passwd_step3_next_btn, 24);

		/** 第四部分 操作完成时显示信息*/
		setLayoutBottomMargin(R.id.pcenter_getbackpasswd_step4_layout, 10);
		//完成按钮
		setLayoutWidth(R.id.pcenter_getback_passwd_finish_ok_btn,234);
		setLayoutHeight(R.id.pcenter_getback_passwd_finish_ok_btn,68);
		setLayoutTextSize(R.id.pcenter_getback_passwd_finish_ok_btn, 24);
		setLayoutTopMargin(R.id.pcenter_getback_passwd_finish_ok_btn, 10);
		setLayoutTextSize(R.id.pcenter_getback_passwd_finish_ok_btn, 24);
		//获取验证码提示
		setLayoutTextSize(R.id.pcenter_getbackpasswd_get_sms_verify_prompt, 24);
		//步骤状态
		setLayoutTopMargin(R.id.pcenter_getback_passwd_iden_layout,65);

		// Also applies the top margin of the SMS code row, after the step indicator's margin.
		setLayoutTopMargin(R.id.pcenter_getbackpasswd_getsmsverify_layout,5);
	}
	
	/**
	 * 	对界面元素设置数据
	 */
	public void initData() 
	{
		// Sets the step indicator and panel visibility from the controller's step and refills
		// fields from the values the controller saved. With a null controller nothing changes and
		// the layout's own visibility stays.
		Logger.log(TAG,"--initData--start");
		
		if( m_Controller !=null)
		{
			// 首先显示第一步
			setIdit(0);
			// 通过控制器判断当前是哪一步
			int current_Step=m_Controller.getCurrentStep();
			// Step 0 shows the account panel, 1 the phone panel and 2 the reset panel. Any other
			// value leaves the panels as laid out, with the indicator on its first circle from the
			// setIdit(0) call above.
			Logger.log(TAG,"current_Step="+current_Step);
			if(current_Step==0)
			{
				RelativeLayout step1 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step1_layout);
				if( step1 != null )
				{
					setIdit(0);
					step1.setVisibility(View.VISIBLE);
				}
				RelativeLayout step2 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step2_layout);
				if( step2 != null )
					step2.setVisibility(View.GONE);
				RelativeLayout step3 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step3_layout);
				if( step3 != null )
					step3.setVisibility(View.GONE);

				EditText  accounts_edit = (EditText)findViewById(R.id.getback_passwd_accounts_edit);
				// Refills the account box with the name onDestory saved, so text typed before the
				// view was rebuilt comes back.
				if(accounts_edit != null && m_Controller != null)
				{
					Logger.log(TAG,"getAccountName login name is " + m_Controller.getAccountName() );
					accounts_edit.setText(m_Controller.getAccountName());
				}
			}
			else if(current_Step==1)
			{
				//第二步验证手机
				RelativeLayout step1 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step1_layout);
				if( step1 != null )
					step1.setVisibility(View.GONE);
				RelativeLayout step2 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step2_layout);
				if( step2 != null ){
					setIdit(1);
					step2.setVisibility(View.VISIBLE);
				}
				RelativeLayout step3 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step3_layout);
				if( step3 != null )
					step3.setVisibility(View.GONE);
				
				// Caches name and phone in fields because the account display and later panels
				// read m_loginname again.
				m_loginname=m_Controller.getAccountName();
				m_phoneNumber=m_Controller.getPhoneNumber();
				if(m_loginname!=null)
				{
					TextView textView=(TextView) findViewById(R.id.getback_passwd_accounts_disp);
					if(textView!=null){
					  textView.setText(m_loginname);
					}
				}
				if(m_phoneNumber!=null)
				{
					TextView textView=(TextView) findViewById(R.id.getback_passwd_mobile_disp);
					if(textView!=null){
					  textView.setText(m_phoneNumber);
					}
				}
			}
			else if(current_Step==2)
			{
				Logger.log(TAG,"-----step 3-----------------");
				setIdit(2);
				RelativeLayout step1 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step1_layout);
				if( step1 != null )
					step1.setVisibility(View.GONE);
				RelativeLayout step2 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step2_layout);
				if( step2 != null )
					step2.setVisibility(View.GONE);
				RelativeLayout step3 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step3_layout);
				if( step3 != null ){
					setIdit(2);
					step3.setVisibility(View.VISIBLE);
				}
				
				//第三步重置密码
				new_password = m_Controller.getNewPasswd();
				// Refills the reset panel from the values onDestory saved. A null value leaves its
				// field as it is.
				password_verify = m_Controller.getNewPasswdVerify();
				smsVerify=m_Controller.getSmsVerify();
				if(new_password!=null)
				{
					EditText newpassword_Edit = (EditText)findViewById(R.id.getback_passwd_newpasswd_edit);
					if(newpassword_Edit != null)
						newpassword_Edit.setText(new_password);
				}
				if(password_verify!=null)
				{
					EditText passwordverify_Edit = (EditText)findViewById(R.id.getback_passwd_confirm_newpasswd_edit);
					if(passwordverify_Edit != null)
						passwordverify_Edit.setText(password_verify);
				}
				if(smsVerify!=null)
				{
					EditText smsverify_Edit = (EditText)findViewById(R.id.pcenter_getbackpasswd_getsmsverify_edit);
					if(smsverify_Edit != null)
						smsverify_Edit.setText(smsVerify);
				}
			}
		}
		Logger.log(TAG,"--initData--start");
	}
	
	@Override
    public void onClick(View v)
    {
		// The base class handles the click first, then the view id picks one branch below.
		super.onClick(v);

        if( Logger.enabled)	Logger.log(TAG, "onClick IN, id=" + v.getId());
        if( v.getId() == R.id.pcenter_getbackpasswd_return_btn )
        {
    		// 取消显示软键盘
        	InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
    		// The keyboard is hidden only when the activity, its focused view and that view's
    		// window token are all non-null, since each is dereferenced in the chain.
    		if( MainController.getInstance().getActivity() != null && MainController.getInstance().getActivity().getCurrentFocus() != null && MainController.getInstance().getActivity().getCurrentFocus().getWindowToken() != null )
    			imm.hideSoftInputFromWindow(MainController.getInstance().getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	
        	// Navigation away from the screen is left to the controller.
        	m_Controller.onClickUpper();
        }
        else if( v.getId() == R.id.pcenter_getbackpasswd_verify_btn )//刷新验证码（重新获取）
        {
        	// Tapping the captcha image asks the controller for a new one, which comes back
        	// through updateVerifyCode.
        	m_Controller.onClickUpdateVerify();
        }
        else if( v.getId() == R.id.pcenter_getback_passwd_next_btn )//下一步
        {
        	// getAccountNumber gives "" for an empty box, not null, so an empty account is still
        	// passed to onClickNext. Null only occurs when the edit box is missing.
        	m_loginname=getAccountNumber();
        	if(m_loginname != null)
        	{
        		m_Controller.onClickNext(m_loginname);
        	}
        }
        else if( v.getId() == R.id.pcenter_getback_passwd_disp_next_btn )//下一步，获取短信验证码
        {
			// Goes from the phone panel straight to the reset panel: panels 1 and 2 are hidden,
			// panel 3 is shown and the controller's step ends at 2. The step is set to 0 first,
			// then overwritten with 2 once panel 3 is found.
			RelativeLayout step1 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step1_layout);
			if( step1 != null )
			{
				m_Controller.setCurrentStep(0);
				step1.setVisibility(View.GONE);
			}
				
			RelativeLayout step2 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step2_layout);
			if( step2 != null )
			{
				step2.setVisibility(View.GONE);
			}
				
			RelativeLayout step3 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step3_layout);
			if( step3 != null )
			{
				m_Controller.setCurrentStep(2);
				setIdit(2);
				step3.setVisibility(View.VISIBLE);
			}
			
        }
        else if( v.getId() == R.id.pcenter_getbackpasswd_getsmscode_btn )//获取短信验证码
        {
        	// getSmsCode uses the controller's stored account name, not the account box.
        	getSmsCode();
        }
        else if( v.getId() == R.id.pcenter_getback_passwd_step3_next_btn )//密码重置
        {
        	// checkPassword returns true when something is wrong, so the reset request goes out
        	// only on false.
        	boolean hasError=checkPassword();
        	if(!hasError)
        	{
        		Logger.log(TAG," passwd is OK !");
        		// Rereads both fields at submit time instead of using the values cached by
        		// checkPassword.
        		m_Controller.onResetPasswd(getPassword(),getSmsVerify());
        	}
        	else{
        		JJUtil.prompt(getContext(), "请正确输入密码及短信验证码后再试!");
        	}
        }
        else if( v.getId() == R.id.pcenter_getbackpasswd_get_sms_verify_prompt )
        {
        	// The extra argument 1 is passed to this JJUtil.prompt overload without further
        	// meaning in this class.
        	JJUtil.prompt(getContext(), "短信可能会有延迟，请耐心等待，如果您长时间没有收到短信，请点击“重新获取确认码”。智能手机可能会拦截该短信，请在您手机的拦截记录里查找", 1);
        }
        else if(v.getId() == R.id.pcenter_getback_passwd_finish_ok_btn)
        {
        	// Resets the controller to step 0 and the indicator to the first circle, so the next
        	// visit starts at account entry.
        	m_Controller.setCurrentStep(0);
			setIdit(0);
        	m_Controller.onClickUpper();
        }
	}

	
	/**
	 * Asks the controller to send an SMS for the stored account, or shows an error prompt when no
	 * name is stored.
	 */
	public void getSmsCode()
	{
		m_loginname=m_Controller.getAccountName();
		if(m_loginname!=null)
		{
			m_Controller.onClickGetSmsCode(m_loginname);
		}
		else{
			JJUtil.prompt(getContext(), "请输入正确的帐号");
		}
	}

	/**
	 * Returns the account box text as typed (not trimmed), or null only if the box is absent.
	 */
	private String getAccountNumber()
	{
		String ret = null;
        EditText accountEdit = (EditText)findViewById(R.id.getback_passwd_accounts_edit);
        if( accountEdit != null )
        {
	        Editable edit = accountEdit.getEditableText();
	        ret = edit.toString();
        }
        return ret;
	}
	
	/**
	 * Checks the new password, its confirmation and the SMS code, writes red hints under each
	 * field and returns true if any check fails. Each password field stops at its first failing
	 * rule: empty, too short, contains a space, then JJUtil.checkPassword. Equality is compared
	 * only after both pass. Example: "abc12345" and "abc12346" both pass each rule, then fail the
	 * comparison, so both hints read the mismatch text.
	 */
	final boolean checkPassword()
	{
		boolean ret=false;
		// These three hint views are used without null checks, so the layout must contain them.
		TextView	newPasswd_hint_txt1=(TextView) findViewById(R.id.getback_passwd_newpasswd_prompt);
        TextView	newPasswd_hint_txt2=(TextView) findViewById(R.id.getback_passwd_confirm_newpasswd_prompt);
        TextView	smsVerify_hint_txt=(TextView) findViewById(R.id.pcenter_getbackpasswd_verify_input_prompt);
        
		password=getPassword();
		// The log prints "***" instead of the value, so no password text reaches the log.
		Logger.log(TAG,"password="+(password==null?null:"***"));
		String passwordVerify=getPasswordVerify();
		Logger.log(TAG,"password verify="+(passwordVerify==null?null:"***"));
		String smsVerify=getSmsVerify();
		Logger.log(TAG,"smsVerify="+(smsVerify==null?null:"***"));
		// 检测密码
		if( password == null || password.length() == 0 )
		{
			// An empty field counts as an error but clears the hint, so submitting a blank form
			// shows no per-field message, only the prompt shown by onClick.
			newPasswd_hint_txt1.setText("");
			ret=true;
		}
		else if( 0<password.length() && password.length() < 8)
		{
			// Example: "abc123" has length 6, so it lands here and shows the minimum-length hint.
			newPasswd_hint_txt1.setText("密码最少8位");
			newPasswd_hint_txt1.setTextColor(0xffff0000);
			newPasswd_hint_txt1.setVisibility(View.VISIBLE);
			
			ret=true;
		}
		else if( password.contains(" ") )//空格
		{
			newPasswd_hint_txt1.setText("密码不支持空格哦");
			newPasswd_hint_txt1.setTextColor(0xffff0000);
			newPasswd_hint_txt1.setVisibility(View.VISIBLE);
			
			ret=true;
		}
		else if( !JJUtil.checkPassword(password) )
		{
			newPasswd_hint_txt1.setText("密码必须包括数字、字母和符号的其中两类");
			newPasswd_hint_txt1.setTextColor(0xffff0000);
			newPasswd_hint_txt1.setVisibility(View.VISIBLE);
			
			ret=true;
		}
		else{
			newPasswd_hint_txt1.setText("");
			newPasswd_hint_txt1.setVisibility(View.GONE);
		}
		
		if( passwordVerify == null || passwordVerify.length() == 0 )
		{
			newPasswd_hint_txt2.setText("");
			ret=true;
		}
		else if( 0<passwordVerify.length() && passwordVerify.length() < 6)
		{
			newPasswd_hint_txt2.setText("密码最少8位");
			newPasswd_hint_txt2.setTextColor(0xffff0000);
			newPasswd_hint_txt2.setVisibility(View.VISIBLE);
			
			ret=true;
		}
		else if( passwordVerify.contains(" ") )//空格
		{
			newPasswd_hint_txt2.setText("密码不支持空格哦");
			newPasswd_hint_txt2.setTextColor(0xffff0000);
			newPasswd_hint_txt2.setVisibility(View.VISIBLE);
			
			ret=true;
		}
		else if( !JJUtil.checkPassword(passwordVerify) )
		{
			newPasswd_hint_txt2.setText("密码必须包括数字、字母和符号的其中两类");
			newPasswd_hint_txt2.setTextColor(0xffff0000);
			newPasswd_hint_txt2.setVisibility(View.VISIBLE);
			
			ret=true;
		}
		else{
			newPasswd_hint_txt2.setText("");
			newPasswd_hint_txt2.setVisibility(View.GONE);
		}
		
		if(!ret)
		{
			// Reached only when both fields passed every rule, so password is non-null here.
			if(!password.equals(passwordVerify)){//两次密码输入不一致
				ret=true;
				newPasswd_hint_txt1.setText("两次密码不一致");
				newPasswd_hint_txt1.setTextColor(0xffff0000);
				newPasswd_hint_txt1.setVisibility(View.VISIBLE);
				
				newPasswd_hint_txt2.setText("两次密码不一致");
				newPasswd_hint_txt2.setTextColor(0xffff0000);
				newPasswd_hint_txt2.setVisibility(View.VISIBLE);
			}
			else
			{
				Logger.log(TAG, "passwd is same");
				newPasswd_hint_txt1.setVisibility(View.GONE);
				newPasswd_hint_txt2.setVisibility(View.GONE);
			}
		}
		
		// A null code or one shorter than 4 characters, such as "123", fails. Only the hint text
		// changes, never its visibility.
		if(smsVerify==null||smsVerify.length()<4)
		{
			ret=true;
			smsVerify_hint_txt.setText("短信验证码不正确");
			smsVerify_hint_txt.setTextColor(0xffff0000);
		}
		else
		{
			smsVerify_hint_txt.setText("");
		}
		return ret;
	}
	
	
	/**
	 * Returns the new-password text, "" when empty, null only if the field is missing. Also read
	 * by display_modifypasswd_result for the result panel.
	 */
	private String getPassword()
    {
		String ret = null;

        EditText passwordEdit = (EditText)findViewById(R.id.getback_passwd_newpasswd_edit);
        if( passwordEdit != null )
        {
        	Editable edit = passwordEdit.getText();
        	ret = edit.toString();
        }

        return ret;
    }
    
    /**
     * Same contract as getPassword, for the confirmation field.
     */
    private String getPasswordVerify()
    {
    	String ret = null;
    	EditText passwordEdit = (EditText)findViewById(R.id.getback_passwd_confirm_newpasswd_edit);
        if( passwordEdit != null )
        {
        	Editable edit = passwordEdit.getText();
        	ret = edit.toString();
        }

        return ret;
    }
    
    /**
     * Same contract, for the SMS code field.
     */
    private String getSmsVerify()
    {
    	String ret = null;
    	EditText smsverifyEdit = (EditText)findViewById(R.id.pcenter_getbackpasswd_getsmsverify_edit);
        if( smsverifyEdit != null )
        {
        	Editable edit = smsverifyEdit.getText();
        	ret = edit.toString();
        }

        return ret;
    }
    
    /**
     * Rebuilds the step indicator as three numbered circles labelled 1 to 3 and highlights the
     * zero-based index idit. For example, setIdit(1) highlights "2". A value outside 0 to 2
     * highlights none, and repeated calls start over because the old circles are removed first.
     */
    private void setIdit(int idit)
	{
       LinearLayout iden_layout = (LinearLayout)findViewById(R.id.pcenter_getback_passwd_iden_layout);
       if( iden_layout != null )
       {
       	  iden_layout.removeAllViews();
       	  for (int i = 0; i < 3; i++) {
			 TextView  tvIdit=new TextView(getContext());
			 tvIdit.setText(String.valueOf(i+1));
			 tvIdit.setTextColor(0xffffffff);
			 tvIdit.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			 tvIdit.setGravity(Gravity.CENTER);
			 if (i==idit) {
				tvIdit.setBackgroundResource(R.drawable.getbackpasswd_identity_icon_focus);
			}else {
				tvIdit.setBackgroundResource(R.drawable.getbackpasswd_identity_icon_unfocus);
			}
			 iden_layout.addView(tvIdit);
			 // After addView the LinearLayout has given the child default params. They are edited
			 // here to a 40 by 40 size scaled through JJDimen, with a left margin of 10 on every
			 // circle but the first to space them.
			 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvIdit.getLayoutParams();
			 Logger.log(TAG,"setIdit params="+ params);
			 if (params!= null) {
				params.width=JJDimen.getRatePx(40);
				params.height=JJDimen.getRatePx(40);
				params.gravity=Gravity.CENTER;
				if (i!=0) {
					params.leftMargin=JJDimen.getRatePx(10);
				}
				 tvIdit.setLayoutParams(params);
			}
		 }
       }
	}

    /**
     * Hides panels 1 to 3 and shows the result panel, filled with the cached account name and the
     * current text of the new-password field.
     */
    public void display_modifypasswd_result()
	{
		RelativeLayout step1 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step1_layout);
		if( step1 != null )
			step1.setVisibility(View.GONE);
		
		RelativeLayout step2 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step2_layout);
		if( step2 != null )
			step2.setVisibility(View.GONE);
		
		RelativeLayout step3 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step3_layout);
		if( step3 != null )
			step3.setVisibility(View.GONE);
		
		RelativeLayout step4 = (RelativeLayout)findViewById(R.id.pcenter_getbackpasswd_step4_layout);
		if( step4 != null )
			step4.setVisibility(View.VISIBLE);
		
		TextView accountTxt = (TextView)findViewById(R.id.getback_passwd_finish_accounts_disp);
		if( accountTxt != null )
			accountTxt.setText(m_loginname);
		
		TextView passwdTxt = (TextView)findViewById(R.id.getback_passwd_finish_passwd_disp);
		if( passwdTxt != null )
			passwdTxt.setText(""+getPassword());
	}
	
    /**
     * Puts the SMS button back to its enabled state and default label.
     */
    public void reinit()
    {
    	Button button = (Button)findViewById(R.id.pcenter_getbackpasswd_getsmscode_btn);
    	if( button != null )
        {
    		button.setEnabled(true);
    		button.setText("获取验证码");
        }
    }
    /**
     * Shows a new captcha image, or hides the image view when the drawable is null.
     */
    public void updateVerifyCode(Drawable verifyCode)
    {
        ImageView	verifyCodeImg=(ImageView) findViewById(R.id.pcenter_getbackpasswd_verify_btn);
        if(verifyCodeImg!=null)
        {
            if(verifyCode==null)
            {
                verifyCodeImg.setVisibility(View.GONE);
            }
            else{
            	verifyCodeImg.setBackgroundDrawable(verifyCode);
            	verifyCodeImg.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Drives the SMS resend countdown. A positive time, for example 30, disables the button and
     * shows "再次获取验证码(30s)". Zero or less enables it with the default label again.
     */
    public void updateTimer(int time)
    {
    	Button button = (Button)findViewById(R.id.pcenter_getbackpasswd_getsmscode_btn);
    	if( button != null )
    	{
    		if( time<=0 )
    		{
    			button.setEnabled(true);
    			button.setText("获取验证码");
    		}
    		else
    		{
    			button.setEnabled(false);
    			button.setText("再次获取验证码("+time+"s)");
    		}
    	}
    }
    
    /**
     * Moves to the phone panel after the account was accepted. It stores the mobile number, sets
     * the controller to step 1 and shows m_loginname, which was last set from the account box in
     * onClick.
     */
    public void initAccountAndMobileInfo(String mobile)
    {
    	m_phoneNumber=mobile;
    	
        RelativeLayout	step1_layout=(RelativeLayout) findViewById(R.id.pcenter_getbackpasswd_step1_layout);
        if(step1_layout!=null)
        {
        	step1_layout.setVisibility(View.GONE);
        }
        RelativeLayout	step2_layout=(RelativeLayout) findViewById(R.id.pcenter_getbackpasswd_step2_layout);
        if(step2_layout!=null)
        {
          m_Controller.setCurrentStep(1);
          setIdit(1);
          step2_layout.setVisibility(View.VISIBLE);
        } 
        
        RelativeLayout	step3_layout=(RelativeLayout) findViewById(R.id.pcenter_getbackpasswd_step3_layout);
        if(step3_layout!=null)
        {
        	step3_layout.setVisibility(View.GONE);
        }
        
        TextView	account_disp=(TextView) findViewById(R.id.getback_passwd_accounts_disp);
        if(account_disp!=null)
        {
        	account_disp.setText(m_loginname);
        }
        
        TextView	mobile_disp=(TextView) findViewById(R.id.getback_passwd_mobile_disp);
        if(mobile_disp!=null)
        {
        	mobile_disp.setText(""+m_phoneNumber);
        }
    }

	/**
	 * Attaches focus-change listeners to the two password fields, each given this view.
	 */
	protected void setupListen() {
		
		EditText editText=(EditText) findViewById(R.id.getback_passwd_newpasswd_edit);
		if (editText!=null) {
			editText.setOnFocusChangeListener(new NewPasswdFocusListener(this));
		}
		editText=(EditText) findViewById(R.id.getback_passwd_confirm_newpasswd_edit);
		if (editText!=null) {
			editText.setOnFocusChangeListener(new ConfirmPasswdFocusListener(this));
		}
		
	}
	
	@Override
	public void onDestory(){
		// Saves the on-screen inputs into the controller so initData can restore them. At step 0
		// only the account box is saved, and a null (missing box) is skipped.
		int current_step=m_Controller.getCurrentStep();
		if(current_step==0)
		{
			m_loginname=getAccountNumber();
			Logger.log(TAG, "onDestory, m_loginname=" + m_loginname);
			if(m_loginname!=null)
			{
				m_Controller.setAccountName(m_loginname);
			}
		}
	    // Step is read again, and any step above 0 saves both passwords, the SMS code and the
	    // phone number, including null or empty values.
	    current_step=m_Controller.getCurrentStep();
	    if(current_step>0)
	    {
	    	new_password = getPassword();
			password_verify = getPasswordVerify();
			smsVerify=getSmsVerify();
			m_Controller.setNewPasswd(new_password);
			m_Controller.setNewPasswdverify(password_verify);
			m_Controller.setSmsverify(smsVerify);
	    	m_Controller.setPhoneNumber(m_phoneNumber);
	    }
	}
}
