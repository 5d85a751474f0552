/*
 * Shows the achievement list in a MainFrameView frame with a title image. The static maps turn an
 * achievement's image-uri strings into drawable ids, and SingleAchievementAlertView reads these
 * maps as well. The constructor copies every achievement whose state is not 2 into m_Data.
 * setupListen finds the GridView and installs an adapter that reads m_Data through the view
 * reference. The adapter draws each entry into a SingleAchievementItemView and reuses recycled
 * cells.
 */
package cn.jj.mobile.games.singlelord.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import cn.jj.mobile.games.singlelord.controller.SingleAchievementViewController;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievement;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievementManager;
import cn.jj.mobile.games.singlelord.view.common.SingleAchievementItemView;
import cn.jj.mobile.games.view.MainFrameView;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SingleAchievementView extends MainFrameView {
	static final String TAG = SingleAchievementView.class.getSimpleName();
	
	Context      m_Context = null;
	private GridView m_List  = null;
	/**
	 * Filled once by initData; the adapter reads it directly as view.m_Data.
	 */
	ArrayList       m_Data  = new ArrayList();
	
	/**
	 * Public static mutable maps keyed by uri string; a key that is not listed gives null from
	 * get.
	 */
	public static Map ACHIEVEMENT_ICON_RES = new HashMap();
	public static Map ACHIEVEMENT_BG_RES   = new HashMap();
	
	static {
		ACHIEVEMENT_BG_RES.put("achievement_icon_level_1", R.drawable.singlelord_achievement_icon_level_1);
		ACHIEVEMENT_BG_RES.put("achievement_icon_level_2", R.drawable.singlelord_achievement_icon_level_2);
		ACHIEVEMENT_BG_RES.put("achievement_icon_level_3", R.drawable.singlelord_achievement_icon_level_3);
		ACHIEVEMENT_BG_RES.put("achievement_icon_level_4", R.drawable.singlelord_achievement_icon_level_4);
		ACHIEVEMENT_BG_RES.put("achievement_icon_lock", R.drawable.singlelord_achievement_icon_lock);
		
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2000", R.drawable.singlelord_achievement_icon_2000);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2010", R.drawable.singlelord_achievement_icon_2010);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2020", R.drawable.singlelord_achievement_icon_2020);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2030", R.drawable.singlelord_achievement_icon_2030);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2040", R.drawable.singlelord_achievement_icon_2040);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2050", R.drawable.singlelord_achievement_icon_2050);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2060", R.drawable.singlelord_achievement_icon_2060);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2070", R.drawable.singlelord_achievement_icon_2070);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2080", R.drawable.singlelord_achievement_icon_2080);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2102", R.drawable.singlelord_achievement_icon_2102);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2103", R.drawable.singlelord_achievement_icon_2103);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2104", R.drawable.singlelord_achievement_icon_2104);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2105", R.drawable.singlelord_achievement_icon_2105);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_2201", R.drawable.singlelord_achievement_icon_2201);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3001", R.drawable.singlelord_achievement_icon_3001);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3002", R.drawable.singlelord_achievement_icon_3002);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3003", R.drawable.singlelord_achievement_icon_3003);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3004", R.drawable.singlelord_achievement_icon_3004);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3005", R.drawable.singlelord_achievement_icon_3005);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3006", R.drawable.singlelord_achievement_icon_3006);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3007", R.drawable.singlelord_achievement_icon_3007);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3008", R.drawable.singlelord_achievement_icon_3008);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3009", R.drawable.singlelord_achievement_icon_3009);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3010", R.drawable.singlelord_achievement_icon_3010);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3011", R.drawable.singlelord_achievement_icon_3011);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3012", R.drawable.singlelord_achievement_icon_3012);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3015", R.drawable.singlelord_achievement_icon_3015);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3017", R.drawable.singlelord_achievement_icon_3017);
		ACHIEVEMENT_ICON_RES.put("achievement_icon_3019", R.drawable.singlelord_achievement_icon_3019);
	}

	/**
	 * The controller argument is not stored or used in the shown code.
	 */
	public SingleAchievementView(Context context,
			SingleAchievementViewController controller) {
		super(context);
		m_Context = context;
		
		setLayout();
		
		initData();
	}
	
	/**
	 * Appends to m_Data without clearing it, so a second call would add every entry twice; the
	 * list from getAllAchievementList must be non-null.
	 */
	private void initData() {
		List achivementList = SingleAchievementManager.getInstance().getAllAchievementList();
		Iterator iterator = achivementList.iterator();
		while (iterator.hasNext()) {
			SingleAchievement achievement = (SingleAchievement) iterator.next();
			if (achievement.getState() != 2) {
				m_Data.add(achievement);
			}
		}
		// The cast holds because setupListen installs a SingleAchievementAdapter. If the grid is
		// not found yet, nothing is notified, and the adapter reads m_Data once it is installed.
		if (m_List != null) {
			((SingleAchievementAdapter)m_List.getAdapter()).notifyDataSetChanged();
		}
	}
	
	private void setLayout() {
		// Sets a column width of 350 on the achievement grid.
		setLayoutColumnWidth(R.id.achievementlist, 350);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.singlelord_achievement;
	}
	
	@Override
	protected int getTitleId() {
		return R.drawable.singlelord_achievement_title;
	}

	@Override
	protected void setupListen() {
		// Besides the base setup, this routes the return button's clicks to this view as listener.
		super.setupListen();
		((Button) findViewById(R.id.common_main_frame_return_btn))
				.setOnClickListener(this);
		
		m_List = (GridView) findViewById(R.id.achievementlist);
		if (m_List != null) {
			// A cache hint of 0 and disabled focus and clicks make the grid display-only: tapping
			// a cell selects nothing.
			m_List.setCacheColorHint(0);
			m_List.setFocusable(false);
			m_List.setFocusableInTouchMode(false);
			m_List.setClickable(false);
			m_List.setAdapter(new SingleAchievementAdapter(this));
		}
	}

	/**
	 * 成就格子：每格一个 SingleAchievementItemView
	 */
	static class SingleAchievementAdapter extends BaseAdapter {
		private final SingleAchievementView view;

		SingleAchievementAdapter(SingleAchievementView view) {
			this.view = view;
		}

		public int getCount() {
			// Guards against a null list, though the field is created at construction.
			return view.m_Data == null ? 0 : view.m_Data.size();
		}

		public Object getItem(int position) {
			// Direct ArrayList access; a position outside 0..size-1 throws.
			return view.m_Data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView only when it is already an item view. Every field is set again
			// below, so a recycled cell never shows the previous achievement's data.
			SingleAchievementItemView item = convertView instanceof SingleAchievementItemView
					? (SingleAchievementItemView) convertView : new SingleAchievementItemView(view.getContext());
			SingleAchievement achievement = (SingleAchievement) getItem(position);
			item.setState(achievement.getState());
			item.setName(achievement.getName());
			item.setContent(achievement.getContent());
			item.setSchedule(achievement.getCurrentCount(), achievement.getCount());
			if (achievement.getAward() != null) {
				// Reward text such as "500铜板+30经验" for Copper 500 and Exp 30; a missing key shows
				// as "null" in the text, while a missing award map gives an empty string.
				item.setAward(achievement.getAward().get("Copper") + "铜板+" + achievement.getAward().get("Exp") + "经验");
			} else {
				item.setAward("");
			}
			item.setAchievementIconBG(achievement.getBackImageUri());
			item.setAchievementIcon(achievement.getImageUri());
			return item;
		}
	}
}
