/*
 * Lists the charge options for one pay type, taken from ChargeListViewController, under a title
 * drawable chosen by that pay type. Callers hand over a list of PayItem with setData and then call
 * refreshView. ChargeListAdapter reads that list and binds each item into a reused ChargeItemView.
 * Notice text with '#' separators is stored in arrNote and handed to a runnable posted on the main
 * handler.
 */
package cn.jj.mobile.games.view.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.mobile.games.view.MainFrameView;
import cn.jj.service.data.db.PayItem;

import com.mivinix.www.ddz.R;

import java.util.List;

public class ChargeListView extends MainFrameView {

	ChargeListViewController m_Controller = null;

	List data = null;
	boolean m_bAvaiable = true;

	private ChargeListAdapter m_ListAdapter;
	int index = 0;
	String[] arrNote = null;	
	
	/**
	 * The frame is built on MainController's activity, not on the context argument. m_Controller
	 * is set before the other steps because initView reads its pay type.
	 */
	public ChargeListView(Context context, ChargeListViewController controller, int type) {
		super(MainController.getInstance().getActivity());
		m_Controller = controller;
		setTitle();
		completeView();
		setLayout();
		findViews();
		setupAdapter();
		initView();
	}

	private void completeView() {
		setViewBg(R.id.charge_list_standard_btn,
				ImageCache.getInstance().getSelector(R.drawable.charge_item_standard_btn_n, R.drawable.charge_item_standard_btn_d));
	}
	
	private void initView()
	{
		int nPayType = m_Controller.getPayType();
		// Only pay type 16384 forces the contact button visible. For other types its visibility
		// comes from the layout, though findViews has already attached the click listener.
		if (nPayType == 16384) {
			ImageButton btn = (ImageButton)findViewById(R.id.charge_list_standard_btn);
			if (btn != null) {
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(this);
			}
		}
	}

	private void setLayout() {
		setLayoutWidth(R.id.charge_list_top_info_layout, 740);
		setLayoutHeight(R.id.charge_list_top_info_layout, 50);
		setLayoutTopMargin(R.id.charge_list_top_info_layout, 80);
		setLayoutLeftMargin(R.id.charge_list_self_gold_title, 20);
		setLayoutLeftMargin(R.id.charge_list_note, 20);
		setLayoutWidth(R.id.charge_list_standard_btn, 100);
		setLayoutHeight(R.id.charge_list_standard_btn, 70);
		setLayoutBottomMargin(R.id.charge_list_type_list, 15);
		setLayoutLeftMargin(R.id.charge_list_type_list, 15);
		setLayoutRightMargin(R.id.charge_list_type_list, 15);
		setLayoutTopMargin(R.id.charge_list_type_list, 10);
	}

	final void setNote(String strNote) {
		TextView noteTV = (TextView) findViewById(R.id.charge_list_note);
		if (noteTV != null) {
			noteTV.setText(strNote);
		}
	}
	
	private void setupAdapter() {
		ListView listview = (ListView)findViewById(R.id.charge_list_type_list);
		if (listview != null) {
			m_ListAdapter = new ChargeListAdapter(this);
			listview.setAdapter(m_ListAdapter);
		}
	}

	protected void findViews() {
		super.findViews();
		ImageButton btn = (ImageButton)findViewById(R.id.charge_list_standard_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
	}

	protected int getLayoutId() {
		return R.layout.charge_select_view;
	}

	protected int getTitleId() {
		// Falls back to the SMS title when the controller is null or its pay type is not matched.
		// For example, pay type 64 picks charge_title_szf, and 3 keeps the SMS title.
		int nTitleId = R.drawable.charge_title_sms;
		if (m_Controller != null) {
			int nPayType = m_Controller.getPayType();
			if (nPayType == 4) {
				nTitleId = R.drawable.charge_title_alipay;
			}
			else if (nPayType == 64) {
				nTitleId = R.drawable.charge_title_szf;
			}
			else if (nPayType == 128) {
				nTitleId = R.drawable.charge_title_wovac;
		    }
			else if (nPayType == 2048) {
				nTitleId = R.drawable.charge_title_umpay;
			}	
			else if (nPayType == 512) {
				nTitleId = R.drawable.egame_charge_title;
		    }
		}

		return nTitleId;
	}

	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();

		if (viewId == R.id.charge_list_standard_btn) {
			m_Controller.onClickContactUs();
		}
	}

	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// True only while the window is VISIBLE; INVISIBLE and GONE both make it false.
		m_bAvaiable = visibility == View.VISIBLE;
	}

	public void refreshView() {
		// A null adapter means the list view was not found in setupAdapter, so another attempt is
		// made here. Otherwise notifyDataSetChanged makes getCount and getView reread data.
		if (m_ListAdapter == null) {
			m_ListAdapter = new ChargeListAdapter(this);
			ListView listview = (ListView)findViewById(R.id.charge_list_type_list);
			if (listview != null) {
				listview.setAdapter(m_ListAdapter);
			}
		} else {
			m_ListAdapter.notifyDataSetChanged();
		}
	}

	public void setData(List data) {
		// Only the reference is stored; the rows change after refreshView.
		this.data = data;
	}

	public void setGold(int nGold) {
		TextView goldTV = (TextView)findViewById(R.id.charge_list_self_gold);
		if (goldTV != null) {
			goldTV.setText(String.valueOf(nGold));
		}
	}

	public void setPayNotice(String strNote) {
		if (strNote != null) {
			// 'abc' gives one part and is shown whole. 'a#b' gives two parts, kept in arrNote for
			// the posted ChargeListNoticeRunnable. Trailing empty parts are dropped, so 'a#'
			// counts as one part and is shown with its '#'.
			String[] arrayNote = strNote.split("#");
			if (arrayNote.length == 1) {			
				setNote(strNote);
			}
			else if (arrayNote.length > 1) {
				arrNote = arrayNote;
				MainController.getHandler().post(new ChargeListNoticeRunnable(this));
			}
		}
	}

	// 充值点列表adapter
	static class ChargeListAdapter extends JJBaseAdapter {
	    /**
	     * Reads the owning view's data field on every call, so a list replaced through setData is
	     * seen on the next refresh.
	     */
	    final ChargeListView listView;

	    ChargeListAdapter(ChargeListView view) {
	        listView = view;
	    }

	    public int getCount() {
	        int count = 0;
	        if (listView.data != null)
	            count = listView.data.size();
	        return count;
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        ChargeItemView itemView;
	        if (convertView == null) {
	            itemView = new ChargeItemView(listView.getContext());
	            // The click listener wrapper is attached only when a row is created; recycled rows
	            // keep the one they were built with.
	            itemView.setChargeItemOnClickListener(new ChargeListItemClickListener(
	                    this));
	        } else {
	            itemView = (ChargeItemView) convertView;
	        }

	        if (listView.data != null && listView.data.size() > 0) {
	            // Each element must be a PayItem or the cast fails. A null element leaves a
	            // recycled row showing what it last held.
	            PayItem item = (PayItem) listView.data.get(position);
	            if (item != null) {
	                itemView.setIcon(item.getIconId());
	                itemView.setGold(item.getGold());
	                itemView.setNote(item.getNote());
	                itemView.setSchemeId(item.getSchemeId());
	                itemView.setEndMid(item.getEndMid());
	                itemView.setMoney(item.getCost());

	            }
	        }
	        return itemView;
	    }
	}
}
