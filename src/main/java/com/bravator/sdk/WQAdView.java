/*
 * Layout that hosts ads whose state lives in a CloseButtons manager, which every constructor
 * creates. The show, hide, expand and layout methods do no work themselves: each queues an integer
 * code to an AdHandler bound to this view, which acts on it later. init checks four permissions
 * and only when all are granted stores the keys, creates the JsBridge views once, and asks the
 * manager to load an ad with the current platform settings. setAdPlatform therefore has to be
 * called before init to affect that load.
 */
package com.bravator.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravator.sdk.core.AdCache;
import com.bravator.sdk.core.manager.CloseButtons;

public class WQAdView extends RelativeLayout {

	JsBridge[] adViews = null;
    CloseButtons adManager = null;
    AdEventListener eventListener = null;

	private AdPlatformConfig platformConfig = null;
	private String appKey = null;
	private String appSecret = null;
	/**
	 * These defaults go to loadAd unless setAdPlatform replaces them before init.
	 */
	private String platform = "BRAVATOR";
	private String platformExtra = "";
	// Layout changes are posted as message codes handled by AdHandler
	private Handler handler = new AdHandler(this);

	public WQAdView(Context context) {
		super(context);

		adManager = new CloseButtons(this);
	}

	public WQAdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		adManager = new CloseButtons(this);
	}

	public WQAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		adManager = new CloseButtons(this);
	}

	/**
	 * Showable needs window focus, a loaded ad and an ad that is not expanded.
	 */
	protected final boolean isShowable() {
		return (this.hasWindowFocus()
				&& adManager.isAdLoaded(this) && !adManager
					.isAdExpanded(this));
	}

	/**
	 * Unlike isShowable, this ignores focus and expansion and checks only window visibility and
	 * load state.
	 */
	protected final boolean isDisplayed() {
		if ((getWindowVisibility() != View.VISIBLE))
			return false;

		return adManager.isAdLoaded(this);
	}

	protected final void setOriginalLayout() {
		// sendEmptyMessage only queues the code and returns at once, so the layout has not changed
		// when this method returns.
		handler.sendEmptyMessage(1002);
	}

	public void closeAdView() {
		handler.sendEmptyMessage(1005);
	}

	protected final void expandEnd() {
		handler.sendEmptyMessage(1003);
	}

	protected final void expandStart() {
		handler.sendEmptyMessage(1004);
	}

	protected final void fillParent() {
		handler.sendEmptyMessage(1007);
	}

	protected final void hideAd() {
		handler.sendEmptyMessage(1009);
	}

	protected final void showEnd() {
		handler.sendEmptyMessage(1008);
	}

	protected final void showStart() {
		handler.sendEmptyMessage(1010);
	}

	public void init(String appKey, String appSecret) {
		try {
			// Every permission is checked before deciding, and one missing permission is enough to
			// skip storing the keys and loading.
			boolean permisstionOK = true;
			Context context = getContext();
			if (context.checkCallingOrSelfPermission(
					Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED)
				permisstionOK = false;
			if (context.checkCallingOrSelfPermission(
					Manifest.permission.ACCESS_WIFI_STATE)
					!= PackageManager.PERMISSION_GRANTED)
				permisstionOK = false;
			if (context.checkCallingOrSelfPermission(
					Manifest.permission.ACCESS_NETWORK_STATE)
					!= PackageManager.PERMISSION_GRANTED)
				permisstionOK = false;
			if (context.checkCallingOrSelfPermission(
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED)
				permisstionOK = false;

			if (!permisstionOK) {
				Log.e("BravaTor",
						"Please set the permissions READ_PHONE_STATE,ACCESS_WIFI_STATE,ACCESS_NETWORK_STATE,WRITE_EXTERNAL_STORAGE, "
								+ "or you are not able to get ads!!");
			} else {
				this.appKey = appKey;
				this.appSecret = appSecret;

				// Views are created only on the first successful init, and later calls reuse them
				// but still load again.
				if (adViews == null)
					adViews = adManager.createAdViews();

				// A null key or secret is stored but no load is started.
				if (this.appSecret != null && this.appKey != null) {
					adManager.loadAd(this.appKey, this.appSecret, platform, platformExtra);
				}
			}
		} catch (Exception e) {
			Log.e("BravaTor", "WQAdView initialize exception");
			e.printStackTrace();
		}
	}

	public boolean isAdReady() {
		// A new AdCache is built on each call and looked up by appKey, which stays null until init
		// succeeds.
		AdCache cache = new AdCache(getContext());
		return cache.isAdCached(appKey);
	}

	protected final void startLoading() {
		handler.sendEmptyMessage(1011);
	}

	public void setAdEventListener(AdEventListener listener) {
		eventListener = listener;
	}

	public void setAdPlatform(String p) {
		platform = p;
	}

	public void setAdPlatform(String p, String e) {
		platform = p;
		platformExtra = e;
	}

	public void showAdView() {
		handler.sendEmptyMessage(1006);
	}

}
