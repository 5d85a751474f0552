/*
 * Builds the body of the login progress dialog by inflating its layout into this linear layout,
 * and keeps a reference to the dialog that owns it.
 */
package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

/** Content of CommonLoginProgressDialog: a spinner and the login message. */
class CommonLoginProgressDialogView extends LinearLayout {

	final CommonLoginProgressDialog m_Dialog;

	CommonLoginProgressDialogView(CommonLoginProgressDialog dialog, Context context) {
		super(context);
		m_Dialog = dialog;
		LayoutInflater.from(context).inflate(R.layout.common_login_progress_dialog_view, this);
	}
}
