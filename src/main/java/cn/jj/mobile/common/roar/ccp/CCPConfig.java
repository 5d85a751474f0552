/*
 * Holds VoIP account settings in static fields and saves the per-user part in a properties file
 * under the app's files directory, named by user ID plus LOCAL_PATH. getAppConfigInfo overrides
 * the upper-case app settings. writeProperties saves them together with the sub-account and VoIP
 * credentials, and initProperties loads the file back into the mixed-case fields. check then
 * reports whether all nine loaded values are non-empty. PropertiesFileIsExist or initProperties
 * must run first to store the Context that writeProperties uses. Without a logged-in user, each
 * file method returns false.
 */
package cn.jj.mobile.common.roar.ccp;

import android.content.Context;
import android.os.Environment;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * 配置文件实体类
 * 
 * 
 */
public final class CCPConfig {

	private static final String TAG = "CCPConfig";
	/**
	 * Created lazily and shared by initProperties and writeProperties, so keys loaded earlier stay
	 * in the object between calls.
	 */
	private static Properties properties;
	private CCPConfig() {
	}
	/**
	 * Set by PropertiesFileIsExist and initProperties. writeProperties only reads it, so it fails
	 * if neither has run.
	 */
	private static Context m_Context = null;

	/** 自定义的config 路径 */
	public static String LOCAL_PATH = "_config.properties";

	/**
	 * Upper-case fields hold app-level settings. getAppConfigInfo replaces each one with its
	 * non-null argument, and writeProperties saves them. The hosts and ports start from the settings
	 * jj.ccp.host, jj.ccp.port (REST) and jj.ccp.filePort (uploads) when given (runs and tests
	 * point them at this machine).
	 */
	public static String SERVER_ADDRESS = System.getProperty("jj.ccp.host", "sandboxapp.cloopen.com");// 主帐号服务器地址

	public static String SERVER_PORT = System.getProperty("jj.ccp.port", "8883");// 主帐号服务器端口

	public static String SOFT_VERSION = "2013-03-22";// 软件版本

	public static String MAIN_ACCOUNT = "YOUR_MAIN_ACCOUNT_SID";// 主帐号

	public static String MAIN_TOKEN = "YOUR_MAIN_ACCOUNT_TOKEN";// 主帐号Token

	public static String APP_ID = "YOUR_APP_ID"; // 应用ID

	public static String VOIP_HEADER = "804141"; // cphone 登录账号, voip同账号固定前缀6位

	public static String AGENT_SERVER = System.getProperty("jj.ccp.host", "10.10.20.91"); // agent ip

	public static String AGENT_PORT = "80"; // agent 端口

	public static String UPLOAD_SERVER = System.getProperty("jj.ccp.host", "10.10.20.91"); // 上传服务器ip

	public static String UPLOAD_PORT = System.getProperty("jj.ccp.filePort", "81"); // 上传服务器端口
	
	/**
	 * The mixed-case fields are filled only by loadConfigByProperties. Each becomes null when its
	 * key is missing from the file, which check treats as invalid.
	 */
	public static String REST_SERVER_ADDRESS = "";// 主帐号服务器地址

	public static String REST_SERVER_PORT = "";// 主帐号服务器端口

	public static String Main_Account = "";// 主帐号

	public static String Main_Token = "";// 主帐号密码

	public static String Sub_Account = "";// 子帐号

	public static String Sub_Token = "";// 子密码

	public static String Sub_Name = "";// 昵称

	public static String VoIP_ID = "";// 用户名

	public static String VoIP_PWD = "";// 密码

	public static String App_ID = "";// 应用id

	public static String Src_phone = "";// 指定哪个sim卡发送

	public static String Sub_Account_LIST = "";// 其他子帐号， 为本帐号之外附加的id

	public static String Sub_Token_LIST = "";// 其他子密码

	public static String VoIP_ID_LIST = ""; // 其他子帐号

	public static String VoIP_PWD_LIST = "";// 其他子密码

