/*
 * Real-name authentication screen that hosts a WebView inside the inflated layout. The constructor
 * wires the back button, styles and sizes the screen, creates the WebView with a client, a chrome
 * client and a JavaScript bridge to the controller, then asks the controller to start loading.
 * loadUrl records the host of each URL it loads in m_TrustedHost. The client keeps a link inside
 * the WebView only when isTrustedUrl accepts its host, and it reports page start and finish to the
 * controller.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.RealNameAuthenticationViewController;
import cn.jj.mobile.games.JavaScriptInterface.JavaScriptInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 实名认证主界面View
 * 
 */
public class RealNameAuthenticationView extends JJView implements View.OnClickListener {

	// 常量
	public static final String TAG = "RealNameAuthenticationView";
	// 成员变量
	private Context m_Context = null;
	RealNameAuthenticationViewController m_Controller = null;

	// UI成员变量
	private WebView m_WebView = null;// 实名认证添加WebView
	/**
	 * Created before initWebView, because initWebView installs it as the WebView's client.
	 */
	private WebViewRealNameAuthClient client = null;
	/**
	 * Host of the last URL given to loadUrl that had a host; it stays null until then, and while
	 * it is null only the real-name page host from JJUtil matches in isTrustedUrl.
	 */
	private String m_TrustedHost = null;// 由控制器加载的页面所在主机

	// 构造
	public RealNameAuthenticationView(Context context,
			RealNameAuthenticationViewController controller) {
		super(context);
		this.m_Controller = controller;
		m_Context = context;
		client = new WebViewRealNameAuthClient(this);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.realname_authentication_view, this);

