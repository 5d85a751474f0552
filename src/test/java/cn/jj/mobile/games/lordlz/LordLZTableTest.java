package cn.jj.mobile.games.lordlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lordlz.game.component.LZLordOwnPoker;
import cn.jj.mobile.games.lordlz.game.view.LZLordPlay;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.server.LordTableBase;
import cn.jj.service.events.match.TipMessageEvent;

/**
 * A wildcard hand against the stand-in server through the real app and table controller. The
 * server's shuffle is seeded: seat 2 calls first and, as nobody calls, is the lord; the user
 * (seat 0) holds 3 4 4 5 6 7 7 8 8 9 10 J J K A A 2, the 4s wild, and the dice give 2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordLZTableTest {
	/** The table's game-pad keys: play (or call 3) and hint (or no call). */
	static final int KEY_Y = 97, KEY_X = 100;

	@Test
	public void handToResult() throws Exception {
		LordTableBase.seed(1);
		OnlineHand hand = new OnlineHand(1010, 104);
		try {
			LZLordPlay play = hand.table(LZLordPlay.class);
			LordLZData data = OnlineHand.data();
			LZLordOwnPoker own = (LZLordOwnPoker) OnlineHand.layer(play, "Anim").getChildByTag("OwnPoker");
			hand.callUntilPlay(() -> play.onKeyDown(KEY_X));
			assertEquals(2, data.getLordSeat());
			assertEquals("4w 4w 15 14 14 13 11 11 10 9 8 8 7 7 6 5 3", cards(own.getCards()));

			// the lord leads its 3: the user's 3 doesn't beat it, and the table refuses it
			JJLayer actions = OnlineHand.layer(play, "Action");
			hand.until(() -> actions.isVisible() && data.getNeedBiggerCards(0) != null ? Boolean.TRUE : null, 30000);
			tap(play, own, own.getCards().size() - 1);
			play.onKeyDown(KEY_Y);
			assertEquals("您出的牌不符合规则", ShadowToast.getTextOfLatestToast());
			hand.step(500);
			assertEquals(17, data.getCards().size());
			// the hint raises the lowest card that beats it, the 5, and that is played
			play.onKeyDown(KEY_X);
			assertEquals("5", cards(own.getUpperCards()));
			play.onKeyDown(KEY_Y);
			hand.until(() -> data.getCards().size() == 16 ? Boolean.TRUE : null, 30000);

			// the others pass; the user leads 7 7 8 8 with both wild cards, and picks the first reading offered
			hand.until(() -> actions.isVisible() && data.getNeedBiggerCards(0) == null ? Boolean.TRUE : null, 30000);
			tap(play, own, index(own, 8));
			tap(play, own, index(own, 8) + 1);
			tap(play, own, index(own, 7));
			tap(play, own, index(own, 7) + 1);
			tap(play, own, 0);
			tap(play, own, 1);
			assertEquals("4w 4w 8 8 7 7", cards(own.getUpperCards()));
			play.onKeyDown(KEY_Y);
			JJLayer chooser = OnlineHand.layer(play, "LzLordCardType");
			assertTrue(chooser.isVisible());
			cn.jj.mobile.games.lordlz.game.component.LZLordCardTypePoker first =
					(cn.jj.mobile.games.lordlz.game.component.LZLordCardTypePoker) chooser.getChildByTag("lzCardTypePoker");
			assertEquals("7 7 8 8 9w 9w", cards(first.getLZLordCards().getLzCardList()));
			tap(play, first.getTypePokerRect());
			hand.until(() -> data.getCards().size() == 10 ? Boolean.TRUE : null, 30000);
			assertFalse(chooser.isVisible());

			trustToResult(hand, play, data);
			// the farmers win: 1 (nobody called) x 2 (dice) x 2 (the lord played once)
			assertEquals(4, data.getPlayerInfo(0).getScore());
			assertEquals(4, data.getPlayerInfo(1).getScore());
			assertEquals(-8, data.getPlayerInfo(2).getScore());
			// after the score animation the bottom bar's score counts the hand, as the panel does
			java.lang.reflect.Field field = LZLordPlay.class.getDeclaredField("m_bottomInfoBar");
			field.setAccessible(true);
			JJLayer bar = (JJLayer) field.get(play);
			hand.until(() -> "4".equals(((JJTextView) bar.getChildByTag("multiple")).getText()) ? Boolean.TRUE : null, 10000);
			// the match's tip of how many this round eliminates: the whole number counts
			TipMessageEvent tip = new TipMessageEvent();
			tip.setMsgContent("本轮将淘汰12人");
			MainController.getInstance().onEvent(tip);
			hand.until(() -> data.getOutPlayerAmount() == 12 ? Boolean.TRUE : null, 3000);
		} finally {
			hand.close();
		}
	}

	/** Trusteeship from the info bar's tools: the server plays the user's hand out to the result panel. */
	static void trustToResult(OnlineHand hand, LZLordPlay play, LordLZData data) {
		JJLayer bar = OnlineHand.layer(play, "InfoBar");
		tap(play, bar.getChildByTag("InfoBar_Switch").getBound());
		hand.step(100);
		tap(play, bar.getChildByTag("InfoBar_trust").getBound());
		hand.until(() -> data.getPlayerInfo(0).getTrust() ? Boolean.TRUE : null, 30000);
		hand.until(() -> OnlineHand.resultShown(play) ? Boolean.TRUE : null, 60000);
	}

	/** Card values as shown, w for a wild card. */
	static String cards(List<?> cards) {
		StringBuilder b = new StringBuilder();
		for (Object o : cards) {
			LZCard c = (LZCard) o;
			b.append(b.length() > 0 ? " " : "").append(c.getValue()).append(c.isWild() ? "w" : "");
		}
		return b.toString();
	}

	static int index(LZLordOwnPoker own, int value) {
		for (int i = 0; i < own.getCards().size(); i++) {
			if (((LZCard) own.getCards().get(i)).getValue() == value) {
				return i;
			}
		}
		return -1;
	}

	/** Touches the index-th card of the own hand. */
	static void tap(LZLordPlay play, LZLordOwnPoker own, int index) {
		LZCard c = (LZCard) own.getCards().get(index);
		tap(play, new Rect(c.getCardX(), c.getCardY(), c.getCardX() + 4, c.getCardY() + 20));
	}

	/** A finger's touch in the middle of r on the table's surface. */
	private static void tap(LZLordPlay play, Rect r) {
		play.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		play.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
	}
}
