/*
 * Decodes bitmaps from the app assets under the fydj/ folder through a lazily created shared
 * instance. initDecoder must be called with an Activity before ffDecodeBitmap, because the static
 * AssetManager is only set there.
 */
package cn.jj.mobile.games.fydj.miretec.libs;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class FFImageDecoder {
	private static FFImageDecoder imgDecoder;
	private static AssetManager assetManager;
	private static String ASSET_PATH = "fydj/";
	
	public static FFImageDecoder getInstance() {
		if (imgDecoder == null){
			imgDecoder = new FFImageDecoder();
		}
		return imgDecoder;
	}
	
	public static void initDecoder(Activity activity){
		assetManager = activity.getAssets();
	}
	
	public native void verifyKey(int key);
	/**
	 * Both methods are declared native, so calling them needs a native library that provides them
	 * to be loaded.
	 */
	public native byte[] getDecodeImg(byte[] imgBuf);
	
	public Bitmap ffDecodeBitmap(String filename, BitmapFactory.Options opts) {
		Bitmap bmp = null;
		InputStream is = null;
		try {
			is = assetManager.open(ASSET_PATH + filename);
			bmp = BitmapFactory.decodeStream(is, null, opts);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null if the asset cannot be opened or decoded, and the stream is closed in
		// either case.
		return bmp;
	}
}
