/*
 * Fills the generic charge list screen with the shared carrier-billing pay controller, which it
 * gets from PayManager; the constructor caches that controller, and each getPayController call
 * refreshes the cached copy and returns it.
 */
package cn.jj.mobile.common.pay.huafubao;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

public class HuafubaoViewController extends ChargeListViewController {

	private HuafubaoPayController	m_payController	= null;

	public HuafubaoViewController(Context c, MainController p, int topH) {
		super(c, p, topH);
		// Called here only to fill m_payController at construction; the return value is ignored.
		getPayController();
	}

	@Override
	protected void createView() {
		super.createView();
	}

	@Override
	public PayController getPayController() {
		m_payController = PayManager.getInstance().getHuafubaoPayController();
		return m_payController;
	}

}
