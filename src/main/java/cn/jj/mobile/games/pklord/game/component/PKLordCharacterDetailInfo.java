/*
 * Builds a dialog view with one seat's player details: nickname, experience, level with repeated
 * level icons, ranking score and rank, win rate and win/loss counts. The constructor inflates the
 * layout, fills it through setData, then applies fixed sizes through setLayout. All data comes
 * from the controller's PKLordData for the stored seat. When the player's rank or hand totals are
 * still -1, setData sends a request instead of filling those fields, so they appear only on a
 * later setData call such as refreshData.
 */
package cn.jj.mobile.games.pklord.game.component;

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
import cn.jj.mobile.games.lord.game.component.CharacterDetailInfo;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.controller.PKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.pklord.service.data.PKLordPlayerInfo;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.http.request.RankRequest;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.text.NumberFormat;

/**
 * 页面描述：用户详细信息界面
 */
public class PKLordCharacterDetailInfo extends JJView {
	private static final String TAG = CharacterDetailInfo.class.getSimpleName();
	/** 斗地主控制接口 */
	private PKLordViewController controller = null;
	/** 座次 */
	private int seat = 0;

	/**
	 * @param _context
	 */
	public PKLordCharacterDetailInfo(Context _context, IPKLordViewController _controller, int _seat) {
		super(_context);
		// The passed interface must really be a PKLordViewController, because setData calls
		// getPKLordData on the cast field.
		this.controller = (PKLordViewController) _controller;
		this.seat = _seat;
		// 载入布局文件
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation has to come before setData, which finds every child view by id inside this
		// layout.
		inflater.inflate(R.layout.lord_character_detail_info, this);
		// 设置内容
		setData();
		// 设置布局
		setLayout();
	}
	
	/**
	 * 初始化用户科技统计数据
	 * 
	 * @param _totalHand
	 * @param _winHand
	 */
	private void initTechStatictisticsData(int _totalHand, int _winHand) {
		Logger.log(TAG, "initTechStatictisticsData in,toatalHand=" + _totalHand + ",winHand=" + _winHand);
		TextView _tv = null;
		// 初始化用户胜率
		_tv = (TextView) PKLordCharacterDetailInfo.this.findViewById(R.id.lord_character_detail_info_win_rate);
		if (null != _tv) {
			NumberFormat numberFormat = NumberFormat.getPercentInstance();
			numberFormat.setMinimumFractionDigits(2);
			// Percent format with at least two decimals, e.g. 37 wins of 50 hands gives 0.74 and
			// shows "74.00%". A zero or negative total, or negative wins, shows "0.00%" rather
			// than dividing.
			String _rate = numberFormat.format((_totalHand > 0) && (_winHand >= 0) ? ((double) _winHand / (double) _totalHand) : 0);
			_tv.setText(_rate);
		}
		_tv = (TextView) findViewById(R.id.lord_character_detail_info_win_times);
		if (null != _tv) {
			// Losses are total minus wins, e.g. 50 and 37 give "胜37/负13".
			_tv.setText("胜" + _winHand + "/负" + (_totalHand - _winHand));
		}
	}

