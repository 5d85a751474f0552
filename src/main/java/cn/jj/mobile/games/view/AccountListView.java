/*
 * Shows the account statement list with a dropdown for picking a date. The constructor styles and
 * sizes the view, puts the controller's date on the date button and then calls update. update
 * copies each AccountStatementItem from the shared AccountStatementContainer into m_Data and tells
 * the list adapter to refresh. The date button toggles the dropdown, and dispatchTouchEvent closes
 * it on any touch outside it.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.AccountListViewController;
import cn.jj.mobile.common.lobby.view.impl.IAccountListView;
import cn.jj.service.data.db.AccountStatementContainer;
import cn.jj.service.data.model.AccountStatementData;
import cn.jj.service.data.model.AccountStatementData.AccountStatementItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 账户明细
 *
 *
 */
public class AccountListView extends MainFrameView implements IAccountListView {
	private static final String					TAG					= "AccountListView";

	AccountListViewController					m_Controller		= null;
	/**
	 * Rows built by update; this stays null until the first update that finds cached statement
	 * data.
	 */
	List<AccountListItem>						m_Data				= null;

	public AccountListView(Context context, AccountListViewController controller) {
		// The base view is built on MainController's activity, not on the context argument.
		super(MainController.getInstance().getActivity());
		this.m_Controller = controller;
		completeView();
		setLayout();
		// The button label comes from the controller, and update then loads whatever statement
		// data is already cached.
		setDate(m_Controller.getDate());
		update();
	}
	
