/*
 * Stand-in for the Unicom WoVAC pay SDK (a billing service that is not rebuilt). Only the
 * members the app calls. init and setBaseInfo keep what they are given; pay answers every order
 * as not paid through the listener. A test may install a paid stand-in of its own with
 * setInstance.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public enum VacMode {
		single
	}

	public interface PayResultListener {
		/** flag is PAY_SUCCESS, PAY_FAILED or PAY_CANCEL. */
		void PayResult(String payCode, int flag, String desc);
	}

	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCEL = 3;

	private static Utils s_Instance = null;

	protected String m_strAppId = null;
	protected String m_strSyncUrl = null;

	public static Utils getInstances() {
		if (s_Instance == null) {
			s_Instance = new Utils();
		}
		return s_Instance;
	}

	/** For tests: replaces the shared instance. */
	public static void setInstance(Utils utils) {
		s_Instance = utils;
	}

	public void init(Context context, String appKey, String appId, String cpId,
			String company, String phone, String gameName, PayResultListener listener) {
		m_strAppId = appId;
	}

	public void setBaseInfo(Context context, boolean syncInCm, boolean syncInCu, String syncUrl) {
		m_strSyncUrl = syncUrl;
	}

	public void pay(Context context, String consumeCode, String customCode, String description,
			String money, String orderId, String userId, VacMode mode, PayResultListener listener) {
		if (listener != null) {
			listener.PayResult(consumeCode, PAY_FAILED, "未支付");
		}
	}
}
