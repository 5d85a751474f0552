package cn.jj.mobile.common.task;

import android.view.View;

/** A click in the task-complete dialog. */
public interface JJTaskCompDialogListener {
	void onClickTaskCompDialog(View view, int type);
}
