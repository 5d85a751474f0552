/*
 * Runs the download worker loop: under the manager's wait lock it takes the next request or sleeps
 * until notified, then downloads outside the lock into the app's files directory and reports the
 * outcome to the request's callback on this thread. An interrupt while waiting ends the thread.
 */
package cn.jj.mobile.common.httpdownload;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download thread: takes the queued requests one by one, saves each under the app's files
 * and tells its callback; with the queue empty it waits for addReq.
 */
class DownloadRunnable implements Runnable {
	private static final String TAG = "DownloadRunnable";
	private static final int TIMEOUT = 15000;

	private final HttpDownloadManager m_Manager;

	DownloadRunnable(HttpDownloadManager manager) {
		m_Manager = manager;
	}

	public void run() {
		while (true) {
			HttpDownloadReq req;
			synchronized (HttpDownloadManager.WAIT) {
				req = m_Manager.getReq();
				if (req == null) {
					try {
						HttpDownloadManager.WAIT.wait();
					} catch (InterruptedException e) {
						return;
					}
					// After waking, the loop checks the queue again, so a wake-up with nothing
					// queued just leads to another wait.
					continue;
				}
			}
			boolean ok = download(req);
			// A request without a callback is downloaded silently.
			if (req.getCallback() != null) {
				req.getCallback().onDownloadFinished(req, ok);
			}
		}
	}

	private boolean download(HttpDownloadReq req) {
		// Path and name are joined with no separator added, so path "img/" and name "a.png" give
		// files/img/a.png; a null path counts as empty.
		File file = new File(MainController.getInstance().getContext().getFilesDir(),
				(req.getPath() == null ? "" : req.getPath()) + req.getName());
		m_Manager.createFile(file);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// A read of -1 at the end of the stream ends the copy.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			Logger.log(TAG, "download failed, url=" + req.getUrl() + ", " + e);
			file.delete();
			return false;
		} catch (ClassCastException e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// the file is complete or deleted
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
