/*
 * Builds a popup for one achievement, chosen by id. The constructor inflates the layout into this
 * view and then applies fixed sizes, margins and text sizes. It then fills the icon, background,
 * title, description and reward text from SingleAchievementManager. Inflation must come first,
 * because both setLayout and initAchievementInfo look up child views. After the fields are filled,
 * a Runnable is posted to the main handler so the view re-lays itself out and redraws on a later
 * pass.
 */
package cn.jj.mobile.games.singlelord.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievement;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievementManager;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

public class SingleAchievementAlertView extends JJView {
	private static String TAG = "SingleAchievementAlertView";
	
	List m_ImageList = null;
	
	int   m_Index = 0;

	public SingleAchievementAlertView(Context context, int id) {
		// Inflating with this as the root attaches the layout's children to this view, which is
		// what the later findViewById calls rely on.
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.singlelord_achievement_alert, this);
		
		m_ImageList = new ArrayList();
		
		setLayout();
		
		initAchievementInfo(id);
	}
	
	/**
	 * Fixed sizes: a 454×156 box and a 60×59 icon inside a 64×64 holder, plus title and text
	 * margins and sizes, all passed to the JJView helpers.
	 */
	private void setLayout() {
		setLayoutWidth(R.id.achievement_alert_layout, 454);
		setLayoutHeight(R.id.achievement_alert_layout, 156);
		setLayoutWidth(R.id.achievement_item_icon_layout, 64);
		setLayoutHeight(R.id.achievement_item_icon_layout, 64);
		setLayoutWidth(R.id.achievement_item_icon, 60);
		setLayoutHeight(R.id.achievement_item_icon, 59);
		
		setLayoutTopMargin(R.id.achievement_alert_title, 15);
		setLayoutTextSize(R.id.achievement_alert_title, 20);
		
		setLayoutLeftMargin(R.id.achievement_alert_content, 5);
		setLayoutRightMargin(R.id.achievement_alert_content, 18);
		setLayoutTopMargin(R.id.achievement_alert_content, 12);
		setLayoutTextSize(R.id.achievement_alert_content, 16);
		
		setLayoutLeftMargin(R.id.achievement_alert_award, 5);
		setLayoutRightMargin(R.id.achievement_alert_award, 15);
		setLayoutTopMargin(R.id.achievement_alert_award, 5);
		setLayoutTextSize(R.id.achievement_alert_award, 16);
	}
	
	/**
	 * Public, so it can be called again with another id. Each call posts another refresh. For an
	 * unknown id the views keep their inflated contents, but the refresh is still posted.
	 */
	public void initAchievementInfo(int id) {
		ImageView backImageView = (ImageView) findViewById(R.id.achievement_item_icon_bg);
		ImageView imageView = (ImageView) findViewById(R.id.achievement_item_icon);
		TextView titleView = (TextView) findViewById(R.id.achievement_alert_title);
		TextView contentView = (TextView) findViewById(R.id.achievement_alert_content);
		TextView awardView = (TextView) findViewById(R.id.achievement_alert_award);
		
		SingleAchievement achievement = SingleAchievementManager.getInstance().getAchievement(id);
		if (achievement != null) {
			// Logs whether the icon key exists in the map, just before the lookup that depends on
			// it.
			Logger.log(TAG, "zhangsan lordsingle initAchievementInfo achievement getIconResourceMap containsKey=" + SingleAchievementView.ACHIEVEMENT_ICON_RES.containsKey(achievement.getImageUri()));
			if (backImageView != null) {
				// The map result is cast to Integer and unboxed, so the achievement's background
				// uri must be a key in ACHIEVEMENT_BG_RES; a missing key ends in a
				// NullPointerException.
				backImageView.setBackgroundResource((Integer) SingleAchievementView.ACHIEVEMENT_BG_RES.get(achievement.getBackImageUri()));
			}
			if (imageView != null) {
				imageView.setBackgroundResource((Integer) SingleAchievementView.ACHIEVEMENT_ICON_RES.get(achievement.getImageUri()));
			}
			if (titleView != null) {
				titleView.setText(achievement.getName());
			}
			if (contentView != null) {
				contentView.setText(achievement.getContent());
			}
			if (awardView != null) {
				// Joins the "Copper" and "Exp" reward entries; 100 and 20 give "100铜板+20经验".
				// Unlike the grid adapter, there is no null check on getAward() here.
				awardView.setText(achievement.getAward().get("Copper") + "铜板+" + achievement.getAward().get("Exp") + "经验");
			}
		}
		// Posting defers the relayout until after the constructor has returned, when the filled
		// text and images can be measured.
		MainController.getHandler().post(new GroupTakeOutCheck(this));
	}

	/**
	 * 提示框内容填好后重新布局并刷新
	 */
	static class GroupTakeOutCheck implements Runnable {
		/**
		 * Holds the alert view until the posted run executes.
		 */
		private final SingleAchievementAlertView view;

		GroupTakeOutCheck(SingleAchievementAlertView view) {
			this.view = view;
		}

		public void run() {
			view.requestLayout();
			view.invalidate();
		}
	}
}
