/*
 * Lazily created singleton whose lifecycle hooks all return at once, because isDuoku always
 * returns false; JJApplication.onCreate calls create with the application.
 */
package cn.jj.base.duoku;

import cn.jj.base.JJActivity;
import cn.jj.base.JJApplication;

public class DuoKuAdapter {
	private static final String TAG = "DuoKuAdapter";

	private static final String APP_ID = "YOUR_APP_ID";
	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";

	private static DuoKuAdapter instance = null;

	public static DuoKuAdapter getInstance() {
		if (instance == null) {
			instance = new DuoKuAdapter();
		}
		return instance;
	}

	public void create(JJApplication app) {
		if (!isDuoku()) {
			return;
		}
	}

	public void init(JJActivity activity) {
		if (!isDuoku()) {
			return;
		}
	}

	public void destory(JJActivity activity) {
		if (!isDuoku()) {
			return;
		}
	}

	public void exit(JJActivity activity) {
		if (!isDuoku()) {
			return;
		}
	}

	/**
	 * Each hook tests this first and does nothing further on false.
	 */
	public boolean isDuoku() {
	    return false;
	}
}
