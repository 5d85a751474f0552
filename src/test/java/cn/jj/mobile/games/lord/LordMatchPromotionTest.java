package cn.jj.mobile.games.lord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.game.view.PromotionWait;
import cn.jj.mobile.games.lord.service.data.LordData;

/**
 * A match of two rounds: after the user's hand the other tables of the round still play, so the
 * table waits for promotion; then the next round deals a new hand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordMatchPromotionTest {
	private static final int KEY_Y = 97;

	@Test
	public void handWaitsForPromotionThenDealsTheNextRound() throws Exception {
		OnlineHand hand = new OnlineHand(1001, 131);
		try {
			Play play = hand.table(Play.class);
			GameViewController table = (GameViewController) MainController.getInstance().getViewStack().get(100);
			LordData data = OnlineHand.data();
			hand.callUntilPlay(() -> play.onKeyDown(KEY_Y));
			table.onFunction(4);
			hand.until(() -> table.m_CurrentView instanceof PromotionWait ? Boolean.TRUE : null, 60000);
			hand.until(() -> data.getState() == 2 && data.getCards().size() == 17 ? Boolean.TRUE : null, 30000);
		} finally {
			hand.close();
		}
	}
}
