/*
 * Shows the wait screen between rounds of a single-player match and moves on to the next round by
 * itself. The constructor inflates the layout and scales its sizes and fonts. It fills the title,
 * rank, score and elimination count from the controller's match data and clears the promotion
 * flag. It then posts two handler tasks: CountdownUpdater, which redraws the seconds label and
 * progress bar once a second through the shared count field, and PromotionWaitTimeout, which calls
 * the controller with function 300 after 5100 ms. removeCallBack cancels only that timeout task,
 * and onBack removes the description view when it is showing.
 */
package cn.jj.mobile.games.singlelord.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.view.WelcomeProgress;
import cn.jj.mobile.games.singlelord.controller.SingleGameViewController;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

public class SinglePromotionWaitView extends JJView {

	private static final String TAG = "PromotionWait";

	/**
	 * Static, so every instance shares it, and each constructor overwrites it with the
	 * MainController singleton.
	 */
	protected static MainController m_Parent = null;

	private View m_MatchDescView = null;

	SingleGameViewController m_IGVC = null;

	private Dialog m_ShowMatchDescription = null;

	private Runnable runnable = null;

	WelcomeProgress m_WelcomeProgress = null;

	/**
	 * Number of countdown ticks already shown, from 0 to 5. Only CountdownUpdater reads and
	 * advances it, and it stops once the value reaches 5.
	 */
	int count = 0;

	/**
	 * 构造方法
	 * 
	 * @param a_Context
	 *            上下文环境
	 * @param a_IGVC
	 *            游戏控制器
	 */
	public SinglePromotionWaitView(Context a_Context, SingleGameViewController a_IGVC) {
		super(a_Context);
		m_Parent = MainController.getInstance();
		m_IGVC = a_IGVC;
		LayoutInflater l_LayoutInflater = (LayoutInflater) a_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		l_LayoutInflater.inflate(R.layout.singlelord_promotion_wait, this);

		setLayout();

		findViews();

		initData();

		setListener();

		// findViews has already posted the countdown task, which reads the m_WelcomeProgress set
		// here and checks it for null before using it.
		initProgress();

		setViewBg();
	}

