/*
 * Card for one topic with a fixed-size background panel, a content area and a period label. The
 * background is either a bundled drawable or a bitmap that DynamicImageManager returns for a URL.
 * recycleBg removes a bitmap background and recycles its bitmap, and setBg puts the URL's bitmap
 * in its place. The pair runs when the URL is set and when the view is attached, and recycleBg
 * alone runs on detach. setDur writes the start and end dates as month and day.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.httpdownload.DynamicImageManager;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Calendar;

public class TopicItemView extends JJView {
	private static final String TAG = TopicItemView.class.getSimpleName();
	
	private String imgUrl = null ;
	private int tourneyId = 0;
	private int jumpType = 0;
	
	public TopicItemView(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) getContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.topic_item_view, this);
		setLayout();
		completeView();
	}
	
	private void completeView() {
		setViewBg(R.id.topic_item_view_main, R.drawable.topic_item_view_bg);
	}
	
	private void recycleBg() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.topic_item_view_main);
		if (rl != null) {
			Drawable drawable = rl.getBackground();
			if (drawable instanceof BitmapDrawable) {
				// 先将背景图置空
				rl.setBackgroundDrawable(null);
				
				// The drawable is taken off the panel before its bitmap is recycled, so the panel
				// never draws a recycled bitmap.
				Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					Logger.log(TAG, "recycleBg");
					bmp.recycle();
				}
			}
		}
	}
	
	private void setBg() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.topic_item_view_main);
		if (rl != null) {
			if (imgUrl != null) {
				Bitmap btmp = DynamicImageManager.getInstance().getBitmap(imgUrl);
				// If the manager returns no bitmap for the URL, the panel keeps no bitmap
				// background, because recycleBg has already cleared it.
				if (btmp != null)
					rl.setBackgroundDrawable(new BitmapDrawable(btmp));
			}
		}
		
	}
	
	private void setLayout() {
		setLayoutWidth(R.id.topic_item_view_main, 410);
		setLayoutHeight(R.id.topic_item_view_main, 185);
		
		setLayoutWidth(R.id.topic_item_content_layout, 209);
		setLayoutHeight(R.id.topic_item_content_layout, 129);
		setLayoutLeftMargin(R.id.topic_item_content_layout, 200);
		setLayoutTopMargin(R.id.topic_item_content_layout, 40);
		
		setLayoutWidth(R.id.topic_item_content_list, 190);
		setLayoutHeight(R.id.topic_item_content_list, 110);
		
		setLayoutWidth(R.id.topic_singup_btn, 182);
		setLayoutHeight(R.id.topic_singup_btn, 32);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		recycleBg();
		// 设置背景
		setBg();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleBg();
	}
	
	public void setDur(long st, long et) {
		Calendar stc = Calendar.getInstance();
		stc.setTimeInMillis(st);
		Calendar etc = Calendar.getInstance();
		etc.setTimeInMillis(et);
		TextView tv = (TextView) findViewById(R.id.topic_item_period);
		if (tv != null) {
			// Calendar months start at 0, so 1 is added; for example, month index 3 shows as 4.
			// Both times are read in the device's default time zone.
			tv.setText("活动时间："
					+ (stc.get(Calendar.MONTH) + 1) + "月"
					+ stc.get(Calendar.DAY_OF_MONTH) + "日 - "
					+ (etc.get(Calendar.MONTH) + 1) + "月"
					+ etc.get(Calendar.DAY_OF_MONTH)+ "日");
		}
	}
	
	public void setImgUrl(String urlStr) {
		imgUrl = urlStr;
		recycleBg();
		setBg();
	}
}
