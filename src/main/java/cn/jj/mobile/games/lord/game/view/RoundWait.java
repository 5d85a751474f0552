/*
 * Shows the wait page between rounds, with two buttons and a loading text whose trailing dots
 * cycle. The constructor inflates, styles and sizes the layout and hooks both buttons, and clicks
 * go to the game view controller as codes 40 and 31. Each time the window turns visible, a fresh
 * refresh task is posted at once. It then reposts itself every ten seconds until m_bAvaiable goes
 * false, which hiding or detaching the view sets.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 局间等待页面
 */
public class RoundWait extends JJView {
    /**
     * Refresh period in milliseconds, so the dot count changes once every ten seconds.
     */
    private static final int PROMPT_REFRESH_DELAY = 10000;

    private static final String TAG = "RoundWait";
    Context m_Context = null;
    private IGameViewController m_IGVC = null;
    /**
     * The refresh task reads this on each run, and false stops the chain. Only a later change to
     * visible starts a new one.
     */
    boolean m_bAvaiable = true;// 是否可操作
    private RoundWaitRefreshTask m_RefreshTask = null;

    /**
     * 构造函数
     * 
     * @param context
     */
    public RoundWait(Context context, IGameViewController igvc) {
        super(context);
        m_Context = context;
        m_IGVC = igvc;

        Logger.debug(TAG, "RoundWait IN");

        LayoutInflater mInfalter = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater comes back, inflation is skipped; the later lookups then find nothing and
        // the null checks leave the buttons unwired.
        if (null != mInfalter) {
            mInfalter.inflate(R.layout.lord_roundwait, this);
        }

        completeView();

        setLayout();

        Button ok = (Button) super.findViewById(R.id.btn_match_description);
        if (null != ok) {
            ok.setOnClickListener(this);
        }

        ok = (Button) super.findViewById(R.id.roundwait_btn_roar);
        if (null != ok) {
            ok.setOnClickListener(this);
        }
    }

    private void completeView() {
        this.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
        setViewBg(R.id.roundwait_btn_roar, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_blue_n,
                R.drawable.common_btn_long_blue_d));
        setViewBg(R.id.btn_match_description, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_blue_n,
                R.drawable.common_btn_long_blue_d));
        setViewBg(R.id.roundwait_loading_prompt_layout, R.drawable.lord_loading_prompt_bg);
    }

    private void setLayout() {
        setLayoutWidth(R.id.roundwait_btn_roar, 234);
        setLayoutHeight(R.id.roundwait_btn_roar, 68);
        setLayoutTextSize(R.id.roundwait_btn_roar, 26);
        setLayoutWidth(R.id.btn_match_description, 234);
        setLayoutHeight(R.id.btn_match_description, 68);
        setLayoutTextSize(R.id.btn_match_description, 26);

        setLayoutHeight(R.id.roundwait_loading_prompt_layout, 79);
        setLayoutBottomMargin(R.id.roundwait_loading_prompt_layout, 20);
        setLayoutTextSize(R.id.roundwait_prompt_literal, 28);
        setLayoutTextSize(R.id.roundwait_loading_text, 26);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_match_description) {
            m_IGVC.onFunction(40);
        }
        else if (v.getId() == R.id.roundwait_btn_roar) {
            m_IGVC.onFunction(31);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching also clears the flag, so a pending refresh run returns before looking up the
        // removed view's text.
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow IN");
        m_bAvaiable = false;
    }

    @Override
    public void onDestory() {

    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (Logger.debugEnabled)
            Logger.debug(TAG, "onWindowVisibilityChanged IN, visibility=" + visibility);
        if (visibility == View.VISIBLE) {
            m_bAvaiable = true;
            if (m_RefreshTask != null) {
                // The old task is cancelled before a new one is posted, so only one chain updates
                // the text. The new task also restarts the dots at one.
                MainController.getHandler().removeCallbacks(m_RefreshTask);
            }
            m_RefreshTask = new RoundWaitRefreshTask(this);
            // Posted without delay, so the first text appears right away and the next one after
            // PROMPT_REFRESH_DELAY.
            MainController.getHandler().post(m_RefreshTask);
        }
        else {
            m_bAvaiable = false;
        }
    }

    /** While the page shows, the waiting text is renewed every PROMPT_REFRESH_DELAY. */
    static class RoundWaitRefreshTask implements Runnable {
        private final RoundWait m_View;
        private int m_nDots = 0;

        RoundWaitRefreshTask(RoundWait view) {
            m_View = view;
        }

        @Override
        public void run() {
            if (!m_View.m_bAvaiable) {
                return;
            }
            TextView tv = (TextView) m_View.findViewById(R.id.roundwait_loading_text);
            if (tv != null) {
                // Cycles 1, 2, 3, 1: 0 gives 1, 2 gives 3, and 3 gives 3 % 3 + 1 = 1. The
                // substring then takes that many dots.
                m_nDots = m_nDots % 3 + 1;
                tv.setText("请稍候" + "...".substring(0, m_nDots));
            }
            // The task reposts even when the text view is missing, so the chain runs until
            // m_bAvaiable is false.
            MainController.getHandler().postDelayed(this, PROMPT_REFRESH_DELAY);
        }
    }
}
