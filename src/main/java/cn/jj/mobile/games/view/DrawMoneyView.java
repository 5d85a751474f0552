/*
 * Shows the coins a player can claim and a claim button, driven by DrawMoneyViewController.
 * Tapping the button asks the controller to claim and hides the button, and the controller reports
 * back through the IDrawMoneyView callbacks. An inquiry result fills the four amount fields and
 * shows the button only when the total is positive; a failed claim brings the button back, and a
 * successful claim redraws every amount as zero. The constructor styles the button and applies
 * fixed sizes, margins and text sizes to views by id.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.lobby.controller.DrawMoneyViewController;
import cn.jj.mobile.common.lobby.view.impl.IDrawMoneyView;

import com.mivinix.www.ddz.R;

/**
 * 领取金币界面
 */
public class DrawMoneyView extends MainFrameView implements IDrawMoneyView {
	
	private DrawMoneyViewController controller = null;
	
	public DrawMoneyView(Context context, DrawMoneyViewController controller) {
		super(context);
		this.controller = controller;
		completeView();
		setLayout();
	}
	
	/**
	 * Gives the claim button a selector built from two drawables, so its look changes with its
	 * state.
	 */
	private void completeView() {
		setViewBg(R.id.draw_money_view_draw_btn, 
				ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n, 
						R.drawable.common_btn_long_green_d));
	}
	
	/**
	 * The four title columns share a width of 140 so that their amount values line up.
	 */
	private void setLayout() {
		setLayoutHeight(R.id.draw_money_personal_info, 49);
		setLayoutLeftMargin(R.id.draw_money_personal_info, 4);
		setLayoutWidth(R.id.draw_money_layout, 560);
		setLayoutHeight(R.id.draw_money_layout, 330);
		setLayoutWidth(R.id.draw_money_view_gold_title, 140);
		setLayoutTopMargin(R.id.draw_money_view_achieve_layout, 10);
		setLayoutWidth(R.id.draw_money_view_achieve_title, 140);
		setLayoutTopMargin(R.id.draw_money_view_online_layout, 10);
		setLayoutWidth(R.id.draw_money_view_online_title, 140);
		setLayoutTopMargin(R.id.draw_money_view_all_layout, 10);
		setLayoutWidth(R.id.draw_money_view_all_title, 140);
		setLayoutTopMargin(R.id.draw_money_view_draw_btn, 20);
		setLayoutWidth(R.id.draw_money_view_draw_btn, 234);
		setLayoutHeight(R.id.draw_money_view_draw_btn, 68);
		setLayoutTextSize(R.id.draw_money_prompt, 24);
		setLayoutTextSize(R.id.draw_money_view_gold_title, 24);
		setLayoutTextSize(R.id.draw_money_view_gold, 24);
		setLayoutTextSize(R.id.draw_money_view_achieve_title, 24);
		setLayoutTextSize(R.id.draw_money_view_achieve, 24);
		setLayoutTextSize(R.id.draw_money_view_online_title, 24);
		setLayoutTextSize(R.id.draw_money_view_online, 24);
		setLayoutTextSize(R.id.draw_money_view_all_title, 24);
		setLayoutTextSize(R.id.draw_money_view_all, 24);
		setLayoutTextSize(R.id.draw_money_view_draw_btn, 24);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.draw_money_view;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.draw_money_title;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Hiding the button right after the request prevents a second claim while the first is
		// pending; onDrawMoneyFailed or a positive inquiry total shows it again.
		if (v.getId()==R.id.draw_money_view_draw_btn) {
			controller.reqDrawMoney();
			Button b = (Button) findViewById(R.id.draw_money_view_draw_btn);
			if (b!=null) {
				b.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDrawMoneyFailed() {
		
		Button b = (Button) findViewById(R.id.draw_money_view_draw_btn);
		if (b!=null) {
			b.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDrawMoneySuccess(int all) {
		// Reuses the inquiry display with all zeros, which also hides the button because the total
		// is not above 0; the amount passed in does not change what is shown.
		onInquirySuccess(0, 0, 0, 0);
	}

	@Override
	public void onInquiryFailed() {
		// Leaves the amount layout as it was and changes only the prompt text.
		TextView prompt = (TextView) findViewById(R.id.draw_money_prompt);
		if (prompt!=null) {
			prompt.setText("查询失败，请稍候重试！");
		}
	}

	@Override
	public void onInquirySuccess(int gold, int achieve, int online, int all) {
		
		// Hides the prompt and reveals the amount layout, then writes each value followed by the
		// coin unit.
		TextView prompt = (TextView) findViewById(R.id.draw_money_prompt);
		if (prompt!=null) {
			prompt.setVisibility(View.GONE);
		}
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.draw_money_layout);
		if (layout!=null) {
			layout.setVisibility(View.VISIBLE);
		}
		
		TextView goldView = (TextView) findViewById(R.id.draw_money_view_gold);
		if (goldView!=null) {
			goldView.setText(gold+"金币");
		}
		
		TextView achieveView = (TextView) findViewById(R.id.draw_money_view_achieve);
		if (achieveView!=null) {
			achieveView.setText(achieve+"金币");
		}
		
		TextView onlineView = (TextView) findViewById(R.id.draw_money_view_online);
		if (onlineView!=null) {
			onlineView.setText(online+"金币");
		}
		
		TextView allView = (TextView) findViewById(R.id.draw_money_view_all);
		if (allView!=null) {
			allView.setText(all+"金币");
		}
		
		Button b = (Button) findViewById(R.id.draw_money_view_draw_btn);
		if (b!=null) {
			// Example: gold 100, achieve 50, online 20 and all 170 show the button; all 0 hides
			// it, since there is nothing to claim.
			if (all>0) {
				b.setVisibility(View.VISIBLE);
			}
			else {
				b.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void setupListen() {
		// Keeps whatever the base class sets up and adds this view as the claim button's click
		// handler, which onClick depends on.
		super.setupListen();
		Button b = (Button) findViewById(R.id.draw_money_view_draw_btn);
		if (b!=null) {
			b.setOnClickListener(this);
		}
	}
}
