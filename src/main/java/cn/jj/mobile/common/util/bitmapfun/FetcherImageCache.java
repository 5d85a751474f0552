package cn.jj.mobile.common.util.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The two caches of fetched pictures: a memory cache (a share of the VM's memory) and a folder of
 * files under the app's cache directory, one per picture, named after its URL.
 */
public class FetcherImageCache {

	/**
	 * How a cache is set up: its folder name, the memory share and the file format.
	 */
	public static class ImageCacheParams {
		public File diskCacheDir;
		public int memCacheSize = 1024 * 1024 * 4;
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
		public int compressQuality = 100;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/** The memory cache takes this share (0.05 to 0.8) of the VM's maximum memory. */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.05f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8");
			}
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}

	private final ImageCacheParams m_Params;
	private LruCache<String, Bitmap> m_MemCache;

	public FetcherImageCache(ImageCacheParams params) {
		m_Params = params;
		m_MemCache = new LruCache<String, Bitmap>(Math.max(1, params.memCacheSize)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount());
			}
		};
		m_Params.diskCacheDir.mkdirs();
	}

	private File fileOf(String key) {
		return new File(m_Params.diskCacheDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		synchronized (this) {
			if (m_MemCache != null) {
				m_MemCache.put(key, bitmap);
			}
		}
		File f = fileOf(key);
		if (!f.exists() && m_Params.diskCacheDir.isDirectory()) {
			OutputStream out = null;
			try {
				out = new FileOutputStream(f);
				bitmap.compress(m_Params.compressFormat, m_Params.compressQuality, out);
			} catch (IOException e) {
				f.delete();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						// written or not
					}
				}
			}
		}
	}

	public synchronized Bitmap getBitmapFromMemCache(String key) {
		return m_MemCache == null ? null : m_MemCache.get(key);
	}

	public Bitmap getBitmapFromDiskCache(String key) {
		File f = fileOf(key);
		if (f.isFile()) {
			return BitmapFactory.decodeFile(f.getAbsolutePath());
		}
		return null;
	}

	public synchronized void clearCache() {
		if (m_MemCache != null) {
			m_MemCache.evictAll();
		}
		File[] files = m_Params.diskCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Files are written at once, so there is nothing to flush. */
	public void flush() {
	}

	public synchronized void close() {
		if (m_MemCache != null) {
			m_MemCache.evictAll();
			m_MemCache = null;
		}
	}
}
