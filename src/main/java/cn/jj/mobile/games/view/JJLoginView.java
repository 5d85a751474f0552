/*
 * Runs the login screen: it fills the username and password fields from the controller's
 * LoginParam, checks the entered values and passes them to the controller. It also offers a
 * drop-down of saved accounts and, in mode 6, a countdown on the random-password link. The
 * constructor styles the buttons, sizes the widgets and loads data. findViews wires the buttons,
 * the link and the list adapter. All click handlers and selectItem read and write the same
 * loginParam, so the fields and that object stay in step. While the account list is shown, a touch
 * outside it closes the list and goes nowhere else.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.JJLoginViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class JJLoginView extends MainFrameView {

	static final String TAG = JJLoginView.class.getSimpleName();
	
	private JJLoginViewController m_Controller = null;
	/**
	 * Saved accounts, read by selectItem as Maps with "username" and "password" keys; an empty
	 * list keeps the drop-down closed.
	 */
	List m_Data = new ArrayList();
	/**
	 * The LoginParam taken from the controller. Login, account selection and onDestory write the
	 * typed name and password into it.
	 */
	LoginParam loginParam = null;
	
	public JJLoginView(Context context, JJLoginViewController ctroller) {
		super(context);
		
		m_Controller = ctroller;

		// Order matters: initData casts the account list's adapter to LoginAccountListAdapter, so that
		// adapter must already be set by findViews.
		completeView();
		setLayout();
		initData();
	}
	
	private void completeView () {
		setViewBg(R.id.jj_login_spin_btn, ImageCache.getInstance().getSelector(
				R.drawable.jj_login_spin_btn_n, R.drawable.jj_login_spin_btn_d));
		setViewBg(R.id.jj_login_login_btn, ImageCache.getInstance().getSelector(
				R.drawable.common_btn_long_green_n, R.drawable.common_btn_long_green_d));
	}
	
	/**
	 * Shows or hides the saved-account list; does nothing if the layout has no such list.
	 */
	final void displayAccountList (int visibility) {
		ListView list = (ListView) findViewById(R.id.jj_login_account_list);
		
		if (list != null) {
			list.setVisibility(visibility);
		}
	}
	
	private void initData () {
		
		// Loads the normal-mode account list even when the screen later picks the random-mode
		// parameters.
		m_Data = m_Controller.getDataNormal();
		
		ListView list = (ListView) findViewById(R.id.jj_login_account_list);
		if (list != null) {
			LoginAccountListAdapter adapter = (LoginAccountListAdapter) list.getAdapter();
			adapter.notifyDataSetChanged();
		}
		
		// Mode 0 takes the normal parameters; any other mode value takes the random ones.
		if (m_Controller.getMode() == 0) {
			loginParam = m_Controller.getParamNormal();
		} else {
			loginParam = m_Controller.getParamRandom();
		}
		
		EditText usernameText = (EditText) findViewById(R.id.jj_login_username);
		if (usernameText != null) {
			usernameText.setText(loginParam.m_strUserName);
		}
		
		EditText passwordText = (EditText) findViewById(R.id.jj_login_password);
		if (passwordText != null) {
			passwordText.setText(loginParam.m_strPassword);
		}
		
		TextView text = (TextView) findViewById(R.id.jj_login_view_register);
		if (text != null) {
			// setFlags replaces all paint flags, so filtering and anti-aliasing are set again next
			// to the underline.
			text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			text.setOnClickListener(this);
		}
	}
	
	private void onClickGetRandomPwd () {
		EditText usernameText = (EditText) findViewById(R.id.jj_login_username);
		String username = null;
		if (usernameText != null) {
			username = usernameText.getText().toString();
		}
		
		Logger.log(TAG, "onClickGetRandomPwd, username=" + username);
		
		// An empty or missing username gets a prompt and no request to the controller.
		if (username == null || username.length() == 0) {
			JJUtil.prompt(getContext(), "请输入帐号名！");
		} else {
			m_Controller.onGetRandomPassword(username);
		}
	}
	
	private void onClickLogin () {
		EditText usernameText = (EditText) findViewById(R.id.jj_login_username);
		String username = null;
		if (usernameText != null) {
			username = usernameText.getText().toString();
		}
		
		EditText passwordText = (EditText) findViewById(R.id.jj_login_password);
		String password = null;
		if (passwordText != null) {
			password = passwordText.getText().toString();
		}
		
		Logger.log(TAG, "onClickLogin, username=" + username);
		
		// A null value only arises when the field is absent from the layout; either way, both
		// values must be non-empty.
		if (username == null || 
				password == null || 
				username.length() == 0 || 
				password.length() == 0) { 
			JJUtil.prompt(getContext(), getContext().getString(R.string.username_pwd_empty));
		} else {

			boolean bToLobby = false;
			int lastMode = JJServiceInterface.getInstance().askGetLastLoginMode();
			
			int nLoginState = MainController.getInstance().getLoginState();
			
			Logger.log(TAG, "onLogin, loginState=" + nLoginState + ", lastMode=" + lastMode);
			// Example: in state 2 with user "abc" already known, entering "abc" switches to view 1
			// without logging in again. Entering "xyz" goes on to onLogin.
			if (nLoginState == 2) {
				UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
				if (userInfo != null) {
					if (username.equals(userInfo.getUsername())) {
						bToLobby = true;
					}
				}
			}
			
			if (bToLobby) {
				MainController.getInstance().askChangeView(1);
			} else {
				// Forcing mode 0 means that later clicks on the get-password link open password
				// recovery instead of asking for a random password.
				loginParam.m_nMode = 0;
				loginParam.m_strUserName = username;
				loginParam.m_strPassword = password;
				
				m_Controller.onLogin(loginParam);
			}
		}
	}
	
	private void onClickSpin () {
		Logger.log(TAG, "onClickSpin, size=" + m_Data.size());
		// With no saved accounts, the spin button does nothing.
		if (m_Data.size() > 0) {
			displayAccountList(View.VISIBLE);
		}
	}
	
	/**
	 * Copies the first saved account whose "username" equals the given name into loginParam. If
	 * none matches, including for a null name, both values are cleared and the list is hidden. The
	 * fields are then refreshed from loginParam.
	 */
	final void selectItem (String username) {
		
		boolean selected = false;
		if (m_Data != null && m_Data.size() > 0) {
			
			int size = m_Data.size();
			for (int i=0; i<size; i++) {
				
				Map map = (Map) m_Data.get(i);
				if (map != null && username != null) {
					if (username.equals(map.get("username"))) {
						loginParam.m_strUserName = (String) map.get("username");
						loginParam.m_strPassword = (String) map.get("password");
						
						selected = true;
						break;
					}
				}
			}
		}
		
		if (!selected || (m_Data != null && m_Data.size() == 0)) {
			loginParam.m_strUserName = null;
			loginParam.m_strPassword = null;
			
			displayAccountList(View.GONE);
		}
		
		setUserName();
		setPassword();
	}
	
	private void setLayout () {
		setLayoutWidth(R.id.jj_login_username, 370);
		setLayoutHeight(R.id.jj_login_username, 68);
		setLayoutPadding(R.id.jj_login_username, 10, 0, 10, 0);
		setLayoutTopMargin(R.id.jj_login_username, 120);
		
		setLayoutHeight(R.id.jj_login_password_layout, 68);
		setLayoutTopMargin(R.id.jj_login_password_layout, 12);
		
		setLayoutWidth(R.id.jj_login_password, 370);
		setLayoutHeight(R.id.jj_login_password, 68);
		setLayoutPadding(R.id.jj_login_password, 10, 0, 10, 0);
		
		setLayoutWidth(R.id.jj_login_get_password, 125);
		setLayoutHeight(R.id.jj_login_get_password, 68);
		setLayoutLeftMargin(R.id.jj_login_get_password, 4);
		setLayoutBottomPadding(R.id.jj_login_get_password, 2);
		setLayoutTextSize(R.id.jj_login_get_password, 24);
		
		setLayoutWidth(R.id.jj_login_spin_btn, 68);
		setLayoutHeight(R.id.jj_login_spin_btn, 68);
		setLayoutRightMargin(R.id.jj_login_spin_btn, 3);
		
		setLayoutWidth(R.id.jj_login_login_btn, 234);
		setLayoutHeight(R.id.jj_login_login_btn, 68);
		setLayoutTopMargin(R.id.jj_login_login_btn, 12);
		setLayoutTextSize(R.id.jj_login_login_btn, 24);
		
		setLayoutWidth(R.id.jj_login_account_list, 370);
		setLayoutTopMargin(R.id.jj_login_account_list, -10);
		
		setLayoutTextSize(R.id.jj_login_count_down, 18);
		
		setLayoutRightMargin(R.id.jj_login_view_register, 18);
		setLayoutBottomMargin(R.id.jj_login_view_register, 8);
		setLayoutTextSize(R.id.jj_login_view_register, 28);
	}
	
	private void setPassword () {
		Logger.log(TAG, "setPassword");
		
		EditText edit = (EditText) findViewById(R.id.jj_login_password);
		if (edit != null) {
			edit.setText(loginParam.m_strPassword);
		}
	}
	
	private void setUserName () {
		Logger.log(TAG, "setUserName, name=" + loginParam.m_strUserName);
		
		EditText edit = (EditText) findViewById(R.id.jj_login_username);
		if (edit != null) {
			edit.setText(loginParam.m_strUserName);
		}
	}
	
	/**
	 * While the account list is visible, any touch outside its on-screen rectangle hides the list
	 * and returns false. That event therefore never reaches the widgets beneath it, so such a tap
	 * only closes the list. The raw screen coordinates match the global rect.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		ListView list = (ListView) findViewById(R.id.jj_login_account_list);
		if (list != null) {
			if (list.getVisibility() == View.VISIBLE) {
				Rect listRect = new Rect();
				list.getGlobalVisibleRect(listRect);
				
				if (!listRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					displayAccountList (View.GONE);
					Logger.log(TAG, "dispatchTouchEvent, return false");
					return false;
				}
			}
		}
		
		Logger.log(TAG, "dispatchTouchEvent, default");
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 初始化控件
	 */
	@Override
	protected void findViews() {
		
		super.findViews();
		
		Button btn = (Button) findViewById(R.id.jj_login_spin_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		btn = (Button) findViewById(R.id.jj_login_login_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		TextView text = (TextView) findViewById(R.id.jj_login_get_password);
		if (text != null) {
			// The get-password link is shown and clickable only when JJUtil.isShowMobileReg() is
			// true; otherwise it is removed from the layout.
			if (JJUtil.isShowMobileReg()) {
				text.getPaint().setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
				text.setOnClickListener(this);
				text.setVisibility(View.VISIBLE);
			} else {
				text.setVisibility(View.GONE);
			}
		}
		
		ListView list = (ListView) findViewById(R.id.jj_login_account_list);
		if (list != null) {
			// The adapter and the item listener both get this view, so they can call selectItem
			// and displayAccountList.
			LoginAccountListAdapter adapter = new LoginAccountListAdapter(this, getContext());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AccountItemClickListener(this));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.jj_login_view;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.jj_login_title;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		Logger.log(TAG, "onClick, id=" + view.getId());
		
		switch (view.getId()) {
		case R.id.jj_login_spin_btn:
			onClickSpin();
			break;
			
		case R.id.jj_login_login_btn:
			onClickLogin();
			break;
			
		case R.id.jj_login_get_password:
			// In random-password mode 6, where updateTimer labels the link 随机密码, it asks for a
			// random password; in any other mode it opens password recovery.
			if (loginParam.m_nMode == 6) {
				onClickGetRandomPwd();
			} else {
				m_Controller.onGetPasswordBack();
			}
			break;
			
		case R.id.jj_login_view_register:
			m_Controller.onClickRegister();
			break;
		}
	}

	/**
	 * Saves what the fields hold into loginParam as the view is torn down; a missing field stores
	 * null.
	 */
	@Override
	public void onDestory() {
		super.onDestory();
		
		EditText usernameText = (EditText) findViewById(R.id.jj_login_username);
		String username = null;
		if (usernameText != null) {
			username = usernameText.getText().toString();
		}
		
		EditText passwordText = (EditText) findViewById(R.id.jj_login_password);
		String password = null;
		if (passwordText != null) {
			password = passwordText.getText().toString();
		}
		
		loginParam.m_strUserName = username;
		loginParam.m_strPassword = password;
	}

	/**
	 * 更新倒计时
	 * @param time 剩余秒数
	 */
	public void updateTimer(int time) {
		// Only mode 6 uses the countdown. Example: time 5 disables the link and shows "(5s)",
		// while time 0 or below enables it again and hides the countdown.
		if (loginParam.m_nMode == 6) {
			TextView getpassword = (TextView) findViewById(R.id.jj_login_get_password);
			TextView countdown = (TextView) findViewById(R.id.jj_login_count_down);
			if (getpassword != null) {
				if (time <= 0) {
					getpassword.setEnabled(true);
					getpassword.setText("随机密码");
					
					if (countdown != null) {
						countdown.setVisibility(View.GONE);
					}
				} else {
					getpassword.setEnabled(false);
					
					if (countdown != null) {
						countdown.setVisibility(View.VISIBLE);
						countdown.setText("(" + time + "s)");
					}
				}
			}
		}
	}
}
