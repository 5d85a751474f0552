/*
 * Download manager screen. onCreate builds, in code, a vertical layout with a themed title bar
 * (back button, edit button and title) above an ExpandableListView. The list's adapter takes the
 * application and game lists from DownloadBeanStore, and every group starts expanded. The list
 * view is registered with DownloadReceiver under the class's simple name and removed in onDestroy.
 * The initialized flag makes onResume rebuild the adapter on every resume except the one right
 * after onCreate, so the lists are read again whenever the screen returns.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.AppContext;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.DownloadStyle;
import com.nd.dianjin.other.DownloadBeanStore;
import com.nd.dianjin.other.ThemeUtil;
import com.nd.dianjin.other.ButtonFactory;
import com.nd.dianjin.other.ButtonType;
import com.nd.dianjin.other.TextViewFactory;
import com.nd.dianjin.other.TextViewType;
import com.nd.dianjin.other.DensityUtil;
import com.nd.dianjin.other.SessionTracker;
import com.nd.dianjin.other.DownloadListAdapter;
import com.nd.dianjin.other.DownloadGroupClickListener;
import com.nd.dianjin.other.BackButtonListener;
import com.nd.dianjin.other.EditButtonListener;
import com.nd.dianjin.other.TabInfo;

/**
 * Download manager screen listing the application list and the game list as
 * groups of an ExpandableListView.
 */
public class DownloadManagerActivity extends Activity {

	private DownloadStyle style;

	/**
	 * True only between onCreate and the first onResume, which then skips its rebuild once.
	 */
	private boolean initialized = false;

	private DownloadListAdapter adapter;

	private ExpandableListView listView;

	/**
	 * Static accessor for the current adapter, which onResume may replace with a new instance.
	 */
	public static DownloadListAdapter getAdapter(
			DownloadManagerActivity downloadManagerActivity) {
		return downloadManagerActivity.adapter;
	}

	/**
	 * 创建列表
	 */
	private void createListView() {
		listView = new ExpandableListView(this);
		// Null removes the default expand and collapse indicator from group rows.
		listView.setGroupIndicator(null);
		adapter = new DownloadListAdapter(
				this,
				DownloadBeanStore.getInstance().getApplicationList(),
				DownloadBeanStore
						.getInstance().getGameList(), style);
		listView.setAdapter(adapter);
		// Every group starts expanded; a new adapter needs this again, which is why onResume
		// repeats the loop.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			listView.expandGroup(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppContext.sContext == null) {
			AppContext.sContext = getApplicationContext();
		}

		// 去掉默认标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int styleInt = getIntent().getIntExtra("style", 0);

		// The extra indexes DownloadStyle.values() directly; the default 0 selects the first
		// style.
		style = DownloadStyle.values()[styleInt];

		int oriention = this.getIntent().getIntExtra("oriention", 0);
		// A value of 0 or a missing extra locks landscape, 1 locks portrait, and any other value
		// follows the sensor.
		if (oriention == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (oriention == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		LinearLayout rl = new LinearLayout(this);
		rl.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		rl.setOrientation(LinearLayout.VERTICAL);
		// 顶端
		RelativeLayout rlTop = new RelativeLayout(this);
		int pxHeight = DensityUtil.dipToPx(this, 50.0F);
		rlTop.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, pxHeight));
		rlTop.setBackgroundDrawable(ThemeUtil.loadDrawable(this,
				ThemeUtil.getTabInfo(style).getTitleBackground()));
		Button returnBtn = ButtonFactory.createButton(ButtonType.BACK, style);
		// 返回按钮设置
		returnBtn.setOnClickListener(new BackButtonListener(this));
		rlTop.addView(returnBtn);

		TabInfo mTab = ThemeUtil.getTabInfo(style);
		// 编辑按钮设置
		Button editBtn = ButtonFactory.createButton(ButtonType.DOWNLOAD_EDIT, style);
		editBtn.setBackgroundDrawable(ThemeUtil.loadSelectorDrawable(this,
				mTab.getButtonBackground(), mTab.getButtonPressedBackground()));

		editBtn.setOnClickListener(new EditButtonListener(this, editBtn, mTab));
		rlTop.addView(editBtn);
		// 主标题
		TextView downloadTitle_tv = TextViewFactory
				.createTextView(TextViewType.TITLE);
		downloadTitle_tv.setText("下载管理");
		rlTop.addView(downloadTitle_tv);
		rl.addView(rlTop);
		rl.setBackgroundDrawable(ThemeUtil.loadDrawable(this,
				"dianjin_listviewbackground.png"));

		// createListView must run after style is set, because the adapter is built with it.
		createListView();
		rl.addView(listView);
		setContentView(rl);

		// Set last in onCreate so that the following onResume skips rebuilding what was just
		// built.
		initialized = true;
		// Filed with no URL, only under the class name, so the removal by the same key in
		// onDestroy drops it.
		DownloadReceiver.getInstance().addView(
				listView, null,
				DownloadManagerActivity.class.getSimpleName());

		listView.setOnGroupClickListener(new DownloadGroupClickListener(this));
	}

	@Override
	protected void onDestroy() {
		DownloadReceiver.getInstance().removeViewsByUrl(
				DownloadManagerActivity.class.getSimpleName());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		SessionTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes the store's current lists are read into a new adapter; the list view
		// itself is kept.
		if (!initialized) {
			adapter = new DownloadListAdapter(
					this,
					DownloadBeanStore.getInstance().getApplicationList(),
					DownloadBeanStore
							.getInstance().getGameList(), style);
			listView.setAdapter(adapter);
			for (int i = 0; i < adapter.getGroupCount(); i++)
				listView.expandGroup(i);
		}

		// Cleared every time, so each later resume rebuilds the adapter.
		initialized = false;

		SessionTracker.onResume(this);
	}
}
