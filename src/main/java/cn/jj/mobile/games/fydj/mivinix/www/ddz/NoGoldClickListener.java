package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the no-gold dialog: the player stays on the scene choice.
 */
public class NoGoldClickListener implements DialogInterface.OnClickListener {
	private final Activity mActivity;

	public NoGoldClickListener(Activity activity) {
		mActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
