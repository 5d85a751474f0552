/*
 * Lazily created singleton whose resume, pause, destroy, login, logout and pay hooks only write
 * debug log lines with their arguments, while init does nothing at all.
 */
package cn.jj.base.huawei;

import android.content.Context;
import android.util.Log;

import cn.jj.base.JJActivity;

public class HuaweiAdapter {
	private static final String TAG = "HuaweiAdapter";

	private static HuaweiAdapter instance = null;

	public static HuaweiAdapter getInstance() {
		if (instance == null) {
			instance = new HuaweiAdapter();
		}
		return instance;
	}

	public void init(Context app, JJActivity activity) {
	}

	public void onResume() {
        Log.d(TAG, "onResume");
	}

	public void onPause() {
        Log.d(TAG, "onPause");
	}
	
	public void onDestroy() {
        Log.d(TAG, "onDestroy");
	}		
	
	/**
	 * The int callback is written to the log and is not invoked.
	 */
	public void login(JJActivity activity, int callback) {
        Log.d(TAG, "login, activity=" + activity + ", callback="+callback);
	}
	
	public void logout(JJActivity activity, int callback) {
        Log.d(TAG, "logout, activity=" + activity + ", callback="+callback);
	}
	
	/**
	 * The params string is logged exactly as passed, without being parsed.
	 */
	public void pay(JJActivity activity, int callback, String map) {
        Log.d(TAG, "pay, activity=" + activity + ", callback="+callback + ", params=" + map);
	}
}
