/*
 * One shared instance serves every view: loadImage tags the view with its URL and shows a cached
 * bitmap at once. Otherwise it downloads on a worker thread, caches the result and posts it to the
 * main thread. The tag then decides whether the finished download may still be shown.
 */
package cn.jj.service.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures by URL on a background thread and shows them in an ImageView, keeping the
 * recent ones in memory. A view asked for another URL meanwhile keeps the later one.
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * The cache is bounded by bytes, not entries: sizeOf charges each bitmap its byte count
     * against 4 MiB, and the least recently used bitmaps are evicted first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * At most two downloads run at once, and the rest wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        loadImage(url, view);
    }

    /**
     * Touches the view directly, so call it on the main thread; a null URL or view does nothing.
     */
    public void loadImage(final String url, final ImageView view) {
        if (url == null || view == null) {
            return;
        }
        // The view is tagged before the cache lookup, so even a cache hit makes an older pending
        // download skip this view.
        view.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a view is asked for A, then B; A finishes later, finds tag B,
                        // and is cached but not shown.
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Any failure, including the 10-second timeouts or data that does not decode, gives null, and
     * the view keeps its current picture.
     */
    static Bitmap fetch(String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            InputStream in = c.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
