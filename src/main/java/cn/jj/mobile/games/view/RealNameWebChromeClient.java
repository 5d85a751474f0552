package cn.jj.mobile.games.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.jj.mobile.games.util.JJUtil;

/** Script alerts of the real-name check page are shown as the app's own prompt. */
class RealNameWebChromeClient extends WebChromeClient {

	private final RealNameAuthenticationView m_View;

	RealNameWebChromeClient(RealNameAuthenticationView view) {
		m_View = view;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		JJUtil.prompt(m_View.getContext(), message);
		result.confirm();
		return true;
	}
}
