/*
 * Exposes methods to a web page for the real-name authentication screen. Navigation calls post
 * message 10003 to that controller's handler with the target page in arg1, and two getters return
 * script files read from the app assets as text.
 */
package cn.jj.mobile.games.JavaScriptInterface;

import android.content.res.AssetManager;
import android.os.Message;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.RealNameAuthenticationViewController;
import cn.jj.service.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;

public class JavaScriptInterface {

	RealNameAuthenticationViewController context;

	public JavaScriptInterface(RealNameAuthenticationViewController context) {
		this.context = context;
	}

	public void getphoto() {
	}

	public void call(String number) {
	}

	public void camera() {
	}

	public void setimage() {
	}

	public double getimage() {
		return 0;
	}

	public void and_gotopage(int index) {
		Message msg = new Message();
		msg.what = 10003;
		msg.arg1 = index;
		context.handler.sendMessage(msg);
	}

	/**
	 * Same as the one-argument form, but it also carries msg1 in obj for the receiver.
	 */
	public void and_gotopage(int index, String msg1) {
		Message msg = new Message();
		msg.what = 10003;
		msg.arg1 = index;
		msg.obj = msg1;
		context.handler.sendMessage(msg);
	}

	public void startweb(String webid, String urlparam) {
		Message msg = new Message();
		msg.what = 10003;
		// The page index is always 2 here, with webid passed as obj.
		msg.arg1 = 2;
		msg.obj = webid;
		context.handler.sendMessage(msg);
	}

	public String getJQueryObj() {
		String strJson = "";
		AssetManager am = MainController.getInstance()
				.getContext().getAssets();
		try {
			InputStream is = am.open("jquery.js");
			strJson = FileUtil.readAsString(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strJson;
	}

	public String getIsScroll() {
		String strJson = "";
		AssetManager am = MainController.getInstance()
				.getContext().getAssets();
		try {
			// Reads isScroll.js the same way getJQueryObj reads its script.
			InputStream is = am.open("isScroll.js");
			strJson = FileUtil.readAsString(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strJson;
	}

	public void refresh() {

	}
}
