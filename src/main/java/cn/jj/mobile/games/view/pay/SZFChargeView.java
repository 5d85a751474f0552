/*
 * A card-payment form that is pre-filled with the card number and password held by
 * SZFChargeViewController. It also shows the amount and card type from the SZFCardPayController in
 * PayManager, the pay-config notice and the user's gold. Submit reads both fields and passes them
 * to doPay. updatePrompt then hides the input area and shows a result message, and a back press
 * undoes that swap. Notices split on '#' follow the same path as in ChargeListView.
 */
package cn.jj.mobile.games.view.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.view.impl.ISZFChargeView;
import cn.jj.mobile.common.pay.PayManager;
import cn.jj.mobile.common.pay.szf.SZFCardPayController;
import cn.jj.mobile.common.pay.szf.SZFChargeViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.view.MainFrameView;
import cn.jj.service.data.db.PayConfigItem;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class SZFChargeView extends MainFrameView implements ISZFChargeView {

	private static final String TAG = "SZFChargeCMCCView";
	
	SZFChargeViewController m_Controller = null;
	private SZFCardPayController m_payController = null;
	
	boolean m_bAvaiable = true;
	int index = 0;
	String[] arrNote = null;	

	public SZFChargeView(Context context, SZFChargeViewController controller) {
		super(MainController.getInstance().getActivity());
		m_Controller = controller;
		// The pay controller is fetched before initData, which reads its amount and pay type.
		m_payController = PayManager.getInstance().getSZFCardPayController();
		initData();
		completeView();
		setLayout();
	}

	private void completeView() {
		setViewBg(R.id.btn_szf_card_charge_submit, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n, R.drawable.common_btn_long_green_d));
	}
	
	private void initData() {
		EditText cardNo = (EditText)findViewById(R.id.szf_card_charge_card_no);
		if (cardNo != null) {
			// The fields start with whatever card number and password the view controller holds.
			cardNo.setText(m_Controller.getCardNo());
		}
		EditText cardPassword = (EditText)findViewById(R.id.szf_card_charge_card_pw);
		if (cardPassword != null) {
			cardPassword.setText(m_Controller.getPassword());
		}
		TextView cardAmount = (TextView)findViewById(R.id.szf_card_charge_card_amount);
		if (cardAmount != null) {
			cardAmount.setText(String.valueOf(m_payController.getAmount()));
		}
		TextView cardTypeTitle = (TextView)findViewById(R.id.szf_card_charge_cardtype);
		if (cardTypeTitle != null) {
			int payType = m_payController.getPayType();
			// Pay type 64 selects the first card-type label; every other pay type gets the second.
			if (payType == 64) {
				cardTypeTitle.setText("移动充值卡");
			}
			else {
				cardTypeTitle.setText("联通充值卡");
			}
		}
		// The notice comes from the pay config for the same pay type and goes through
		// setPayNotice. A null config or null user info leaves the note or gold text as the layout
		// has it.
		PayConfigItem item = JJServiceInterface.getInstance().askGetPayConfigItem(m_payController.getPayType());
		if (item != null) {
			String strNote = item.getNote();
			setPayNotice(strNote);
		}
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (userInfo != null) {
			setGold(userInfo.getGold());
		}
	}

	private void setLayout() {
		setLayoutWidth(R.id.szf_card_charge_top_info_layout, 740);
		setLayoutHeight(R.id.szf_card_charge_top_info_layout, 50);
		setLayoutTopMargin(R.id.szf_card_charge_top_info_layout, 80);
		setLayoutLeftMargin(R.id.szf_card_charge_self_gold_title, 20);
		setLayoutLeftMargin(R.id.szf_card_charge_note, 20);
		setLayoutWidth(R.id.szf_card_charge_contact_us_btn, 100);
		setLayoutHeight(R.id.szf_card_charge_contact_us_btn, 70);
		setLayoutWidth(R.id.btn_szf_card_charge_submit, 234);
		setLayoutHeight(R.id.btn_szf_card_charge_submit, 68);
		setLayoutWidth(R.id.szf_card_charge_card_no, 400);
		setLayoutHeight(R.id.szf_card_charge_card_no, 60);
		setLayoutWidth(R.id.szf_card_charge_card_pw, 400);
		setLayoutHeight(R.id.szf_card_charge_card_pw, 60);
		setLayoutTextSize(R.id.szf_card_charge_cardtype_title, 24);
		setLayoutTextSize(R.id.szf_card_charge_cardtype, 24);
		setLayoutTextSize(R.id.szf_card_charge_card_amount_title, 24);
		setLayoutTextSize(R.id.szf_card_charge_card_amount, 24);
		setLayoutTextSize(R.id.szf_card_charge_card_no_title, 24);
		setLayoutTextSize(R.id.szf_card_charge_card_pw_title, 24);
	}
	
	protected int getLayoutId() {
		return R.layout.szf_card_charge;
	}

	protected int getTitleId() {
		return R.drawable.charge_title_szf;
	}
	
	@Override
	public boolean onBackPressed() {
		boolean bReturn = false;
		ScrollView svPrompt = (ScrollView)findViewById(R.id.szf_card_charge_input);
		// Back is consumed only after updatePrompt has hidden the input area with INVISIBLE: the
		// form is shown again, the prompt is hidden and the method returns true. In any other
		// state it returns false.
		if (svPrompt != null && svPrompt.getVisibility() == View.INVISIBLE) {
			svPrompt.setVisibility(View.VISIBLE);
			TextView tvPrompt = (TextView)findViewById(R.id.szf_card_charge_prompt);
			if (tvPrompt != null && tvPrompt.getVisibility() == View.VISIBLE) {
				tvPrompt.setVisibility(View.INVISIBLE);
			}
			bReturn = true;
		}
		return bReturn;
	}
	
	public void onClick(View v) {
		super.onClick(v);

		if (Logger.enabled) {
			Logger.log(TAG, "onClick IN, id=" + v.getId());
		}
		int viewId = v.getId();
		
		if (viewId == R.id.btn_szf_card_charge_submit) {
			EditText cardNoEdit = (EditText)findViewById(R.id.szf_card_charge_card_no);	
			// A field that is not found gives null for its value, and the text is passed to doPay
			// exactly as typed.
			String cardNo = null;
			if (cardNoEdit != null) {
				cardNo = cardNoEdit.getText().toString();				
			}
			EditText cardPasswordEdit = (EditText)findViewById(R.id.szf_card_charge_card_pw);
			String cardPassword = null;
			if (cardPasswordEdit != null) {
				cardPassword = cardPasswordEdit.getText().toString();				
			}			
			m_payController.doPay(cardNo, cardPassword);
		}
	}

	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// True only while the window is VISIBLE.
		m_bAvaiable = visibility == View.VISIBLE;
	}
	
	public void setGold(int nGold) {
		TextView goldTV = (TextView)findViewById(R.id.szf_card_charge_self_gold);
		if (goldTV != null) {
			goldTV.setText(String.valueOf(nGold));
		}
	}
	
	public void setNote(String strNote) {
		TextView noteTV = (TextView)findViewById(R.id.szf_card_charge_note);
		if (noteTV != null) {
			noteTV.setText(strNote);
		}
	}
	
	public void setPayNotice(String strNote) {
		if (strNote != null) {
			// One part, e.g. 'abc', is shown directly. 'x#y' stores two parts in arrNote and posts
			// an SZFChargeNoticeRunnable built with this view.
			String[] arrayNote = strNote.split("#");
			if (arrayNote.length == 1) {			
				setNote(strNote);
			}
			else if (arrayNote.length > 1) {
				arrNote = arrayNote;
				MainController.getHandler().post(new SZFChargeNoticeRunnable(this));
			}
		}
	}
	
	@Override
	protected void setupListen() {
		// The superclass listeners are set up first. Each text watcher is built with this view.
		super.setupListen();	
		Button btnSubmit = (Button)findViewById(R.id.btn_szf_card_charge_submit);
		if (btnSubmit != null) {
			btnSubmit.setOnClickListener(this);
		}
		EditText cardNo = (EditText)findViewById(R.id.szf_card_charge_card_no);
		if (cardNo != null) {
			cardNo.addTextChangedListener(new SZFCardNoTextWatcher(this));
		}
		EditText cardPassword = (EditText)findViewById(R.id.szf_card_charge_card_pw);
		if (cardPassword != null) {
			cardPassword.addTextChangedListener(new SZFCardPasswordTextWatcher(this));
		}
	}

	public void updatePrompt(int errno, String errmsg) {
		TextView prompt = (TextView)findViewById(R.id.szf_card_charge_prompt);
		if (prompt != null) {
			prompt.setVisibility(View.VISIBLE);
			// errno 0 shows a fixed success message; any other value shows errmsg as given.
			if (errno == 0) {
				prompt.setText("充值订单提交成功，请稍候查收！");
			}
			else {
				prompt.setText(errmsg);
			}
		}
		ScrollView sv = (ScrollView)findViewById(R.id.szf_card_charge_input);
		if (sv != null) {
			// INVISIBLE rather than GONE is the state onBackPressed checks for, so changing it
			// would stop back from restoring the form.
			sv.setVisibility(View.INVISIBLE);
		}
	}

}
