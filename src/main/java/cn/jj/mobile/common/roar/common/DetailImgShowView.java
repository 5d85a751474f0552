/*
 * Hosts a ViewPager of images plus a PageIndexView of dots, keeping page count and current index
 * in step between them. setImages stores the image paths and sets total. setCurrentItem moves the
 * pager and then redraws the dots through setCurrentIndex. The adapter and the page listener are
 * both built with a reference to this view.
 */
package cn.jj.mobile.common.roar.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

public class DetailImgShowView  extends FrameLayout {
	public static final String TAG = "DetailImgShowView";
	
	private ViewPager mPager;
    
    private int mIndex = 0;
    
    private PageIndexView mIndexView;
    
    int total=0;
	Activity mController;

	Context mContext;
    
    String imgAddress;
    private ImagePagerAdapter mAdapter;
    
    String[] mImages;
	
	public DetailImgShowView(Context context) {		
		super(context);
		
		// Throws ClassCastException unless the context is an Activity.
		mController = (Activity)context;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roar_img_show_pager,this);
		
		mContext = context;
		
		// Built before findView so the pager receives a non-null adapter.
		mAdapter = new ImagePagerAdapter(this);
        
        findView();
	}
	
	private void findView(){
		mPager = (ViewPager) findViewById(R.id.img_detail_pager);
		if(mPager != null){
			mPager.setAdapter(mAdapter);
			mPager.setOnPageChangeListener(new PageChangeListener(this));
		}
		
		mIndexView = (PageIndexView)findViewById(R.id.store_game_detail_img_show_item_index_view);
	}
	
	public int getIndex() {
		return mIndex;
	}

	public int getTotal() {
		return total;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		 // Once the adapter is dropped, a later setImages still stores the array but notifies no
		 // adapter.
		 if(mAdapter != null){
			 mAdapter = null;
	    }
	    
	    if(mImages != null){
	    	mImages = null;
	    }
	}

	public void setCurrentIndex(int total, int currrent) {
		Logger.log(TAG, "setCurrentIndex in,total="+total+",currrent="+currrent);
		
		this.total = total;
		this.mIndex = currrent;
		
		if(mIndexView != null){
			mIndexView.setCurrentPageIndex(total,currrent);
		}
	}
	
	public void setCurrentItem(int currrent) {
		if(mPager != null){
			mPager.setCurrentItem(currrent);

			// Uses the stored total, so if setImages has not run, total is 0 and no dots are
			// shown.
			setCurrentIndex(total, currrent);
		}
	}
	
	public void setImages(String[] images) {
		mImages = images;
		
		// A null array throws NullPointerException here; the dots are not redrawn until
		// setCurrentIndex or setCurrentItem runs.
		total = mImages.length;
		
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	
}
