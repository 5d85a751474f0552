/*
 * Controls the personal-center help dialog: it creates PCenterHelpDialogView lazily and, when the
 * title detail is tapped, asks the parent to switch to another view by id.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.view.PCenterHelpDialogView;

/**
 * 个人中心帮助
 */
public class PcenterHelpViewController extends ViewController {

	public PcenterHelpViewController(Context context, MainController parent) {
		super(context, parent, 59);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new PCenterHelpDialogView(m_Context, this);
		}
	}

	/**
	 * 点击标签栏说明
	 */
	public void onClickTitleDetail() {
		m_Parent.askChangeView(37);
	}

}
