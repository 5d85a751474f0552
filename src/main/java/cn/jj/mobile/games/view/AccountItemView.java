/*
 * Renders one account-statement row. The constructor inflates and sizes the row, and the setters
 * write the date, account type, balance and a signed in or out amount into its TextViews. setNote
 * both shows the note and keeps it, and a click passes that stored note to the listener set with
 * setOnClickItemViewListener.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * 用户账户流水项目控件
 */
public class AccountItemView extends JJView {
	
	/**
	 * Last value given to setNote; this is what a click reports, and it stays null until setNote
	 * runs.
	 */
	private String note = null;
	private OnClickItemListener listener = null;
	
	public interface OnClickItemListener {
		void onClickItemListener(String note);
	}

	public AccountItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.account_list_item, this);
		
		setLayout();
	}
	
	private void setLayout() {
		setLayoutHeight(R.id.account_list_item_layout, 50);
		
		setLayoutWidth(R.id.account_list_item_date, 200);
		setLayoutLeftMargin(R.id.account_list_item_date, 4);
		setLayoutWidth(R.id.account_list_item_name, 100);
		setLayoutWidth(R.id.account_list_item_inout, 100);
		setLayoutWidth(R.id.account_list_item_amount, 80);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The listener is called without a null check, so setOnClickItemViewListener must have
		// been called before the row can be clicked.
		listener.onClickItemListener(note);
	}
	
	/**
	 * 
	 * 设置账户余额
	 * 
	 * @param amount 账户余额
	 */
	public void setAmount(int amount) {
		TextView tv = (TextView)this.findViewById(R.id.account_list_item_amount);
		if (tv != null) {
			tv.setText(String.valueOf(amount));
		}
	}
	
	/**
	 * 
	 * 设置流水
	 * 
	 * @param date 流水日期
	 */
	public void setDate(String date) {
		TextView tv = (TextView)this.findViewById(R.id.account_list_item_date);
		if (tv != null) {
			tv.setText(date);
		}
	}
	
	/**
	 * 
	 * 转入
	 * 
	 * @param in 转入金额
	 */
	public void setIn(int in) {
		// setIn and setOut write the same TextView, so whichever runs last wins; setIn(30) shows
		// "+30".
		TextView tv = (TextView)this.findViewById(R.id.account_list_item_inout);
		if (tv != null) {
			tv.setText("+" + in);
		}
	}
	
	/**
	 * 
	 * 帐户类型
	 * 
	 * @param type 帐户类型
	 */
	public void setName(String type) {
		TextView tv = (TextView)this.findViewById(R.id.account_list_item_name);
		if (tv != null) {
			tv.setText(type);
		}
	}
	
	/**
	 * 
	 * 备注
	 * 
	 * @param note 备注
	 */
	public void setNote(String note) {
		this.note = note;
		TextView tv = (TextView)this.findViewById(R.id.account_list_item_note);
		if (tv != null) {
			tv.setText(note);
		}
	}
	
	/**
	 * 
	 * 设置点击项时的监听
	 * 
	 * @param l 点击事件监听接口
	 */
	public void setOnClickItemViewListener(OnClickItemListener l) {
		this.listener = l;
	}
	
	/**
	 * 
	 * 转出
	 * 
	 * @param out 转出金额
	 */
	public void setOut(int out) {
		TextView tv = (TextView)this.findViewById(R.id.account_list_item_inout);
		if (tv != null) {
			// The sign is prepended as text, so setOut(30) shows "-30".
			tv.setText("-" + out);
		}
	}

}
