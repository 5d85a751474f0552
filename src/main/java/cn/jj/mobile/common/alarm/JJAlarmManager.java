/*
 * Schedules and cancels wake-up alarms that remind the user of signed-up matches for whichever
 * game the app is running as. setMatchAlarm sorts the signed-up matches and works out, for each
 * one, a device-clock fire time that is a configured number of minutes before its server-side
 * start. It then registers broadcast alarms to MatchAlarmReceiver with consecutive request codes
 * starting at that game's base index. The number of alarms set is stored in the jjalarm
 * preferences under the game's count key. cancelMatchAlarm reads that count, rebuilds the same
 * request codes, cancels them and stores zero.
 */
package cn.jj.mobile.common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JJAlarmManager {
	private static final String TAG = "JJAlarmManager";

	/**
	 * Per-game preference keys holding how many alarms are currently registered for that game;
	 * cancelMatchAlarm relies on this count to know how many request codes to rebuild.
	 */
	public static final String LOAD_ALARM_COUNT_KEY = "lord_alarmCount";
	public static final String POKER_ALARM_COUNT_KEY = "poker_alarmCount";
	public static final String MAHJONG_ALARM_COUNT_KEY = "mahjong_alarmCount";
	public static final String LORDHL_ALARM_COUNT_KEY = "lordhl_alarmCount";
	public static final String MAHJONGTP_ALARM_COUNT_KEY = "mahjongtp_alarmCount";
	public static final String PKLOAD_ALARM_COUNT_KEY = "pklord_alarmCount";
	public static final String TKTHREECARD_ALARM_COUNT_KEY = "tkthreecard_alarmCount";
	public static final String SHAREDPREFS_NAME_KEY = "jjalarm";
	public static final String WHICH_GAME_ALARM_KEY = "game_alarm";
	/**
	 * Per-game values sent as the WHICH_GAME_ALARM_KEY extra; MatchAlarmActivity compares against
	 * them to pick the package and game name it uses.
	 */
	public static final String LORD_ALARM_VALUE = "lord_alarm";
	public static final String POKER_ALARM_VALUE = "poker_alarm";
	public static final String MAHJONG_ALARM_VALUE = "mahjong_alarm";
	public static final String LORDHL_ALARM_VALUE = "lordhl_alarm";
	public static final String MAHJONGTP_ALARM_VALUE = "mahjongtp_alarm";
	public static final String PKLORD_ALARM_VALUE = "pklord_alarm";
	public static final String TKTHREECARD_ALARM_VALUE = "threecard_alarm";
	public static final String START_MATCH_NAME_KEY = "start_match_name";
	
	/**
	 * Base request codes, one per game, spaced 100 apart: the Nth poker alarm uses 200+N, so codes
	 * of different games stay apart while each game holds fewer than 100 alarms.
	 */
	public static final int ALARM_START_INDEX_LORD = 100;
	public static final int ALARM_START_INDEX_POKER = 200;
	public static final int ALARM_START_INDEX_MAHJONG = 300;
	public static final int ALARM_START_INDEX_LORDHL = 400;
	public static final int ALARM_START_INDEX_MAHJONGTP = 500;
	public static final int ALARM_START_INDEX_PKLORD = 600;
	public static final int ALARM_START_INDEX_TKTHREECARD = 700;

	private static JJAlarmManager m_Instance = null;

	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static JJAlarmManager getInstance() {
		if (m_Instance == null)
			m_Instance = new JJAlarmManager();
		return m_Instance;
	}

	/**
	 * PendingIntent matching ignores extras, so a plain intent for MatchAlarmReceiver with the
	 * same request code matches each alarm set earlier. With a stored count of 0 or none, nothing
	 * is cancelled, and the count is reset to 0 in every case, even when the alarm service is
	 * unavailable.
	 */
	public void cancelMatchAlarm(Context context) {
		Logger.log(TAG, "cancelMatchAlarm");
		Intent alarmIntent = new Intent((JJApplication)context, MatchAlarmReceiver.class);
		String countKey = null;
		int index = 0;
		// The first matching check wins; the checks run in the same order as in setMatchAlarm so
		// both methods pick the same key and base index.
		if(JJUtil.isLord() || JJUtil.isLordCollection()){
			countKey = LOAD_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_LORD;
		}else if (JJUtil.isPKLord()) {
			countKey = PKLOAD_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_PKLORD;
		}else if(JJUtil.isPoker()){
			countKey = POKER_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_POKER;
		}else if(JJUtil.isFourMahjong()){
			countKey = MAHJONG_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_MAHJONG;
		}else if(JJUtil.isLordHL()){
			countKey = LORDHL_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_LORDHL;
		}else if (JJUtil.isTwoMahjong()) {
			countKey = MAHJONGTP_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_MAHJONGTP;
		}else if (JJUtil.isTKThreeCard()) {
			countKey = TKTHREECARD_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_TKTHREECARD;
		}
		SharedPreferences sp = ((JJApplication)context).getSharedPreferences(SHAREDPREFS_NAME_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor se = sp.edit();
		int strUnAlarmedMatchCount = sp.getInt(countKey, 0);
		if (Logger.enabled) {
			Logger.log(TAG, "cancelAlarm strUnAlarmedMatchCount = "+strUnAlarmedMatchCount);
		}
		AlarmManager alaramManage = (AlarmManager) ((JJApplication)context).getSystemService(JJApplication.ALARM_SERVICE);
		if(alaramManage != null)
			for(int i=0; i<strUnAlarmedMatchCount; i++){
				PendingIntent pendingIntent = PendingIntent.getBroadcast((JJApplication)context, index++, alarmIntent,
						PendingIntent.FLAG_IMMUTABLE);
				alaramManage.cancel(pendingIntent);
			}
		se.putInt(countKey, 0);
		se.commit();
	}

	/**
	 * Returns without scheduling for an anonymous user, when the match alarm setting is off, or
	 * when there is no signed-up match map; a null user info does not stop it.
	 */
	public void setMatchAlarm(Context context) {
		Logger.log(TAG,"setMatchAlarm IN");
		boolean musicOn = MainController.getInstance().getConfigManage().getMatchAlarm();
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if(userInfo != null && userInfo.isAnonymouse())
			return;
		if(!musicOn)
			return;
		Map<Integer, MatchBean> signupedMatchList = MatchDataContainer.getInstance().getSignupedMatchs();
		
		if(signupedMatchList == null)
			return;
		// Copies the map values into a list so they can be sorted with MatchStartTimeComparator
		// before scheduling.
		Iterator<Integer> it = signupedMatchList.keySet().iterator();
		List<MatchBean> sortedMatchList = new ArrayList<MatchBean>();
		while (it.hasNext()) {
			int matchID = it.next();
			if (signupedMatchList.containsKey(matchID)) {
				sortedMatchList.add(signupedMatchList.get(matchID));
			}
		}
		Collections.sort(sortedMatchList, new MatchStartTimeComparator(this));
		
		int strUnAlarmedMatchCount = 0;
		String countKey = null;//该游戏名所对应的比赛闹钟数量key
		int index = 0;
		String whichGamekey = null;//该游戏名称key
		if(JJUtil.isLord() || JJUtil.isLordCollection()){
			whichGamekey = LORD_ALARM_VALUE;
			countKey = LOAD_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_LORD;
		}else if (JJUtil.isPKLord()) {
			whichGamekey = PKLORD_ALARM_VALUE;
			countKey = PKLOAD_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_PKLORD;
		}else if(JJUtil.isPoker()){
			whichGamekey = POKER_ALARM_VALUE;
			countKey = POKER_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_POKER;
		}else if(JJUtil.isFourMahjong()){
			whichGamekey = MAHJONG_ALARM_VALUE;
			countKey = MAHJONG_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_MAHJONG;
		}else if(JJUtil.isLordHL()){
			whichGamekey = LORDHL_ALARM_VALUE;
			countKey = LORDHL_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_LORDHL;
		}else if (JJUtil.isTwoMahjong()) {
			whichGamekey = MAHJONGTP_ALARM_VALUE;
			countKey = MAHJONGTP_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_MAHJONGTP;
		}else if (JJUtil.isTKThreeCard()) {
			whichGamekey = TKTHREECARD_ALARM_VALUE;
			countKey = TKTHREECARD_ALARM_COUNT_KEY;
			index = ALARM_START_INDEX_TKTHREECARD;
		}
		// One intent is reused for every match; each putExtra in the loop replaces the previous
		// match name before that match's PendingIntent is built.
		Intent alarmIntent = new Intent((JJApplication)context, MatchAlarmReceiver.class);
		alarmIntent.putExtra(WHICH_GAME_ALARM_KEY, whichGamekey);
		
		long curServerTime = JJServiceInterface.getInstance().askGetJJTime();

		AlarmManager alarmService = (AlarmManager) ((JJApplication)context).getSystemService(JJApplication.ALARM_SERVICE);
		long lunchAppTime = 0;
		long TimeBeforeStart = 0;
		long offsetTime = 0;
		long lunchAppTimePrev = 0;
		
		Logger.print("setMatchAlarm sortedMatchList size is "+sortedMatchList.size());
		for (MatchBean currentMatchInfo : sortedMatchList) {
			alarmIntent.putExtra(START_MATCH_NAME_KEY, currentMatchInfo.getProductName());
			// FLAG_UPDATE_CURRENT makes a PendingIntent with this request code carry the new match
			// name; index only advances when an alarm is actually set, so a skipped match leaves
			// its code for the next one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast((JJApplication)context, index, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			// Match start is in seconds and is scaled to milliseconds, giving how far ahead of the
			// server clock the match starts.
			offsetTime = (long) currentMatchInfo.getMatchStartServerTime() * 1000 - curServerTime;
			// The configured reminder lead is in minutes, so 5 becomes 300000 ms.
			TimeBeforeStart = JJServiceInterface.getInstance().askGetGlobalConfigClockTime(
					JJUtil.getGameID()) * 60 * 1000;
			// Moves the fire time onto the device clock: a match 20 minutes after server time with
			// a 5 minute lead fires 15 minutes after the device's current time, whatever the gap
			// between the two clocks.
			lunchAppTime = System.currentTimeMillis() + offsetTime - TimeBeforeStart;
			Logger.print("setMatchAlarm offsetTime is "+offsetTime);
			Logger.print("setMatchAlarm timeBeforeStart is "+TimeBeforeStart);
			Logger.print("setMatchAlarm lunchAppTime is "+lunchAppTime);
			// Skips matches that start within the lead time or have already started, and those
			// whose fire time is not after the server's current time.
			if (offsetTime > TimeBeforeStart && curServerTime < lunchAppTime) {
				// only set an alarm far enough from the previously set one
				if (lunchAppTimePrev == 0 || (lunchAppTimePrev - lunchAppTime) > TimeBeforeStart) {
					if (Logger.enabled)
						Logger.log(TAG, "curServerTime = " + curServerTime + ",offsetTime = " + offsetTime
								+ ",TimeBeforeStart = " + TimeBeforeStart + ",lunchAppTime = " + lunchAppTime);

					// RTC_WAKEUP wakes the device at the wall-clock fire time.
					alarmService.set(AlarmManager.RTC_WAKEUP, lunchAppTime, pendingIntent);
					if (Logger.enabled)
						Logger.log(TAG, "" + strUnAlarmedMatchCount + ": alarmIndex = " + index + ",lunchAppTime = "
								+ lunchAppTime + " date = " + JJUtil.getTimeStr((int) (lunchAppTime / 1000))
								+ ",match_name = " + currentMatchInfo.getProductName());
					// Count and request code rise together, so cancelMatchAlarm can rebuild
					// exactly the codes used here.
					++strUnAlarmedMatchCount;
					++index;
					lunchAppTimePrev = lunchAppTime;
				}

			}
		}
		SharedPreferences sp = ((JJApplication)context).getSharedPreferences(SHAREDPREFS_NAME_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor se = sp.edit();
		// Overwrites the stored count with the number set in this run; commit writes it before the
		// method returns, ready for the next cancelMatchAlarm.
		se.putInt(countKey, strUnAlarmedMatchCount);
		se.commit();
		if (Logger.enabled) {
			Logger.log(TAG, "setMatchAlarm OUT," + "strUnAlarmedMatchCount = " + strUnAlarmedMatchCount);
		}
	}
}
