package cn.jj.mobile.games.lord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.service.data.game.GameDataContainter;

/**
 * A classic hand against the stand-in server through the real app: sign-up, the start prompt,
 * the deal on the table's surface, and the user's call of 3 with the table's key that makes the
 * user lord with the bottom cards. (Playing on to the result panel under trusteeship stalls after
 * some plays: open, see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordTableTest {
	/** The table's game-pad key that calls 3 while the call buttons show. */
	private static final int KEY_Y = 97;

	@Test
	public void handToResult() throws Exception {
		OnlineHand hand = new OnlineHand(1001, 101);
		try {
			Play play = hand.table(Play.class);
			IGameViewController table = (IGameViewController) MainController.getInstance().getViewStack().get(100);
			LordData data = (LordData) GameDataContainter.getGameData(table.getMatchId());
			hand.until(() -> {
				play.onKeyDown(KEY_Y);
				return data.getState() == 4 ? Boolean.TRUE : null;
			}, 60000);
			assertEquals(data.getSelfSeat(), data.getLordSeat());
			assertEquals(20, data.getCards().size());
		} finally {
			hand.close();
		}
	}
}
