/*
 * Controller for view 24. It builds its view once and, if that view is an IAboutView, fills in the
 * app version, the build time and fixed web addresses.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.impl.IAboutView;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.service.debug.BuildInfo;

/**
 * 关于 (view 24): version, build time and the addresses of the game.
 */
public class AboutViewController extends ViewController {

	public AboutViewController(Context context, MainController parent) {
		super(context, parent, 24);
	}

	@Override
	protected void createView() {
		// Built only once, so later calls keep the existing view and the values already set on it.
		if (m_View == null) {
			m_View = JJGameSpcAPI.createAboutView(m_Context, this);
			// A view of any other type is shown as created, with no fields set.
			if (m_View instanceof IAboutView) {
				IAboutView view = (IAboutView) m_View;
				String version = "";
				// If the package lookup throws, the stack trace is printed and the version stays
				// an empty string.
				try {
					version = m_Context.getPackageManager()
							.getPackageInfo(m_Context.getPackageName(), 0).versionName;
				} catch (Exception e) {
					e.printStackTrace();
				}
				view.setVersion(version);
				view.setCompileTime(BuildInfo.getCompileTime(m_Context));
				view.setHomePage("http://www.cardgames.example");
				view.setWeibo("http://weibo.example/cardmobile");
				// No Weixin value is supplied.
				view.setWeixin(null);
			}
		}
	}
}
