/*
 * Builds a panel showing the three seats of an HL lord table: nickname and score for the player's
 * own seat, the previous seat and the next seat, plus a title made of the game name and rule note,
 * all read from the controller's LordHLData. The constructor inflates the layout, sets the
 * backgrounds, then fills the text. Since initData is private and called only there, the panel
 * shows the data as it stood at construction.
 */
package cn.jj.mobile.games.lordhl.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.lordhl.controller.LordHLViewController;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 三家 (HL table): the three players of the table and their scores.
 */
public class HLLordThreePk extends JJView {

    private static final String TAG = "HLLordThreePk";
    /**
     * Source of LordHLData; the constructor must receive a non-null controller, because initData
     * dereferences it.
     */
    private LordHLViewController m_LordVC = null;

    public HLLordThreePk(Context context, LordHLViewController lvc) {
        super(context);
        m_LordVC = lvc;
        LayoutInflater mInflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this view, so completeView
        // and initData must run after it for findViewById to find them.
        mInflater.inflate(R.layout.lord_threepk, this);
        completeView();
        initData();
    }

    private void completeView() {
        setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
        setViewBg(R.id.three_pk_title_layout, R.drawable.match_des_title_bg);
    }

    private void initData() {
        LordHLData data = m_LordVC.getLordData();
        // With no data, only an error is logged and every field keeps the layout's default text.
        if (data == null) {
            Logger.error(TAG, "initData OUT, data is NULL!!!");
        } else {
            PlayerInfo pi = data.getPlayerInfo(data.getSelfSeat());
            // A seat with no PlayerInfo leaves both of its fields untouched.
            if (pi != null) {
                TextView tv = (TextView) findViewById(R.id.threepk_nickname_self);
                if (tv != null) {
                    tv.setText(pi.getNickName());
                }
                tv = (TextView) findViewById(R.id.threepk_score_self);
                if (tv != null) {
                    // Concatenating with an empty string turns the score into its text form.
                    tv.setText("" + pi.getScore());
                }
            }

            pi = data.getPlayerInfo(data.getPreviousSeat());
            if (pi != null) {
                TextView tv = (TextView) findViewById(R.id.threepk_nickname_pre);
                if (tv != null) {
                    tv.setText(pi.getNickName());
                }
                tv = (TextView) findViewById(R.id.threepk_score_pre);
                if (tv != null) {
                    tv.setText("" + pi.getScore());
                }
            }
            pi = data.getPlayerInfo(data.getNextSeat());
            if (pi != null) {
                TextView tv = (TextView) findViewById(R.id.threepk_nickname_next);
                if (tv != null) {
                    tv.setText(pi.getNickName());
                }
                tv = (TextView) findViewById(R.id.threepk_score_next);
                if (tv != null) {
                    tv.setText("" + pi.getScore());
                }
            }
            TextView tvTitle = (TextView) findViewById(R.id.three_pk_match_name);
            if (tvTitle != null) {
                // The game name and rule note are joined with no separator.
                tvTitle.setText(data.getGameName() + data.getRuleNote());
            }
        }
    }
}
