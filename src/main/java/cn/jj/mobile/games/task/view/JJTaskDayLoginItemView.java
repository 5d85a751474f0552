/*
 * One cell of the daily-login grid: a background, a star that marks completion, and either one
 * reward label or a pair of labels. The constructor inflates and sizes the cell and registers the
 * root for clicks, but onClick handles no id. LoginTaskGridViewAdapter reuses cells and calls
 * setReward and setIsCompleted on each bind, so both methods must fully reset what they show.
 */
package cn.jj.mobile.games.task.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

import java.util.List;

public class JJTaskDayLoginItemView extends JJView{
	public JJTaskDayLoginItemView(Context a_Context) {
		super(a_Context);
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.task_daylogin_item_view, this);
		completeView();
		setLayout();
		setupListen();
	}
	
	private void completeView() {
		setViewBg(R.id.task_daylogin_item_bg, R.drawable.task_daylogin_item_bg);
		setViewBg(R.id.task_daylogin_item_star, R.drawable.task_daylogin_item_star);
	}
	
	private void setLayout() {
		setLayoutWidth(R.id.task_daylogin_item_layout, 105);
		setLayoutHeight(R.id.task_daylogin_item_layout, 105);
		setLayoutWidth(R.id.task_daylogin_item_bg, 69);
		setLayoutHeight(R.id.task_daylogin_item_bg, 69);
		setLayoutWidth(R.id.task_daylogin_item_star, 36);
		setLayoutHeight(R.id.task_daylogin_item_star, 36);
		
		setLayoutTextSize(R.id.task_daylogin_item_reward, 18);
		setLayoutTextSize(R.id.task_daylogin_item_reward_1, 15);
		setLayoutTextSize(R.id.task_daylogin_item_reward_2, 15);
	}
	
	private void setupListen() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.task_daylogin_item_layout);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	public void setIsCompleted(boolean a_bCompleted) {
		// INVISIBLE rather than GONE keeps the star's space, so cells stay the same size whether
		// or not they are completed.
		ImageView iv = (ImageView) findViewById(R.id.task_daylogin_item_star);
		if (iv != null) {
			iv.setVisibility(a_bCompleted ? View.VISIBLE : View.INVISIBLE);
		}
		
		
	}
	
	/**
	 * Two or more rewards show the first two in the paired labels and ignore the rest. One reward
	 * goes in the single label, and null or empty clears it. Entries are cast to CharSequence.
	 */
	public void setReward(List a_listReward) {
		
		TextView tvReward = (TextView) findViewById(R.id.task_daylogin_item_reward);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.task_daylogin_item_two_rewards_layout);
		
		// If either view is missing, the cell keeps whatever it showed before, which a reused cell
		// may carry over.
		if (tvReward == null || linearLayout == null) {
			return;
		}
		
		if (a_listReward != null && a_listReward.size() >= 2) {
			tvReward.setVisibility(View.INVISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
			
			TextView tv1 = (TextView) findViewById(R.id.task_daylogin_item_reward_1);
			if (tv1 != null) {
				tv1.setText((CharSequence) a_listReward.get(0));
			}
			
			TextView tv2 = (TextView) findViewById(R.id.task_daylogin_item_reward_2);
			if (tv2 != null) {
				tv2.setText((CharSequence) a_listReward.get(1));
			}
		} else {
			tvReward.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.INVISIBLE);
			
			if (a_listReward != null && a_listReward.size() > 0) {
				tvReward.setText((CharSequence) a_listReward.get(0));
			} else {
				// Clearing the text matters for reused cells, which would otherwise show a
				// previous day's reward.
				tvReward.setText("");
			}
		}
	}
}
