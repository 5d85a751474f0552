package cn.jj.mobile.common.roar.viewstack;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The roar screens opened one over another; the top one is shown. */
public class RoarViewStack {
    private final List<View> m_Views = new ArrayList<View>();

    public void push(View v) {
        m_Views.add(v);
    }

    /** Drops the top screen and returns the one under it (null when none is left). */
    public View pop() {
        if (!m_Views.isEmpty()) {
            m_Views.remove(m_Views.size() - 1);
        }
        return getTop();
    }

    public View getTop() {
        return m_Views.isEmpty() ? null : m_Views.get(m_Views.size() - 1);
    }

    public void remove(View v) {
        m_Views.remove(v);
    }

    public void removeAll() {
        m_Views.clear();
    }

    public int size() {
        return m_Views.size();
    }

    public List<View> getViewList() {
        return m_Views;
    }

    @Override
    public String toString() {
        return m_Views.toString();
    }
}
