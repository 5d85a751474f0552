/*
 * Feeds a Gallery one ImageView per pixmap, each sized to its bitmap's own width and height.
 * setImages swaps the array and tells the gallery to rebuild its views.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter showing one image per scene.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private Pixmap[] mImages;

	public ImageAdapter(Context context, Pixmap[] images) {
		mContext = context;
		mImages = images;
	}

	public void setImages(Pixmap[] images) {
		mImages = images;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null array counts as empty, so the gallery shows no items.
		return mImages == null ? 0 : mImages.length;
	}

	public Object getItem(int position) {
		return mImages[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is already an ImageView; otherwise a new one is
		// made, so scrolling creates few views.
		ImageView view = (convertView instanceof ImageView) ? (ImageView) convertView : new ImageView(mContext);
		Pixmap pixmap = mImages[position];
		view.setImageBitmap(pixmap.bitmap);
		view.setLayoutParams(new Gallery.LayoutParams(pixmap.bitmap.getWidth(), pixmap.bitmap.getHeight()));
		return view;
	}
}
