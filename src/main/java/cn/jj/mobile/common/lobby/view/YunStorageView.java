/*
 * Shows the cloud storage screen. The constructor writes the login state text, fills m_Files from
 * the local picture folder, then binds an adapter that reads that same list. Each row is a
 * YunStorageItemView, and a tapped row hands its yunStorageDataStruct to
 * YunStorageViewController.onClickFileItem. loadFiles is private and runs only in the constructor,
 * so the list is read once.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.lobby.controller.YunStorageViewController;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.common.yunStorage_manager.yunStorageDataStruct;
import cn.jj.mobile.games.view.MainFrameView;

import com.mivinix.www.ddz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云存储 (view 29): the game pictures kept for the cloud, folders first, and whether the user is
 * logged in to the cloud.
 */
public class YunStorageView extends MainFrameView implements AdapterView.OnItemClickListener {

	private final YunStorageViewController m_Controller;
	private final List m_Files = new ArrayList();

	public YunStorageView(Context context, YunStorageViewController controller) {
		super(context);
		m_Controller = controller;
		TextView state = (TextView) findViewById(R.id.baiduyun_list_state);
		if (state != null) {
			// A login flag above zero counts as logged in; zero or below shows the local-only
			// message.
			state.setText(YunStorageManager.getInstance().getUserLoginFlag() > 0 ? "已登录云存储"
					: "未登录云存储，图片只保存在本机");
		}
		loadFiles();
		ListView list = (ListView) findViewById(R.id.baiduyun_list);
		if (list != null) {
			list.setAdapter(new FileAdapter());
			list.setOnItemClickListener(this);
		}
	}

	/** Reads the picture folder: folders, then files, each in name order. */
	private void loadFiles() {
		m_Files.clear();
		// listFiles gives null when the path is not a readable directory, and the list then stays
		// empty.
		File[] files = new File(YunStorageManager.getInstance().getLocalFilePath()).listFiles();
		if (files == null) {
			return;
		}
		// Files compare by path name, so within one parent folder this gives name order.
		java.util.Arrays.sort(files);
		// Pass 0 keeps folders and pass 1 keeps files, so [a.png, b/, c.png] becomes [b/, a.png,
		// c.png].
		for (int pass = 0; pass < 2; pass++) {
			for (File f : files) {
				if (f.isDirectory() == (pass == 0)) {
					m_Files.add(new yunStorageDataStruct(f.getName(), f.isDirectory()));
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.baiduyun_list;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.baiduyun_title;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_Controller.onClickFileItem((yunStorageDataStruct) m_Files.get(position));
	}

	/** One YunStorageItemView a file. */
	private class FileAdapter extends BaseAdapter {

		public int getCount() {
			return m_Files.size();
		}

		public Object getItem(int position) {
			return m_Files.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row is reused only when it is a YunStorageItemView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			YunStorageItemView item = convertView instanceof YunStorageItemView
					? (YunStorageItemView) convertView : new YunStorageItemView(getContext());
			item.setItemData((yunStorageDataStruct) m_Files.get(position));
			return item;
		}
	}
}
