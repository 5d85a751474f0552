package cn.jj.mobile.common.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.util.UserLevel;
import cn.jj.service.data.config.PayConfig;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Static helpers of the client that do not depend on the game: prompts, notifications, network
 * and SIM checks, screen orientation, the pay channels the pay config allows, time formats and
 * links. JJUtil adds the game's own helpers on top.
 */
public class CommonUtil {
	private static final String TAG = "CommonUtil";

	/** The view that asks for a new nickname (ModifyNickName). */
	public static final int INPUT_RENAME = 14;

	/** The head pictures every player may choose without uploading one. */
	public static final int[] FIGURE_ICON = { R.drawable.lord_playerinfo_icon_default };

	private static final String NOTIFY_CHANNEL = "jj_game";
	private static final int NOTIFY_ID = 1;

	private static final String MORE_GAME_URL = "http://m.game.example";

	// ---------------------------------------------------------------- prompts and notifications

	public static void prompt(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void prompt(Context context, String msg, int duration) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}

	public static void prompt(Context context, int resId) {
		if (context == null) {
			return;
		}
		prompt(context, context.getString(resId));
	}

	/**
	 * Tells of a failed pay order with the server's words.
	 */
	public static void chargePrompt(String msgParam) {
		String msg = "充值失败";
		if (msgParam != null && msgParam.length() > 0) {
			msg = msg + ": " + msgParam;
		}
		prompt(MainController.getInstance().getContext(), msg);
	}

	/**
	 * The notification shown while the client is in the background: 1 the match starts, 2 the
	 * cards are dealt, 3 it is the player's turn, 4 the client keeps running, 5 the match is over
	 * with an award.
	 */
	public static void notification(Context context, int type) {
		String text;
		switch (type) {
		case 1:
			text = "比赛开始了，快回来参赛吧！";
			break;
		case 2:
			text = "开始发牌了！";
			break;
		case 3:
			text = "轮到您出牌了！";
			break;
		case 4:
			text = "游戏正在后台运行";
			break;
		case 5:
			text = "比赛结束，恭喜您获奖！";
			break;
		default:
			text = "";
			break;
		}
		notification(context, type, context.getString(R.string.app_name), text);
	}

