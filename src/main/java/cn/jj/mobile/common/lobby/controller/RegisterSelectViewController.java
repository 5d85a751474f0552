package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJGameSpcAPI;

/**
 * 注册方式选择 (view 33): register with a mobile number (35), the normal way (34), or log in
 * with an account one already has (51).
 */
public class RegisterSelectViewController extends ViewController {

	public RegisterSelectViewController(Context context, MainController parent) {
		super(context, parent, 33);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createRegisterSelectView(m_Context, this);
		}
	}

	public void selectMobile() {
		m_Parent.askChangeView(35);
	}

	public void selectNormal() {
		m_Parent.askChangeView(34);
	}

	public void onClickLogin() {
		m_Parent.askChangeView(51);
	}
}