	/**
	 * 设置用户详细信息
	 */
	private void setData() {
		PKLordData pkLordData = controller.getPKLordData();
		// With no game data or no player at this seat, no view is changed and the layout keeps its
		// inflated defaults.
		if (null != pkLordData) {
			PKLordPlayerInfo _playerInfo = pkLordData.getPlayerInfo(seat);
			if (null != _playerInfo) {
				TextView tv = null;
				int _experience = 0;
				UserLevel ul = null;

				// 设置玩家昵称
				tv = (TextView) findViewById(R.id.lord_character_detail_info_nickname);
				if (null != tv) {
					tv.setText(_playerInfo.getNickName());
					// 修正玩家昵称位置
					RelativeLayout.LayoutParams _param = (RelativeLayout.LayoutParams) tv.getLayoutParams();
					if (null != _param) {
						// setLayout, which runs after this in the constructor, also sets a top
						// margin on the nickname view.
						_param.topMargin = JJDimenGame.getZoom(10);
						tv.setLayoutParams(_param);
					}
				}
				// 修正详细内容布局
				LinearLayout _id_layout = (LinearLayout) findViewById(R.id.lord_character_detail_info_detail_content_layout);
				if (null != _id_layout) {
					RelativeLayout.LayoutParams _param = (RelativeLayout.LayoutParams) _id_layout.getLayoutParams();
					if (null != _param) {
						_param.topMargin = JJDimenGame.getZoom(4);
						_id_layout.setLayoutParams(_param);
					}
				}
				// 获取用户经验值
				if (pkLordData.getSelfSeat() == seat) {
					// 若为自己头像
					if (null != JJServiceInterface.getInstance().askGetUserInfo()) {
						// The own seat takes experience from the local user's grow data under id
						// 1035, and only when user info exists. Other seats use their match rank
						// as the experience value.
						_experience = JJUtil.getExperience(JJServiceInterface.getInstance().askGetUserGrows(), 1035);
					}
				} else {
					// 若为非自己头像
					_experience = _playerInfo.getMatchRank();
				}
				// A negative value is shown and levelled as 0.
				if (_experience < 0) {
					// 经验值兼容
					_experience = 0;
				}
				// 初始化经验值
				tv = (TextView) findViewById(R.id.lord_character_detail_info_exp);
				if (null != tv) {
					tv.setText("" + _experience);
				}
				// 初始化等级
				ul = JJUtil.getUserLevel(_experience);
				if (null != ul) {
					tv = (TextView) findViewById(R.id.lord_character_detail_info_level);
					if (null != tv) {
						tv.setText("Lv" + ul.getLevel());
					}
					int _levelCount = ul.getLevelImageCount();
					int _levelImageLevel = ul.getLevelImage();
					// Icons are set only when both the icon count and the image resource are
					// positive.
					if ((_levelCount > 0) && (_levelImageLevel > 0)) {
						ImageView iv = null;
						// 按等级图标数量依次设置图标
						switch (_levelCount) {
						case 5:
							iv = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_5);
							iv.setImageResource(_levelImageLevel);
						case 4:
							iv = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_4);
							iv.setImageResource(_levelImageLevel);
						case 3:
							iv = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_3);
							iv.setImageResource(_levelImageLevel);
						case 2:
							iv = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_2);
							iv.setImageResource(_levelImageLevel);
						case 1:
							iv = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_1);
							iv.setImageResource(_levelImageLevel);
						}
					}
				}
				// 刷新进阶积分排名
				if (_playerInfo.getRank() == -1) {
					// 尚未获取排名，请求服务器
					RankRequest req = new RankRequest();
					// -1 marks a rank not yet fetched. The request carries the player's user id
					// and game id 1035, and the rank views keep their current text.
					req.setUserId(_playerInfo.getUserID());
					req.setGameId(1035);
					JJServiceInterface.getInstance().askCommonHttpReq(1035, req);
				} else {
					// 排名已获取到
					tv = (TextView) findViewById(R.id.lord_character_detail_info_ranking_score);
					if (null != tv) {
						tv.setText("" + _playerInfo.getRankScore());
					}
					tv = (TextView) findViewById(R.id.lord_character_detail_info_ranking);
					if (null != tv) {
						// A rank of 0 shows as not listed, while other ranks show with a suffix,
						// e.g. 12 becomes "12名".
						if (_playerInfo.getRank() == 0) {
							tv.setText("未进榜单");
						} else {
							tv.setText(_playerInfo.getRank() + "名");
						}
					}
				}
				// 刷新用户科技统计数据
				if (_playerInfo.getTotalhand() == -1) {
					// 尚未获取，请求服务器
					MainController.getInstance().askGetTechStatistics(_playerInfo.getUserID(), 1035);
				} else {
					// 已经请求到相关数据
					initTechStatictisticsData(_playerInfo.getTotalhand(), _playerInfo.getWinhand());
				}
			}
		}
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		setLayoutWidth(R.id.character_detail_info_main_layout, 354);
		setLayoutHeight(R.id.character_detail_info_main_layout, 196);

		// The main layout is 354x196 by default and 384x226 only when the screen is at most 480
		// wide and also at most 320 high.
		if (JJDimenGame.m_nHWScreenHeight <= 320 && JJDimenGame.m_nHWScreenWidth <= 480) {
			setLayoutWidth(R.id.character_detail_info_main_layout, 384);
			setLayoutHeight(R.id.character_detail_info_main_layout, 226);
		}

		setLayoutLeftMargin(R.id.lord_character_detail_info_detail_content_layout, 45);
		setLayoutTopMargin(R.id.lord_character_detail_info_detail_content_layout, 1);

		setLayoutTopMargin(R.id.lord_character_detail_info_nickname, 12);
	}
	
	/**
	 * 刷新用户详细信息
	 */
	public void refreshData() {
		// Reloads only the data views from the current PKLordData; sizes from setLayout are not
		// reapplied.
		setData();
	}
}
