package cn.jj.mobile.common.component.base;

import android.content.Context;

/**
 * Base of the full-screen start views (welcome, game choice). Once the view has its size, and so
 * the screen's zoom rate is known, setLayout runs to size the children.
 */
public class JJWelcomeBaseView extends JJFullScreenView {

	public JJWelcomeBaseView(Context context) {
		super(context);
	}

	/**
	 * Sizes and places the children; subclasses fill it in.
	 */
	public void setLayout() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			post(new LayoutRunnable());
		}
	}

	private class LayoutRunnable implements Runnable {
		public void run() {
			int w = getWidth();
			int h = getHeight();
			if (w > 0 && h > 0) {
				cn.jj.mobile.games.util.JJDimen.getInstance().initJJDimen(getContext(), Math.max(w, h), Math.min(w, h));
			}
			setLayout();
		}
	}
}
