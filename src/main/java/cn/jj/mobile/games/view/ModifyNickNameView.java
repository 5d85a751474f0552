/*
 * Builds the screen for changing the player's nickname. The constructor styles and sizes the
 * inflated layout, prefills the input with the controller's current nickname, fills in the rules
 * text and shows the player's gold. Tapping submit hands the typed text to
 * ModifyNickNameViewController.submit, and callers push results back through setCost and
 * updatePrompt. findViews caches the input, prompt, cost and submit views that later methods use,
 * and setupListen routes submit clicks to onClick. The soft keyboard is dismissed whenever the
 * window stops being visible.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.ModifyNickNameViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ModifyNickNameView extends MainFrameView
{
	private final static String TAG = "GameOperationDesView";
	
	/**
	 * Receives the submit request and supplies the starting nickname; it is set once in the
	 * constructor.
	 */
	ModifyNickNameViewController m_Controller = null;
	
	EditText m_etNameInput;
	TextView m_tvPrompt;
	TextView m_tvCost;
	Button m_btnSubmit;
	public ModifyNickNameView(Context context, ModifyNickNameViewController a_Controller)
	{
		super(context);
		
		m_Controller = a_Controller;
		
		// Runs after super(context). initData reads m_etNameInput, so it relies on findViews
		// having filled that field by this point; if the field is still null, the prefill is
		// skipped.
		completeView();
		setLayout();
		initData();
		setContent();
		updateUserInfo();
	}
	
	private void hideSoftInputFromWindow()
	{
		InputMethodManager imm = (InputMethodManager)
				MainController.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly
		// is left alone. The window token is taken from the input field so the request targets
		// this window.
		imm.hideSoftInputFromWindow(m_etNameInput.getWindowToken(), 2);
	}
	
	private void initData()
	{
		if ((m_etNameInput != null) && (m_Controller != null))
		{
			m_etNameInput.setText(m_Controller.getNickName());
		}
	}
	
	private void completeView()
	{
		// A state selector built from the two green button images gives the submit button its
		// backgrounds.
		setViewBg(R.id.modifyname_btn_submit, 
				ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n,
						R.drawable.common_btn_long_green_d));
	}
	
	private void setContent()
	{
		TextView tvContent = (TextView)findViewById(R.id.modifyname_content);
		if (tvContent != null)
		{
			String htxt="<span>1.系统推荐昵称【mjj+数字】/【新手+数字】/【来宾+数字】的玩家可以免费修改昵称一次,"
					+ "360来宾用户也可以修改！<br/><br/>2.其他非系统推荐昵称每次修改昵称需消耗20000金币。<br/><br/>3.白金vip修改昵称"
					+ "享受5折优惠（10000金币）。<br/><br/>郑重声明：由于用户昵称是JJ比赛中的唯一标识，所以JJ比赛并不支持和希望玩家改名，只是在众"
					+ "多玩家的要求下，才开放此功能。如果您选择改变昵称，我们视为您放弃以前昵称的使用权，您之前使用的昵称将可被再次注册，"
					+ "JJ比赛特此提示广大玩家“慎重修改，珍惜帐号”。</span>";
			// Html.fromHtml turns the markup into styled text, so each pair of br tags shows as a
			// blank line between the numbered rules.
			tvContent.setText(Html.fromHtml(htxt));	
		}
	}
	
	/**
	 * The label columns for the gold, cost and input rows share width 110 and left margin 20, with
	 * a margin of 10 before each value, so the three rows line up.
	 */
	private void setLayout()
	{
		// 外边距
		setLayoutTopMargin(R.id.modifyname_layout, 60);
		
		// 通用行
		setLayoutWidth(R.id.modifyname_user_gold_title, 110);
		setLayoutLeftMargin(R.id.modifyname_user_gold_title, 20);
		setLayoutLeftMargin(R.id.modifyname_user_gold, 10);
		
		setLayoutWidth(R.id.modifyname_tv_cost_title, 110);
		setLayoutLeftMargin(R.id.modifyname_tv_cost_title, 20);
		setLayoutLeftMargin(R.id.modifyname_tv_cost, 10);
		
		setLayoutWidth(R.id.modifyname_et_input_title, 110);
		setLayoutLeftMargin(R.id.modifyname_et_input_title, 20);
		setLayoutWidth(R.id.modifyname_et_input, 300);
		setLayoutHeight(R.id.modifyname_et_input, 68);
		setLayoutLeftMargin(R.id.modifyname_et_input, 10);
		
		setLayoutWidth(R.id.modifyname_promt_layout, 450);
		setLayoutPadding(R.id.modifyname_et_input, 10, 0, 8, 6);
		
		setLayoutHeight(R.id.modifyname_tv_prompt, 20);
		setLayoutLeftMargin(R.id.modifyname_tv_prompt, 10);
		
		setLayoutTopMargin(R.id.modifyname_content_list, 5);
		
		// 左右边距
		setLayoutLeftMargin(R.id.modifyname_content_list, 20);
		setLayoutRightMargin(R.id.modifyname_content_list, 20);
		setLayoutPadding(R.id.modifyname_content, 20);
		
		// 提交按钮
		setLayoutWidth(R.id.modifyname_btn_submit, 234);
		setLayoutHeight(R.id.modifyname_btn_submit, 68);
		
		// 字体大小
		setLayoutTextSize(R.id.modifyname_user_gold_title, 24);
		setLayoutTextSize(R.id.modifyname_user_gold, 24);
		setLayoutTextSize(R.id.modifyname_tv_cost_title, 24);
		setLayoutTextSize(R.id.modifyname_tv_cost, 24);
		setLayoutTextSize(R.id.modifyname_et_input_title, 24);
		setLayoutTextSize(R.id.modifyname_btn_submit, 28);
	}
	
	@Override
	protected void findViews()
	{
		super.findViews();
		
		m_etNameInput = (EditText)findViewById(R.id.modifyname_et_input);
		if (m_etNameInput != null)
		{
			// A NickNameTextWatcher built with this view is attached once here, so every edit of
			// the nickname is reported to it.
			m_etNameInput.addTextChangedListener(new NickNameTextWatcher(this));
		}
		
		m_tvPrompt = (TextView)findViewById(R.id.modifyname_tv_prompt);
		m_tvCost = (TextView)findViewById(R.id.modifyname_tv_cost);
		m_btnSubmit = (Button)findViewById(R.id.modifyname_btn_submit);
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.modifyname;
	}
	
	@Override
	protected int getTitleId()
	{
		return R.drawable.modifyname_title;
	}
	
	@Override
	public void onClick(View a_view)
	{
		super.onClick(a_view);
		if (Logger.enabled)
		{
			Logger.log(TAG, "onClick IN, id=" + a_view.getId());
		}
		
		// Only the submit button is handled here. The raw text goes straight to the controller,
		// because no trimming or validation happens in this view.
		if (a_view.getId() == R.id.modifyname_btn_submit)
		{
			if (m_etNameInput != null)
			{
				String a_strNewNickName = m_etNameInput.getText().toString();
				
				m_Controller.submit(a_strNewNickName);
			}
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{

		super.onWindowVisibilityChanged(visibility);
		
		// Hiding the keyboard when the window becomes INVISIBLE or GONE keeps it from staying on
		// screen after this view is left; a change to VISIBLE does nothing.
		if ((visibility == View.INVISIBLE)
				|| (visibility == View.GONE))
		{
			hideSoftInputFromWindow();
		}
	}
	
	public void setCost(String a_strCost)
	{
		// Writes to the view cached in findViews, and the string is shown exactly as given.
		m_tvCost.setText(a_strCost);
	}
	
	@Override
	protected void setupListen()
	{
		super.setupListen();
		
		if (m_btnSubmit != null)
		{
			// Makes this view's onClick receive taps on the submit button.
			m_btnSubmit.setOnClickListener(this);		
		}
	}
	
	public void updatePrompt(String a_strPrompt)
	{
		m_tvPrompt.setText(a_strPrompt);
	}
	
	public void updateUserInfo()
	{
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (userInfo != null)
		{
			TextView tvGold = (TextView)findViewById(R.id.modifyname_user_gold);
			if (tvGold != null)
			{
				// Gold is shown with the unit appended: for example, a gold value of 5000 displays
				// as 5000金币. If the service returns no user info, the text is left unchanged.
				tvGold.setText(userInfo.getGold() + "金币");
			}
		}
	}
}
