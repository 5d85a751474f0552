/*
 * Stand-in for the Alipay plug-in's remote pay service (a billing service that is not rebuilt).
 * Only the members the app calls. The stand-in service answers every order as not paid
 * (result status 4000). A test may hand in a paid service of its own: a Binder that carries an
 * IAlixPay under DESCRIPTOR is returned as it is by Stub.asInterface.
 */
package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;

public interface IAlixPay {

	String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

	/** Pays one order string; answers "resultStatus={code};memo={text};result={}". */
	String Pay(String orderInfo);

	void registerCallback(IRemoteServiceCallback callback);

	void unregisterCallback(IRemoteServiceCallback callback);

	public static class Stub {
		public static IAlixPay asInterface(IBinder binder) {
			if (binder != null) {
				IInterface local = binder.queryLocalInterface(DESCRIPTOR);
				if (local instanceof IAlixPay) {
					return (IAlixPay) local;
				}
			}
			return new Unpaid();
		}
	}

	/** The stand-in service: the order is seen, nothing is paid. */
	class Unpaid implements IAlixPay {
		public String Pay(String orderInfo) {
			return "resultStatus={4000};memo={未支付};result={" + orderInfo + "}";
		}

		public void registerCallback(IRemoteServiceCallback callback) {
		}

		public void unregisterCallback(IRemoteServiceCallback callback) {
		}
	}
}
