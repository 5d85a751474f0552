package cn.jj.mobile.common.controller;

/**
 * Told by MainController when the battery level (percent) changes.
 */
public interface PowerChangeListener {
	public void onPowerChanged(int nPower);
}
