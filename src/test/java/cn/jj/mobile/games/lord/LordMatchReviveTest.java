package cn.jj.mobile.games.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.games.lord.game.view.LordRevive;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.LordTableBase;

/**
 * A seat whose score falls below 0 is out of the match: the revive screen offers a way back for
 * gold (the offer reads the score after reviving), and reviving takes the gold and deals the next hand with the score cleared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordMatchReviveTest {
	private static final int KEY_X = 100;

	@Test
	@Config(qualifiers = "w800dp-h480dp-land") // the screen as the app holds it
	public void lostHandOffersReviveAndReviveDealsAgain() throws Exception {
		// with this deal nobody calls and a robot is lord; under trust it takes every trick
		LordTableBase.seed(3);
		OnlineHand hand = new OnlineHand(1001, 101);
		try {
			Play play = hand.table(Play.class);
			GameViewController table = (GameViewController) MainController.getInstance().getViewStack().get(100);
			LordData data = OnlineHand.data();
			hand.callUntilPlay(() -> play.onKeyDown(KEY_X));
			table.onFunction(4);
			hand.until(() -> table.m_CurrentView instanceof LordRevive ? Boolean.TRUE : null, 60000);
			assertEquals(-2, data.getPlayerInfo(data.getSelfSeat()).getScore());

			View revive = table.m_CurrentView;
			// the gold is named once, and the score shown is the one after reviving
			assertEquals("花费100金币复活，复活后积分0，剩余1人", ((TextView) revive.findViewById(revive.getResources()
					.getIdentifier("revive_tv_prompt", "id", revive.getContext().getPackageName()))).getText().toString());
			// the gold on the screen
			assertTrue(revive.findViewById(revive.getResources().getIdentifier("revive_tv_gold", "id",
					revive.getContext().getPackageName())).getGlobalVisibleRect(new Rect()));
			// both choices read their word (their placeholder images carry none)
			assertEquals("离开", ((TextView) revive.findViewById(revive.getResources().getIdentifier("revive_leave", "id",
					revive.getContext().getPackageName()))).getText().toString());
			revive.findViewById(revive.getResources().getIdentifier("revive_revive", "id", revive.getContext().getPackageName()))
					.performClick();
			hand.until(() -> data.getState() == 2 && data.getCards().size() == 17 ? Boolean.TRUE : null, 30000);
			assertEquals(0, data.getPlayerInfo(data.getSelfSeat()).getScore());
			// the gold left, as the home screen shows it
			assertEquals(900, JJServiceInterface.getInstance().askGetUserInfo().getGold());
		} finally {
			hand.close();
		}
	}
}
