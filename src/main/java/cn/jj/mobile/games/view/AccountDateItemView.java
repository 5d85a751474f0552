/*
 * Builds one row of the account statement's date dropdown. The constructor inflates the row layout
 * into this view and then sizes it, and setDate fills the row's label afterwards.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * 
 * 账户明细日期下拉项
 * 
 */
public class AccountDateItemView extends JJView {

	public AccountDateItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.account_list_date_spinner_item, this);
		
		setLayout();
	}
	
	/**
	 * Fixed sizes go through JJView's layout helpers; the divider is 104 wide and 1 high, a thin
	 * rule in the row.
	 */
	private void setLayout() {
		setLayoutWidth(R.id.account_list_date_spinner_item_layout, 206);
		setLayoutHeight(R.id.account_list_date_spinner_item_layout, 43);
		
		setLayoutWidth(R.id.account_list_date_spinner_item_spin_list_div, 104);
		setLayoutHeight(R.id.account_list_date_spinner_item_spin_list_div, 1);
	}
	
	public void setDate(String date) {
		TextView tv = (TextView)this.findViewById(R.id.account_list_date_spinner_item_text);
		if (tv != null) {
			tv.setText(date);
		}
	}
	
}
