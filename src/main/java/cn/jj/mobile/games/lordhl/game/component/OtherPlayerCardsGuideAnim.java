package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

/**
 * The hint, beside the left (position 0) or right (position 2) player, that the cards this player
 * has shown can be tapped to look at them. It blinks while shown; once the user has closed it
 * (m_bCloseOtherUserCardsGuide) no player shows it again.
 */
public class OtherPlayerCardsGuideAnim extends JJComponent {
	/** The user has seen the hint: it is shown no more. */
	public static boolean m_bCloseOtherUserCardsGuide = false;

	private static final long BLINK = 500;

	private final int m_nPos;
	private final Paint m_Paint = new Paint();
	private long m_lTime = 0;
	private boolean m_bShow = false;

	public OtherPlayerCardsGuideAnim(String name, int a_nPos) {
		super(name);
		m_nPos = a_nPos;
		m_Paint.setColor(Color.YELLOW);
		m_Paint.setAntiAlias(true);
		m_Paint.setTextSize(JJDimenGame.getZoom(20));
		setVisible(false);
	}

	/** Shows or hides the hint; the table data is not needed to draw it. */
	public void setShowGuideAnimFlag(Object a_Data, boolean a_bShow) {
		m_bShow = a_bShow && !m_bCloseOtherUserCardsGuide;
		m_lTime = 0;
		setVisible(m_bShow);
		addDirtyRegion();
	}

	@Override
	public void doTick(long a_lTick) {
		if (m_bShow) {
			long before = m_lTime / BLINK;
			m_lTime += a_lTick;
			if (m_lTime / BLINK != before) {
				addDirtyRegion();
			}
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		if (!m_bShow || (m_lTime / BLINK) % 2 == 1) {
			return;
		}
		String text = "点击查看明牌";
		int w = (int) m_Paint.measureText(text);
		int h = (int) m_Paint.getTextSize();
		int left = m_nPos == 0 ? JJDimenGame.getZoom(10) : JJDimenGame.m_nHWScreenWidth - w - JJDimenGame.getZoom(10);
		int top = JJDimenGame.m_nHWScreenHeight / 4;
		setBounds(left, top, w, h);
		canvas.drawText(text, left, top + h, m_Paint);
	}
}
