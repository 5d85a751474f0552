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
import org.robolectric.annotation.Config;

import rank.jj.service.data.db.RankDataAdapter;

import com.mivinix.www.ddz.R;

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

    @Test
    public void screenOpensForItsHostAndListsTheReply() {
        final RankActivity[] seen = new RankActivity[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RankActivity.startRankActivity(host, 2, new RankActivity.rankListen() {
            public void onRankCreate(RankActivity activity) {
                seen[0] = activity;
            }

            public void onRankDestroy(RankActivity activity) {
                seen[0] = null;
            }
        });
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(seen[0] == rank);

        rank.handleRankingHttpAck("{\"msgid\":2,\"rev\":true,\"myrank\":2,\"myscore\":900,"
                + "\"rows\":[{\"rank\":1,\"nickname\":\"a\",\"score\":1000},{\"rank\":2,\"nickname\":\"b\",\"score\":900}]}");
        assertEquals(2, ((ListView) rank.findViewById(R.id.ranking_main_view)).getAdapter().getCount());
        assertEquals(rank.getString(R.string.ranking_my_rank, 2, 900), ((TextView) rank.findViewById(R.id.ranking_my_infor)).getText().toString());
        rank.findViewById(R.id.ranking_return).performClick();
        assertTrue(rank.isFinishing());
    }
}
