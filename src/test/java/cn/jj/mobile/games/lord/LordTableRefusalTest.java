package cn.jj.mobile.games.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.jj.mobile.games.lord.game.component.OwnPoker;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.server.LordTableBase;

/**
 * The classic table's own rule check, and its hint, in a hand against the stand-in server (one
 * hand a test class: each runs in its own process).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordTableRefusalTest {
	/** The table's game-pad keys: Y calls 3 or plays the raised cards, X calls 0 or hints (passes if nothing beats). */
	private static final int KEY_Y = 97;
	private static final int KEY_X = 100;

	/**
	 * Nobody calls, so the first caller (a robot, with this deal) is lord and leads its lowest card,
	 * a 4; the user's 3 doesn't beat it: the table refuses it and sends nothing. The hint raises a
	 * card that beats, and that play goes out.
	 */
	@Test
	public void playThatDoesNotBeatIsRefused() throws Exception {
		LordTableBase.seed(3);
		OnlineHand hand = new OnlineHand(1001, 101);
		try {
			Play play = hand.table(Play.class);
			LordData data = OnlineHand.data();
			hand.until(() -> {
				play.onKeyDown(KEY_X);
				return data.getState() == 4 && data.getCurrentOperaterSeat() == data.getSelfSeat() ? Boolean.TRUE : null;
			}, 60000);
			assertTrue(data.getLordSeat() != data.getSelfSeat());
			OwnPoker poker = OnlineHand.ownPoker(play);
			List cards = new ArrayList(poker.getCards());
			Collections.sort(cards, (a, b) -> ((Card) a).getValue() - ((Card) b).getValue());
			poker.setUpperCards(cards.subList(0, 1));
			play.onKeyDown(KEY_Y);
			assertEquals(play.getContext().getString(com.mivinix.www.ddz.R.string.takeout_card_prompt_error_card),
					ShadowToast.getTextOfLatestToast());
			hand.step(2000);
			assertEquals(17, data.getCards().size());
			assertEquals(data.getSelfSeat(), data.getCurrentOperaterSeat());

			play.onKeyDown(KEY_X);
			assertEquals(1, poker.getUpperCards().size());
			play.onKeyDown(KEY_Y);
			hand.until(() -> data.getCards().size() == 16 ? Boolean.TRUE : null, 20000);
		} finally {
			hand.close();
		}
	}
}
