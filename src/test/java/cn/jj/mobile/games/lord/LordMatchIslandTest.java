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
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.games.lord.game.view.IslandWait;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.service.data.LordData;

/**
 * An island match rests between hands: the wait shows the life the hand won (the add-life panel
 * waits for its button), gold buys a bottle of life (the panel shows the gold left), going on deals the next hand,
 * and leaving goes back to the lobby.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordMatchIslandTest {
	private static final int KEY_Y = 97;

	private static View view(View in, String id) {
		return in.findViewById(in.getResources().getIdentifier(id, "id", in.getContext().getPackageName()));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land") // the screen as the app holds it
	public void islandRestsAndGoesOn() throws Exception {
		OnlineHand hand = new OnlineHand(1001, 121);
		try {
			Play play = hand.table(Play.class);
			GameViewController table = (GameViewController) MainController.getInstance().getViewStack().get(100);
			LordData data = OnlineHand.data();
			hand.callUntilPlay(() -> play.onKeyDown(KEY_Y));
			table.onFunction(4);
			hand.until(() -> table.m_CurrentView instanceof IslandWait ? Boolean.TRUE : null, 60000);
			// 10 to start with and the lord's spring at 3 × 2
			View wait = table.m_CurrentView;
			assertEquals("22", ((TextView) view(wait, "island_wait_life")).getText().toString());
			// on the screen, with the gold
			assertTrue(view(wait, "island_wait_life").getGlobalVisibleRect(new Rect()) && view(wait, "island_wait_gold").getGlobalVisibleRect(new Rect()));

			// the add-life panel waits for its button
			assertEquals(View.INVISIBLE, view(wait, "island_wait_hp").getVisibility());
			// the first bottle: 10 life for 100 gold
			((IslandWait) wait).onClickAddHP(2);
			String buy = wait.getContext().getString(com.mivinix.www.ddz.R.string.buy);
			hand.until(() -> OnlineHand.tapDialogText(buy), 10000);
			hand.until(() -> "32".contentEquals(((TextView) view(wait, "island_wait_life")).getText()) ? Boolean.TRUE : null, 20000);
			// the add-life panel shows the gold left (the server tells it before the bottle's answer)
			assertTrue(LordTableTest.hasText(view(wait, "island_wait_hp"), "金币：900"));

			view(wait, "island_wait_continue").performClick();
			hand.until(() -> data.getState() == 2 && data.getCards().size() == 17 ? Boolean.TRUE : null, 30000);

			// the next hand, the same way, then the user leaves the island for the lobby
			hand.callUntilPlay(() -> play.onKeyDown(KEY_Y));
			table.onFunction(4);
			hand.until(() -> table.m_CurrentView instanceof IslandWait ? Boolean.TRUE : null, 60000);
			// its button that asks to leave says so
			assertEquals("离开", ((TextView) view(table.m_CurrentView, "island_wait_match_des_btn")).getText().toString());
			view(table.m_CurrentView, "island_wait_match_des_btn").performClick();
			hand.until(() -> OnlineHand.tapDialogText(play.getContext().getString(com.mivinix.www.ddz.R.string.ok)), 10000);
			hand.until(() -> MainController.getInstance().getViewStack().getTop() instanceof LobbyViewController ? Boolean.TRUE : null, 30000);
		} finally {
			hand.close();
		}
	}
}
