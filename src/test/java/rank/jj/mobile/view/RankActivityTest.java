package rank.jj.mobile.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rank.jj.service.data.db.RankDataAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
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
}
