package cn.jj.mobile.common.lobby.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.jj.mobile.games.util.JJUtil;

/** Script alerts of the web lottery page are shown as the app's own prompt. */
class LotteryWebChromeClient extends WebChromeClient {

	private final LotteryWebView m_View;

	LotteryWebChromeClient(LotteryWebView view) {
		m_View = view;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		JJUtil.prompt(m_View.getContext(), message);
		result.confirm();
		return true;
	}
}
