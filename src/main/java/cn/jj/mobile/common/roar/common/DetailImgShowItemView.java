/*
 * A RelativeLayout that inflates the image item layout into itself and forwards taps on its image
 * to a listener. Both constructors inflate first and then call findView, so the image lookup runs
 * after the layout exists.
 */
package cn.jj.mobile.common.roar.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

/**
 * 详细展示图片的Item View
 */
public class DetailImgShowItemView extends RelativeLayout implements View.OnClickListener{
	public static final String TAG = "DetailImgShowItemView";
	
	private ImageView mImg;
	
	private int mIndex = 0;
	private int total = 0;
	
	private OnClickDetailImgShowItemViewLinstener mLinstener;
	
	public DetailImgShowItemView(Context context) {
		super(context);
					
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roar_detail_img_show_item_view,this);
		
		findView();		
	}
	
	public DetailImgShowItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
				
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roar_detail_img_show_item_view,this);
		
		findView();
	}
	
	private void findView(){
		mImg = (ImageView)findViewById(R.id.roar_detail_img_show_item_img);
		// If the layout lacks the image id, no click listener is set and taps are never forwarded.
		if(mImg != null){
			mImg.setOnClickListener(this);
		}
	}

	public ImageView getImg() {
		return mImg;
	}

	public int getIndex() {
		return mIndex;
	}



	public int getTotal() {
		return total;
	}

	@Override
	public void onClick(View v) {
		Logger.log(TAG, "onClick in ,id="+v.getId());
		
		// The id check keeps the callback from firing if this object is set as listener on other
		// views.
		if(v.getId() == R.id.roar_detail_img_show_item_img){
			if(mLinstener != null){
				// The callback carries no arguments, so a listener shared by several items needs
				// its own reference to know which one was tapped.
				mLinstener.onClickDetailImgItem();
			}
		}
	}

	public void setLinstener(OnClickDetailImgShowItemViewLinstener linstener) {
		this.mLinstener = linstener;
	}

	
	
}
