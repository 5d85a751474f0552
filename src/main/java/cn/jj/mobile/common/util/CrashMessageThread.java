package cn.jj.mobile.common.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user, from its own looper thread, that the client stopped on an error.
 */
class CrashMessageThread extends Thread {
	private final CrashHandler m_Handler;
	private final String m_strMsg;

	CrashMessageThread(CrashHandler handler, String msg) {
		m_Handler = handler;
		m_strMsg = msg;
	}

	@Override
	public void run() {
		Looper.prepare();
		if (m_Handler.m_Context != null) {
			Toast.makeText(m_Handler.m_Context, "很抱歉，程序出现异常，即将退出。" + (m_strMsg == null ? "" : m_strMsg),
					Toast.LENGTH_LONG).show();
		}
		Looper.loop();
	}
}
