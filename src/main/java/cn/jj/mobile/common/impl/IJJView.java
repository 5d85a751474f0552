package cn.jj.mobile.common.impl;

/**
 * A screen view that a ViewController shows: told when its controller drops it.
 */
public interface IJJView {
	public void onDestory();
}
