package cn.jj.mobile.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The push alarm went off: PushManager shows the due message and sets the next alarm.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushManager.getInstance(context.getApplicationContext()).onAlarmOut(
				intent.getIntExtra(PushManager.KEY_GAME_ID, 0));
	}
}
