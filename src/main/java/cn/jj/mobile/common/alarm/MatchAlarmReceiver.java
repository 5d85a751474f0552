package cn.jj.mobile.common.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A match alarm went off: shows the reminder with the game and the match's name.
 */
public class MatchAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent reminder = new Intent(context, MatchAlarmActivity.class);
		reminder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		reminder.putExtra(JJAlarmManager.WHICH_GAME_ALARM_KEY,
				intent.getStringExtra(JJAlarmManager.WHICH_GAME_ALARM_KEY));
		reminder.putExtra(JJAlarmManager.START_MATCH_NAME_KEY,
				intent.getStringExtra(JJAlarmManager.START_MATCH_NAME_KEY));
		context.startActivity(reminder);
	}
}
