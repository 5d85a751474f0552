package cn.jj.mobile.games.lordhl;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lord.util.Card;

/** A finger on a table's surface: taps its buttons and its own cards where they are drawn. */
public class SurfaceTaps {
	/** True if a view of the type shows in the tree of v. */
	public static boolean shows(View v, Class<?> type) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (type.isInstance(v)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), type)) {
				return true;
			}
		}
		return false;
	}

	private static void tap(PlayBase play, int x, int y) {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long t = SystemClock.uptimeMillis();
			play.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
	}

	/** A button of a surface layer if it shows and may be tapped, else null. */
	public static JJComponent enabled(PlayBase play, String layer, String button) {
		JJLayer l = OnlineHand.layer(play, layer);
		JJComponent b = l == null || !l.isVisible() ? null : l.getChildByTag(button);
		return b == null || !b.isVisible() || !b.isTouchEnable() ? null : b;
	}

	/** Taps a shown, enabled button of a surface layer; false if it does not show. */
	public static boolean tap(PlayBase play, String layer, String button) {
		JJComponent b = enabled(play, layer, button);
		if (b == null) {
			return false;
		}
		tap(play, b.getLeft() + b.getWidth() / 2, b.getTop() + b.getHeight() / 2);
		return true;
	}

	/** The own cards in the order they are drawn, left to right. */
	public static List<Card> ownCards(PlayBase play) {
		JJComponent poker = OnlineHand.layer(play, "Anim").getChildByTag("OwnPoker");
		try {
			return (List<Card>) poker.getClass().getMethod("getCards").invoke(poker);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Selects the own cards of the value alone (a bomb of them): taps each one not raised, then
	 * each other raised card; false if none.
	 */
	public static boolean selectValue(PlayBase play, int value) {
		List<Card> cards = ownCards(play);
		if (cards == null || cards.stream().noneMatch(c -> c.getValue() == value)) {
			return false;
		}
		for (boolean wanted : new boolean[] {true, false}) {
			for (Card c : cards) {
				if ((c.getValue() == value) == wanted && c.isUpper() != wanted) {
					tap(play, c.getCardX() + 4, c.getCardY() + 20);
				}
			}
		}
		return true;
	}

	/**
	 * Selects the own card at index alone: taps it (its left edge shows even where the next card
	 * covers it), then taps down the cards that smart selection raised with it; false if none.
	 */
	public static boolean selectCard(PlayBase play, int index) {
		List<Card> cards = ownCards(play);
		if (cards == null || cards.size() <= index) {
			return false;
		}
		for (int i = -1; i < cards.size(); i++) {
			Card c = cards.get(i < 0 ? index : i);
			if (i < 0 || (i != index && c.isUpper())) {
				tap(play, c.getCardX() + 4, c.getCardY() + 20);
			}
		}
		return true;
	}
}
