/*
 * Shows achievements in a grid. The constructor inflates the layout, sets the column width and
 * connects a GridView to an adapter that reads the shared m_Data list. Callers pass a list of
 * SingleAchievement objects to setAchievementItemData and then call refresh so the grid rebuilds.
 * The adapter creates or recycles a SingleAchievementItemView for each position, and the scroll
 * listener redraws the visible cells when scrolling stops.
 */
package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievement;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;

/**
 * 成就列表视图
 */

public class SingleAchievementListView extends JJView {

	private static final String TAG = "AchievementListView";

	/**
	 * 上下文
	 */
	Context m_Context = null;

	/**
	 * 列表对象
	 */
	private GridView m_List = null;

	/**
	 * 列表数据适配器
	 */
	private AchievementGridAdapter m_Adapter = new AchievementGridAdapter(this);

	/**
	 * 列表数据
	 */
	ArrayList m_Data = new ArrayList();

	/**
	 * 构造方法 加载界面布局
	 * 
	 * @param a_context
	 *            上下文
	 */
	public SingleAchievementListView(Context a_context) {
		super(a_context);
		m_Context = a_context;
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.singlelord_achievement_list, this);
		setLayout();
		setupListen();
	}

	private void setLayout() {
		// 成就列表宽度
		setLayoutColumnWidth(R.id.achievementlist, 334);
	}

	/**
	 * 设置监听
	 */
	private void setupListen() {
		m_List = (GridView) findViewById(R.id.achievementlist);

		if (m_List != null) {
			// A cache color hint of 0 (transparent) stops the grid from drawing a solid color
			// behind its rows while scrolling. Focus and clicks are turned off on the grid itself.
			m_List.setCacheColorHint(0);
			m_List.setFocusable(false);
			m_List.setFocusableInTouchMode(false);
			m_List.setClickable(false);
			m_List.setAdapter(m_Adapter);
			m_List.setOnScrollListener(new AchievementScrollListener(this));
		}
	}

	/**
	 * 刷新视图
	 */
	public void refresh() {
		if (m_Adapter != null) {
			// Only notifies the grid, so new data must already have been set with
			// setAchievementItemData.
			m_Adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置成就项数据
	 * 
	 * @param a_List
	 *            成就项列表
	 */
	public void setAchievementItemData(ArrayList a_List) {
		// A null list is ignored and the old data stays. The list is kept by reference, so later
		// changes to it appear on the next refresh.
		if (a_List != null) {
			m_Data = a_List;
		}
	}

	static class AchievementGridAdapter extends BaseAdapter {
		private final SingleAchievementListView view;

		AchievementGridAdapter(SingleAchievementListView view) {
			this.view = view;
		}

		public int getCount() {
			// A null or empty list gives zero cells.
			return view.m_Data == null ? 0 : view.m_Data.size();
		}

		public Object getItem(int position) {
			return view.m_Data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is already an item view; otherwise a new one is
			// built.
			SingleAchievementItemView item = convertView instanceof SingleAchievementItemView
					? (SingleAchievementItemView) convertView : new SingleAchievementItemView(view.getContext());
			SingleAchievement achievement = (SingleAchievement) getItem(position);
			// setState comes first because setAchievementIcon checks the stored state.
			// setAchievementIconBG runs before setAchievementIcon so the lock drawable wins for
			// locked items.
			item.setState(achievement.getState());
			item.setName(achievement.getName());
			item.setContent(achievement.getContent());
			item.setSchedule(achievement.getCurrentCount(), achievement.getCount());
			if (achievement.getAward() != null) {
				// The award text joins the map's Copper and Exp values, so 100 and 20 give
				// "100铜板+20经验". A null award map gives an empty label.
				item.setAward(achievement.getAward().get("Copper") + "铜板+" + achievement.getAward().get("Exp") + "经验");
			} else {
				item.setAward("");
			}
			item.setAchievementIconBG(achievement.getBackImageUri());
			item.setAchievementIcon(achievement.getImageUri());
			return item;
		}
	}

	/**
	 * 停止滚动时刷新列表
	 */
	static class AchievementScrollListener implements AbsListView.OnScrollListener {
		private final SingleAchievementListView view;

		AchievementScrollListener(SingleAchievementListView view) {
			this.view = view;
		}

		public void onScrollStateChanged(AbsListView list, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// invalidateViews redraws each visible cell once the list is idle.
				list.invalidateViews();
			}
		}

		public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
