package cn.jj.mobile.common.component.base;

/**
 * Posted by JJComponent.onClick: tells the component's listener of the click on the main thread.
 */
class ClickTask implements Runnable {
	private final JJComponent m_Component;

	ClickTask(JJComponent component) {
		m_Component = component;
	}

	public void run() {
		JJComponent.OnClick listener = m_Component.m_Listener;
		if (listener != null) {
			listener.onClick(m_Component);
		}
	}
}
