package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the no-permission dialog: the player stays on the scene choice.
 */
public class NoPermissionClickListener implements DialogInterface.OnClickListener {
	private final Activity mActivity;

	public NoPermissionClickListener(Activity activity) {
		mActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