	/**
	 * Toggles the dropdown. isShown also checks ancestor visibility, so a list hidden through a
	 * parent counts as hidden and is set VISIBLE.
	 */
	final void changeDateListVisiable() {
		ListView lv = (ListView)this.findViewById(R.id.account_list_date_open_listview);
		if (lv != null) {
			if (lv.isShown()) {
				lv.setVisibility(View.GONE);
			} else {
				lv.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void completeView() {
		setViewBg(R.id.account_list_date_btn, 
				  ImageCache.getInstance().getSelector(R.drawable.account_list_date_n, 
						  							   R.drawable.account_list_date_d));
	}
	
	/**
	 * 设置布局间距
	 */
	private void setLayout() {
		// 标题布局
		setLayoutHeight(R.id.account_title_layout, 55);	// 帐户明细标题高度55
		setLayoutTopMargin(R.id.account_title_layout, 4);	// 帐户明细标题上边距4
		// 列表布局
		setLayoutTopMargin(R.id.account_list_layout, 65);	// 列表上边距65
		// 帐户明细日期按钮
		setLayoutWidth(R.id.account_list_date_btn_layout, 200);	// 帐户明细日期按钮布局宽度200
		setLayoutHeight(R.id.account_list_date_btn_layout, 47);	// 帐户明细日期按钮布局高度47
		setLayoutWidth(R.id.account_list_date_btn, 185);	// 帐户明细日期按钮宽度185
		setLayoutRightPadding(R.id.account_list_date_btn, 35);	// 帐户明细日期按钮右填充35
		setLayoutLeftMargin(R.id.account_list_date_btn_layout, 10);	// 帐户明细日期按钮布局左边距10
		// 分隔
		setLayoutHeight(R.id.account_list_first_line_separate_1, 45);	// 分隔符高度45
		setLayoutWidth(R.id.account_list_type, 100);
		setLayoutHeight(R.id.account_list_first_line_separate_2, 45);
		setLayoutWidth(R.id.account_list_name, 100);
		setLayoutHeight(R.id.account_list_first_line_separate_3, 45);
		setLayoutWidth(R.id.account_list_balance, 80);
		setLayoutHeight(R.id.account_list_first_line_separate_4, 45);
		setLayoutTopMargin(R.id.account_list_items, 4);
		
		// 帐户明细日期下拉选列表布局
		setLayoutWidth(R.id.account_list_date_open_listview_layout, 200);	//日期下拉选列表布局200
		setLayoutWidth(R.id.account_list_date_open_listview, 185);	//日期下拉选列表185
		setLayoutHeight(R.id.account_list_date_open_listview, 321);	//日期下拉选列表高度321
		setLayoutTopMargin(R.id.account_list_date_open_listview_layout, -11);
		setLayoutLeftMargin(R.id.account_list_date_open_listview_layout, 10);
		setLayoutPadding(R.id.account_list_date_open_listview, 10, 0, 10, 20);	//日期下拉选列表填充10,0,10,20
		
		setLayoutTextSize(R.id.account_list_type, 20);
		setLayoutTextSize(R.id.account_list_name, 20);
		setLayoutTextSize(R.id.account_list_balance, 20);
		setLayoutTextSize(R.id.account_list_note, 20);
		setLayoutTextSize(R.id.account_list_date_btn, 19);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ListView lv = (ListView)this.findViewById(R.id.account_list_date_open_listview);
		// The check runs only while the dropdown is showing; otherwise touches are dispatched
		// normally.
		if (lv != null && lv.isShown()) {
			Rect rect = new Rect();
			// The list's global visible rect and the event's raw coordinates are both in screen
			// space, so the hit test holds wherever this view sits.
			lv.getGlobalVisibleRect(rect);
			
			if (!rect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
				changeDateListVisiable();
				// A touch outside the list closes it and is not dispatched to children, so a tap
				// on a statement row while the dropdown is open only closes the dropdown.
				return false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
    protected void findViews() {
		super.findViews();
		
		// 帐户明细列表
		ListView lv = (ListView)this.findViewById(R.id.account_list_items);
		if (lv != null) {
			// Both adapters and both click listeners receive this view.
			lv.setAdapter(new AccountListAdapter(this));
			lv.setOnItemClickListener(new GroupTakeOutCheck(this));
		}
		
		// 日期下拉选列表
		lv = (ListView)this.findViewById(R.id.account_list_date_open_listview);
		if (lv != null) {
			lv.setAdapter(new DateListAdapter(this));
			lv.setOnItemClickListener(new DateItemClickListener(this));
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.account_list;
	}
	
	@Override
	protected int getTitleId() {
		return R.drawable.account_list_title;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (Logger.enabled) Logger.debug(TAG, "onClick IN, id=" + id);
		// Only the date button is handled here; other ids are left to the superclass call above.
		switch (v.getId()) {
			case R.id.account_list_date_btn:
				changeDateListVisiable();
				break;
		}
	}
	
	@Override
	public void setDate(String date) {
		Button btn = (Button)this.findViewById(R.id.account_list_date_btn);
		if (btn != null) {
			btn.setText(date);
		}
	}

	@Override
	protected void setupListen() {
		super.setupListen();
		Button btn = (Button)this.findViewById(R.id.account_list_date_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
	}
	
	/**
	 * 
	 * 更新帐户列表数据
	 * 
	 */
	@Override
	public void update() {
		AccountStatementContainer asc = AccountStatementContainer.getInstance();
		AccountStatementData data = asc.getAccountStatementData();
		Logger.debug(TAG, "update IN, data=" + data);
		AccountListItem tmpItem = null;
		// With no cached statement, m_Data is left as it was, but the adapter is still notified
		// below.
		if (data != null) {
			// The same list instance is kept across updates and cleared before refilling, so
			// repeated updates do not pile up duplicate rows.
			if (m_Data == null) {
				m_Data = new ArrayList<AccountListItem>();
			} else {
				m_Data.clear();
			}
			List<AccountStatementItem> list = data.getItems();
			Logger.debug(TAG, "update IN, list=" + list.size());
			for (AccountStatementItem item : list) {
				tmpItem = new AccountListItem(this);
				tmpItem.date = item.getTime();
				tmpItem.typeName = item.getAccTypeName();
				tmpItem.currencyName = item.getCurrencyName();
				tmpItem.inAmount = item.getInAmount();
				tmpItem.outAmount = item.getOutAmount();
				tmpItem.amount = item.getAmount();
				tmpItem.note = item.getNote();
				m_Data.add(tmpItem);
			}
		}
		ListView lv = (ListView)this.findViewById(R.id.account_list_items);
		Logger.debug(TAG, "update, lv=" + lv);
		if (lv != null) {
			// The cast relies on the AccountListAdapter installed in findViews still being the
			// list's adapter.
			AccountListAdapter adapter = (AccountListAdapter)lv.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
}
