/*
 * Builds the screen a player sees after finishing a match round early, while waiting for the
 * others to finish and for promotion to be decided. The constructor inflates the layout, styles
 * and sizes its views, fills the rank, score and prompt texts from the started match data through
 * setContent, and wires the buttons so that each click goes to the game view controller. A nested
 * runnable refreshes the estimated-wait text and progress bar once per second through setWaitInfo,
 * but only while the window is visible. Window visibility changes flip the m_bAvaiable flag, which
 * stops that loop or starts it again.
 */
package cn.jj.mobile.games.lord.game.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.match.RoundInfo;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class PromotionWait extends JJView {
	private static final String TAG = "PromotionWait";

	/**
	 * Static, so every new instance overwrites it with the same MainController singleton.
	 */
	protected static MainController m_Parent = null;
	IGameViewController m_IGVC = null;

	/**
	 * True while the window is visible. The delay task reschedules itself only while this is true,
	 * and onWindowVisibilityChanged uses it to tell whether the loop has stopped.
	 */
	boolean m_bAvaiable = true;
	// 显示离开桌子界面
	private boolean m_bDisplayLeaveTable = false;
	private Dialog m_ShowMatchDescription = null;
	/**
	 * First non-zero phase seen by setWaitTimeInfo. It is only written while it is still zero, so
	 * it keeps that first phase, and later phases are compared against it.
	 */
	private int m_nPhaseOld = 0;
	/**
	 * Holds this view so that the runnable posted to the shared handler can call back into it.
	 */
	private final PromotionWaitDelayTask m_DelayTask = new PromotionWaitDelayTask(this);

	public PromotionWait(Context context, IGameViewController i_oController) {
		super(context);

		m_Parent = MainController.getInstance();
		m_IGVC = i_oController;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating must come first, because completeView, setLayout, setContent and setListener
		// all look up child views by id and skip any they cannot find.
		inflater.inflate(R.layout.promotion_wait, this);

		completeView();
		setLayout();
		// The first refresh runs after 500 ms, and the task then repeats every 1000 ms on its own.
		// setContent needs m_IGVC, which was assigned above.
		MainController.getHandler().postDelayed(m_DelayTask, 500);
		// 增加用户提示信息
		setContent();
		initBackground();
		initData();
		setListener();
	}

	private void completeView() {
		// Normal and pressed drawables are combined into selectors, so the buttons change look
		// when pressed.
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.promotion_wait_bg));
		// 增加view背景
		setViewBg(R.id.promotion_wait_btn_ranking, ImageCache.getInstance().getSelector(R.drawable.common_play_ranking_n, R.drawable.common_play_ranking_d));
		setViewBg(R.id.promotion_wait_btn_news, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_blue_n, R.drawable.common_btn_bg_blue_d));

		setViewBg(R.id.promotion_match_desc, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_green_n, R.drawable.common_btn_bg_green_d));

		setViewBg(R.id.promotion_waittime_progress_bg_layout, R.drawable.lord_promotion_waittime_progress_bg);
		setViewBg(R.id.promotion_waittime_progress, R.drawable.lord_promotion_waittime_progress);
		setLayoutTextSize(R.id.promotion_promot_content, 20);
		setLayoutTextSize(R.id.promotion_content_prompt, 20);
		setLayoutTextSize(R.id.promotion_content_rank_table_title, 28);
		setLayoutTextSize(R.id.promotion_content_rank_table, 28);
		setLayoutTextSize(R.id.promotion_content_rank_table_all, 28);

		setLayoutTextSize(R.id.promotion_content_rank_all_title, 28);
		setLayoutTextSize(R.id.promotion_content_rank_all, 28);
		setLayoutTextSize(R.id.promotion_content_rank, 28);
		
		setLayoutTextSize(R.id.promotion_content_cur_score_title, 28);
		setLayoutTextSize(R.id.promotion_content_cur_score, 28);

		// 黑板中部的信息提示
		setLayoutTextSize(R.id.promotion_wait_leave_title_1, 22);
		setLayoutTextSize(R.id.promotion_wait_leave_num, 22);
		setLayoutTextSize(R.id.promotion_wait_leave_title_2, 22);
		setLayoutTextSize(R.id.promotion_waittime_tv, 22);

		setLayoutTextSize(R.id.promotion_wait_leave_title_3, 20);
		setLayoutTextSize(R.id.promotion_wait_leave_title_4, 20);
	}

	/**
	 * A themed background replaces the layout background only when whole-theme support is on.
	 * Otherwise the inflated background stays.
	 */
	private void initBackground() {
		if (JJUtil.isSupportWholeTheme()) {
			setViewBg(R.id.promotionlayout, JJTheme.getImgId(R.drawable.common_bg_normal));
		}
	}

	private void initData() {
		Logger.debug(TAG, "-------------init promotionwait----------------------");
	}

	/**
	 * Hides the "sit down and continue" text but keeps its space in the layout, because INVISIBLE
	 * does not collapse the view the way GONE does.
	 */
	private void invisibleLeaveTable() {
		// 坐下继续文本显示
		TextView textView = (TextView) findViewById(R.id.promotion_wait_leave);
		if (textView != null) {
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sizes are given in design units and scaled by JJDimenGame.getZoom, so the screen keeps its
	 * proportions on different resolutions.
	 */
	private void setLayout() {
		// 黑板的宽度
		int nBlackboardWidth = JJDimenGame.getZoom(647);
		// 黑板的高度
		int nBlackboardHeight = JJDimenGame.getZoom(252);
		// On screens no larger than 480x320 the blackboard keeps the same width but gets taller,
		// 311 instead of 252 design units.
		if(JJDimenGame.m_nHWScreenHeight <= 320 && JJDimenGame.m_nHWScreenWidth <= 480)
		{
			nBlackboardWidth = JJDimenGame.getZoom(647);
			nBlackboardHeight = JJDimenGame.getZoom(311);
		}

		// 按键的宽度
		JJDimenGame.getZoom(122);
		// 按键的高度
		JJDimenGame.getZoom(138);

		// 设置黑板的宽度和高度
		RelativeLayout promotionLayoutBoardLayout = (RelativeLayout) findViewById(R.id.lord_promotion_blackboard_layout);
		if (promotionLayoutBoardLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promotionLayoutBoardLayout.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = nBlackboardWidth;
				layoutParams.height = nBlackboardHeight;
				layoutParams.topMargin = JJDimenGame.getZoom(20);
				// Centres the blackboard horizontally. For example, a screen 800 px wide with a
				// 647 px board gives a left margin of (800 - 647) / 2 = 76.
				layoutParams.leftMargin = (JJDimenGame.m_nHWScreenWidth - nBlackboardWidth) / 2;
				promotionLayoutBoardLayout.setLayoutParams(layoutParams);
			}
		}

		// 设置主体内容的左、右边界
		RelativeLayout promotionMainContentLayout = (RelativeLayout) findViewById(R.id.lord_promotion_main_content_layout);
		if (promotionMainContentLayout != null) {
			RelativeLayout.LayoutParams promotionMainLayoutParams = (RelativeLayout.LayoutParams) promotionMainContentLayout.getLayoutParams();
			if (promotionMainLayoutParams != null) {
				// 左右边界
				promotionMainLayoutParams.leftMargin = JJDimenGame.getDimen(R.dimen.lord_promotion_main_content_margin_left);
				// The right margin reuses the left-margin dimension, so the content is inset
				// evenly on both sides.
				promotionMainLayoutParams.rightMargin = JJDimenGame.getDimen(R.dimen.lord_promotion_main_content_margin_left);
				promotionMainContentLayout.setLayoutParams(promotionMainLayoutParams);
			}
		}

		// --------------------- 提示按键布局 ----------------------//
		setLayoutWidth(R.id.promotion_wait_btn_news, 248);
		setLayoutHeight(R.id.promotion_wait_btn_news, 82);

		setLayoutWidth(R.id.promotion_match_desc, 248);
		setLayoutHeight(R.id.promotion_match_desc, 82);
		// 设置比赛说明按钮的左边距
		setLayoutLeftMargin(R.id.promotion_match_desc, 30);
		// 设置按钮字号
		setLayoutTextSize(R.id.promotion_wait_btn_news, 26);
		setLayoutTextSize(R.id.promotion_match_desc, 26);
		// 按键容器右侧的边距
		setLayoutRightMargin(R.id.promotion_wait_btn_bg_layout, 100);
		// 按键容器与黑板底部的间距
		setLayoutBottomMargin(R.id.promotion_wait_btn_bg_layout, 10);

		setLayoutTopMargin(R.id.promotion_wait_leave_layout, 10);
		setLayoutTopMargin(R.id.promotion_wait_leave, 15);
		setLayoutTopMargin(R.id.promotion_content_prompt_layout, 15);

		// ------------------------------晋级信息文本布局------------------------------//
		setLayoutLeftMargin(R.id.promotion_div_layout, 10);
		setLayoutRightMargin(R.id.promotion_div_layout, 10);
		// 设置分割线的上边距
		setLayoutTopMargin(R.id.promotion_div_layout, 5);

		// -------------- 设置预计等待的进度条布局
		setLayoutTopMargin(R.id.promotion_waittime_progress_bg_layout, 10);
		setLayoutWidth(R.id.promotion_waittime_progress_bg_layout, 437);
		setLayoutHeight(R.id.promotion_waittime_progress_bg_layout, 24);
		// 设置预计等待的进度条
		setLayoutWidth(R.id.promotion_waittime_progress, 437);
		setLayoutHeight(R.id.promotion_waittime_progress, 24);

		// The progress bar stays hidden until setWaitTimeInfo receives a percent of zero or more
		// and makes it visible.
		RelativeLayout progressBgLayout = (RelativeLayout) findViewById(R.id.promotion_waittime_progress_bg_layout);
		if (progressBgLayout != null) {
			progressBgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * All three buttons report to this view's onClick, which tells them apart by view id.
	 */
	private void setListener() {
		Button descButton = (Button) findViewById(R.id.promotion_match_desc);
		if (descButton != null) {
			descButton.setOnClickListener(this);
		}
		Button rankBt = (Button) findViewById(R.id.promotion_wait_btn_ranking);
		if (rankBt != null) {
			rankBt.setOnClickListener(this);
		}
		Button startNewsBt = (Button) findViewById(R.id.promotion_wait_btn_news);
		if (startNewsBt != null) {
			startNewsBt.setOnClickListener(this);
		}
	}

	private void setPromoteRuler(String content) {
		// 晋级方式
		TextView rulerTV = (TextView) findViewById(R.id.promotion_content_promote_ruler);
		if (rulerTV != null) {
			rulerTV.setText(content);
		}
	}

	private void setPrompt(String content) {
		TextView textView = (TextView) findViewById(R.id.promotion_content_prompt);
		if (textView != null) {
			textView.setText(content);
		}
	}

	private void setTitle(String content) {
		TextView textView = (TextView) findViewById(R.id.promotion_wait_title);
		if (textView != null) {
			textView.setText(content);
		}
	}

	/**
	 * Shows the remaining or overrun time and sizes the progress bar to match percent. It is
	 * called from setWaitInfo on each tick of the delay task.
	 */
	private void setWaitTimeInfo(int pastTime, int averageTime, int percent, int nPhase) {
		if (m_nPhaseOld == 0) {
			m_nPhaseOld = nPhase;
		}
		// 用时/预计时间
		Logger.debug(TAG, "pastTime=" + pastTime + ",averageTime=" + averageTime + ",percent=" + percent + "," + "m_nPhaseOld=" + m_nPhaseOld + ",nPhase=" + nPhase);
		TextView timeText = (TextView) findViewById(R.id.promotion_waittime_tv);
		ImageView timeProgress = (ImageView) findViewById(R.id.promotion_waittime_progress);
		// 阶段未变化且已有用时才显示等待时间
		if ((m_nPhaseOld == 0 || m_nPhaseOld == nPhase) && pastTime != 0) {
			if (m_nPhaseOld == 0) {
				m_nPhaseOld = nPhase;
			}
			// For example, averageTime 300 and pastTime 120 leave 180, shown as the expected wait.
			// A pastTime of 360 gives -60, shown as an overrun of 60.
			int siRemainTime = averageTime - pastTime;
			if (timeText != null) {
				// Once percent reaches 100 the overrun wording is used even when time remains.
				// With 30 left and percent 100, it shows an overrun of 30.
				if (siRemainTime > 0 && percent < 100) {
					timeText.setText(",约等待 " + JJUtil.getTimeString(siRemainTime));
					timeText.setVisibility(View.VISIBLE);
				} else {
					timeText.setText(",超时 " + JJUtil.getTimeString(Math.abs(siRemainTime)));
					timeText.setVisibility(View.VISIBLE);
				}
			}
		} else {
			timeText.setVisibility(View.GONE);
		}

		// A negative percent leaves the bar and its background as they were.
		if (percent >= 0) {
			int siFullWidth = JJDimenGame.getZoom(437);
			if (timeProgress != null) {
				RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.promotion_waittime_progress_bg_layout);
				if (bgLayout != null) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
					// The full width comes from the background's current layout width, so the bar
					// fills the same track that setLayout sized. The zoomed 437 is used only if
					// the background view is missing.
					siFullWidth = layoutParams.width;
					bgLayout.setVisibility(View.VISIBLE);
				}

				int siFinishPercent = percent;
				// A percent of zero is raised to 1, so the bar always shows a sliver of progress.
				if (percent == 0) {
					siFinishPercent = 1;
				}

				RelativeLayout.LayoutParams paroParams = (RelativeLayout.LayoutParams) timeProgress.getLayoutParams();
				Logger.debug(TAG, "setTaskInfo, width=" + paroParams.width + ", height=" + paroParams.height + ",progressFullWidth=" + siFullWidth);
				// For example, a track 400 px wide at 25 percent gives 400 * 0.25 = 100 px. At 0
				// percent it gives 4 px.
				float fWidth = siFullWidth * ((float) siFinishPercent / 100);
				paroParams.width = (int) fWidth;
				timeProgress.setLayoutParams(paroParams);
				Logger.debug(TAG, "setTaskInfo, width=" + paroParams.width);
			}
		}
	}

	/**
	 * 关闭"坐下继续"界面的显示
	 */
	public void closeLeaveDispaly() {
		LinearLayout leaveLayout = (LinearLayout) findViewById(R.id.promotion_wait_leave_layout);
		if (leaveLayout != null) {
			leaveLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 关闭比赛说明的dialog
	 */
	public void dismissDesDialog() {
		// Dismisses the dialog only if it is showing and clears the reference afterwards, so
		// calling this twice is harmless.
		if (m_ShowMatchDescription != null && m_ShowMatchDescription.isShowing()) {
			m_ShowMatchDescription.dismiss();
			m_ShowMatchDescription = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. After that each of the three buttons sends its
		// own function code to the controller, and clicks are ignored if there is no controller.
		super.onClick(v);
		if (v.getId() == R.id.promotion_match_desc) {
			if (m_IGVC != null) {
				m_IGVC.onFunction(40);
			}
		} else if (v.getId() == R.id.promotion_wait_btn_ranking) {
			if (m_IGVC != null) {
				m_IGVC.onFunction(29);
			}
		} else if (v.getId() == R.id.promotion_wait_btn_news) {
			if (m_IGVC != null) {
				m_IGVC.onFunction(37);
			}
		}
	}

	public void onClickPromotion_Description_Btn(int a_nIndex, int a_nFlag) {
		Logger.debug(TAG, "onClickDiploma_Description_Btn");
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// When the window turns visible after being hidden, the task was left unscheduled, so it
		// is posted again at once. Removing it first keeps a second loop from running. On the
		// first visible event the flag is still true, and the task posted by the constructor
		// carries on.
		if (visibility == VISIBLE) {
			if (!m_bAvaiable) {
				MainController.getHandler().removeCallbacks(m_DelayTask);
				MainController.getHandler().post(m_DelayTask);
			}
			m_bAvaiable = true;
		} else {
			m_bAvaiable = false;
		}
	}

	/**
	 * Fills the rank, score, promotion-rule, prompt and promotion-hint texts from the started
	 * match for the controller's match id. If there is no such match, nothing changes.
	 */
	public void setContent() {
		Logger.debug(TAG, "setContent IN");
		MatchData oMatch = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		if (oMatch != null) {
			MatchBean matchBean = oMatch.getMatchBean();
			// Stays 0 when there is no MatchBean, so the inner switch on tableRank then falls
			// through to the default prompt. This is also why case 2 can read matchBean without a
			// null check.
			int tableRank = 0;
			if (matchBean != null) {
				tableRank = matchBean.getTableRank();
				setTableRank(tableRank);
				int myselfRank = matchBean.getMyPosition() + 1;
				int playerNum = matchBean.getLeavePlayer();
				// Caps the overall rank at the number of players left. For example, position index
				// 9 gives rank 10, and with 8 players left it shows 8/8.
				if (myselfRank > playerNum) {
					myselfRank = playerNum;
				}
				setTotalRank(myselfRank, playerNum);
				setScore(matchBean.getMyScore());
			}
			String prompt = "您已率先完成本轮，请等候其他玩家打完后进行排名并决定晋级者";
			String promotion = null;
			StringBuffer sb = new StringBuffer();
			int matchRule = oMatch.getRuler();
			// The match rule decides which rank block is visible. Rules 1, 3 and 4 show the table
			// rank, while rules 2 and 6 show the overall rank. It also decides what the rule line
			// and prompt say.
			switch (matchRule) {
			case 1:
			case 3:
			case 4:
				LinearLayout allRank = (LinearLayout)findViewById(R.id.promotion_content_rank_all_layout);
				if(allRank != null){
					allRank.setVisibility(View.INVISIBLE);
				}
				LinearLayout tableRank2 = (LinearLayout)findViewById(R.id.promotion_content_rank_table_layout);
				if(tableRank2 != null){
					tableRank2.setVisibility(View.VISIBLE);
				}
				sb.append(oMatch.getPromoteRuler());
				switch (tableRank) {
				case 1:
					prompt = "恭喜您成功晋级，请耐心等待其他选手结束比赛后进入下一轮";
					break;
				case 2:
					RoundInfo roundInfo = oMatch.getRoundInfo();
					if (roundInfo != null) {
						int count = roundInfo.getBoutID();
						if (count > 0) {
							prompt = "您率先完成第" + count + "轮定局积分，请等待其他选手结束比赛后确认是否晋级";
						}
					}
					// An expected score of zero leaves promotion null, which hides the hint.
					// Otherwise the hint is the high-score message at 1.3 times the expected score
					// or more. With an expected score of 1000, a score of 1300 gets the high-score
					// message and 1299 gets the ordinary one.
					if (oMatch.getExpectPromotionScore() != 0) {
						if (matchBean.getMyScore() >= 1.3f*oMatch.getExpectPromotionScore()) {
							promotion = "您的得分较高，晋级机会很大哦，请耐心等待其他选手完成比赛。";
						}else{
							promotion = "您的得分一般，不过仍然有机会晋级哦，请耐心等待，祝您好运。";
						}
					}
					break;
				case 3:
					prompt = "很遗憾，您被淘汰了，你可退出比赛报名下一场（不影响您本场比赛应得奖励）";
					break;
				default:
					break;
				}
				break;
			case 2:
				LinearLayout tableRank0 = (LinearLayout)findViewById(R.id.promotion_content_rank_table_layout);
				if(tableRank0 != null){
					tableRank0.setVisibility(View.INVISIBLE);
				}
				LinearLayout allRank1 = (LinearLayout)findViewById(R.id.promotion_content_rank_all_layout);
				if(allRank1 != null){
					allRank1.setVisibility(View.VISIBLE);
				}
				// This rule builds its rule line from counts rather than from getPromoteRuler.
				sb.append(oMatch.getOverCount() + "人截止，");
				sb.append(oMatch.getWinnerCount() + "人晋级");
				if (matchBean != null) {
					Logger.debug(TAG, "MATCH_RULE_CHAOS,selfRank=" + (matchBean.getMyPosition() + 1) + ",winner=" + oMatch.getWinnerCount());
				}
				prompt = "您率先完成打立阶段，请等待其他选手结束比赛，共有"+oMatch.getWinnerCount()+"名选手晋级";
				if (oMatch.getExpectPromotionScore() != 0 && matchBean != null) {
					if (matchBean.getMyScore() >= 1.3f*oMatch.getExpectPromotionScore()) {
						promotion = "您的得分较高，晋级机会很大，请耐心等待其他选手完成比赛。";
					}else{
						promotion = "您的得分一般，不过仍然有机会晋级哦，请耐心等待，祝您好运。";
					}
				}
				break;
			case 6:
				
				LinearLayout tableRank1 = (LinearLayout)findViewById(R.id.promotion_content_rank_table_layout);
				if(tableRank1 != null){
					tableRank1.setVisibility(View.INVISIBLE);
				}
				LinearLayout allRank2 = (LinearLayout)findViewById(R.id.promotion_content_rank_all_layout);
				if(allRank2 != null){
					allRank2.setVisibility(View.VISIBLE);
				}
				sb.append(oMatch.getPromoteRuler());
				int nAllBout = oMatch.getBoutCount();
				// The return value is discarded. Only nAllBout is used in the prompt.
				oMatch.getRoundGameCount();
				if (oMatch.getExpectPromotionScore() != 0 && matchBean != null) {
					if (matchBean.getMyScore() >= 1.3f*oMatch.getExpectPromotionScore()) {
						promotion = "您的得分较高，晋级机会很大哦，请耐心等待其他选手完成比赛。";
					}else{
						promotion = "您的得分一般，不过仍然有机会晋级哦，请耐心等待，祝您好运。";
					}
				}
				int nWinnerCount = oMatch.getWinnerCount();
				RoundInfo roundInfo = oMatch.getRoundInfo();
				if (roundInfo != null) {
					int nBour = roundInfo.getBoutID();
					String sContent = " 您率先完成第" + nBour + "轮瑞士移位（共"+nAllBout+"轮）";
					// The promoted-player count is added only when it is positive, so a count of
					// zero or less leaves that clause out.
					if (oMatch.getWinnerCount() > 0) {
						sContent += "共有" + nWinnerCount + "名选手晋级";
					}
					prompt = sContent+ "，请等待其他选手结束比赛。";
				} else {
					prompt = "您已率先完成本轮，请等候其他玩家打完后进行排名并决定晋级者";
				}
				break;
			default:
				break;
			}
			setPromoteRuler(sb.toString());
			setPrompt(prompt);
			setPromotion_promt(promotion);
		}
	}

	/**
	 * A null argument hides the hint view entirely instead of showing empty text.
	 */
	public void setPromotion_promt(String promotion) {
		TextView textView= (TextView) findViewById(R.id.promotion_promot_content);
		if (textView != null) {
			if (promotion != null) {
				textView.setText(promotion);
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}
		}
	}

	public void setScore(int scroe) {
		Logger.debug(TAG, "setScore IN ,score = " + scroe);
		TextView scoreTV = (TextView) findViewById(R.id.promotion_content_cur_score);
		if (scoreTV != null) {
			scoreTV.setText(String.valueOf(scroe));
		}
	}

	public void setTableRank(int tableRank) {
		Logger.debug(TAG, "setTableRank IN, rank = " + tableRank);
		TextView rankTV = (TextView) findViewById(R.id.promotion_content_rank_table);
		if (rankTV != null) {
			// -1 means the table rank is not known yet, so a loading text is shown and the
			// denominator is left unchanged.
			if (tableRank == -1) {
				rankTV.setText("获取中...");
			} else {
				rankTV.setText(String.valueOf("" + tableRank));
				TextView totalRankTV = (TextView) findViewById(R.id.promotion_content_rank_table_all);
				if (totalRankTV != null) {
					int a_nGameId = MainController.getInstance().getActiveGameId();
					// The denominator of the table rank depends on the active game id. Game 1035
					// uses /2 and every other game uses /3.
					if (1035 == a_nGameId) {
						totalRankTV.setText("/2");
					} else {
						totalRankTV.setText("/3");
					}
				}
			}
		}
	}

	/**
	 * Writes rank and total into two separate views, which together read as "rank/total".
	 */
	public void setTotalRank(int rank, int total) {
		Logger.debug(TAG, "setTotalRank IN,rank = " + rank + ",total = " + total);
		TextView rankTV = (TextView) findViewById(R.id.promotion_content_rank);
		if (rankTV != null) {
			rankTV.setText("" + rank);
		}
		TextView totalRankTV = (TextView) findViewById(R.id.promotion_content_rank_all);
		if (totalRankTV != null) {
			totalRankTV.setText("/" + total);
		}
	}

	/**
	 * Reads the match data again on every call, so each tick shows the latest elapsed time,
	 * average time, percent and phase. If there is no started match, nothing happens.
	 */
	public void setWaitInfo() {
		MatchData oMatch = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		if (oMatch != null) {
			int siPassTime;
			int siAverageTime;
			int siPercent;
			siPassTime = oMatch.getCurrentStagePastTime();
			siAverageTime = oMatch.getAverageTime();
			siPercent = oMatch.getFinishPercent();
			Logger.debug(TAG, "setWaitInfo averagetime=" + siAverageTime + ",percent=" + siPercent + ",pasttime=" + siPassTime);
			setWaitTimeInfo(siPassTime, siAverageTime, siPercent, oMatch.getPhase());
		}
	}

	/**
	 * Hides the "sit down" text, writes the players-left and eliminated counts, and then reveals
	 * the leave and prompt blocks. closeLeaveDispaly can hide the leave block again.
	 */
	public void updateStageBontResult(int a_nLeave, int a_nOutCount) {
		Logger.debug(TAG, "updateStageBontResult IN, a_nLeave=" + a_nLeave);
		TextView titleTV = (TextView) findViewById(R.id.promotion_wait_leave);
		if (titleTV != null) {
			titleTV.setVisibility(View.INVISIBLE);
		}
		TextView leaveTV = (TextView) findViewById(R.id.promotion_wait_leave_num);
		if (leaveTV != null) {
			leaveTV.setText(String.valueOf(a_nLeave));
		}
		//本场出局 x 人
		TextView outCountTV = (TextView) findViewById(R.id.promotion_wait_out_num);
		if (outCountTV != null) {
			outCountTV.setText(""+a_nOutCount);
		}
		
		LinearLayout leaveLayout = (LinearLayout) findViewById(R.id.promotion_wait_leave_layout);
		if (leaveLayout != null) {
			leaveLayout.setVisibility(View.VISIBLE);
		}
		LinearLayout promptLayout = (LinearLayout) findViewById(R.id.promotion_content_prompt_layout);
		if (promptLayout != null) {
			promptLayout.setVisibility(View.VISIBLE);
		}
	}

	/** While the page shows, the wait of the stage is read again every second. */
	static class PromotionWaitDelayTask implements Runnable {
		private final PromotionWait m_View;

		PromotionWaitDelayTask(PromotionWait view) {
			m_View = view;
		}

		@Override
		public void run() {
			// When the flag is false the task simply ends without rescheduling.
			// onWindowVisibilityChanged posts it again when the window becomes visible.
			if (m_View.m_bAvaiable) {
				m_View.setWaitInfo();
				MainController.getHandler().postDelayed(this, 1000);
			}
		}
	}
}
