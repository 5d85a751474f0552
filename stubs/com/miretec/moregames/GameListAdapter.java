/*
 * Stand-in for the "more games" library's list adapter used by MoreGamesActivity: a plain
 * two-line row per game (name, info) from the activity's rows; the library's own row layout and
 * icons are not part of this build.
 */
package com.miretec.moregames;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class GameListAdapter extends SimpleAdapter {
	public GameListAdapter(Context context, List<? extends Map<String, ?>> rows) {
		super(context, rows, android.R.layout.simple_list_item_2, new String[] { "game_name", "game_info" },
				new int[] { android.R.id.text1, android.R.id.text2 });
	}
}
