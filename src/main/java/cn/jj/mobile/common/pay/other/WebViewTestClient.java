/*
 * Connects the payment WebView to its controller: page start and finish are forwarded through the
 * view's controller before the default handling runs, and every link is loaded inside this
 * WebView. Key events are only logged, then handled the default way.
 */
package cn.jj.mobile.common.pay.other;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jj.service.log.Logger;

public class WebViewTestClient extends WebViewClient {

	final ChargeOtherView chargeOtherView;

	public WebViewTestClient(ChargeOtherView chargeOtherView) {
		this.chargeOtherView = chargeOtherView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (Logger.DEBUG) {
			Logger.log("ChargeOtherView", "onPageFinished IN, view=" + view
					+ ", url=" + url);
		}

		// Lets the controller close its dialogs and record the finished URL.
		chargeOtherView.m_Controller.webViewOnPagefinished(url);

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (Logger.DEBUG) {
			Logger.log("ChargeOtherView", "onPageStarted IN, view=" + view
					+ ", url=" + url);
		}

		// Lets the controller mark loading and show the loading dialog.
		chargeOtherView.m_Controller.webViewOnPageStarted();

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		if (Logger.DEBUG) {
			Logger.log("ChargeOtherView", "shouldOverrideKeyEvent IN, event="
					+ event);
		}

		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (Logger.DEBUG) {
			Logger.log("ChargeOtherView", "shouldOverrideUrlLoading IN, url="
					+ url);
		}
		// Returning false keeps every navigation, the sign-on redirect included, inside this
		// WebView instead of handing it to another app.
		return false;
	}
}
