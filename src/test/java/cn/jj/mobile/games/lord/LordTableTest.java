package cn.jj.mobile.games.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.service.events.match.TipMessageEvent;

import com.mivinix.www.ddz.R;

/**
 * Classic hands against the stand-in server through the real app: sign-up, the start prompt, the
 * deal on the table's surface, the bidding with the table's keys, the plays, the result panel and
 * the match's end with its description's awards, then draw money for the hand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordTableTest {
	/** The table's game-pad keys: Y calls 3. */
	private static final int KEY_Y = 97;

	static boolean hasText(View v, String text) {
		boolean has = v instanceof TextView && ((TextView) v).getText().toString().contains(text);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			has |= hasText(((ViewGroup) v).getChildAt(i), text);
		}
		return has;
	}

	/**
	 * The user calls 3 and is lord, leaves the play to the server (trust) and sees the result, a spring at 3 × 2
	 * (the info bar's base 1 and multiple 3, the panel's doubling 1: no bomb), then the diploma.
	 */
	@Test
	@Config(qualifiers = "w800dp-h480dp-land") // the screen as the app holds it
	public void handToResult() throws Exception {
		OnlineHand hand = new OnlineHand(1001, 101);
		try {
			Play play = hand.table(Play.class);
			GameViewController table = (GameViewController) MainController.getInstance().getViewStack().get(100);
			LordData data = OnlineHand.data();
			hand.callUntilPlay(() -> play.onKeyDown(KEY_Y));
			assertEquals(data.getSelfSeat(), data.getLordSeat());
			assertEquals(20, data.getCards().size());
			// the info bar's trust button (the robots never beat a single, so the lord takes every trick)
			table.onFunction(4);
			hand.until(() -> OnlineHand.resultShown(play) ? Boolean.TRUE : null, 60000);
			assertEquals(0, data.getCards().size());
			assertEquals(12, data.getPlayerInfo(data.getSelfSeat()).getScore());
			assertEquals(-6, data.getPlayerInfo(data.getNextSeat()).getScore());
			assertEquals(-6, data.getPlayerInfo(data.getPreviousSeat()).getScore());
			assertEquals("1", OnlineHand.text(play, "InfoBar", "matchBase_num"));
			assertEquals("3", OnlineHand.text(play, "InfoBar", "multiple_num"));
			assertEquals("1", OnlineHand.text(play, "ResultPanel", "resultPMultileValue"));
			// the match's tip of how many this round eliminates: the whole number counts
			TipMessageEvent tip = new TipMessageEvent();
			tip.setMsgContent("本轮将淘汰12人");
			MainController.getInstance().onEvent(tip);
			hand.until(() -> data.getOutPlayerAmount() == 12 ? Boolean.TRUE : null, 3000);
			// the match is over: after the round wait the stand-in server awards it, and the table shows the diploma
			hand.until(() -> table.m_CurrentView instanceof DiplomaView ? Boolean.TRUE : null, 60000);
			View diploma = table.m_CurrentView.findViewById(table.m_CurrentView.getResources().getIdentifier("diploma_description",
					"id", play.getContext().getPackageName()));
			assertTrue(((TextView) diploma).getText().toString().endsWith("经典斗地主 三人快速赛 中获得第1名"));
			// its buttons fit the screen with it: 离开 is drawn whole, at its full height
			View leave = OnlineHand.findText(table.m_CurrentView, "离开");
			Rect drawn = new Rect();
			assertTrue(leave.getGlobalVisibleRect(drawn) && drawn.height() >= leave.getMinimumHeight());
			// the match description (the wait screens' button) lists the tourney's awards
			table.onFunction(40);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ListView awards = ShadowDialog.getLatestDialog().findViewById(play.getResources().getIdentifier(
					"match_description_content_list", "id", play.getContext().getPackageName()));
			assertEquals(3, awards.getAdapter().getCount());
			assertTrue(hasText(awards.getAdapter().getView(0, null, awards), "冠军奖状"));
			// draw money (45) pays for the hand: 10 for the win, 1 for the hand, 1 for the time online; a draw empties it
			int gold = JJServiceInterface.getInstance().askGetUserInfo().getGold();
			MainController.getInstance().askChangeView(45);
			TextView all = hand.until(() -> (TextView) hand.activity.findViewById(R.id.draw_money_view_all), 10000);
			hand.until(() -> "12金币".equals(all.getText().toString()) ? Boolean.TRUE : null, 10000);
			hand.activity.findViewById(R.id.draw_money_view_draw_btn).performClick();
			hand.until(() -> "0金币".equals(all.getText().toString()) ? Boolean.TRUE : null, 10000);
			assertEquals(gold + 12, JJServiceInterface.getInstance().askGetUserInfo().getGold());
		} finally {
			hand.close();
		}
	}
}
