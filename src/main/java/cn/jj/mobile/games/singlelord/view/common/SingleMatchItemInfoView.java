/*
 * Shows one single-player match's details in a panel: name, level requirement, rule text, award
 * list and signup controls. The constructor inflates the layout, then findViews wires click
 * listeners and the award adapter, completeView sets images, setLayout sets sizes, and initData
 * fills texts from the match config and the player's current copper and level. Clicking the info
 * or award row swaps the central area for the rule text or award list and shows a back button;
 * back restores it. Close and signup go to the controller, and update re-runs initData.
 */
package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.singlelord.controller.SingleLobbyViewController;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;
import cn.jj.mobile.games.util.JJUtil;

import com.mivinix.www.ddz.R;

import java.util.List;

public class SingleMatchItemInfoView extends JJView {
	final static String TAG = SingleMatchItemInfoView.class.getSimpleName();

	/**
	 * Receives the close and signup actions from onClick; it is not null-checked there.
	 */
	private SingleLobbyViewController m_Controller = null;

	SingleMatchItemConfig m_Data = null;
	/**
	 * Holds SingleMatchAward items and is read directly by AwardListAdapter; it stays null until
	 * initData copies it from m_Data.
	 */
	List m_AwardList = null;

	public SingleMatchItemInfoView(Context context,
			SingleLobbyViewController Controller,
			SingleMatchItemConfig matchItemInfo) {
		// The steps must run in this order: inflate before findViews so the ids exist, and
		// setLayout before initData so setFontSmaller's 12sp replaces the size of 24 that
		// setLayout gives the level condition.
		super(context);
		m_Controller = Controller;
		m_Data = matchItemInfo;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.singlelord_match_item, this);

