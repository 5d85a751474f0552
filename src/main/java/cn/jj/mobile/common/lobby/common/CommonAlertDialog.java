/*
 * A dialog in the NoteAndMsgDialog style whose body is a CommonAlertDialogView. The constructor
 * fixes the window at JJDimen.getRatePx(454) by getRatePx(303). Callers then set the title, the
 * message or a custom view, and up to two buttons. Each setButtonN stores its listener on this
 * dialog, shows the button, and gives it a click object built with the dialog. The
 * View.OnClickListener overloads wrap their listener in ViewClickAdapter, so both kinds take one
 * path.
 */
package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

/**
 * 通用提示窗口
 */
public class CommonAlertDialog extends Dialog {
	
	CommonAlertDialogView contentView = null;
	
	public CommonAlertDialog(Context context) {
		super(context, R.style.NoteAndMsgDialog);
		
		contentView = new CommonAlertDialogView(this, context);

		setContentView(contentView);
		
		// 修改对话框窗口的宽高
	    Window dialogWindow = getWindow();
	    // If the window or its attributes are null, the size given by the style is kept.
	    if (dialogWindow != null) {
	    	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    	if (lp != null) {
	    		lp.width = JJDimen.getRatePx(454);
	    		lp.height = JJDimen.getRatePx(303);
	        	
		        onWindowAttributesChanged(lp);
	    	}
	    }
	}
	
	public void removeFadingEdgeLength() {
		// The scroll view is looked up on the dialog itself; a fading edge length of zero removes
		// the faded strip at its edges.
		ScrollView layout = (ScrollView) findViewById(R.id.common_alert_dialog_content_layout);
        if (layout != null) {
        	layout.setFadingEdgeLength(0);
        }
	}
	
	public void setButton1(String msg, CommonAlertDialogBtnClickListener l) {
		btn1Listener = l;
		
		Button tempbtn = (Button) contentView.findViewById(R.id.common_alert_dialog_btn_1);
		if (tempbtn != null) {
			tempbtn.setText(msg);
			tempbtn.setVisibility(View.VISIBLE);
			// A new click object is made on each call, so calling setButton1 again replaces the
			// old handler along with the label and listener.
			tempbtn.setOnClickListener(new CommonAlertDialogButton1Click(this));
		}
	}
	
	public void setButton2(String msg, CommonAlertDialogBtnClickListener l) {
		btn2Listener = l;
		
		Button tempbtn = (Button) contentView.findViewById(R.id.common_alert_dialog_btn_2);
		if (tempbtn != null) {
			tempbtn.setText(msg);
			tempbtn.setVisibility(View.VISIBLE);
			tempbtn.setOnClickListener(new CommonAlertDialogButton2Click(this));
		}
	}
	
	/** Button 1 with a plain click listener, as the login screen's dialogs give it. */
	public void setButton1(String msg, View.OnClickListener l) {
		setButton1(msg, new ViewClickAdapter(l));
	}

	/** Button 2 with a plain click listener. */
	public void setButton2(String msg, View.OnClickListener l) {
		setButton2(msg, new ViewClickAdapter(l));
	}

	/** Hands a button click on to a plain click listener. */
	static class ViewClickAdapter implements CommonAlertDialogBtnClickListener {
		private final View.OnClickListener m_Listener;

		ViewClickAdapter(View.OnClickListener l) {
			m_Listener = l;
		}

		public void onClick() {
			if (m_Listener != null) {
				// There is no real view to pass, so the wrapped listener gets null and must not
				// rely on its argument.
				m_Listener.onClick(null);
			}
		}
	}

	public void setMessage(Spanned msg) {
		TextView content = (TextView) contentView.findViewById(R.id.common_alert_dialog_content);
		if (content != null) {
			content.setText(msg);
		}
	}
	
	public void setMessage(Spanned msg, boolean linkable) {
		TextView content = (TextView) contentView.findViewById(R.id.common_alert_dialog_content);
		if (content != null) {
			content.setText(msg);
			if (linkable) {
				// Without LinkMovementMethod, link spans in msg show but do not respond to taps.
				// The other overloads leave the movement method as it was.
				content.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}
	
	public void setMessage(String msg) {
		TextView content = (TextView) contentView.findViewById(R.id.common_alert_dialog_content);
		if (content != null) {
			content.setText(msg);
		}
	}
	
	public void setTitle(String msg) {
		TextView tempview = (TextView) contentView.findViewById(R.id.common_alert_dialog_title);
		if (tempview != null) {
			tempview.setText(msg);
		}
	}
	
	public void setView(View v) {
		ScrollView layout = (ScrollView) findViewById(R.id.common_alert_dialog_content_layout);
		
		if (layout != null) {
			// A ScrollView takes a single direct child, so the old content is removed before v is
			// added.
			layout.removeAllViews();
			layout.addView(v);
		}
	}
	
	/**
	 * Package-visible, and null until the matching setButton call stores a listener.
	 */
	CommonAlertDialogBtnClickListener btn1Listener = null;
	CommonAlertDialogBtnClickListener btn2Listener = null;
}
