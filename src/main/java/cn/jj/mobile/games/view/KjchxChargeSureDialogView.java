/*
 * Builds a charge confirmation dialog for the telecom SMS controller. It inflates its layout and
 * gives the two buttons their touch backgrounds. It then fills the title and an HTML message with
 * the gold and money amounts, and sets this view as the buttons' click listener. The sizes are
 * applied through the base class layout helpers.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.telecom.TelecomSMSViewController;

import com.mivinix.www.ddz.R;

public class KjchxChargeSureDialogView extends JJView {
	
	private TelecomSMSViewController m_Controller = null;
	/**
	 * Gold and money amounts, used only as the two format arguments of the message text.
	 */
	private int m_nGold = 0;
	private int m_nMoney = 0;
	
	public KjchxChargeSureDialogView(Context context, TelecomSMSViewController controller, int gold, int money) {
		super(context);
		
		LayoutInflater inflate = (LayoutInflater)getContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.kjcx_charge_dialog_layout, this);
		
		m_Controller = controller;
		m_nGold = gold;
		m_nMoney = money;
		
		completeView();
		setLayout();
		initView();
	}
	
	private void completeView(){
		setViewBg(R.id.kjcx_charge_dialog_view_main,R.drawable.common_alert_dialog_middle);
		
		setOnTouchView(R.id.kjcx_sms_charge_dialog_cancel_btn,
				R.drawable.common_cancel_small_btn_d,
				R.drawable.common_cancel_small_btn_n);
		
		setOnTouchView(R.id.kjcx_sms_charge_dialog_sure_btn,
				R.drawable.common_signup_small_btn_d,
				R.drawable.common_signup_small_btn_n);
	}
	
	private void initView(){
		TextView titleText = (TextView)findViewById(R.id.kjcx_sms_charge_alert_dialog_title);
		if (titleText != null) {
			titleText.setText("充值提示");
		}

		TextView contentText = (TextView)findViewById(R.id.kjcx_sms_charge_alert_dialog_content);
		if (contentText != null) {
			// The string resource gets gold first, then money. Html.fromHtml turns any markup in
			// the result into styled text.
			contentText.setText(Html.fromHtml(
					String.format(MainController.getString(R.string.kongjianchangxiang_charge_view_detail_illustrate),
							m_nGold,
							m_nMoney)));
		}
		
		Button sureBtn = (Button)findViewById(R.id.kjcx_sms_charge_dialog_sure_btn);
		if (sureBtn != null) {
			sureBtn.setOnClickListener(this);
		}
		
		Button cancelBtn = (Button)findViewById(R.id.kjcx_sms_charge_dialog_cancel_btn);
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(this);
		}
	}

	private void setLayout(){
		setLayoutWidth(R.id.kjcx_charge_dialog_view_main,641);
		setLayoutHeight(R.id.kjcx_charge_dialog_view_main,405);
		
		setLayoutTopMargin(R.id.kjcx_sms_charge_alert_dialog_title_layout, 65);
		setLayoutTextSize(R.id.kjcx_sms_charge_alert_dialog_title, 22);
		
		setLayoutWidth(R.id.kjcx_sms_charge_dialog_cancel_btn,165);
		setLayoutHeight(R.id.kjcx_sms_charge_dialog_cancel_btn,68);
		setLayoutWidth(R.id.kjcx_sms_charge_dialog_sure_btn,165);
		setLayoutHeight(R.id.kjcx_sms_charge_dialog_sure_btn,68);
		
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		default:
			break;
		}
	}


}
