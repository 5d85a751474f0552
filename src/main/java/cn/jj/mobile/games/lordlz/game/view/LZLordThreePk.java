/*
 * Builds a three-player comparison screen from an inflated layout and fills it from the
 * controller's game data. The own, previous and next seats each get a nickname and score label,
 * and the title shows the game name followed by the rule note. The layout must be inflated before
 * completeView and initData, because both find child views by id. If the data is missing, the
 * error is logged and every label stays unfilled. A missing player or view skips only its own
 * label.
 */
package cn.jj.mobile.games.lordlz.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.lordlz.controller.LordLZViewController;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 三打对比
 * 
 * 
 */

public class LZLordThreePk extends JJView {

	private static final String TAG = "LZLordThreePk";

	private LordLZViewController m_LordVC = null;

	public LZLordThreePk(Context context, LordLZViewController vc) {
		super(context);
		// Keep the controller before initData runs, since initData reads the game data through it.
		m_LordVC = vc;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
		Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lord_threepk, this);
		completeView();
		initData();
	}

	private void completeView() {
		// 背景图
		setBackgroundDrawable(ImageCache.getInstance()
                .getJJDrawable(R.drawable.common_bg_normal));
		setViewBg(R.id.three_pk_title_layout, R.drawable.match_des_title_bg);
	}

	private void initData() {
		LordLZData lordData = m_LordVC.getLordData();
		if (lordData == null) {
			Logger.e(TAG, "initData OUT, data is NULL!!!");
			return;
		}

		// 积分等信息填充
		PlayerInfo player = lordData.getPlayerInfo(lordData.getSelfSeat());
		if (null != player) {
			TextView nickName = (TextView) findViewById(R.id.threepk_nickname_self);
			if (null != nickName) {
				nickName.setText(player.getNickName());
			}
			TextView score = (TextView) findViewById(R.id.threepk_score_self);
			if (null != score) {
				// Concatenating with an empty string passes a String to setText, whatever type
				// getScore returns.
				score.setText("" + player.getScore());
			}
		}

		// Same filling as for the own seat, using the previous seat's labels.
		player = lordData.getPlayerInfo(lordData.getPreviousSeat());
		if (null != player) {
			TextView nickName = (TextView) findViewById(R.id.threepk_nickname_pre);
			if (null != nickName) {
				nickName.setText(player.getNickName());
			}
			TextView score = (TextView) findViewById(R.id.threepk_score_pre);
			if (null != score) {
				score.setText("" + player.getScore());
			}
		}

		// Same again for the next seat.
		player = lordData.getPlayerInfo(lordData.getNextSeat());
		if (null != player) {
			TextView nickName = (TextView) findViewById(R.id.threepk_nickname_next);
			if (null != nickName) {
				nickName.setText(player.getNickName());
			}
			TextView score = (TextView) findViewById(R.id.threepk_score_next);
			if (null != score) {
				score.setText("" + player.getScore());
			}
		}
		TextView title = (TextView) findViewById(R.id.three_pk_match_name);
		if (null != title) {
			// The game name and rule note are joined with no separator between them.
			title.setText(lordData.getGameName() + lordData.getRuleNote());
		}
	}

}
