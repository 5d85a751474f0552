/*
 * Single grid cell for a head image: it inflates its layout, fixes the cell size and keeps a
 * reference to the RecyclingImageView. Callers fill the cell through getHeadImg.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.common.RecyclingImageView;

import com.mivinix.www.ddz.R;

public class PCenterHeadImgItemView extends JJView {
	//
	// members
	//
	private RecyclingImageView mHeadImg = null;
	
	//
	// constructor
	//
	public PCenterHeadImgItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pcenter_head_img_item_view, this);
		
		completeView();
		setLayout();
		// findViews runs after inflation, so the head image view can be found in the inflated
		// layout.
		findViews();
	}
	//
	// private & protected methods
	//
	/**
	 * 完善布局
	 */
	private void completeView() {
	}
	
	private void findViews(){
		mHeadImg = (RecyclingImageView)findViewById(R.id.pcenter_head_img_item_head);
	}
	
	private void setLayout(){
		// Sets the frame height and the outer layout width to the same value, 65, so the cell is
		// square.
		setLayoutHeight(R.id.pcenter_head_img_item_frame, 65);
		setLayoutWidth(R.id.pcenter_head_img_item_layout, 65);
	}
	//
	// public methods
	//
	public RecyclingImageView getHeadImg(){
		// Returns null if the inflated layout has no view with this id.
		return mHeadImg;
	}
}
