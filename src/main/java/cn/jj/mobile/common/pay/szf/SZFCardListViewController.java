/*
 * Uses the shared prepaid-card pay controller for this charge list and sets its pay type from the
 * view identifier before the base view is built. After the base pay request runs, it asks the
 * parent to switch to view 65.
 */
package cn.jj.mobile.common.pay.szf;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

public class SZFCardListViewController extends ChargeListViewController {

	private SZFCardPayController m_payController = null;

	/**
	 * 构造函数
	 */
	public SZFCardListViewController(Context a_context, MainController a_parent, int a_identifier) {
		super(a_context, a_parent, a_identifier);
	}

	@Override
	protected void askPay(int a_unPayMode, int a_nPayGold, int a_nPayMark, int a_nMerchantId) {
		super.askPay(a_unPayMode, a_nPayGold, a_nPayMark, a_nMerchantId);
		m_Parent.askChangeView(65);

	}

	@Override
	protected void createView() {
		// getPayController stores the shared controller in the field, so the setPayType calls
		// below are not made on null.
		if (m_payController == null)
			getPayController();
		// Identifier 63 selects pay type 64, and any other identifier selects 128;
		// SZFCardPayController.doPay turns 64 into card type 0 and anything else into 1.
		if (getIdentifier() == 63)
			m_payController.setPayType(64);
		else
			m_payController.setPayType(128);
		super.createView();
	}

	@Override
	public PayController getPayController() {
		m_payController = PayManager.getInstance().getSZFCardPayController();
		return m_payController;
	}
}
