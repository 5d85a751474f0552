/*
 * Stand-in for the China Telecom Egame pay SDK (a billing service that is not rebuilt), under
 * the short names the app calls. a(Activity, listener) keeps the listener; both pay calls answer
 * not paid through it. A test may set a paid listener answer by replacing s_Payer.
 */
package com.egame.webfee;

import android.app.Activity;

public class a_2 {

	public interface PayListener {
		/** code is RESULT_PAID, RESULT_FAILED or RESULT_CANCEL; fee is the amount in yuan. */
		void onPayResult(int code, int payPoint, int fee);
	}

	public static final int RESULT_PAID = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_CANCEL = 2;

	/** Answers one order; the stand-in answers RESULT_FAILED. */
	public interface Payer {
		int pay(int payPoint, int fee, boolean sms);
	}

	public static Payer s_Payer = null;

	private static PayListener s_Listener = null;

	public static void a(Activity activity, PayListener listener) {
		s_Listener = listener;
	}

	/** Pays a fee point through the network channel. */
	public static void a(int payPoint, int fee) {
		a(payPoint, fee, true);
	}

	/** Pays a fee point; the boolean chooses the network (true) or SMS (false) channel. */
	public static void a(int payPoint, int fee, boolean net) {
		int code = s_Payer != null ? s_Payer.pay(payPoint, fee, !net) : RESULT_FAILED;
		if (s_Listener != null) {
			s_Listener.onPayResult(code, payPoint, fee);
		}
	}
}
