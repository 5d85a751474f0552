package cn.jj.mobile.common.pay.g10086.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.view.CmccDianshuView;

/** 移动短信点数说明: a page of fixed text reached from the CMCC SMS price list. */
public class CmccDianshuViewController extends ViewController {

	public CmccDianshuViewController(Context context, MainController parent) {
		super(context, parent, 53);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new CmccDianshuView(m_Context, this);
		}
	}
}
