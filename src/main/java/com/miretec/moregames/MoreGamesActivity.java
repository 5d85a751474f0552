/*
 * Shows a full-screen list of games from parallel icon, name and description arrays passed in the
 * launching Intent, and opens an app-store details page for the tapped row. onCreate builds one
 * map per row and hands the maps to GameListAdapter. onListItemClick uses the row position as an
 * index into the stored package-name array.
 */
package com.miretec.moregames;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreGamesActivity extends ListActivity {
	// 名称
	private final String nameKey = "game_name";
	// 说明
	private final String infoKey = "game_info";

	private final String iconKey = "game_icon";

	private String[] packageNames;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		int[] iconIds = intent.getIntArrayExtra(iconKey);
		String[] names = intent.getStringArrayExtra(nameKey);
		String[] infos = intent.getStringArrayExtra(infoKey);
		packageNames = intent.getStringArrayExtra("game_package");
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕不会进入待机状态,保持屏幕高亮
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN); // 隐藏掉设备电源显示以及其他消息等状态的地方，从而应用于全屏的内容
		context = this;
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// The row count follows the icon array, so no icons means an empty list even if names are
		// present; names and infos are read at the same index i.
		if (iconIds != null) {
			int length = iconIds.length;
			for (int i = 0; i < length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();

				map.put(iconKey, iconIds[i]);
				map.put(nameKey, names[i]);
				map.put(infoKey, infos[i]);
				list.add(map);
			}
		}
		GameListAdapter lvAdapter = new GameListAdapter(this, list);
		setListAdapter(lvAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes packageNames directly, so its order must match the icon array used
		// in onCreate.
		if (packageNames != null) {
			String packname = packageNames[position];
			try {
				// 开启Market并显示指定的APP;
				Uri uri = Uri.parse("market://details?id=" + packname);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (RuntimeException e) {
				Toast.makeText(this, StringIds.no_market, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
