/*
 * Shows the account-switch screen with three buttons: register, account login and anonymous login.
 * The constructor sets backgrounds, then sizes, then click listeners. Each click is forwarded to
 * SwitchAccountViewController.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.SwitchAccountViewController;

import com.mivinix.www.ddz.R;

public class SwitchAccountView extends MainFrameView
{

	private SwitchAccountViewController mController = null;
	public SwitchAccountView(Context context, SwitchAccountViewController controller)
	{
		// The base view is built with MainController's activity, not with the context that was
		// passed in.
		super(MainController.getInstance().getActivity());
		mController = controller;
		completeView();
		setLayout();
		initView();

	}

	/**
	 * The three icon images get plain drawables. The three button rows each get a selector that
	 * ImageCache builds from two drawables, one blue, one yellow and one green.
	 */
	private void completeView()
	{
		setViewBg(R.id.switch_account_register_bg,
				R.drawable.switch_account_register_bg);
		setViewBg(R.id.switch_account_login_bg,
				R.drawable.switch_account_jj_bg);
		setViewBg(R.id.switch_account_anonymous_bg,
				R.drawable.switch_account_anonymous_bg);

		setViewBg(R.id.switch_account_register_layout, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_blue_n, R.drawable.common_btn_bg_blue_d));
		setViewBg(R.id.switch_account_login_layout, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_yellow_n, R.drawable.common_btn_bg_yellow_d));
		setViewBg(R.id.switch_account_anonymous_layout, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_green_n, R.drawable.common_btn_bg_green_d));
	}

	/**
	 * Wires each of the three button rows to onClick; a row missing from the layout gets no
	 * listener.
	 */
	private void initView(){
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.switch_account_register_layout);
		if(relativeLayout != null){
			relativeLayout.setOnClickListener(this);
		}

		relativeLayout = (RelativeLayout)findViewById(R.id.switch_account_login_layout);
		if(relativeLayout != null){
			relativeLayout.setOnClickListener(this);
		}

		relativeLayout = (RelativeLayout)findViewById(R.id.switch_account_anonymous_layout);
		if(relativeLayout != null){
			relativeLayout.setOnClickListener(this);
		}
	}

	/**
	 * Each button row is sized 310 by 102 and each icon 70 by 70; all three button labels use text
	 * size 30.
	 */
	private void setLayout()
	{
		setLayoutWidth(R.id.switch_account_register_layout, 310);
		setLayoutHeight(R.id.switch_account_register_layout, 102);
		setLayoutWidth(R.id.switch_account_register_bg, 70);
		setLayoutHeight(R.id.switch_account_register_bg, 70);

		setLayoutWidth(R.id.switch_account_login_layout, 310);
		setLayoutHeight(R.id.switch_account_login_layout, 102);
		setLayoutWidth(R.id.switch_account_login_bg, 70);
		setLayoutHeight(R.id.switch_account_login_bg, 70);

		setLayoutWidth(R.id.switch_account_anonymous_layout, 310);
		setLayoutHeight(R.id.switch_account_anonymous_layout, 102);
		setLayoutWidth(R.id.switch_account_anonymous_bg, 70);
		setLayoutHeight(R.id.switch_account_anonymous_bg, 70);

		setLayoutTextSize(R.id.switch_account_register_btn, 30);
		setLayoutTextSize(R.id.switch_account_login_btn, 30);
		setLayoutTextSize(R.id.switch_account_anonymous_btn, 30);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.switch_account;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.switch_account_title;
	}

	/**
	 * Runs the base class's handling first, then sends each row to its controller action. Other
	 * ids are ignored.
	 */
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId()) {
			case R.id.switch_account_register_layout:
				mController.onClickRegister();
				break;
			case R.id.switch_account_login_layout:
				mController.onClickSelectJJLogin();
				break;

			case R.id.switch_account_anonymous_layout:
				mController.onClickNonRegLogin();
				break;
		}
	}
}
