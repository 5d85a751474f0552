/*
 * Shows the waiting page after a tourney sign-up. It inflates the layout, styles and sizes its
 * parts, wires the cancel button, and fills the signed-up count, the minimum player count and the
 * award list from the lobby's product info for the controller's tourney. AwardListAdapter reads
 * the view's data field directly. Whenever the window becomes visible, RefreshRunnable re-reads
 * the signed-up count once a second. Hiding the window clears m_bAvaiable, so the next run returns
 * without re-posting itself and the loop ends.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.service.data.db.MatchAwardItem;
import cn.jj.service.log.Logger;
import cn.jj.service.tourney.product.TourneyProductInfo;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;

/**
 * Waiting screen shown after signing up for a tourney, listing its awards.
 */
public class SignUpWait extends JJView {

    private static final String TAG = "SignUpWait";
    private static final int DELAY_MILLISEC = 1000;//ms

    IGameViewController m_IGVC = null;
    int m_nSignupAmount = 0;
    int m_nMinPlayer = 0;
    /**
     * Shared with RefreshRunnable: it is true while the window is visible, and the runnable checks
     * it before each refresh.
     */
    boolean m_bAvaiable = true; // 控制显示
    /**
     * Raw list of award entries taken from the product info. AwardListAdapter casts each entry to
     * MatchAwardItem and counts zero rows while the list is null.
     */
    ArrayList data = null;

    public SignUpWait(Context context, IGameViewController igvc) {
        super(context);
        m_IGVC = igvc;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.lord_signup_wait, this);
        // Inflating must come first, because every following step looks views up by id inside the
        // inflated layout.
        completeView();
        setLayout();
        setupListen();
        initData();
        // The start time is stored on the controller only after the page is fully built and
        // filled.
        m_IGVC.setSignupStartTime(System.currentTimeMillis());
    }

    private void completeView() {
        setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
        setViewBg(R.id.lord_signup_wait_btn_unsignup, ImageCache.getInstance().getSelector(
            R.drawable.common_alert_dialog_btn_1_n, R.drawable.common_alert_dialog_btn_1_d));

        setViewBg(R.id.signup_wait_title_layout, R.drawable.match_des_title_bg);
    }

    private void initData() {

        TourneyProductInfo info = LobbyTourneyData.getInstance().getProductInfoByTourneyId(m_IGVC.getTourneyID());
        // With no product info for this tourney, both counts stay 0, the texts keep their layout
        // values and the list gets no adapter.
        if (info == null) {
            Logger.error(TAG, "initData OUT, info is NULL!!!");
        } else {
            m_nSignupAmount = info.getSignUpAmount();
            m_nMinPlayer = info.getMinPlayers();
            TextView tv = (TextView) findViewById(R.id.signup_wait_max_player_num);
            // This view shows the tourney's minimum player count as the target number.
            tv.setText(String.valueOf(m_nMinPlayer));
            tv = (TextView) findViewById(R.id.signup_wait_cur_player_num);
            tv.setText(String.valueOf(m_nSignupAmount));
            data = info.getAwardSchema();
            final ListView listView = (ListView) findViewById(R.id.signup_wait_award_list);
            if (listView != null) {
                // The adapter holds this view rather than a copy of the list, so it always reads
                // the current data field.
                listView.setAdapter(new AwardListAdapter(this));
            }
        }
    }

    private void setLayout() {
        setLayoutWidth(R.id.signup_wait_award_list, 585);
        setLayoutHeight(R.id.signup_wait_award_list, 200);

        setLayoutWidth(R.id.lord_signup_wait_btn_unsignup, 194);
        setLayoutHeight(R.id.lord_signup_wait_btn_unsignup, 76);

        setLayoutTextSize(R.id.lord_signup_wait_btn_unsignup, 22);
        setLayoutTextSize(R.id.signup_wait_title, 22);
        setLayoutTextSize(R.id.signup_wait_cur_player_num, 22);
        setLayoutTextSize(R.id.signup_wait_player_num_slash, 22);
        setLayoutTextSize(R.id.signup_wait_max_player_num, 22);
        setLayoutTextSize(R.id.signup_wait_start_match_promt, 22);
    }

    private void setupListen() {
        final Button btnUnsignup = (Button) findViewById(R.id.lord_signup_wait_btn_unsignup);
        btnUnsignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (Logger.DEBUG) {
            Logger.debug(TAG, "onClick IN, id=" + v.getId());
        }
        int id = v.getId();
        if (id == R.id.lord_signup_wait_btn_unsignup) {
            // cancel the sign-up
            m_IGVC.onFunction(24);
        }
    }

    @Override
    public void onDestory() {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (Logger.DEBUG) {
            Logger.debug(TAG, "onWindowVisibilityChanged IN, visibility=" + visibility);
        }
        // 不可见
        if (visibility != View.VISIBLE) {
            // Clearing the flag ends the refresh loop, since the next run returns without posting
            // itself again.
            m_bAvaiable = false;
        } else {

            m_bAvaiable = true;
            // Each time the window becomes visible, a loop starts on the main handler, and its
            // first run comes without the one-second delay.
            MainController.getHandler().post(new RefreshRunnable(this));
        }
    }

    /** The awards of the match, one line each. */
    static class AwardListAdapter extends android.widget.BaseAdapter {
        private final SignUpWait m_View;

        AwardListAdapter(SignUpWait view) {
            m_View = view;
        }

        @Override
        public int getCount() {
            // A null list means the award list shows no rows instead of failing.
            return m_View.data == null ? 0 : m_View.data.size();
        }

        @Override
        public Object getItem(int position) {
            return m_View.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // A recycled row is reused only if it is a TextView; otherwise a plain TextView is
            // built.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(m_View.getContext());
            // as the match description reads it: the places, then what is won
            MatchAwardItem item = (MatchAwardItem) getItem(position);
            String posi = item.getPosiString();
            // With posi "3" and description "X", the row reads "第3名  X". A null or empty posi
            // shows the description alone.
            tv.setText(posi != null && posi.length() > 0 ? "第" + posi + "名  " + item.getDescription() : item.getDescription());
            return tv;
        }
    }

    /** While the page shows, the signed-up count is read again every second. */
    static class RefreshRunnable implements Runnable {
        private final SignUpWait m_View;

        RefreshRunnable(SignUpWait view) {
            m_View = view;
        }

        @Override
        public void run() {
            // Once the page is hidden, returning here without re-posting stops the repeating
            // refresh.
            if (!m_View.m_bAvaiable) {
                return;
            }
            TourneyProductInfo info = LobbyTourneyData.getInstance().getProductInfoByTourneyId(m_View.m_IGVC.getTourneyID());
            if (info != null) {
                m_View.m_nSignupAmount = info.getSignUpAmount();
                TextView tv = (TextView) m_View.findViewById(R.id.signup_wait_cur_player_num);
                if (tv != null) {
                    tv.setText(String.valueOf(m_View.m_nSignupAmount));
                }
            }
            // The runnable re-posts itself even when info was null, so refreshing goes on until
            // the page is hidden.
            MainController.getHandler().postDelayed(this, DELAY_MILLISEC);
        }
    }
}
