/*
 * A match-info panel that inflates its layout into itself and offers setters, each of which looks
 * up one TextView in that layout by id and writes the value as text. A single flag controls
 * whether the round-count and round-point rows are shown. The flag starts false, so those two rows
 * are hidden once the constructor finishes, and setRoundCountEnable applies the visibility again
 * whenever the flag changes.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

public class InfobarMatchInfo extends RelativeLayout {
	/**
	 * Read by setlayout; while false, rows 6 and 7 stay hidden.
	 */
	private boolean RoundCountEnable = false;

	public InfobarMatchInfo(Context ctx) {
		super(ctx);
		LayoutInflater factory = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come first, because every later findViewById in this class searches the
		// layout attached to this view here.
		factory.inflate(R.layout.pklord_play_match_info, this);
		findView();
		setupListener();
		initData();
		// Runs last so that row visibility matches the flag's initial value, which is false.
		setlayout();
	}

	private void findView() {

	}

	private void initData() {

	}

	/**
	 * When the flag is true, rows 6 and 7 are made visible; when it is false they are set GONE, so
	 * they take no space. A row missing from the layout is skipped without error.
	 */
	private void setlayout() {
		if (getRoundCountEnable()) {
			LinearLayout llt = (LinearLayout) findViewById(R.id.play_game_match_line_6);
			if (llt != null) {
				llt.setVisibility(VISIBLE);
			}

			llt = (LinearLayout) findViewById(R.id.play_game_match_line_7);
			if (llt != null) {
				llt.setVisibility(VISIBLE);
			}
		} else {
			LinearLayout llt = (LinearLayout) findViewById(R.id.play_game_match_line_6);
			if (llt != null) {
				llt.setVisibility(GONE);
			}

			llt = (LinearLayout) findViewById(R.id.play_game_match_line_7);
			if (llt != null) {
				llt.setVisibility(GONE);
			}
		}
	}

	private void setupListener() {

	}

	/**
	 * 获取是否显示场次和比赛得分 .
	 * 
	 * @return RoundCountEnable
	 */
	public boolean getRoundCountEnable() {
		return RoundCountEnable;
	}

	/*
	 * CrapCard：底牌
	 */
	public void setCrapCard(int nCrapCard) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_1_content);
		if (tv != null) {
			// Concatenating with an empty string turns the int into its decimal text, so 3 becomes
			// "3".
			tv.setText("" + nCrapCard);
		}
	}

	/*
	 * GiveCards：发牌数
	 */
	public void setGiveCards(int nGiveCards) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_2_content);
		if (tv != null) {
			tv.setText("" + nGiveCards);
		}

	}

	/*
	 * MatchBase: 比赛底分
	 */
	public void setMatchBase(int nMatchBase) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_4_content);
		if (tv != null) {
			tv.setText("" + nMatchBase);
		}
	}

	/*
	 * MatchInfoTile：比赛信息标题
	 */
	public void setMatchInfoTile(String MatchInfoTile) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_info_tile);
		if (tv != null) {
			// A String argument is written unchanged, but a null argument is displayed as the word
			// null.
			tv.setText("" + MatchInfoTile);
		}
	}

	/*
	 * Multi：循环底
	 */
	public void setMulti(int nMulti) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_3_content);
		if (tv != null) {
			tv.setText("" + nMulti);
		}
	}

	/*
	 * rankInfo:排名信息
	 */
	public void setRankInfo(String sRankInfo) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_5_content);
		if (tv != null) {
			tv.setText("" + sRankInfo);
		}
	}

	/*
	 * RoundCount：场次
	 */
	public void setRoundCount(String RoundCount) {
		// Row 6 is visible only while the round-count flag is true, but the text is set either
		// way.
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_6_content);
		if (tv != null) {
			tv.setText("" + RoundCount);
		}
	}

	/**
	 * 设置是否显示场次和比赛得分 .
	 * 
	 * @param roundCountEnable
	 */
	public void setRoundCountEnable(boolean roundCountEnable) {
		RoundCountEnable = roundCountEnable;
		// Applies visibility again right away, so toggling the flag changes the existing rows at
		// once.
		setlayout();
	}

	/*
	 * RoundPoint:比赛得分
	 */
	public void setRoundPoint(String RoundPoint) {
		TextView tv = (TextView) findViewById(R.id.play_game_match_line_7_content);
		if (tv != null) {
			tv.setText("" + RoundPoint);
		}
	}
}
