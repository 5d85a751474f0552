package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

/** Content of CommonAlertDialog: title, scrolling message and two buttons that show once set. */
class CommonAlertDialogView extends LinearLayout {

	final CommonAlertDialog m_Dialog;

	CommonAlertDialogView(CommonAlertDialog dialog, Context context) {
		super(context);
		m_Dialog = dialog;
		LayoutInflater.from(context).inflate(R.layout.common_alert_dialog_view, this);
	}
}
