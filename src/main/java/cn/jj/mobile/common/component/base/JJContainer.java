package cn.jj.mobile.common.component.base;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The root of a game surface: holds the layers, found again by their tags.
 */
public class JJContainer extends JJLayer {

	public JJContainer() {
		super("container");
	}

	public JJLayer getChild(String tag) {
		JJComponent c = getChildByTag(tag);
		if (c instanceof JJLayer) {
			return (JJLayer) c;
		}
		return null;
	}

	/**
	 * Paints every layer; the canvas is already clipped to the dirty regions.
	 */
	public void callPaint(Canvas canvas, Rect[] dirtyRegions) {
		doDraw(canvas);
	}
}
