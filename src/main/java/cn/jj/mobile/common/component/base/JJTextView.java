/*
 * Draws a single line of text inside the component's bounds with its own Paint, defaulting to
 * white 16-pixel text centred horizontally. doTick advances a scroll offset while marquee is on
 * and the text is wider than the bounds. doDraw places the text from that offset or from the
 * margin type and centres it vertically by font metrics. With num-special set, characters are
 * drawn one at a time so each digit can take its own colour.
 */
package cn.jj.mobile.common.component.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A line of text drawn in the component's bounds, vertically centred. The margin type places it
 * left (0), centred (1) or right (2). With marquee on, text wider than the bounds scrolls; with
 * num-special on, digits are drawn in a highlight colour.
 */
public class JJTextView extends JJComponent {
	public static final int MARGIN_LEFT = 0;
	public static final int MARGIN_CENTER = 1;
	public static final int MARGIN_RIGHT = 2;

	/**
	 * Colour used for digits when num-special is on.
	 */
	private static final int NUM_COLOR = 0xffffd800;
	/**
	 * Pixels the marquee moves on each tick.
	 */
	private static final int MARQUEE_STEP = 2;

	private String m_strText = "";
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int m_nMarginType = MARGIN_CENTER;
	private boolean m_bMarquee = false;
	private boolean m_bNumSpecial = false;
	private int m_nMarqueeOffset = 0;

	public JJTextView(String sTag, String strText) {
		super(sTag);
		m_bTouchEnable = false;
		m_Paint.setColor(Color.WHITE);
		m_Paint.setTextSize(16);
		// Null text becomes empty, so measuring and drawing never see null.
		m_strText = strText == null ? "" : strText;
	}

	public JJTextView(String sTag) {
		this(sTag, "");
	}

	public void setText(String strText) {
		m_strText = strText == null ? "" : strText;
		// A new text starts scrolling from its left edge.
		m_nMarqueeOffset = 0;
		addDirtyRegion();
	}

	public String getText() {
		return m_strText;
	}

	public void setTextSize(int nSize) {
		m_Paint.setTextSize(nSize);
		addDirtyRegion();
	}

	public void setTextSize(float fSize) {
		m_Paint.setTextSize(fSize);
		addDirtyRegion();
	}

	public void setTextColor(int nColor) {
		m_Paint.setColor(nColor);
		addDirtyRegion();
	}

	public void setMarginType(int nType) {
		m_nMarginType = nType;
		addDirtyRegion();
	}

	public void setMarquee(boolean bMarquee) {
		m_bMarquee = bMarquee;
		// This does not mark the area dirty itself; the next doTick does so once scrolling is
		// needed.
		m_nMarqueeOffset = 0;
	}

	public void setNumSpecial() {
		m_bNumSpecial = true;
	}

	public int getTextMeasureWidth() {
		return (int) Math.ceil(m_Paint.measureText(m_strText));
	}

	@Override
	public void doTick(long lTimely) {
		super.doTick(lTimely);
		// With text 300 wide and bounds 200 wide, the offset grows by 2 each tick until it reaches
		// 302. It then resets to -200, so x becomes left + 200 and the text re-enters from the
		// right edge.
		if (m_bMarquee && m_bVisible && getTextMeasureWidth() > getBound().width()) {
			m_nMarqueeOffset += MARQUEE_STEP;
			if (m_nMarqueeOffset > getTextMeasureWidth()) {
				m_nMarqueeOffset = -getBound().width();
			}
			addDirtyRegion();
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (!m_bVisible || m_strText.length() == 0) {
			return;
		}
		Rect b = getBound();
		int textWidth = getTextMeasureWidth();
		float x;
		boolean scrolling = m_bMarquee && textWidth > b.width();
		if (scrolling) {
			x = b.left - m_nMarqueeOffset;
		} else if (m_nMarginType == MARGIN_LEFT) {
			x = b.left;
		} else if (m_nMarginType == MARGIN_RIGHT) {
			x = b.right - textWidth;
		} else {
			x = b.left + (b.width() - textWidth) / 2f;
		}
		Paint.FontMetrics fm = m_Paint.getFontMetrics();
		// Centres the ascent-to-descent box. Ascent is negative, so with height 40, ascent -15 and
		// descent 5, y is top + 10 + 15, which is top + 25.
		float y = b.top + (b.height() - (fm.descent - fm.ascent)) / 2f - fm.ascent;
		// save and restore bracket the clip so that scrolling text does not limit later drawing on
		// the same canvas.
		canvas.save();
		if (scrolling) {
			canvas.clipRect(b);
		}
		if (!m_bNumSpecial) {
			canvas.drawText(m_strText, x, y, m_Paint);
		} else {
			// The paint's own colour is kept and restored after the loop, because the loop changes
			// it for each character.
			int color = m_Paint.getColor();
			for (int i = 0; i < m_strText.length(); i++) {
				String ch = m_strText.substring(i, i + 1);
				m_Paint.setColor(Character.isDigit(ch.charAt(0)) ? NUM_COLOR : color);
				canvas.drawText(ch, x, y, m_Paint);
				// x advances by each character's measured width, so the pieces follow one another
				// along the baseline.
				x += m_Paint.measureText(ch);
			}
			m_Paint.setColor(color);
		}
		canvas.restore();
	}
}
