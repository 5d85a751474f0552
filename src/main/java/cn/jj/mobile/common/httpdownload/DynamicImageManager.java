/*
 * Loads images by relative path, first from the app's assets and then from its private files
 * directory, and queues missing ones for download from the image host. getBitmap does the lookup,
 * getDrawable wraps its result, and downloadImg hands a request to HttpDownloadManager. The single
 * instance is created lazily on the first getInstance call.
 */
package cn.jj.mobile.common.httpdownload;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DynamicImageManager {
	private static final String TAG = "DynamicImageManager";
	private static DynamicImageManager instance = null;
	
	private DynamicImageManager() {
		
	}
	
	public static DynamicImageManager getInstance() {
		if (instance == null) {
			instance = new DynamicImageManager();
		}
		
		return instance;
	}

	/**
	 * A missing asset makes open throw IOException. It is caught here, so null comes back and
	 * getBitmap can fall back to the files directory.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = MainController.getInstance().getContext().getAssets();
        try 
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        
        Logger.log(TAG, "getImageFromAssetsFile, fileName=" + fileName + ", image=" + image);
        
        return image;

    }
	
	/**
	 * Resolves the name against getFilesDir(); a missing file also ends in a caught IOException
	 * and a null result.
	 */
	private Bitmap getImageFromFile(String fileName) {
		Bitmap image = null;
		File file;
		
		try {
			file = new File(MainController.getInstance().getContext().getFilesDir(), fileName);
			InputStream is = new FileInputStream(file);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} 
		catch (IOException e) 
        {
            e.printStackTrace();
        }
		
		Logger.log(TAG, "getImageFromFile, fileName=" + fileName + ", image=" + image);
		
		return image;
	}
	
	/**
	 * FileUtil.splitPath gives the directory and file-name parts for the request. The full name,
	 * unchanged, is appended to the image host to form the URL.
	 */
	public void downloadImg(String fileName, HttpDownloadCB cb) {
		String[] paths = FileUtil.splitPath(fileName);
		String url = JJServiceInterface.getInstance().askGetImgHost() + fileName;
		
		Logger.log(TAG, "downloadImg, url=" + fileName + ", path=" + paths[0] + ", name=" + paths[1] + ", downloadUrl=" + url);
		
		HttpDownloadReq req = new HttpDownloadReq(url, paths[0], paths[1], cb);
		HttpDownloadManager.getInstance().addReq(req);
	}
	
	public Bitmap getBitmap(String fileName) {
		Bitmap temp = null;
		if (fileName != null) {
			// The leading slash is dropped, so "/img/a.png" becomes "img/a.png", relative to both
			// the assets and the files directory.
			if (fileName.startsWith("/")) {
				fileName = fileName.substring(1);
			}
			temp = getImageFromAssetsFile(fileName);
			
			if (temp == null) {
				temp = getImageFromFile(fileName);
			}
			
			if (temp != null) {
				return temp;
			}
		} 
		
		return null;
	}
	
	public Drawable getDrawable(String fileName) {
		Drawable tempdrawable = null;
		if (fileName != null) {
			Bitmap temp = getBitmap(fileName);
			if (temp != null) {
				tempdrawable = new BitmapDrawable(temp);
				return tempdrawable;
			}
		} 
		return null;
	}
}
