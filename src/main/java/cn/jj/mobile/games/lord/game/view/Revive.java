/*
 * Builds the revive page for a match: it inflates and styles the layout, wires the leave and
 * revive buttons, then reads the started match's relive event. From that event it sets the prompt,
 * whether reviving is allowed and the seconds left. A handler task counts those seconds down once
 * per second while m_bAvaiable is true. The window turning visible starts the countdown, and
 * hiding the window, a revive request or reviveSuccess stops it. Button clicks reach the game view
 * controller as codes 21 and 22.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.events.match.GameReliveEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.core.match.MatchDataSource;

import com.mivinix.www.ddz.R;

public class Revive extends JJView {
    private static final String TAG = "Revive";

    protected IGameViewController m_IGVC = null;
    private GameReliveEvent m_Event = null;

    private Button m_btnLeave;
    private Button m_btnRevive;

    private static final int DELAY_MILLISEC = 1000;
    /**
     * Seconds left, taken from the event's timeout in initData and lowered by ReviveDelayTask. It
     * stays 0 when no event was found, so the countdown never ticks.
     */
    int m_nRestSec = 0;
    /**
     * Gates the countdown: once it is false, the next tick returns without reposting. Setting it
     * true again does not resume the chain until the window turns visible.
     */
    boolean m_bAvaiable = true;// 是否可操作

    /**
     * Drives both whether the revive button is enabled and what a click on it does.
     */
    private boolean m_bRelivable = true;// 可否复活

    /**
     * A single task instance, so removeCallbacks can cancel a pending tick before posting a new
     * one.
     */
    private final ReviveDelayTask m_DelayTask = new ReviveDelayTask(this);

    public Revive(Context context, IGameViewController igvc) {
        super(context);

        m_IGVC = igvc;
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_revive, this);

        completeView();
        setLayout();

        initBackground();

        setupListen();

        MatchDataContainer mdc = MatchDataContainer.getInstance();
        MatchDataSource data = mdc.getStartedMatch(igvc.getMatchId());
        // initData runs only when both the match and its relive event exist. Otherwise the texts
        // and button stay as inflated and an error is logged.
        if (null != data) {
            m_Event = data.getReliveData();
            if (null != m_Event) {
                initData();
            }
            else {
                Logger.error(TAG, "Revive IN, m_Event is NULL!!!");
            }
        }
        else {
            Logger.error(TAG, "Revive IN, data is NULL!!!");
        }

        TextView tv = (TextView) findViewById(R.id.revive_time);
        // With a large system font the timer text is set to 12 sp. This overrides the size set in
        // setLayout, because it runs later.
        if (null != tv && JJUtil.isBigSysFont()) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    private void completeView() {
        this.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
        setViewBg(R.id.revive_anim, R.drawable.lord_revive_anim);
        setViewBg(R.id.revive_leave, ImageCache.getInstance().getSelector(R.drawable.common_btn_get_smscode_n,
                R.drawable.common_btn_get_smscode_d));
        setViewBg(R.id.revive_revive, ImageCache.getInstance().getSelector(R.drawable.common_signup_small_btn_n,
                R.drawable.common_signup_small_btn_d, R.drawable.common_btn_get_smscode_disable));
    }

    /**
     * 设置背景
     */

    private void initBackground() {
        if (JJUtil.isSupportWholeTheme()) {
            setViewBg(R.id.revive_layout, JJTheme.getImgId(R.drawable.common_bg_normal));
        }
    }

    private void setLayout() {
        setLayoutWidth(R.id.revive_anim, 310);
        setLayoutHeight(R.id.revive_anim, 210);

        setLayoutWidth(R.id.relive_info_layout, 650);
        setLayoutHeight(R.id.relive_info_layout, 170);
        setLayoutTopMargin(R.id.relive_info_layout, 10);

        setLayoutLeftMargin(R.id.revive_gold_layout, 16);
        setLayoutTopMargin(R.id.revive_gold_layout, 18);
        setLayoutRightMargin(R.id.revive_cost_layout, 16);
        setLayoutWidth(R.id.revive_leave, 125);
        setLayoutHeight(R.id.revive_leave, 68);
        setLayoutWidth(R.id.revive_revive, 125);
        setLayoutHeight(R.id.revive_revive, 68);

        setLayoutTextSize(R.id.revive_tv_gold_title, 20);
        setLayoutTextSize(R.id.revive_tv_gold, 20);
        setLayoutTextSize(R.id.revive_tv_cost_title, 20);
        setLayoutTextSize(R.id.revive_tv_cost, 20);
        setLayoutTextSize(R.id.revive_tv_player_title, 20);
        setLayoutTextSize(R.id.revive_tv_player, 20);
        setLayoutTextSize(R.id.revive_tv_score_title, 20);
        setLayoutTextSize(R.id.revive_tv_score, 20);

        setLayoutTextSize(R.id.revive_leave, 24);
        setLayoutTextSize(R.id.revive_revive, 24);
        setLayoutTextSize(R.id.revive_time, 24);
    }

    /**
     * 设置监听
     */

    private void setupListen() {
        // initData relies on m_btnRevive being assigned here, which is why setupListen runs before
        // it in the constructor.
        m_btnLeave = (Button) findViewById(R.id.revive_leave);
        m_btnLeave.setOnClickListener(this);
        m_btnRevive = (Button) findViewById(R.id.revive_revive);
        m_btnRevive.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */

    protected void initData() {
        MatchDataContainer mdc = MatchDataContainer.getInstance();
        MatchDataSource data = mdc.getStartedMatch(m_IGVC.getMatchId());
        if (null != data) {
            GameReliveEvent event = data.getReliveData();
            if (null != event) {
                String cost = event.getCost();
                int score = event.getScore();
                int live_player = event.getLivePlayer();
                // When reviving is allowed, the button is enabled and the prompt is formatted with
                // cost, score and live players. Otherwise the button is disabled and only the cost
                // goes into the prompt.
                m_bRelivable = event.isRelivable();
                String strPrompt;
                if (m_bRelivable) { // 可复活
                    m_btnRevive.setEnabled(true);
                    strPrompt = getResources().getString(
                            R.string.revive_prompt, cost, score, live_player);
                }
                else { // 不可复活
                    m_btnRevive.setEnabled(false);
                    strPrompt = getResources().getString(
                            R.string.revive_can_not_revive_prompt, cost);
                }

                TextView tv = (TextView) findViewById(R.id.revive_tv_prompt);
                if (null != tv) {
                    tv.setText(strPrompt);
                }

                // The value is only stored here; the displayed number changes on the first tick.
                m_nRestSec = event.getTimeOut();

            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (Logger.debugEnabled)
            Logger.debug(TAG, "onClick IN, id=" + v.getId());
        if (v.getId() == R.id.revive_leave) {
            m_IGVC.onFunction(21);
        }
        else if (v.getId() == R.id.revive_revive) {
            // After a revive request the countdown stops, because m_bAvaiable turns false.
            if (m_bRelivable) { // 可复活
                m_IGVC.onFunction(22);
                m_bAvaiable = false;
            }
            else { // 不可复活
                JJUtil.prompt(getContext(),
                    getResources().getString(R.string.revive_click_revive_prompt));
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            m_bAvaiable = true;
            // Removing before posting means repeated visibility changes leave one tick chain, not
            // several that each decrement the same counter.
            MainController.getHandler().removeCallbacks(m_DelayTask);
            MainController.getHandler().postDelayed(m_DelayTask, DELAY_MILLISEC);
        }
        else {
            // Any non-visible state stops the chain at its next tick.
            m_bAvaiable = false;
        }
    }


    public void reviveSuccess() {
        TextView tv = (TextView) findViewById(R.id.revive_tv_prompt);
        if (null != tv) {
            tv.setText(getResources().getString(R.string.revive_success_prompt));
        }

        Button btn = (Button) findViewById(R.id.revive_revive);
        if (null != btn) {
            btn.setClickable(false);
        }
        // Besides blocking further revive clicks, this stops the countdown.
        setAvaiable(false);
    }

    public void setAvaiable(boolean b) {
        m_bAvaiable = b;
    }

    /** While the page shows, the time left to decide counts down each second. */
    static class ReviveDelayTask implements Runnable {
        private final Revive m_View;

        ReviveDelayTask(Revive view) {
            m_View = view;
        }

        @Override
        public void run() {
            // Worked example: a timeout of 10 shows 9 after the first second and reaches 0 after
            // ten ticks; the eleventh tick returns without reposting.
            if (!m_View.m_bAvaiable || m_View.m_nRestSec <= 0) {
                return;
            }
            m_View.m_nRestSec--;
            TextView tv = (TextView) m_View.findViewById(R.id.revive_time);
            if (tv != null) {
                tv.setText(String.valueOf(m_View.m_nRestSec));
            }
            // The task reposts itself, so the chain lives on until one of the stop conditions
            // above is met.
            MainController.getHandler().postDelayed(this, DELAY_MILLISEC);
        }
    }
}
