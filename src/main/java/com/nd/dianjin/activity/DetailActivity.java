/*
 * Detail screen for one app. onCreate builds a DetailLayout in the style and orientation given by
 * the Intent, fills it from the serialized AppInfo extra, and binds its download bar to the app's
 * URL. It then starts an AppDetailRequest whose callback reaches the layout through the static
 * getters. The shared DownloadReceiver stays paused while this screen exists; onDestroy removes
 * the bar and resumes it. onSaveInstanceState and the savedInstanceState branch of onCreate carry
 * the static SDK settings across process loss.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nd.dianjin.AppContext;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.other.TaskStore;
import com.nd.dianjin.other.AppInstallHelper;
import com.nd.dianjin.other.PathConfig;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.DensityUtil;
import com.nd.dianjin.other.AppConfig;
import com.nd.dianjin.other.RequestExecutor;
import com.nd.dianjin.other.AppDetailRequest;
import com.nd.dianjin.other.SessionTracker;
import com.nd.dianjin.other.AppDetailCallback;
import com.nd.dianjin.other.AppInfo;

/**
 * Application details page
 */
public class DetailActivity extends Activity implements View.OnClickListener {
	private String tag = "DetailActivity";

	private DetailLayout layout;

	private AppInfo appInfo;

	public static String getTag(DetailActivity activity) {
		return activity.tag;
	}

	public static DetailLayout getLayout(DetailActivity activity) {
		return activity.layout;
	}

	@Override
	public void onClick(View v) {
		// Id 300007 closes the screen with result -1 (RESULT_OK); the other three ids toggle
		// between the brief and full description.
		switch (v.getId()) {
		case 300007:
			setResult(-1, new Intent());
			finish();
			break;
		case 10103:
		case 10104:
		case 300011:
			// Exactly one of the two descriptions is visible at a time, and the toggle text
			// changes with them.
			if (layout.briefDescription.getVisibility() == View.VISIBLE) {
				layout.briefDescription.setVisibility(View.GONE);
				layout.fullDescription.setVisibility(View.VISIBLE);
				layout.expandToggle.setText("-收缩");
			} else {
				layout.briefDescription.setVisibility(View.VISIBLE);
				layout.fullDescription.setVisibility(View.GONE);
				layout.expandToggle.setText("+展开");
			}
			break;
		default:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The static context can be null when the process was recreated and this screen was the
		// first to start.
		if (AppContext.sContext == null) {
			AppContext.sContext = getApplicationContext();
		}

		// A saved state means the static settings may have been lost with the process, so they are
		// restored from the keys written in onSaveInstanceState before anything uses them.
		if (savedInstanceState != null) {

			Logger.debug(tag, "savedInstanceState != null");

			AppConfig.setAppId(savedInstanceState.getInt("appId", 0));
			AppConfig.setAppKey(savedInstanceState.getString("appKey"));
			Logger.debug("getPublicKey", "onCreate---->PlatformDataHub.sPublicKey="
					+ AppConfig.publicKey);
			AppConfig.publicKey = (savedInstanceState.getString("key"));

			PathConfig.packageName = savedInstanceState.getString("packageName");
			PathConfig.objectCachePath = savedInstanceState.getString("objectCachePath");

			SessionTracker.init(AppContext.sContext, AppConfig.appKey,
					"dianjin_sdk");
		}

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final Intent intent = getIntent();

		layout = new DetailLayout(this, intent.getIntExtra("style", 0));

		// set listeners

		layout.fullDescription.setOnClickListener(this);

		layout.briefDescription.setOnClickListener(this);

		setContentView(layout);

		int oriention = intent.getIntExtra("oriention", 0);

		// A value of 0 or a missing extra locks landscape, 1 locks portrait, and any other value
		// follows the sensor.
		if (oriention == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (oriention == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// The launching Intent must carry this extra, since every later step reads it.
		this.appInfo = (AppInfo) intent.getSerializableExtra("detail");
		AppInfo appInfo = this.appInfo;
		layout.nameText.setText(appInfo.getName());

		layout.expandToggle.setOnClickListener(this);

		String size = DensityUtil.formatFileSize(this, appInfo.getSize());

		layout.infoText.append(String.format("%s | %s", appInfo.getVersion(), size));

		// The indicator is sized from the gallery's count at this moment.
		layout.galleryIndicator.setCount(layout.screenshotGallery.getCount());

		layout.bindAppInfo(appInfo);

		layout.getActionBar().downloadBar.setTotalFileSize(appInfo.getSize());

		layout.backButton.setOnClickListener(this);

		// Filed under the class's simple name, so onDestroy can remove it with the same key.
		DownloadReceiver.getInstance().addView(layout.getDownloadBar(),
				this.appInfo.getDownloadUrl(),
				DetailActivity.class.getSimpleName());

		DownloadReceiver.getInstance().setPaused(true);

		int appId = this.appInfo.getId();

		AppDetailCallback appListener = new AppDetailCallback(this);
		AppDetailRequest request = new AppDetailRequest(appId,
				appListener);
		RequestExecutor.execute(request);
	}

	@Override
	protected void onDestroy() {
		DownloadReceiver.getInstance().removeViewsByUrl(
				DetailActivity.class.getSimpleName());
		DownloadReceiver.getInstance().setPaused(false);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		SessionTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {

		AppInstallHelper.refreshInstalledApps();

		// Install state and the AppInfo are refreshed, then rebound, so the layout reflects
		// changes made while this screen was in the background.
		TaskStore.updateAppInfo(this, appInfo);
		layout.bindAppInfo(appInfo);

		SessionTracker.onResume(this);

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug(tag, "onSaveInstanceState方法");
		// These keys must match the ones read back in onCreate.
		outState.putInt("appId", AppConfig.appId);
		outState.putString("appKey", AppConfig.appKey);
		outState.putString("key", AppConfig.publicKey);
		outState.putString("packageName", PathConfig.packageName);
		outState.putString("objectCachePath", PathConfig.objectCachePath);
		super.onSaveInstanceState(outState);
	}
}
