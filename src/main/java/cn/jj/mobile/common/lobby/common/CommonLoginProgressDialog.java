/*
 * A dialog in the transparent style whose body is a CommonLoginProgressDialogView. setMessage
 * writes the text into that view's content TextView and does nothing when the layout has no such
 * view.
 */
package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

public class CommonLoginProgressDialog extends Dialog {
	CommonLoginProgressDialogView contentView = null;

	public CommonLoginProgressDialog(Context context) {
		super(context, R.style.DialogTransparent);
		
		contentView = new CommonLoginProgressDialogView(this, context);

		setContentView(contentView);
	}

	public void setMessage(String msg) {
		TextView content = (TextView) contentView
				.findViewById(R.id.common_login_progress_dialog_content);
		if (content != null) {
			content.setText(msg);
		}
	}

}
