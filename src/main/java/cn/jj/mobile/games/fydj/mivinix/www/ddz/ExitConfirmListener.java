/*
 * Closes the exit dialog and then finishes the held activity, so confirming leaves the game screen
 * that showed the dialog.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" on the exit dialog: leaves the game.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final Activity mActivity;

	public ExitConfirmListener(Activity activity) {
		mActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		mActivity.finish();
	}
}
