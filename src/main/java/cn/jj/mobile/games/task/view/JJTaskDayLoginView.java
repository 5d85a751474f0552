/*
 * Daily-login dialog. The constructor inflates and styles it, wires the close button, loads the
 * day-login list from JJTaskData for id 200111000 and attaches a LoginTaskGridViewAdapter to the
 * grid. The adapter reads dayLoginDataList straight from this view, so setDayLoginDataList
 * followed by refreshGridView updates the cells. The close button reports to the listener with
 * code 1.
 */
package cn.jj.mobile.games.task.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.task.JJTaskData;
import cn.jj.mobile.common.task.JJTaskDayLoginOnClickListener;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

import java.util.List;

public class JJTaskDayLoginView extends JJView{
	private static final String TAG = "JJTaskDayLoginView";
	
	GridView  gridView = null;
	/**
	 * Package-visible because LoginTaskGridViewAdapter reads it directly; it is not copied.
	 */
	List dayLoginDataList  = null;
	
	private JJTaskDayLoginOnClickListener    m_listener = null;
	/**
	 * Stays null if the list was empty at construction, until refreshGridView creates it.
	 */
	private LoginTaskGridViewAdapter      gridViewAdapter = null;

	public JJTaskDayLoginView(Context context, JJTaskDayLoginOnClickListener a_listener) {
		super(context);
		
		Logger.log(TAG, "JJTaskDayLoginView IN");
		
		m_listener = a_listener;
		
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_daylogin_dialog_view, this);
		
		completeView();
		setLayout();
		setupListen();
		
		List list =  JJTaskData.getInstance().getDayLoginDataList(200111000);
		setDayLoginDataList(list);
		
		setGridViewAdapter();
	}
	
	private void completeView() {
		setViewBg(R.id.task_daylogin_dialog_bg, R.drawable.common_head_icon_dialog);
		setOnTouchView(R.id.task_daylogin_dialog_close_btn, R.drawable.common_dialog_close_btn_d, R.drawable.common_dialog_close_btn_n);
	}
	
	private void setGridViewAdapter() {
		Logger.log(TAG, "setGridViewAdapter IN");

		// With no data, no adapter is attached and the grid stays empty until refreshGridView.
		if (this.dayLoginDataList == null || dayLoginDataList.size() <= 0) {
			return;
		} else {
			Logger.log(TAG, "setGridViewAdapter,list size = " + dayLoginDataList.size());
		}
		
		if(this.gridViewAdapter == null) {
			this.gridViewAdapter = new LoginTaskGridViewAdapter(this);
			// The adapter is created even if the grid view is missing; refreshGridView then only
			// notifies it.
			this.gridView = (GridView)this.findViewById(R.id.task_daylogin_dialog_gv);
			if (this.gridView != null) {
				this.gridView.setAdapter(this.gridViewAdapter);
			}
        }
	}
	
	private void setLayout() {
		setLayoutWidth(R.id.task_daylogin_dialog_layout, 642);
		setLayoutHeight(R.id.task_daylogin_dialog_layout, 345);
		setLayoutHeight(R.id.task_daylogin_dialog_title_layout, 50);
		setLayoutTopMargin(R.id.task_daylogin_dialog_title_layout, 10);
		setLayoutHeight(R.id.task_daylogin_dialog_close_btn, 50);
		setLayoutWidth(R.id.task_daylogin_dialog_close_btn, 50);
		setLayoutTopMargin(R.id.task_daylogin_dialog_close_btn, 5);
		setLayoutMargin(R.id.task_daylogin_dialog_content_layout, 25, 70, 25, 35);
		
		setLayoutTextSize(R.id.task_daylogin_dialog_title, 20);
		setLayoutTextSize(R.id.task_daylogin_dialog_promt, 16);
	}
	
	private void setupListen() {
		Button btn = (Button) findViewById(R.id.task_daylogin_dialog_close_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_daylogin_dialog_close_btn:
			// The listener is called without a null check, so the constructor must get a non-null
			// one.
			m_listener.onClickDayLogin(this, 1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Attaches an adapter if none exists yet, even for an empty list; otherwise it re-reads the
	 * current list through notifyDataSetChanged.
	 */
	public void refreshGridView() {
		if (gridViewAdapter == null) {
			gridViewAdapter = new LoginTaskGridViewAdapter(this);
			gridView = (GridView)this.findViewById(R.id.task_daylogin_dialog_gv);
			if (gridView != null) {
				gridView.setAdapter(gridViewAdapter);
			}
			
		} else {
			gridViewAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Only stores the reference; refreshGridView must follow for the grid to show it.
	 */
	public void setDayLoginDataList(List list) {
		dayLoginDataList = list;
	}
}
