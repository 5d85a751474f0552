package cn.jj.mobile.games.lord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.server.LordTableBase;

/** A classic hand against the stand-in server where the user lets each turn run out (one hand a test class). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordTableTimeOutTest {
	/** The user does nothing: at the end of each of his turns the stand-in acts for him, and the hand goes on to its result. */
	@Test
	public void timedOutTurnsGoOn() throws Exception {
		LordTableBase.seed(3);
		System.setProperty("jj.server.turnTime", "200");
		OnlineHand hand = new OnlineHand(1001, 101);
		try {
			Play play = hand.table(Play.class);
			hand.until(() -> OnlineHand.resultShown(play) ? Boolean.TRUE : null, 120000);
		} finally {
			System.clearProperty("jj.server.turnTime");
			hand.close();
		}
	}
}
