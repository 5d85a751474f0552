package rank.jj.mobile.view;

import static org.junit.Assert.assertEquals;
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

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.data.TopicItem;
import cn.jj.mobile.common.roar.view.RoarFeedJobTest;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;

import rank.jj.service.data.db.RankDataAdapter;

import com.mivinix.www.ddz.R;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    @Test
    public void ruleReplyStoresUpdateTimesOnlyWhenAccepted() {
        RankDataAdapter.getInstance().init(RuntimeEnvironment.getApplication(), 0, "t", 1001);
        RankActivity.handleRankingRuleHttpAck("{\"msgid\":1,\"rev\":false,\"gameid\":1001,\"ruleuptime\":5}");
        assertEquals(0, RankDataAdapter.getInstance().getRankRuleLastUpdate(1001));
        RankActivity.handleRankingRuleHttpAck("{\"msgid\":1,\"rev\":true,\"gameid\":1001,\"ruleuptime\":5,\"matchuptime\":9,\"rule\":\"r\"}");
        assertEquals(5, RankDataAdapter.getInstance().getRankRuleLastUpdate(1001));
        assertEquals(9, RankDataAdapter.getInstance().getRankMatchCreditLastUpdate(1001));
        assertEquals("r", RankDataAdapter.getInstance().getRankRule(1001));
    }

    private GameServer server;
    private Activity main;

    @After
    public void stop() {
        if (server != null) {
            ConnectionManager.getInstance().setListener(null);
            SessionManager.getInstance().stop();
            JJService.serviceStarted.set(false);
            server.stop();
        }
    }

    private void openLoggedIn(String name, int viewId) throws Exception {
        server = GameServer.start(0);
        main = RoarFeedJobTest.startLoggedIn(server, name);
        MainController.getInstance().askChangeView(viewId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The ranking screen the tapped entry started lists the server's ranking with the player's place, and return closes it. */
    private void rankingShown() throws Exception {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.ranking_main_view);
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
}
