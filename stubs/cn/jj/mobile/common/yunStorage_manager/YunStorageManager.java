/*
 * Stand-in for the manager over the Baidu cloud storage SDK (an outside storage and sign-in
 * service that is not rebuilt). Only the members the app calls. No cloud account exists here:
 * the user is never logged in to the cloud (login flag 0), and an upload stores nothing and
 * reports failure to the listener.
 */
package cn.jj.mobile.common.yunStorage_manager;

import android.app.Activity;
import android.os.Environment;

import java.util.List;

public class YunStorageManager {

	/** Told when a cloud file operation has finished. */
	public interface OnYunManagerFileOper_Complete_Listener {
		void onOperComplete(int actionId, int result);
	}

	/** Result of an operation that could not be done. */
	public static final int RESULT_FAILED = -1;

	private static YunStorageManager s_Instance = null;

	private OnYunManagerFileOper_Complete_Listener m_Listener = null;

	public static synchronized YunStorageManager getInstance() {
		if (s_Instance == null) {
			s_Instance = new YunStorageManager();
		}
		return s_Instance;
	}

	/** The cloud service is not there: nothing starts, the user stays logged out of it. */
	public void start_service(Activity activity, OnYunManagerFileOper_Complete_Listener listener, int mode) {
		m_Listener = listener;
	}

	/** 0: not logged in to the cloud. */
	public int getUserLoginFlag() {
		return 0;
	}

	public void setYunManagerOnFileOper_Complete_Listener(OnYunManagerFileOper_Complete_Listener listener) {
		m_Listener = listener;
	}

	/** Folder of the pictures waiting to be stored, ending with a slash. */
	public String getLocalFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/jjlord/snapshot/";
	}

	/** Folder of the pictures in the cloud. */
	public String getYunStorageFilePath() {
		return "/apps/jjlord";
	}

	/** No cloud to store into: the listener hears that the upload failed. */
	public void file_upload(int actionId, List srcPaths, List dstPaths) {
		if (m_Listener != null) {
			m_Listener.onOperComplete(actionId, RESULT_FAILED);
		}
	}
}
