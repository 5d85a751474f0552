package cn.jj.mobile.common.task;

import android.view.View;

/** A click in the day-login task dialog. */
public interface JJTaskDayLoginOnClickListener {
	void onClickDayLogin(View view, int type);
}
