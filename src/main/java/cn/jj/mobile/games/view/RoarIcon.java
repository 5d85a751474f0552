/*
 * Plain JJView that adds no behaviour; its onClick only passes clicks to JJView.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;

import cn.jj.mobile.common.component.base.JJView;

public class RoarIcon extends JJView {
	public RoarIcon(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
