package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

/** Content of WareInfoAlertDialog: the ware's text and two buttons that show once set. */
class WareInfoAlertDialogView extends LinearLayout {

	final WareInfoAlertDialog m_Dialog;

	WareInfoAlertDialogView(WareInfoAlertDialog dialog, Context context) {
		super(context);
		m_Dialog = dialog;
		LayoutInflater.from(context).inflate(R.layout.ware_info_alert_dialog, this);
	}
}
