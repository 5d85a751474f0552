/*
 * Draws up to five page dots. setCurrentPageIndex hides all of them, shows the first total dots,
 * resets the visible ones to the unselected image, then marks the dot at the zero-based current
 * index as selected. Running these steps in that order means no dot keeps its visibility or
 * selection from an earlier call. Views are looked up by id on each call and skipped when missing.
 */
package cn.jj.mobile.common.roar.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

public class PageIndexView extends LinearLayout {
	public static final String TAG = "PageIndexView";

	private int mTotal = 0;
	private int current = 0;

	/**
	 * The only constructor takes an AttributeSet, the form used when the view is inflated from
	 * XML.
	 */
	public PageIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roar_page_index_layout_view,this);
	}

	public void setCurrentPageIndex(int total, int currrent) {
		Logger.log(TAG, "setCurrentPageIndex in,total=" + total+ ",current=" + currrent);

		mTotal = total;
		current = currrent;
		

		int[] dotIds = {R.id.store_main_recommend_dot_1, R.id.store_main_recommend_dot_2,
				R.id.store_main_recommend_dot_3, R.id.store_main_recommend_dot_4, R.id.store_main_recommend_dot_5};
		// Hiding every dot first is what lets a smaller total shrink the row, since the switch
		// below only makes dots visible.
		for (int dotId : dotIds) {
			View dot = findViewById(dotId);
			if (null != dot) {
				dot.setVisibility(View.GONE);
			}
		}

		// 依次显示前 total 个圆点（有意贯穿）
		switch(total){
		// With no break until case 1, entering at total shows that dot and each lower one: total 3
		// runs cases 3, 2 and 1 and shows dots 1 to 3. A total above 5 or below 1 matches no case,
		// so every dot stays hidden.
		case 5:{
			ImageView tvImg = (ImageView) findViewById(R.id.store_main_recommend_dot_5);
			if (null != tvImg) {
				tvImg.setVisibility(View.VISIBLE);
			}
		}
		case 4:{
			ImageView tvImg = (ImageView) findViewById(R.id.store_main_recommend_dot_4);
			if (null != tvImg) {
				tvImg.setVisibility(View.VISIBLE);
			}
		}
		case 3:{
			ImageView tvImg = (ImageView) findViewById(R.id.store_main_recommend_dot_3);
			if (null != tvImg) {
				tvImg.setVisibility(View.VISIBLE);
			}
		}
		case 2:{
			ImageView tvImg = (ImageView) findViewById(R.id.store_main_recommend_dot_2);
			if (null != tvImg) {
				tvImg.setVisibility(View.VISIBLE);
			}
		}
		case 1:{
			ImageView tvImg = (ImageView) findViewById(R.id.store_main_recommend_dot_1);
			if (null != tvImg) {
				tvImg.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}
		
		// Only visible dots are reset; hidden ones keep their old background, which cannot be seen
		// while they are gone.
		ImageView view5 = (ImageView) this.findViewById(R.id.store_main_recommend_dot_5);
		if (null != view5&&view5.getVisibility() == ImageView.VISIBLE) {
			view5.setBackgroundResource(R.drawable.main_page_info_dot_unselected);
		}
		ImageView view4 = (ImageView) this.findViewById(R.id.store_main_recommend_dot_4);
		if (null != view4&&view4.getVisibility() == ImageView.VISIBLE) {
			view4.setBackgroundResource(R.drawable.main_page_info_dot_unselected);
		}
		ImageView view3 = (ImageView) this.findViewById(R.id.store_main_recommend_dot_3);
		if (null != view3&&view3.getVisibility() == ImageView.VISIBLE) {
			view3.setBackgroundResource(R.drawable.main_page_info_dot_unselected);
		}
		ImageView view2 = (ImageView) this.findViewById(R.id.store_main_recommend_dot_2);
		if (null != view2&&view2.getVisibility() == ImageView.VISIBLE) {
			view2.setBackgroundResource(R.drawable.main_page_info_dot_unselected);
		}
		ImageView view = (ImageView) this.findViewById(R.id.store_main_recommend_dot_1);		
		if (null != view&&view.getVisibility() == ImageView.VISIBLE) {
			view.setBackgroundResource(R.drawable.main_page_info_dot_unselected);
		}

		
		// current is zero-based: with total 3 and current 1, three dots show and dot_2 is
		// highlighted. A current outside 0 to 4 selects nothing. A current at or above total (e.g.
		// total 2, current 3) highlights a hidden dot, so no dot appears selected.
		switch (currrent) {
		case 0:
			ImageView tvImg = (ImageView) findViewById(R.id.store_main_recommend_dot_1);

			if (null != tvImg) {
				tvImg.setBackgroundResource(R.drawable.main_page_info_dot_selected);
			}
			break;
		case 1:
			ImageView tvImg1 = (ImageView) findViewById(R.id.store_main_recommend_dot_2);
			if (null != tvImg1) {
				tvImg1.setBackgroundResource(R.drawable.main_page_info_dot_selected);
			}
			break;
		case 2:
			ImageView tvImg2 = (ImageView) findViewById(R.id.store_main_recommend_dot_3);
			if (null != tvImg2) {
				tvImg2.setBackgroundResource(R.drawable.main_page_info_dot_selected);
			}
			break;
		case 3:
			ImageView tvImg3 = (ImageView) findViewById(R.id.store_main_recommend_dot_4);
			if (null != tvImg3) {
				tvImg3.setBackgroundResource(R.drawable.main_page_info_dot_selected);
			}
			break;
		case 4:	
			ImageView tvImg31 = (ImageView) findViewById(R.id.store_main_recommend_dot_5);
			if (null != tvImg31) {
				tvImg31.setBackgroundResource(R.drawable.main_page_info_dot_selected);
			}
			break;
		}
		
	}
	

	
}
