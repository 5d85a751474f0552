/*
 * Static bridge between a script-driven game layer and Android, offering device and SIM queries,
 * contacts as JSON, storage, network, battery and brightness helpers. Many methods only pack their
 * arguments into a Bundle under the TAG_ keys and send an MSG_ code to mHandler, so context and
 * setHandler must be set before they run. Results go back to scripts through RefreshByGL, which
 * posts a callback id with JSON text. ReleaseLuarFunction posts that an id is finished.
 * Connectivity and battery receivers cache readings in static fields and report changes on the
 * same path.
 */
package cn.jj.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageStats;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jj.base.duoku.DuoKuAdapter;
import cn.jj.base.provider.ContentProviderManager;
import cn.jj.base.xiaomi.XiaoMiAdapter;
import cn.jj.tencent.TencentManager;
import cn.jj.tencent.WXManager;

import com.jj.jjbbshtml.SendpostHTMLActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods, apart from two battery getters, so every caller
 * shares one context, one Handler and one set of cached readings.
 */
public class JJUtil {

	/**
	 * Host-side listener for orientation and keep-screen-on requests; requestLandScape,
	 * requestPortrait and keepScreenOn call it without a null check, so it must be assigned before
	 * those run.
	 */
	public static JJUtilListener jjutilListener;
	
	private static final String TAG = "JJUtil";

	/**
	 * Used by nearly every method for system services, resolvers and startActivity; most methods
	 * dereference it directly, so it has to be set first.
	 */
	public static Context context = null;
	public static double headimg = 0;

	//资源目录
	public static String resDir = null;

	/**
	 * Overwritten by showWebActivity when its JSON carries "loginmode"; orientation, isShare,
	 * scale, promoteid and resDir are updated the same way from their own keys.
	 */
	public static int loginMode = 0;

	// 初始化设置为竖屏
	public static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	
	/**
	 * 客户端反馈中是不是用网页版本的。默认为true用网页版本
	 */
	public static boolean isShare = true;
	public static long scale = 0;

	//推广ID
	public static int promoteid = 0;
	
	
	/**
	 * Maps a package name to a formatted size string. computeInstalledGamesSize fills it from its
	 * stats callback and getInstalledGameSize reads it. Entries are never removed, so a package
	 * keeps its last size across calls.
	 */
	public static Map<String, String > mInstalledGameSizeMap = new HashMap<String, String> ();
	
	public static int mLuaLogReportFunc = 0;
	
	/**
	 * The "what" codes sent to mHandler, each matched with the Bundle keys its sender fills in.
	 * The values skip from 22 to 30, so 23 to 29 are not used here.
	 */
	public static final int MSG_SHOW_CUSTOM_VIEW = 1;
	public static final int MSG_CLOSE_CUSTOM_VIEW = 2;
	public static final int MSG_REQUEST_LANDSCAPE = 3;
	public static final int MSG_REQUEST_PORTRAIT = 4;
	public static final int MSG_REFRESH_CUSTOM_VIEW = 5;
	public static final int MSG_REFRESH_BY_GL = 6;
	public static final int MSG_REGISTER_RECEIVER = 7;
	public static final int MSG_REQUEST_KEEPSCEENON = 8;
	public static final int MSG_START_RANK_ACTIVITY = 9;
	public static final int MSG_DESTROY_RANK_ACTIVITY = 10;
	public static final int MSG_START_ROAR_ACTIVITY = 11;
	public static final int MSG_DESTROY_ROAR_ACTIVITY = 12;
	public static final int MSG_GET_COOKIE_AND_TODO = 13;	
	public static final int MSG_DOWNLOAD_ALIPAY = 14;
	public static final int MSG_PAY_ALIPAY = 15;
	public static final int MSG_PAY_UMPAY_EBANK = 16;
	public static final int MSG_PAY_UMPAY_SMS = 17;
	public static final int MSG_PAY_TELECOM_SMS = 18;
	public static final int MSG_PAY_WOVAC_SMS = 19;
	public static final int MSG_PAY_EGAME = 20;
	public static final int MSG_PAY_G10086_SMS = 21; 
	public static final int MSG_PAY_G10086_SDK_INIT =22;
	public static final int MSG_RELEASE_LUA_FUNCTION = 30;
	public static final int MSG_CALL = 31; 
	public static final int MSG_HW_LOGIN = 32; 
	public static final int MSG_HW_LOGOUT = 33; 
	public static final int MSG_HW_PAY = 34; 
	public static final int MSG_WEIXIN_PAY = 35; 
	public static final int MSG_WX_SEND_AUTH = 36;
	public static final int MSG_QQ_SEND_AUTH = 37;
	
	public static final int MSG_XIAOMI_LOGIN = 38;
	public static final int MSG_XIAOMI_LOGOUT= 39;
	public static final int MSG_XIAOMI_PAY = 40;
	
	public static final int MSG_DUOKU_LOGOUT = 41;
	
	
	
	
	/**
	 * Values used both for connectType and as the argument of getSignalStrength: 0 selects the
	 * Wi-Fi RSSI and 1 the GSM strength.
	 */
	public static final int TYPE_WIFI = 0;
	public static final int TYPE_GSM = 1;
	
	public static boolean mGLRenderPause = false;
	public static boolean m2dxPause = false;

	/////get cookie

	public static boolean bGetCookie = false;

	/**
	 * Set from outside this class. getCookieAndTodo prefers newWebActivity and falls back to this
	 * one, while closeWebActivity closes both.
	 */
	public static WebActivity webActivity = null;
	public static WebActivity newWebActivity = null;
	private static boolean m_bIsG10086LibLoaded = false;

	/**
	 * Reads the current display metrics and formats them as width then height, for example 720 and
	 * 1280 give "720x1280".
	 */
	public static String getScreenSize(){
		int W = context.getResources().getDisplayMetrics().widthPixels;
		int H = context.getResources().getDisplayMetrics().heightPixels;
		return W+"x"+H;
	}

	
	public static String getDeviceModel(){
		return Build.MODEL;
	}

	public static String getSysVersion(){
		return Build.VERSION.RELEASE;
	}
	
	public static int getSysSDKVersion(){
		return Build.VERSION.SDK_INT;
	}
	
