package cn.jj.mobile.common.config;

/**
 * Told by ConfigManage which setting (its key) changed.
 */
public interface ConfigChangeListener {
	public void onConfigChanged(String key);
}
