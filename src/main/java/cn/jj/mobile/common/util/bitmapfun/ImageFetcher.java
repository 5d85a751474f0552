/*
 * loadImage tags the view with its URL and shows a memory-cache hit at once; otherwise it shows
 * the loading bitmap and queues a LoadTask. The task waits on m_PauseLock while paused, then fetch
 * tries the disk cache or downloads, decodes and caches the picture. A ShowTask posted to the main
 * looper sets the bitmap only if the view's tag still holds that URL. closeCache drops the cache
 * and shuts the worker down.
 */
package cn.jj.mobile.common.util.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.jj.service.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from URLs in ImageViews: the loading picture at once, then the picture from the
 * memory cache, the disk cache or the network (on a worker thread), scaled down to about the size
 * given. Work waits while paused (for example while a list scrolls).
 */
public class ImageFetcher {
	private static final String TAG = "ImageFetcher";
	/**
	 * In milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	private final Context m_Context;
	private final int m_nImageSize;
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * One worker thread, so loads run one at a time in the order loadImage queued them.
	 */
	private final ExecutorService m_Executor = Executors.newSingleThreadExecutor();
	private final Object m_PauseLock = new Object();
	/**
	 * Read and written only under m_PauseLock.
	 */
	private boolean m_bPauseWork = false;
	private FetcherImageCache m_Cache = null;
	private Bitmap m_LoadingBitmap = null;

	public ImageFetcher(Context context, int imageSize) {
		m_Context = context;
		m_nImageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		m_LoadingBitmap = BitmapFactory.decodeResource(m_Context.getResources(), resId);
	}

	public void addImageCache(FetcherImageCache.ImageCacheParams params) {
		m_Cache = new FetcherImageCache(params);
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (m_PauseLock) {
			m_bPauseWork = pauseWork;
			// Only resuming wakes the waiting task; a task already past the wait keeps fetching
			// while paused.
			if (!pauseWork) {
				m_PauseLock.notifyAll();
			}
		}
	}

	public void loadImage(String url, ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}
		Bitmap cached = m_Cache == null ? null : m_Cache.getBitmapFromMemCache(url);
		if (cached != null) {
			imageView.setTag(url);
			imageView.setImageBitmap(cached);
			return;
		}
		if (m_LoadingBitmap != null) {
			imageView.setImageBitmap(m_LoadingBitmap);
		}
		// The tag is set before queueing so that ShowTask can tell whether the view was reused for
		// another URL meanwhile.
		imageView.setTag(url);
		m_Executor.execute(new LoadTask(url, imageView));
	}

	public void flushCache() {
		if (m_Cache != null) {
			m_Cache.flush();
		}
	}

	public void clearCache() {
		if (m_Cache != null) {
			m_Cache.clearCache();
		}
	}

	public void closeCache() {
		if (m_Cache != null) {
			m_Cache.close();
			m_Cache = null;
		}
		// shutdownNow interrupts the worker, so a task waiting in the pause returns without
		// loading, and queued tasks never run.
		m_Executor.shutdownNow();
	}

	private Bitmap fetch(String url) {
		// A disk hit is decoded as stored, skips the sampling below, and is not added to the
		// memory cache.
		Bitmap b = m_Cache == null ? null : m_Cache.getBitmapFromDiskCache(url);
		if (b != null) {
			return b;
		}
		byte[] data = download(url);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the width and height, allocating no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int sample = 1;
		if (m_nImageSize > 0) {
			// Halves while both sides stay at least the target: 800x600 with size 150 gives sample
			// 2, then 4 (200x150), and stops before 8 (100x75); a size of 0 or less keeps full
			// size.
			while (opts.outWidth / (sample * 2) >= m_nImageSize && opts.outHeight / (sample * 2) >= m_nImageSize) {
				sample *= 2;
			}
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		b = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (b != null && m_Cache != null) {
			m_Cache.addBitmapToCache(url, b);
		}
		return b;
	}

	private static byte[] download(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Logger.info(TAG, "download failed, url=" + url + ", " + e);
			return null;
		} catch (ClassCastException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// read or not
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private class LoadTask implements Runnable {
		private final String m_strUrl;
		private final ImageView m_View;

		LoadTask(String url, ImageView view) {
			m_strUrl = url;
			m_View = view;
		}

		public void run() {
			synchronized (m_PauseLock) {
				// The flag is checked again after each wake, since notifyAll wakes on any resume.
				while (m_bPauseWork) {
					try {
						m_PauseLock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			final Bitmap b = fetch(m_strUrl);
			if (b != null) {
				m_Handler.post(new ShowTask(m_strUrl, m_View, b));
			}
		}
	}

	private static class ShowTask implements Runnable {
		private final String m_strUrl;
		private final ImageView m_View;
		private final Bitmap m_Bitmap;

		ShowTask(String url, ImageView view, Bitmap bitmap) {
			m_strUrl = url;
			m_View = view;
			m_Bitmap = bitmap;
		}

		public void run() {
			// a recycled row may show another picture by now
			if (m_strUrl.equals(m_View.getTag())) {
				m_View.setImageBitmap(m_Bitmap);
			}
		}
	}
}
