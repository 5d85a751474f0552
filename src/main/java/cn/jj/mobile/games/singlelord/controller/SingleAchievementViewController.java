/*
 * View controller that passes id 303 to its base and builds a SingleAchievementView lazily on the
 * first createView call.
 */
package cn.jj.mobile.games.singlelord.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.singlelord.view.SingleAchievementView;

public class SingleAchievementViewController extends ViewController {

	public SingleAchievementViewController(Context context,
			MainController mainCtrl) {
		super(context, mainCtrl, 303);
	}

	@Override
	protected void createView() {
		// The null check keeps repeated calls from replacing an existing view.
		if (null == m_View) {
			m_View = new SingleAchievementView(m_Context, this);
		}
	}
}
