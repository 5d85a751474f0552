/*
 * Shows one ranking list of the current game and the user's own place, switched by the menu bar's
 * buttons. startRankActivity keeps the host listener in a static field and passes the rank type in
 * the intent; onCreate wires the buttons, tells the listener, then sends the first CPRankListReq.
 * Each request goes out through JJServiceInterface and waits in CPRankUtil under its message id
 * until handleRankingHttpAck accepts a reply, drops the waiting entry and refills the rows that
 * RankAdapter draws. Rule replies come through the static handleRankingRuleHttpAck into
 * RankDataAdapter, which showRule reads.
 */
package rank.jj.mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import rank.jj.service.data.db.RankDataAdapter;
import rank.jj.service.msg.commonprotocol.CPRankListReq;
import rank.jj.service.msg.commonprotocol.CPRankUtil;

import com.mivinix.www.ddz.R;

/**
 * The ranking screen: one ranking (the type MainController.startRankActivity gives) of the
 * current game, asked from the server on open and on refresh, with the user's own place.
 */
public class RankActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RankActivity";
    public static final String EXTRA_RANK_TYPE = "rankType";
    /** The menu bar's rankings, by rank type: 1 profession (hands played), 2 daily gold, 3 material objects (prizes held), 4 champion (hands won). */
    private static final int[] MENU_BUTTONS = { 0, R.id.ranking_menubar_profession_btn, R.id.ranking_menubar_daily_btn,
            R.id.ranking_menubar_material_object_btn, R.id.ranking_menubar_achampion_btn };

    /** The host's side of the screen: told when the screen opens and closes. */
    public interface rankListen {
        void onRankCreate(RankActivity activity);

        void onRankDestroy(RankActivity activity);
    }

    /**
     * Static, so it outlives each screen: the last listener given to startRankActivity is the one
     * told, whichever way the screen was opened.
     */
    private static rankListen listen;
    /**
     * The rows of the last accepted list reply, in reply order; RankAdapter reads them by
     * position.
     */
    private final List<JSONObject> rows = new ArrayList<JSONObject>();
    private RankAdapter adapter;
    /**
     * The ranking shown and asked for; a menu button sets it to its own index in MENU_BUTTONS, 1
     * to 4.
     */
    private int rankType;
    private TextView myInfo;

    public static void startRankActivity(Activity from, int rankType, rankListen a_listen) {
        listen = a_listen;
        Intent intent = new Intent(from, RankActivity.class);
        intent.putExtra(EXTRA_RANK_TYPE, rankType);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra opens rank type 2, the daily gold ranking by MENU_BUTTONS.
        rankType = getIntent().getIntExtra(EXTRA_RANK_TYPE, 2);
        setContentView(R.layout.ranking_daily_gold_view);
        findViewById(R.id.ranking_return).setOnClickListener(this);
        findViewById(R.id.ranking_refresh).setOnClickListener(this);
        findViewById(R.id.ranking_title_rule).setOnClickListener(this);
        // Index 0 of MENU_BUTTONS is a filler so each rank type is its own index; loops start at 1
        // to skip it.
        for (int i = 1; i < MENU_BUTTONS.length; i++) {
            findViewById(MENU_BUTTONS[i]).setOnClickListener(this);
        }
        myInfo = (TextView) findViewById(R.id.ranking_my_infor);
        adapter = new RankAdapter();
        ((ListView) findViewById(R.id.ranking_main_view)).setAdapter(adapter);
        // The listener hears of the screen before the first request is sent.
        if (listen != null) {
            listen.onRankCreate(this);
        }
        askRankList();
    }

    @Override
    protected void onDestroy() {
        if (listen != null) {
            listen.onRankDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ranking_return) {
            finish();
        } else if (v.getId() == R.id.ranking_refresh) {
            askRankList();
        } else if (v.getId() == R.id.ranking_title_rule) {
            showRule();
        } else {
            // Picks the type whose button was pressed, e.g. the material objects button sets 3; a
            // view matching no button leaves rankType as it is, and the list is asked again either
            // way.
            for (int i = 1; i < MENU_BUTTONS.length; i++) {
                rankType = v.getId() == MENU_BUTTONS[i] ? i : rankType;
            }
            askRankList();
        }
    }

    /** The rule of the ranking shown: its type's line of the game's rules the server last sent (one a type, in type order). */
    private void showRule() {
        // Rules are kept per game id by handleRankingRuleHttpAck; with none stored the lines array
        // is empty.
        String rule = RankDataAdapter.getInstance().getRankRule(MainController.getInstance().getActiveGameId());
        String[] lines = rule == null ? new String[0] : rule.split("\n");
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.ranking_rule_view, null);
        // Line rankType-1 holds that type's rule; with fewer lines the dialog is blank, e.g. rule
        // "a\nb" and rankType 3 give "".
        view.setText(rankType <= lines.length ? lines[rankType - 1] : "");
        new AlertDialog.Builder(this).setView(view).show();
    }

    private int myUserId() {
        // With no user info the request carries user id 0.
        UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
        return user == null ? 0 : user.getUserID();
    }

    private void askRankList() {
        // the chosen ranking's button is the one that can't be pressed
        for (int i = 1; i < MENU_BUTTONS.length; i++) {
            findViewById(MENU_BUTTONS[i]).setEnabled(i != rankType);
        }
        CPRankListReq req = new CPRankListReq(JJUtil.getGameID(), rankType, myUserId());
        try {
            JJServiceInterface.getInstance().askCommonHttpReqForStr(JJUtil.getGameID(), req.getMsgId(), req.build());
            // Registered only once the send returns without throwing; a newer request replaces the
            // older one under the same id 2.
            CPRankUtil.addWaitMsg(req.getMsgId(), req);
        } catch (Exception e) {
            // A JSON build error and a failed send both end here; the screen keeps its old rows.
            Logger.error(TAG, "askRankList, msg=" + e.getMessage());
        }
    }

    /** A rank reply (msgid 1 to 46) while the screen is open: the list reply fills the rows. */
    public void handleRankingHttpAck(String result) {
        // Unparseable text gives null and is ignored; a reply without ranktype counts as the
        // chosen one, since optInt falls back to rankType.
        JSONObject o = parse(result);
        // a reply to a ranking no longer chosen is left out
        if (o == null || o.optInt("msgid") != CPRankListReq.MSG_ID || o.optInt("ranktype", rankType) != rankType) {
            return;
        }
        // Only an accepted list reply clears the waiting entry for id 2.
        CPRankUtil.removeWaitMsg(CPRankListReq.MSG_ID);
        // Rows are replaced wholesale; a missing rows array leaves the list empty.
        rows.clear();
        JSONArray a = o.optJSONArray("rows");
        for (int i = 0; a != null && i < a.length(); i++) {
            rows.add(a.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
        // A myrank of 0 or none shows the no-rank text; otherwise, e.g. myrank 5 and myscore 120,
        // ranking_my_rank is filled with 5 and 120.
        int mine = o.optInt("myrank");
        myInfo.setText(mine > 0 ? getString(R.string.ranking_my_rank, mine, o.optInt("myscore"))
                : getString(R.string.ranking_my_no_rank));
    }

    /** A rule reply (msgid 1): the rules and their update times are kept for the next request. */
    public static void handleRankingRuleHttpAck(String result) {
        JSONObject o = parse(result);
        // Static so it works with no screen open; without msgid 1 and a true rev flag the reply is
        // dropped and the waiting rule request stays.
        if (o == null || o.optInt("msgid") != 1 || !o.optBoolean("rev")) {
            return;
        }
        CPRankUtil.removeWaitMsg(1);
        // A missing rule stays null and missing times read 0, and saveRankRule then keeps what it
        // stored before.
        RankDataAdapter.getInstance().saveRankRule(o.optInt("gameid"), o.optString("rule", null), o.optLong("ruleuptime"),
                o.optLong("matchuptime"));
    }

    /** Statistics replies carry no ranking this screen shows. */
    public void handleHbaseRankingMsg(String msg) {
        Logger.debug(TAG, "handleHbaseRankingMsg " + msg);
    }

    /**
     * Any parse failure becomes null, so callers check only for null.
     */
    private static JSONObject parse(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One ranking_itemdetail row per entry of rows; an item's id is its position.
     */
    private class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list offers one, so binding only sets the three
            // texts.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(RankActivity.this).inflate(R.layout.ranking_itemdetail, parent, false);
            // A row without rank, nickname or score shows 0, "" or 0 there.
            JSONObject r = rows.get(position);
            ((TextView) v.findViewById(R.id.ranking_item_rank)).setText(String.valueOf(r.optInt("rank")));
            ((TextView) v.findViewById(R.id.ranking_item_nickname)).setText(r.optString("nickname"));
            ((TextView) v.findViewById(R.id.ranking_item_score)).setText(String.valueOf(r.optInt("score")));
            return v;
        }
    }
}
