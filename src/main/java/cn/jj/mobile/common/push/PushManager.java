/*
 * Keeps one wake-up alarm armed for the nearest pending local push item. schedule cancels the
 * current alarm, asks the service to drop expired items, and sets an alarm for the nearest
 * remaining item's time. onAlarmOut is for when the alarm fires: it fetches the item for the
 * current second, shows it as a notification, and calls schedule again so the chain continues.
 */
package cn.jj.mobile.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;
import cn.jj.service.util.TickStorage;
import cn.jj.service.push.PushItem;

import com.mivinix.www.ddz.R;

/**
 * 推送消息入口类
 *
 */
public class PushManager {
	/** Push用到的Key，用于表示Game名称 */
	public static final String KEY_GAME_ID = "gameid";
	/** 输出日志用 */
	private static final String TAG = "LocalPush";
	/** 单例对象 */
	private static PushManager instance;
	/** 上下文 */
	private Context context;
	/** 上次的tick */
	private long lastTick;
	
	/** 构造函数 */
	private PushManager(Context context) {
		this.context = context;
		lastTick = TickStorage.getLastTick(context);
		Logger.debug(TAG, "lastTick=" + lastTick);
	}
	
	/** 取消闹钟 */
	private void cancelAlarm(int gameId) {
		Logger.debug(TAG, "cancelAlarm IN, gameId=" + gameId);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			// The Intent and request code 0 match those built in startAlarm, so the PendingIntent
			// found here is the one the pending alarm uses, and cancel removes it.
			Intent i = new Intent(context, PushReceiver.class);
			i.putExtra(KEY_GAME_ID, gameId);

			PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
			am.cancel(pi);
		}
	}
	
	/** 获取唯一对象 */
	public static PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);
		}
		
		return instance;
	}
	
	/** 启动闹钟 */
	private void startAlarm(int gameId, long timeStamp){
		Logger.debugTime(TAG, "startAlarm IN, atTime=" + timeStamp + ", Date=", timeStamp);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		if (am != null) {
			Intent i = new Intent(context, PushReceiver.class);
			i.putExtra(KEY_GAME_ID, gameId);

			PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
			// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time arrives.
			am.set(AlarmManager.RTC_WAKEUP, timeStamp, pi);
		}	
	}
	
	/** 闹钟到时调用 */
	public void onAlarmOut(int gameId) {
		Logger.debug(TAG, "onAlarmOut IN, gameId=" + gameId);
		long saveTick = 0;
		// The current time in seconds, narrowed to int because the service looks items up by int
		// seconds.
		saveTick += System.currentTimeMillis() / 1000L;
		PushItem item = JJServiceInterface.getInstance().askGetPushItem((int)saveTick);
		if (item != null) {
			String title = item.title;
			// An item with a missing or empty title is shown under the app name.
			if (title == null || title.length() == 0)
				title = context.getString(R.string.app_name);
			JJUtil.notification(context, 6, title, item.content);
		}
		// Rescheduling after each alarm arms the next item, since AlarmManager.set fires only
		// once.
		schedule();
	}
	
	/** 调度闹钟 */
	public void schedule() {
		Logger.debug(TAG, "schedule IN");
		// Cancelling first keeps at most one alarm pending for this game.
		cancelAlarm(JJUtil.getGameID());
		//先检查，会剔除过期的
		JJServiceInterface.getInstance().askCheckInvalid();
		int nearest = JJServiceInterface.getInstance().askGetNearest();
		// nearest is in seconds. A value of 0 means no item remains, and a time already past
		// leaves no alarm armed. The cast to long before multiplying by 1000 keeps the millisecond
		// value from overflowing int.
		if (nearest == 0 || nearest <= (int)(System.currentTimeMillis()/1000L))
			return;
		startAlarm(JJUtil.getGameID(), (long)nearest * 1000);
	}
}
