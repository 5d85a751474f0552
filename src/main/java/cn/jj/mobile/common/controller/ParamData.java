/*
 * Process-wide singleton that forwards TourneyAckMsg objects as Handler messages to
 * paramThreadHandler. init starts one ParamThread with this instance, and repeated calls do
 * nothing; destory quits the handler's looper and lets init start a new thread.
 */
package cn.jj.mobile.common.controller;

import android.os.Handler;
import android.os.Message;

import cn.jj.service.protocol.message.TourneyAckMsg;

public class ParamData {
	private static final String TAG = "paramData";
	private static ParamData instance = null;
	Handler paramThreadHandler = null;
	private boolean init = false;

	private ParamData() {

	}

	public static ParamData getInstance() {
		if (instance == null) {
			instance = new ParamData();
		}
		return instance;
	}

	/**
	 * Messages that arrive before paramThreadHandler is set are dropped, not queued.
	 */
	public void addMsg(TourneyAckMsg msg) {
		if (paramThreadHandler != null) {
			Message m = paramThreadHandler.obtainMessage();
			m.obj = msg;
			paramThreadHandler.sendMessage(m);
		}
	}

	public void destory() {
		if (paramThreadHandler != null)
			paramThreadHandler.getLooper().quit();
		init = false;
	}

	public void init() {
		if (init == false) {
			init = true;
			new ParamThread(this).start();
		}
	}
}
