/*
 * Dismisses the exit dialog when the player declines, and leaves the activity running so the game
 * goes on from where it was.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "No" on the exit dialog: goes on playing.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
	private final Activity mActivity;

	public ExitCancelListener(Activity activity) {
		mActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
