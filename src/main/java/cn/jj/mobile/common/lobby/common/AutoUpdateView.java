/*
 * A two-button view: the constructor inflates the autoupdateview layout and sizes its parts
 * through the JJView layout helpers, and setButton, setMessage and setTitle fill it in. Button
 * clicks reach onClick only after setButton makes this view their click listener. onClick then
 * passes each click on to the stored onClickAutoUpdateView.
 */
package cn.jj.mobile.common.lobby.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

public class AutoUpdateView extends JJView{
	/**
	 * Stays null until setButton is called; until then, clicks reach no callback.
	 */
	private onClickAutoUpdateView listener= null;

	public AutoUpdateView(Context context) {
		super(context);
		LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.autoupdateview, this);
		completeView();
	}
	
	/**
	 * Sizes and margins are passed to JJView's helpers as fixed numbers. Both buttons are 194 by
	 * 76, and the cancel button gets a left margin of 80 to set it apart from ok.
	 */
	private void completeView(){
		Drawable bg = ImageCache.getInstance().getJJDrawable(R.drawable.common_alert_dialog_middle);
		setBackgroundDrawable(bg);
		
		setLayoutWidth(R.id.auotupdateview_main, 641);
		setLayoutHeight(R.id.auotupdateview_main, 405);
		
		setLayoutTopMargin(R.id.autoupdateview_title, 18);
		setLayoutTextSize(R.id.autoupdateview_title, 22);
		
		setLayoutTopMargin(R.id.autoupdateview_content_layout, 70);
		setLayoutBottomMargin(R.id.autoupdateview_content_layout, 120);
		setLayoutLeftMargin(R.id.autoupdateview_content_layout, 30);
		setLayoutRightMargin(R.id.autoupdateview_content_layout, 30);

		setLayoutBottomMargin(R.id.autoupdateview_btn_layout, 20);
		// 确定按钮
		setViewBg(R.id.autoupdateview_ok, ImageCache.getInstance().getSelector(R.drawable.common_alert_dialog_btn_1_n,R.drawable.common_alert_dialog_btn_1_d));
		setLayoutWidth(R.id.autoupdateview_ok, 194);
		setLayoutHeight(R.id.autoupdateview_ok, 76);
		setLayoutTextSize(R.id.autoupdateview_ok, 22);
		// 取消按钮
		setViewBg(R.id.autoupdateview_cancel, ImageCache.getInstance().getSelector(R.drawable.common_alert_dialog_btn_2_n,R.drawable.common_alert_dialog_btn_2_d));
		setLayoutWidth(R.id.autoupdateview_cancel, 194);
		setLayoutHeight(R.id.autoupdateview_cancel, 76);
		setLayoutLeftMargin(R.id.autoupdateview_cancel, 80);
		setLayoutTextSize(R.id.autoupdateview_cancel, 22);
	}

	@Override
	public void onClick(View view) {
		// The base JJView handling runs first; then the view id picks which callback fires, and
		// any other id reaches no callback.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.autoupdateview_ok:
			if (listener != null) {
				listener.onClickOk();
			}
			break;
		// Cancel falls into default, which only breaks, so it acts as if it had its own break.
		case R.id.autoupdateview_cancel:
			if (listener != null) {
				listener.onClickCancle();
			}
		default:
			break;
		}
	}
	
	/**
	 * Calling this again replaces both labels and the listener. A null listener leaves the buttons
	 * clickable but with no callback.
	 */
	public void setButton(String okMsg,String cancelMsg,onClickAutoUpdateView listener){
		this.listener = listener;
		Button okBtn = (Button) findViewById(R.id.autoupdateview_ok);
		if (okBtn != null) {
			okBtn.setText(okMsg);
			okBtn.setOnClickListener(this);
		}
		
		Button cancelBtn = (Button) findViewById(R.id.autoupdateview_cancel);
		if (cancelBtn != null) {
			cancelBtn.setText(cancelMsg);
			cancelBtn.setOnClickListener(this);
		}
	}
	
	public void setMessage(String message) {
		TextView content = (TextView) findViewById(R.id.autoupdateview_content);
		if (content != null) {
			content.setText(message);
		}
	}
	
	public void setTitle(String title) {
		TextView view = (TextView) findViewById(R.id.autoupdateview_title);
		if (view != null) {
			view.setText(title);
		}
	}

	/**
	 * Implemented by the caller of setButton; each method runs once for each click on its button.
	 */
	public interface onClickAutoUpdateView {
		/**
		 * 点击ok事件
		 */
		void onClickOk();
		/**
		 * 点击cancle事件
		 */
		void onClickCancle();
	}
}
