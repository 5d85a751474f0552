package cn.jj.mobile.games.lordhl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.games.lordhl.game.view.HLLordPlay;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.server.LordTableBase;
import cn.jj.service.events.match.TipMessageEvent;

/**
 * A happy lord hand against the stand-in server through the real app, tapped on the table's
 * surface: the user shows the cards during the deal's first batch, calls the lord, lets the lord's
 * show run out (its 3 s), doubles, selects and plays a card, then leaves the rest to trusteeship
 * until the result panel shows the scores; the round wait or the diploma follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordHLTableTest {
	@Test
	public void handToResult() throws Exception {
		// with seed 1 the user (seat 0) is asked to call first
		LordTableBase.seed(1);
		OnlineHand hand = new OnlineHand(1019, 102);
		try {
			HLLordPlay play = hand.table(HLLordPlay.class);
			LordHLData data = OnlineHand.data();
			List<String> done = new ArrayList<String>();
			// when the lord's show is first offered, and when the double is tapped (real time: the server's)
			long[] showAt = {0, 0};
			// the table's multiple once the lord is declared, when the double is offered
			int[] declared = {0};
			hand.until(() -> {
				if (OnlineHand.resultShown(play)) {
					return Boolean.TRUE;
				}
				if (showAt[0] == 0 && SurfaceTaps.enabled(play, "ShowCards", "ShowCards_show") != null) {
					showAt[0] = System.currentTimeMillis();
				}
				if (declared[0] == 0 && SurfaceTaps.enabled(play, "Double", "CallScore_Double") != null) {
					declared[0] = data.getMultiple();
				}
				String last = done.isEmpty() ? "" : done.get(done.size() - 1);
				String t = !done.contains("dealShow") && SurfaceTaps.tap(play, "ToolBar", "Dealing_Show_btn") ? "dealShow"
						: SurfaceTaps.tap(play, "CallLord", "CallScore_CallLord") ? "call"
						: SurfaceTaps.tap(play, "Double", "CallScore_Double") ? "double"
						: data.getPlayerInfo(data.getSelfSeat()).getTrust() ? null
						: done.contains("play") ? (SurfaceTaps.tap(play, "InfoBar", "InfoBar_trust") ? "trust"
								: SurfaceTaps.tap(play, "InfoBar", "InfoBar_Switch") ? "infobar" : null)
						: last.equals("card") && SurfaceTaps.tap(play, "Action", "Action_Produce") ? "play"
						: OnlineHand.layer(play, "Action").isVisible() && SurfaceTaps.selectCard(play, 0) ? "card" : null;
				if (t != null) {
					done.add(t);
					showAt[1] = t.equals("double") ? System.currentTimeMillis() : showAt[1];
				}
				return null;
			}, 120000);
			// the held events go on: the round wait, or the match's diploma, follows the hand
			View screen = hand.activity.getWindow().getDecorView();
			hand.until(() -> SurfaceTaps.shows(screen, RoundWait.class) || SurfaceTaps.shows(screen, DiplomaView.class)
					? Boolean.TRUE : null, 20000);
			assertTrue(done.toString(), done.containsAll(Arrays.asList("dealShow", "call", "double", "card", "play", "trust")));
			assertEquals(data.getSelfSeat(), data.getLordSeat());
			// the lord's show, not taken, gives way to the double after the 3 s the table told (not a play's 30)
			assertTrue(showAt[0] > 0 && showAt[1] - showAt[0] < 15000);
			// the declare keeps the show's multiple (10); shown during the first batch and doubled by the user (2)
			assertEquals(10, declared[0]);
			assertEquals(20, data.getMultiple());
			assertEquals(data.getSelfSeat(), data.getResultData().getWinSeat());
			assertTrue(data.getPlayerInfo(data.getSelfSeat()).getScore() > 0);
			// the match's tip of how many this round eliminates: the whole number counts
			TipMessageEvent tip = new TipMessageEvent();
			tip.setMsgContent("本轮将淘汰12人");
			MainController.getInstance().onEvent(tip);
			hand.until(() -> data.getOutPlayerAmount() == 12 ? Boolean.TRUE : null, 3000);
		} finally {
			hand.close();
		}
	}
}
