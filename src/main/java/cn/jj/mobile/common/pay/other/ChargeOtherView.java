/*
 * Shows a full-size WebView for another payment page inside the "charge_other" layout. The
 * constructor inflates the layout, builds the WebView and only then asks the controller to start
 * the sign-on request, whose reply later reaches loadUrl. Both WebView clients hold this view and
 * pass page events to its controller. Teardown detaches those clients before destroying the
 * WebView.
 */
package cn.jj.mobile.common.pay.other;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ChargeOtherView extends JJView implements View.OnClickListener {

	private static final String TAG = "ChargeOtherView";
	private Context m_Context = null;
	/**
	 * Package-visible so the WebView client can reach the controller through this view.
	 */
	ChargeOtherViewController m_Controller = null;

	/******* Web View 相关 ********/
	private WebView m_WebView = null;
	private Activity m_Activity;

	public ChargeOtherView(Context context,
			ChargeOtherViewController controller, Activity activity) {
		super(context);

		m_Context = context;
		m_Controller = controller;
		m_Activity = activity;

		LayoutInflater inflater = (LayoutInflater) m_Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.charge_other, this);

		initWebView();
		// Runs after initWebView, so the WebView already exists when the sign-on reply tries to
		// load a page.
		m_Controller.startLoad();
	}

	/**
	 * If the layout has no charge_other_main container, no WebView is made and later loadUrl calls
	 * do nothing. An existing WebView is removed first, so calling this twice still leaves just
	 * one in the container.
	 */
	private void initWebView() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.charge_other_main);
		if (rl != null) {
			if (null != m_WebView) {
				rl.removeView(m_WebView);
			}

			// Built on the Activity, not the stored Context, and filled to the parent's size.
			m_WebView = new WebView(m_Activity);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			m_WebView.setLayoutParams(rlp);
			rl.addView(m_WebView);

			m_WebView.requestFocusFromTouch();
			m_WebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			m_WebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			m_WebView.getSettings().setJavaScriptEnabled(true);
			// Form data and passwords are not saved between payment sessions.
			m_WebView.getSettings().setSaveFormData(false);
			m_WebView.getSettings().setSavePassword(false);
			m_WebView.setWebViewClient(new WebViewTestClient(this));
			m_WebView.setWebChromeClient(new ChargeOtherWebChromeClient(this));

			m_WebView.clearView();
		}
	}

	public void loadUrl(String url) {
		if (Logger.DEBUG) {
			Logger.log(TAG, "loadUrl IN, url = " + url + ", m_WebView="
					+ m_WebView);
		}

		// Calls after onDestory, or when initWebView made nothing, are silently ignored.
		if (m_WebView != null) {
			m_WebView.loadUrl(url);
		}
	}

	@Override
	public void onDestory() {
		// Detaching the clients first keeps page callbacks from reaching the controller while the
		// WebView is being torn down.
		stopLoadingWebView();
		if (null != m_WebView) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.charge_other_main);
			if (rl != null) {
				rl.removeView(m_WebView);
			}
			m_WebView.destroy();
			// Set to null so loadUrl and stopLoadingWebView become no-ops afterwards.
			m_WebView = null;
		}
	}

	public void stopLoadingWebView() {
		if (Logger.DEBUG) {
			Logger.log(TAG, "stopLoadingWebView IN, m_WebView=" + m_WebView);
		}

		if (null != m_WebView) {
			m_WebView.setWebViewClient(null);
			m_WebView.setWebChromeClient(null);
			m_WebView.stopLoading();
		}
	}

}
