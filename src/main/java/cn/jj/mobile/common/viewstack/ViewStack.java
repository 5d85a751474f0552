package cn.jj.mobile.common.viewstack;

import cn.jj.mobile.common.controller.ViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens the user went through, the shown one on top. Pushing and popping deactivate the
 * old top and activate the new one; removing by id drops a screen without activating another.
 * InFlag and OutFlag tell the screens which way to slide: pushing comes in from the right (1) and
 * leaves to the left (1), popping comes in from the left (2) and leaves to the right (2); 0 is the
 * first screen.
 */
public class ViewStack {

	public static int InFlag = 0;

	public static int OutFlag = 0;

	private final List<ViewController> m_List = new ArrayList<ViewController>();

	public ViewStack() {
	}

	/**
	 * A null controller (an id that has no screen) leaves the stack as it is.
	 */
	public void push(ViewController vc) {
		if (vc == null) {
			return;
		}
		ViewController old = getTop();
		if (!m_List.isEmpty()) {
			InFlag = 1;
			OutFlag = 1;
		}
		if (old != null) {
			old.onInactive();
		}
		m_List.add(vc);
		vc.onActive();
	}

	/**
	 * Drops the top screen and shows the one under it. Returns the dropped controller.
	 */
	public ViewController pop() {
		if (m_List.isEmpty()) {
			return null;
		}
		InFlag = 2;
		OutFlag = 2;
		ViewController old = m_List.remove(m_List.size() - 1);
		old.onInactive();
		old.onDestroy();
		ViewController top = getTop();
		if (top != null) {
			top.onActive();
		}
		return old;
	}

	/**
	 * Drops every screen of this id (deactivating it when it is the top) without activating
	 * another.
	 */
	public void remove(int id) {
		for (int i = m_List.size() - 1; i >= 0; i--) {
			ViewController vc = m_List.get(i);
			if (vc.getIdentifier() == id) {
				boolean top = (i == m_List.size() - 1);
				m_List.remove(i);
				if (top && vc.isActive()) {
					vc.onInactive();
				}
				vc.onDestroy();
			}
		}
	}

	public void removeAll() {
		for (int i = m_List.size() - 1; i >= 0; i--) {
			ViewController vc = m_List.remove(i);
			if (vc.isActive()) {
				vc.onInactive();
			}
			vc.onDestroy();
		}
	}

	public boolean contains(int id) {
		return get(id) != null;
	}

	/** The highest screen of this id, or null. */
	public ViewController get(int id) {
		for (int i = m_List.size() - 1; i >= 0; i--) {
			ViewController vc = m_List.get(i);
			if (vc.getIdentifier() == id) {
				return vc;
			}
		}
		return null;
	}

	public ViewController getTop() {
		return m_List.isEmpty() ? null : m_List.get(m_List.size() - 1);
	}

	public ViewController getSecondTop() {
		return m_List.size() < 2 ? null : m_List.get(m_List.size() - 2);
	}

	public int size() {
		return m_List.size();
	}

	public List<ViewController> getViewList() {
		return m_List;
	}
}