	/** 判断当前用户的配置文件是否存在 */
	public static boolean PropertiesFileIsExist(Context context) {
		m_Context = context;
		String path = getPropertiesPath();
		// Returns false without touching the disk when no user is logged in.
		return path != null && new File(m_Context.getFilesDir(), path).exists();
	}

	/** 校验初始化配置是否有效 */
	public static boolean check() {

		// Valid only when all nine loaded values are non-null and non-empty. Any one missing makes
		// the whole configuration invalid.
		return Main_Account != null && !Main_Account.equals("")
				&& REST_SERVER_ADDRESS != null && !REST_SERVER_ADDRESS.equals("")
				&& REST_SERVER_PORT != null && !REST_SERVER_PORT.equals("")
				&& Main_Token != null && !Main_Token.equals("")
				&& Sub_Account != null && !Sub_Account.equals("")
				&& Sub_Token != null && !Sub_Token.equals("") && VoIP_ID != null
				&& !VoIP_ID.equals("") && VoIP_PWD != null && !VoIP_PWD.equals("")
				&& App_ID != null && !App_ID.equals("");
	}

	public static void getAppConfigInfo(String server_address, String server_port,
			String app_id, String account_sid, String account_token, String voip_header,
			String agent_server, String agent_port,
			String upload_server, String upload_port, String soft_version) {

		if (Logger.debugEnabled) {
			Logger.debug(TAG,"getAppConfigInfo in,server=" + server_address + ",port=" + server_port +
					",appid=" + app_id + ",accountsid=" +account_sid);
			Logger.debug(TAG,"getAppConfigInfo in,accounttoken=" + (account_token != null ? "***" : null) + ",voip=" + voip_header +
					",agent_server=" + agent_server + ",agent_port=" + agent_port);
			Logger.debug(TAG,"getAppConfigInfo in,upload_server=" + upload_server +
					",upload_port=" + upload_port);
		}

		// Each setting changes only for a non-null argument, so callers pass null to keep the
		// current or system-property value.
		if (server_address != null)
			SERVER_ADDRESS = server_address;

		if (server_port != null)
			SERVER_PORT = server_port;

		if (soft_version != null)
			SOFT_VERSION = soft_version;

		if (app_id != null)
			APP_ID = app_id;

		if (account_sid != null)
			MAIN_ACCOUNT = account_sid;

		if (account_token != null)
			MAIN_TOKEN = account_token;

		if (voip_header != null)
			VOIP_HEADER = voip_header;

		if (agent_server != null)
			AGENT_SERVER = agent_server;

		if (agent_port != null)
			AGENT_PORT = agent_port;

		if (upload_server != null)
			UPLOAD_SERVER = upload_server;

		if (upload_port != null)
			UPLOAD_PORT = upload_port;

	}
	/**
	 * get path
	 */
	public static String getPropertiesPath() {
		// Null when the service has no user info. Every caller turns that into a false result.
		UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		if (userInfo != null) {
			return userInfo.getUserID() + LOCAL_PATH;
		}
		return null;
	}
	/**
	 * read config
	 * 
	 * @return
	 */
	public static boolean initProperties(Context context) {

		boolean ret = false;

		Logger.debug(TAG,"initProperties,IN");
		m_Context = context;

		// The same object is reused, so load adds keys on top of any already present.
		if (properties == null) {
			properties = new Properties();
		}

		File file = null;
		String path = getPropertiesPath();
		if (path == null) {
			Logger.debug(TAG,"initProperties,1");
			return ret;
		}

		try {
			file = new File(m_Context.getFilesDir(), path);
			FileInputStream fis = new FileInputStream(file);
			// The inner finally closes the stream even if load throws. The outer catch then logs
			// the error, and the method returns false.
			try {
				properties.load(fis);
			} finally {
				fis.close();
			}
			Logger.debug(TAG,"initProperties,IN 2");
			// The result is check() over the freshly loaded values, so an existing file with
			// missing keys still gives false.
			ret = loadConfigByProperties();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG,"initProperties OUT, Read File Error");

		}
		return ret;
	}

	/**
	 * 判断sd卡是否可读写
	 * 
	 * @return 可读写状态
	 */
	public static boolean isExistExternalStore() {
		// True only for MEDIA_MOUNTED. A card mounted read-only or absent gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private static boolean loadConfigByProperties() {
		// These keys must match the ones writeProperties stores, or the loaded fields come back
		// null.
		REST_SERVER_ADDRESS = properties.getProperty("server_address");
		REST_SERVER_PORT = properties.getProperty("server_port");
		Main_Account = properties.getProperty("main_account");
		Main_Token = properties.getProperty("main_token");
		Sub_Account = properties.getProperty("sub_account");
		Sub_Token = properties.getProperty("sub_token");
		VoIP_ID = properties.getProperty("voip_account");
		VoIP_PWD = properties.getProperty("voip_password");
		App_ID = properties.getProperty("app_id");
		return check();

	}

	/**
	 * 文件转字符串
	 * 
	 * @param fileName
	 *            完整文件路径
	 * @return 文件内容
	 */
	public static String readContentByFile(String fileName) {
		// Each line is trimmed and joined with no separator, e.g. lines " a " and "b" give "ab". A
		// missing file or any read error returns null.
		BufferedReader bufferedReader = null;
		String content = null;
		try {
			File file = new File(fileName);
			if (!file.exists()) {
				return content;
			}

			StringBuilder builder = new StringBuilder();
			bufferedReader = new BufferedReader(new FileReader(file));

			String tempString = null;
			while ((tempString = bufferedReader.readLine()) != null) {
				tempString = tempString.trim();
				builder.append(tempString);
			}
			content = builder.toString();
			content = content.trim();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return content;
	}

	/**
	 * write config，已存在的配置文件只删除不重写
	 * 
	 * @return
	 */
	public static boolean writeProperties(String subAccountSid, String subToken,
			String voipAccount, String voipPwd) {

		boolean ret = false;

		if (Logger.debugEnabled) {
			Logger.debug(TAG,"writeProperties in,subAccountSid=" + subAccountSid +
					",subToken=" + (subToken != null ? "***" : null));
			Logger.debug(TAG,"writeProperties in,voipAccount=" + voipAccount +
					",voipPwd=" + (voipPwd != null ? "***" : null));
		}

		// If initProperties ran before, its loaded keys stay in the object, but all nine keys are
		// overwritten below.
		if (properties == null) {
			properties = new Properties();
		}

		File fn;
		String path = getPropertiesPath();
		if (path == null) {
			return ret;
		}

		// Depends on m_Context having been set by an earlier PropertiesFileIsExist or
		// initProperties call.
		fn = new File(m_Context.getFilesDir(), path);

		// An existing file is deleted and the method returns false. A later call then finds no
		// file and writes a new one.
		if (fn.exists())
			fn.delete();
		else {
			try {
				fn.createNewFile();

				FileOutputStream fos = new FileOutputStream(fn);
				try {

				// The upper-case app values are saved under the keys that loadConfigByProperties
				// reads back into the REST and main-account fields.
				properties.setProperty("server_address", SERVER_ADDRESS);
				properties.setProperty("server_port", SERVER_PORT);

				properties.setProperty("main_account", MAIN_ACCOUNT);
				properties.setProperty("main_token", MAIN_TOKEN);

				// All four arguments must be non-null. Properties rejects null values with a
				// NullPointerException, which the IOException catch does not handle.
				properties.setProperty("sub_account", subAccountSid);
				properties.setProperty("sub_token", subToken);

				properties.setProperty("voip_account", voipAccount);
				properties.setProperty("voip_password", voipPwd);

				properties.setProperty("app_id", APP_ID);

				properties.store(fos, null);
				} finally {
					fos.close();
				}

				// Reached only after store and close both succeed, so true means the file was
				// fully written.
				ret = true;

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return ret;
	}
}
