package cn.jj.mobile.common.alarm;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Reminder, "start the client": opens the game whose match starts and closes the reminder.
 */
class StartClientListener implements DialogInterface.OnClickListener {
	private final MatchAlarmActivity m_Activity;

	StartClientListener(MatchAlarmActivity activity) {
		m_Activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (m_Activity.m_pkg != null) {
			Intent intent = m_Activity.getPackageManager().getLaunchIntentForPackage(m_Activity.m_pkg);
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				m_Activity.startActivity(intent);
			}
		}
		m_Activity.finish();
	}
}