	public static void notification(Context context, int type, String title, String content) {
		if (context == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pi = PendingIntent.getActivity(context, type, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, NOTIFY_CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
				.setContentTitle(title).setContentText(content).setTicker(content)
				.setContentIntent(pi).setAutoCancel(true);
		nm.notify(NOTIFY_ID, builder.build());
	}

	public static void cancelNotification(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}
	}

	public static void exit() {
		MainController.getInstance().askExitApp();
	}

	// ---------------------------------------------------------------- network and device

	/**
	 * 0 when no network is connected, 1 on WiFi, 2 on any other network.
	 */
	public static int checkNetwork(Context context) {
		if (context == null) {
			return 0;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return 0;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static void openNetSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startSafely(context, intent);
	}

	public static String getIMEI() {
		return getIMEI(MainController.getInstance().getContext());
	}

	/**
	 * The device id, or "" where the system does not give it out.
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			Logger.info(TAG, "getIMEI, " + e);
		}
		return imei == null ? "" : imei;
	}

	private static String getSimOperator() {
		try {
			Context context = MainController.getInstance().getContext();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm.getSimOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	/** A China Mobile SIM. */
	public static boolean isG10086Sim() {
		String op = getSimOperator();
		return op.equals("46000") || op.equals("46002") || op.equals("46007");
	}

	/** A China Unicom SIM. */
	public static boolean isWovacSim() {
		String op = getSimOperator();
		return op.equals("46001") || op.equals("46006");
	}

	/** A China Telecom SIM. */
	public static boolean isCTSim() {
		String op = getSimOperator();
		return op.equals("46003") || op.equals("46005") || op.equals("46011");
	}

	// ---------------------------------------------------------------- builds and channels

	/** This client is one game's client, not the hall that starts the others. */
	public static boolean isLobby() {
		return false;
	}

	public static boolean isLobbyAndLord() {
		return isLobby() && MainController.getInstance().getActiveGameId() == 1001;
	}

	public static boolean isTKThreeCard() {
		return false;
	}

	/** The China Mobile channel build (its own sign-in and SMS pay); not this build. */
	public static boolean isG10086() {
		return false;
	}

	public static boolean isG10086Direct(Context context) {
		return false;
	}

	/** The China Unicom channel build; not this build. */
	public static boolean isG10010() {
		return false;
	}

	public static boolean isHao123() {
		return false;
	}

	/** The handset maker's own network type asks for its own data-use prompt. */
	public static boolean isGionee(int netType) {
		return netType == 42022;
	}

	/** The cloud backup needs a Baidu key; this build has none. */
	public static boolean isSupportBaidu() {
		return false;
	}

	public static boolean isShowMobileReg() {
		return true;
	}

	public static boolean isShowRealNameAuthentication() {
		return true;
	}

	public static boolean isHideMoreGame() {
		return false;
	}

	public static boolean aboutUrlNoLinkMovement() {
		return false;
	}

	// ---------------------------------------------------------------- pay channels

	public static boolean isAllowCharge() {
		return PayConfig.getInstance().getType() != 0;
	}

	public static boolean isEgame() {
		return PayConfig.getInstance().isDisplayEgame();
	}

	public static boolean isAllowAlipay() {
		return PayConfig.getInstance().isDisplayAlipay();
	}

	public static boolean isAllowWoVACSMS() {
		return PayConfig.getInstance().isDisplayWoVACSMS();
	}

	public static boolean isAllowSZFCMCCCharge() {
		return PayConfig.getInstance().isDisplaySZFCMCC();
	}

	public static boolean isAllowSZFUnicomCharge() {
		return PayConfig.getInstance().isDisplaySZFUnicom();
	}

	public static boolean isAllowEgameSMS() {
		return PayConfig.getInstance().isDisplayEgameSMS();
	}

	public static boolean isAllowEgameNormal() {
		return PayConfig.getInstance().isDisplayEgameNormal();
	}

	public static boolean isAllowUmPaySMS() {
		return PayConfig.getInstance().isDisplayUmPaySMS();
	}

	public static boolean isAllowUmPayEBank() {
		return PayConfig.getInstance().isDisplayUMPayEBank();
	}

	public static boolean isAllowTeleComSMS() {
		return PayConfig.getInstance().isDisplayTeleCom();
	}

	public static boolean isAllowOther() {
		return PayConfig.getInstance().isDisplayOther();
	}

	public static boolean isAllowG10086SMS() {
		return PayConfig.getInstance().isDisplayG10086SMS();
	}

	/** The charge centre (view 16) while any pay channel is allowed, else 0. */
	public static int getChargeViewId() {
		return isAllowCharge() ? 16 : 0;
	}

	// ---------------------------------------------------------------- screen

	public static void requestedLandScape(Activity activity) {
		if (activity != null
				&& activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public static void requestedPortirait(Activity activity) {
		if (activity != null
				&& activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static void requestedFullScreen(Activity activity, boolean bFull) {
		if (activity == null) {
			return;
		}
		if (bFull) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private static float fontScale() {
		Context context = MainController.getInstance().getContext();
		return context == null ? 1f : context.getResources().getConfiguration().fontScale;
	}

	/** The user chose a larger system font. */
	public static boolean isBigSysFont() {
		return fontScale() > 1.0f;
	}

	/** The system font is at least 1.3 times the normal size. */
	public static boolean isSysFont13() {
		return fontScale() >= 1.3f;
	}

	public static int getMatchDescriptionItem_res_id() {
		return R.drawable.match_des_type_normal_bg;
	}

	// ---------------------------------------------------------------- text and time

	/** "yyyy-MM-dd HH:mm" of a time in seconds. */
	public static String getTimeStr(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
	}

	/** The same for a time in seconds given as text; text that is no number is returned as is. */
	public static String getTimeStr(String seconds) {
		if (seconds == null) {
			return "";
		}
		try {
			return getTimeStr(Integer.parseInt(seconds.trim()));
		} catch (NumberFormatException e) {
			return seconds;
		}
	}

	/** A duration in seconds as "X小时Y分Z秒", leaving out the leading zero parts. */
	public static String getTimeString(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int h = seconds / 3600;
		int m = (seconds % 3600) / 60;
		int s = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (h > 0) {
			sb.append(h).append("小时");
		}
		if (h > 0 || m > 0) {
			sb.append(m).append("分");
		}
		sb.append(s).append("秒");
		return sb.toString();
	}

	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			Logger.error(TAG, "convertStreamToString, " + e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// closing a read stream
			}
		}
		return sb.toString();
	}

	public static boolean isMobileNum(String num) {
		return num != null && Pattern.matches("^1[3-9]\\d{9}$", num);
	}

	/**
	 * "ok" for a nickname of 4 to 16 characters of letters, digits, underscore and Chinese, else
	 * why not.
	 */
	public static String isLegalNickName(String name) {
		if (name == null || name.length() < 4 || name.length() > 16) {
			return "昵称长度应为4-16个字符";
		}
		if (!Pattern.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$", name)) {
			return "昵称只能包含中文、字母、数字和下划线";
		}
		if (Pattern.matches("^\\d+$", name)) {
			return "昵称不能全为数字";
		}
		return "ok";
	}

	public static String getGameName(int gameId) {
		switch (gameId) {
		case 1001:
			return "斗地主";
		case 1019:
			return "欢乐斗地主";
		case 1035:
			return "二人斗地主";
		case 1010:
			return "癞子斗地主";
		case 1009:
			return "德州";
		case 1002:
			return "麻将";
		case 1017:
			return "二人麻将";
		default:
			return "";
		}
	}

	/** The application of another game of the hall. */
	public static String getPackageName(int gameId) {
		switch (gameId) {
		case 1001:
			return "com.example.www.ddz";
		case 1019:
			return "cn.jj.lordhl";
		case 1035:
			return "cn.jj.pklord";
		case 1009:
			return "cn.jj.poker";
		case 1002:
			return "cn.jj.mahjong";
		case 1017:
			return "cn.jj.mahjongtp";
		default:
			return "";
		}
	}

	/** The level reached with this experience (see UserLevel). */
	public static UserLevel getUserLevel(int exp) {
		return UserLevel.fromExperience(exp);
	}

	public static String getRealNameAuthenticationWebUrl() {
		return "http://www.game.example/realname/";
	}

	// ---------------------------------------------------------------- links and other apps

	private static void startSafely(Context context, Intent intent) {
		if (context == null) {
			return;
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, "no activity for " + intent);
		}
	}

	public static void visitUri(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startSafely(MainController.getInstance().getContext(), intent);
	}

	/** Downloads go through the browser. */
	public static void download(String url) {
		visitUri(url);
	}

	public static void visitEgame() {
		visitUri(MORE_GAME_URL);
	}

	public static void visitG10010() {
		visitUri(MORE_GAME_URL);
	}

	public static void visitG10086() {
		visitUri(MORE_GAME_URL);
	}

	public static void visitHao123() {
		visitUri(MORE_GAME_URL);
	}

	/**
	 * Starts another game's application, handing it the start parameter.
	 */
	public static void startAppGame(String pkg, String param) {
		Context context = MainController.getInstance().getContext();
		if (context == null || pkg == null || pkg.length() == 0) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			prompt(context, "请先安装该游戏！");
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("TYPE", "Game");
		intent.putExtra("PARAM", param);
		startSafely(context, intent);
	}

	/**
	 * Writes the picture as a JPEG in the app's files and returns the file's path, or null.
	 */
	public static String getDiplomaImage(Context context, Bitmap bmp, String fileName) {
		if (context == null || bmp == null || fileName == null) {
			return null;
		}
		File file = new File(context.getFilesDir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				Logger.error(TAG, "getDiplomaImage, compress failed");
				return null;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			Logger.error(TAG, "getDiplomaImage, " + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// the file is written or not
				}
			}
		}
	}

	/** Saves the picture like getDiplomaImage and tells the user where. */
	public static void saveDiploma(Context context, Bitmap bmp, String fileName) {
		String path = getDiplomaImage(context, bmp, fileName);
		prompt(context, path != null ? "奖状已保存: " + path : "奖状保存失败");
	}

	/**
	 * Offers the text, and the picture when a path is given, to the apps that share.
	 */
	public static void share(Activity activity, String msg, String imagePath) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		if (imagePath != null) {
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, DiplomaImageProvider.getUri(imagePath));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setType("text/plain");
		}
		startSafely(activity, Intent.createChooser(intent, "分享"));
	}
}
