/*
 * Screen for choosing how to register, built on MainFrameView, which supplies the layout and title
 * through the overridden getters. The constructor styles and sizes the buttons. setupListen
 * extends the base listener setup by routing four views to onClick, which maps them to the
 * controller's mobile, normal or login actions.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.lobby.controller.RegisterSelectViewController;

import com.mivinix.www.ddz.R;

/**
 * 
 * @ClassName: RegisterSelectView
 * @Description: 注册方式选择View
 *  
 */
public class RegisterSelectView extends MainFrameView {
	// 成员
	RegisterSelectViewController m_Controller = null;

	// 构造函数
	public RegisterSelectView(Context context,
			RegisterSelectViewController controller) {
		super(context);
		m_Controller = controller;
		completeView();
		setLayout();
	}

	// 方法
	/**
	 * 完善布局
	 */
	private void completeView() {
		// Each of the two main buttons gets a selector made from a pair of drawables taken from
		// ImageCache.
		setViewBg(R.id.register_select_mobile_layout, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_yellow_n, R.drawable.common_btn_bg_yellow_d));
		setViewBg(R.id.register_select_normal, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_blue_n, R.drawable.common_btn_bg_blue_d));
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		setLayoutTopMargin(R.id.register_select_center_btn_layout, 30);
		
		setLayoutTopMargin(R.id.register_select_layout, 50);
		
		// The mobile layout and the normal button share the same 372 by 122 size, so the two
		// options line up.
		setLayoutWidth(R.id.register_select_mobile_layout, 372);
		setLayoutHeight(R.id.register_select_mobile_layout, 122);
		
		setLayoutWidth(R.id.register_select_normal, 372);
        setLayoutHeight(R.id.register_select_normal, 122);
        setLayoutTopMargin(R.id.register_select_normal, 20);
        
        setLayoutTopMargin(R.id.register_select_mobile, 16);
        
        setLayoutTextSize(R.id.register_select_mobile, 30);
        setLayoutTextSize(R.id.register_select_normal, 30);
        //注册并登录
        setLayoutRightMargin(R.id.register_login, 18);
        setLayoutBottomMargin(R.id.register_login, 8);
        setLayoutTextSize(R.id.register_login, 28);
        //文字信息
        setLayoutMargin(R.id.register_select_tile_prompt, 30, 30, 30, 0);
        setLayoutTextSize(R.id.register_select_tile_prompt, 24);
        setLayoutTextSize(R.id.register_select_mobile_prompt, 22);
	}

	@Override
	protected int getTitleId() {
		return R.drawable.register_select_title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.register_select;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		// Tapping the mobile layout or the mobile button inside it leads to the same selectMobile
		// call.
		case R.id.register_select_mobile_layout:
		case R.id.register_select_mobile:
			if (m_Controller != null) {
				m_Controller.selectMobile();
			}
			break;

		case R.id.register_select_normal:
			if (m_Controller != null) {
				m_Controller.selectNormal();
			}
			break;

		case R.id.register_login:
			if (m_Controller != null) {
				m_Controller.onClickLogin();
			}
			break;
		}
	}

	@Override
	protected void setupListen() {
		// The base class listeners are set up first, and then this class adds its own buttons.
		super.setupListen();

		// 普通注册
		Button button = (Button) findViewById(R.id.register_select_normal);
		if (button != null) {
			button.setOnClickListener(this);
		}

		// 手机注册
		button = (Button) findViewById(R.id.register_select_mobile);
		if (button != null) {
			button.setOnClickListener(this);
		}
		
		// 手机快速注册
        LinearLayout register_select_mobile_layout = (LinearLayout) findViewById(R.id.register_select_mobile_layout);
        if(register_select_mobile_layout != null) {
        	register_select_mobile_layout.setOnClickListener(this);
        }
        
        //快速注册并登录
        TextView textView = (TextView) findViewById(R.id.register_login);
        if(textView != null) {
        	// setFlags replaces every paint flag with underline, bitmap filtering and
        	// anti-aliasing, instead of adding to the flags already set.
        	textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG); 
        	textView.setOnClickListener(this);
        }
	}
}
