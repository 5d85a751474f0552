/*
 * Opens streams for bundled assets and for data files. For each read or write it chooses between
 * the external storage root and a private directory, going to external storage only when its root
 * exists and the storage state is mounted. Reads and writes use the same test, so a file lands
 * where it is later read as long as the storage state does not change in between.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileIO {
    AssetManager assets;
    String externalStoragePath;
    String normalFilePath;
    Context m_Context;

    public FileIO(AssetManager assets) {
        this.assets = assets;
        this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator; 
        // Without a context there is no private files directory, so the external path stands in for it.
        this.normalFilePath = externalStoragePath;
    }
    
    public FileIO(AssetManager assets, Context context) {
        this.assets = assets;
        this.m_Context = context;
        this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator; 
        // Private app files directory with a trailing separator, used whenever external storage is
        // unavailable.
        this.normalFilePath = m_Context.getFilesDir() + File.separator;
    }

    public InputStream readAsset(String file) throws IOException {
        // The name is resolved relative to the APK's assets folder; a missing asset raises
        // IOException.
        return assets.open(file);
    }

    /**
     * Reads from external storage when its root exists and it is mounted, otherwise from the
     * app's private files directory.
     */
    public InputStream readFile(String file) throws FileNotFoundException {
    	File file0 = new File(this.externalStoragePath); 
    	String state = Environment.getExternalStorageState(); 
    	if (file0.exists() && Environment.MEDIA_MOUNTED.equals(state)){
    		return new FileInputStream(externalStoragePath + file);
    	} else {
    		return new FileInputStream(normalFilePath + file); 
    	}
    }

    public OutputStream writeFile(String file) throws FileNotFoundException {
    	File file0 = new File(this.externalStoragePath); 
    	String state = Environment.getExternalStorageState(); 
    	// The storage state is checked on every call rather than cached, so a card mounted or
    	// removed while running changes the target for the next call.
    	if (file0.exists() && Environment.MEDIA_MOUNTED.equals(state)) { 
    		return new FileOutputStream(this.externalStoragePath + file);
    	} else {
    		return new FileOutputStream(normalFilePath + file); 
    	}
    }
}
