/*
 * Shows each JavaScript alert of the web pay page as an app prompt.
 */
package cn.jj.mobile.common.pay.other;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.jj.mobile.games.util.JJUtil;

/** Shows the pay page's alerts as prompts. */
class ChargeOtherWebChromeClient extends WebChromeClient {

	private final ChargeOtherView m_View;

	ChargeOtherWebChromeClient(ChargeOtherView view) {
		m_View = view;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		JJUtil.prompt(m_View.getContext(), message);
		// confirm() lets the page's alert() call return, and returning true tells the WebView the
		// alert is handled, so it shows no dialog of its own.
		result.confirm();
		return true;
	}
}
