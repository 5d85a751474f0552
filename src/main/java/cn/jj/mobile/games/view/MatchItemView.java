/*
 * Builds and drives the detail dialog for one tourney. The constructor inflates the match_item
 * layout, sets backgrounds and two-state button drawables, sizes the children through setLayout,
 * loads the tourney's award schema, may start a countdown, and then fills texts and click
 * listeners in initData. onClick switches between the normal panel, the match-info panel and the
 * award list, opens or closes the entry-fee drop-down, and hands close, sign-up and cannot-sign-up
 * clicks to the LobbyViewController. doSignupResult, doSignoutResult, stopCountDown and update are
 * public entry points; the countdown ones share m_CountdownRunnable on MainController's handler
 * and the timeToMatch value.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.data.MatchItemData;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.view.WelcomeProgress;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;

public class MatchItemView extends JJView{
	final static String TAG = MatchItemView.class.getSimpleName();
	private LobbyViewController m_Controller = null;
	MatchItemData m_Data = null;
	/**
	 * Filled in findViews from the product info's award schema; stays null when no product info
	 * matches the tourney id.
	 */
	ArrayList m_AwardList = null;
	private Context m_Context = null;
	/**
	 * 0 while the entry-fee drop-down is closed and 1 while it is open; only onClick flips it, and
	 * closeEntryFeeList and initData leave it unchanged.
	 */
	int m_MatchConditionChooseState = 0;
	/**
	 * At most one countdown runnable is held. showCountdown creates it lazily as an island or a
	 * start-time runnable, depending on the match type at the first call, and reuses that instance
	 * on later calls. doSignoutResult and stopCountDown remove it from the handler and set it to
	 * null.
	 */
	Runnable m_CountdownRunnable = null;
	private WelcomeProgress progressView = null;
	private ImageView progressViewBg = null;
	/**
	 * Stays -1 when no fee was chosen; whenever it is not -1, initData writes it into m_Data, so
	 * the choice is reapplied after update swaps in fresh data.
	 */
	int currentEntryFeeIndex = -1;
	/**
	 * Seconds to the start. Set either directly by setTimeToMatch or by reflushTimeToMatch;
	 * showCountdown's island branch reads it as the average start time.
	 */
	int timeToMatch = 0;
	/**
	 * Written as a side effect of getMatchStartPointPrompt, but only when its input is positive;
	 * otherwise they keep the last breakdown.
	 */
	private int second = 0;
	private int minute = 0;
	private int hour = 0;
	private int day = 0;
	/**
	 * Milliseconds between reposts of the island countdown runnable, passed to
	 * Handler.postDelayed.
	 */
	private static int SEND_GET_SIGNUP_MATCH_START_MSG_DELAY = 3000;
	
	public MatchItemView(Context context,
			LobbyViewController viewcontroller, MatchItemData data) {
		super(context);
		m_Controller = viewcontroller;
		m_Data = data;
		m_Context = context;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.match_item, this);
		// The order matters because every step finds children of the inflated layout. findViews
		// may already start a countdown before initProgress runs, and showCountdown covers that
		// case by calling initProgress itself while progressView is still null.
		completeView();
		setLayout();
		findViews();		
		initData();
	}
	
	
	/**
	 * Undoes both showMatchInfo and showAwardList at once. It shows the normal panel and hides the
	 * award list, the info panel and the back button, whichever of them was open.
	 */
	private void backToNormalView(){
		RelativeLayout rl_normal_layout = (RelativeLayout) findViewById(R.id.match_item_normal_layout);
		if(rl_normal_layout != null){
			rl_normal_layout.setVisibility(View.VISIBLE);
		}
		
		ListView lv_award = (ListView) findViewById(R.id.match_item_award_list);
		if(lv_award != null){
			lv_award.setVisibility(View.GONE);
		}
		
		LinearLayout ll_info = (LinearLayout) findViewById(R.id.match_item_info_layout);
		if(ll_info != null){
			ll_info.setVisibility(View.GONE);
		}
		
		Button btn_backToNormal = (Button) findViewById(R.id.match_itme_back_btn);
		if(btn_backToNormal != null){
			btn_backToNormal.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Counterpart of showEntryFeeList. It shrinks the button background back to a single 54-unit
	 * row and hides the list. The arrow drawable and m_MatchConditionChooseState are left to
	 * onClick.
	 */
	final void closeEntryFeeList(){
		LinearLayout ll_btnBg = (LinearLayout) findViewById(R.id.match_item_signup_condition_btn_bg_layout);
		if(ll_btnBg != null){
			ll_btnBg.getBackground().setAlpha(255);
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) ll_btnBg.getLayoutParams();
			relativeParams.height = JJDimen.getRatePx(54);
			ll_btnBg.setLayoutParams(relativeParams);
		}
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.match_item_signup_condition_list_layout);
		if(ll != null){
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * initData later replaces the sign-up button's drawable pair to match the sign-up type, so the
	 * pair set here is only the starting look.
	 */
	private void completeView() {
		setViewBg(R.id.match_item_layout,
				R.drawable.common_dialog_small);
		Logger.debug(TAG, "completeView res id is 2130837613");

		setViewBg(R.id.match_item_match_point,	R.drawable.match_item_match_point);
		setViewBg(R.id.match_item_match_info_icon, R.drawable.match_item_match_info_icon);
		setViewBg(R.id.match_item_award, R.drawable.match_item_arward_icon);
		setViewBg(R.id.match_item_award_arrow, R.drawable.match_item_button_arrow);
		setViewBg(R.id.match_item_info_arrow, R.drawable.match_item_button_arrow);
		setViewBg(R.id.match_item_common_progress_bg, R.drawable.match_item_time_progress_bg);
		setViewBg(R.id.match_item_signup_condition_choose_btn,
				R.drawable.match_item_condition_arrow_down);
	
		setOnTouchView(R.id.match_item_signup_btn,
				R.drawable.match_item_detail_signup_new_btn_d,
				R.drawable.match_item_detail_signup_new_btn_n);
		setOnTouchView(R.id.match_itme_back_btn, R.drawable.common_btn_title_return_d, R.drawable.common_btn_title_return_n);
		setOnTouchView(R.id.match_item_close_btn, R.drawable.common_dialog_close_btn_d, R.drawable.common_dialog_close_btn_n);
	}

	/**
	 * The award list adapter is attached only here, during construction; update does not rebuild
	 * it.
	 */
	private void findViews() {
		TourneyProductInfo pi = LobbyTourneyData
				.getInstance()
				.getProductInfoByTourneyId(m_Data.getTourneyID());
		if(pi != null){
			m_AwardList = pi.getAwardSchema();
		}
		
		ListView lv_award_list = (ListView) findViewById(R.id.match_item_award_list);
		if(lv_award_list != null){
			lv_award_list.setAdapter(new AwardListAdapter(this));
		}
		
		initCountdown();
		initProgress();
	}
	
	/**
	 * A countdown is started only for sign-up type 2, the state whose button uses the unsignup
	 * drawables. If getProductInfoByTourneyId returns null, no countdown is started.
	 */
	private void initCountdown(){
		if(m_Data.getSignUpType() == 2){
			int tourneyid = m_Data.getTourneyID();
			TourneyProductInfo pi = LobbyTourneyData
					.getInstance()
					.getProductInfoByTourneyId(tourneyid);
			if(pi == null){
				return;
			}
			// Types 0 and 2 show no countdown here; the view only asks the service for start info.
			// Every other type goes straight to doSignupResult with a start time computed from the
			// current service time and player counts of 0, which the time-based branch of
			// showCountdown does not use.
			if(pi.getMatchType() != 0 && 
					pi.getMatchType() != 2){
				doSignupResult(pi.getMatchType(), pi.getStartTime(JJServiceInterface.getInstance()
						.askGetJJTime()), 0, 0);
			}else{
				JJServiceInterface.getInstance().askGetSignupMatchStartInfo(tourneyid);
			}
		}
	}
	
	/**
	 * Runs again from update, so everything here must be safe to repeat: texts are overwritten and
	 * listeners are set again on the same views.
	 */
	final void initData() {
		TextView tv_name = (TextView) findViewById(R.id.match_item_name);
		if(tv_name != null){
			tv_name.setText(m_Data.getName());
		}

		TextView tv_time = (TextView) findViewById(R.id.match_item_time);
		// 开赛时间
		if (tv_time != null) {
			//pi为null，就是没有查找到对应的类型
			TourneyProductInfo pi = LobbyTourneyData
					.getInstance()
					.getProductInfoByTourneyId(m_Data.getTourneyID());
			if(pi != null){
				// Type 0 builds its text around getMinPlayer and type 2 uses a fixed text; type 1
				// and any other type show m_Data.getTime(). With no product info, tv_time keeps
				// whatever text it already had.
				switch (pi.getMatchType()) {
					case 0: {
						tv_time.setText("\u6ee1" + m_Data.getMinPlayer() + "\u4eba\u5f00\u8d5b");
						break;
					}
					case 1: {
						tv_time.setText(m_Data.getTime());
						break;
					}
					case 2: {
						tv_time.setText("\u62a5\u540d\u5373\u5f00");
						break;
					}
					default: {
						tv_time.setText(m_Data.getTime());
					}
				}
			}
		}
		
		//比赛信息
		TextView matchInfoTextView = (TextView) findViewById(R.id.match_item_info_view_text);
		// Shows an empty text both when the format is null and when it is the literal string
		// "null".
		matchInfoTextView.setText((m_Data.getMatchFormat() != null) && 
				!(m_Data.getMatchFormat() != null && m_Data.getMatchFormat().equals("null"))
				? (m_Data.getMatchFormat()) : "");
		
		Button changeBtn = (Button) findViewById(R.id.match_item_signup_condition_choose_btn);
		TextView tv_signup_condition = (TextView) findViewById(R.id.match_item_signup_condition);
		if (tv_signup_condition != null) {
			tv_signup_condition.setOnClickListener(this);
		}
		if(currentEntryFeeIndex != -1){
			m_Data.setEntryFeeIndex(currentEntryFeeIndex);
		}
		Logger.debug(TAG, "getSignUpType is " + m_Data.getSignUpType());
		// This branch covers exactly one fee with a sign-up type other than 0. A usable fee hides
		// the chooser button because there is nothing to pick. An unusable fee keeps the button
		// visible with the cannot-sign-up background, so a tap reaches onClickCantSignupReason.
		if (m_Data.getEntryFeeList() != null && m_Data.getEntryFeeList().size() == 1 && m_Data.getSignUpType() != 0) {
			if (tv_signup_condition != null) {
				tv_signup_condition.setVisibility(View.VISIBLE);
				if (((EntryFeeItem) m_Data.getEntryFeeList().get(0)).getUseable()) {
					tv_signup_condition.setText(((EntryFeeItem) m_Data.getEntryFeeList()
							.get(0)).getNote());
					tv_signup_condition.setTextColor(MainController.getColor(R.color.white));
					setViewBg(R.id.match_item_signup_condition_choose_btn,
							R.drawable.match_item_condition_arrow_down);
					if(changeBtn != null){
						changeBtn.setVisibility(View.INVISIBLE);
					}
				} else {
					tv_signup_condition.setText("\u62a5\u540d\u6761\u4ef6\u4e0d\u6ee1\u8db3");
					tv_signup_condition.setTextColor(MainController.getColor(R.color.match_item_can_not_signup_font_color));
					setViewBg(R.id.match_item_signup_condition_choose_btn,
							R.drawable.match_item_can_not_sign_up_btn);
					if(changeBtn != null){
						changeBtn.setOnClickListener(this);
						changeBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if(changeBtn != null){
			changeBtn.setOnClickListener(this);
			changeBtn.setVisibility(View.VISIBLE);
			
			String tmp = null;
			Logger.debug(TAG, "getEntryFeeIndex index is " + m_Data.getEntryFeeIndex());
			
			// Any index other than -1 must lie inside the fee list. When the index is -1 or the
			// list is null, tmp stays null and the fallback text below is used.
			if (m_Data.getEntryFeeIndex() != -1
					&& m_Data.getEntryFeeList() != null) {
				tmp = ((EntryFeeItem) m_Data.getEntryFeeList().get(m_Data.getEntryFeeIndex()))
						.getNote();
			}
			if (tmp == null) {
				tmp = "\u514d\u8d39";
			}
			Logger.debug(TAG, "initData signup condition getSignUpType is " + m_Data.getSignUpType());
			Logger.debug(TAG, "initData signup condition isHintCharge is " + m_Data.isHintCharge());
			// Checked in priority order: sign-up type 0 first, then isHintCharge, and only then is
			// the chosen fee's note shown in white.
			if (m_Data.getSignUpType() == 0) { //不可报名
				tv_signup_condition.setText("\u62a5\u540d\u6761\u4ef6\u4e0d\u6ee1\u8db3");
				setViewBg(R.id.match_item_signup_condition_choose_btn,
						R.drawable.match_item_can_not_sign_up_btn);
				tv_signup_condition.setTextColor(MainController.getColor(R.color.match_item_can_not_signup_font_color));
			} else if (m_Data.isHintCharge()) {//不满足报名条件
				tv_signup_condition.setText("\u62a5\u540d\u6761\u4ef6\u4e0d\u6ee1\u8db3");
				setViewBg(R.id.match_item_signup_condition_choose_btn,
						R.drawable.match_item_can_not_sign_up_btn);
				tv_signup_condition.setTextColor(MainController.getColor(R.color.match_item_can_not_signup_font_color));
			} else {//可以报名
				Logger.debug(TAG, "initData signup condition tmp is " + tmp);
				setViewBg(R.id.match_item_signup_condition_choose_btn,
						R.drawable.match_item_condition_arrow_down);
				tv_signup_condition.setText(tmp);
				tv_signup_condition.setTextColor(MainController.getColor(R.color.white));
			}
		}

		// 报名按钮
		Button signup_btn = (Button) findViewById(R.id.match_item_signup_btn);
		if(signup_btn != null){
			signup_btn.setOnClickListener(this);
			// Type 0 uses the disabled drawable for both states. Type 1 uses the sign-up pair, and
			// type 2 uses the unsignup pair with its own label. Any other value keeps the
			// drawables and text left by earlier calls.
			switch (m_Data.getSignUpType()) {
			case 0: {
				setOnTouchView(R.id.match_item_signup_btn,
						R.drawable.match_item_detail_signup_new_btn_disable,
						R.drawable.match_item_detail_signup_new_btn_disable);
				signup_btn.setText("\u62a5\u540d");
				break;
			}
			case 1:
				setOnTouchView(R.id.match_item_signup_btn,
						R.drawable.match_item_detail_signup_new_btn_d,
						R.drawable.match_item_detail_signup_new_btn_n);
				signup_btn.setText("\u62a5\u540d");
				break;
			case 2:{
				setOnTouchView(R.id.match_item_signup_btn,
						R.drawable.match_item_detail_unsignup_new_btn_d,
						R.drawable.match_item_detail_unsignup_new_btn_n);
				signup_btn.setText("\u9000\u8d5b");
				break;
			}
			}
		}
		
		Button btnClose = (Button) findViewById(R.id.match_item_close_btn);
		if(btnClose != null){
			btnClose.setOnClickListener(this);
		}

		// 比赛信息
		LinearLayout matchInfoLayout = (LinearLayout) findViewById(R.id.match_item_match_info_layout);
		if(matchInfoLayout != null){
			matchInfoLayout.setOnClickListener(this);
		}
		
		LinearLayout awardLayout = (LinearLayout) findViewById(R.id.match_item_award_layout);
		if(awardLayout != null){
			awardLayout.setOnClickListener(this);
		}

		ImageView mialImageView = (ImageView) findViewById(R.id.match_item_match_info_icon);
		if(mialImageView != null){
			mialImageView.setOnClickListener(this);
		}
				
		ImageView ImageView_1 = (ImageView) findViewById(R.id.match_item_info_arrow);
		if(ImageView_1 != null){
			ImageView_1.setOnClickListener(this);
		}
		
		ImageView awardImageView = (ImageView) findViewById(R.id.match_item_award);
		if(awardImageView != null){
			awardImageView.setOnClickListener(this);
		}
		
		ImageView imageView_2 = (ImageView) findViewById(R.id.match_item_award_arrow);
		if(imageView_2 != null){
			imageView_2.setOnClickListener(this);
		}
		
		TextView infoTextView = (TextView) findViewById(R.id.match_item_info_title);
		if(infoTextView != null){
			infoTextView.setOnClickListener(this);
		}
		
		TextView awardTextView = (TextView) findViewById(R.id.match_item_award_title);
		if(awardTextView != null){
			awardTextView.setOnClickListener(this);
		}
		
		Button btn_backToNormal = (Button) findViewById(R.id.match_itme_back_btn);
		if(btn_backToNormal != null){
			btn_backToNormal.setOnClickListener(this);
		}
	}
	
	/**
	 * The bar is set up at 248x21 scaled pixels, then its layout width is set to 0 and it is
	 * hidden until showCountdown's island branch makes it visible. The background image is only
	 * looked up here, and its visibility is left to doSignoutResult and showCountdown.
	 */
	private void initProgress(){
		progressView = ((WelcomeProgress) findViewById(R.id.match_item_common_progress));
		if(progressView != null){
			int barWidth = JJDimen.getRatePx(248);
			int barHeight = JJDimen.getRatePx(21);
			progressView.init(barWidth, barHeight, 0, 0, R.drawable.match_item_time_progress, false);
			
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
			if(relativeParams != null){
				relativeParams.width = 0;
				progressView.setLayoutParams(relativeParams);
			}
			progressView.setVisibility(View.GONE);
		}
		progressViewBg = ((ImageView) findViewById(R.id.match_item_common_progress_bg));
	}

	/**
	 * The normal, info and award-list panels get the same 642x235 box and the same margins, so
	 * toggling their visibility swaps them in place. The 54 used for the condition row matches the
	 * row height in closeEntryFeeList and showEntryFeeList, and it is also the list's top margin,
	 * which places the list just under the row.
	 */
	private void setLayout() {
		setLayoutWidth(R.id.match_item_layout, 642);
		setLayoutHeight(R.id.match_item_layout, 354);

		setLayoutTopMargin(R.id.match_item_name, 18);
		setLayoutTextSize(R.id.match_item_name, 22);
		
		setLayoutWidth(R.id.match_item_close_btn, 50);
		setLayoutHeight(R.id.match_item_close_btn, 50);
		setLayoutTopMargin(R.id.match_item_close_btn, 5);
		setLayoutRightMargin(R.id.match_item_close_btn, 15);
		
		setLayoutWidth(R.id.match_item_award_list, 642);
		setLayoutHeight(R.id.match_item_award_list, 235);
		setLayoutMargin(R.id.match_item_award_list, 30, 80, 30, 30);
		
		setLayoutWidth(R.id.match_item_normal_layout, 642);
		setLayoutHeight(R.id.match_item_normal_layout, 235);
		setLayoutMargin(R.id.match_item_normal_layout, 30, 80, 30, 30);
		
		setLayoutWidth(R.id.match_item_button_layout, 280);
		
		setLayoutHeight(R.id.match_item_time_layout, 70);
		setLayoutLeftMargin(R.id.match_item_time_layout, 30);
		setLayoutWidth(R.id.match_item_match_point, 40);
		setLayoutHeight(R.id.match_item_match_point, 40);
		setLayoutTextSize(R.id.match_item_time_title, 22);
		setLayoutTextSize(R.id.match_item_time, 22);
		
		setLayoutHeight(R.id.match_item_match_info_layout, 70);
		setLayoutLeftMargin(R.id.match_item_match_info_layout, 30);
		setLayoutWidth(R.id.match_item_match_info_icon, 40);
		setLayoutHeight(R.id.match_item_match_info_icon, 40);
		setLayoutWidth(R.id.match_item_info_arrow, 40);
		setLayoutHeight(R.id.match_item_info_arrow, 40);
		setLayoutLeftMargin(R.id.match_item_info_arrow, 50);
		setLayoutTextSize(R.id.match_item_info_title, 22);
		
		setLayoutHeight(R.id.match_item_award_layout, 70);
		setLayoutLeftMargin(R.id.match_item_award_layout, 30);
		setLayoutWidth(R.id.match_item_award, 40);
		setLayoutHeight(R.id.match_item_award, 40);
		setLayoutWidth(R.id.match_item_award_arrow, 40);
		setLayoutHeight(R.id.match_item_award_arrow, 40);
		setLayoutLeftMargin(R.id.match_item_award_arrow, 50);
		setLayoutTextSize(R.id.match_item_award_title, 22);
		
		setLayoutWidth(R.id.match_item_info_layout, 642);
		setLayoutHeight(R.id.match_item_info_layout, 235);
		setLayoutMargin(R.id.match_item_info_layout, 30, 80, 30, 30);
		
		setLayoutTextSize(R.id.match_item_info_view_title, 22);
		setLayoutTextSize(R.id.match_item_info_view_text, 22);
		
		setLayoutLeftMargin(R.id.match_item_split_v, 20);
		setLayoutWidth(R.id.match_item_signup_layout, 280);
		setLayoutHeight(R.id.match_item_signup_layout, 280);
		setLayoutWidth(R.id.match_item_signup_condition_layout, 280);
		setLayoutHeight(R.id.match_item_signup_condition_layout, 110);
		setLayoutWidth(R.id.match_item_signup_condition_main_layout, 280);
		setLayoutHeight(R.id.match_item_signup_condition_main_layout, 280);
		setLayoutTopMargin(R.id.match_item_signup_condition_main_layout, 20);
		
		setLayoutWidth(R.id.match_item_signup_condition_btn_bg_layout, 275);
		setLayoutHeight(R.id.match_item_signup_condition_btn_bg_layout, 54);
		
		setLayoutWidth(R.id.match_item_signup_condition_list_layout, 275);
		setLayoutTopMargin(R.id.match_item_signup_condition_list_layout, 54);
		
		setLayoutHeight(R.id.match_item_signup_condition_btn_layout, 54);
		setLayoutWidth(R.id.match_item_signup_condition_choose_btn, 40);
		setLayoutHeight(R.id.match_item_signup_condition_choose_btn, 40);
		setLayoutRightMargin(R.id.match_item_signup_condition_choose_btn, 10);
		
		setLayoutTextSize(R.id.match_item_signup_countdown_title, 24);
		setLayoutTextSize(R.id.match_item_signup_countdown, 24);

		setLayoutWidth(R.id.match_item_signup_btn, 270);
		setLayoutHeight(R.id.match_item_signup_btn, 110);
		setLayoutTopMargin(R.id.match_item_signup_btn, 20);
		setLayoutTextSize(R.id.match_item_signup_btn, 35);
		setLayoutTextSize(R.id.match_item_signup_condition, 24);
		
		setLayoutWidth(R.id.match_item_common_progress_layout, 248);
		setLayoutHeight(R.id.match_item_common_progress_layout, 21);
		setLayoutTopMargin(R.id.match_item_common_progress_layout, 10);
		setLayoutTextSize(R.id.match_item_progress_text, 16);
		setLayoutHeight(R.id.match_item_progress_text, 20);
		
		setLayoutWidth(R.id.match_itme_back_btn, 95);
		setLayoutHeight(R.id.match_itme_back_btn, 65);
		setLayoutLeftMargin(R.id.match_itme_back_btn, 10);
	}
	
	/**
	 * Hides only the normal panel. Going back is left to backToNormalView through the back button
	 * made visible here.
	 */
	private void showAwardList(){
		RelativeLayout rl_normal_layout = (RelativeLayout) findViewById(R.id.match_item_normal_layout);
		if(rl_normal_layout != null){
			rl_normal_layout.setVisibility(View.GONE);
		}
		
		ListView lv_award = (ListView) findViewById(R.id.match_item_award_list);
		if(lv_award != null){
			lv_award.setVisibility(View.VISIBLE);
		}
		
		Button btn_backToNormal = (Button) findViewById(R.id.match_itme_back_btn);
		if(btn_backToNormal != null){
			btn_backToNormal.setVisibility(View.VISIBLE);
		}
	}	
	
	/**
	 * Expects a non-null fee list. A new adapter and item listener are attached each time the list
	 * opens.
	 */
	private void showEntryFeeList(){
		LinearLayout ll_btnBg = (LinearLayout) findViewById(R.id.match_item_signup_condition_btn_bg_layout);
		if(ll_btnBg != null){
			ll_btnBg.getBackground().setAlpha(255);
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) ll_btnBg.getLayoutParams();
			// Makes room for the button row plus one row per fee, at 55 scaled units each, plus
			// one pixel between fees. For example, with 3 fees the height is getRatePx(55)*4 + 2.
			relativeParams.height = (JJDimen.getRatePx(54 + 1) * (m_Data.getEntryFeeList().size() + 1))
					+ (m_Data.getEntryFeeList().size() - 1);
			ll_btnBg.setLayoutParams(relativeParams);
		}
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.match_item_signup_condition_list_layout);
		if(ll != null){
			ll.setVisibility(View.VISIBLE);
		}
		
		ListView entryFeeListView = (ListView) findViewById(R.id.match_item_signup_condition_list);
		if(entryFeeListView != null){
			entryFeeListView.setAdapter(new EntryFeeListAdapter(this));
			entryFeeListView
				.setOnItemClickListener(new EntryFeeItemClickListener(this));
		}
	}	

	
	private void showMatchInfo(){
		RelativeLayout rl_normal_layout = (RelativeLayout) findViewById(R.id.match_item_normal_layout);
		if(rl_normal_layout != null){
			rl_normal_layout.setVisibility(View.GONE);
		}
		
		LinearLayout ll_info = (LinearLayout) findViewById(R.id.match_item_info_layout);
		if(ll_info != null){
			ll_info.setVisibility(View.VISIBLE);
		}
		
		Button btn_backToNormal = (Button) findViewById(R.id.match_itme_back_btn);
		if(btn_backToNormal != null){
			btn_backToNormal.setVisibility(View.VISIBLE);
		}
	}	
	

	/**
	 * Only forwards to the superclass; touch handling is unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		return super.dispatchTouchEvent(motionEvent);
	}
	
	/**
	 * Reverses doSignupResult: it hides the countdown area, progress bar and bar background, shows
	 * the condition row again, and cancels any pending countdown post.
	 */
	public void doSignoutResult(){
		if(progressView != null){
			progressView.setVisibility(View.GONE);
		}
		if(progressViewBg != null){
			progressViewBg.setVisibility(View.GONE);
		}		
		LinearLayout ll = (LinearLayout) findViewById(R.id.match_item_signup_countdown_layout);
		if(ll != null){
			ll.setVisibility(View.GONE);
		}

		LinearLayout ll_1 = (LinearLayout) findViewById(R.id.match_item_signup_condition_btn_bg_layout);
		if(ll_1 != null){
			ll_1.setVisibility(View.VISIBLE);
		}
		
		if(m_CountdownRunnable != null){
			MainController.getHandler().removeCallbacks(m_CountdownRunnable);
			m_CountdownRunnable = null;
		}
	}
	
	/**
	 * Swaps the condition row for the countdown area before drawing it. type, point and the player
	 * counts pass straight through to showCountdown.
	 */
	public void doSignupResult(int type, long point, int nowPlayer, int maxPlayer){
		LinearLayout ll = (LinearLayout) findViewById(R.id.match_item_signup_countdown_layout);
		if(ll != null){
			ll.setVisibility(View.VISIBLE);
		}

		LinearLayout ll_1 = (LinearLayout) findViewById(R.id.match_item_signup_condition_btn_bg_layout);
		if(ll_1 != null){
			ll_1.setVisibility(View.GONE);
		}
		
		showCountdown(type, point, nowPlayer, maxPlayer);
	}
	
	/**
	 * Splits positive seconds into days, hours, minutes and seconds, each followed by its unit
	 * text, and skips zero parts. For 90061: second=1, minute=1501, hour=25, day=1, then
	 * minute=1501-1500=1 and hour=25-24=1, so all four parts appear. For 3600 only the hour part
	 * appears. For zero or negative input the result is empty and the fields are untouched.
	 */
	public String getMatchStartPointPrompt(int seconds) {
		String prompt = "";
		if (seconds > 0) {
			second = seconds % 60;
			minute = seconds / 60;
			if (minute > 0) {
				hour = minute / 60;
				day = hour / 24;
				minute = minute - hour * 60;
				hour = hour - day * (24);

				if (day > 0)
					prompt += day + "\u5929";
				if (hour > 0)
					prompt += hour + "\u5c0f\u65f6";
				if (minute > 0)
					prompt += minute + "\u5206\u949f";
				if (second > 0)
					prompt += second + "\u79d2";
			} else {
				if (second > 0)
					prompt += second + "\u79d2";
			}
		}
		return prompt;
	}
	
	/**
	 * Public way to re-run setLayout, for example after scaling changes.
	 */
	public void initLayout(){
		setLayout();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.match_item_close_btn: {
			m_Controller.onCloseMatchItem();
			break;
		}
		case R.id.match_itme_back_btn: {
			backToNormalView();
			break;
		}
		case R.id.match_item_match_info_layout:
		case R.id.match_item_match_info_icon:
		case R.id.match_item_info_title:
		case R.id.match_item_info_arrow:{
			showMatchInfo();
			break;
		}
		case R.id.match_item_award_layout:
		case R.id.match_item_award:
		case R.id.match_item_award_title:
		case R.id.match_item_award_arrow:{
			showAwardList();
			break;
		}
		case R.id.match_item_signup_btn: {
			m_Controller.onClickSignup(this);
			break;
		}
		case R.id.match_item_signup_condition:
		case R.id.match_item_signup_condition_choose_btn: {
			// True only when there is exactly one fee and that fee is not usable, which matches
			// the single-fee branch in initData that shows the cannot-sign-up look.
			boolean canNotSignup = false;
			if (m_Data != null && m_Data.getEntryFeeList() != null) {
				canNotSignup = (m_Data.getEntryFeeList().size() == 1);

				if (m_Data.getEntryFeeList().size() > 0) {
					if (m_Data.getEntryFeeList().get(0) != null) {
						canNotSignup = (canNotSignup && !((EntryFeeItem) m_Data
								.getEntryFeeList().get(0)).getUseable());
					}
				}
			}
			// Any of these blocks the drop-down toggle, and the controller is asked to show the
			// reason instead.
			if (m_Data.getSignUpType() == 0
					|| canNotSignup
					|| m_Data.isHintCharge()) {
				m_Controller.onClickCantSignupReason();
				break;
			}
			Logger.debug(TAG, "match item onclick MatchConditionChooseState is " + m_MatchConditionChooseState);
			// Toggles the drop-down by changing the arrow drawable, opening or closing the list,
			// and flipping the state, in that order.
			switch (m_MatchConditionChooseState) {
			case 0: {
				setViewBg(R.id.match_item_signup_condition_choose_btn,
					R.drawable.match_item_condition_arrow_left);
				showEntryFeeList();
				m_MatchConditionChooseState = 1;
				break;
			}
			case 1: {
				setViewBg(R.id.match_item_signup_condition_choose_btn,
					R.drawable.match_item_condition_arrow_down);
				closeEntryFeeList();
				m_MatchConditionChooseState = 0;
				break;
			}
			}
		}
		}
	}
	
	/**
	 * matchpoint is in seconds and the service time in milliseconds, hence now / 1000. For
	 * example, matchpoint 1000 with now 940000 gives timeToMatch 60. The prompt string is not used
	 * here; the call only refreshes the second to day fields.
	 */
	public void reflushTimeToMatch(long matchpoint){
		long now = JJServiceInterface.getInstance().askGetJJTime();
		Logger.debug(TAG, "reflushTimeToMatch matchpoint is " + matchpoint);
		Logger.debug(TAG, "reflushTimeToMatch now is " + now);
		timeToMatch = (int)(matchpoint - now / 1000);
		Logger.debug(TAG, "reflushTimeToMatch timeToMatch is " + timeToMatch);
		getMatchStartPointPrompt(timeToMatch);
	}
	
	/**
	 * Sets the average start time that showCountdown's island branch reads, so it has to be called
	 * before that branch runs.
	 */
	public void setTimeToMatch(int time){
		timeToMatch = time;
	}
	
	public void showCountdown(int type, long matchPoint, int nowPlayer, int maxPlayer){
		Logger.debug(TAG, "showCountdown matchPoint is " + matchPoint);
		Logger.debug(TAG, "showCountdown matchtype is " + type);
		TextView countdownTextView = (TextView) findViewById(R.id.match_item_signup_countdown);
		TextView tv_title = (TextView) findViewById(R.id.match_item_signup_countdown_title);
		TextView tv_progress_title = (TextView) findViewById(R.id.match_item_progress_text);
		// If either countdown text view is missing, nothing is shown and no runnable is posted.
		if(countdownTextView != null && tv_title != null){
			if(type == 0 || 
					type == 2){//岛赛，根据人数按时间显示提示语
				tv_title.setVisibility(View.VISIBLE);
				countdownTextView.setVisibility(View.VISIBLE);
				Logger.debug(TAG, "showCountdown island currentPlayer is " + nowPlayer);
				Logger.debug(TAG, "showCountdown island maxPlayer is " + maxPlayer);
				// Scales the average start time by the share of seats still empty. For example,
				// timeToMatch 120, maxPlayer 6 and nowPlayer 4 give 120/6*2 = 40. The next line
				// raises any result below 1 to 1.
				int startMatchTime = (int)(((float)timeToMatch/(float)maxPlayer) * (maxPlayer - nowPlayer));
				Logger.debug(TAG, "showCountdown island timeToMatch is " + timeToMatch);
				Logger.debug(TAG, "showCountdown island startMatchTime is " + startMatchTime);
				startMatchTime = (startMatchTime >= 1) ? startMatchTime : 1;
				StringBuffer sb = new StringBuffer();
				sb.append("<span>\u76ee\u524d\u5e73\u5747\u5f00\u8d5b\u65f6\u95f4\u4e3a<font color=\"#FFD200\">" + timeToMatch + "</font>\u79d2</span>");
				
				StringBuffer prompt = new StringBuffer();
				prompt.append("<span>\u5927\u7ea6\u8fd8\u6709<font color=\"#FFD200\" >" + startMatchTime + "</font>\u79d2\u5f00\u8d5b...</span>");
				
				tv_title.setText(Html.fromHtml(sb.toString()));
				countdownTextView.setText(Html.fromHtml(prompt.toString()));
				
				Logger.debug(TAG, "showCountdown island progressView is " + progressView);
				if(progressView == null){
					initProgress();
				}
				if(progressView != null){
					progressView.setVisibility(View.VISIBLE);
					progressView.setPercent(nowPlayer, maxPlayer);
				}
				if(progressViewBg != null){
					progressViewBg.setVisibility(View.VISIBLE);
				}
				if(tv_progress_title != null){
					tv_progress_title.setText(nowPlayer + "/" + maxPlayer);
				}
				
				if(m_CountdownRunnable == null){
					m_CountdownRunnable = new IslandCountdownRunnable(this);
				}
				// The same runnable instance is posted again with a 3000 ms delay on each call;
				// removeCallbacks in stopCountDown or doSignoutResult drops every pending post of
				// it.
				MainController.getHandler().postDelayed(m_CountdownRunnable, SEND_GET_SIGNUP_MATCH_START_MSG_DELAY);
				
			}else{//时间赛，显示用户到开赛时间
				
				if(progressView == null){
					initProgress();
				}
				if(progressView != null){
					progressView.setVisibility(View.GONE);
				}
				if(progressViewBg != null){
					progressViewBg.setVisibility(View.GONE);
				}
				
				// For timed matches the remaining seconds are recomputed from the start point
				// before the runnable is posted, with no delay.
				reflushTimeToMatch(matchPoint);
				
				if(m_CountdownRunnable == null){
					m_CountdownRunnable = new MatchStartCountdownRunnable(this, tv_title, countdownTextView);
				}
				
				MainController.getHandler().post(m_CountdownRunnable);
				
			}
		}		
	}
	
	/**
	 * Cancels the countdown the same way doSignoutResult does, but leaves every view's visibility
	 * as it is.
	 */
	public void stopCountDown(){
		if(m_CountdownRunnable != null){
			MainController.getHandler().removeCallbacks(m_CountdownRunnable);
			m_CountdownRunnable = null;
		}
	}
	
	/**
	 * The result of getCheckedProductInfoByTourneyId is not kept. m_Data is replaced by the
	 * MatchData singleton's entry for the same tourney, then initData redraws texts and buttons;
	 * the award list and any running countdown are left as they are.
	 */
	public void update(){
		if(m_Data != null){
			LobbyTourneyData ot = LobbyTourneyData.getInstance();
			ot.getCheckedProductInfoByTourneyId(m_Data.getTourneyID());
			m_Data = MatchData.getInstance().updateTourneyData(m_Data.getTourneyID());
		}
		initData();
	}
}
