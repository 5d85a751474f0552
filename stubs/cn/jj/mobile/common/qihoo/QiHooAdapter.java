/*
 * Stand-in for the adapter over the Qihoo 360 sign-in SDK (a sign-in service that is not rebuilt).
 * Only the members the app calls. No 360 account exists here: login and switchAccount tell the
 * user the 360 sign-in is not available and start nothing, and the token and partner ids are
 * empty.
 */
package cn.jj.mobile.common.qihoo;

import android.app.Activity;
import android.widget.Toast;

public class QiHooAdapter {

	/** Told when a 360 sign-in hands over its token and the app's login must start. */
	public interface QiHooAdapterListener {
		void onStartChangeToken();
	}

	private static QiHooAdapter s_Instance = null;

	public static synchronized QiHooAdapter getInstance() {
		if (s_Instance == null) {
			s_Instance = new QiHooAdapter();
		}
		return s_Instance;
	}

	public void login(Activity activity, QiHooAdapterListener listener) {
		notAvailable(activity);
	}

	public void switchAccount(Activity activity, QiHooAdapterListener listener) {
		notAvailable(activity);
	}

	/** No 360 sign-in took place, so there is no token. */
	public String getSsoToken() {
		return null;
	}

	public String getPartnerUserId() {
		return null;
	}

	public int getPartnerId() {
		return 0;
	}

	private void notAvailable(Activity activity) {
		if (activity != null) {
			Toast.makeText(activity, "360 sign-in is not available", Toast.LENGTH_SHORT).show();
		}
	}
}
