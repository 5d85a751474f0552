package cn.jj.mobile.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The address of each head picture by its id, as the server tells them, kept across starts, and
 * the fetcher that shows them. A head whose address is not known yet shows the default head and
 * asks the server for it.
 */
public class HeadImgData {
	private static final String PREF_NAME = "head_img";
	private static final int HEAD_SIZE = 100;

	private static HeadImgData instance = null;

	private final Map<Integer, String> m_Urls = new HashMap<Integer, String>();
	private Context m_Context = null;
	private ImageFetcher m_ImageFetcher = null;

	private HeadImgData() {
	}

	public static synchronized HeadImgData getInstance() {
		if (instance == null) {
			instance = new HeadImgData();
		}
		return instance;
	}

	/**
	 * Reads the addresses kept by saveHeadImg.
	 */
	public void init(Context context) {
		if (context == null) {
			return;
		}
		m_Context = context.getApplicationContext();
		SharedPreferences sp = m_Context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		synchronized (m_Urls) {
			for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
				try {
					m_Urls.put(Integer.valueOf(e.getKey()), String.valueOf(e.getValue()));
				} catch (NumberFormatException ex) {
					// not a head id
				}
			}
		}
	}

	public void addHeadImgUrl(int headId, String url) {
		if (url == null) {
			return;
		}
		synchronized (m_Urls) {
			m_Urls.put(headId, url);
		}
	}

	public String getHeadImgUrl(int headId) {
		synchronized (m_Urls) {
			return m_Urls.get(headId);
		}
	}

	/** The file name of the picture: the address's last part. */
	public String getSaveImgName(String url) {
		if (url == null) {
			return null;
		}
		int q = url.indexOf('?');
		String path = q >= 0 ? url.substring(0, q) : url;
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public void saveHeadImg() {
		if (m_Context == null) {
			return;
		}
		SharedPreferences.Editor editor = m_Context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		synchronized (m_Urls) {
			Iterator<Map.Entry<Integer, String>> it = m_Urls.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, String> e = it.next();
				editor.putString(String.valueOf(e.getKey()), e.getValue());
			}
		}
		editor.apply();
	}

	public void initImageFetcher() {
		if (m_ImageFetcher == null) {
			Context context = MainController.getInstance().getContext();
			FetcherImageCache.ImageCacheParams params = new FetcherImageCache.ImageCacheParams(context, "head");
			params.setMemCacheSizePercent(0.1f);
			m_ImageFetcher = new ImageFetcher(context, HEAD_SIZE);
			m_ImageFetcher.setLoadingImage(R.drawable.lord_playerinfo_icon_default);
			m_ImageFetcher.addImageCache(params);
		}
	}

	public void clearImageFetcher() {
		if (m_ImageFetcher != null) {
			m_ImageFetcher.flushCache();
			m_ImageFetcher.closeCache();
			m_ImageFetcher = null;
		}
	}

	/**
	 * Shows the head of this id: from its address when known, else the default head while the
	 * server is asked for the address (the answer comes as GetHeadImgEvent).
	 */
	public void loadImage(int headId, ImageView iv) {
		if (iv == null) {
			return;
		}
		String url = getHeadImgUrl(headId);
		if (url != null) {
			initImageFetcher();
			m_ImageFetcher.loadImage(url, iv);
		} else {
			iv.setImageResource(R.drawable.lord_playerinfo_icon_default);
			MainController.getInstance().askGetHeadImg(headId);
		}
	}

	public void destroy() {
		saveHeadImg();
		clearImageFetcher();
	}
}
