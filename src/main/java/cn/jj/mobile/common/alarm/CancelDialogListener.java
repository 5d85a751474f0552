/*
 * Handles a button of the reminder dialog by calling the activity's onCancel and then finishing
 * that activity.
 */
package cn.jj.mobile.common.alarm;

import android.content.DialogInterface;

/**
 * Reminder, "cancel": closes the reminder and the client.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	private final MatchAlarmActivity m_Activity;

	CancelDialogListener(MatchAlarmActivity activity) {
		m_Activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// onCancel runs first, before the activity is asked to finish.
		m_Activity.onCancel();
		m_Activity.finish();
	}
}
