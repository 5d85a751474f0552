/*
 * Renders one achievement cell. The constructor inflates the detail layout and scales its sizes
 * and fonts, and the setters fill in the name, content, progress and award text. setState stores
 * the lock state and switches the cell background and the name color. setAchievementIcon reads
 * that stored state, so it has to be called after setState, as the list adapter does. Icon and
 * icon background images are looked up by name in static maps on SingleAchievementView, and a name
 * missing from a map leaves the current image in place.
 */
package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.singlelord.view.SingleAchievementView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 成就项视图
 * 
 */
public class SingleAchievementItemView extends JJView {

	private final String TAG = "AchievementItemView";

	/**
	 * Lock state kept from setState: 0 means locked and any other value is treated as unlocked. It
	 * starts at 0, so an icon set before setState is shown as locked.
	 */
	private int state = 0;

	/**
	 * 构造方法 加载界面布局
	 * 
	 * @param a_context
	 *            上下文
	 */
	public SingleAchievementItemView(Context a_context) {
		super(a_context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.singlelord_achievement_detail, this);

		setLayout();
	}

	/**
	 * 设置布局参数
	 */
	private void setLayout() {
		setLayoutWidth(R.id.achievement_item_main, 334);
		setLayoutHeight(R.id.achievement_item_main, 115);

		setLayoutWidth(R.id.achievement_item_icon_layout, 64);
		setLayoutHeight(R.id.achievement_item_icon_layout, 64);
		setLayoutTopMargin(R.id.achievement_item_icon_layout, 5);
		setLayoutLeftMargin(R.id.achievement_item_icon_layout, 10);

		setLayoutWidth(R.id.achievement_item_icon, 60);
		setLayoutHeight(R.id.achievement_item_icon, 59);

		setLayoutLeftMargin(R.id.achievement_item_name, 20);
		setLayoutTopMargin(R.id.achievement_item_name, 5);
		setLayoutTextSize(R.id.achievement_item_name, 20);
		setLayoutTextSize(R.id.achievement_item_content_title, 13);
		setLayoutTextSize(R.id.achievement_item_content, 13);
		setLayoutTextSize(R.id.achievement_item_schedule_title, 13);
		setLayoutTextSize(R.id.achievement_item_schedule, 13);
		setLayoutTextSize(R.id.achievement_item_award_title, 13);
		setLayoutTextSize(R.id.achievement_item_award, 13);

	}

	/**
	 * 设置成就图标
	 * 
	 * @param a_szAchievementIcon
	 *            成就图标
	 */
	public void setAchievementIcon(String a_szAchievementIcon) {
		Logger.log(TAG, "tester lordsingle setAchievementIcon iconname =" + a_szAchievementIcon);
		// A locked cell puts the lock drawable on the background view and hides the icon. An
		// unlocked cell whose icon name is unknown keeps the icon's visibility as it was, which
		// matters when a recycled cell had it hidden.
		ImageView icon = (ImageView) findViewById(R.id.achievement_item_icon);
		//如果成就项未解锁
		if (state == 0) {
			//未解锁成就的图标显示已锁
			this.setViewBg(R.id.achievement_item_icon_bg, R.drawable.singlelord_achievement_icon_lock);
			icon.setVisibility(View.GONE);
		} else if (SingleAchievementView.ACHIEVEMENT_ICON_RES.containsKey(a_szAchievementIcon)){
			// The map value is unboxed from Integer into the drawable resource id.
			int res = (Integer) SingleAchievementView.ACHIEVEMENT_ICON_RES.get(a_szAchievementIcon);
			this.setViewBg(R.id.achievement_item_icon, res);
			icon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置成就图标背景
	 * 
	 * @param a_szAchievementIconBG
	 *            成就图标背景
	 */
	public void setAchievementIconBG(String a_szAchievementIconBG) {
		Logger.log(TAG, "tester lordsingle setAchievementIconBG iconBGName =" + a_szAchievementIconBG);
		// Unknown names are ignored. For a locked cell, a later setAchievementIcon call replaces
		// this background with the lock drawable, and the adapter makes its calls in that order.
		if (SingleAchievementView.ACHIEVEMENT_BG_RES.containsKey(a_szAchievementIconBG)) {
			int res = (Integer) SingleAchievementView.ACHIEVEMENT_BG_RES.get(a_szAchievementIconBG);
			this.setViewBg(R.id.achievement_item_icon_bg, res);
		}
	}

	/**
	 * 设置成就奖励文本
	 * 
	 * @param a_szAward
	 *            成就奖励文本
	 */
	public void setAward(String a_szAward) {
		Logger.log(TAG, "setTitle IN,a_szTitle = " + a_szAward);
		// Each text setter looks the view up on every call and does nothing if the layout lacks
		// it.
		TextView TextView = (TextView) findViewById(R.id.achievement_item_award);
		if (TextView != null) {
			TextView.setText(a_szAward);
		}
	}

	/**
	 * 设置成就内容文本
	 * 
	 * @param a_szContent
	 *            成就内容文本
	 */
	public void setContent(String a_szContent) {
		Logger.log(TAG, "setTitle IN,a_szTitle = " + a_szContent);
		TextView TextView = (TextView) findViewById(R.id.achievement_item_content);
		if (TextView != null) {
			TextView.setText(a_szContent);
		}
	}

	/**
	 * 设置成就名称文本
	 * 
	 * @param a_szName
	 *            成就名称文本
	 */
	public void setName(String a_szName) {
		Logger.log(TAG, "setTitle IN,a_szTitle = " + a_szName);
		TextView TextView = (TextView) findViewById(R.id.achievement_item_name);
		if (TextView != null) {
			TextView.setText(a_szName);
		}
	}

	/**
	 * 设置成就进度文本
	 * 
	 * @param a_nCurrentCount
	 *            当前进度
	 * @param a_nTotalCount
	 *            总进度
	 */
	public void setSchedule(int a_nCurrentCount, int a_nTotalCount) {
		Logger.log(TAG, "setSchedule IN,currCount = " + a_nCurrentCount + " totalCount=" + a_nTotalCount);
		TextView TextView = (TextView) findViewById(R.id.achievement_item_schedule);
		if (TextView != null) {
			// Shows progress as current/total, so 3 and 10 give "3/10"; neither value is clamped.
			TextView.setText(a_nCurrentCount + "/" + a_nTotalCount);
		}
	}

	/**
	 * 设置成就解锁状态
	 * 
	 * @param a_szState
	 *             0--未解锁 1--已经解锁
	 */
	public void setState(int a_szState) {
		state = a_szState;
		// This is the name label; its color and the cell background follow the new state.
		TextView scheduleView = (TextView) findViewById(R.id.achievement_item_name);
		// Only 0 selects the locked look and any other value gets the unlocked one, which matches
		// the check in setAchievementIcon.
		if (a_szState == 0) {
			this.setViewBg(R.id.achievement_item_main, R.drawable.singlelord_achievement_item_lock_bg);
			scheduleView.setTextColor(getResources().getColor(R.color.lord_single_achievement_unlock_title));
		} else {
			this.setViewBg(R.id.achievement_item_main, R.drawable.singlelord_achievement_item_bg);
			scheduleView.setTextColor(getResources().getColor(R.color.lord_single_achievement_lock_title));
		}
	}
}
