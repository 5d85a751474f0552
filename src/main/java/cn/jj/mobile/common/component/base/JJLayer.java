package cn.jj.mobile.common.component.base;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of components drawn in order (the first at the bottom) and touched in reverse order.
 * Subclasses build their children in the constructor and add them in addChild().
 */
public class JJLayer extends JJComponent {

	protected final List<JJComponent> m_Children = new ArrayList<JJComponent>();

	public JJLayer(String sTag) {
		super(sTag);
	}

	public JJLayer(String sTag, int nWidth, int nHeight, int nTop, int nLeft) {
		super(sTag, nWidth, nHeight, nTop, nLeft);
	}

	/**
	 * Hook for subclasses that add their own children. The layer itself has none to add.
	 */
	public void addChild() {
	}

	public void addChild(JJComponent child) {
		synchronized (m_Children) {
			addChild(m_Children.size(), child);
		}
	}

	public void addChild(int index, JJComponent child) {
		if (child == null) {
			return;
		}
		synchronized (m_Children) {
			if (m_Children.contains(child)) {
				return;
			}
			if (index < 0 || index > m_Children.size()) {
				index = m_Children.size();
			}
			m_Children.add(index, child);
		}
		child.setParent(this);
		child.addDirtyRegion();
	}

	public void removeChild(JJComponent child) {
		if (child == null) {
			return;
		}
		child.addDirtyRegion();
		synchronized (m_Children) {
			m_Children.remove(child);
		}
		child.setParent(null);
	}

	public void removeAllChild() {
		synchronized (m_Children) {
			for (JJComponent c : m_Children) {
				c.addDirtyRegion();
				c.setParent(null);
			}
			m_Children.clear();
		}
	}

	public JJComponent getChildByTag(String tag) {
		synchronized (m_Children) {
			for (JJComponent c : m_Children) {
				if (tag != null && tag.equals(c.getTag())) {
					return c;
				}
			}
		}
		return null;
	}

	public boolean hasChild(JJComponent child) {
		synchronized (m_Children) {
			return m_Children.contains(child);
		}
	}

	public int getChildCount() {
		synchronized (m_Children) {
			return m_Children.size();
		}
	}

	/**
	 * A layer's area covers its shown children, so a layer of no size of its own (built with its
	 * tag alone) repaints its children when it shows, hides or changes.
	 */
	@Override
	public void addDirtyRegion() {
		super.addDirtyRegion();
		for (JJComponent c : snapshot()) {
			if (c.isVisible()) {
				c.addDirtyRegion();
			}
		}
	}

	private JJComponent[] snapshot() {
		synchronized (m_Children) {
			return m_Children.toArray(new JJComponent[m_Children.size()]);
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		if (!m_bVisible) {
			return;
		}
		for (JJComponent c : snapshot()) {
			if (c.isVisible() && c.isAlive()) {
				c.doDraw(canvas);
			}
		}
	}

	@Override
	public void doTick(long lTimely) {
		for (JJComponent c : snapshot()) {
			if (c.isAlive()) {
				c.doTick(lTimely);
			}
		}
	}

	/**
	 * A down goes to the topmost visible, enabled child under the point (layers always get the
	 * chance), the others hear doTouchOutSide; up and move go to the child being pressed.
	 */
	@Override
	public boolean doTouch(TouchEvent event) {
		if (!m_bVisible || !m_bOnSurface) {
			return false;
		}
		JJComponent[] children = snapshot();
		boolean handled = false;
		for (int i = children.length - 1; i >= 0; i--) {
			JJComponent c = children[i];
			if (!c.isVisible() || !c.isAlive()) {
				continue;
			}
			if (c instanceof JJLayer) {
				if (!handled && c.doTouch(event)) {
					handled = true;
				}
				continue;
			}
			if (event.getAction() == 0) {
				if (!handled && c.isTouchEnable() && c.getBound().contains(event.getX(), event.getY())) {
					handled = c.doTouch(event);
				} else {
					c.doTouchOutSide(event.getX(), event.getY());
				}
			} else if (c.isTouchDown()) {
				if (c.doTouch(event)) {
					handled = true;
				}
			}
		}
		return handled;
	}

	@Override
	public void doTouchOutSide(int x, int y) {
		for (JJComponent c : snapshot()) {
			c.doTouchOutSide(x, y);
		}
	}

	@Override
	public void setOnSurface(boolean bOnSurface) {
		super.setOnSurface(bOnSurface);
		for (JJComponent c : snapshot()) {
			c.setOnSurface(bOnSurface);
		}
	}

	@Override
	public void recyle() {
		for (JJComponent c : snapshot()) {
			c.recyle();
		}
		synchronized (m_Children) {
			m_Children.clear();
		}
		super.recyle();
	}
}
