package cn.jj.mobile.games.pklord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.games.lordhl.SurfaceTaps;
import cn.jj.mobile.games.pklord.game.view.PKLordPlay;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.server.LordTableBase;
import cn.jj.service.events.match.TipMessageEvent;

import com.mivinix.www.ddz.R;

/**
 * A two-player hand against the stand-in server through the real app, tapped on the table's
 * surface: the robot calls, the user robs the lord and gives up the lead; a card too low for the
 * robot's lead is refused by the table's rule check, the user answers with the hint, plays a bomb
 * (the multiple doubles), plays card by card and lets trusteeship play the last card; the result
 * panel shows the scores, then the round wait or the diploma.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PKLordTableTest {
	@Test
	public void handToResult() throws Exception {
		// with seed 7 the robot (seat 1) is asked to call first
		LordTableBase.seed(7);
		OnlineHand hand = new OnlineHand(1035, 103);
		try {
			PKLordPlay play = hand.table(PKLordPlay.class);
			List<String> done = new ArrayList<String>();
			// the last digit that the give-up-lead prompt draws, while the user may give up
			Bitmap[] multiDigit = {null};
			hand.until(() -> {
				if (OnlineHand.resultShown(play)) {
					return Boolean.TRUE;
				}
				if (multiDigit[0] == null && SurfaceTaps.enabled(play, "GiveUpLead", "GiveUpLead_Give") != null) {
					OnlineHand.layer(play, "Info").getChildByTag("m_ivGiveCardPrompt").doDraw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
						@Override
						public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint paint) {
							multiDigit[0] = b;
						}
					});
				}
				String last = done.isEmpty() ? "" : done.get(done.size() - 1);
				String t = SurfaceTaps.tap(play, "CallLord", "CallScore_CallLord") ? "call"
						: SurfaceTaps.tap(play, "RobLord", "RobLord_Rob") ? "rob"
						: SurfaceTaps.tap(play, "GiveUpLead", "GiveUpLead_Give") ? "giveUp"
						: SurfaceTaps.tap(play, "Operate", "AutoTakeOutButton") ? "trust"
						: done.contains("trust") ? null
						// leading after its first play, the user plays its bomb of fours
						: done.contains("play") && !done.contains("bomb") && OnlineHand.layer(play, "Action").isVisible()
								&& SurfaceTaps.selectValue(play, 4) && SurfaceTaps.tap(play, "Action", "Action_Produce") ? "bomb"
						// following, the user's lowest card (drawn last) cannot beat the robot's lowest: refused
						: !done.contains("low") && SurfaceTaps.enabled(play, "Action", "Action_Prompt") != null
								&& SurfaceTaps.selectCard(play, SurfaceTaps.ownCards(play).size() - 1) ? "low"
						: last.equals("low") && SurfaceTaps.tap(play, "Action", "Action_Produce") ? "refused"
						: (last.equals("card") || last.equals("hint")) && SurfaceTaps.tap(play, "Action", "Action_Produce") ? "play"
						: SurfaceTaps.tap(play, "Action", "Action_Prompt") ? "hint"
						: OnlineHand.layer(play, "Action").isVisible() && SurfaceTaps.selectCard(play, 0) ? "card" : null;
				if (t != null) {
					done.add(t);
				}
				return null;
			}, 180000);
			// the held events go on: the round wait, or the match's diploma, follows the hand
			View screen = hand.activity.getWindow().getDecorView();
			hand.until(() -> SurfaceTaps.shows(screen, RoundWait.class) || SurfaceTaps.shows(screen, DiplomaView.class)
					? Boolean.TRUE : null, 20000);
			PKLordData data = OnlineHand.data();
			assertTrue(done.toString(), done.containsAll(Arrays.asList("rob", "giveUp", "refused", "hint", "card", "play", "bomb", "trust")));
			assertTrue(ShadowToast.showedToast(play.getContext().getString(R.string.takeout_card_prompt_error_card)));
			assertEquals("hint", done.get(done.indexOf("refused") + 1));
			assertEquals(data.getSelfSeat(), data.getLordSeat());
			// the prompt's multiple slot shows the multiple then: robbed (2)
			assertSame(ImageCache.getInstance().getBitmap(R.drawable.pklord_give_card_prompt_num_2), multiDigit[0]);
			// robbed (2), doubled by the bomb
			assertEquals(4, data.getMultiple());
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
