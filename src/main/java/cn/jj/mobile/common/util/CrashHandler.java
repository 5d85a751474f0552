/*
 * Catches uncaught throwables process-wide once init has installed it as the default handler. On
 * the first one it logs the stack trace of the deepest cause, starts a CrashMessageThread, and
 * posts that trace with device, build, app and account fields to a fixed HTTP endpoint on a
 * background thread. init must run first, since it supplies the Context and game id that the
 * report reads. The shared m_bHandler flag lets only the first throwable start reports. In every
 * case uncaughtException then waits three seconds and kills its own process.
 */
package cn.jj.mobile.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.debug.BuildInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.util.DeviceUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler m_Instance = null;
	// 系统ErrorHandler
	private Thread.UncaughtExceptionHandler m_DefaultHandler = null;
	Context m_Context = null;
	
	private boolean m_bHandler = true;	// 是否拦截异常信息(用于在退出应用时除去发现异常导致无法退出的情况)
	private int m_nGameId = 0;

	/**
	 * The first call creates the instance and later calls return the same object, so the state set
	 * by init is shared by every caller.
	 */
	public static CrashHandler getInstance() {
		if (null == m_Instance) {
			m_Instance = new CrashHandler();
		}
		return m_Instance;
	}

	/**
	 * Clearing m_bHandler before starting any thread means later throwables start no further
	 * reports, including any thrown by these threads. The trace is built on the crashing thread
	 * and kept in a final local for the sender thread.
	 */
	private boolean handleException(Throwable th) {
		if ((null == th) || (false == m_bHandler)) {
			return true;
		}
		
		m_bHandler = false;	// 之后不再处理异常

		new CrashMessageThread(this, th.getLocalizedMessage()).start();

		final String sTrackInfo = saveCrashInfoToFile(m_Context, th);
		new Thread() {
			@Override
			public void run() {
				sendCrashReportsToServer(m_Context, sTrackInfo);
			}
		}.start();
		return true;
	}
	
	/**
	 * The sender calls methods on m_Context, so a crash before init leaves the report thread
	 * failing on a null Context.
	 */
	public void init(Context ctx, int nGameId) {
		m_Context = ctx;
		m_nGameId = nGameId;
		m_DefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * 取得异常最底层原因的堆栈信息并输出到日志
	 */
	public String saveCrashInfoToFile(Context ctx, Throwable th) {
		StringWriter w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		// Writes no file: the trace is only logged and returned. For A caused by B caused by C,
		// the loop keeps the last non-null cause and prints C's trace; when there is no cause, th
		// itself is printed.
		Throwable throwable = th.getCause();
		if (null == throwable) {
			th.printStackTrace(pw);
		} else {
			Throwable tempThrowable = throwable;
			while (null != tempThrowable) {
				tempThrowable = tempThrowable.getCause();
				if (null != tempThrowable) {
					throwable = tempThrowable;
				}
			}
			throwable.printStackTrace(pw);
		}
		String sTrace = w.toString();
		Logger.error("Exception Stack", sTrace);
		pw.close();
		return sTrace;
	}

	/**
	 * 发送给服务端
	 */
	public void sendCrashReportsToServer(Context ctx, String sTrace) {
		String realUrl = "http://update.example/mobile/android/error_log.php";
		
		HttpPost post = new HttpPost(realUrl);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// imei is sent only when a TelephonyManager comes back. Further down, nickname falls back
		// to an empty string when there is no user info, and app_ver falls back to Not Found when
		// the package lookup throws.
		TelephonyManager tManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if (null != tManager) {
			nvps.add(new BasicNameValuePair("imei", tManager.getDeviceId()));
		}

		//Collect systeminfo
		nvps.add(new BasicNameValuePair("model", android.os.Build.MODEL));
		nvps.add(new BasicNameValuePair("sys_ver", android.os.Build.VERSION.RELEASE));
		nvps.add(new BasicNameValuePair("compiletime", BuildInfo.getCompileTime(ctx)));
		nvps.add(new BasicNameValuePair("platform", "android"));
		nvps.add(new BasicNameValuePair("gameid", String.valueOf(m_nGameId)));

		// 获得包信息
		try {
			PackageInfo pack = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			nvps.add(new BasicNameValuePair("app_ver", pack.versionName));
		} catch (Exception e) {
			nvps.add(new BasicNameValuePair("app_ver", "Not Found"));
		}

		// 获得个人账号信息
		UserInfoBean userinfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (null != userinfo) {
			nvps.add(new BasicNameValuePair("nickname", userinfo.getNickname()));
		}
		else {
			nvps.add(new BasicNameValuePair("nickname", ""));
		}

		nvps.add(new BasicNameValuePair("log", sTrace));
		
        if (DeviceUtil.isAppIdRequired(ctx)) {
        	nvps.add(new BasicNameValuePair("appid", Integer.toString(1017)));
        }
		
		// Encoding or network failures are logged and swallowed, and the report is not retried.
		try {
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(post);
			
			if(Logger.debugEnabled) {
				Logger.debug(TAG, "Pose result=" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			Logger.error(TAG, "Pose Failed!!!");
			e.printStackTrace();
		}
	}

	// 未捕获异常处理(若设置对应拦截时)
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true on each path, so control always reaches the else branch.
		// The three-second sleep gives the threads it started time to run before killProcess ends
		// them.
		if (m_bHandler && (!handleException(ex)) && (null != m_DefaultHandler)) {
			// 拦截模式下未作处理(m_DefaultHandler使用默认处理,一般Force Close)
			m_DefaultHandler.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace();
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
				Log.e(TAG, "Error : " + e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