	public static String getMacAddress(){
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddr = info.getMacAddress();
		if((macAddr == null) || (macAddr.length()!=17)){
			Random r = new Random();
			long seed = r.nextLong();
			String hexSeed = Long.toHexString(seed);
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<6;i++){
				if(i>0){
					sb.append(":");
				}
				sb.append(hexSeed.subSequence(i*2, i*2+2));
			}
			macAddr = sb.toString();
		}
		return macAddr == null ? "" : macAddr.toUpperCase();
	}
	
	/**
	 * Falls back to 15 hex characters taken from a random long when the device id is null, empty
	 * or "0". The fallback is not stored, so each call can return a different value. Returns ""
	 * only when there is no telephony service.
	 */
	public static String getIMEI(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = null;
		if(tm != null){
			IMEI = tm.getDeviceId();
			if(IMEI == null || IMEI.length()==0 || "0".equals(IMEI)){
				// 如果IMEI不存在，那么就随机生成一个长度为15的16进制字串当作此设备的IMEI
				Random r = new Random();
				long seed = r.nextLong();
				IMEI = Long.toHexString(seed).substring(0, 15);
			}
		}
		return IMEI == null ? "" : IMEI.toUpperCase();
	}
	
	/**
	 * Returns "" instead of null when there is no telephony service or no subscriber id, so
	 * callers can concatenate the result without a null check.
	 */
	public static String getIMSI(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = null;
		if(tm != null){
			IMSI = tm.getSubscriberId();
		}
		if(IMSI == null){
			IMSI = "";
		}
		return IMSI;
	}
	
	public static String getICCID(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String ICCID = null;
		if(tm != null){
			ICCID = tm.getSimSerialNumber();
		}
		if(ICCID == null){
			ICCID = "";
		}
		return ICCID;
	}
	
	/**
	 * Same null-to-empty rule as getIMSI. The number is only logged when the telephony service
	 * exists.
	 */
	public static String getPhoneNum(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String PHONE_NUM = null;
		if(tm != null){
			PHONE_NUM = tm.getLine1Number();
			Log.i(TAG, "getPhoneNum IN, PHONE_NUM = "+PHONE_NUM);
		}
		if(PHONE_NUM == null){
			PHONE_NUM = "";
		}
		return PHONE_NUM;
	}
	
	/**
	 * Column order matters: the *_INDEX constants below read cursor columns by position, so adding
	 * or reordering entries here means updating those indices.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
        Phone.DISPLAY_NAME,
        Phone.NUMBER,
        Photo.PHOTO_ID,
        Phone.CONTACT_ID,
        Phone.TYPE
    };
	
	public static final String TAG_CONTACT_NAME = "contact_name";
	public static final String TAG_CONTACT_PHONE_NUM = "contact_phone_num";
	public static final String TAG_CONTACT_ID = "contact_id";
	public static final String TAG_CONTACT_PHOTOID = "contact_photo_id";
	
	/**联系人显示名称**/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    
	/**电话号码**/
    private static final int PHONES_NUMBER_INDEX = 1;
    
    /**头像ID**/
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    
    /**联系人的ID**/
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    
    private static final int PHONES_NUMBER_TYPE = 4;
    
    /**
     * Builds a JSON object keyed by contact id as a string. Each value holds the name, id, photo
     * id and a nested object of numbers keyed by phone type. A contact with several numbers shares
     * one entry: for example id 12 with a mobile (type 2) and a home (type 1) number yields
     * {"12":{...,"contact_phone_num":{"2":"...","1":"..."}}}. A second number of the same type
     * replaces the first. Returns an empty object when the query gives no rows or a null cursor.
     */
    private static JSONObject getContactsObject(Uri a_sUri){
    	JSONObject jsonContacts = new JSONObject();
    	ContentResolver resolver = context.getContentResolver();
    	Cursor phoneCursor = resolver.query(a_sUri, PHONES_PROJECTION, null, null, null); 
    	// A JSONException stops the whole loop, not just one row; the contacts gathered before it
    	// are still returned.
    	if(phoneCursor != null && phoneCursor.getCount() > 0){
    		try{
    			while(phoneCursor.moveToNext()){
    				//得到手机号码
    				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
	                //当手机号码为空的或者为空字段 跳过当前循环
	                if (TextUtils.isEmpty(phoneNumber)){
	                	// Rows with an empty number are dropped entirely, so a contact whose only
	                	// numbers are empty does not appear in the result.
	                	continue;
	                }
	                
	              //得到联系人名称 
	                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

	                //得到联系人ID
	                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX); 
	                
	                //得到联系人头像ID
	                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX); 
	                
	                // The type is read as text, so the nested keys are the provider's numeric type
	                // codes as strings, such as "2".
	                String numType = phoneCursor.getString(PHONES_NUMBER_TYPE);
	                
	                // Contact id turned into a string key; getPhoneContactsById and
	                // getSIMContactsById build their lookup key the same way from an int.
	                String key = contactid + "";
	                // 如果已经有保存了联系人的号码，则该联系人有多个号码，在下一层中需要单独列出来
	                if(jsonContacts.has(key)){
	                	// Only the number map of the stored entry is extended; the name and photo
	                	// id kept are those of the first row seen for this contact.
	                	JSONObject jsonContact = (JSONObject)jsonContacts.get(key);
	                	if(jsonContact.has(TAG_CONTACT_PHONE_NUM)){
	                		JSONObject jsonNum = (JSONObject)jsonContact.get(TAG_CONTACT_PHONE_NUM);
	                		jsonNum.put(numType + "", phoneNumber);
	                	}
	                }
	                else{
		                JSONObject json = new JSONObject();
		                json.put(TAG_CONTACT_NAME, contactName);
		                json.put(TAG_CONTACT_ID, contactid);
		                json.put(TAG_CONTACT_PHOTOID, photoid);
		                
		                JSONObject jsonNum = new JSONObject();
		                jsonNum.put(numType + "", phoneNumber);
		                json.put(TAG_CONTACT_PHONE_NUM, jsonNum);

		                jsonContacts.put(key, json);
	                }
    			}
    		}
    		catch(JSONException e){
    			Log.e(TAG, "getContactsObject ERROR, msg="+e.getMessage());
    			e.printStackTrace();
    		}
    	}
    	// Closed after the try block rather than in a finally, so it also runs after a caught
    	// JSONException.
    	if(phoneCursor != null){
    		phoneCursor.close();
    	}
    	return jsonContacts;
    }
	
	public static String getPhoneContacts(){
		return getContactsObject(ContactsContract.CommonDataKinds.Phone.CONTENT_URI).toString();
    }
	
	/**
	 * Runs the full contacts query and then picks one entry, so the cost is the same as
	 * getPhoneContacts. Returns "" when the id is absent.
	 */
	public static String getPhoneContactsById(int a_nContactId){
		String sContact = "";
		JSONObject contacts = getContactsObject(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		String key = a_nContactId + "";
		if(contacts.has(key)){
			try{
				sContact = contacts.get(key).toString();
			}
			catch(JSONException e){
				Log.e(TAG, "getPhoneContactsById ERROR, msg="+e.getMessage());
    			e.printStackTrace();
			}
		}
		return sContact;
	}
	
	public static String getSIMContacts(){
		Uri uri = Uri.parse("content://icc/adn");// 读取SIM卡
		return getContactsObject(uri).toString();
	}
	
	/**
	 * Same lookup as getPhoneContactsById but over the SIM provider; returns "" when the id is
	 * absent.
	 */
	public static String getSIMContactsById(int a_nContactId){
		String sContact = "";
		Uri uri = Uri.parse("content://icc/adn");// 读取SIM卡
		JSONObject contacts = getContactsObject(uri);
		String key = a_nContactId + "";
		if(contacts.has(key)){
			try{
				sContact = contacts.get(key).toString();
			}
			catch(JSONException e){
				Log.e(TAG, "getSIMContactsById ERROR, msg="+e.getMessage());
    			e.printStackTrace();
			}
		}
		return sContact;
	}

 
	/**
	 * Scans /proc/cpuinfo line by line and stops at the first line containing "Processor" or
	 * "model name". It returns the text after the first colon, trimmed: "Processor : ARMv7
	 * Processor rev 0 (v7l)" gives "ARMv7 Processor rev 0 (v7l)". Returns "" when no such line is
	 * found or the file cannot be read.
	 */
	public static String getProcessor()
    {
    	String PROCESSOR = null;
        InputStream is = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            is = new FileInputStream(new File("/proc/cpuinfo"));
            ir = new InputStreamReader(is);
            input = new LineNumberReader(ir);
            String line;
            while (true)
            {
            	line = input.readLine();
	            if (line != null)
	            {
	            	if (line.indexOf("Processor") > -1)
	            	{
	            		String strCPU = line.substring(line.indexOf(":") +1, line.length());
	            		PROCESSOR = strCPU.trim();
	            		break;
	            	}
	            	else if (line.indexOf("model name") > -1)
	            	{
	            		String strCPU = line.substring(line.indexOf(":") +1, line.length());
	            		PROCESSOR = strCPU.trim();
	            		break;
	            	}
	            }
	            else
	            {
	            	break;
	            }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        finally
        {
        	// Readers are closed in reverse order of creation; the whole block sits in its own try
        	// so a failure here is only logged.
        	try {
        		input.close();
        		ir.close();
        		is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        if (PROCESSOR == null)
        {
        	PROCESSOR = "";
        }
        return PROCESSOR;
    }
	
	public static final int NET_TYPE_NONE = 0;
	public static final int NET_TYPE_WIFI = 1;
	public static final int NET_TYPE_NET = 2;
	public static final int NET_TYPE_WAP = 3;
	/**
	 * Returns 0 when there is no active or available network, 1 for Wi-Fi, and otherwise 3 if the
	 * network's extra info contains lowercase "wap", else 2. The check is case-sensitive, so "WAP"
	 * alone gives 2.
	 */
	public static int getNetworkType()
    {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = cm.getActiveNetworkInfo();
		int type = NET_TYPE_NONE;;
		if(activeInfo != null && activeInfo.isAvailable()){
			if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = NET_TYPE_WIFI;
			} else {
				String ext=activeInfo.getExtraInfo();
				if(ext != null && ext.contains("wap")) {
					type =  NET_TYPE_WAP;;
				}else{
					type = NET_TYPE_NET;
				}
			}
		}
		return type;
    }
	
	public static final String NETTYPE_WIFI = "WIFI";
	public static final String NETTYPE_2G = "2G";
	public static final String NETTYPE_3G = "3G";
	public static final String NETTYPE_4G = "4G";
	public static final String NETTYPE_UNKNOW = "unknow";
	/**
	 * Checks Wi-Fi first through getNetworkType, because the telephony network type still reports
	 * the cellular radio while Wi-Fi carries traffic. Otherwise it maps the telephony type through
	 * the NETWORK_TYPE_ constants; any value not listed, including 0, leaves "unknow".
	 */
	public static String getConnectTypeName(){
		String typeName = NETTYPE_UNKNOW;
		int networkType = 0;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telManager != null){
			networkType = telManager.getNetworkType();
		}
		// 由于getNetworkType()只能取到网络类型为wifi和非wifi，所以得先判断一手。
		if(getNetworkType() == NET_TYPE_WIFI){
			typeName = NETTYPE_WIFI;
		}
		else{
			switch(networkType){
			// Each case maps one radio technology to a generation label: CDMA, GPRS, EDGE, 1xRTT
			// and IDEN give 2G, LTE gives 4G, and the remaining listed types give 3G.
			case NETWORK_TYPE_CDMA: typeName = NETTYPE_2G; break;
			case NETWORK_TYPE_GPRS: typeName = NETTYPE_2G; break;
			case NETWORK_TYPE_EDGE: typeName = NETTYPE_2G; break;
			case NETWORK_TYPE_EVDO_0: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_EVDO_A: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_EVDO_B: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_EHRPD: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_HSDPA: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_HSUPA: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_HSPA: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_HSPAP: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_UMTS: typeName = NETTYPE_3G; break;
			case NETWORK_TYPE_1xRTT: typeName = NETTYPE_2G; break;
			case NETWORK_TYPE_IDEN: typeName = NETTYPE_2G; break;
			case NETWORK_TYPE_LTE: typeName = NETTYPE_4G; break;
			}
		}
		return typeName;
	}
	
	public static final String OPERATOR_CMCC = "CMCC";
	public static final String OPERATOR_UNICOM = "Unicom";
	public static final String OPERATOR_TELCOM = "Telcom";
	public static final String OPERATOR_UNKNOW = "unknow";
	/**
	 * Compares the SIM operator code with fixed strings and returns one of the OPERATOR_
	 * constants. A missing service, a null code or any other code gives "unknow".
	 */
	public static String getOperator(){
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = null;
		if(telManager != null){
			operator = telManager.getSimOperator();
		}
		
		String strCarrier = "unknow";
		
		if("46000".equals(operator) || "46002".equals(operator)){
			// 中国移动
			strCarrier = OPERATOR_CMCC;
		}
		else if("46001".equals(operator)){
			// 中国联通
			strCarrier = OPERATOR_UNICOM;
		}
		else if("46003".equals(operator)){
			// 中国电信
			strCarrier = OPERATOR_TELCOM;
		}
		
		return strCarrier;
	}
	
	/**
	 * Opens the package installer on the given file path. FLAG_ACTIVITY_NEW_TASK is required
	 * because the shared context need not be an Activity, and the exclude flag keeps the installer
	 * out of the recents list.
	 */
	public static void installApk(String path){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
                 | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
	}

	/**
	 * When isDuoku reports true, the process is not ended here; only a logout message is posted,
	 * and whatever handles it decides what happens next. Otherwise System.exit(0) ends the process
	 * at once.
	 */
	public static void exitApp(){
		Log.d(TAG, "JJUtil exitApp.");
		if (isDuoku()){
		    Message msg = mHandler.obtainMessage(MSG_DUOKU_LOGOUT);
	        mHandler.sendMessage(msg);
		}else{
		    System.exit(0);
		}
	}
	
	public static boolean isDuoku(){
	    return DuoKuAdapter.getInstance().isDuoku();
	}
	
	/**
	 * Falls back to the app's internal files directory when external storage is not mounted, so
	 * the result is never empty.
	 */
	public static String getExternalStoragePath(){
		String path;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} 
		else{
			path = context.getFilesDir().getAbsolutePath();
		}
		return path;
	}
	
	/**
	 * GET_UNINSTALLED_PACKAGES also lets packages that were uninstalled but kept their data count
	 * as present. Null or empty names return false without a lookup.
	 */
	public static boolean gameExist(String packageName){
		boolean exists = false;
		if(packageName != null && !"".equals(packageName)){
			try {
				context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				exists = true;
			} catch (NameNotFoundException e) {
	          // 没有安装，会走到这里
			}
		}
		return exists;
	}
	
	/**
	 * A non-empty launchPath is used as the class name of an explicit component in packageName.
	 * Otherwise the package's launcher intent is used, and nothing happens if it has none. A
	 * non-null param travels as the "param" extra, and start failures are only logged.
	 */
	public static void enterGame(String packageName, String launchPath, String param){
		Log.d(TAG, "enterGame packageName="+packageName+",launchPath="+launchPath+", param="+param);
		Intent intent;
		if(launchPath != null && !"".equals(launchPath)){
			intent=new Intent();
			intent.setComponent(new ComponentName(packageName, launchPath));
		}
		else{
			PackageManager pm = context.getPackageManager();
			intent = pm.getLaunchIntentForPackage(packageName);
		}
		if(intent == null){
			Log.d(TAG, "enterGame no launch intent for "+packageName);
			return;
		}
		if(param != null){
			intent.putExtra("param", param);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			context.startActivity(intent);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Hashes the platform-default encoding of s and returns 32 lowercase hex characters; for
	 * example "abc" gives "900150983cd24fb0d6963f7d28e17f72". Returns null if anything throws,
	 * including a null input.
	 */
	public static String getMD5(String s){
		String s1 = null;
        try{
        	MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte key[] = md.digest();
            s1 = byteToHexString(key);
		} 
        catch (Exception e){
			e.printStackTrace();
		}
		return s1;
	}
	private static final char hexdigits[] = {
        '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e',
        'f' 
    };
	/**
	 * Sized for exactly 32 characters, the 16 bytes of an MD5 digest. Each byte becomes two
	 * nibbles: the high one via b >>> 4 & 0xf, which masks off the sign extension of negative
	 * bytes. For example 0xA7 (-89) gives "a7".
	 */
	private static String byteToHexString(byte[] data){
        char[] chars = new char[32];
        int k = 0;
        for(byte b : data){
        	chars[k++] = hexdigits[b >>> 4 & 0xf];
        	chars[k++] = hexdigits[b & 0xf];
        }
        return new String(chars);
    }
	
	/**
	 * Returns 0 when the package cannot be found; getVersionName uses "1.00.00" as its fallback in
	 * the same case.
	 */
	public static int getClientVersion(){
		int clientVersion = 0;
		try {
			PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            clientVersion = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return clientVersion;
	}
	public static String getVersionName(){
		String versionName;
		try {
			PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.00.00";
		}
		return versionName;
	}
	
	/**
	 * Returns 0 for a package that is not installed, which callers can use as a "missing" marker
	 * as well as a version.
	 */
	public static int getPackageVersion(String packageName){
		int version = 0;
		try {
			PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            version = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Reads the whole "compiletime.lua" asset as text, dropping every carriage return so Windows
	 * line endings become plain newlines. Returns "" when the asset is absent or reading fails.
	 */
	public static String getApkBuildTime(){
		String s = "";
		StringBuffer buffer = new StringBuffer("");
		try{
			AssetManager assets = context.getAssets();
			InputStream is;
			try{
				is = assets.open("compiletime.lua");
			}
			catch(IOException e){
				return s;
			}
			InputStreamReader reader = new InputStreamReader(is);
			try{
				while(true){
					int tempchar;
					tempchar = reader.read();
					if(tempchar < 0){
						break;
					}
					if((((char)tempchar) == '\r')){
						continue;
					}
					buffer.append((char)tempchar);
				}
			}
			finally{
				reader.close();
			}
			s = buffer.toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Target of every MSG_ request. Only RefreshByGL, ReleaseLuarFunction and getCookieForWebView
	 * check it for null; the other senders assume setHandler has already been called.
	 */
	private static Handler mHandler = null; 
	public static void setHandler(Handler handler){
		JJUtil.mHandler = handler;
	}
	
	/*
	 * 说明： 
	 * tag：根据标签来回调lua里的不同函数（一个窗口需要有回调，因此用tag控制） 
	 * width：窗口宽度 
	 * height：窗口高度 
	 * marginTop：距顶部距离 
	 * marginLeft:距左边距离 
	 * refreshBackBtn: 返回键回调lua为: 0:关闭   1:刷新   2:刷新并开屏 
	 * 参数可根据需要灵活修改，如增加窗体相对屏幕位置参数等
	 */
	public static void showCustomView(String tag, int w, int h, int marginTop, int marginLeft, int refreshBackBtn, String customViewURL, int appId)
	{
		// Sends all window parameters in one Bundle. refreshBackBtn travels under TAG_CALLBACK and
		// selects what the back key does: 0 close, 1 refresh, 2 refresh and open the screen.
		Log.d(TAG, 
				"showCustomView, tag=" + tag + ", w=" + w
				+ ", h=" + h + ", marginTop=" + marginTop + ", marginLeft=" + marginLeft
				+ ", refreshBackBtn = " + refreshBackBtn 
				+ ", customViewURL = " + customViewURL 
				+ ", appId=" + appId);
		Message msg = mHandler.obtainMessage(MSG_SHOW_CUSTOM_VIEW); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_TAG, tag);
		bundle.putInt(TAG_WIDTH, w);
		bundle.putInt(TAG_HEIGHT, h);
		bundle.putInt(TAG_MARGIN_TOP, marginTop);
		bundle.putInt(TAG_MARGIN_LEFT, marginLeft);
		bundle.putInt(TAG_CALLBACK, refreshBackBtn);
		bundle.putString(TAG_CUSTOMVIEW_URL, customViewURL);
		bundle.putInt(TAG_APPID, appId);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Sends only the tag, so the receiver of MSG_CLOSE_CUSTOM_VIEW must pick the window by the
	 * same tag used in showCustomView.
	 */
	public static void closeCustomView(String tag){
		Log.d(TAG, "closeCustomView, tag=" + tag);
		Message msg = mHandler.obtainMessage(MSG_CLOSE_CUSTOM_VIEW); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_TAG, tag);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Tells XiaoMiAdapter about the switch only when the activity currently requests portrait, but
	 * always forwards the request to jjutilListener. requestPortrait mirrors this the other way
	 * round.
	 */
	public static void requestLandScape()
	{
		if ( isPortrait() )
			XiaoMiAdapter.getInstance().updateOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	    jjutilListener.requestLandScape();
	}

	public static void requestPortrait()
	{
	    if ( !isPortrait() )
	        XiaoMiAdapter.getInstance().updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	    jjutilListener.requestPortrait();
	}
	
	/**
	 * Returns true only when the activity explicitly requests SCREEN_ORIENTATION_PORTRAIT. A
	 * missing activity, or a sensor or reverse portrait setting, counts as not portrait.
	 */
	public static boolean isPortrait()
	{
		boolean bRet = false;
		if (JJApplication.mActivity != null)
		{
			if (JJApplication.mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		    {
		    	bRet = true;
		    }
		    else
		    {
		    	bRet = false;
		    }
		}
	    return bRet;
	}
	
	public static void keepScreenOn(boolean flag)
	{
		jjutilListener.requestKeepScreenOn(flag);
	}
	
	/**
	 * Builds JSON text by hand. The external part is added only when storage is mounted and leaves
	 * the object open; the internal-data part then closes it. Sizes are bytes, blocks times block
	 * size, so 1000 free blocks of 4096 give 4096000. Example:
	 * {"SDsize":..,"originalSDsize":..,"phonesize":..,"originalphonesize":..}; without a card only
	 * the two phone keys appear.
	 */
	public static String getStorageSize(){
        long blockSize, blockCount, availCount;
        String state = Environment.getExternalStorageState();
        String value = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {  
            File sdcardDir = Environment.getExternalStorageDirectory();  
            StatFs sf = new StatFs(sdcardDir.getPath());   
            blockSize = sf.getBlockSize();
            blockCount = sf.getBlockCount();
            availCount = sf.getAvailableBlocks();
            Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024  + "KB");
            Log.d("", "可用的block数目：:" + availCount + ",剩余空间:" + availCount * blockSize / 1024 + "KB");
            value = "{\"SDsize\":"+(availCount * blockSize)+",\"originalSDsize\":" + blockSize * blockCount;
        }
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        blockSize = sf.getBlockSize();
        blockCount = sf.getBlockCount();
        availCount = sf.getAvailableBlocks();
        Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024  + "KB");
        Log.d("", "可用的block数目：:" + availCount + ",可用大小:" + availCount * blockSize / 1024 + "KB");
        if(value!=null){
        	value += ",\"phonesize\":"+(availCount * blockSize)+",\"originalphonesize\":" + blockSize * blockCount+"}";
        }else{
        	value = "{\"phonesize\":"+(availCount * blockSize)+",\"originalphonesize\":" + blockSize * blockCount + "}";
        }
        Log.d("", value);
        return value;
	}

	/**
	 * Returns "" when no card is mounted, unlike getExternalStoragePath, which falls back to
	 * internal storage.
	 */
	public static String getExternalStorageDirectory() {
		 File sdDir = null;
	       boolean sdCardExist = Environment.getExternalStorageState()   
	                           .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在   
	       if   (sdCardExist)   
	       {                               
	         sdDir = Environment.getExternalStorageDirectory();//获取跟目录 
	      }   
	       return sdDir != null ? sdDir.toString() : "";
		}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it; the new-task flag is needed
	 * because context may not be an Activity.
	 */
	public static void openSystemBrowser(String url){
		Intent intent = new Intent(); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW); 
		intent.setData(Uri.parse(url)); 
		context.startActivity(intent);
	}
	
	//////broadcast
	
	private static int m_nGsmStrength = 0;
	/**
	 * Last RSSI seen by WifiStatReceiver; like the GSM value it stays 0 until the first broadcast
	 * arrives.
	 */
	private static int m_nWIFIStrength = 0; 
	
	/**
	 * Returns the cached readings only and queries no service; any type other than TYPE_WIFI or
	 * TYPE_GSM gives 0.
	 */
	public static int getSignalStrength(int a_nType){
		int signalStrength = 0;
		if(a_nType == TYPE_WIFI){
			signalStrength = m_nWIFIStrength;
		}
		else if(a_nType == TYPE_GSM){
			signalStrength = m_nGsmStrength;
		}
		return signalStrength;
	}
	
	/**
	 * Script callback id that receives connectivity and signal JSON; 0 means no registration, and
	 * unRegisterConnectivity resets it to that.
	 */
	private static int connectForLuaCallback_ = 0;
	
	/**
	 * Stores the callback id and posts MSG_REGISTER_RECEIVER tagged "connectivity", so the actual
	 * registration happens wherever mHandler runs; registerBatteryReceiver(int) uses the same
	 * message with tag "battery".
	 */
	public static void registerConnectivity(int connectForLuaCallback)
	{
		connectForLuaCallback_ = connectForLuaCallback;
		Message msg = mHandler.obtainMessage(MSG_REGISTER_RECEIVER); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_TAG, "connectivity");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Starts all three monitors: the connectivity receiver, the telephony signal listener and the
	 * Wi-Fi RSSI receiver. Each field keeps only the newest instance, so unRegisterConnectivity
	 * can undo only the last registration.
	 */
	public static void registerConnectivity()
	{
		registerConnectState();
		registerGSMStrength();
		registerWifiStrength();
	}
	
	///取消注册广播
	public static void unRegisterConnectivity()
	{
		// Each monitor is released only if it is still registered and its field is then nulled, so
		// a second call does nothing but post another release for callback id 0.
		if(wifiReceiver != null){
			context.unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
		
		if(phoneStateListener != null){
			telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
		
		if (connectListener != null)
		{
			context.unregisterReceiver(connectListener);
			connectListener = null;
		}
		
		ReleaseLuarFunction(connectForLuaCallback_);
		connectForLuaCallback_ = 0;
	}
	
	/**
	 * Handles RSSI broadcasts. It updates the cached value only on change and pushes it to scripts
	 * only while connectType is Wi-Fi, for example {"connecttype":0,"WIFIstrength":-55}.
	 */
	private static class WifiStatReceiver extends BroadcastReceiver{
		 @Override
		 public void onReceive(Context context, Intent intent){
			 int value = intent.getExtras().getInt(WifiManager.EXTRA_NEW_RSSI);
			 if(m_nWIFIStrength != value){
				 m_nWIFIStrength = value;
				 if(connectType == TYPE_WIFI){
					 RefreshByGL(connectForLuaCallback_, "{\"connecttype\":"+connectType+",\"WIFIstrength\":"+m_nWIFIStrength+"}");
				 }
			 }
		 }
	}
	
	/**
	 * Caches the GSM signal value and reports changes only while connectType is TYPE_GSM, in the
	 * same JSON shape with a "gsmstrength" key.
	 */
	private static class MyPhoneStateListener extends PhoneStateListener 
    { 
    	@Override
    	public void onSignalStrengthsChanged(SignalStrength signalStrength) { 
    		super.onSignalStrengthsChanged(signalStrength); 
    		int value = signalStrength.getGsmSignalStrength();
    		if(m_nGsmStrength != value){
    			m_nGsmStrength = value;
    			if(connectType == TYPE_GSM){
    				RefreshByGL(connectForLuaCallback_, "{\"connecttype\":"+connectType+",\"gsmstrength\":"+m_nGsmStrength+"}");
    			}
    		}
       } 
    }
	
	private static WifiStatReceiver wifiReceiver = null;
	private static TelephonyManager telManager = null;
	private static MyPhoneStateListener phoneStateListener = null;
	/**
	 * Starts at 0, the same value as TYPE_WIFI, so a Wi-Fi connect event is reported only after
	 * the state has first moved to GSM.
	 */
	private static int connectType = 0;
	
	 /**
	  * Listens for the platform's RSSI_CHANGED broadcast; registration uses the shared context, so
	  * it lasts as long as that context unless unRegisterConnectivity removes it.
	  */
	 private static void registerWifiStrength() { 
		 wifiReceiver = new WifiStatReceiver();
			 
		 IntentFilter filter = new IntentFilter("android.net.wifi.RSSI_CHANGED");//监听信号强度变化的广播的filter
		 context.registerReceiver(wifiReceiver, filter);//registering the receiver 
    } 

    /**
     * Starts signal-strength callbacks for MyPhoneStateListener; unRegisterConnectivity stops them
     * by calling listen with LISTEN_NONE on the same listener.
     */
    private static void registerGSMStrength() { 
        telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new MyPhoneStateListener();
            telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    
	private static ConnectionChangeReceiver connectListener = null;
    
    /**
     * Switches connectType only when exactly one of Wi-Fi and mobile is connected and the result
     * differs from the current type, then reports that type with its cached strength. Both
     * connected, neither connected, or a device without one of the two network infos leaves the
     * state unchanged and sends nothing.
     */
    private static class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Log.i(TAG, "网络状态改变" );
        	ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	if(null != connManager){
        		NetworkInfo wifiTypeInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        		NetworkInfo mobileTypeInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        		if(wifiTypeInfo != null && mobileTypeInfo != null){
        			if(State.CONNECTED == wifiTypeInfo.getState()) {  
        				if(mobileTypeInfo.getState() != State.CONNECTED && connectType != TYPE_WIFI){
        					connectType = TYPE_WIFI;
        					RefreshByGL(connectForLuaCallback_, "{\"connecttype\":"+connectType+",\"WIFIstrength\":"+m_nWIFIStrength+"}");
        				}
        			}
        			if(State.CONNECTED == mobileTypeInfo.getState()) { 
        				if((wifiTypeInfo.getState() != State.CONNECTED) && connectType != TYPE_GSM){
        					connectType = TYPE_GSM;
        					RefreshByGL(connectForLuaCallback_, "{\"connecttype\":"+connectType+",\"gsmstrength\":"+m_nGsmStrength+"}");
        				} 
        			}
        		}
        	}
        }
    }
    
    /**
     * Instance methods over static fields, so callers need an object even though the values are
     * shared. The percent starts at 90 until the first battery broadcast.
     */
    public int getBatteryPercent(){
    	return m_nBatteryPercent;
    }
    
    public int getBatteryState(){
    	return m_nBatteryState;
    }
	
	static BatteryReceiver batteryReceiver = null;
	
	//电池电量
	private static int m_nBatteryPercent = 90;
	//电池状态
	private static int m_nBatteryState;
	
	/**
	 * Script callback id for battery reports; registerBatteryReceiver(int) sets it and
	 * unRegisterBatteryReceiver releases it and resets it to 0.
	 */
	private static int batteryForLuaCallBack_ = 0;
	/**
	 * Every matching broadcast pushes {"batterypercent":..,"batterystate":..} to scripts, even
	 * when nothing changed.
	 */
	private static class BatteryReceiver extends BroadcastReceiver{
		 @Override
		 public void onReceive(Context context, Intent intent){
			 if(intent != null){
				 Bundle bundle = intent.getExtras(); 
				 if(bundle != null){
					 // When an action carries no level or scale extras, getInt yields 0. The scale
					 // guard then keeps the previous percent, while the status still becomes 0.
					 int current = bundle.getInt("level");// 获得当前电量 
					 int total = bundle.getInt("scale");// 获得总电量 
					 if(total != 0){
						 // Integer percentage of level over scale, rounded down: level 57 of 100
						 // gives 57, level 3 of 7 gives 42.
						 m_nBatteryPercent = current * 100 / total;						 
					 }
					 m_nBatteryState = bundle.getInt(BatteryManager.EXTRA_STATUS);
					 RefreshByGL(batteryForLuaCallBack_, "{\"batterypercent\":"+m_nBatteryPercent+",\"batterystate\":"+m_nBatteryState+"}");
				 }
			 }
		 }
	}
	/**
	 * Stores the callback and posts a register request tagged "battery"; the actual receiver is
	 * created by registerBatteryReceiver() wherever mHandler handles it.
	 */
	public static void registerBatteryReceiver(int batteryForLuaCallBack)
	{
		batteryForLuaCallBack_ = batteryForLuaCallBack;
		Message msg = mHandler.obtainMessage(MSG_REGISTER_RECEIVER); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_TAG, "battery");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	
	public static void registerBatteryReceiver()
	{
		batteryReceiver = new BatteryReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
		// at once and the script gets a first report without waiting for a change.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);//监听电池状态变化的广播的filter 
		filter.addAction(Intent.ACTION_BATTERY_LOW);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		context.registerReceiver(batteryReceiver, filter);//registering the receiver 
	}
	
	/**  
     * 注册广播  
     */
	private static void registerConnectState() {  
	    //获得连接状态的BroadcastReceiver   
		connectListener = new ConnectionChangeReceiver();   
	    //注册广播   
	    IntentFilter filter = new IntentFilter();   
	    // The connectivity-change action string; each delivery re-reads the Wi-Fi and mobile
	    // states rather than trusting the intent's extras.
	    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	    //注册   
	    context.registerReceiver(connectListener,filter);   
	}  
	
	///取消注册广播
	public static void unRegisterBatteryReceiver()
	{
		// Unregisters only when a receiver is held. The callback id is released either way, so a
		// repeated call posts a release for 0.
		if(batteryReceiver != null){
			context.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
		ReleaseLuarFunction(batteryForLuaCallBack_);
		batteryForLuaCallBack_ = 0;
	}
	
	/**
	 * Posts the id for release rather than releasing it here; nothing is sent when setHandler has
	 * not been called.
	 */
	public static void ReleaseLuarFunction(int callback)
	{
		Log.d(TAG, "ReleaseLuarFunction callback = " + callback);
		if (mHandler != null)
		{
			Message msg = mHandler.obtainMessage(MSG_RELEASE_LUA_FUNCTION); 
			Bundle bundle = new Bundle();
			bundle.putInt(TAG_CALLBACK, callback);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The single route for results back to scripts: packs the callback id and JSON text and posts
	 * MSG_REFRESH_BY_GL. It drops the message silently when mHandler is null.
	 */
	public static void RefreshByGL(int callback, String jsondata)
	{
		if (mHandler != null)
		{
			Message msg = mHandler.obtainMessage(MSG_REFRESH_BY_GL); 
			Bundle bundle = new Bundle();
			bundle.putInt(TAG_CALLBACK, callback);
			bundle.putString(TAG_JSONDATA, jsondata);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Sends the JSON payload under TAG_PARAM together with a state value and callback id;
	 * startRoarActivity uses the same three keys with its own message code.
	 */
	public static void startRankActivity(String str_jsonData, int a_nState, int callback)
	{
		Log.d(TAG, 
				"showCustomView, str_jsonData=" + str_jsonData
				+ ", a_nState=" + a_nState 
				+ ", callback=" + callback );
		Message msg = mHandler.obtainMessage(MSG_START_RANK_ACTIVITY); 
		Bundle bundle = new Bundle();
		bundle.putInt(TAG_STATE, a_nState);
		bundle.putString(TAG_PARAM, str_jsonData);
		bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void destroyRankActivity()
	{
		Message msg = mHandler.obtainMessage(MSG_DESTROY_RANK_ACTIVITY); 
		mHandler.sendMessage(msg);
	}
	
	public static void startRoarActivity(String str_jsonData, int a_nState, int callback)
	{
		Log.d(TAG, 
				"startRoarActivity, str_jsonData=" + str_jsonData 
				+ ", a_nState=" + a_nState 
				+ ", callback=" + callback);
		Message msg = mHandler.obtainMessage(MSG_START_ROAR_ACTIVITY); 
		Bundle bundle = new Bundle();
		bundle.putInt(TAG_STATE, a_nState);
		bundle.putString(TAG_PARAM, str_jsonData);
		bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
    public static int wxLoginForLuaCallBack_ = 0;
	/**
	 * Keeps the callback id in a public field so the login flow can report to it later;
	 * unRegisterWXAuthCallBack releases it. sendQQAuthReq follows the same pattern with its own
	 * field.
	 */
	public static void sendWXAuthReq(int forLuaCallBack)
	{
		Log.d(TAG, "sendWXAuthReq IN, forLuaCallBack = "+forLuaCallBack);
		wxLoginForLuaCallBack_ = forLuaCallBack;
		Message msg = mHandler.obtainMessage(MSG_WX_SEND_AUTH); 
		mHandler.sendMessage(msg);
	}
	
	public static boolean isWXInstalled()
	{
		return WXManager.getInstance().isWXInstalled();
	}
	
	public static boolean isWXPaySupported()
	{
		return WXManager.getInstance().isWXPaySupported();
	}
	
	public static void logoutWXAPI()
	{
		WXManager.getInstance().unRegisterWXAPI();
	}
	
	public static void unRegisterWXAuthCallBack()
	{
		ReleaseLuarFunction(wxLoginForLuaCallBack_);
		wxLoginForLuaCallBack_ = 0;
	}
	
	public static int qqLoginForLuaCallBack_ = 0;
	public static void sendQQAuthReq(int forLuaCallBack)
	{
		Log.d(TAG, "sendQQAuthReq IN, forLuaCallBack = "+forLuaCallBack);
		qqLoginForLuaCallBack_ = forLuaCallBack;
		Message msg = mHandler.obtainMessage(MSG_QQ_SEND_AUTH); 
		mHandler.sendMessage(msg);
	}
	
	public static boolean isQQInstalled()
	{
		return TencentManager.getInstance().isQQInstalled();
	}
	
	public static void logoutQQ()
	{
		TencentManager.getInstance().logout();
	}	
	
	public static void destroyRoarActivity()
	{
		Message msg = mHandler.obtainMessage(MSG_DESTROY_ROAR_ACTIVITY); 
		mHandler.sendMessage(msg);
	}
	
	//网页相关
	public static String userid = null;
	/**
	 * Web-session data kept for the web views; resetCookie clears appId, data2 and ssoURL but not
	 * these user fields.
	 */
	public static String nickname = null;
	public static String figureid = null;
	public static String partnerid = null;
	public static String usercookiekey = null;
	public static String userlogininfo = null;
	
	
	public static String data2 = null;
	
	//大厅ID
	public static String appId = null;
	/**
	 * Compared with the "ssourl" value in showWebActivity: a different value there clears the
	 * cookie state through resetCookie(false).
	 */
	public static String ssoURL = null;
	
	public static int webViewCallBack = 0;
	
	/**
	 * Only logs; closeBBS is the one that acts, by calling SendpostHTMLActivity.exit().
	 */
	public static void startBBS(){
		Log.d(TAG, "startBBS");
	}
	
	public static void closeBBS(){
		Log.d(TAG, "closeBBS");
		SendpostHTMLActivity.exit();
	}
	
	/**
	 * Reloads in the newer web activity when one exists, else in the older one; with neither open
	 * the request is dropped.
	 */
	public static void getCookieAndTodo(String tag, int refreshBackBtn, String todo, int appId, String param){
		Log.d(TAG, "getCookieAndTodo");
		if(newWebActivity != null){
			newWebActivity.reLoadWeb(tag, refreshBackBtn, todo, appId, param);
		}
		else if(webActivity != null){
			webActivity.reLoadWeb(tag, refreshBackBtn, todo, appId, param);
		}
	}
	
	public static void downloadAlipay(){
		Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_ALIPAY); 
    	mHandler.sendMessage(msg);
	}
	public static void payAlipay(String param){
		Message msg = mHandler.obtainMessage(MSG_PAY_ALIPAY); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, param);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void payUMPayEBank(String param){
		Message msg = mHandler.obtainMessage(MSG_PAY_UMPAY_EBANK); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, param);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	  
	public static void payUMPaySms(String param){
		Message msg = mHandler.obtainMessage(MSG_PAY_UMPAY_SMS); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, param);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void payTelecomSms(String param, int money, int amount){
		Message msg = mHandler.obtainMessage(MSG_PAY_TELECOM_SMS); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, param);
		bundle.putInt(TAG_MONEY, money);
		bundle.putInt(TAG_AMOUNT, amount);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The appId and userid parameters hide the static fields of the same names, so the Bundle
	 * carries the caller's values and the fields stay unchanged.
	 */
	public static void payWoVacSms(String appId,String cpId,String prmCode,String param,String syncurl,String orderid,String gamename,int userid){
		Message msg = mHandler.obtainMessage(MSG_PAY_WOVAC_SMS); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_APPID, appId);
		bundle.putString(TAG_CPID, cpId);
		bundle.putString(TAG_PRMCODE, prmCode);
		bundle.putString(TAG_PARAM, param);
		bundle.putString(TAG_URL, syncurl);
		bundle.putString(TAG_ORDERID, orderid);
		bundle.putString(TAG_GAMENAME, gamename);
		bundle.putInt(TAG_USERID, userid);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	
	public static void initG10086Sdk(int callback){
		Log.i(TAG, "initG10086Sdk");
		Message msg = mHandler.obtainMessage(MSG_PAY_G10086_SDK_INIT); 
		Bundle bundle = new Bundle();
		bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void callEgame(String param, int payType, int amount){
		Message msg = mHandler.obtainMessage(MSG_PAY_EGAME); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, param);
		bundle.putInt(TAG_PAYTYPE, payType);  
		bundle.putInt(TAG_AMOUNT, amount);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void callG10086Sms(String param){
		Log.i(TAG, "payG10086Sms");
		Message msg = mHandler.obtainMessage(MSG_PAY_G10086_SMS); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, param);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Both 10086 getters only delegate to CmccPayController and add no caching of their own.
	 */
	public static int get10086SdkStatus() {
		return CmccPayController.getLoginState();
	}
	
	public static boolean get10086IsMusicEnabled() {
		return CmccPayController.isMusicEnabled();
	}
	
	public static void setG10086LibLoaded(boolean isG10086LibLoaded) {
		m_bIsG10086LibLoaded = isG10086LibLoaded;
	}

	public static boolean isG10086LibLoaded() {
		return m_bIsG10086LibLoaded;
	}
	
	public static void prompt(Context c, String prompt) {
		Toast.makeText(c, prompt, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns false only when the app is flagged as installed on external storage. Internal
	 * installs and packages that cannot be found both give true.
	 */
	public static boolean getInstalledGameLocation(String packageName)
	{
		boolean z = false;
		try {
			PackageManager pm = context.getPackageManager();
			if(pm != null){
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
				if(appInfo != null){
					if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
						return false;
					else
						return true;
				}
			}
		} catch (NameNotFoundException e){
			e.printStackTrace();
		}
		return true;
	}
	
    /**
     * Asks the package manager for each comma-separated package's size through the hidden
     * getPackageSizeInfo method, found by reflection. One observer is shared by all requests, and
     * its counter tells when every package has answered. Scripts then read each size through
     * getInstalledGameSize. A package whose request throws never answers, so the count stays short
     * and no callback is sent.
     */
    public static void computeInstalledGamesSize(String packageNameList, final int luaFunctionId) {
        Log.d(TAG, "computeInstalledGamesSize packageNameList = " + packageNameList);
    	if(packageNameList == null || "".equals(packageNameList)) return;

    	String[] packageNames = packageNameList.split(",");
        Log.d(TAG, "computeInstalledGamesSize packageNames = " + packageNames);
        if(packageNames == null) return;

        final int length = packageNames.length;
        if(length <= 0) return;
        
        final AtomicInteger doneCount = new AtomicInteger(0);
        IPackageStatsObserver.Stub observer = new IPackageStatsObserver.Stub() {
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                                      throws RemoteException {
                                        long datasize = pStats.dataSize;
                                        long codesize = pStats.codeSize;

                                        // 这里存放用户的程序存储大小
                                        long totalsize = datasize + codesize;
                                        // Code plus data size formatted for display, for example
                                        // about 12.3 MB; cache size is not included.
                                        Log.d(TAG, "onGetStatsCompleted datasize = " + datasize + " codesize = " + codesize + " totalsize = " + totalsize);
                                        String size = Formatter.formatFileSize(context, totalsize);
                        mInstalledGameSizeMap.put(pStats.packageName, size);
                        // The callback fires once this call has received as many results as it
                        // has names. The map is static and keeps entries from earlier calls,
                        // but those do not count toward this call's total.
                        if(doneCount.incrementAndGet() == length){
                            // 回调lua
                        	if(luaFunctionId > 0){
                        		// Sends an empty payload: the callback only signals completion,
                        		// and the sizes themselves are read from mInstalledGameSizeMap.
                        		RefreshByGL(luaFunctionId, "");
                        	}
                        }
                    }
        };

        for (int i = 0; i < length; i++) {
		        try {
			        PackageManager pm = context.getPackageManager();
		            if(pm != null){
		            	// From API 17 the method also takes a user id. myUid() / 100000 derives it
		            	// because each Android user owns a block of 100000 uids; for example uid
		            	// 1010123 gives user 10.
		            	if (getSysSDKVersion() >= 17) {
		            	    Method getPackageSizeInfoMethod = pm.getClass().getDeclaredMethod(
			                        "getPackageSizeInfo", String.class, int .class, IPackageStatsObserver.class);
		            		getPackageSizeInfoMethod.invoke(pm, packageNames[i], (android.os.Process.myUid() / 100000), 
			                        observer);
				        } else {
				        	// 先找到getPackageSizeInfo这个方法
						    Method getPackageSizeInfoMethod = pm.getClass().getDeclaredMethod(
						                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
						    // 反射调用这个getPackageSizeInfo方法，传入包名
						    getPackageSizeInfoMethod.invoke(pm, packageNames[i], 
						                        observer);
				        }
		            }
	            } catch (Exception e) {
	                    e.printStackTrace();
	            }
        }
    }
   
	/**
	 * Returns "0MB" for unknown packages or before computeInstalledGamesSize has reported them.
	 */
	public static String getInstalledGameSize(String packageName)
	{
		String gameSize = mInstalledGameSizeMap.get(packageName);
		if(gameSize == null || "".equals(gameSize)) {
			gameSize = "0MB";
		}
		return gameSize;
	}

    /**
     * Opens the system uninstall prompt for the package; the user still has to confirm it.
     */
    public static void unInstallGame(String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Parses params as JSON. "goURL" becomes TAG_CUSTOMVIEW_URL, "sso" becomes "needSSO", and
     * other keys keep their names in the Bundle, which travels as the "user" extra. Keys such as
     * "resdir", "loginmode", "orientation", "isshare", "scale" and "promoteid" update static
     * fields instead. Malformed JSON or a wrongly typed value is caught and no activity starts.
     */
    public static void showWebActivity(String params, int callback) {
    	Log.d(TAG, "showWebActivity params = " + params + " callback = " + callback);
        try {
        	JSONObject json = new JSONObject(params);
        	Intent intent = new Intent(context, WebActivity.class);
        	Bundle bundle = new Bundle();
			if (json.has(TAG_TAG)) {
				bundle.putString(TAG_TAG, json.getString(TAG_TAG));
			}
			bundle.putInt(TAG_CALLBACK, callback);
			if (json.has("goURL")) {
				bundle.putString(TAG_CUSTOMVIEW_URL, json.getString("goURL"));
			}
			if (json.has("appId")) {
				bundle.putInt(TAG_APPID, json.getInt("appId"));
			}
			if (json.has("title")) {
				bundle.putString(TAG_TITLE, json.getString("title"));
			}
			if (json.has("ssourl")) {
				bundle.putString(TAG_SSOURL, json.getString("ssourl"));
			}
			if (json.has("sso")) {
				bundle.putBoolean("needSSO", json.getBoolean("sso"));
			}
			if (json.has("softlayer")) {
				bundle.putBoolean("softlayer", json.getBoolean("softlayer"));
			}
			// Always false here, which marks the started screen as the older web activity, not
			// newWebActivity.
			bundle.putBoolean("newActivity",false);
			
			if (json.has("resdir")) {
				resDir = json.getString("resdir");
			}
			
			if (json.has("loginmode")) {
				loginMode = json.getInt("loginmode");
			}
			if (json.has("orientation")) {
				orientation = json.getInt("orientation");
			}
			
			if (json.has("isshare")) {
				isShare = json.getBoolean("isshare");
			}
			
			if (json.has("scale")) {
				scale = json.getLong("scale");
			}
			
			if (json.has("promoteid")) {
				promoteid = json.getInt("promoteid");
			}
			
			// A changed SSO address invalidates the cookie: resetCookie(false) clears bGetCookie,
			// appId, data2 and ssoURL before the activity starts.
			if (ssoURL != null && json.has("ssourl") && !ssoURL.equals(json.getString("ssourl"))) {
				resetCookie(false);
			}
			intent.putExtra("user", bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	Log.d(TAG, "showWebActivity Err: " + e.getMessage());
	    }
    }

    public static void closeWebActivity() {
    	if(newWebActivity != null){
    		newWebActivity.closeActivity();
    	}
    	if (webActivity != null) {
    		webActivity.closeActivity();
		}
    }
    
    /**
     * Acts only on webActivity and ignores newWebActivity, unlike getCookieAndTodo and
     * closeWebActivity.
     */
    public static void startLoginWebAndLoadWeb(String getCookieUrl, String ssourl) {
    	Log.d(TAG, "startLoginWebAndLoadWeb getCookieUrl = " + getCookieUrl + " webActivity = " + webActivity + " ssourl = " + ssourl);
    	
    	if (webActivity != null) {
    		webActivity.startLoginWebAndLoadWeb(getCookieUrl, ssourl);
		}
    }
    
    public static void setAlarmClock(String gameName, String matchName, int type, int configTime, int lunchAppTime, int alarmIndex) {
    	MatchAlarmReceiver.setAlarmClock(context, gameName, matchName, type, configTime, lunchAppTime, alarmIndex);
    }
    
    /**
     * Closes the extra screens in a fixed order. ShareBridge.directFinish is posted to mHandler
     * rather than called directly, so it runs on the Handler's thread after this method returns.
     */
    public static void finishThirdActivity() {
    	Log.i(TAG, "finishThirdActivity IN");
    	RoarBridge.finishRoarActivity();
    	RankBridge.finishRankActivity();
    	TelecomSmsPayController.closeDialog();
    	closeWebActivity();
    	closeBBS();
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				ShareBridge.directFinish();
			}
		});
    }
    
    public static void setNotification(int type, String title, String content) {
    	JJNotificationManager.notification(context, type, title, content);
    }
    
    public static void cancelNotification() {
    	JJNotificationManager.cancelNotification(context);
    }
    
    public static boolean isGetCookie(){
    	return bGetCookie;
    }
    
    /**
     * Sets the cookie flag to the given state and clears the per-session web values; passing false
     * forces the next web load to fetch a new cookie.
     */
    public static void resetCookie(boolean state){
    	bGetCookie = state;
    	appId = null;
    	data2 = null;
    	ssoURL = null;
    }
    
    public static String GetLocalData(String key)
    {
    	String ret = ContentProviderManager.getInstance().queryLocalData(key);
    	return ret;
    }
    
    /**
     * Returns false whenever the screen is off, since foreground state cannot be judged then.
     * Otherwise it checks for a running process that has exactly the given name and foreground
     * importance, so secondary processes such as "pkg:remote" never match.
     */
    public static boolean isTopActivity(String packageName){
    	boolean ret = false;
    	PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    	// 屏幕是后台。关闭后台屏幕亮和屏幕锁定状态下无法判断
    	if(powerManager.isScreenOn()){
	    	ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		    if (processes.size() == 0)
		    	return ret;
		    
		    for(RunningAppProcessInfo process : processes){
		    	Log.d(TAG, Integer.toString(process.importance));
		    	Log.d(TAG, process.processName);
		        if(process.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
		        && process.processName.equals(packageName)){
		        	ret = true;
		        	break;
		        }
		    }
    	}
	    
	    return ret;
    }
    
    /**
     * True whenever isTopActivity says no, so a screen that is off also counts as background.
     */
    public static boolean isAppBackground(){
    	String packageName = context.getApplicationInfo().packageName;
        boolean top = JJUtil.isTopActivity(packageName);
        Log.d(TAG, "isAppBackground, packageName=" + packageName + ", top=" + top);
        return !top;
    }
    
    ///////数据持久化。用来保存用户登陆数据
    
    /**
	   * 保存用户登陆信息
	   * @param name
	   * @param passwd
	   */
	public static void saveLoginData(String name,String passwd, int timestamp) {
		// The int timestamp is stored as its decimal text; saveLoginDataToAllData and
		// deleteLoginData convert it the same way.
		ContentProviderManager.getInstance().saveLoginData(name,passwd,String.valueOf(timestamp));
	}
	
	  public static void saveLoginDataToAllData(String logindata,String lastlogintype, int timestamp) {
		ContentProviderManager.getInstance().saveLoginDataToAllData(logindata,lastlogintype,String.valueOf(timestamp));
	  }
	  
	  public static void deleteLoginData(String name, int timestamp) {
		ContentProviderManager.getInstance().deleteLoginData(name,String.valueOf(timestamp));
	  }
	  
	/**
	   * 获得用户登陆纪录
	   * @param  islast 是否返回最后用户登陆信息
	*/
	public static String getLoginData(boolean islast) {
		// Pass true for only the last login record and false for the full history, as returned by
		// ContentProviderManager.
		return ContentProviderManager.getInstance().getLoginHistory(islast);
	  }
	  
	public static String getLoginDataFromAllData() {  
		return  ContentProviderManager.getInstance().getLoginHistoryFormTableAllData();
	  }  
    
    /**
     * Frame tick value, 33 until setFrameTick replaces it; this class only stores it.
     */
    public static int mFrameTick = 33;
    public static void setFrameTick(int tick){
    	JJUtil.mFrameTick = tick;
    }
    
    /**
     * 为WebView获取cookie
     */
    public static void getCookieForWebView(String getCookieURL){
    	// Runs only when mHandler is set. The Handler merely starts a new thread, so the blocking
    	// HTTP request never runs on mHandler's thread. A reply with any parseable JSON sets
    	// bGetCookie and asks webActivity to sync; "data2" is kept as JSON text, and a reply
    	// without it leaves data2 as it was. Network or parse errors leave the flag untouched.
    	Log.d(TAG, "getCookieForWebView");
    	final String url = getCookieURL;
    	if(mHandler != null)
		{
    		mHandler.post(new Runnable() {
					@Override
					public void run() {
						new Thread(){
							public void run() {
								try
								{
									DefaultHttpClient httpclient = new DefaultHttpClient();
									HttpGet httpget = new HttpGet(url); 
									HttpResponse response = httpclient.execute(httpget);
									Log.d(TAG, "getCookieForWebView cookie status: " + response.getStatusLine().getStatusCode());
									String str = EntityUtils.toString(response.getEntity());
									Log.d(TAG, "getCookieForWebView cookie result received");
									JSONObject json = new JSONObject(str);
									if(json.has("rev")){
										String rev = json.getString("rev");
										Log.d(TAG, "getCookieForWebView cookie result rev = " + rev + " m_nAppId = " + appId);
									}
									if(json.has("data2")){
										JSONObject arr = json.getJSONObject("data2");
										data2 = arr.toString();
									}
									Log.d(TAG, "getCookieForWebView data2 received = " + (data2 != null));
									bGetCookie = true;
									if(webActivity != null){
										webActivity.syncCookieAndLoadurl();
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
									Log.d(TAG, "getCookieForWebView Err: " + e.getMessage());
								}
							};
						}.start();
					}
			});
		}
    }
    
    /**
     * 电话
     */
    public static void call(String phonenmuber){
    	// Only posts the number under TAG_PARAM with MSG_CALL; dialing is left to the receiver of
    	// that message.
    	Log.i(TAG, "call phonenmuber = "+phonenmuber);
		Message msg = mHandler.obtainMessage(MSG_CALL); 
		Bundle bundle = new Bundle();
		bundle.putString(TAG_PARAM, phonenmuber);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
    }
    
    /**
     * 震动
     * params: pattern: 震动时长  
     * 		   repeat: 是否循环  -1:单次震动   0:循环震动
     */
    public static void vibrate(String sPattern, int repeat){
    	// sPattern is a comma list of milliseconds alternating wait and vibrate: "0,200,100,200"
    	// starts at once, buzzes 200, pauses 100 and buzzes 200. repeat -1 plays once, 0 loops
    	// from the start. A non-numeric entry throws NumberFormatException to the caller.
    	Log.i(TAG, "vibrate, pattern = "+sPattern+", repeat = "+repeat);
    	Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    	if(vibrator != null){
    		String[] sArrPattern = sPattern.split(",");
    		long[] lArrPattern = new long[sArrPattern.length];
    		for(int i=0;i<sArrPattern.length;i++){
    			lArrPattern[i] = Long.valueOf(sArrPattern[i]);
    		}
    		vibrator.vibrate(lArrPattern, repeat);
    	}
    }
    
    public static void cancelVibrate(){
    	Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    	if(vibrator != null){
    		vibrator.cancel();
    	}
    }
    
    /**
     * 获取当前亮度
     * @return
     */
    public static int getLightness(){
    	// Returns the system brightness setting, usually 0 to 255, or -1 when the setting does not
    	// exist.
    	return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }
    
    /**
     * 改变屏幕亮度
     * @param value
     */
    public static void setLightness(int value){
    	// Writes the system setting first, then the window brightness. The window value is clamped
    	// to at least 1 so the window is not fully darkened, then scaled to 0..1: 128 gives about
    	// 0.502. A context that is not an Activity throws ClassCastException, which shows the
    	// toast, though the system setting may already be written.
    	try{
    		Settings.System.putInt(context.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, value);
    		WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
    		
    	    value = value <= 0 ? 1 : value;
    		lp.screenBrightness = (float) value / 255;
    		((Activity)context).getWindow().setAttributes(lp);
    	}catch(Exception e){
    		Toast.makeText(context, "无法改变亮度", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * 判断当前是否为自动调整亮度模式
     * @return
     */
    public static boolean isAutoBrightness(){
    	// Returns false and shows a toast when the brightness-mode setting cannot be read.
    	ContentResolver contentResolver = context.getContentResolver();
    	boolean automicBrightness = false;
    	try{
    		automicBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC?
    			true : false;
    	}catch(Exception e){
    		Toast.makeText(context, "无法获取亮度", Toast.LENGTH_SHORT).show();
    	}
    	return automicBrightness;
    }
    
    /**
     * 停止自动调整亮度
     */
    public static void stopAutoBrightness(){
    	// Switches the system to manual brightness, which setLightness values need in order to
    	// stay in effect; startAutoBrightness switches back.
    	Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,   
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    
    /**
     * 启动自动调整亮度
     */
    public static void startAutoBrightness(){
    	Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    
    /**
     * Stores the callback id of the script-side log reporter; the package id and nickname setters
     * write straight into CrashHandler's fields instead.
     */
    public static void registerLuaLogReport(int func)
    {
    	mLuaLogReportFunc = func;
    }
    
    public static void registerLuaLogReportPackageId(int packageId)
    {
        CrashHandler.m_nGameId = packageId;
    }

    public static void registerLuaLogReportNickName(String nickname)
    {
        CrashHandler.m_strNickname = nickname;
    }
    
	/**
	 * Same values as the platform TelephonyManager network-type constants; getConnectTypeName
	 * switches on them, so they must stay equal to those.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_GPRS = 1;
	public static final int NETWORK_TYPE_EDGE = 2;
	public static final int NETWORK_TYPE_UMTS = 3;
	public static final int NETWORK_TYPE_CDMA = 4;
	public static final int NETWORK_TYPE_EVDO_0 = 5;
	public static final int NETWORK_TYPE_EVDO_A = 6;
	public static final int NETWORK_TYPE_1xRTT = 7;
	public static final int NETWORK_TYPE_HSDPA = 8;
	public static final int NETWORK_TYPE_HSUPA = 9;
	public static final int NETWORK_TYPE_HSPA = 10;
	public static final int NETWORK_TYPE_IDEN = 11;
	public static final int NETWORK_TYPE_EVDO_B = 12;
	public static final int NETWORK_TYPE_LTE = 13;
	public static final int NETWORK_TYPE_EHRPD = 14;
	public static final int NETWORK_TYPE_HSPAP = 15;
	/**
	 * Returns "" when the public DCIM directory is missing or does not exist.
	 */
	public static String getDcimPath() {
		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		return sdDir != null && sdDir.exists() ? sdDir.getAbsolutePath() : "";
	}
	/**
	 * Adds a MediaStore image row for an existing file. The title is the name up to its first dot,
	 * so "shot.2.jpg" gives "shot". The type is always recorded as image/jpeg and DATE_MODIFIED is
	 * in seconds. A name without a dot makes substring throw, and that error, like any other, is
	 * swallowed, so no row is added.
	 */
	public static void updateDcimFile(String file) {
		String filePath = file; //图片的url
		if (context == null || filePath == null) {
			return ;
		}
		try {
			File ft = new File(filePath);
			String fName = ft.getName();
			int pos = fName.indexOf(".");
			String title = fName.substring(0, pos);
			
			ContentValues newValues = new ContentValues(6);
			newValues.put(MediaStore.Images.Media.TITLE, title);
			newValues.put(MediaStore.Images.Media.DISPLAY_NAME, fName);
			newValues.put(MediaStore.Images.Media.DATA, ft.getPath());
			newValues.put(MediaStore.Images.Media.DATE_MODIFIED,(System.currentTimeMillis() / 1000));
			newValues.put(MediaStore.Images.Media.SIZE, ft.length());
			newValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			
			ContentResolver resolver = context.getContentResolver();
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Opens this app's APK as a zip and takes the first entry under "META-INF/channel_". The
	 * result is the third "_"-separated part of its name: "META-INF/channel_abc_123" gives "123",
	 * while "META-INF/channel_abc" gives "". Returns "" when context is null or no entry matches.
	 */
	public static String getPromoterSubCid()
	{
		String cid = "";
		final String channelPrefix = "META-INF/channel_";
		if (context == null)
		{
			return cid;
		}
		ApplicationInfo appinfo =  context.getApplicationInfo();
		if (appinfo == null)
		{
			return cid;
		}
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		try 
		{
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)entries.nextElement();
				if (entry.getName().startsWith(channelPrefix))
				{
					String[] strList = entry.getName().split("_");
					if (strList != null && strList.length > 2)
					{
						cid = strList[2];
					}
					break;
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (zipfile != null)
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return cid;
	}
	
	/**
	 * Reads the integer PROMOTER_ID from the application's meta-data as text. A missing key gives
	 * "0" because getInt defaults to 0, while missing meta-data or any exception gives "".
	 */
	public static String getPromoterId(JJActivity activity) {
		String promoterId = "";
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(),
					PackageManager.GET_META_DATA);
			
			if (info != null) {
				
				if (info.metaData != null) {
					promoterId = String.valueOf(info.metaData.getInt("PROMOTER_ID"));
				} else {
					Log.d(TAG, "promoterId error info.metaData null");
				}
			} else {
				Log.d(TAG, "promoterId error info null");
			}

			Log.d(TAG, "promoterId = " + promoterId);
		} catch (Exception err) {
			Log.d(TAG, "promoterId error");
			err.printStackTrace();
		}
		return promoterId;
	}
	
	/**
	 * 为华为登录
	 */
	public static void HWLogin(int callback) {
		// Posts MSG_HW_LOGIN with only the callback id; HWPay, HWLogout, WeiXinPay and the XiaoMi
		// methods follow the same pattern, adding TAG_PARAM when they take params.
		Log.d(TAG, "HWLogin");
		Message msg = mHandler.obtainMessage(MSG_HW_LOGIN);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 为华为支付
	 */
	public static void HWPay(int callback, String params) {
		Log.d(TAG, "HWPay, params=" + params);
		Message msg = mHandler.obtainMessage(MSG_HW_PAY);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
        bundle.putString(TAG_PARAM, params);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 为华为登出
	 */
	public static void HWLogout(int callback) {
		Log.d(TAG, "HWLogout");
		Message msg = mHandler.obtainMessage(MSG_HW_LOGOUT);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 微信支付
	 */
	public static void WeiXinPay(int callback, String params) {
		Log.d(TAG, "WeiXinPay, params=" + params);
		Message msg = mHandler.obtainMessage(MSG_WEIXIN_PAY);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
        bundle.putString(TAG_PARAM, params);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Like the other login requests, only the script callback id travels; the result is expected
	 * to come back through that id.
	 */
	public static void XiaoMiLogin(int callback) {
		Log.d(TAG, "XiaoMiLogin");
		Message msg = mHandler.obtainMessage(MSG_XIAOMI_LOGIN);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void XiaoMiLogout(int callback) {
		Log.d(TAG, "XiaoMiLogout");
		Message msg = mHandler.obtainMessage(MSG_XIAOMI_LOGOUT);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void XiaoMiPay(int callback, String params) {
		Log.d(TAG, "XiaoMiPay");
		Message msg = mHandler.obtainMessage(MSG_XIAOMI_PAY);
		Bundle bundle = new Bundle();
        bundle.putInt(TAG_CALLBACK, callback);
        bundle.putString(TAG_PARAM, params);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	// 下列为字段域
    public static final String TAG_TAG = "tag";
    /**
     * Bundle keys shared between the senders here and the receivers of their messages; the string
     * values, not the constant names, must match. TAG_CALL_BACK holds the same string as
     * TAG_CALLBACK, so both read the same entry.
     */
    public static final String TAG_WIDTH = "width";
    public static final String TAG_HEIGHT = "height";
    public static final String TAG_MARGIN_TOP = "marginTop";
    public static final String TAG_MARGIN_LEFT = "marginLeft";
    public static final String TAG_CALLBACK = "callback";
    public static final String TAG_CUSTOMVIEW_URL = "coustomViewURL";
    public static final String TAG_TITLE = "title";
    public static final String TAG_APPID = "appId";
    public static final String TAG_JSONDATA = "jsondata";
    public static final String TAG_CALL_BACK = "callback";
    public static final String TAG_USERID = "userid";
    public static final String TAG_GAMENAME = "gamename";
    public static final String TAG_STATE = "state";
    public static final String TAG_KEEPSCEENON_FLAG = "keepSceenOn";
    public static final String TAG_PARAM = "param";
    public static final String TAG_PAYTYPE = "payType";
    public static final String TAG_AMOUNT = "amount";
    public static final String TAG_MONEY = "money";
    public static final String TAG_ORDERID = "orderid";
    public static final String TAG_SSOURL = "ssoURL";
    public static final String TAG_TODO = "todo";
    public static final String TAG_CPID = "cppId";
    public static final String TAG_PRMCODE = "prmCode";
    public static final String TAG_ISACTIVITY = "isactivity";
    public static final String TAG_URL = "url";

    /**
     * Implemented by the host so that orientation and keep-screen-on changes are made by the UI
     * side; this class only calls these three methods.
     */
    public interface JJUtilListener {
        void requestKeepScreenOn(boolean flag);

        void requestLandScape();

        void requestPortrait();
    }
}
