/*
 * Shows one charge option as a list row: an icon from six drawables, a price with a ￥ prefix, a
 * gold amount, a label chosen by endMid and an optional note. Each setter stores its value and
 * writes it into a child of the inflated charge_item layout. Tapping the button row passes the
 * stored money, gold, schemeId and endMid to the listener from setChargeItemOnClickListener. That
 * listener must be set before the first tap, because onClick calls it directly.
 */
package cn.jj.mobile.games.view.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ChargeItemView extends JJView implements View.OnClickListener {
	
	private static final String TAG = "ChargeItemView";
	
	private int mMoney = 0;
	private int mCoin = 0;
	private int mGold = 0;
	
	private int schemeId = 0;
	
	/**
	 * Defaults to 2, the value setEndMid maps to the first of its two labels, and is sent
	 * unchanged in every click callback.
	 */
	private int endMid = 2;
	
	private static final int[] CHARGE_ICON = new int[] { R.drawable.charge_item_gold_img_1, R.drawable.charge_item_gold_img_2,
			R.drawable.charge_item_gold_img_3, R.drawable.charge_item_gold_img_4, R.drawable.charge_item_gold_img_5,
			R.drawable.charge_item_gold_img_6 };

	public ChargeItemView(Context context) {
		super(context);
		// The layout is inflated into this view first, because completeView, setLayout and
		// setupListen all look up children by id in it.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.charge_item, this);
		completeView();
		setLayout();
		setupListen();
	}

	private void completeView() {
		setOnTouchView(R.id.charge_item_btn_layout, R.drawable.common_signup_small_btn_d, R.drawable.common_signup_small_btn_n);
	}

	private void setLayout() {
		setLayoutHeight(R.id.charge_item_main, 90);
		setLayoutWidth(R.id.charge_item_icon, 70);
		setLayoutHeight(R.id.charge_item_icon, 70);
		setLayoutWidth(R.id.charge_item_btn_layout, 165);
		setLayoutHeight(R.id.charge_item_btn_layout, 68);		
	}	

	private void setupListen() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.charge_item_btn_layout);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (Logger.enabled) {
			Logger.log(TAG, "onClick IN, id=" + v.getId());
		}
		int id = v.getId();
		if (id == R.id.charge_item_btn_layout) {
			m_Listener.onClickChargeItem(mMoney, mGold, schemeId, endMid);			
		}
	}
	
	private ChargeItemOnClickListener m_Listener = null;
	
	public void setChargeItemOnClickListener(ChargeItemOnClickListener listener) {
		m_Listener = listener;
	}
	
	public void setCoin(int coin) {
		mCoin = coin;
	}
	
	public void setEndMid(int endMid) {
		this.endMid = endMid;
		TextView tpye = (TextView)findViewById(R.id.charge_item_endmid_tpye);
		if (tpye != null) {
			tpye.setText(endMid == 2 ? "金币" : "元宝");
		}
	}
	
	public void setGold(int gold) {
		this.mGold = gold;
		TextView goldTV = (TextView)findViewById(R.id.charge_item_gold_real);
		if (goldTV != null) {
			goldTV.setText(String.valueOf(gold));
		}
	}
	
	public void setIcon(int icon) {
		// icon is 1-based: icon 3 gives index 2 and the third drawable, while 0, negatives or
		// anything above 6 fall back to index 0, so the array is never read out of range.
		int index = icon - 1;
		int order = 0;
		if (index >= 0 && index < CHARGE_ICON.length) {
			order = index;
		}
		setViewBg(R.id.charge_item_icon, CHARGE_ICON[order]);
	}
	
	public void setMoney(int money) {
		mMoney = money;
		TextView moneyTV = (TextView)findViewById(R.id.charge_item_money);
		if (moneyTV != null) {
			// For example, money 6 is shown as ￥6, while mMoney keeps the plain number for the
			// click callback.
			String strMoney = "￥" + money;
			moneyTV.setText(strMoney);
		}
	}
	
	public void setNote(String note) {
		TextView noteTV = (TextView)findViewById(R.id.charge_item_note);
		if (noteTV != null) {
			// A null or empty note hides the view with GONE, so a recycled row that had a note no
			// longer shows it or keeps room for it.
			if (note != null && !"".equals(note)) {
				noteTV.setVisibility(View.VISIBLE);
				noteTV.setText(note);
			}
			else {
				noteTV.setVisibility(View.GONE);
			}
			
		}
	}
	
	public void setSchemeId(int schemeId) {
		this.schemeId = schemeId;
	}

	/** Told which charge row was tapped. */
	public interface ChargeItemOnClickListener {
		void onClickChargeItem(int money, int gold, int schemeId, int endMid);
	}
}
