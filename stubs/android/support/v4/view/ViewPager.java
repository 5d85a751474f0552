/*
 * Stand-in for the support library's ViewPager (android.support served only as an AAR, and the
 * app calls it by the shrunk short names a(...)). It shows one page of its adapter at a time; a
 * horizontal swipe of a quarter of its width, or setCurrentItem, moves to the next or previous
 * page and tells the page-change listener.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	/** Told when another page comes to the front. */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter m_Adapter = null;
	private OnPageChangeListener m_Listener = null;
	private int m_nCurItem = 0;
	private Object m_CurPage = null;
	private float m_fDownX = 0;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (m_Adapter != null) {
			m_Adapter.setPager(null);
		}
		m_Adapter = adapter;
		m_nCurItem = 0;
		if (adapter != null) {
			adapter.setPager(this);
		}
		populate();
	}

	public PagerAdapter getAdapter() {
		return m_Adapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		m_Listener = listener;
	}

	public int getCurrentItem() {
		return m_nCurItem;
	}

	public void setCurrentItem(int item) {
		if (m_Adapter == null || item < 0 || item >= m_Adapter.getCount()) {
			return;
		}
		boolean changed = item != m_nCurItem;
		m_nCurItem = item;
		populate();
		if (changed && m_Listener != null) {
			m_Listener.onPageSelected(item);
		}
	}

	/** Short name of setAdapter. */
	public void a(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	/** Short name of setOnPageChangeListener. */
	public void a(OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}

	/** Short name of setCurrentItem. */
	public void a(int item) {
		setCurrentItem(item);
	}

	/** Drops the page shown and makes the current one. */
	void populate() {
		if (m_CurPage != null && m_Adapter != null) {
			m_Adapter.destroyItem(this, m_nCurItem, m_CurPage);
		}
		removeAllViews();
		m_CurPage = null;
		if (m_Adapter != null && m_nCurItem < m_Adapter.getCount()) {
			m_CurPage = m_Adapter.instantiateItem(this, m_nCurItem);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			m_fDownX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - m_fDownX) > getWidth() / 8;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - m_fDownX;
			if (Math.abs(dx) > getWidth() / 4) {
				setCurrentItem(dx < 0 ? m_nCurItem + 1 : m_nCurItem - 1);
			}
			return true;
		default:
			return true;
		}
	}
}