	/**
	 * 获取控件ID
	 */
	private void findViews() {

		TextView l_Title = (TextView) findViewById(R.id.promotion_wait_title);

		TextView l_RankAll = (TextView) findViewById(R.id.singlelord_promotion_content_rank_all);

		TextView l_CurScore = (TextView) findViewById(R.id.singlelord_promotion_content_cur_score);

		TextView l_PromoteRuler = (TextView) findViewById(R.id.singlelord_promotion_content_promote_ruler);

		TextView l_CountDown = (TextView) findViewById(R.id.singlelord_promotion_countdown);

		// 设置各文本值
		SingleMatchData data = m_IGVC.getMatchData();
		// Without match data every label keeps its layout text, but the countdown and the timeout
		// below are still posted.
		if (data != null) {
			// 标题
			if (data.getCurMatchItem() != null) {
				l_Title.setText(data.getCurMatchItem().getName());
			}
			// 总排名
			l_RankAll.setText("排名：" + data.getUserPlayer().getPlayerRanking() + "/" + data.getTotalPlayerCount());

			// 当前分数
			l_CurScore.setText(data.getUserPlayer().getPlayerScore() + "");

			// 晋级规则
			if (data.getCurrentStage().getM_Strategy() == 1) {
				// Strategy 1 indexes the drop list directly with the round count, so a round count
				// of 0 reads the first entry.
				l_PromoteRuler.setText("本轮将淘汰" + data.getCurrentStage().getM_roundDrop().get(data.getRoundCount()) + "人");
			} else {

				// Other strategies show 2 when there is no list or once the round count reaches the
				// list size. For example, a list of size 3 with round count 3 gives "本轮将淘汰2人";
				// otherwise this reads the list like strategy 1.
				l_PromoteRuler.setText("本轮将淘汰"
						+ (data.getCurrentStage().getM_roundDrop() == null || data.getRoundCount() == data.getCurrentStage().getM_roundDrop().size() ? 2 : data.getCurrentStage().getM_roundDrop().get(data.getRoundCount())) + "人");

			}

			// 恢复状态
			data.setPromotion(false);

		}

		// 设置倒计时
		MainController.getHandler().post(new CountdownUpdater(this, l_CountDown));
		// 晋级界面延时自动跳转
		runnable = new PromotionWaitTimeout(this);
		// 5100 ms falls just after the countdown's last tick at about 5000 ms (six ticks, one a
		// second, the first now), so the bar is full before the controller gets function 300. The
		// task is kept in runnable so that removeCallBack can cancel it.
		MainController.getHandler().postDelayed(runnable, 5100);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	private void initProgress() {
		m_WelcomeProgress = (WelcomeProgress) findViewById(R.id.singlelord_promotion_progress);
		if (m_WelcomeProgress != null) {
			// Width 437 and height 24 match the progress layout sized in setLayout, and both are
			// converted by JJDimen.getRatePx.
			m_WelcomeProgress.init(JJDimen.getRatePx(437), JJDimen.getRatePx(24), 0, 0, R.drawable.lord_promotion_waittime_progress, false);
		}

	}

	/**
	 * 移除比赛赛制说明界面
	 */
	private void removeMatchDescription() {

		// isShown is true only while the view and all its ancestors are visible and attached, so a
		// description view that is not on screen is left in place.
		if (m_MatchDescView != null && m_MatchDescView.isShown()) {

			RelativeLayout l_Layout = (RelativeLayout) findViewById(R.id.promotionlayout);

			if (l_Layout != null) {

				// 清空动画
				m_MatchDescView.setAnimation(null);

				// 移除界面
				l_Layout.removeView(m_MatchDescView);

			}

		}

	}

	/**
	 * 设置布局参数
	 */
	private void setLayout() {
		// 标题区域
		setLayoutWidth(R.id.promotion_wait_title_layout, 460);
		setLayoutHeight(R.id.promotion_wait_title_layout, 42);

		// 黑板
		setLayoutWidth(R.id.singlelord_promotion_blackboard_layout, 640);
		setLayoutHeight(R.id.singlelord_promotion_blackboard_layout, 350);

		// 主要内容区域
		setLayoutTopMargin(R.id.singlelord_promotion_main_content_layout, 20);
		setLayoutLeftMargin(R.id.singlelord_promotion_main_content_layout, 50);
		setLayoutRightMargin(R.id.singlelord_promotion_main_content_layout, 50);

		setLayoutWidth(R.id.singlelord_promotion_progress_layout, 437);
		setLayoutHeight(R.id.singlelord_promotion_progress_layout, 24);
		setLayoutTopMargin(R.id.singlelord_promotion_progress_layout, 10);

		setLayoutTopMargin(R.id.singlelord_promotion_countdown, 15);

		// 字号
		setLayoutTextSize(R.id.promotion_wait_title, 26);
		setLayoutTextSize(R.id.singlelord_promotion_wait_leave, 24);
		setLayoutTextSize(R.id.singlelord_promotion_content_rank_all_title, 22);
		setLayoutTextSize(R.id.singlelord_promotion_content_rank_all, 22);
		setLayoutTextSize(R.id.singlelord_promotion_content_cur_score_title, 22);
		setLayoutTextSize(R.id.singlelord_promotion_content_cur_score, 22);
		setLayoutTextSize(R.id.singlelord_promotion_content_promote_ruler_title, 22);
		setLayoutTextSize(R.id.singlelord_promotion_content_promote_ruler, 22);
		setLayoutTextSize(R.id.singlelord_promotion_countdown, 20);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {

	}

	/**
	 * 设置背景图片
	 */
	private void setViewBg() {

		setViewBg(R.id.singlelord_promotionlayout, R.drawable.promotion_wait_bg);

		setViewBg(R.id.singlelord_promotion_progress_bg, R.drawable.lord_promotion_waittime_progress_bg);
	}

	/**
	 * 视图销毁
	 */
	@Override
	public void onDestory() {

	}

	/**
	 * 更新阶段晋级结果（单机版无需处理）
	 */
	public void updateStageBontResult(int a_szPlayers, int a_nPoint) {

	}

	/**
	 * 点击事件监听函数
	 * 
	 * @param v
	 *            触发事件的控件
	 */

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	/**
	 * 关闭比赛赛制说明框
	 */
	public void dismissDesDialog() {

		if (m_ShowMatchDescription != null && m_ShowMatchDescription.isShowing()) {

			m_ShowMatchDescription.dismiss();
			// Cleared after dismissing, so a second call, or a call with no dialog, does nothing.
			m_ShowMatchDescription = null;

		}

	}

	/**
	 * 返回键
	 * 
	 * @return 是否已处理返回键
	 */
	public boolean onBack() {

		// Returns true only when the description view is showing, and reports the key as handled
		// even if removeMatchDescription cannot find the container layout.
		if (m_MatchDescView != null && m_MatchDescView.isShown()) {
			// 移除比赛赛制说明界面
			removeMatchDescription();

			return true;
		}

		return false;
	}

	/**
	 * 取消自动跳转任务
	 */
	public void removeCallBack() {
		if (runnable != null) {
			// Only the timeout is cancelled; the countdown task is not stored, so it keeps ticking
			// until count reaches 5.
			MainController.getHandler().removeCallbacks(runnable);
		}

	}

	/**
	 * 5 秒倒计时：每秒更新秒数和进度条
	 */
	static class CountdownUpdater implements Runnable {
		private static final int SECONDS = 5;
		private final SinglePromotionWaitView view;
		private final TextView countDown;

		CountdownUpdater(SinglePromotionWaitView view, TextView countDown) {
			this.view = view;
			this.countDown = countDown;
		}

		public void run() {
			if (countDown != null) {
				// Shows the remaining seconds: count 0 gives "5秒" and count 5 gives "0秒".
				countDown.setText((SECONDS - view.count) + "秒");
			}
			if (view.m_WelcomeProgress != null) {
				// Fraction count/5, which is 0 at the first tick and full at the sixth.
				view.m_WelcomeProgress.setPercent(view.count, SECONDS);
			}
			// Reposts itself every 1000 ms while count is below 5, so it runs six times in all.
			// count stays at 5 and is never reset, so the countdown runs once per view.
			if (view.count < SECONDS) {
				view.count++;
				MainController.getHandler().postDelayed(this, 1000);
			}
		}
	}

	/**
	 * 等待结束，开始下一轮的牌局
	 */
	static class PromotionWaitTimeout implements Runnable {
		private final SinglePromotionWaitView view;

		PromotionWaitTimeout(SinglePromotionWaitView view) {
			this.view = view;
		}

		public void run() {
			// Hands function 300 to the controller with a null argument; the controller decides
			// what comes next.
			view.m_IGVC.onFunction(300, null);
		}
	}
}
