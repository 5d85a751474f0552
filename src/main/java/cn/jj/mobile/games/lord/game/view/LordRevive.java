/*
 * Extends the revive page with four filled-in fields: the user's gold from the service's user
 * info, and the cost, surviving player count and score from the started match's relive event.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.widget.TextView;

import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.match.GameReliveEvent;
import cn.jj.service.core.match.MatchDataSource;

import com.mivinix.www.ddz.R;

/**
 * 斗地主复活界面
 */
public class LordRevive extends Revive {

    public LordRevive(Context context, IGameViewController igvController) {
        super(context, igvController);
    }

    /**
     * Revive's constructor calls this before LordRevive's constructor body runs, so it may rely
     * only on state the base assigns first, such as m_IGVC. A field given an initializer in this
     * class would still be unset here.
     */
    @Override
    protected void initData() {
        // The base call sets the prompt, the revive button state and the countdown seconds; the
        // lines below only add text.
        super.initData();

        UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();

        TextView tv = (TextView) findViewById(R.id.revive_tv_gold);
        if (null != tv && null != user) {
            tv.setText(user.getGold() + "");
        }

        // A missing match or event just leaves the cost, player and score fields as inflated.
        MatchDataContainer mdc = MatchDataContainer.getInstance();
        MatchDataSource data = mdc.getStartedMatch(m_IGVC.getMatchId());

        if (null != data) {
            GameReliveEvent event = data.getReliveData();
            if (null != event) {

                String cost = event.getCost();
                int score = event.getScore();
                int live_player = event.getLivePlayer();

                tv = (TextView) findViewById(R.id.revive_tv_cost);
                if (null != tv) {
                    tv.setText(cost);
                }

                tv = (TextView) findViewById(R.id.revive_tv_player);
                if (null != tv) {
                    tv.setText(live_player + "");
                }

                tv = (TextView) findViewById(R.id.revive_tv_score);
                if (null != tv) {
                    tv.setText(score + "");
                }

            }

        }
    }
}
