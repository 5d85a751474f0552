/*
 * Web view client for the lottery page that hides the owner's loading hint once a page finishes
 * loading; its only state is the owning LotteryWebView, which installs this client on its web
 * view.
 */
package cn.jj.mobile.common.lobby.view;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jj.service.log.Logger;

public class LotteryWebView$WebViewTestClient extends WebViewClient {
	/**
	 * WebView的容器
	 */
	final LotteryWebView lotteryWebView;

	/**
	 * 实例化对象
	 * 
	 * @param loterryWebView
	 *            WebView的持有者
	 */
	public LotteryWebView$WebViewTestClient(LotteryWebView loterryWebView) {
		lotteryWebView = loterryWebView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.log("LotteryWebView", "onPageFinished IN, view=" + view + ", url=" + url);
		lotteryWebView.stopHint();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.log("LotteryWebView", "onPageStarted IN, view=" + view + ", url=" + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false for every URL lets the web view load each navigated link itself instead
		// of handing it to another app.
		return false;
	}
}
