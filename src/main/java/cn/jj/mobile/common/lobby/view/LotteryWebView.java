/*
 * Shows a lottery web page with a close button and a loading hint. The constructor inflates the
 * layout, wires the close button and sets up the web view with JavaScript, a client that hides the
 * hint when a page finishes, and a chrome client. Callers then pass an address to loadUrl. The
 * close button hands control back to the controller, and onDestory tears the web view down before
 * the base cleanup runs.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.controller.LotteryWebController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class LotteryWebView extends JJView implements
		android.view.View.OnClickListener {
	/** log use tag */
	private static final String TAG = "LotteryWebView";
	/** context */
	private Context m_Context = null;
	/** WebView */
	private WebView m_WebView = null;
	
	private LotteryWebController m_controller = null;

	public LotteryWebView(Context context, LotteryWebController controller) {
		super(context);
		m_controller = controller;
		m_Context = context;
		LayoutInflater inflater = (LayoutInflater) m_Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lottery_web, this);
		setViewBg(R.id.lottery_web_close_btn, R.drawable.close_lottery_btn);
		findViews();
		initWebView();
	}
	
	/**
	 * 设置控件
	 */
	private void findViews() {
		Button closeBtn = (Button) findViewById(R.id.lottery_web_close_btn);
		if (null != closeBtn)
			closeBtn.setOnClickListener(this);
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		m_WebView = (WebView) findViewById(R.id.lottery_web_content);
		if (m_WebView != null) {
			// Takes focus even in touch mode, so text fields inside the page can receive typed
			// input.
			m_WebView.requestFocusFromTouch();
			m_WebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

			m_WebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			m_WebView.getSettings().setJavaScriptEnabled(true);

			m_WebView.setWebViewClient(new LotteryWebView$WebViewTestClient(this));
			m_WebView.setWebChromeClient(new LotteryWebChromeClient(this));

			m_WebView.clearView();
		}
	}

	/**
	 * 隐藏等待图标
	 */
	final void stopHint() {
		View hintView = findViewById(R.id.lottery_web_load_hint);
		if (null != hintView)
			hintView.setVisibility(View.GONE);
	}

	/**
	 * 清除WebView资源
	 */
	private void stopLoadingWebView() {
		Logger.log(TAG, "stopLoadingWebView IN, m_WebView=" + m_WebView);
		if (m_WebView != null) {
			// Both clients are detached first so that no callback, such as the client's stopHint
			// call, reaches this view while the web view is being torn down.
			m_WebView.setWebViewClient(null);
			m_WebView.setWebChromeClient(null);
			m_WebView.stopLoading();
			m_WebView.destroy();
			// Cleared so that a later loadUrl on this view does nothing instead of reaching a
			// destroyed web view.
			m_WebView = null;
		}
	}

	/**
	 * 加载连接
	 * 
	 * @param url
	 *            需要加载的连接地址
	 */
	public void loadUrl(String url) {
		Logger.log(TAG, "loadUrl IN, url = " + url + ", m_WebView=" + m_WebView);
		if (m_WebView != null)
			m_WebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lottery_web_close_btn) {
			m_controller.closeView();
		}
	}
	
	@Override
	public void onDestory() {
		stopLoadingWebView();
		super.onDestory();
	}
}
