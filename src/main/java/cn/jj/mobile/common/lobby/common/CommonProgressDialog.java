/*
 * A dialog in the transparent style whose body is a CommonProgressDialogView. setMessage writes
 * into the content TextView of the inflated view, and skips silently when the layout lacks it.
 */
package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/**
 * 通用提示窗口
 */
public class CommonProgressDialog extends Dialog {
	CommonProgressDialogView contentView = null;

	public CommonProgressDialog(Context context) {
		super(context, R.style.DialogTransparent);
		
		contentView = new CommonProgressDialogView(this, context);

		setContentView(contentView);		
	}

	public void setMessage(String msg) {
		TextView content = (TextView) contentView
				.findViewById(R.id.common_progress_dialog_content);
		if (content != null) {
			content.setText(msg);
		}
	}

}
