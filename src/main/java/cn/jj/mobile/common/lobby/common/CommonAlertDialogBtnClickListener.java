package cn.jj.mobile.common.lobby.common;

import android.view.View;

/**
 * A button of CommonAlertDialog was pressed. It is also a plain click listener, so the dialog's
 * buttons take either kind.
 */
public interface CommonAlertDialogBtnClickListener extends View.OnClickListener {
	public void onClick();

	default void onClick(View v) {
		onClick();
	}
}
