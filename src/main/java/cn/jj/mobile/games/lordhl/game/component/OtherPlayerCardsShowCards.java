package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.util.JJDimenGame;

/**
 * 明牌: the cards of the left (position 0) or right (position 2) player once that player has
 * shown them, in a fan at the player's side, or in the middle of the table while the user looks
 * at them (ShowCardsInCenter type 1; type 0 puts them back).
 */
public class OtherPlayerCardsShowCards extends JJComponent {
	private final int m_nPos;
	private final ArrayList m_Cards = new ArrayList();
	private int m_nCardsCount = 0;
	private boolean m_bShowCards = false;
	private boolean m_bInCenter = false;

	public OtherPlayerCardsShowCards(String name, int a_nPos) {
		super(name);
		m_nPos = a_nPos;
		setVisible(false);
	}

	public void setCardsCount(int a_nCount) {
		m_nCardsCount = a_nCount;
		addDirtyRegion();
	}

	/** Whether this player has shown the cards. */
	public void setShowCardsFlag(boolean a_bShowCards) {
		m_bShowCards = a_bShowCards;
		setVisible(a_bShowCards && !m_Cards.isEmpty());
		addDirtyRegion();
	}

	public void addCard(Card a_card) {
		m_Cards.add(a_card);
		setVisible(m_bShowCards);
		addDirtyRegion();
	}

	/** Adds cards given as Card or as their numbers (Integer). */
	public void addCards(List a_Cards) {
		for (Object o : a_Cards) {
			if (o instanceof Card) {
				m_Cards.add(o);
			} else {
				Card card = new Card(null);
				card.setOriginal(((Integer) o).intValue());
				m_Cards.add(card);
			}
		}
		setVisible(m_bShowCards);
		addDirtyRegion();
	}

	public void clearCards() {
		m_Cards.clear();
		addDirtyRegion();
	}

	/** A new hand: no cards, not shown, not in the middle. */
	public void reset() {
		m_Cards.clear();
		m_nCardsCount = 0;
		m_bShowCards = false;
		m_bInCenter = false;
		setVisible(false);
	}

	/** Hides the cards; a_bStartRound also forgets them. */
	public void clear(boolean a_bStartRound) {
		m_bInCenter = false;
		if (a_bStartRound) {
			m_Cards.clear();
		}
		setVisible(false);
	}

	public void clean() {
		reset();
	}

	/** Type 1 shows this player's cards in the middle of the table, type 0 returns them to the side. */
	public void ShowCardsInCenter(int a_nPos, int a_nCount, int a_nType, ArrayList a_Cards) {
		m_nCardsCount = a_nCount;
		if (a_Cards != null) {
			m_Cards.clear();
			addCards(a_Cards);
		}
		m_bInCenter = a_nType == 1;
		setVisible(m_bShowCards || m_bInCenter);
		addDirtyRegion();
	}

	@Override
	public void doDraw(Canvas canvas) {
		if (!isVisible() || m_Cards.isEmpty()) {
			return;
		}
		Bitmap first = ((Card) m_Cards.get(0)).getBitmap(2);
		if (first == null) {
			return;
		}
		int w = first.getWidth();
		int step = Math.max(1, w / 3);
		int total = w + step * (m_Cards.size() - 1);
		int left;
		int top;
		if (m_bInCenter) {
			left = (JJDimenGame.m_nHWScreenWidth - total) / 2;
			top = (JJDimenGame.m_nHWScreenHeight - first.getHeight()) / 2;
		} else {
			left = m_nPos == 0 ? w : JJDimenGame.m_nHWScreenWidth - w - total;
			top = JJDimenGame.m_nHWScreenHeight / 3;
		}
		setBounds(left, top, total, first.getHeight());
		for (int i = 0; i < m_Cards.size(); i++) {
			Bitmap b = ((Card) m_Cards.get(i)).getBitmap(2);
			if (b != null) {
				canvas.drawBitmap(b, left + i * step, top, null);
			}
		}
	}
}
