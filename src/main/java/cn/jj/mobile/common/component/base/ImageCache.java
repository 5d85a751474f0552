/*
 * A process-wide singleton that caches images decoded from raw resources, keyed by resource id.
 * getBitmap keeps plain bitmaps. getJJDrawable keeps reference-counted JJDrawable wrappers, and
 * getSelector combines those wrappers into pressed, disabled and normal states. The two caches are
 * independent: recycleBitmap empties only the bitmap map, and recycleDrawable removes one wrapper.
 */
package cn.jj.mobile.common.component.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.log.Logger;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ImageCache{
	private static final String TAG = "ImageCache";
	private static ImageCache instance = null;
	private Resources res;
	/**
	 * Keys are boxed resource ids. An id used through both getBitmap and getJJDrawable is decoded
	 * once for each map.
	 */
	private HashMap mapBitmap;
	private HashMap mapDrawable;
	
	/**
	 * Reads Resources from MainController's context, so MainController must be initialized before
	 * the first getInstance call.
	 */
	private ImageCache()
	{
		res = MainController.getInstance().getContext().getResources();
		mapBitmap = new HashMap();
		mapDrawable = new HashMap();
	}
	
	/**
	 * A zero id leaves that state out. Normal is added last under the empty state set, which
	 * matches every state, so the pressed and disabled entries come before it.
	 */
	private JJSelectorDrawable createSelector(int normal, int down, int disable) 
	{
		JJSelectorDrawable sd = new JJSelectorDrawable();
		JJDrawable d;
		
		if(0 != down) {
			d = getJJDrawable(down);
			sd.addState(new int[]{android.R.attr.state_pressed}, d);
		}
		
		if(0 != disable) {
			d = getJJDrawable(disable);
			sd.addState(new int[]{-android.R.attr.state_enabled}, d);
		}
		
		if(0 != normal) {
			d = getJJDrawable(normal);
			sd.addState(new int[]{}, d);
		}
		return sd;
	}
	
	public static ImageCache getInstance()
	{
		if(instance == null){
			instance = new ImageCache();
		}
		return instance;
	}
	
	/**
	 * Decodes at full ARGB_8888 quality with purgeable, shareable input. Any exception yields
	 * null, and the stream is closed either way.
	 */
	public Bitmap decode(int nResId)
	{
		Bitmap b = null;
		InputStream in = null;
		try{
			in = res.openRawResource(nResId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            b = BitmapFactory.decodeStream(in, null, options);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (in != null){
				try{
					in.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return b;
	}
	
	public Bitmap getBitmap(int nResId)
	{
		Bitmap b = null;
		synchronized(mapBitmap)
		{
			// A failed decode returns null and is not stored, so the next call for that id tries
			// again.
			if (mapBitmap.containsKey(nResId)){
				b = (Bitmap)mapBitmap.get(nResId);
			}
			else{
				b = decode(nResId);
				if (b != null){
					mapBitmap.put(nResId, b);
				}
				
			}
		}
		return b;
	}
	
	/**
	 * Every returned drawable has had addRef called once for this call, whether it came from the
	 * cache or was just created.
	 */
	public JJDrawable getJJDrawable(int nResId) 
	{
		JJDrawable d = null;
		synchronized(mapDrawable)
		{
			if (mapDrawable.containsKey(nResId)){
				d = (JJDrawable)mapDrawable.get(nResId);
				if (d != null){
					d.addRef();
					return d;
				}
			}
			
			// On a miss, a JJDrawable is created and cached even when decode returned null.
			Bitmap b = decode(nResId);
			d = new JJDrawable(nResId, b);
			if (d != null){
				d.addRef();
				mapDrawable.put(nResId, d);
			}
		}
		return d;
	}
	
	public JJSelectorDrawable getSelector(int normal, int down) 
	{
		return getSelector(normal, down, 0);
	}
	
	public JJSelectorDrawable getSelector(int normal, int down, int disable) 
	{
		// A zero normal id gives no selector at all, while a zero down or disable id only leaves
		// that state out.
		if(normal == 0){
			return null;
		}
		return createSelector(normal, down, disable);
	}
	
	/**
	 * Recycles every cached plain bitmap and empties the map, so later getBitmap calls decode
	 * again. Bitmaps held by JJDrawables are separate objects and are left alone.
	 */
	public void recycleBitmap()
	{
		Logger.log(TAG, "recycleBitmap");
		synchronized(mapBitmap)
		{
			Collection ct = mapBitmap.values();
		    Iterator iter = ct.iterator();
		    while (iter.hasNext())
		    {
		    	Bitmap b = (Bitmap)iter.next();
		    	b.recycle();
		    }
		    mapBitmap.clear();
		}
		
		System.gc();
	}
	
	/**
	 * Drops the entry whatever its reference count is and recycles its bitmap. A later
	 * getJJDrawable call for that id decodes anew.
	 */
	public void recycleDrawable(int nResId) 
	{
		JJDrawable d = (JJDrawable)mapDrawable.remove(nResId);
		if(d != null){
			Bitmap b = d.getBitmap();
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
	}
}
