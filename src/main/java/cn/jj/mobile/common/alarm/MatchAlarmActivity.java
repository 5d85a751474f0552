/*
 * Shows the match reminder for the game named in the launching intent, together with the match
 * name. The game value from the intent picks a package name and a game name for the message. On
 * creation it schedules a timeout runnable, turns the screen on if it is off and plays a looping
 * alarm sound. It then shows a dialog with start-client and cancel buttons. onDestroy undoes each
 * of these steps.
 */
package cn.jj.mobile.common.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import cn.jj.mobile.common.controller.MainController;

import java.io.IOException;

public class MatchAlarmActivity extends Activity {
	private static final int DIALOG_ID_START_MATCH = 1;
	/**
	 * Delay before m_TimeOutRunnable first runs after the activity is created.
	 */
	static final long DELAY_MILLIS = 1000;
	
	Runnable m_TimeOutRunnable = null;
	long m_startRingTime;
	static final long RING_DURATION = 30 * 1000;
	private PowerManager.WakeLock mWakeLock;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private MediaPlayer mMediaPlayer;
	/**
	 * Starts as the preferences name but is overwritten in onCreate with the game value from the
	 * alarm intent.
	 */
	private String m_strSPName = "jjalarm";
	private String m_strStartMatchName;
	private static final String LORD_PKG_NAME = "com.example.www.ddz";
	private static final String POKER_PKG_NAME = "cn.jj.poker";
	private static final String MAHJONG_PKG_NAME = "cn.jj.mahjong";
	private static final String LORDHL_PKG_NAME = "cn.jj.lordhl";
	private static final String MAHJONGTP_PKG_NAME = "cn.jj.mahjongtp";
	private static final String PKLORD_PKG_NAME = "cn.jj.pklord";
	private static final String TKTHREECARD_PKG_NAME = "cn.jj.tkthreecard";
	String m_pkg = null;
	private String m_strGameName = null;

	/**
	 * Asks MainController to exit the whole app.
	 */
	final void onCancel() {
		MainController.getInstance().askExitApp();
	}

	/**
	 * Uses the system default alarm sound and returns early when none is set. The player only
	 * prepares and loops when the alarm stream's volume is nonzero, so a muted alarm volume leaves
	 * it created but silent. Errors are printed and the dialog still shows.
	 */
	private void playAlarmRing() {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		if (uri == null || uri == Uri.EMPTY) {
			return;
		}
		try{
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(this, uri);
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the player whether or not it ever started; does nothing when playAlarmRing returned
	 * before creating it.
	 */
	private void stopAlarmRing() {
		if (mMediaPlayer != null) {
			try{
				mMediaPlayer.release();
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Acts only when the screen is off: a bright wake lock with ACQUIRE_CAUSES_WAKEUP turns the
	 * screen on, and disabling the keyguard lets the dialog be seen. When the screen is already
	 * on, both fields stay null, and onDestroy checks for that.
	 */
	private void wakeupLock() {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if (!isScreenOn) {
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "JJ");
			mWakeLock.acquire();
			KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			mKeyguardLock = km.newKeyguardLock("");
			mKeyguardLock.disableKeyguard();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An unknown or missing game value leaves m_pkg and m_strGameName null, and the dialog
		// message then shows the text null for the game.
		Intent intent = this.getIntent();
		if (intent != null) {
			m_strSPName = intent.getStringExtra(JJAlarmManager.WHICH_GAME_ALARM_KEY);
			m_strStartMatchName = intent.getStringExtra(JJAlarmManager.START_MATCH_NAME_KEY);
			if(JJAlarmManager.LORD_ALARM_VALUE.equals(m_strSPName)){
				m_pkg = LORD_PKG_NAME;
				m_strGameName = "斗地主";
			}else if(JJAlarmManager.POKER_ALARM_VALUE.equals(m_strSPName)){
				m_pkg = POKER_PKG_NAME;
				m_strGameName = "德州";
			}else if(JJAlarmManager.MAHJONG_ALARM_VALUE.equals(m_strSPName)){
				m_pkg = MAHJONG_PKG_NAME;
				m_strGameName = "麻将";
			}else if(JJAlarmManager.LORDHL_ALARM_VALUE.equals(m_strSPName)){
				m_pkg = LORDHL_PKG_NAME;
				m_strGameName = "欢乐斗地主";
			}else if (JJAlarmManager.MAHJONGTP_ALARM_VALUE.equals(m_strSPName)) {
				m_pkg = MAHJONGTP_PKG_NAME;
				m_strGameName = "二人麻将";
			}else if (JJAlarmManager.PKLORD_ALARM_VALUE.equals(m_strSPName)) {
				m_pkg = PKLORD_PKG_NAME;
				m_strGameName = "二人斗地主";
			}else if (JJAlarmManager.TKTHREECARD_ALARM_VALUE.equals(m_strSPName)) {
				m_pkg = TKTHREECARD_PKG_NAME;
				m_strGameName = "赢三张";
			}
		}
		// Records when ringing began, then schedules the timeout runnable one second later, before
		// waking the screen, starting the ring and showing the dialog.
		m_startRingTime = System.currentTimeMillis();
		m_TimeOutRunnable = new TimeOutRunnable(this);
		MainController.getHandler().postDelayed(m_TimeOutRunnable, DELAY_MILLIS);
		wakeupLock();
		playAlarmRing();
		showDialog(DIALOG_ID_START_MATCH);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID_START_MATCH:
			dialog = new AlertDialog.Builder(MatchAlarmActivity.this).create();
			dialog.setTitle("JJ比赛提醒您");
			((AlertDialog) dialog).setMessage("您报名的" + m_strGameName + "【" + m_strStartMatchName + "】马上就要开始了！");
			((AlertDialog) dialog).setButton("启动客户端", new StartClientListener(this));
			((AlertDialog) dialog).setButton2("取消", new CancelDialogListener(this)); 
			break;
		default:
			break;
		}
		return dialog;
	}
	@Override
	protected void onDestroy() {
		// Removing the pending timeout first keeps it from running against a destroyed activity.
		MainController.getHandler().removeCallbacks(m_TimeOutRunnable);
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
		stopAlarmRing();
		super.onDestroy();
	}
}
