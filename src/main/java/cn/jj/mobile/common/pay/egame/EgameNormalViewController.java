/*
 * Charge-list view for the normal pay path: it takes the pay controller from PayManager and sets
 * pay type 512 on it, which EgamePayController.askGetOrder turns into pay type ID 1002 rather than
 * 1003.
 */
package cn.jj.mobile.common.pay.egame;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

public class EgameNormalViewController extends ChargeListViewController
{
	private EgamePayController m_payController = null;

	public EgameNormalViewController(final Context context, 
			final MainController controller, final int layoutID)
	{
		super(context, controller, layoutID);
		// Called here so the controller carries pay type 512 before the first order is asked.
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
		m_payController.setPayType(512);
		return m_payController;
	}
}
