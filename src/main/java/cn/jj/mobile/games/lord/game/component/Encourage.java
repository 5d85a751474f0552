/*
 * Empty view type that only passes its context and attributes on to JJView.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.util.AttributeSet;

import cn.jj.mobile.common.component.base.JJView;

public class Encourage extends JJView{

	public Encourage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
