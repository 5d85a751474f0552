/*
 * Keeps day, week and month counters in DataAdapter in step with server time and announces each
 * change with a global WoRankChangedEvent. onInit either seeds the counters on first use, capped
 * per period, or zeroes the periods that have lapsed since the stored tick. onAdd adds to the
 * counters and overwrites a period with the new amount when its boundary has passed. Both compare
 * the stored tick with ServerClock time through isOneDay, isOneWeek and isOneMonth. All counter
 * state lives in DataAdapter; this class holds only its singleton.
 */
package cn.jj.service.data.lobby;

import cn.jj.service.JJService;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.log.Logger;
import cn.jj.service.events.lobby.WoRankChangedEvent;
import cn.jj.service.util.ServerClock;

import java.util.Calendar;

public class WoRankManager {
	private final static String TAG = "WoSDK";
	public final static int WO_LORD_WARE_ID = 3530;
	public final static int WO_MAHJONGTP_WARE_ID = 3531;
	
	/**
	 * Built on the first getInstance call; the private constructor leaves that call as the only
	 * way to get an instance.
	 */
	private static WoRankManager instance = null;
	
	private WoRankManager() {
		
	}
	
	public static WoRankManager getInstance() {
		if (instance == null) {
			instance = new WoRankManager();
		}
		
		return instance;
	}
	
