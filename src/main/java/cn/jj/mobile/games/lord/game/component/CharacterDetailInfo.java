/*
 * Builds a player detail card from a PlayerInfo and a GameData. The constructor inflates the
 * layout, fills it in setData, then applies fixed sizes and margins in setLayout. Experience comes
 * from the local user's growth data when the seat is the player's own, and from the player's match
 * rank otherwise; it selects the level text and icons. When the ranking or win statistics read -1,
 * a request is sent instead of showing them, and refreshData re-runs setData so values loaded
 * later replace those placeholders.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.util.UserLevel;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.game.GameData;
import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.http.request.RankInfoReq;

import com.mivinix.www.ddz.R;

import java.text.NumberFormat;

public class CharacterDetailInfo extends JJView {
	private final static String TAG = CharacterDetailInfo.class.getSimpleName();
	private int seat = 0;
	private PlayerInfo info = null;
	private GameData data = null;

	public CharacterDetailInfo(Context context, int seat, PlayerInfo info,
			GameData data) {
		super(context);
		this.seat = seat;
		this.info = info;
		this.data = data;

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.lord_character_detail_info, this);
		setData();
		setLayout();
	}

	// 初始化统计信息
	private void initTechStatictisticsData(int nTtotoalCount, int nWinCount) {
		Logger.log(TAG, "initTechStatictisticsData in,toatalHand=" + nTtotoalCount+",winHand="+nWinCount);
		TextView tvWinRate = (TextView) findViewById(R.id.lord_character_detail_info_win_rate);
		if (tvWinRate != null) {
			// Uses a percent format with two decimals: 3 wins out of 8 hands gives 0.375, shown as
			// 37.50%. With no hands the rate stays 0 and shows 0.00%.
			NumberFormat nf = NumberFormat.getPercentInstance();
			nf.setMinimumFractionDigits(2);
			double dWinRate = 0;
			if (nTtotoalCount > 0 && nWinCount >= 0)
				dWinRate = (double) nWinCount / (double) nTtotoalCount;
			tvWinRate.setText(nf.format(dWinRate));
		}

		TextView tvWinLost = (TextView) findViewById(R.id.lord_character_detail_info_win_times);
		if (tvWinLost != null) {
			// Losses are derived as total minus wins, so 8 total and 3 wins shows 胜3/负5.
			String strWinLost = "胜" + nWinCount + "/" + "负"
					+ (nTtotoalCount - nWinCount);
			tvWinLost.setText(strWinLost);
		}
	}

	private void setData() {
		int gameId = MainController.getInstance().getActiveGameId();
		if (data != null && info != null) {
			TextView tvName = (TextView) findViewById(R.id.lord_character_detail_info_nickname);
			if(tvName != null){
				tvName.setText(info.getNickName());
				RelativeLayout.LayoutParams lpName = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
				if(lpName != null){
					lpName.topMargin = JJDimenGame.getZoom(10);
					tvName.setLayoutParams(lpName);
				}
			}
			
			LinearLayout llDetail = (LinearLayout) findViewById(R.id.lord_character_detail_info_detail_content_layout);
			if(llDetail != null){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llDetail.getLayoutParams();
				if(lp != null){
					lp.topMargin = JJDimenGame.getZoom(4);
					llDetail.setLayoutParams(lp);
				}
			}
			
			int exp = 0;
			// For the player's own seat, experience is read from the local user's growth data for
			// the active game, but only when user info is available; otherwise exp stays 0.
			if (data.getSelfSeat() == seat) {
				if(JJServiceInterface.getInstance().askGetUserInfo() != null){
					exp=JJUtil.getExperience(JJServiceInterface.getInstance().askGetUserGrows(), gameId);
				}
			} else {
				exp = info.getMatchRank();
			}
			// Negative experience is clamped to 0 before it is shown and used for the level
			// lookup.
			if(exp < 0)
				exp = 0;
			
    		TextView tvLevel;
			TextView tvExp = (TextView) findViewById(R.id.lord_character_detail_info_exp);
			if(tvExp !=null)
				tvExp.setText(""+exp);
			
			UserLevel level = JJUtil.getUserLevel(exp);
			if(level != null){
				tvLevel = (TextView) findViewById(R.id.lord_character_detail_info_level);
				if(tvLevel != null)
					tvLevel.setText("Lv"+level.getLevel());
				int levelImageCount = level.getLevelImageCount() ;
				int levelImageId = level.getLevelImage();
					
				if(levelImageCount > 0&&levelImageId > 0){
					// The cases fall through on purpose: an image count of 3 fills icons 3, 2 and
					// 1 with the same image. Counts above 5 match no case and set no icon.
					switch(levelImageCount){
						case 5:
							((ImageView)findViewById(R.id.lord_character_detail_info_level_icon_5)).setImageResource(levelImageId);
						case 4:
							((ImageView)findViewById(R.id.lord_character_detail_info_level_icon_4)).setImageResource(levelImageId);
						case 3:
							((ImageView)findViewById(R.id.lord_character_detail_info_level_icon_3)).setImageResource(levelImageId);
						case 2:
							((ImageView)findViewById(R.id.lord_character_detail_info_level_icon_2)).setImageResource(levelImageId);
						case 1:
							((ImageView)findViewById(R.id.lord_character_detail_info_level_icon_1)).setImageResource(levelImageId);
					}
				}
			}
			
			//用户排名信息为-1表示还没获取到，显示界面等待
			if(info.getRank() == -1){
				RankInfoReq req = new RankInfoReq();				
				req.setUserId(info.getUserID());
				req.setGameId(gameId);
				JJServiceInterface.getInstance().askCommonHttpReq(gameId, req);
			}else{
				TextView tvScore = (TextView) findViewById(R.id.lord_character_detail_info_ranking_score);
				if(tvScore != null){
					tvScore.setText(""+info.getRankScore());
				}
				TextView tvRankings = (TextView) findViewById(R.id.lord_character_detail_info_ranking);
				if(tvRankings != null){
					// A rank of 0 shows the not-on-list text; a positive rank shows as, for
					// example, 12名.
					if(info.getRank() == 0){
						tvRankings.setText("未进榜单");
					}else{
						tvRankings.setText(info.getRank()+"名");
					}
				}
			}
				//用户统计信息为-1表示还没获取到，显示界面等待
			if(info.getTotalhand() == -1){
				// In the same way, a total hand count of -1 triggers a statistics request instead
				// of showing counts.
				MainController.getInstance().askGetTechStatistics(info.getUserID(), gameId);
			}else{
				initTechStatictisticsData(info.getTotalhand(), info.getWinhand());
			}	
		}
	}
	
	private void setLayout(){
		
		setLayoutWidth(R.id.character_detail_info_main_layout,354);
		setLayoutHeight(R.id.character_detail_info_main_layout,196);
		
		
		setLayoutLeftMargin(R.id.lord_character_detail_info_detail_content_layout,45);
		setLayoutTopMargin(R.id.lord_character_detail_info_detail_content_layout,1);
		
		setLayoutTopMargin(R.id.lord_character_detail_info_nickname, 12);
		// Screens no larger than 480x320 get a larger main layout, 384x226 instead of 354x196.
		if (JJDimenGame.m_nHWScreenHeight <=320 && JJDimenGame.m_nHWScreenWidth <=480) {
			setLayoutWidth(R.id.character_detail_info_main_layout,384);
			setLayoutHeight(R.id.character_detail_info_main_layout,226);
		}		
	}

	public GameData getData() {
		return data;
	}

	public PlayerInfo getInfo() {
		return info;
	}


	public void refreshData(){
		setData();		
	}

	/**
	 * These setters only replace the references; call refreshData afterwards to update the
	 * displayed fields.
	 */
	public void setData(GameData data) {
		this.data = data;
	}

	public void setInfo(PlayerInfo info) {
		this.info = info;
	}
}
