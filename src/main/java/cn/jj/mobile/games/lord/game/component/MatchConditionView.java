/*
 * Shows a match-condition panel: it inflates its layout into itself, sets backgrounds and fixed
 * sizes, then keeps a reference to the remaining-time text view. Callers fill it through
 * setContentTitle and setContentListInfo. Each string in the list becomes its own TextView, whose
 * digit runs are colored by building HTML in getNumSpecialString and parsing it with
 * Html.fromHtml. setStartGameTime hides the time row once the match container reports the given
 * match as started. The constructor must inflate before completeView, setLayout and findViews,
 * because all three address children of the inflated layout by id.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;

public class MatchConditionView extends JJView {

	private static String TAG = "MatchConditionView";
	private static final int DELAY_MILLISEC = 1000;// 1秒

	/*
	 * 设定内容标题
	 */
	private String tvContentTitle = null;
	private ArrayList m_strDetailInfo = null;

	/*
	 * 倒计时 比赛开始时间
	 */
	private int m_nStartTime = 0;
	TextView tvRemainTime;
	int m_nStartMatchID = 0;

	public MatchConditionView(String strName, Context context) {
		super(context);

		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing this as the root attaches the inflated layout as children of this view, so later
		// findViewById calls resolve inside it.
		mInflater.inflate(R.layout.matchcondition_view, this);
		completeView();
		setLayout();
		findViews();
	}

	private void completeView() {
		setViewBg(R.id.match_condition_layout, R.drawable.common_dialog_bg_big);
		setViewBg(R.id.matchcondition_time_img,
				R.drawable.lobby_menu_systemtime_icon);
	}

	/*
	 * 特殊字符串处理 函数功能： 设置数字加亮
	 */
	private String getNumSpecialString(String tvSource, String sOrdinary,
			String sLight) {

		// Wraps the text in a span and opens a new font tag only where the text switches between
		// digit and non-digit, so each run gets one color. For example, "a12b" with ordinary O and
		// light L gives <span><font color="O">a</font><font color="L">12</font><font
		// color="O">b</font></span>. An empty string produces just "<span></span>", and tvSource
		// must be non-null.
		StringBuffer sbHTML = new StringBuffer();
		sbHTML.append("" + "<span>");

		boolean isFirstDigit = false;
		boolean isPrevDigit = false;
		boolean isCurDigit = false;

		char ch[] = tvSource.toCharArray();

		int nStrLen = ch.length;

		for (int i = 0; i < nStrLen; i++) {

			isCurDigit = Character.isDigit(ch[i]);

			// The first character always opens the first font tag, choosing its color by whether
			// it is a digit.
			if (0 == i) {// 首字符
				isFirstDigit = isCurDigit;
				sbHTML.append("" + "<font color=");

				if (isFirstDigit) {// 数字
					sbHTML.append("\"" + sLight + "\"" + ">");
				} else {
					sbHTML.append("\"" + sOrdinary + "\"" + ">");
				}
				sbHTML.append(ch[i]);
			} else {

				if (isCurDigit) {// 当前字符是数字
					isPrevDigit = Character.isDigit(ch[i - 1]);
					if (isPrevDigit) { // 当前是数字，前一个字符也为数字时，直接追加
						sbHTML.append(ch[i]);
					} else { // 当前是数字，前一个字符非数字时，首先增加结尾符，再增加开始符
						sbHTML.append("" + "</font>");
						sbHTML.append("" + "<font color=");
						sbHTML.append("\"" + sLight + "\"" + ">");
						sbHTML.append(ch[i]);
					}
				} else {// 当前字符非数字
					isPrevDigit = Character.isDigit(ch[i - 1]);
					if (isPrevDigit) { // 前字符是数字，首先增加结尾符，再增加开始符，然后添加当前字符
						sbHTML.append("" + "</font>");
						sbHTML.append("" + "<font color=");
						sbHTML.append("\"" + sOrdinary + "\"" + ">");
						sbHTML.append(ch[i]);
					} else {// 前字符是非数字，前一个字符也为非数字时，直接追加
						sbHTML.append(ch[i]);
					}
				}
			}

			// Only the final character closes the last open font tag, so every opened tag is
			// balanced before the span ends.
			if ((i + 1) == nStrLen) {
				sbHTML.append("" + "</font>");// 最后一个字符，结尾符
			}

		}
		sbHTML.append("" + "</span>");

		Logger.log(TAG, "getNumSpecialString OUT,html :" + sbHTML.toString());
		return sbHTML.toString();
	}

	/**
	 * 设置各位置坐标
	 * 
	 */
	private void setLayout() {
		setLayoutWidth(R.id.match_condition_layout, 454);
		setLayoutHeight(R.id.match_condition_layout, 277);
		setLayoutWidth(R.id.matchcondition_time_img, 30);
		setLayoutHeight(R.id.matchcondition_time_img, 30);
		setLayoutTopMargin(R.id.matchcondition_time_img, 5);

		setLayoutMargin(R.id.match_condition_scroll_layout, 15, 5, 15, 20);
		setLayoutTopMargin(R.id.match_condition_title, 10);
		setLayoutTopMargin(R.id.matchcondition_run_time, 5);

		setLayoutMargin(R.id.matchcondition_info_layout, 15, 5, 15, 20);
	}

	/**
	 * 
	 * Description: 找控件
	 * 
	 */
	protected void findViews() {
		tvRemainTime = (TextView) findViewById(R.id.matchcondition_run_time);
	}

	/**
	 * 
	 * Description: 重置
	 * 
	 */
	public void reset() {
	}

	/**
	 * 
	 * Description: 设置比赛说明的内容
	 * 
	 */
	public void setContentListInfo(ArrayList tvContentDetails) {

		m_strDetailInfo = tvContentDetails;
		LinearLayout tvContent = (LinearLayout) findViewById(R.id.matchcondition_info_layout);
		// Clearing first makes each call replace the previous list instead of appending to it.
		tvContent.removeAllViews();
		tvContent.setOrientation(LinearLayout.VERTICAL);

		if (tvContentDetails != null && tvContentDetails.size() > 0) {
			TextView tvDetailInfo;
			int i = 0;
			// The raw list is cast element by element, so every entry must be a String or the loop
			// throws ClassCastException.
			for (String strContent : (ArrayList<String>) tvContentDetails) {
				tvDetailInfo = new TextView(getContext());
				// Ids are assigned 0, 1, 2 … in list order.
				tvDetailInfo.setId(i++);
				tvDetailInfo
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, JJDimen.getRatePx(22));
				tvDetailInfo.setTextColor(0xFF70C2D6);
				// The base text color equals the ordinary HTML color, so only digit runs stand out
				// in the light color.
				tvDetailInfo.setText(Html.fromHtml(getNumSpecialString(
						strContent, "#70C2D6", "#FFD200")));
				tvContent.addView(tvDetailInfo);
			}
		}
	}

	/**
	 * 
	 * Description: 设置比赛说明的 标题
	 * 
	 */
	public void setContentTitle(String tvContentTitle) {

		this.tvContentTitle = tvContentTitle;

		// 内容标题显示
		TextView tvTitle = (TextView) findViewById(R.id.match_condition_title);
		// When the title view is absent, the title is still stored in the field but nothing is
		// shown.
		if (tvTitle != null) {
			tvTitle.setTextColor(0xFF1D5F8F);
			tvTitle.setText(tvContentTitle);
		}

	}

	public void setStartGameTime(int nMatchID,boolean bMatchStart) {
		m_nStartMatchID = nMatchID;
	
		// The row is hidden only when getStartedMatch returns non-null for this ID. Otherwise its
		// visibility is left as it was, so a row hidden earlier is not shown again here.
		if (MatchDataContainer.getInstance().getStartedMatch(m_nStartMatchID) != null) { // 如果比赛开始

			LinearLayout matchStateInfo = (LinearLayout) findViewById(R.id.matchcondition_time_layout);
			if (matchStateInfo != null) {
				matchStateInfo.setVisibility(View.GONE);
			}
		} 
	}
}