	/**
	 * True when both times fall on the same YEAR and DAY_OF_YEAR in the default time zone, so the day
	 * boundary is local midnight.
	 */
	private boolean isOneDay(long recordTime, long nowTime) {
		Logger.debug("isOneDay, record=" + recordTime + ", now=" + nowTime);
		
		Calendar calendarRecord = Calendar.getInstance();
		calendarRecord.setTimeInMillis(recordTime);
		
		Logger.debug("isOneDay, calendarRecord year=" + calendarRecord.get(Calendar.YEAR) 
				+ ", month=" + calendarRecord.get(Calendar.MONTH) + ", dayofmonth=" + calendarRecord.get(Calendar.DAY_OF_MONTH)
				+ ", dayofyear=" + calendarRecord.get(Calendar.DAY_OF_YEAR) + ", week=" + calendarRecord.get(Calendar.WEEK_OF_YEAR));
		
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTimeInMillis(nowTime);
		
		Logger.debug("isOneDay, calendarNow year=" + calendarNow.get(Calendar.YEAR) 
				+ ", month=" + calendarNow.get(Calendar.MONTH) + ", day=" + calendarNow.get(Calendar.DAY_OF_MONTH) 
				+ ", dayofyear=" + calendarNow.get(Calendar.DAY_OF_YEAR) + ", week=" + calendarNow.get(Calendar.WEEK_OF_YEAR));
		
		if (calendarRecord.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
				&& calendarRecord.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * May and June of one year count as one period. A record in May and a current time in June of
	 * the same year give true; any other pair is true only for equal YEAR and MONTH.
	 */
	private boolean isOneMonth(long recordTime, long nowTime) {
		Logger.debug("isOneMonth, record=" + recordTime + ", now=" + nowTime);
		
		Calendar calendarRecord = Calendar.getInstance();
		calendarRecord.setTimeInMillis(recordTime);
		
		Logger.debug("isOneMonth, calendarRecord year=" + calendarRecord.get(Calendar.YEAR) 
				+ ", month=" + calendarRecord.get(Calendar.MONTH) + ", dayofmonth=" + calendarRecord.get(Calendar.DAY_OF_MONTH)
				+ ", dayofyear=" + calendarRecord.get(Calendar.DAY_OF_YEAR) + ", week=" + calendarRecord.get(Calendar.WEEK_OF_YEAR));
		
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTimeInMillis(nowTime);
		
		Logger.debug("isOneMonth, calendarNow year=" + calendarNow.get(Calendar.YEAR) 
				+ ", month=" + calendarNow.get(Calendar.MONTH) + ", day=" + calendarNow.get(Calendar.DAY_OF_MONTH) 
				+ ", dayofyear=" + calendarNow.get(Calendar.DAY_OF_YEAR) + ", week=" + calendarNow.get(Calendar.WEEK_OF_YEAR));
		
		if (calendarRecord.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR)) {
			return false;
		} else if ((calendarRecord.get(Calendar.MONTH) == Calendar.MAY || calendarRecord.get(Calendar.MONTH) == Calendar.JUNE)
				&& (calendarNow.get(Calendar.MONTH) == Calendar.MAY || calendarNow.get(Calendar.MONTH) == Calendar.JUNE)) {
			return true;
		} else if (calendarRecord.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Both tests must pass: a record and a now that are three days apart but have a different
	 * WEEK_OF_YEAR give false. Equal week numbers a year apart fail the seven-day test. Week
	 * numbering follows the default locale of Calendar.getInstance.
	 */
	private boolean isOneWeek(long recordTime, long nowTime) {
		Logger.debug("isOneWeek, record=" + recordTime + ", now=" + nowTime);
		
		Calendar calendarRecord = Calendar.getInstance();
		calendarRecord.setTimeInMillis(recordTime);
		
		Logger.debug("isOneWeek, calendarRecord year=" + calendarRecord.get(Calendar.YEAR) 
				+ ", month=" + calendarRecord.get(Calendar.MONTH) + ", dayofmonth=" + calendarRecord.get(Calendar.DAY_OF_MONTH)
				+ ", dayofyear=" + calendarRecord.get(Calendar.DAY_OF_YEAR) + ", week=" + calendarRecord.get(Calendar.WEEK_OF_YEAR));
		
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTimeInMillis(nowTime);
		
		Logger.debug("isOneWeek, calendarNow year=" + calendarNow.get(Calendar.YEAR) 
				+ ", month=" + calendarNow.get(Calendar.MONTH) + ", day=" + calendarNow.get(Calendar.DAY_OF_MONTH) 
				+ ", dayofyear=" + calendarNow.get(Calendar.DAY_OF_YEAR) + ", week=" + calendarNow.get(Calendar.WEEK_OF_YEAR));
		
		// Equal WEEK_OF_YEAR less than seven days apart is one week, also across the new year.
		if (Math.abs(nowTime - recordTime) < 7L * 24 * 60 * 60 * 1000
				&& calendarRecord.get(Calendar.WEEK_OF_YEAR) == calendarNow.get(Calendar.WEEK_OF_YEAR)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The event is built with no arguments, so as constructed here it carries no counts of its
	 * own.
	 */
	private void pushRankChanged() {
		Logger.info(TAG, "pushRankChanged");
		
		WoRankChangedEvent event = new WoRankChangedEvent();
		// register global event.
		JJService.getInstance().addGlobalEvent(event);
	}
	
	public void onAdd(int add) {
		Logger.info(TAG, "onAdd, add=" + add);
		
		// Zero or negative amounts change nothing and push no event.
		if (add > 0) {
			long recordTime = DataAdapter.getInstance().getWoTick();
			long nowTime = ServerClock.getInstance().getServerTime();
			
			Logger.info(TAG, "onAdd, record=" + recordTime + ", now=" + nowTime);
			
			// A zero tick, or a tick later than server time, skips the whole update, including the
			// event, so the amount is dropped.
			if (recordTime != 0 && recordTime <= nowTime) {
				// The same-day branch calls only addWoDayCount; it never sets the week or month
				// counters.
				if (isOneDay(recordTime, nowTime)) {
					DataAdapter.getInstance().addWoDayCount(add);
				} else {
					// The stored tick moves to nowTime here. The week and month checks below still
					// compare against the recordTime read earlier, which is why they run after
					// this call without rereading the tick.
					DataAdapter.getInstance().initWoData(nowTime, add);
					
					// Example: a record on Monday at 23:00 and a now on Tuesday at 01:00 of the
					// same week and month run only initWoData.
					if (!isOneWeek(recordTime, nowTime)) {
						DataAdapter.getInstance().setWoWeekCount(add);
					}
					
					if (!isOneMonth(recordTime, nowTime)) {
						DataAdapter.getInstance().setWoMonthCount(add);
					}
				}
				
				pushRankChanged();
			}
		}
	}
	
	public void onInit(int init) {
		Logger.info(TAG, "onInit, count=" + init);
		// false means no tick has been stored yet, so the counters are seeded from init; true
		// means the stored periods are rolled forward.
		boolean isRecord = DataAdapter.getInstance().isWoRecord();
		long nowTime = 0;
		
		if (!isRecord) {
			int dayInit = 0;
			int weekInit = 0;
			int monthInit = 0;
			
			// The caps are 20 per day, 40 per week and 60 per month. For init 35 this gives day
			// 20, week 35 and month 35; for init 75 it gives 20, 40 and 60.
			if (init <= 20) {
				dayInit = init;
				weekInit = init;
				monthInit = init;
			} else if (init <= 40) {
				dayInit = 20;
				weekInit = init;
				monthInit = init;
			} else if (init <= 60) {
				dayInit = 20;
				weekInit = 40;
				monthInit = init;
			} else {
				dayInit = 20;
				weekInit = 40;
				monthInit = 60;
			}
			
			Logger.info(TAG, "setTodayStart, day=" + dayInit + ", week=" + weekInit + ", month=" + monthInit);
			
			nowTime = ServerClock.getInstance().getServerTime();
			DataAdapter.getInstance().initWoData(nowTime, dayInit);
			DataAdapter.getInstance().setWoWeekCount(weekInit);
			DataAdapter.getInstance().setWoMonthCount(monthInit);
		} else {
			long recordTime = DataAdapter.getInstance().getWoTick();
			nowTime = ServerClock.getInstance().getServerTime();
			
			Logger.info(TAG, "onInit, record=" + recordTime + ", now=" + nowTime);
			
			// Lapsed periods are set to 0, and counts within the same day are kept. Example: a
			// record on May 10 and a now on June 20 of one year reset the day and week, but keep
			// the month, because May and June share a period.
			if (!isOneDay(recordTime, nowTime)) {
				DataAdapter.getInstance().initWoData(nowTime, 0);
			
				if (!isOneWeek(recordTime, nowTime)) {
					DataAdapter.getInstance().setWoWeekCount(0);
				}
				
				if (!isOneMonth(recordTime, nowTime)) {
					DataAdapter.getInstance().setWoMonthCount(0);
				}
			}
		}
		
		// The event is pushed on both branches, unlike onAdd, which pushes only after an accepted
		// add.
		pushRankChanged();
	}
}
