package rank.jj.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.view.RoarFeedJobTest;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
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

    @Test
    public void screenFromTheLobbyListsTheServersRankingWithThePlayersPlace() throws Exception {
        GameServer server = GameServer.start(0);
        try {
            Activity main = RoarFeedJobTest.startLoggedIn(server, "rita");
            MainController.getInstance().startRankActivity(2);
            RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ListView list = (ListView) rank.findViewById(R.id.ranking_main_view);
            RoarFeedJobTest.waitFor(() -> list.getAdapter().getCount() > 0);
            assertTrue(((TextView) rank.findViewById(R.id.ranking_my_infor)).getText().length() > 0);
            rank.findViewById(R.id.ranking_return).performClick();
            assertTrue(rank.isFinishing());
        } finally {
            SessionManager.getInstance().stop();
            JJService.serviceStarted.set(false);
            server.stop();
        }
    }
}
