/*
 * Charge-list view for the SMS pay path: it takes the pay controller from PayManager and sets pay
 * type 256 on it, which EgamePayController.askGetOrder turns into pay type ID 1003 instead of
 * 1002.
 */
package cn.jj.mobile.common.pay.egame;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

public class EgameSMSViewController extends ChargeListViewController
{
	private EgamePayController m_payController = null;

	public EgameSMSViewController(final Context context, 
			final MainController controller, final int layoutID)
	{
		super(context, controller, layoutID);
		// Called here so the controller carries pay type 256 before the first order is asked.
		getPayController();
	}
	
	protected void createView()
	{		
		super.createView();
	}

	public PayController getPayController()
	{
		// The pay type is set again on every call, so this view's type is in place whenever it
		// fetches the controller.
		m_payController = PayManager.getInstance().getEgamePayController();
		m_payController.setPayType(256);
		return m_payController;
	}
}
