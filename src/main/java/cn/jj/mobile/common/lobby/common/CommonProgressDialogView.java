/*
 * Builds the progress dialog's content by inflating the common_progress_dialog_view layout into
 * this LinearLayout, and keeps the dialog that owns it.
 */
package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

/** Content of CommonProgressDialog: a spinner and its message. */
class CommonProgressDialogView extends LinearLayout {

	/**
	 * Owning dialog, set once in the constructor.
	 */
	final CommonProgressDialog m_Dialog;

	CommonProgressDialogView(CommonProgressDialog dialog, Context context) {
		super(context);
		m_Dialog = dialog;
		LayoutInflater.from(context).inflate(R.layout.common_progress_dialog_view, this);
	}
}
