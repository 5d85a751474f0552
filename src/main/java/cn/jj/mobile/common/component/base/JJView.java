/*
 * Extends RelativeLayout with helpers that find a child by id and change its background,
 * visibility, size, margins, padding, text size or grid column width. When no child has that id,
 * they do nothing. Lengths pass through px before use. Size and margin changes edit the child's
 * existing layout params and set them back so layout runs again. onClick and onDestory are empty
 * hooks for subclasses.
 */
package cn.jj.mobile.common.component.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.impl.IJJView;
import cn.jj.mobile.games.util.JJDimen;

/**
 * Base of the layout-built views: a RelativeLayout that sizes, places and paints its children by
 * id. Sizes are given in design pixels and scaled by the screen's zoom rate (JJDimen).
 */
public class JJView extends RelativeLayout implements IJJView, View.OnClickListener {

	public JJView(Context context) {
		super(context);
	}

	public JJView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JJView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void onClick(View v) {
	}

	public void onDestory() {
	}

	/**
	 * Every length setter below goes through this, so each value is scaled exactly once.
	 * WRAP_CONTENT in setLayoutWrap skips it because it is a flag, not a length.
	 */
	protected static int px(int n) {
		return JJDimen.getRatePx(n);
	}

	public void setViewBg(int id, Drawable d) {
		View v = findViewById(id);
		if (v != null) {
			v.setBackgroundDrawable(d);
		}
	}

	public void setViewBg(int id, int resId) {
		setViewBg(id, ImageCache.getInstance().getJJDrawable(resId));
	}

	/**
	 * Shows the view of the given id with the normal picture, and the down picture while pressed.
	 */
	public void setOnTouchView(int id, int downResId, int normalResId) {
		View v = findViewById(id);
		if (v != null) {
			// The normal picture is set at once, so the view shows it before any touch.
			v.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(normalResId));
			// Each call attaches a new listener and replaces any earlier touch listener on that
			// view.
			v.setOnTouchListener(new PressBgListener(downResId, normalResId));
		}
	}

	/**
	 * Gives the view of the given id the picture as background, stretched over it.
	 */
	public void setSameImgBg(int id, int resId) {
		setViewBg(id, resId);
	}

	public void setViewVisible(int id, boolean visible) {
		View v = findViewById(id);
		if (v != null) {
			// Hiding uses GONE, so the hidden view also gives up its space in the layout.
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private ViewGroup.LayoutParams params(int id) {
		View v = findViewById(id);
		return v == null ? null : v.getLayoutParams();
	}

	private void apply(int id) {
		View v = findViewById(id);
		if (v != null) {
			// Setting the same params object back makes the view request a new layout; changing
			// its fields alone would not run layout again.
			v.setLayoutParams(v.getLayoutParams());
		}
	}

	public void setLayoutWidth(int id, int width) {
		ViewGroup.LayoutParams p = params(id);
		if (p != null) {
			p.width = px(width);
			apply(id);
		}
	}

	public void setLayoutHeight(int id, int height) {
		ViewGroup.LayoutParams p = params(id);
		if (p != null) {
			p.height = px(height);
			apply(id);
		}
	}

	/** Lets the view take the size of its content. */
	public void setLayoutWrap(int id) {
		ViewGroup.LayoutParams p = params(id);
		if (p != null) {
			p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			apply(id);
		}
	}

	/**
	 * Margins need MarginLayoutParams; with any other params type the margin setters do nothing.
	 */
	private ViewGroup.MarginLayoutParams margins(int id) {
		ViewGroup.LayoutParams p = params(id);
		return p instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) p : null;
	}

	public void setLayoutTopMargin(int id, int margin) {
		ViewGroup.MarginLayoutParams p = margins(id);
		if (p != null) {
			p.topMargin = px(margin);
			apply(id);
		}
	}

	public void setLayoutBottomMargin(int id, int margin) {
		ViewGroup.MarginLayoutParams p = margins(id);
		if (p != null) {
			p.bottomMargin = px(margin);
			apply(id);
		}
	}

	public void setLayoutLeftMargin(int id, int margin) {
		ViewGroup.MarginLayoutParams p = margins(id);
		if (p != null) {
			p.leftMargin = px(margin);
			apply(id);
		}
	}

	public void setLayoutRightMargin(int id, int margin) {
		ViewGroup.MarginLayoutParams p = margins(id);
		if (p != null) {
			p.rightMargin = px(margin);
			apply(id);
		}
	}

	public void setLayoutMargin(int id, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams p = margins(id);
		if (p != null) {
			p.setMargins(px(left), px(top), px(right), px(bottom));
			apply(id);
		}
	}

	public void setLayoutMargin(int id, int margin) {
		setLayoutMargin(id, margin, margin, margin, margin);
	}

	public void setLayoutPadding(int id, int left, int top, int right, int bottom) {
		View v = findViewById(id);
		if (v != null) {
			// Replaces all four paddings at once, each one scaled.
			v.setPadding(px(left), px(top), px(right), px(bottom));
		}
	}

	public void setLayoutPadding(int id, int padding) {
		setLayoutPadding(id, padding, padding, padding, padding);
	}

	public void setLayoutLeftPadding(int id, int padding) {
		View v = findViewById(id);
		if (v != null) {
			// The other three paddings are read back already in pixels and kept, so only the given
			// side is scaled.
			v.setPadding(px(padding), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
		}
	}

	public void setLayoutRightPadding(int id, int padding) {
		View v = findViewById(id);
		if (v != null) {
			v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), px(padding), v.getPaddingBottom());
		}
	}

	public void setLayoutTopPadding(int id, int padding) {
		View v = findViewById(id);
		if (v != null) {
			v.setPadding(v.getPaddingLeft(), px(padding), v.getPaddingRight(), v.getPaddingBottom());
		}
	}

	public void setLayoutBottomPadding(int id, int padding) {
		View v = findViewById(id);
		if (v != null) {
			v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), px(padding));
		}
	}

	public void setLayoutTextSize(int id, int size) {
		View v = findViewById(id);
		// The size is applied in raw pixels (COMPLEX_UNIT_PX) after scaling, so the platform adds
		// no density scaling of its own. Views that are not TextViews are ignored.
		if (v instanceof TextView) {
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, px(size));
		}
	}

	public void setLayoutColumnWidth(int id, int width) {
		View v = findViewById(id);
		// Views that are not GridViews are ignored.
		if (v instanceof GridView) {
			((GridView) v).setColumnWidth(px(width));
		}
	}

	/**
	 * Swaps a view's background between two ImageCache pictures: the down picture on press, and
	 * the normal one on release or cancel.
	 */
	private static class PressBgListener implements View.OnTouchListener {
		private final int m_nDown;
		private final int m_nNormal;

		PressBgListener(int down, int normal) {
			m_nDown = down;
			m_nNormal = normal;
		}

		public boolean onTouch(View v, MotionEvent event) {
			// Move events keep whatever background is currently set.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(m_nDown));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(m_nNormal));
				break;
			default:
				break;
			}
			// Returns false so the touch still reaches the view's own handling, such as its click
			// listener.
			return false;
		}
	}
}
