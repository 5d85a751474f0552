package cn.jj.mobile.common.component.base;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of the game surface that need a repaint. Components queue their bounds; the draw
 * loop takes them with takeRefresh and paints only there, or everything while the whole surface is
 * marked dirty.
 */
public class RefreshQueue {
	private static RefreshQueue instance = null;

	private final List<Rect> m_Regions = new ArrayList<Rect>();

	private boolean m_bWholeDirty = true;

	private RefreshQueue() {
	}

	public static synchronized RefreshQueue getInstanse() {
		if (instance == null) {
			instance = new RefreshQueue();
		}
		return instance;
	}

	public synchronized void queueRefresh(Rect rect) {
		if (rect == null || rect.isEmpty() || m_bWholeDirty) {
			return;
		}
		for (Rect r : m_Regions) {
			if (r.contains(rect)) {
				return;
			}
		}
		m_Regions.add(new Rect(rect));
	}

	public synchronized void setWholeDirty(boolean bDirty) {
		m_bWholeDirty = bDirty;
		if (bDirty) {
			m_Regions.clear();
		}
	}

	public synchronized boolean isWholeDirty() {
		return m_bWholeDirty;
	}

	public synchronized boolean isEmpty() {
		return !m_bWholeDirty && m_Regions.isEmpty();
	}

	/**
	 * Drops every queued region and the whole-dirty mark.
	 */
	public synchronized void cleanFixRefresh() {
		m_Regions.clear();
		m_bWholeDirty = false;
	}

	/**
	 * The regions to paint now, clipped to the screen, and empties the queue. While the whole
	 * surface is dirty that is the screen itself.
	 */
	public synchronized Rect[] takeRefresh(Rect screen) {
		Rect[] ret;
		if (m_bWholeDirty) {
			ret = new Rect[] { new Rect(screen) };
		} else {
			List<Rect> list = new ArrayList<Rect>();
			for (Rect r : m_Regions) {
				Rect c = new Rect(r);
				if (c.intersect(screen)) {
					list.add(c);
				}
			}
			ret = list.toArray(new Rect[list.size()]);
		}
		m_Regions.clear();
		m_bWholeDirty = false;
		return ret;
	}
}