		findViews();
		completeView();
		setLayout();
		setTitle();
		initWebView();
		// Runs last, once the WebView exists, so a load started by the controller can reach
		// loadUrl.
		StartWeb();
	}

	// 找控件
	protected void findViews() {
		Button button = (Button) findViewById(R.id.common_main_frame_return_btn);
		if (button != null) {
			button.setOnClickListener(this);
		}
	}

	/**
	 * 对某些控件填数据
	 */
	private void completeView() {
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(
				R.drawable.common_bg_normal));
		setViewBg(R.id.common_main_frame_return_btn,
				R.drawable.common_btn_title_return_n);
	}

	/**
	 * 加载webView控件
	 */
	private void initWebView() {
		RelativeLayout mBuyPropLayout = (RelativeLayout) findViewById(R.id.realname_auth_web_layout);
		// If the layout lacks realname_auth_web_layout, no WebView is created, getWebViewSatus
		// returns false, and loadUrl and stopLoadingWebView do nothing.
		if (mBuyPropLayout != null) {
			mBuyPropLayout.setVisibility(VISIBLE);
			if (m_WebView == null) {
				if (m_WebView != null) {
					mBuyPropLayout.removeView(m_WebView);
				}
				// The WebView is built from MainController's activity, not from the context passed
				// to this view.
				m_WebView = new WebView(MainController.getInstance()
						.getActivity());
				RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				m_WebView.setLayoutParams(layoutparams);
				mBuyPropLayout.addView(m_WebView);

				m_WebView.requestFocusFromTouch();
				// The WebView does not save form data or passwords, caches with LOAD_NORMAL, and
				// decodes pages as gb2312 by default.
				m_WebView.getSettings().setSaveFormData(false);
				m_WebView.getSettings().setSavePassword(false);
				m_WebView.getSettings().setCacheMode(
						WebSettings.LOAD_NORMAL);
				m_WebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				m_WebView.getSettings().setJavaScriptEnabled(true);
				m_WebView.getSettings().setDefaultTextEncodingName("gb2312");
				// Exposes a JavaScriptInterface bound to the controller, so scripts in loaded
				// pages can call into the controller under the name "JavaScriptInterface".
				m_WebView.addJavascriptInterface(new JavaScriptInterface(
						m_Controller), "JavaScriptInterface");

				m_WebView.setWebViewClient(client);
				m_WebView
						.setWebChromeClient(new RealNameWebChromeClient(this));
			}

			// Clears what the WebView shows each time this runs, whether the WebView was just
			// created or already existed.
			m_WebView.clearView();
		}
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
        setLayoutWidth(R.id.common_main_frame_return_btn, 100);
        setLayoutHeight(R.id.common_main_frame_return_btn, 70);

        setLayoutWidth(R.id.common_main_frame_title, 250);
        setLayoutHeight(R.id.common_main_frame_title, 50);

        setLayoutTopMargin(R.id.realname_auth_web_layout, 65);
	}

	public void StartWeb() {
		// Uses m_Controller without a null check, so a null controller fails here while the
		// constructor runs.
		m_Controller.startLoad();
	}

	public boolean getWebViewSatus() {
		return m_WebView!=null;
	}
	
	public void loadUrl(String url) {
		if (Logger.enabled) Logger.log(TAG, "loadUrl IN, url = " +  url + ", m_WebView=" + m_WebView);
		if (m_WebView != null) {
			// A URL without a host, or a null URL, leaves the previous m_TrustedHost in place; for
			// example, after loading a page on host h, loading a host-less URL still lets links to
			// h through.
			String host = (url == null) ? null : Uri.parse(url).getHost();
			if (host != null) {
				m_TrustedHost = host;
			}
			m_WebView.loadUrl(url);
		}
	}

	private boolean isTrustedUrl(String url) {
		// Hosts are compared case-insensitively: with m_TrustedHost set to h, a link to H is
		// accepted. A null URL, or one with no host, is always rejected.
		String host = (url == null) ? null : Uri.parse(url).getHost();
		// 单点登录页转到的实名认证页同样可信
		return host != null && (host.equalsIgnoreCase(m_TrustedHost)
				|| host.equalsIgnoreCase(Uri.parse(JJUtil.getRealNameAuthenticationWebUrl()).getHost()));
	}
	
	/**
	 * 按键响应
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.common_main_frame_return_btn) {
			Logger.log(TAG,"OnclickBackCheck is "+ MainController.getInstance().getOnclickBackCheck());
        	// The MainController flag works as a guard: the first tap sets it and asks to go back,
        	// and further taps are ignored until something else clears it.
        	if(!MainController.getInstance().getOnclickBackCheck()) {
        		MainController.getInstance().setOnclickBackCheck(true);
            	MainController.getInstance().askReturnUpper();
        	}
        }
	}

	/**
	 * 设置界面标题
	 */
	protected void setTitle() {
		ImageView titleView = (ImageView) findViewById(R.id.common_main_frame_title);
		// Without the title view, the screen simply shows no title image.
		if (titleView != null)
			titleView.setBackgroundResource(R.drawable.realname_authen_title);
	}

	public void stopLoadingWebView() {
		if (Logger.enabled) Logger.log(TAG, "stopLoadingWebView IN, m_WebView=" + m_WebView);
		if (m_WebView != null) {
			m_WebView.stopLoading();
		}
	}

	/**
	 * 
	 * @ClassName: WebViewRealNameAuthClient
	 * @Description: WebViewClient 响应子类
	 *
	 */
	public static class WebViewRealNameAuthClient extends WebViewClient {
		//成员
		final RealNameAuthenticationView m_RealNameView;
		
		//构造
		public WebViewRealNameAuthClient(RealNameAuthenticationView realNameView) {
			// Holds the owning view so the callbacks can reach its controller and isTrustedUrl.
			m_RealNameView = realNameView;
		}
		
		//方法
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			if (Logger.enabled) Logger.log(RealNameAuthenticationView.TAG, "shouldOverrideKeyEvent IN, event=" + event);
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (Logger.enabled) Logger.log(RealNameAuthenticationView.TAG, "shouldOverrideUrlLoading IN, url=" + url);
			// Returns true for any URL that isTrustedUrl rejects, so the WebView does not load it;
			// URLs with an accepted host load inside this WebView.
			return !m_RealNameView.isTrustedUrl(url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (Logger.enabled) Logger.log(RealNameAuthenticationView.TAG, "onPageFinished IN, view=" + view + ", url=" + url);
			// The controller is told the page has finished before the default WebViewClient
			// handling runs.
			m_RealNameView.m_Controller.webViewOnPagefinished(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (Logger.enabled) Logger.log(RealNameAuthenticationView.TAG, "onPageStarted IN, view=" + view + ", url=" + url);
			// Passes no URL to the controller, only the fact that a page started loading.
			m_RealNameView.m_Controller.webViewOnPageStarted();
			super.onPageStarted(view, url, favicon);
		}
	}

}