		findViews();
		completeView();
		setLayout();
		initData();
	}

	private void completeView() {
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(
				R.drawable.common_dialog_small));

		// Each button gets two drawables from setOnTouchView; initData may later reset the detail
		// signup button's pair depending on whether the player qualifies.
		setOnTouchView(R.id.single_match_item_detail_signup,
				R.drawable.match_item_detail_signup_new_btn_d,
				R.drawable.match_item_detail_signup_new_btn_n);
		setOnTouchView(R.id.single_match_item_close_btn,
				R.drawable.common_dialog_close_btn_d,
				R.drawable.common_dialog_close_btn_n);
		setOnTouchView(R.id.single_match_item_back_btn,
				R.drawable.common_btn_title_return_d,
				R.drawable.common_btn_title_return_n);

		setViewBg(R.id.single_match_item_time_icon,
				R.drawable.match_item_match_point);
		setViewBg(R.id.single_match_item_info_icon,
				R.drawable.match_item_match_info_icon);
		setViewBg(R.id.single_match_item_award_icon,
				R.drawable.match_item_arward_icon);

		setViewBg(R.id.single_match_item_info_arrow,
				R.drawable.match_item_button_arrow);
		setViewBg(R.id.single_match_item_award_arrow,
				R.drawable.match_item_button_arrow);
	}

	private void findViews() {
		ListView awardListView = (ListView) findViewById(R.id.single_match_item_award_list);
		if (awardListView != null) {
			// The adapter is created before initData fills m_AwardList; its getCount treats a null
			// list as zero rows, so this early binding does not fail.
			awardListView.setAdapter(new AwardListAdapter(this));
		}
		Button closeButton = (Button) findViewById(R.id.single_match_item_close_btn);
		if (closeButton != null) {
			closeButton.setOnClickListener(this);
		}

		Button backButton = (Button) findViewById(R.id.single_match_item_back_btn);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		LinearLayout infoLayout = (LinearLayout) findViewById(R.id.single_match_item_info_layout);
		if (infoLayout != null) {
			infoLayout.setOnClickListener(this);
		}

		LinearLayout awardLayout = (LinearLayout) findViewById(R.id.single_match_item_award_layout);
		if (awardLayout != null) {
			awardLayout.setOnClickListener(this);
		}
	}

	/**
	 * The award list is only refreshed when m_Data is non-null, but the lines after it call m_Data
	 * unconditionally, so a non-null config is required.
	 */
	private void initData() {
		if (m_Data != null) {
			m_AwardList = m_Data.getAwardInfoList();
		}
		boolean isBigSysFont = JJUtil.isBigSysFont();

		TextView nameTxt = (TextView) findViewById(R.id.single_match_item_name);
		if (nameTxt != null) {
			nameTxt.setText(m_Data.getName());
		}

		TextView levelConditionTV = (TextView) findViewById(R.id.singlelord_match_item_signup_level_condition);
		if (levelConditionTV != null) {
			// Shows "requires level N or above"; the text turns red when the required level is
			// above the player's, for example required 5 against player level 3.
			levelConditionTV.setText("需要" + m_Data.getLevel() + "级或以上");
			if (isBigSysFont) {
				setFontSmaller(levelConditionTV);
			}
			if (m_Data.getLevel() > SingleUserInfo.getInstance().getLevel()) {
				levelConditionTV.setTextColor(Color.RED);
			} else {
				levelConditionTV.setTextColor(Color.WHITE);
			}
		}

		TextView infoList = (TextView) findViewById(R.id.single_match_item_info_list);
		// Each rule line is followed by a <br/> inside one span, so ["a","b"] becomes
		// "<span>a<br/>b<br/></span>". A null rule list leaves the buffer empty and the view shows
		// no text.
		StringBuffer sb = new StringBuffer();

		List infos = m_Data.getRuleDescription();
		if (infos != null) {
			sb.append("<span>");
			for (int i = 0; i < infos.size(); i++) {
				sb.append((String) infos.get(i));
				sb.append("<br/>");
			}
			sb.append("</span>");
		}
		infoList.setText(Html.fromHtml(sb.toString()));

		TextView signupBtn = (TextView)findViewById(R.id.singlelord_match_item_signup_btn);
		// A cost of exactly 0 shows "free" and attaches no listener; any other cost, including a
		// negative one, takes the priced branch.
		if(m_Data.getSignupcost() == 0) {
			if (signupBtn != null) {
				signupBtn.setVisibility(View.VISIBLE);
				signupBtn.setText("免费");
			}
		} else if(signupBtn != null ) {
			signupBtn.setVisibility(View.VISIBLE);
			signupBtn.setOnClickListener(this);
			
			// The copper shortfall is checked before the level, so with cost 500, copper 300 and
			// too low a level the label still reads "signup needs 500 copper". With copper 800 and
			// too low a level it reads "signup level insufficient", otherwise "deduct 500 copper".
			if (m_Data.getSignupcost() > SingleUserInfo.getInstance()
					.getCopper()) {
				signupBtn.setText("报名需要" + m_Data.getSignupcost() + "铜板");
			} else if (m_Data.getLevel() > SingleUserInfo.getInstance()
					.getLevel()) {
				signupBtn.setText("报名等级不足");
			} else {
				signupBtn.setText( "扣除" + m_Data.getSignupcost() + "铜板");
			}
		}
		
		Button detailSignupButton = (Button) findViewById(R.id.single_match_item_detail_signup);
		if (detailSignupButton != null) {
			detailSignupButton.setOnClickListener(this);
			// The listener stays attached in both branches, so a click still reaches the
			// controller's onSignup; the player's shortfall only changes the button's images here.
			if (m_Data.getSignupcost() > SingleUserInfo.getInstance()
					.getCopper()
					|| m_Data.getLevel() > SingleUserInfo.getInstance()
							.getLevel()) {
				// The disable drawable is passed for both arguments, so the button shows the same
				// image in both of its drawable slots.
				setOnTouchView(R.id.single_match_item_detail_signup,
						R.drawable.match_item_detail_signup_new_btn_disable,
						R.drawable.match_item_detail_signup_new_btn_disable);
			} else {
				setOnTouchView(R.id.single_match_item_detail_signup,
						R.drawable.match_item_detail_signup_new_btn_d,
						R.drawable.match_item_detail_signup_new_btn_n);
			}
		}
	}

	/**
	 * Uses SP units, so the 12 is still scaled by the user's font setting.
	 */
	private void setFontSmaller(TextView textView) {
		if (textView != null) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
	}

	/**
	 * The award list, the rule text and the normal info area get the same 642 by 235 size and
	 * margins, so swapping between them in the show methods keeps the panel's shape.
	 */
	private void setLayout() {
		setLayoutWidth(R.id.singlelord_match_item_layout, 642);
		setLayoutHeight(R.id.singlelord_match_item_layout, 354);

		setLayoutTopMargin(R.id.single_match_item_name, 15);
		setLayoutTextSize(R.id.single_match_item_name, 28);
		setLayoutWidth(R.id.single_match_item_close_btn, 50);
		setLayoutHeight(R.id.single_match_item_close_btn, 50);
		setLayoutRightMargin(R.id.single_match_item_close_btn, 12);
		setLayoutTopMargin(R.id.single_match_item_close_btn, 5);

		setLayoutWidth(R.id.single_match_item_back_btn, 95);
		setLayoutHeight(R.id.single_match_item_back_btn, 65);
		setLayoutLeftMargin(R.id.single_match_item_back_btn, 15);

		setLayoutWidth(R.id.single_match_item_award_list, 642);
		setLayoutHeight(R.id.single_match_item_award_list, 235);
		setLayoutMargin(R.id.single_match_item_award_list, 30, 80, 30, 30);

		setLayoutWidth(R.id.single_match_item_info_list, 642);
		setLayoutHeight(R.id.single_match_item_info_list, 235);
		setLayoutMargin(R.id.single_match_item_info_list, 30, 80, 30, 30);
		setLayoutTextSize(R.id.single_match_item_info_list, 24);

		setLayoutWidth(R.id.singlelord_match_item_info, 642);
		setLayoutHeight(R.id.singlelord_match_item_info, 235);
		setLayoutMargin(R.id.singlelord_match_item_info, 30, 80, 30, 30);

		setLayoutWidth(R.id.singlelord_match_item_menu_layout, 300);

		setLayoutHeight(R.id.single_match_item_time_layout, 78);
		setLayoutLeftMargin(R.id.single_match_item_time_layout, 20);

		setLayoutWidth(R.id.single_match_item_time_icon, 40);
		setLayoutHeight(R.id.single_match_item_time_icon, 40);
		setLayoutTextSize(R.id.single_match_item_time_title, 22);
		setLayoutTextSize(R.id.single_match_item_time, 22);

		setLayoutHeight(R.id.single_match_item_info_layout, 78);
		setLayoutLeftMargin(R.id.single_match_item_info_layout, 20);
		setLayoutTextSize(R.id.single_match_item_info_title, 22);
		setLayoutWidth(R.id.single_match_item_info_arrow, 40);
		setLayoutHeight(R.id.single_match_item_info_arrow, 40);
		setLayoutLeftMargin(R.id.single_match_item_info_arrow, 50);

		setLayoutHeight(R.id.single_match_item_award_layout, 78);
		setLayoutLeftMargin(R.id.single_match_item_award_layout, 20);
		setLayoutTextSize(R.id.single_match_item_award_title, 22);
		setLayoutWidth(R.id.single_match_item_award_arrow, 40);
		setLayoutHeight(R.id.single_match_item_award_arrow, 40);
		setLayoutLeftMargin(R.id.single_match_item_award_arrow, 50);

		setLayoutWidth(R.id.singlelord_match_item_signup_layout, 300);
		setLayoutLeftMargin(R.id.singlelord_match_item_signup_layout, 10);

		setLayoutTextSize(R.id.singlelord_match_item_signup_level_condition, 24);
		setLayoutWidth(R.id.singlelord_match_item_signup_btn_layout, 252);
		setLayoutTopMargin(R.id.singlelord_match_item_signup_btn_layout, 10);
		setLayoutHeight(R.id.singlelord_match_item_signup_btn, 56);
		
		setLayoutWidth(R.id.single_match_item_detail_signup, 249);
		setLayoutHeight(R.id.single_match_item_detail_signup, 110);
		setLayoutBottomMargin(R.id.single_match_item_detail_signup, 5);

		setLayoutTextSize(R.id.single_match_item_detail_signup, 32);

	}

	/**
	 * Hides the normal area and shows the award list plus back button; it does not touch the rule
	 * text view.
	 */
	private void showAwardList() {
		RelativeLayout normallayout = (RelativeLayout) findViewById(R.id.singlelord_match_item_info);
		if (normallayout != null) {
			normallayout.setVisibility(View.GONE);
		}
		ListView awardListView = (ListView) findViewById(R.id.single_match_item_award_list);
		if (awardListView != null) {
			awardListView.setVisibility(View.VISIBLE);
		}
		Button backButton = (Button) findViewById(R.id.single_match_item_back_btn);
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
	}

	private void showInfoList() {
		RelativeLayout normallayout = (RelativeLayout) findViewById(R.id.singlelord_match_item_info);
		if (normallayout != null) {
			normallayout.setVisibility(View.GONE);
		}
		TextView infoList = (TextView) findViewById(R.id.single_match_item_info_list);
		if (infoList != null) {
			infoList.setVisibility(View.VISIBLE);
		}
		Button backButton = (Button) findViewById(R.id.single_match_item_back_btn);
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Restores the starting state by hiding both detail views and the back button, whichever of
	 * them was shown.
	 */
	private void showNormal() {
		RelativeLayout normallayout = (RelativeLayout) findViewById(R.id.singlelord_match_item_info);
		if (normallayout != null) {
			normallayout.setVisibility(View.VISIBLE);
		}
		TextView infoList = (TextView) findViewById(R.id.single_match_item_info_list);
		if (infoList != null) {
			infoList.setVisibility(View.GONE);
		}
		ListView awardListView = (ListView) findViewById(R.id.single_match_item_award_list);
		if (awardListView != null) {
			awardListView.setVisibility(View.GONE);
		}
		Button backButton = (Button) findViewById(R.id.single_match_item_back_btn);
		if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then routes by view id, and ids
		// without a case do nothing more here.
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.single_match_item_close_btn:
			m_Controller.onCloseMatchItem();
			break;
		case R.id.single_match_item_back_btn:
			showNormal();
			break;
		case R.id.single_match_item_info_layout:
			showInfoList();
			break;
		case R.id.single_match_item_award_layout:
			showAwardList();
			break;
		case R.id.single_match_item_detail_signup:
			// The match id from the config is passed on, so the controller signs up for the match
			// this panel was built with.
			m_Controller.onSignup(m_Data.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * Re-reads the config and the player's current copper and level so the labels, colours and
	 * button images match the latest state; views, listeners and sizes are not rebuilt.
	 */
	public void update() {
		initData();
	}

	/**
	 * 奖励列表：每行一个名次段和奖励
	 */
	static class AwardListAdapter extends BaseAdapter {
		private final SingleMatchItemInfoView view;

		AwardListAdapter(SingleMatchItemInfoView view) {
			this.view = view;
		}

		/**
		 * A null list gives zero rows, so the ListView will not call getItem, which does no null
		 * check.
		 */
		public int getCount() {
			return view.m_AwardList == null ? 0 : view.m_AwardList.size();
		}

		public Object getItem(int position) {
			return view.m_AwardList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when it is a TextView; otherwise a new plain TextView is
			// made, so the layout's row styling does not apply.
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(view.getContext());
			SingleMatchAward award = (SingleMatchAward) getItem(position);
			// Taking min and max makes the row independent of which rank field holds the better
			// place: high 3 and low 1 give "places 1-3", while equal ranks of 2 give "place 2".
			int from = Math.min(award.getM_Highrank(), award.getM_Lowrank());
			int to = Math.max(award.getM_Highrank(), award.getM_Lowrank());
			String rank = from == to ? "第" + from + "名" : "第" + from + "-" + to + "名";
			// The row reads as the rank text, then "<copper> copper + <experience> experience",
			// for example "place 1 100 copper + 20 experience".
			text.setText(rank + " " + award.getM_Copper() + "铜板+" + award.getM_Experience() + "经验");
			text.setTextColor(Color.WHITE);
			return text;
		}
	}
}
