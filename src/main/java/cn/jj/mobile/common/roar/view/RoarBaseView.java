/*
 * Base class for the roar screens. It is a RelativeLayout that keeps the screen on while shown and
 * offers lifecycle hooks and handleEvent for subclasses to override. The default hooks only write
 * debug log lines. It also carries a from-menu flag that other screens set before switching to a
 * view.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;

public class RoarBaseView extends RelativeLayout {
	/**
	 * Starts true, so a view that never calls setFromMenu reports that it came from the menu.
	 */
	private boolean isFromMenu = true;

	public RoarBaseView(Context context) {
		super(context);

		this.setKeepScreenOn(true);
	}

	public void handleEvent(IJJEvent event) {

	}

	public void onActive() {
		if (Logger.isDebug) {
			Logger.debug("RoarBaseView", "onActive IN, this=" + this);
		}
	}

	public void onDestroy() {
		if (Logger.isDebug) {
			Logger.debug("RoarBaseView", "onDestroy IN, this=" + this);
		}
	}

	public void onInactive() {
		if (Logger.isDebug) {
			Logger.debug("RoarBaseView", "onInactive IN, this=" + this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs without checking Logger.isDebug, unlike the other hooks, then keeps the default key
		// handling.
		Logger.debug("RoarBaseView","onKeyDown IN");
		return super.onKeyDown(keyCode, event);
	}

	public void refreshView() {
		if (Logger.isDebug) {
			Logger.debug("RoarBaseView", "refreshView IN, this=" + this);
		}
	}

	public boolean isFromMenu() {
		return isFromMenu;
	}

	public void setFromMenu(boolean isFromMenu) {
		this.isFromMenu = isFromMenu;
	}

}
