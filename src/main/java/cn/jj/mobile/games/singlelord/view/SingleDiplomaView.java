/*
 * Builds the full-screen diploma shown after a single-player match: it inflates the diploma
 * layout, sizes its views, fills in rank, description and award text from SingleServer's current
 * match data, and skins the buttons. Clicks route through onClick to return to the lobby, save or
 * share a bitmap of the diploma, re-sign up, or toggle a sliding toolbar. The toolbar slides by
 * changing its right margin over 250 ms, driven by two Runnables that repost themselves on
 * MainController's handler and read the shared moveStartTick.
 */
package cn.jj.mobile.games.singlelord.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.singlelord.controller.SingleGameViewController;
import cn.jj.mobile.games.singlelord.game.component.SingleDiploma;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

public class SingleDiplomaView extends JJFullScreenView {

	static final String TAG = SingleDiplomaView.class.getSimpleName();

	private Context m_Context = null;

	/**
	 * Static, so it is shared by every instance; each constructor overwrites it with
	 * MainController.getInstance().
	 */
	protected static MainController m_Parent = null;

	private SingleGameViewController m_IGVC = null;

	private SingleDiploma m_DiplomaView;
	private String m_strMatchName = null;
	private int m_nRank = 0;
	private int m_nMaxPlayer = 0;

	private Dialog m_ShowMatchDescription = null;
	private Dialog m_ShowPopBtn = null;

	private String m_strFileName = null;

	/**
	 * Right margin of the collapsed toolbar; it stays 0 until findViews sets it from the scaled
	 * value of -502.
	 */
	int nMaxLen = 0;

	public SingleDiplomaView(Context context, SingleGameViewController igvc) {
		super(context);
		m_Parent = MainController.getInstance();
		m_Context = context;
		m_IGVC = igvc;

		LayoutInflater i = (LayoutInflater) m_Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must be inflated into this view before findViews, or every findViewById
		// lookup would return null.
		i.inflate(R.layout.singlelord_diploma_view, this);

		// Order matters: findViews sets m_DiplomaView, which initData's setRank, setDiplomaDesc
		// and setAwardGlod then write to.
		findViews();
		setLayout();
		initData();

		completeView();
	}

	private final int MIN_ANDROID_SDK_VER = 10;

	private void completeView() {
		// View bg
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(
				R.drawable.diploma_view_bg));
		setViewBg(R.id.single_diploma_show_pop_btn_layout,
				R.drawable.diploma_view_function_bg);
		setViewBg(R.id.single_diploma_btn_share, ImageCache.getInstance()
				.getSelector(R.drawable.diploma_btn_share_n,
						R.drawable.diploma_btn_share_d));
		setViewBg(R.id.single_diploma_btn_save, ImageCache.getInstance()
				.getSelector(R.drawable.diploma_btn_save_n,
						R.drawable.diploma_btn_save_d));

