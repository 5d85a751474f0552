package cn.jj.mobile.common.lobby.common;

/** A button of CommonAlertDialog was pressed. */
public interface CommonAlertDialogBtnClickListener {
	public void onClick();
}
