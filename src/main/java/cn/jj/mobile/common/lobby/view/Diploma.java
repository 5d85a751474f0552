/*
 * Award certificate panel that inflates the diploma layout, applies fixed sizes and margins, and
 * sets its background from ImageCache. Callers fill it through setters for description, score
 * text, rank medal and award rows. setAwardGlod(ArrayList) rebuilds one TextView per award and
 * underlines entries that can be redeemed or that carry merit text, wiring a click listener that
 * receives this view. setAwardScore(int) only stores a number, so it must be called before the
 * list setter for the score row to appear.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.HonorData;
import cn.jj.service.data.model.WareInfo;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 奖状控件
 * 
 * 
 */
public class Diploma extends JJView {
	private static final String TAG = "DiplomaView";
	/**
	 * Read only by setAwardGlod(ArrayList); the default of 0 leaves out the score row.
	 */
	private int m_nAwardScore = 0;
	CommonAlertDialog m_DiplomaDialog = null;
	/**
	 * Last list handed to setAwardGlod(ArrayList); null until that setter runs.
	 */
	ArrayList m_AwardList = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public Diploma(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.diploma, this);
		setLayout();
		Drawable bmp = ImageCache.getInstance().getJJDrawable(R.drawable.diploma_bg);
		setBackgroundDrawable(bmp);
	}

	private void setLayout() {
		setLayoutWidth(R.id.diploma_main_layout, 650);
		setLayoutHeight(R.id.diploma_main_layout, 384);
		setLayoutMargin(R.id.diploma_content_layout, 40, 80, 35, 40);

		setLayoutWidth(R.id.diploma_view_medal, 68);
		setLayoutHeight(R.id.diploma_view_medal, 86);
		setLayoutRightMargin(R.id.diploma_view_medal, 20);
	}

	/**
	 * askDestroyDialog
	 * 
	 * 
	 */
	protected void askDestroyDialog() {
		if (m_DiplomaDialog != null) {
			m_DiplomaDialog.dismiss();

		}
		m_DiplomaDialog = null;
	}

	/**
	 * 设置奖金
	 * 
	 * @param text
	 */
	public void setAwardGlod(String text) {
		TextView awardTv = (TextView) findViewById(R.id.diploma_award_tv);
		if (awardTv != null) {
			awardTv.setText(text);
		}
	}

	public void setAwardGlod(ArrayList awardList) {
		m_AwardList = awardList;
		TextView awardTv;
		LinearLayout awardLayout = (LinearLayout) findViewById(R.id.diploma_award_layout);
		// Old rows are removed first, so calling the setter again replaces the rows instead of
		// adding to them.
		awardLayout.removeAllViews();
		awardLayout.setOrientation(LinearLayout.VERTICAL);

		// Gives each award row the view ID 0, 1, 2 and so on; these IDs are only meaningful inside
		// this layout.
		int count = 0;
		Iterator it = awardList.iterator();
		while (it.hasNext()) {
			HonorData.AwardItem award = (HonorData.AwardItem) it.next();
			awardTv = new TextView(getContext());
			// set ID
			awardTv.setId(count++);
			awardTv.setTextColor(0xff000000);
			WareInfo mWareInfo = JJServiceInterface.getInstance()
					.askGetWareInfo(award.getWareId());
			// An exchange prize type above 0 marks the award as directly redeemable; if no ware
			// info is found, the award falls through to the plain-text branch.
			if (mWareInfo != null && mWareInfo.getExchangePrizeType() > 0) {
				awardTv.setText("★" + award.getAmount() + "  " + award.getType()
						+ "（点击可直接兑奖）");
				awardTv.setClickable(true);
				awardTv.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
				awardTv.setOnClickListener(new AwardExchangeClickListener(this));
			} else {
				awardTv.setText("★" + award.getAmount() + "  " + award.getType());
				String merit = award.getMerit();
				// Plain awards become clickable only when their merit text is non-null and
				// non-empty.
				if (null != merit && !merit.equals("")) {
					awardTv.setClickable(true);
					awardTv.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
					awardTv.setOnClickListener(new MeritClickListener(this));
				}
			}
			awardLayout.addView(awardTv);
		}
		// The score row goes after all award rows; for example, a score of 120 shows "★120
		// 职业积分榜积分".
		if (m_nAwardScore > 0) {
			awardTv = new TextView(getContext());
			awardTv.setId(count + 1);
			awardTv.setTextColor(0xff000000);
			awardTv.setText("★" + m_nAwardScore + " 职业积分榜积分");
			awardLayout.addView(awardTv);
		}
	}

	/**
	 * Changes no view; the value takes effect on the next setAwardGlod(ArrayList) call.
	 */
	public void setAwardScore(int score) {
		m_nAwardScore = score;
	}

	/**
	 * 设置奖励积分
	 * 
	 * @param text
	 */
	public void setAwardScore(String text) {
		TextView layout = (TextView) findViewById(R.id.diploma_award_score);
		if (layout != null) {
			// Null hides the score view with GONE, which frees its space; any non-null text, even
			// an empty one, shows it.
			if (text != null) {
				layout.setText(text);
				layout.setVisibility(View.VISIBLE);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置奖状描述
	 * 
	 * @param text
	 */
	public void setDiplomaDesc(String text) {
		TextView layout = (TextView) findViewById(R.id.diploma_description);
		if (layout != null) {
			layout.setText(text);
		}
	}

	/**
	 * 设置获奖排名
	 * 
	 * @param rank
	 */
	public void setRank(int rank) {
		int bg = 0;
		// Ranks other than 1, 2 and 3 leave bg at 0, so the medal keeps whatever background it
		// already had.
		switch (rank) {
		case 1:
			bg = R.drawable.diploma_view_first;
			break;
		case 2:
			bg = R.drawable.diploma_view_second;
			break;
		case 3:
			bg = R.drawable.diploma_view_third;
			break;
		}

		if (bg != 0) {
			setViewBg(R.id.diploma_view_medal, bg);
		}
	}
}
