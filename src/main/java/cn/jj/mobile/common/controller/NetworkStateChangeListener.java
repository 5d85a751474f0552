package cn.jj.mobile.common.controller;

/**
 * Told by MainController when the network type (MainController.TYPE_WIFI or TYPE_GMS) or its
 * signal strength changes.
 */
public interface NetworkStateChangeListener {
	public void onNetWorkStateChanged(int nNetState, int nNetType);
}
