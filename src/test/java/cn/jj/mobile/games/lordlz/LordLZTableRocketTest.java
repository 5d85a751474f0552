package cn.jj.mobile.games.lordlz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lordlz.game.component.LZLordOwnPoker;
import cn.jj.mobile.games.lordlz.game.view.LZLordPlay;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.server.LordTableBase;

/**
 * A wildcard hand where the user calls 3 and leads the rocket: its weight (4, as the table's config
 * tells the client) counts in the scores as on the result panel (one hand a test class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordLZTableRocketTest {
	@Test
	public void rocketScoredAsShown() throws Exception {
		// with seed 41 the user calls first and holds both jokers; the dice give 3
		LordTableBase.seed(41);
		OnlineHand hand = new OnlineHand(1010, 104);
		try {
			LZLordPlay play = hand.table(LZLordPlay.class);
			LordLZData data = OnlineHand.data();
			LZLordOwnPoker own = (LZLordOwnPoker) OnlineHand.layer(play, "Anim").getChildByTag("OwnPoker");
			hand.callUntilPlay(() -> play.onKeyDown(LordLZTableTest.KEY_Y));
			hand.until(() -> OnlineHand.layer(play, "Action").isVisible() ? Boolean.TRUE : null, 30000);
			LordLZTableTest.tap(play, own, LordLZTableTest.index(own, 17));
			LordLZTableTest.tap(play, own, LordLZTableTest.index(own, 16));
			assertEquals("17 16", LordLZTableTest.cards(own.getUpperCards()));
			play.onKeyDown(LordLZTableTest.KEY_Y);
			hand.until(() -> data.getCards().size() == 18 ? Boolean.TRUE : null, 30000);
			LordLZTableTest.trustToResult(hand, play, data);
			// the panel: 3 (called) x 3 (dice) x 4 (rocket) x 2 (the lord's spring), what each farmer loses
			assertEquals("72", OnlineHand.text(play, "ResultPanel", "multipleValue"));
			assertEquals(-72, data.getPlayerInfo(1).getScore());
			assertEquals(144, data.getPlayerInfo(0).getScore());
		} finally {
			hand.close();
		}
	}
}
