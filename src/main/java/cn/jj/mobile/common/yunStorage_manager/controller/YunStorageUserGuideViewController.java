package cn.jj.mobile.common.yunStorage_manager.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.yunStorage_manager.view.YunStorageUserGuideView;

/**
 * 云存储新手引导 (view 6): shown on a first login where the cloud is supported; its last step
 * goes on to the lobby.
 */
public class YunStorageUserGuideViewController extends ViewController {

	public YunStorageUserGuideViewController(Context context, MainController parent) {
		super(context, parent, 6);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new YunStorageUserGuideView(m_Context, this);
		}
	}

	public void ChangeToLobby() {
		m_Parent.askChangeView(3);
	}
}
