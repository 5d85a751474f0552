package rank.jj.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.data.TopicItem;
import cn.jj.mobile.common.roar.view.RoarFeedJobTest;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;
import cn.jj.service.protocol.message.MessageBuilder;

import rank.jj.service.data.db.RankDataAdapter;

import com.mivinix.www.ddz.R;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    @Test
    public void ruleReplyStoresUpdateTimesOnlyWhenAccepted() {
        RankDataAdapter.getInstance().init(RuntimeEnvironment.getApplication(), 0, "t", 1001);
        // A refused reply ("rev" false) must leave the stored rule update time at its initial 0.
        RankActivity.handleRankingRuleHttpAck("{\"msgid\":1,\"rev\":false,\"gameid\":1001,\"ruleuptime\":5}");
        assertEquals(0, RankDataAdapter.getInstance().getRankRuleLastUpdate(1001));
        // An accepted reply stores all three fields: rule time 5, match-credit time 9 and rule
        // text "r".
        RankActivity.handleRankingRuleHttpAck("{\"msgid\":1,\"rev\":true,\"gameid\":1001,\"ruleuptime\":5,\"matchuptime\":9,\"rule\":\"r\"}");
        assertEquals(5, RankDataAdapter.getInstance().getRankRuleLastUpdate(1001));
        assertEquals(9, RankDataAdapter.getInstance().getRankMatchCreditLastUpdate(1001));
        assertEquals("r", RankDataAdapter.getInstance().getRankRule(1001));
    }

    /**
     * Set only by openLoggedIn, so it stays null in the rule test and stop() then does nothing.
     */
    private GameServer server;
    private Activity main;

    @After
    public void stop() {
        if (server != null) {
            // Clears the connection listener, stops the session and resets the static service flag
            // before closing the server, so no client state carries into the next test.
            ConnectionManager.getInstance().setListener(null);
            SessionManager.getInstance().stop();
            JJService.serviceStarted.set(false);
            server.stop();
        }
    }

    private void openLoggedIn(String name, int viewId) throws Exception {
        // Port 0 binds a free loopback port.
        server = GameServer.start(0);
        main = RoarFeedJobTest.startLoggedIn(server, name);
        MainController.getInstance().askChangeView(viewId);
        // Runs the main-looper work posted by the view change, so the buttons tapped next are in
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The ranking screen the tapped entry started lists the server's ranking with the player's place, and return closes it. */
    private void rankingShown() throws Exception {
        // The intent the tap started is taken from the main activity; setup() takes the new
        // activity through create, start and resume.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.ranking_main_view);
        // The adapter is filled only when the server's ranking reply comes back, so the test waits
        // for it rather than asserting at once.
        RoarFeedJobTest.waitFor(() -> list.getAdapter().getCount() > 0);
        assertTrue(((TextView) rank.findViewById(R.id.ranking_my_infor)).getText().length() > 0);
        rank.findViewById(R.id.ranking_return).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void theLobbysRankingButtonOpensTheServersRanking() throws Exception {
        openLoggedIn("rita", 3);
        main.findViewById(R.id.lobby_menu_ranking_btn).performClick();
        rankingShown();
    }

    @Test
    public void aRankingTopicsDetailButtonOpensTheServersRanking() throws Exception {
        // a ranking topic, put first in the list where the topics answer puts them, so that the detail button is its own
        TopicData.getInstance().getItems().add(new TopicItem(new JSONObject().put("id", 1).put("title", "rank")
                .put("content", "the ranking").put("jumpType", TopicData.JUMP_TYPE_RANKING)));
        openLoggedIn("tom", 44);
        main.findViewById(R.id.topic_btn_detail).performClick();
        rankingShown();
    }

    private static String first(ListView list) {
        // Inflates row 0 with no recycled view and reads its nickname, which is the top of the
        // ranking.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ranking_item_nickname)).getText().toString();
    }

    /** The menu bar's rankings order the players by their own figures: gold, then hands won; the rule shown is the chosen one's. */
    @Test
    public void theRankingChangesWithTheTypeChosen() throws Exception {
        openLoggedIn("ruth", 3);
        // Registers a second account over the logged-in client's connection, which gives the
        // ranking two players.
        JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildRegisterMsg("rob", "robnick", "pw", "0000", 0, ""));
        RoarFeedJobTest.waitFor(() -> server.getAccounts().size() == 2);
        for (GameServer.Account a : server.getAccounts()) {
            // The figures are set on the server's own Account objects. Rob leads on gold (5000
            // against 10), and ruth leads on hands won (7 against 0).
            a.gold = a.name.equals("ruth") ? 10 : 5000;
            a.winHand = a.name.equals("ruth") ? 7 : 0;
        }
        main.findViewById(R.id.lobby_menu_ranking_btn).performClick();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.ranking_main_view);
        RoarFeedJobTest.waitFor(() -> list.getAdapter().getCount() > 0);
        // The button of the ranking shown is disabled; the daily one is shown first.
        assertFalse(rank.findViewById(R.id.ranking_menubar_daily_btn).isEnabled());
        assertEquals("robnick", first(list));

        rank.findViewById(R.id.ranking_menubar_achampion_btn).performClick();
        // The reorder waits on a new server reply. The top changes from robnick to ruthnick once
        // it arrives.
        RoarFeedJobTest.waitFor(() -> first(list).equals("ruthnick"));
        assertTrue(((TextView) rank.findViewById(R.id.ranking_my_infor)).getText().toString().contains("7"));
        assertFalse(rank.findViewById(R.id.ranking_menubar_achampion_btn).isEnabled());

        // the title bar's rule button: the rule of the ranking chosen, of the rules the server sent at connect
        rank.findViewById(R.id.ranking_title_rule).performClick();
        // The dialog's text must be the rule of the champion ranking, the ranking chosen last.
        assertEquals("冠军：按胜局数排名", ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
    }
}