		setViewBg(R.id.single_diploma_signup, ImageCache.getInstance()
				.getSelector(R.drawable.diploma_resignup_btn_n,
						R.drawable.diploma_resignup_btn_d));
		setViewBg(R.id.single_diploma_return_lobby, ImageCache.getInstance()
				.getSelector(R.drawable.diploma_return_lobby_n,
						R.drawable.diploma_return_lobby_d));
	}

	private void initData() {
		Logger.log(TAG,
				"SingleDiplomaView initData IN view is "
						+ String.valueOf(findViewById(R.id.single_diploma)));
		SingleServer singleServer = SingleServer.getInstance();
		SingleMatchData matchData = singleServer.getMatchData();
		if (matchData != null) {
			m_strMatchName = matchData.getCurMatchItem().getName();
			m_nRank = matchData.getUserPlayerRanking();
			m_nMaxPlayer = matchData.getTotalPlayerCount();
			// The file name comes from the match name, e.g. a match named X gives X.png; the save
			// and share buttons both use it.
			m_strFileName = m_strMatchName + ".png";

			setRank(m_nRank);
			setDiplomaDesc();
			setAwardGlod(matchData);
		}
	}

	private boolean m_bPopToolbarOpen = false;

	private void onClickToolBarBtn() {

		// Each click flips the target state, so alternate clicks slide the toolbar open and
		// closed.
		m_bPopToolbarOpen = !m_bPopToolbarOpen;
		playPopToolBarOpenAnim();

	}

	private void playPopToolBarOpenAnim() {

		RelativeLayout popBtnLayout = (RelativeLayout) findViewById(R.id.single_diploma_show_pop_btn_layout);
		if (popBtnLayout != null) {

			// The start time is reset on each toggle so the new animation begins at f = 0.
			moveStartTick = System.currentTimeMillis();

			// Both pending tasks are removed first so only one slide drives the margin at a time.
			MainController.getHandler().removeCallbacks(MOVE_LEFT);
			MainController.getHandler().removeCallbacks(MOVE_RIGHT);
			if (m_bPopToolbarOpen) {
				MainController.getHandler().post(MOVE_LEFT);
			} else {
				MainController.getHandler().post(MOVE_RIGHT);
			}
		}
	}

	/**
	 * Only the right margin changes; the layout params are reassigned so the new margin takes
	 * effect.
	 */
	final void setPopWindowMarginRight(int marginRight) {

		Logger.log(TAG, "setPopWindowMarginRight, marginRight=" + marginRight);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.single_diploma_show_pop_btn_layout);
		if (layout != null) {

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout
					.getLayoutParams();

			lp.rightMargin = marginRight;
			layout.setLayoutParams(lp);
		}
	}

	/**
	 * Right margin of the expanded toolbar, the end point of MoveLeftTask.
	 */
	int m_nMoveLeftEnd = JJDimen.getRatePx(-173);

	private static final long MOVE_ANIM_DELAY = 250;
	/**
	 * Shared by MoveLeftTask and MoveRightTask to compute elapsed time.
	 */
	long moveStartTick = 0;

	Runnable MOVE_LEFT = new MoveLeftTask(this);

	Runnable MOVE_RIGHT = new MoveRightTask(this);

	public void findViews() {
		// The collapsed position uses the same -502 that setLayout gives the toolbar's right
		// margin, so the slide starts where the layout first places it.
		nMaxLen = JJDimen.getRatePx(-502);

		{
			Button returnLobby = (Button) findViewById(R.id.single_diploma_return_lobby);
			if (returnLobby != null) {
				returnLobby.setOnClickListener(this);
			}
		}

		{
			Button save = (Button) findViewById(R.id.single_diploma_btn_save);
			if (save != null) {
				save.setOnClickListener(this);
			}
		}

		{
			Button share = (Button) findViewById(R.id.single_diploma_btn_share);
			if (share != null) {
				share.setOnClickListener(this);
			}
		}

		{
			RelativeLayout popBtnLayout = (RelativeLayout) findViewById(R.id.single_diploma_show_pop_btn_layout);
			if (popBtnLayout != null) {
				popBtnLayout.setOnClickListener(this);
			}
		}

		{
			Button reSignup = (Button) findViewById(R.id.single_diploma_signup);

			if (reSignup != null) {
				// The re-signup button is forced visible whatever the layout declares.
				reSignup.setVisibility(View.VISIBLE);
				reSignup.setOnClickListener(this);
			}

		}

		m_DiplomaView = (SingleDiploma) findViewById(R.id.single_diploma);
	}

	public boolean onBackPressed() {
		m_Parent.askReturnUpper();
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Logger.log(TAG, "onClick IN view is" + v);
		int id = v.getId();
		if (id == R.id.single_diploma_return_lobby) {
			// Any open dialogs are dismissed and cleared before asking the controller to go up.
			if (m_ShowMatchDescription != null) {
				m_ShowMatchDescription.dismiss();
				m_ShowMatchDescription = null;
			}

			if (m_ShowPopBtn != null) {
				m_ShowPopBtn.dismiss();
				m_ShowPopBtn = null;
			}
			m_Parent.askReturnUpper();
		} else if (id == R.id.single_diploma_btn_save) {

			if (m_DiplomaView != null) {
				// The diploma view's drawing cache supplies the bitmap, and it is saved only when
				// both the bitmap and the file name exist.
				m_DiplomaView.buildDrawingCache();
				Bitmap dip = m_DiplomaView.getDrawingCache();
				if (dip != null && m_strFileName != null) {
					JJUtil.saveDiploma(m_Context, dip, m_strFileName);
				}
			}

		} else if (id == R.id.single_diploma_btn_share) {

			SingleServer server = SingleServer.getInstance();
			SingleMatchData data = server.getMatchData();

			String msg = getResources().getString(R.string.share_diploma,
					getResources().getString(R.string.app_name), m_strMatchName,
					m_nRank);

			// If no award entry matches the rank, the share text keeps just the bare star prefix.
			String award = "★ ";
			if (data != null) {
				int rank = data.getUserPlayerRanking();

				List<SingleMatchAward> list = data.getCurMatchItem().getAwardInfoList();
				for (int i = 0; i < list.size(); i++) {
					// An entry matches when the rank equals both bounds or lies from highrank to
					// lowrank inclusive; e.g. rank 6 with highrank 4 and lowrank 10 matches, and
					// the first match wins.
					if ((rank == list.get(i).getM_Lowrank() && rank == list.get(i)
							.getM_Highrank())
							|| (rank >= list.get(i).getM_Highrank() && rank <= list
									.get(i).getM_Lowrank())) {
						award = "★ " + list.get(i).toString();
						break;
					}
				}
			}

			// The final text is the formatted diploma line with app name, match name and rank,
			// then the award, then the share note.
			msg += award + getResources().getString(R.string.share_note_text);
			Logger.log(TAG, "share " + msg);

			Bitmap dip = null;
			if (m_DiplomaView != null) {
				m_DiplomaView.buildDrawingCache();
				dip = m_DiplomaView.getDrawingCache();
			}
			
			// The bitmap may be null here if m_DiplomaView is missing; it is passed on together
			// with the file name.
			JJUtil.share(m_IGVC.getActivity(), msg,
					JJUtil.getDiplomaImage(m_Context, dip,
							m_strFileName));
		}

		else if (id == R.id.single_diploma_show_pop_btn_layout) {
			onClickToolBarBtn();
		} else if (id == R.id.single_diploma_signup) {
			reSignup();
		}
	}

	/**
	 * Signing up again is allowed only if the user's level reaches the match's level and their
	 * copper covers the sign-up cost; otherwise a prompt is shown, and nothing happens when no
	 * config exists for the match id.
	 */
	public void reSignup() {
		SingleServer server = SingleServer.getInstance();
		SingleMatchData data = server.getMatchData();

		SingleMatchItemConfig config = SingleMatchConfigManager.getInstance()
				.getMatch(data.getCurrMatchId());

		if (config != null) {
			if (config.getLevel() > SingleUserInfo.getInstance().getLevel()) {
				JJUtil.prompt(m_Context, "英雄级别不够，还需多加修炼，请先去休闲赛区磨砺磨砺吧~");
			} else if (config.getSignupcost() > SingleUserInfo.getInstance()
					.getCopper()) {
				JJUtil.prompt(m_Context, "有钱能使磨推鬼，没钱寸步难行！亲，先去免费场赚钱吧~");
			} else {
				m_IGVC.reSignUp();
			}
		}
	}

	public void setAwardGlod(SingleMatchData data) {

		if (m_DiplomaView != null) {
			List<SingleMatchAward> list = null;

			// The rank is matched against the award list with the same inclusive range test as the
			// share button.
			int rank = data.getUserPlayerRanking();
			list = data.getCurMatchItem().getAwardInfoList();
			String award = "★ ";

			// match 2 is the island match: award is the accumulated copper and experience
			if (data.getCurrMatchId() != 2) {
				for (int i = 0; i < list.size(); i++) {

					if ((rank == list.get(i).getM_Lowrank() && rank == list
							.get(i).getM_Highrank())
							|| (rank >= list.get(i).getM_Highrank() && rank <= list
									.get(i).getM_Lowrank())) {
						award = "★ " + list.get(i).toString();
						break;
					}
				}
			} else {
				// For the island match the award text is built from the accumulated totals, e.g.
				// 300 copper and 50 experience give "★ 300铜板+50经验".
				int totalcopper = data.getIsLandTotalCopper();
				int totalEXP = data.getIsLandTotalEXP();
				award = "★ " + totalcopper + "铜板+" + totalEXP + "经验";
			}

			if (award != null) {
				m_DiplomaView.setAwardGlod(award);
			}
		}
	}

	public void setDiplomaDesc() {
		String text = null;
		SingleServer server = SingleServer.getInstance();
		SingleMatchData data = server.getMatchData();
		if (data.getCurrMatchId() == 2) {
			text = "您由于血量不足，已被淘汰出局，您在岛屿赛中一共进行了"
					+ data.getIsLandGameCount() + "局比赛。";
		} else {

			// The player total shown here comes from the match config's max sign-up team count,
			// not from m_nMaxPlayer.
			int nMaxPlayer = SingleMatchConfigManager.getInstance()
					.getMatch(data.getCurrMatchId()).getMaxsignupteam();
			text = "恭喜您在【" + data.getCurMatchItem().getName() + "】中获得第“"
					+ data.getUserPlayerRanking() + "”名";
			// The rank and total are appended as "(rank/total)", e.g. "(3/6)".
			text += "(" + data.getUserPlayerRanking() + "/" + nMaxPlayer + ")";
		}

		setDiplomaDesc(text);
	}

	public void setDiplomaDesc(String desc) {
		if (m_DiplomaView != null) {
			m_DiplomaView.setDiplomaDesc(desc);
		}
	}

	public void setLayout() {
		setLayoutWidth(R.id.single_diploma, 650);
		setLayoutHeight(R.id.single_diploma, 384);

		setLayoutWidth(R.id.single_diploma_show_pop_btn_layout, 541);
		setLayoutHeight(R.id.single_diploma_show_pop_btn_layout, 60);
		// The toolbar starts with a right margin of -502, the collapsed position the slide
		// animation uses.
		setLayoutRightMargin(R.id.single_diploma_show_pop_btn_layout, -502);
		setLayoutTopMargin(R.id.single_diploma_show_pop_btn_layout, 6);
		setLayoutWidth(R.id.single_diploma_btn_share, 158);
		setLayoutHeight(R.id.single_diploma_btn_share, 50);
		setLayoutLeftMargin(R.id.single_diploma_btn_share, 40);
		setLayoutWidth(R.id.single_diploma_btn_save, 158);
		setLayoutHeight(R.id.single_diploma_btn_save, 50);
		setLayoutLeftMargin(R.id.single_diploma_btn_save, 2);

		setLayoutWidth(R.id.single_diploma_signup, 176);
		setLayoutHeight(R.id.single_diploma_signup, 68);
		setLayoutWidth(R.id.single_diploma_return_lobby, 176);
		setLayoutHeight(R.id.single_diploma_return_lobby, 68);
	}

	public void setRank(int rank) {
		if (m_DiplomaView != null) {
			m_DiplomaView.setRank(rank);
		}
	}

	/**
	 * 工具条在 MOVE_ANIM_DELAY 毫秒内从收起位置（nMaxLen）移到展开位置（m_nMoveLeftEnd）
	 */
	static class MoveLeftTask implements Runnable {
		private final SingleDiplomaView view;

		MoveLeftTask(SingleDiplomaView view) {
			this.view = view;
		}

		public void run() {
			// f is the elapsed fraction of 250 ms, clamped to 1; e.g. with nMaxLen -502 and
			// m_nMoveLeftEnd -173, at 125 ms f is 0.5 and the margin is (int)(-502 + 329 * 0.5) =
			// -337.
			float f = Math.min(1f, (System.currentTimeMillis() - view.moveStartTick) / (float) MOVE_ANIM_DELAY);
			view.setPopWindowMarginRight((int) (view.nMaxLen + (view.m_nMoveLeftEnd - view.nMaxLen) * f));
			if (f < 1f) {
				// Reposts every 20 ms until f reaches 1, so the last frame always lands exactly on
				// m_nMoveLeftEnd.
				MainController.getHandler().postDelayed(this, 20);
			}
		}
	}

	/**
	 * 工具条从展开位置移回收起位置
	 */
	static class MoveRightTask implements Runnable {
		private final SingleDiplomaView view;

		MoveRightTask(SingleDiplomaView view) {
			this.view = view;
		}

		public void run() {
			float f = Math.min(1f, (System.currentTimeMillis() - view.moveStartTick) / (float) MOVE_ANIM_DELAY);
			// This is the same interpolation with the end points swapped, ending exactly at
			// nMaxLen.
			view.setPopWindowMarginRight((int) (view.m_nMoveLeftEnd + (view.nMaxLen - view.m_nMoveLeftEnd) * f));
			if (f < 1f) {
				MainController.getHandler().postDelayed(this, 20);
			}
		}
	}
}
