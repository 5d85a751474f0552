package cn.jj.mobile.common.util;

import android.widget.BaseAdapter;

/**
 * Base of the client's list adapters.
 */
public abstract class JJBaseAdapter extends BaseAdapter {

	public JJBaseAdapter() {
		super();
	}
}
