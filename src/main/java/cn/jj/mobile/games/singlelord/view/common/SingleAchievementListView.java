package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;

import cn.jj.mobile.common.component.base.JJView;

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

	/**
	 * Column width 334 matches the item width set in SingleAchievementItemView.
	 */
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
			// A cache colour hint of 0 (transparent) turns off the list's solid-colour scrolling
			// cache, so the background stays visible while scrolling.
			m_List.setCacheColorHint(0);
			// Grid items are display-only: neither focusable nor clickable.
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
		if (a_List != null) {
			// Keeps the caller's list itself, and ignores null by keeping the previous data. It
			// does not notify the adapter, so call refresh() afterwards.
			m_Data = a_List;
		}
	}

}
