/*
 * Keeps a queue of download requests for a worker thread. The first addReq enqueues and starts a
 * DownloadRunnable bound to this manager. Later calls wake a waiter on the WAIT monitor instead.
 * getReq and createFile are package-level helpers for that worker.
 */
package cn.jj.mobile.common.httpdownload;

import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HttpDownloadManager {
	private static final String TAG = "HttpDownloadManager";
	private static HttpDownloadManager instance = null;
	private ConcurrentLinkedQueue queue;
	final static Integer WAIT = 0;
	private boolean run;
	
	private HttpDownloadManager() {
		queue = new ConcurrentLinkedQueue();
		run = false;
	}
	
	public static HttpDownloadManager getInstance() {
		if (instance == null) {
			instance = new HttpDownloadManager();
		}
		
		return instance;
	}
	
	/**
	 * Returns null when the queue is empty.
	 */
	final HttpDownloadReq getReq() {
		return (HttpDownloadReq)queue.poll();
	}
	/**
	 * Creates the parent directories of the target file when they are missing; the file itself is
	 * not created here.
	 */
	final void createFile(File file) {
		if (file != null) {
			String fullPath = file.getAbsolutePath();
			
			Logger.log(TAG, "createFile, full=" + fullPath);
			
			String[] paths = FileUtil.splitPath(fullPath);
			
			Logger.log(TAG, "createFile, ret[0]=" + paths[0] + ", ret[1]=" + paths[1]);
			
			if (paths[0] != null) {
				File f = new File(paths[0]);
				if (!f.exists()) {
					f.mkdirs();
				}
			}
		}
	}
	private void startDownload() {
		Logger.log(TAG, "startDownload");
		
		run = true;
		Thread thread = new Thread(new DownloadRunnable(this));
		thread.start();
	}
	
	public void addReq(HttpDownloadReq req) {
		Logger.log(TAG, "addReq, run=" + run);

		queue.add(req);
		if (!run) {
			startDownload();
		}
		else {
			// The notify must be made while holding the lock on the same WAIT object the waiting
			// thread uses.
			synchronized (WAIT) {
				WAIT.notify();
			}
		}
	}
}
